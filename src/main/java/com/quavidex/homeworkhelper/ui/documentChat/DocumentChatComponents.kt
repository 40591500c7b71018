/*
 * Draws the parts of a document chat screen in Jetpack Compose: message bubbles, the question
 * input and a download banner. MessageItem chooses a layout by comparing the message's sender with
 * Message.SENDER_USER. These composables hold no state of their own. ChatInput shows the value it
 * is given and reports edits and send taps through callbacks, while the copy button and the
 * download link just call the lambdas they receive.
 */
package com.quavidex.homeworkhelper.ui.documentChat

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Send
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedCard
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.OutlinedTextFieldDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import com.quavidex.homeworkhelper.database.messages.data.Message
import com.quavidex.homeworkhelper.util.ui.onTopAppColor
import com.quavidex.homeworkhelper.util.ui.topAppColor

@Composable
fun MessageItem(message: Message, onCopy: () -> Unit){
    // Only an exact match with SENDER_USER gets the right-aligned bubble; every other sender
    // value, including unknown ones, goes to AssistantMessage.
    if(message.sender==Message.SENDER_USER)
        UserMessage(message)
    else
        AssistantMessage(message,onCopy)
}

@Composable
private fun UserMessage(
    message: Message
){
    // The radii run top-start, top-end, bottom-end, bottom-start, so the square top-end corner
    // makes the bubble point toward the right edge.
    val shape = RoundedCornerShape(12.dp,0.dp,12.dp,12.dp)

    // The 24 dp start padding keeps long user text off the left edge, and CenterEnd alignment
    // inside the full-width Box pushes shorter bubbles to the right.
    Box(
        modifier = Modifier
            .padding(start = 24.dp)
            .fillMaxWidth()
    ) {
        // Modifier order matters here: clip comes before background so the fill follows the
        // rounded shape, and padding comes after background so the 12 dp inset is also filled.
        Text(
            text = message.message,
            modifier = Modifier
                .clip(shape)
                .background(MaterialTheme.colorScheme.secondary)
                .padding(12.dp)
                .align(Alignment.CenterEnd),
            color = MaterialTheme.colorScheme.onSecondary
        )
    }

}

@Composable
fun AssistantMessage(
    message: Message,
    onCopy : () -> Unit
){

    Row(
        horizontalArrangement = Arrangement.spacedBy(12.dp)
    ) {
        
        // The card takes 90% of the width the Row offers, which leaves the rest, less the 12 dp
        // gap, for the copy button.
        OutlinedCard (
            modifier = Modifier.fillMaxWidth(0.9f)
        ){
            Text(
                text = message.message,
                modifier = Modifier.padding(12.dp),
            )
        }

        // Copy button next to the answer
        FilledIconButton(
            onClick = onCopy,
            colors = IconButtonDefaults.iconButtonColors(containerColor = MaterialTheme.colorScheme.background,contentColor = MaterialTheme.colorScheme.onSurface),
        ) {
            Text("Copy")
        }
    }
}

@Composable
fun ChatInput(
    value:String,
    onValueChanges : (String)->Unit,
    onSend: () -> Unit,
    loading: Boolean =false
) {
    // The field is fully controlled, so typed text only appears once the caller feeds the new
    // string back as value. The built-in outline colors are set to transparent, which leaves the 1
    // dp secondary-colored border modifier as the only visible frame.
    OutlinedTextField(
        value = value,
        onValueChange = {
            onValueChanges(it)
        },
        modifier = Modifier
            .fillMaxWidth()
            .padding(12.dp)
            .border(1.dp, MaterialTheme.colorScheme.secondary, MaterialTheme.shapes.small),

        enabled =!loading,
        placeholder = {
            Text("Ask something...")
        },
        trailingIcon = {
            if (loading){

                // While loading, the spinner replaces the send button and the field is disabled,
                // so neither typing nor sending is possible until loading is false.
                CircularProgressIndicator(
                    modifier = Modifier.size(24.dp),
                    color = MaterialTheme.colorScheme.secondary,
                    strokeWidth = 4.dp,
                    trackColor = MaterialTheme.colorScheme.surface,
                    strokeCap = StrokeCap.Round,
                )
            }else{
                // The tap passes no text, so the caller has to read its own current value when
                // onSend runs.
                IconButton(onClick = {onSend()}) {
                    Icon(Icons.Default.Send, contentDescription = null)
                }
            }
        },
        shape = MaterialTheme.shapes.small,
        colors = OutlinedTextFieldDefaults.colors(
            focusedContainerColor = MaterialTheme.colorScheme.surface,
            unfocusedContainerColor = MaterialTheme.colorScheme.surface,
            focusedBorderColor = Color.Transparent,
            unfocusedBorderColor = Color.Transparent,
        )
    )
}

@Composable
fun DownloadDocument(onClick: () -> Unit){
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(topAppColor())
            .padding(8.dp)
    ) {
        Text("To download your document ", color = onTopAppColor())
        // Only this "Click Here" text is clickable. The leading text and the rest of the banner
        // row do not respond to taps.
        Text(
            text = "Click Here",
            modifier = Modifier.clickable { onClick() },
            color = MaterialTheme.colorScheme.onSurface,
            fontStyle = FontStyle.Italic,
            fontWeight = FontWeight.Bold
        )
    }
}
