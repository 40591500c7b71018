/*
 * Shows a fixed-size banner ad in a full-width, 50dp-high strip, centred on the theme background,
 * but only when an ad request is given.
 */
package com.quavidex.homeworkhelper.util.ads

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.quavidex.homeworkhelper.R

@Composable
fun Banner(
    request:AdRequest?
){
    // Returning here emits nothing, so no 50dp space is reserved until a request exists.
    if (request == null) return

    Column(
        Modifier
            .fillMaxWidth()
            .height(50.dp)
            .background(MaterialTheme.colorScheme.background),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The factory runs once, when the view is created, so the banner loads with the first
        // non-null request; a later, different request does not reload it.
        AndroidView(factory = { context ->
            AdView(context).apply {
                setAdSize(AdSize.BANNER)

                adUnitId = context.getString(R.string.banner)
                loadAd(request)
            }
        })
    }
}
