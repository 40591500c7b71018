/*
 * Room access to the message table: reads of one homework's messages in insertion order, as
 * LiveData or as a one-shot suspend list, plus an insert that uses REPLACE.
 */
package com.quavidex.homeworkhelper.database.messages.data

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface MessagesDao {
    /**
     * Ordering by id keeps the chat order, because generated ids rise with each insert.
     */
    @Query("SELECT * FROM message WHERE homeworkId = :homeworkId ORDER BY id")
    fun getAllMessages(homeworkId : Int): LiveData<List<Message>>

    @Query("SELECT * FROM message WHERE homeworkId = :homeworkId ORDER BY id")
    suspend fun getAllMessagesNotAsync(homeworkId : Int): List<Message>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(message: Message)
}
