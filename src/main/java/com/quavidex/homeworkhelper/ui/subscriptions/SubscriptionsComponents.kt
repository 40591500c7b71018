/*
 * Draws subscription-plan cards in Jetpack Compose. Monthly and Weekly each show a title, a
 * description and a price row with a discount pill. Only when `selected` is true do they also show
 * the feature list and a corner badge. Selection is not stored here: callers pass `selected`,
 * receive taps through `onClick`, and must recompose with a new flag for a card to expand. The
 * feature list is built from FeatureItem rows, and SelectedBadge is a BoxScope extension, so it
 * can only be placed inside a Box. PrivacyItem is a separate small tappable text.
 */
package com.quavidex.homeworkhelper.ui.subscriptions

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.quavidex.homeworkhelper.R

@Composable
fun FeatureItem(text:String){
    Row (verticalAlignment = Alignment.CenterVertically){
        // A null content description marks the icon as decorative, so accessibility services read
        // only the text beside it.
        Icon(painterResource(R.drawable.ic_features_list),null)
        Spacer(Modifier.width(8.dp))
        Text(text)
    }
}

@Composable
fun FeaturesItems(){
    // spacedBy puts 8dp only between rows, not before the first or after the last, so these four
    // items get three gaps, 24dp in all.
    Column(verticalArrangement = Arrangement.spacedBy(8.dp), horizontalAlignment = Alignment.Start) {
        FeatureItem("Large Documents Support")
        FeatureItem("Include Sources")
        FeatureItem("Infinite Messages")
        FeatureItem("No Ads")
    }
}


@Composable
fun Monthly(selected: Boolean, onClick: () -> Unit){

    // The whole card is the tap target. Monthly uses the outlined style, while Weekly uses the
    // filled Card.
    OutlinedCard(onClick = onClick){
        // The Box lets SelectedBadge, which needs BoxScope, overlay the column. Because the badge
        // is declared after the column, it draws on top of it.
        Box {
            Column(
                modifier = Modifier
                    .padding(16.dp)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                Text("Monthly Subscription", fontSize = 24.sp, fontWeight = FontWeight.Bold)

                Text("Experience The app's entire functionalities for a reasonable price.")

                // The spacers sit inside the condition, so a collapsed card has no extra 12dp gaps
                // around the missing feature list.
                if (selected){
                    Spacer(Modifier.height(12.dp))

                    FeaturesItems()

                    Spacer(Modifier.height(12.dp))
                }

                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                    Text("\$12", fontSize = 20.sp, modifier = Modifier.alpha(0.9f), fontWeight = FontWeight.SemiBold)

                    // The clip comes before the background, so the rectangular fill is cut to a
                    // pill. The padding comes after it, so the padding stays inside the coloured
                    // area.
                    Text("10% OFF", color = MaterialTheme.colorScheme.onPrimary, modifier = Modifier
                        .clip(CircleShape)
                        .background(MaterialTheme.colorScheme.primary, RectangleShape)
                        .padding(vertical = 4.dp, horizontal = 12.dp)
                    )
                }
            }

            // The badge is not padded, so it sits flush in the card's top-end corner, above the
            // column's 16dp padding.
            if (selected)SelectedBadge()

        }
    }

}

@Composable
fun PrivacyItem(title:String,onClick:()->Unit){
    // The clickable modifier is on the text itself, so only the text's own bounds respond to taps.
    Text(
        text = title,
        modifier = Modifier
            .clickable(onClick = onClick),
        fontSize = 12.sp,
        fontStyle = FontStyle.Italic,
        fontWeight = FontWeight.Bold,
    )
}

@Composable
fun BoxScope.SelectedBadge(text:String="Selected",){
    val colors = MaterialTheme.colorScheme
    // The badge inverts the theme colours, drawing surface-coloured text on an onSurface
    // background so it stands out against the card.
    Text(text, color = colors.surface, modifier = Modifier
        .clip(RoundedCornerShape(topStart =  0.dp, topEnd = 0.dp, bottomEnd = 0.dp, bottomStart = 12.dp))
        .background(colors.onSurface, RectangleShape)
        .padding( horizontal = 12.dp, vertical = 4.dp)
        .align(Alignment.TopEnd)
    )
}

@Composable
fun Weekly(selected: Boolean, onClick: () -> Unit){

    // Weekly has the same layout as Monthly, but uses a filled Card and its own title, description
    // and price.
    Card(onClick = onClick){
        Box {
            Column(
                modifier = Modifier
                    .padding(16.dp)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                Text("Weekly Subscription", fontSize = 24.sp, fontWeight = FontWeight.Bold)

                Text("Experience The app's entire functionalities for a small price.")

                // As in Monthly, the feature list and its spacers appear only for the selected
                // card.
                if (selected){
                    Spacer(Modifier.height(12.dp))

                    FeaturesItems()

                    Spacer(Modifier.height(12.dp))
                }

                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.Start, verticalAlignment = Alignment.CenterVertically) {
                    Text("\$3 Only", fontSize = 20.sp, modifier = Modifier.alpha(0.9f), fontWeight = FontWeight.SemiBold)

                    Text("10% OFF", color = MaterialTheme.colorScheme.onPrimary, modifier = Modifier
                        .clip(CircleShape)
                        .background(MaterialTheme.colorScheme.primary, RectangleShape)
                        .padding(vertical = 4.dp, horizontal = 12.dp)
                    )
                }
            }

            if (selected)SelectedBadge()

        }
    }

}
