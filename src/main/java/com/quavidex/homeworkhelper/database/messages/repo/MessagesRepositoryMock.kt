/*
 * In-memory implementation that keeps messages in one mutable list seeded with three entries. It
 * exposes that list directly and through a single shared LiveData, which is re-posted after each
 * addition.
 */
package com.quavidex.homeworkhelper.database.messages.repo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.quavidex.homeworkhelper.database.messages.data.Message

class MessagesRepositoryMock: MessagesRepository{
    /**
     * All seed entries carry homework id 0.
     */
    private val messages = mutableListOf<Message>(
        Message(
            "What's this book about?",
            Message.SENDER_USER,
            0
        ) ,
        Message(
            "Don't look at me like I know the answer. Why are you looking at me? I don't know the answer " +
                    "Don't look at me like I know the answer. Why are you looking at me? I don't know the answer " +
                    "Don't look at me like I know the answer. Why are you looking at me? I don't know the answer",
            Message.SENDER_ASSISTANT,
            0
        ) , Message(
            "Bruh you're not professor Marlowe!!",
            Message.SENDER_USER,
            0
        ),
    )
    /**
     * Starts out holding the same list instance, so observers receive the seed messages right
     * away.
     */
    private val liveData = MutableLiveData<List<Message>>(messages)
    override suspend fun getNotAsync(homeworkId: Int): List<Message> {
        return messages
    }

    override suspend fun new(homeworkId: Int, message: String, sender: String) {
        val newMessage = Message(message,sender,homeworkId)
        messages.add(newMessage)
        // postValue may be called off the main thread, and it republishes the same list object
        // rather than a copy.
        liveData.postValue(messages)
    }

    override fun get(homeworkId: Int): LiveData<List<Message>> {
        return liveData
    }

    fun getMessages() = messages
}
