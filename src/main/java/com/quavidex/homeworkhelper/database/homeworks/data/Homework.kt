/*
 * Room entity for one homework row; the default id of 0 lets inserts get generated keys.
 */
package com.quavidex.homeworkhelper.database.homeworks.data

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity
data class Homework (
    val title: String,
    val documentUrl: String,
    val sourceId : String,
    val date : String,
    @PrimaryKey(autoGenerate = true)
    val id : Int = 0
)
