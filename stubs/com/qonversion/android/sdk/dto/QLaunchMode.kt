// Stand-in for Qonversion's QLaunchMode.
package com.qonversion.android.sdk.dto

enum class QLaunchMode {
    SubscriptionManagement
}
