/*
 * The enum constants are singletons, so errorState overwrites the one shared message.
 */
package com.quavidex.homeworkhelper.util.screen

enum class ScreenState(var message: String? = null) {
    IDLE, LOADING, SUCCESS, ERROR
}

fun errorState(message: String?) = ScreenState.ERROR.apply { this.message = message }
