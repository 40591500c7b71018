/*
 * Contract for storing chat messages by homework id, read once through a suspending call, added
 * to, or observed as LiveData.
 */
package com.quavidex.homeworkhelper.database.messages.repo

import androidx.lifecycle.LiveData
import com.quavidex.homeworkhelper.database.messages.data.Message

interface MessagesRepository {
    suspend fun getNotAsync(homeworkId: Int) : List<Message>
    suspend fun new(homeworkId: Int,message:String, sender:String)
    fun get(homeworkId: Int): LiveData<List<Message>>
}
