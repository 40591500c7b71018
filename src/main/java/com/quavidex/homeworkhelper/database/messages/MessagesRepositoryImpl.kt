/*
 * Implements the message repository over the Room DAO. get returns an observable list for one
 * homework, getNotAsync returns a one-off snapshot, and new builds a Message and inserts it.
 */
package com.quavidex.homeworkhelper.database.messages

import androidx.lifecycle.LiveData
import com.quavidex.homeworkhelper.database.messages.data.Message
import com.quavidex.homeworkhelper.database.messages.data.MessagesDao
import com.quavidex.homeworkhelper.database.messages.repo.MessagesRepository

class MessagesRepositoryImpl(private val messagesDao: MessagesDao) : MessagesRepository {
    override fun get(homeworkId: Int): LiveData<List<Message>> {
        return messagesDao.getAllMessages(homeworkId)
    }

    override suspend fun getNotAsync(homeworkId: Int): List<Message> {
        return messagesDao.getAllMessagesNotAsync(homeworkId)
    }

    override suspend fun new(homeworkId: Int, message: String, sender: String) {

        // The arguments follow the constructor order text, sender, homeworkId; the default id of 0
        // makes Room generate a key.
        val messageObj = Message(message, sender, homeworkId)

        messagesDao.insert(messageObj)

    }
}
