/*
 * Renders the subscription purchase screen as an extension on MainActivity, so it can use nav,
 * mainVm, startActivity and getString directly. The plan cards write an index into the view
 * model's selectedSubscription. The Subscribe button hands the activity to vm.subscribe and copies
 * the reported active flag into mainVm.subscriptionIsActive. After the main column, a when over
 * vm.state overlays a success, progress or failure dialog. Because state is Compose snapshot
 * state, each change the view model makes during a purchase recomposes that block.
 */
package com.quavidex.homeworkhelper.ui.subscriptions

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.rounded.KeyboardArrowLeft
import androidx.compose.material.icons.rounded.CheckCircle
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.quavidex.homeworkhelper.R
import com.quavidex.homeworkhelper.ui.main.MainActivity
import com.quavidex.homeworkhelper.util.openLink
import com.quavidex.homeworkhelper.util.screen.ScreenState
import com.quavidex.homeworkhelper.util.ui.FailureDialog
import com.quavidex.homeworkhelper.util.ui.ProgressDialog

/**
 * Must be called with a MainActivity receiver; this@Subscriptions is that activity, and it is what
 * the purchase flow and the link openers receive.
 */
@Composable
fun MainActivity.Subscriptions(
    vm: SubscriptionsViewModel
) {

    // The order of modifiers matters: the 24dp top padding stays transparent above the rounded
    // sheet, and the final 12dp padding applies inside the background.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(top = 24.dp)
            .clip(RoundedCornerShape(topStart = 24.dp, topEnd = 24.dp))
            .background(MaterialTheme.colorScheme.background)
            .padding(12.dp),
        verticalArrangement = Arrangement.spacedBy(12.dp)
    ) {

        // Leaves the screen by popping the navigation back stack; nothing in the view model is
        // reset here.
        IconButton(onClick = nav::popBackStack) {
            Icon(
                imageVector = Icons.AutoMirrored.Rounded.KeyboardArrowLeft,
                contentDescription = "back"
            )
        }

        Text(
            text = "Subscribe Now",
            fontSize = 18.sp,
            fontWeight = FontWeight.Bold
        )

        // Index 0 means weekly. selectedSubscription is snapshot state, so tapping a card
        // recomposes both cards and moves the highlight at once.
        Weekly(
            selected = vm.selectedSubscription==0,
            onClick = {
                vm.selectedSubscription=0
            }
        )

        // Index 1 means monthly, which is also the view model's initial value, so Monthly starts
        // out selected.
        Monthly(
            selected = vm.selectedSubscription==1,
            onClick = {
                vm.selectedSubscription=1
            }
        )

        // pushes the subscribe section to the bottom of the screen
        Spacer(modifier = Modifier.weight(1f))

        Column(
            verticalArrangement = Arrangement.spacedBy(4.dp)
        ) {

            // The lambda runs only on a successful purchase. The activity is passed because the
            // repository purchase calls take an Activity.
            Button(
                onClick = {
                    vm.subscribe(this@Subscriptions) { isActive ->
                        mainVm.subscriptionIsActive = isActive
                    }
                },
                modifier = Modifier
                    .fillMaxWidth(),
                colors = ButtonDefaults.buttonColors(
                    containerColor = MaterialTheme.colorScheme.onSurface,
                    contentColor = MaterialTheme.colorScheme.surface
                )
            ) {
                Text(text = "Subscribe")
            }

            Text(
                text = "All subscriptions are done via Google Play. Cancel anytime",
                modifier = Modifier.fillMaxWidth(),
                fontSize = 14.sp,
                textAlign = TextAlign.Center,
                lineHeight = 14.sp
            )

            Spacer(modifier = Modifier.height(8.dp))

            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceEvenly
            ) {

                // Opens the Google Play subscriptions page with an ACTION_VIEW intent instead of
                // looking up past purchases inside the app.
                PrivacyItem(
                    title = "Restore Purchases",
                    onClick = {
                        val intent = Intent(Intent.ACTION_VIEW,
                            Uri.parse("https://play.google.com/store/account/subscriptions"))
                        startActivity(intent)
                    }
                )

                // The link targets come from string resources, so they can change without touching
                // this code.
                PrivacyItem(
                    title = "Terms & Conditions",
                    onClick = {
                        getString(R.string.terms_and_conditions).openLink(this@Subscriptions)
                    }
                )

                PrivacyItem(
                    title = "Privacy Policy",
                    onClick = {
                        getString(R.string.privacy_policy).openLink(this@Subscriptions)
                    }
                )
            }
        }
    }

    // The dialogs are drawn after the Column so they sit above the screen; IDLE and every other
    // state show nothing.
    when(vm.state){
        ScreenState.SUCCESS->{
            // Both dismissing and Done pop the back stack without setting state back to IDLE. The
            // message uses subscriptionName, so it names whichever plan is selected at that
            // moment.
            AlertDialog(
                onDismissRequest = nav::popBackStack,
                confirmButton = {
                    Button(onClick = nav::popBackStack) {
                        Text(text = "Done")
                    }
                },
                icon = {
                    Icon(
                        imageVector = Icons.Rounded.CheckCircle,
                        contentDescription = null
                    )
                },
                title = { Text(text = "Congratulations!") },
                text = { Text(text = "Your ${vm.subscriptionName} subscription is currently active. You can use the full's app functionalities now")}
            )
        }

        // Shown from the moment subscribe() sets LOADING until a repository callback replaces the
        // state.
        ScreenState.LOADING-> ProgressDialog()


        // Setting IDLE on dismiss is what removes this dialog and lets the user press Subscribe
        // again.
        ScreenState.ERROR -> FailureDialog(
            message = vm.state.message,
            onDismiss = {
                vm.state = ScreenState.IDLE
            }
        )

        else -> {}
    }

}
