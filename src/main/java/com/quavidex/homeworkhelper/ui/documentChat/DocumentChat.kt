/*
 * Shows a chat screen for one homework document as an extension of MainActivity, so it can use the
 * activity's nav, mainVm and showInterstitial. A null id shows only a message with back
 * navigation. Otherwise the screen observes the messages and homework LiveData that
 * DocumentChatViewModel returns for that id, and draws a top bar, a reversed message list and an
 * input field. A send first passes the credit check on mainVm. It then hands the homework and the
 * chat_pdf key to vm.send, whose callback spends credits and shows an interstitial.
 */
package com.quavidex.homeworkhelper.ui.documentChat

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.livedata.observeAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.quavidex.homeworkhelper.App
import com.quavidex.homeworkhelper.R
import com.quavidex.homeworkhelper.ui.main.MainActivity
import com.quavidex.homeworkhelper.util.openFeedbackLink
import com.quavidex.homeworkhelper.util.screen.Screen
import com.quavidex.homeworkhelper.util.screen.ScreenState
import com.quavidex.homeworkhelper.util.ui.FeedbackDialog
import com.quavidex.homeworkhelper.util.ui.ProgressDialog
import com.quavidex.homeworkhelper.util.ui.ScreenMessage
import com.quavidex.homeworkhelper.util.ui.topAppColor
import com.quavidex.homeworkhelper.util.ui.onTopAppColor

@Composable
fun MainActivity.DocumentChat(id: Int?, vm: DocumentChatViewModel){

    // A null id cannot be looked up, so the screen only lets the user leave, and both the back
    // icon and onClose pop the back stack.
    if (id==null){
        ScreenMessage(
            heading = "Please try again later",
            icon = {
                IconButton(onClick = nav::popBackStack) {
                    Icon(painter = painterResource(id = R.drawable.back), contentDescription = null)
                }
            },
            onClose = nav::popBackStack
        )
        // Returning here ends composition, so vm.messages and vm.homework are never called with a
        // null id.
        return
    }

    // Because the initial value is null, null means "not loaded yet", which is different from an
    // empty message list.
    val messages by vm.messages(id).observeAsState(initial = null)
    val homework by vm.homework(id).observeAsState(initial = null)

    // The progress dialog is drawn over the screen, which is still composed below it with
    // fallbacks: an empty title and no message items.
    if (messages==null || homework==null){
        ProgressDialog()
    }

    // The dialog shows while vm.showFeedback is true; dismissing it sets the flag back to false.
    if (vm.showFeedback){
        FeedbackDialog(
            onDismiss = {vm.showFeedback=false},
            onFeedback = {
                vm.giveFeedback()
                openFeedbackLink(this@DocumentChat)
            }
        )
    }

    Column(
        modifier = Modifier
            .background(
                color = MaterialTheme.colorScheme.background,
                shape = RectangleShape
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {

        CenterAlignedTopAppBar(
            title = {Text(text = homework?.title ?: "")},
            navigationIcon = {
                IconButton(onClick = nav::popBackStack) {
                    Icon(painter = painterResource(id = R.drawable.back), contentDescription = null)
                }
            },
            actions = {
                IconButton(onClick = {
                    nav.navigate(
                        Screen.EditDocument.makeRoute(
                            homework?.id ?: 0
                        )
                    )
                }) {
                    Icon(
                        painter = painterResource(id = R.drawable.edit),
                        contentDescription = null
                    )
                }
            },
            colors = TopAppBarDefaults.centerAlignedTopAppBarColors(
                containerColor = topAppColor(),
                navigationIconContentColor = onTopAppColor(),
                titleContentColor = onTopAppColor(),
                actionIconContentColor = onTopAppColor()
            ),
        )

        // weight(1f) gives the list the height left between the top bar and the input. With
        // reverseLayout, Alignment.Bottom keeps a short chat pinned down near the input.
        LazyColumn(
            modifier = Modifier.fillMaxSize().weight(1f),
            contentPadding = PaddingValues(12.dp),
            reverseLayout = true,
            verticalArrangement = Arrangement.spacedBy(8.dp, Alignment.Bottom)
        ){
            // The list is reverse-laid-out, so the newest message, last in messages, sits at the
            // bottom, next to the input; a null list shows nothing.
            items(messages?.asReversed() ?: listOf()){message->
                MessageItem(message = message, onCopy = {App.appModule.copyText(message.message)})
            }
        }

        // The send button shows loading whenever vm.state is ScreenState.LOADING.
        ChatInput(
            value = vm.message,
            onValueChanges = {vm.message=it},
            onSend = {
                mainVm.hasEnoughCredits {
                    // The trailing lambda goes to vm.send, so credits drop and the interstitial
                    // shows only when vm.send invokes it. Homework is passed as it stands, even if
                    // still null.
                    vm.send(
                        homework,
                        mainVm.keys?.chat_pdf
                    ){
                        mainVm.decreaseCredits()
                        showInterstitial()
                    }
                }
            },
            loading = vm.state == ScreenState.LOADING
        )
    }

}
