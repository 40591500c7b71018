// Stand-in for Qonversion's QProduct: a product configured for the project.
package com.qonversion.android.sdk.dto.products

data class QProduct(val qonversionID: String, val storeID: String?)
