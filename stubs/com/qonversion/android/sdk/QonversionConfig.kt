// Stand-in for Qonversion's QonversionConfig: the project key and launch mode the SDK starts with.
package com.qonversion.android.sdk

import android.content.Context
import com.qonversion.android.sdk.dto.QLaunchMode

class QonversionConfig private constructor(val projectKey: String, val launchMode: QLaunchMode) {

    class Builder(private val context: Context, private val projectKey: String, private val launchMode: QLaunchMode) {
        fun build() = QonversionConfig(projectKey, launchMode)
    }
}
