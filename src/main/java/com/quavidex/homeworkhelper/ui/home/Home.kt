/*
 * Renders the home screen as extension composables on MainActivity, driven by the view model's
 * homework list. Home observes that list and one permission state, then shows a progress dialog,
 * an empty-list message or HomeContent. HomeContent stacks the top bar above a scrolling list
 * holding the two chooser cards, a sticky title and one row per homework, each row opening its
 * chat screen. The subscription flag chooses between the important-message card and the bottom
 * banner, so exactly one of them appears.
 */
package com.quavidex.homeworkhelper.ui.home

import android.Manifest
import android.os.Build
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.PermissionState
import com.google.accompanist.permissions.PermissionStatus
import com.google.accompanist.permissions.rememberPermissionState
import com.quavidex.homeworkhelper.database.homeworks.data.Homework
import com.quavidex.homeworkhelper.ui.main.MainActivity
import com.quavidex.homeworkhelper.util.ads.Banner
import com.quavidex.homeworkhelper.util.screen.Screen
import com.quavidex.homeworkhelper.util.ui.ProgressDialog

@OptIn(ExperimentalPermissionsApi::class)
@Composable
fun MainActivity.Home(){
    // Null until the LiveData holds a value, which the branch below treats as still loading rather
    // than empty.
    val homeworks by mainVm.homeworks.observeAsState()
    // One storage-write permission gates both choosers before Android 13, which never grants it;
    // if it is not granted, a tap only requests it, and the user must tap again once it is granted.
    val permission= rememberPermissionState(permission = Manifest.permission.WRITE_EXTERNAL_STORAGE)
    // The null branch must come first. The delegated property cannot be smart-cast, so the later
    // non-null assertions rely on this order.
    when{
        homeworks==null-> ProgressDialog()
        homeworks!!.isEmpty()-> EmptyListMessage(permission,this::openImageChooser,this::openPDFChooser)
        else-> HomeContent(permission,homeworks!!)
    }
}

@OptIn(ExperimentalPermissionsApi::class, ExperimentalFoundationApi::class)
@Composable
fun MainActivity.HomeContent(permission:PermissionState,homeworks:List<Homework>){
    Column {
        MainTopBar(this@HomeContent)
        // The weight gives the list only the height left after the top bar and banner, keeping the
        // banner at the bottom. The clip rounds just the upper corners.
        LazyColumn(Modifier.fillMaxSize()
            .weight(1f)
            .clip(RoundedCornerShape(topStart = 28.dp, topEnd = 28.dp))
            .background(MaterialTheme.colorScheme.background, RectangleShape), contentPadding= PaddingValues(16.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp)){
            if (mainVm.subscriptionIsActive){
                item {
                    ImportantMessage()
                }
            }
            item {
                PDFCard {
                    // On Android 13 and later the permission status is ignored and the chooser
                    // opens directly.
                    if (permission.status==PermissionStatus.Granted || Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                        openPDFChooser()
                    else
                        permission.launchPermissionRequest()
                }
            }
            item {
                ScannerCard {
                    if (permission.status==PermissionStatus.Granted || Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU)
                        openImageChooser()
                    else
                        permission.launchPermissionRequest()
                }
            }
            // Stays pinned at the top while the homework rows scroll beneath it.
            stickyHeader {
                DocumentesTitle(true)
            }
            items(
                homeworks
            ){ homework ->
                HomeworkItem(
                    homework = homework,
                    onClick = { nav.navigate(Screen.DocumentChat.makeRoute(homework.id)) }
                )
            }
        }


        // This is the inverse of the earlier subscription check, so the banner replaces the
        // important-message card.
        if (!mainVm.subscriptionIsActive){
            Banner(request = bannerRequest)
        }
    }
}
