/*
 * Records in private preferences whether feedback was given, so the dialog may be offered until
 * give() sets the flag, which then stays set.
 */
package com.quavidex.homeworkhelper.repositories

import android.content.Context

class FeedbackHelper(private val context: Context) {
    private val preferences = context.getSharedPreferences("feedback", Context.MODE_PRIVATE)


    private fun isFeedbackGiven(): Boolean {
        return preferences.getBoolean("given", false)
    }

    fun canShowFeedbackDialog(): Boolean {
        return !isFeedbackGiven()
    }

    fun give(){
        with(preferences.edit()) {
            putBoolean("given", true)
            apply()
        }
    }
}
