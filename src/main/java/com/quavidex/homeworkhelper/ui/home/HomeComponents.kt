/*
 * Declares the building blocks of the home screen: the top bar, a dismissible subscription banner,
 * the PDF and scanner cards, the list header and rows, and the empty-list prompt. The top bar
 * navigates by pushing routes onto the activity's NavController. The empty-list prompt decides per
 * tap whether to open a chooser or to ask for the storage permission first. Constant icon and text
 * slots come from ComposableSingletonsHomeComponents, so only the parts that depend on arguments
 * are built here.
 */
package com.quavidex.homeworkhelper.ui.home

import android.os.Build
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Card
import androidx.compose.material3.ElevatedCard
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.IconButton
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.PermissionStatus
import com.quavidex.homeworkhelper.R
import com.quavidex.homeworkhelper.database.homeworks.data.Homework
import com.quavidex.homeworkhelper.ui.main.MainActivity
import com.quavidex.homeworkhelper.util.screen.Screen
import com.quavidex.homeworkhelper.util.ui.StickyHeader
import com.quavidex.homeworkhelper.util.ui.onTopAppColor
import com.quavidex.homeworkhelper.util.ui.topAppColor

// The constant contents of these components live in ComposableSingletonsHomeComponents.

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MainTopBar(activity: MainActivity) {
    // Each action pushes its route onto activity.nav, so Back returns to the home screen. Title
    // and action icons share onTopAppColor so they contrast with the container colour.
    TopAppBar(
        title = { Text(stringResource(R.string.app_name)) },
        actions = {
            IconButton(
                onClick = { activity.nav.navigate(Screen.Subscriptions.route) },
                content = ComposableSingletonsHomeComponents.subscriptionsIcon
            )
            IconButton(
                onClick = { activity.nav.navigate(Screen.Menu.route) },
                content = ComposableSingletonsHomeComponents.menuIcon
            )
        },
        colors = TopAppBarDefaults.topAppBarColors(
            containerColor = topAppColor(),
            titleContentColor = onTopAppColor(),
            actionIconContentColor = onTopAppColor()
        )
    )
}

/**
 * Shown above the cards while a subscription is active, until the user closes it.
 */
@Composable
fun ImportantMessage() {
    // The flag is remembered only while the banner stays in composition. After the close button
    // hides it, it shows again once this composable leaves and re-enters the composition.
    var visible by remember { mutableStateOf(true) }
    if (!visible) return
    Card {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Weight 1f gives the status all the width left over, which keeps the close button
            // pinned to the end of the row.
            Box(Modifier.weight(1f)) { ActiveSubscriptionStatus() }
            IconButton(onClick = { visible = false }, content = ComposableSingletonsHomeComponents.closeIcon)
        }
    }
}

@Composable
fun ActiveSubscriptionStatus() {
    ListItem(
        headlineContent = ComposableSingletonsHomeComponents.activeSubscriptionHeadline,
        supportingContent = ComposableSingletonsHomeComponents.activeSubscriptionSupportingText,
        leadingContent = ComposableSingletonsHomeComponents.activeSubscriptionIcon
    )
}

@Composable
fun PDFCard(onClick: () -> Unit) {
    // Both cards take the whole card body from the singletons. Only the click handler varies, so
    // callers decide what a tap does.
    ElevatedCard(onClick = onClick, content = ComposableSingletonsHomeComponents.pdfCardContent)
}

@Composable
fun ScannerCard(onClick: () -> Unit) {
    Card(onClick = onClick, content = ComposableSingletonsHomeComponents.scannerCardContent)
}

@Composable
fun DocumentesTitle(showSeeAll: Boolean) {
    // When showSeeAll is false, the action label is an empty string, so the header's button shows
    // no text.
    StickyHeader("Previous Homeworks", if (showSeeAll) "See All" else "", onSeeAll = {})
}

@Composable
fun HomeworkItem(homework: Homework, onClick: () -> Unit) {
    // The date is shown exactly as the Homework stores it, with no formatting.
    ListItem(
        headlineContent = { Text(homework.title) },
        supportingContent = { Text(homework.date) },
        leadingContent = ComposableSingletonsHomeComponents.homeworkIcon,
        modifier = Modifier
            .clip(MaterialTheme.shapes.medium)
            .clickable(onClick = onClick)
    )
}

/**
 * Shown instead of the list while no homework is stored; before Android 13 both choosers first ask for the storage
 * permission.
 */
@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun EmptyListMessage(
    permission: PermissionState,
    openImageChooser: () -> Unit,
    openPDFChooser: () -> Unit
) {
    // From Android 13 (API 33) on, granted is forced true and the choosers open directly. Below
    // that, a tap with the permission not yet granted only launches the request. For example, on
    // API 30 the first tap shows the system prompt. Once permission.status turns Granted, the
    // recomposition recomputes granted, and the next tap opens the chooser.
    val granted = permission.status == PermissionStatus.Granted || Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
    Column(
        modifier = Modifier.fillMaxSize().padding(24.dp),
        verticalArrangement = Arrangement.spacedBy(16.dp, Alignment.CenterVertically),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The image slot is invoked directly as a composable lambda inside the column.
        ComposableSingletonsHomeComponents.booksImage()
        Text("You have no homeworks yet. Upload a PDF file or scan a paper document to start", textAlign = TextAlign.Center)
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            // The PDF and image buttons check the same flag and share the same permission, so
            // granting it through either button unlocks both.
            Button(
                onClick = { if (granted) openPDFChooser() else permission.launchPermissionRequest() },
                content = ComposableSingletonsHomeComponents.uploadPdfButtonContent
            )
            Button(
                onClick = { if (granted) openImageChooser() else permission.launchPermissionRequest() },
                content = ComposableSingletonsHomeComponents.scanButtonContent
            )
        }
    }
}
