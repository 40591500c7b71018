package com.quavidex.homeworkhelper.util.screen

/**
 * Navigation routes; the screens that show one homework take its id in the route.
 */
sealed class Screen(val route: String) {
    data object Home : Screen("home")
    data object Menu : Screen("menu")
    data object Subscriptions : Screen("subscriptions")
    data object DocumentChat : Screen("document_chat/{id}")
    data object EditDocument : Screen("edit_document/{id}")

    /**
     * For example DocumentChat.makeRoute(7) gives "document_chat/7"; routes without {id} are
     * returned unchanged.
     */
    fun makeRoute(id: Int) = route.replace("{id}", id.toString())
}
