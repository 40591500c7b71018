/*
 * Stores fixed composable lambdas for the home screen's icons, button labels, list-item texts and
 * two action cards as vals of one object, so each lambda is created once and the same instance is
 * passed as a slot argument on every recomposition. The receiver types show where each one fits:
 * plain lambdas for icon and text slots, RowScope lambdas for button contents, and ColumnScope
 * lambdas for card bodies. No member takes input or holds state, and every text and image is
 * fixed, so wording or resource changes are made here. The two card bodies share one layout and
 * differ only in their texts and the badge the scanner card adds.
 */
package com.quavidex.homeworkhelper.ui.home

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.Menu
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import com.quavidex.homeworkhelper.R
import com.quavidex.homeworkhelper.ui.subscriptions.SelectedBadge

object ComposableSingletonsHomeComponents {
    internal val menuIcon: @Composable () -> Unit = {
        Icon(Icons.Filled.Menu, contentDescription = null)
    }

    internal val subscriptionsIcon: @Composable () -> Unit = {
        Icon(painterResource(R.drawable.ic_diamon), contentDescription = null)
    }

    /**
     * Renders the same text as uploadPdfLabel, but the two are separate instances, so editing one
     * label leaves the other unchanged.
     */
    internal val uploadPdfButtonContent: @Composable RowScope.() -> Unit = {
        Text("Upload PDF")
    }

    internal val scanButtonContent: @Composable RowScope.() -> Unit = {
        Text("Scan")
    }

    /**
     * Fixed at 38 dp square whatever slot it is placed in, so the slot cannot resize the image.
     */
    internal val homeworkIcon: @Composable () -> Unit = {
        Image(
            painterResource(R.drawable.documents),
            contentDescription = null,
            modifier = Modifier.size(38.dp)
        )
    }

    internal val closeIcon: @Composable () -> Unit = {
        Icon(Icons.Filled.Close, contentDescription = null)
    }

    internal val starsIcon: @Composable () -> Unit = {
        Icon(painterResource(R.drawable.ic_stars), contentDescription = null)
    }

    internal val uploadPdfLabel: @Composable RowScope.() -> Unit = {
        Text("Upload PDF")
    }

    internal val scanLabel: @Composable RowScope.() -> Unit = {
        Text("Scan")
    }

    /**
     * Coil loads this image from a remote address at display time with no placeholder, so it needs
     * network access. It spans the full width at a fixed 150 dp height.
     */
    internal val booksImage: @Composable () -> Unit = {
        AsyncImage(
            model = "https://i.ibb.co/8zbKjyK/books.png",
            contentDescription = null,
            modifier = Modifier.fillMaxWidth().height(150.dp)
        )
    }

    internal val activeSubscriptionHeadline: @Composable () -> Unit = {
        Text("Your subscription is currently active")
    }

    internal val activeSubscriptionSupportingText: @Composable () -> Unit = {
        Text("Enjoy the full app's features")
    }

    /**
     * Uses the same drawable as subscriptionsIcon, so replacing that resource changes both icons.
     */
    internal val activeSubscriptionIcon: @Composable () -> Unit = {
        Icon(painterResource(R.drawable.ic_diamon), contentDescription = null)
    }

    internal val pdfCardContent: @Composable ColumnScope.() -> Unit = {
        Box {
            // Padding comes before fillMaxWidth, so the 16 dp inset sits outside and the text
            // fills the width left inside it.
            Column(Modifier.padding(16.dp).fillMaxWidth()) {
                Text("Upload a PDF file", fontSize = 24.sp, fontWeight = FontWeight.Bold)
                Text("Choose a document file from your storage, and let the AI help you")
                Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    // This is the only weighted child in the Row, so it takes all the width the
                    // unweighted label beside it leaves. The 0.9 value has no effect while it is
                    // the sole weighted child.
                    Text(
                        "From files",
                        Modifier.weight(0.9f),
                        fontSize = 20.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                    // Clip, then background, then padding: the colour fills a rounded pill that
                    // includes the padding. Padding placed first would leave the colour only
                    // behind the text.
                    Text(
                        "Upload now",
                        Modifier
                            .clip(CircleShape)
                            .background(MaterialTheme.colorScheme.primary)
                            .padding(horizontal = 12.dp, vertical = 4.dp),
                        color = MaterialTheme.colorScheme.onPrimary
                    )
                }
            }
        }
    }

    internal val scannerCardContent: @Composable ColumnScope.() -> Unit = {
        Box {
            Column(Modifier.padding(16.dp).fillMaxWidth()) {
                Text("Scan Paper Document", fontSize = 24.sp, fontWeight = FontWeight.Bold)
                Text("Take a picture of your homework (text only) and let the AI (paraphrase, answer questions, summarize...)")
                Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        "From Gallery",
                        Modifier.weight(0.9f),
                        fontSize = 20.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                    Text(
                        "Scan Now",
                        Modifier
                            .clip(CircleShape)
                            .background(MaterialTheme.colorScheme.primary)
                            .padding(horizontal = 12.dp, vertical = 4.dp),
                        color = MaterialTheme.colorScheme.onPrimary
                    )
                }
            }
            // Declared after the Column inside the Box, so it is drawn above the card content
            // wherever the two overlap.
            SelectedBadge("New")
        }
    }
}
