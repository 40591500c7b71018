// Stand-in for Qonversion's QonversionError: why a call failed.
package com.qonversion.android.sdk.dto

class QonversionError(val description: String)
