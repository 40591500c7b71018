package com.quavidex.homeworkhelper.util

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.random.Random
import kotlin.reflect.KClass

/**
 * Opens this address in whatever app handles it.
 */
fun String.openLink(context: Context) {
    // The string is parsed as given; no scheme is added.
    context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(this)))
}

/**
 * Feedback is given on the app's store page.
 */
fun openFeedbackLink(context: Context) {
    "https://play.google.com/store/apps/details?id=${context.packageName}".openLink(context)
}

/**
 * A factory that builds the view model with the given initializer, so view models can take constructor
 * arguments.
 */
fun <VM : ViewModel> viewModelFactory(initializer: () -> VM) = object : ViewModelProvider.Factory {
    // modelClass is ignored; if the requested class differs from what initializer builds, the cast
    // fails where the result is used.
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: KClass<T>, extras: CreationExtras): T = initializer() as T
}

/**
 * nextInt(10) gives 0 to 9; 0 to 3 are 4 of the 10 values, so 40 percent.
 */
fun returnTrue40PercentOfTheTime(): Boolean = Random.nextInt(10) < 4
