// Stand-in for Qonversion's QEntitlement: access the user holds, and whether it is active.
package com.qonversion.android.sdk.dto.entitlements

data class QEntitlement(val id: String, val productId: String?, val isActive: Boolean)
