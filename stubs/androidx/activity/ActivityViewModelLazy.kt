// Stand-in for androidx.activity:activity-ktx's ComponentActivity.viewModels (not served for Android here): a
// view model from the activity's ViewModelStore, made by the given factory the first time it is read.
package androidx.activity

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider

/**
 * Unlike activity-ktx's viewModels, this one needs a factory and takes no extras.
 */
inline fun <reified VM : ViewModel> ComponentActivity.viewModels(
    noinline factoryProducer: () -> ViewModelProvider.Factory
): Lazy<VM> = ViewModelLazy(VM::class, { viewModelStore }, factoryProducer)
