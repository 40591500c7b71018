/*
 * Holds the title, subtitle and image reference for one onboarding page, with the fixed set of
 * pages on the companion.
 */
package com.quavidex.homeworkhelper.ui.onBoarding

/**
 * As a data class, two items with the same title, subtitle and image compare equal.
 */
data class OnBoardingItem(
    val title:String,
    val subTitle:String,
    val image:String
){
    companion object{
        /**
         * This is a getter, so each read builds a new list of four items in display order. The
         * last item is the page that asks for feedback.
         */
        val items: List<OnBoardingItem> get() = listOf(
            OnBoardingItem(
                title = "Chat with PDFs.",
                subTitle = "Chat with PDFs, get grammar help, and solve homework problems with ease.",
                image = "https://i.ibb.co/FqwM8PB/1.png"
            ),

            OnBoardingItem(
                title = "Conquer Learning's Mount Everest",
                subTitle = "Your AI assistant: Chat, Correct, Conquer with Ease.",
                image = "https://i.ibb.co/JQZSq14/2.png"
            ),

            OnBoardingItem(
                title = "Unlock Your Student Superpower.",
                subTitle = "Chat Smarter, Grammar Guru, Homework Hero - Unleash Your Potential.",
                image = "https://i.ibb.co/x8bBKXN/3.png"
            ),

            OnBoardingItem(
                title = "Help us grow",
                subTitle = "Make Your Mark We Value Your Feedback! Your feedback helps us grow",
                image = "https://i.ibb.co/VpFFKkr/4.png"
            )
        )
    }
}
