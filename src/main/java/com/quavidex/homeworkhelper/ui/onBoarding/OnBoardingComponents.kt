/*
 * Draws the onboarding screen: one page with an image above a centred title and subtitle, and a
 * footer row with page dots and buttons. The footer reads the caller's PagerState for the page
 * count, the current page and whether a next page exists. It moves the pager forward by itself,
 * and hands finishing and feedback back to the caller through callbacks.
 */
package com.quavidex.homeworkhelper.ui.onBoarding

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import kotlinx.coroutines.launch

/**
 * Animates the dot's width from 10 dp to 20 dp when it becomes selected. The clip comes before the
 * background, so a 20 by 10 box draws as a pill and a 10 by 10 box as a circle.
 */
@Composable
fun Indicator(isSelected:Boolean){
    val width by animateDpAsState(
        targetValue = if (isSelected) 20.dp else 10.dp, label = "indicator")

    // Selected dots use onSurfaceVariant and the others surfaceVariant, so the contrast follows
    // the current theme.
    Box(
        modifier = Modifier
            .width(width)
            .height(10.dp)
            .clip(CircleShape)
            .background(
                color = if (isSelected) MaterialTheme.colorScheme.onSurfaceVariant else MaterialTheme.colorScheme.surfaceVariant
            )
    )
}

@Composable
fun Indicators(
    size:Int,
    selectedIndex:Int,
    modifier: Modifier = Modifier
){
    Row (
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically
    ){

        // Draws one dot per index from 0 to size-1. If selectedIndex is outside that range, no dot
        // is highlighted, and a size of 0 leaves the row empty.
        repeat(size){
            Indicator(isSelected = it == selectedIndex)
        }
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun OnBoardingFooter(
    state: PagerState,
    onFinish:()->Unit,
    onFeedback:()->Unit
){
    // animateScrollToPage is a suspend call and cannot run directly in onClick, so it needs this
    // scope, which lasts while the footer stays in the composition.
    val scope = rememberCoroutineScope()

    Row (
        modifier = Modifier
            .fillMaxWidth()
            .padding(16.dp),
        verticalAlignment = Alignment.Bottom
    ){
        // This is the only weighted child, so it takes all the width the buttons leave. That
        // pushes the buttons to the right edge.
        Indicators(
            size = state.pageCount,
            selectedIndex = state.currentPage,
            modifier = Modifier.weight(0.8f)
        )
        
        // On the last page: feedback and finish buttons
        if (!state.canScrollForward){
            // This block and the one below test opposite conditions, so only one set of buttons
            // shows at a time.
            Row (
                verticalAlignment = Alignment.CenterVertically
            ){
                Button(
                    onClick = onFeedback,
                    colors = ButtonDefaults.buttonColors(containerColor = MaterialTheme.colorScheme.onSurface),
                    content = ComposableSingletonsOnBoardingComponents.feedbackButtonContent
                )
                Spacer(modifier = Modifier.width(8.dp))
                TextButton(
                    onClick = onFinish,
                    colors = ButtonDefaults.textButtonColors(contentColor = MaterialTheme.colorScheme.onSurface),
                    content = ComposableSingletonsOnBoardingComponents.startButtonContent
                )
            }
            
        }

        // Otherwise: go to the next page
        if (state.canScrollForward){
            TextButton(
                onClick = {
                    scope.launch {
                        // Moves one page ahead. For example, with four pages it goes from page 2
                        // to 3, where canScrollForward becomes false and the footer switches to
                        // the feedback and finish buttons.
                        state.animateScrollToPage(state.currentPage+1)
                    }
                },
                colors = ButtonDefaults.textButtonColors(contentColor = MaterialTheme.colorScheme.onSurface),
                content = ComposableSingletonsOnBoardingComponents.nextButtonContent
            )
        }
    }
}

@Composable
fun OnBoardingPagerItem(
    onBoardingItem: OnBoardingItem,
    modifier: Modifier = Modifier
){
    Column(
        modifier = modifier.fillMaxSize(),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Center
    ) {
        // Loads the image string asynchronously, and Fit scales it to its bounds without cropping.
        // It has no content description, so accessibility services read no label for it.
        AsyncImage(
            model = onBoardingItem.image,
            contentDescription = null,
            contentScale = ContentScale.Fit
        )

        Column(
            modifier = Modifier
                .padding(24.dp)
        ) {
            // A line height equal to the 28 sp font size keeps wrapped titles tightly spaced.
            Text(
                text = onBoardingItem.title,
                modifier = Modifier.fillMaxWidth(),
                fontSize = 28.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                lineHeight = 28.sp
            )
            Text(
                text = onBoardingItem.subTitle,
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                lineHeight = 16.sp
            )
        }
    }
}
