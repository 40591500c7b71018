/*
 * Defines the Room database, at schema version 1, that holds the Homework and Message tables and
 * hands out a DAO for each. Callers get an instance from getInstance and then use homeworks() or
 * messages().
 */
package com.quavidex.homeworkhelper.database

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.quavidex.homeworkhelper.database.homeworks.data.Homework
import com.quavidex.homeworkhelper.database.homeworks.data.HomeworksDao
import com.quavidex.homeworkhelper.database.messages.data.Message
import com.quavidex.homeworkhelper.database.messages.data.MessagesDao

/**
 *   This Database wraps :
 *
 * [Homeworks, Messages]
 * */

@Database(
    entities = [Homework::class, Message::class],
    version = 1
)
abstract class HomeworksDatabase : RoomDatabase() {

    abstract fun homeworks(): HomeworksDao
    abstract fun messages(): MessagesDao

    companion object {
        /**
         * Each call builds a new database object backed by the file named "homeworks"; this method
         * does not cache it.
         */
        fun getInstance(context: Context): HomeworksDatabase {
            return Room
                .databaseBuilder(
                    context, HomeworksDatabase::class.java,
                    "homeworks"
                )
                .build()
        }
    }
}
