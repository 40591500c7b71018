/*
 * Room entity for one chat message. The message is tied to a homework through homeworkId, and its
 * sender role is stored as text. The companion object holds the three sender role strings and a
 * fixed sample conversation of three messages for homework 0.
 */
package com.quavidex.homeworkhelper.database.messages.data

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class Message(
    val message: String,
    @ColumnInfo(collate = ColumnInfo.NOCASE) val sender: String,
    val homeworkId: Int,
    @PrimaryKey(autoGenerate = true)
    val id: Int = 0
) {
    companion object {

        const val SENDER_SYSTEM = "system"
        const val SENDER_USER = "user"
        const val SENDER_ASSISTANT = "assistant"

        /**
         * Builds the sample messages in memory, each with the default id 0.
         */
        fun getFakeList() = listOf<Message>(
            Message(
                message = "What's this book about?",
                sender = SENDER_USER,
                homeworkId = 0
            ),
            Message(
                message = "Don't look at me like I know the answer. Why are you looking at me? I don't know the answer Don't look at me like I know the answer. Why are you looking at me? I don't know the answer Don't look at me like I know the answer. Why are you looking at me? I don't know the answer",
                sender = SENDER_ASSISTANT,
                homeworkId = 0
            ),
            Message(
                message = "Bruh you're not professor Moreau!!",
                sender = SENDER_USER,
                homeworkId = 0
            )
        )
    }
}
