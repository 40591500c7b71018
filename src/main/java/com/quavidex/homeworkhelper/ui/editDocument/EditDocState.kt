/*
 * Edit-document screen states, each with an optional mutable message.
 */
package com.quavidex.homeworkhelper.ui.editDocument

/**
 * Constants are singletons, so a message set on one is seen everywhere.
 */
enum class EditDocState(var message:String? = null){
    IDLE,LOADING,DELETED,UPDATED,DOWNLOADED,ERROR
}
