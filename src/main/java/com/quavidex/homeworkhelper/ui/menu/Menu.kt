/*
 * Builds the app's menu screen as Compose functions, two of them extensions on MainActivity so
 * they can use its navigator, view model and ad and consent actions. Menu stacks MenuTopBar above
 * a panel with rounded top corners that holds a column of MenuItem rows. Each row's click runs one
 * activity action or navigates to the subscriptions route. The privacy row is shown only when the
 * consent manager reports that privacy options are required. The top bar shows the app name, the
 * user's credit count and a back button that pops the navigation stack.
 */
package com.quavidex.homeworkhelper.ui.menu

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.AttachMoney
import androidx.compose.material.icons.filled.FavoriteBorder
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.quavidex.homeworkhelper.App
import com.quavidex.homeworkhelper.R
import com.quavidex.homeworkhelper.ui.main.MainActivity
import com.quavidex.homeworkhelper.util.openFeedbackLink
import com.quavidex.homeworkhelper.util.screen.Screen
import com.quavidex.homeworkhelper.util.ui.onTopAppColor
import com.quavidex.homeworkhelper.util.ui.topAppColor

/**
 * As an extension on MainActivity, Menu can call nav, showConsentForm and showRewarded directly
 * from the row click lambdas.
 */
@Composable
fun MainActivity.Menu() {

    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        MenuTopBar()

        // Clip comes before background so the fill takes the rounded shape. Padding comes after
        // background, so it insets the rows inside the filled area rather than leaving an unfilled
        // margin.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(
                    RoundedCornerShape(
                        topStart = 24.dp, topEnd = 24.dp
                    )
                )
                .background(MaterialTheme.colorScheme.background)
                .padding(12.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
            horizontalAlignment = Alignment.Start
        ) {
            // When this flag is false the privacy row is not composed at all, and the list starts
            // at the subscriptions row.
            if (App.appModule.consentManager.isPrivacyOptionsRequired) {
                MenuItem(
                    title = "Privacy Options",
                    overline = "Manage privacy options",
                    drawable = R.drawable.ic_features_list
                ) {
                    showConsentForm()
                }
            }

            MenuItem(
                title = "Manage subscriptions",
                overline = "Subscriptions",
                drawable = R.drawable.ic_diamon
            ) {
                nav.navigate(Screen.Subscriptions.route)
            }

            MenuItem(
                title = "Earn Credits",
                overline = "Watch ads for free credits",
                icon = Icons.Default.AttachMoney
            ) {
                showRewarded()
            }

            MenuItem(
                title = "Feedback",
                overline = "Help us grow",
                icon = Icons.Default.FavoriteBorder
            ) {
                // Inside the Column lambdas the nearest this is the column scope, so the label is
                // needed to pass the MainActivity itself.
                openFeedbackLink(this@Menu)
            }
        }
    }

}

/**
 * Shows one tappable list row with a headline, an overline, a leading icon and a trailing arrow.
 * The leading icon comes from either a vector or a drawable resource id. If both are given, both
 * icons are drawn; if neither is given, the leading slot stays empty.
 */
@Composable
fun MenuItem(
    title: String,
    overline: String,
    icon: ImageVector? = null,
    drawable: Int? = null,
    onClick: () -> Unit
) {
    ListItem(
        headlineContent = { Text(title) },
        modifier = Modifier
            .clip(MaterialTheme.shapes.medium)
            .clickable(
                onClick = { onClick() }
            ),
        overlineContent = {
            Text(overline)
        }, leadingContent = {
            if (icon != null)
                Icon(icon, null)
            if (drawable != null)
                Icon(painterResource(drawable), null)
        },
        trailingContent = {
            Icon(Icons.Default.KeyboardArrowRight, null)
        },
        colors = ListItemDefaults.colors(containerColor = MaterialTheme.colorScheme.surfaceVariant
    ))
}

/**
 * The opt-in is needed because TopAppBar is marked experimental in Material 3.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MainActivity.MenuTopBar() {

    TopAppBar(
        title = {
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(stringResource(R.string.app_name))
                // When mainVm.user is null, the line reads "Credits: 0", so a missing user and a
                // zero balance look the same.
                Text(
                    text = "Credits: ${mainVm.user?.credits ?: 0}",
                    fontSize = 12.sp
                )
            }
        },
        modifier = Modifier
            .padding(vertical = 8.dp),
        navigationIcon = {
            IconButton(
                onClick = nav::popBackStack
            ) {
                Icon(Icons.Default.ArrowBack, null)
            }
        },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = topAppColor(),
            titleContentColor = onTopAppColor(),
            navigationIconContentColor = onTopAppColor(),
            actionIconContentColor = onTopAppColor())
    )

}
