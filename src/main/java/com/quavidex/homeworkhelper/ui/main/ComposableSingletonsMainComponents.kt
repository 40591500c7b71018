/*
 * Holds composable content lambdas for the main screen: a text placeholder, the inner contents of
 * several buttons built in a RowScope, and a LargeDocsDialog sample. Each value is created once
 * when the object is initialized, and callers pass the same reference each time.
 */
package com.quavidex.homeworkhelper.ui.main

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.quavidex.homeworkhelper.R

// Shared content lambdas used by the main screen's components.
internal object ComposableSingletonsMainComponents {
  internal val namePlaceholder: @Composable () -> Unit = {
    Text("Name...")
  }

  /**
   * Text only, with no icon or spacer, unlike the other button contents here.
   */
  internal val createButtonContent: @Composable RowScope.() -> Unit = {
    Text("Create")
  }

  /**
   * The 8.dp spacer keeps the icon and label apart; largeDocsSubscriptionsButtonContent repeats this exact content.
   */
  internal val subscriptionsButtonContent: @Composable RowScope.() -> Unit = {
    Icon(painterResource(R.drawable.ic_diamon), contentDescription = null)
    Spacer(Modifier.width(8.dp))
    Text("Subscriptions")
  }

  /**
   * Uses a built-in Material icon rather than a drawable resource, with the same 8.dp gap before
   * the label.
   */
  internal val watchAdsButtonContent: @Composable RowScope.() -> Unit = {
    Icon(Icons.Filled.PlayArrow, contentDescription = null)
    Spacer(Modifier.width(8.dp))
    Text("Watch Ads")
  }

  /**
   * Passes two no-op lambdas to LargeDocsDialog, so any callback it invokes does nothing.
   */
  internal val largeDocsDialogSample: @Composable () -> Unit = {
    LargeDocsDialog({}, {})
  }

  /**
   * Edits to subscriptionsButtonContent are not reflected here.
   */
  internal val largeDocsSubscriptionsButtonContent: @Composable RowScope.() -> Unit = {
    Icon(painterResource(R.drawable.ic_diamon), contentDescription = null)
    Spacer(Modifier.width(8.dp))
    Text("Subscriptions")
  }
}
