/*
 * Shows an edit screen for one homework document that lets the user rename it, download it or
 * delete it, with every branch driven by vm.state. The view model owns the name text and the
 * state, and this function only reads them and calls its actions. Finished states hand a
 * navigation callback to OnDelete, OnUpdate or OnDownload. An error shows a dialog whose dismissal
 * resets the state to IDLE. It is an extension on MainActivity so it can reach that activity's
 * nav, mainVm and showInterstitial.
 */
package com.quavidex.homeworkhelper.ui.editDocument

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material.icons.filled.Done
import androidx.compose.material.icons.filled.Download
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp

import com.quavidex.homeworkhelper.ui.main.MainActivity
import com.quavidex.homeworkhelper.util.screen.Screen
import com.quavidex.homeworkhelper.util.ui.FailureDialog
import com.quavidex.homeworkhelper.util.ui.ProgressDialog
import com.quavidex.homeworkhelper.util.ui.onTopAppColor
import com.quavidex.homeworkhelper.util.ui.topAppColor

/**
 * The opt-in is needed because CenterAlignedTopAppBar is an experimental Material 3 API.
 * homeworkId feeds both setChatroom and update, so the same document is targeted throughout.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun MainActivity.EditDocument(
    vm:EditDocumentViewModel,
    homeworkId:Int
) {

    //set the chatroom
    SideEffect {
        // SideEffect runs after every successful composition, not only the first. The call
        // therefore repeats with the same homeworkId each time the state or the typed name
        // changes, and setChatroom must tolerate being called again.
        vm.setChatroom(homeworkId)
    }

    //catch the states
    when(vm.state){
        // While loading, only the dialog is composed. Text typed earlier is not lost, because it
        // lives in vm.homeworkName rather than in local composable state.
        EditDocState.LOADING -> ProgressDialog()

        //get back home when complete: the deleted document's chat has nothing left to show
        EditDocState.DELETED -> OnDelete { nav.popBackStack(Screen.Home.route, false) }

        //get back when complete
        EditDocState.UPDATED -> OnUpdate(nav::popBackStack)

        //get back when complete
        EditDocState.DOWNLOADED -> OnDownload(nav::popBackStack)

        //show the vc
        EditDocState.IDLE -> {

            // The name field marks an error below three characters: "ab" is flagged and "abc" is
            // not. The flag is only visual, and the Update button stays enabled regardless.
            Column(
                modifier = Modifier
                    .background(MaterialTheme.colorScheme.background)
                ,
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                //top app bar
                CenterAlignedTopAppBar(
                    title = {
                        Text(text = "Edit Document")
                    },
                    navigationIcon = {

                        //back
                        IconButton(onClick = nav::popBackStack) {
                            // Going back pops one entry without calling update, so an edited name
                            // that was never submitted is not sent to the view model's update.
                            Icon(imageVector = Icons.Default.ArrowBack, contentDescription = null)
                        }

                    },
                    actions = {

                        //download
                        IconButton(onClick = {
                            vm.download {
                                // This lambda is handed to vm.download, and when it runs is
                                // decided inside the view model, not here.
                                showInterstitial()
                            }
                        }) {
                            Icon(imageVector = Icons.Default.Download, contentDescription = null)
                        }

                        //delete
                        IconButton(onClick = {
                            vm.delete(mainVm.keys?.chat_pdf)
                        }) {
                            // The key argument is null whenever mainVm.keys is null, and vm.delete
                            // receives that nullable value. On success the DELETED branch pops
                            // back to the Home route without removing Home itself.
                            Icon(imageVector = Icons.Default.Delete, contentDescription = null)
                        }

                    },
                    colors = TopAppBarDefaults.centerAlignedTopAppBarColors(
                        containerColor = topAppColor(),
                        navigationIconContentColor = onTopAppColor(),
                        actionIconContentColor = onTopAppColor(),
                        titleContentColor = onTopAppColor()
                    )
                )

                //name
                OutlinedTextField(
                    singleLine = true,
                    placeholder = {
                        Text(text = "Name")
                    },
                    value = vm.homeworkName,
                    onValueChange = {vm.homeworkName=it},
                    isError = vm.homeworkName.length<3,
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(12.dp)
                        .border(
                            1.dp,
                            MaterialTheme.colorScheme.outline,
                            MaterialTheme.shapes.small
                        )
                    ,
                    shape = MaterialTheme.shapes.small,
                    colors = OutlinedTextFieldDefaults.colors(
                        focusedContainerColor = MaterialTheme.colorScheme.primary,
                        unfocusedContainerColor = MaterialTheme.colorScheme.primary,
                        focusedBorderColor = Color.Transparent,
                        unfocusedBorderColor = Color.Transparent
                    )
                )

                // The weighted spacer takes the Column's leftover height, which pushes the Update
                // button to the bottom while the app bar and name field stay at the top.
                Spacer(modifier = Modifier.weight(1f))

                //update button
                Button(
                    onClick = {
                        vm.update(homeworkId)
                    },
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(12.dp),
                    colors = ButtonDefaults.buttonColors(
                        containerColor = MaterialTheme.colorScheme.primaryContainer,
                        contentColor = MaterialTheme.colorScheme.primary
                    )
                ) {
                    Icon(imageVector = Icons.Default.Done, contentDescription = null)
                    // Button content is laid out as a row, so the check icon and the label sit
                    // side by side.
                    Text(text = "Update")
                }

            }

        }

        //show error
        EditDocState.ERROR -> FailureDialog(vm.state.message) {
            // Setting IDLE removes the dialog and recomposes the editor. The name kept in the view
            // model is still there, so the user can retry update, download or delete.
            vm.state = EditDocState.IDLE
        }

    }

}
