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
internal object ComposableSingletonsMainComponentsKt {
  /**
   * Held in a top-level object so each lambda is created once and reused across recompositions
   * instead of being reallocated on every call.
   */
  internal val lambda_1: @Composable () -> Unit = {
    Text("Name...")
  }

  /**
   * RowScope receiver lets this be passed directly as a button's content slot.
   */
  internal val lambda_2: @Composable RowScope.() -> Unit = {
    Text("Create")
  }

  /**
   * The 8.dp spacer keeps the icon and label apart; lambda_6 repeats this exact content.
   */
  internal val lambda_3: @Composable RowScope.() -> Unit = {
    Icon(painterResource(R.drawable.ic_diamon), contentDescription = null)
    Spacer(Modifier.width(8.dp))
    Text("Subscriptions")
  }

  internal val lambda_4: @Composable RowScope.() -> Unit = {
    Icon(Icons.Filled.PlayArrow, contentDescription = null)
    Spacer(Modifier.width(8.dp))
    Text("Watch Ads")
  }

  /**
   * Both callbacks are no-ops, so this dialog instance cannot react to confirm or dismiss.
   */
  internal val lambda_5: @Composable () -> Unit = {
    LargeDocsDialog({}, {})
  }

  internal val lambda_6: @Composable RowScope.() -> Unit = {
    Icon(painterResource(R.drawable.ic_diamon), contentDescription = null)
    Spacer(Modifier.width(8.dp))
    Text("Subscriptions")
  }
}
