/*
 * Declares the Room queries on the homework table. LiveData reads emit again whenever the table
 * changes, and suspend variants do one-shot reads and writes by id.
 */
package com.quavidex.homeworkhelper.database.homeworks.data

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface HomeworksDao {

    /**
     * Returns the newest rows first, because ids grow with each insert; limit caps the count.
     */
    @Query("SELECT * FROM homework ORDER BY id DESC LIMIT :limit")
    fun getHomeworks(limit : Int): LiveData<List<Homework>>

    @Query("SELECT * FROM homework WHERE id = :id")
    fun getHomeWork(id: Int): LiveData<Homework>

    @Query("SELECT * FROM homework WHERE id = :id")
    suspend fun getHomeWorkAsDeadData(id: Int): Homework

    /**
     * REPLACE overwrites any row with the same id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(homework: Homework)

    @Query("UPDATE homework SET title = :newTitle WHERE id = :homeworkId")
    suspend fun updateName(homeworkId: Int, newTitle: String)

    @Query("DELETE FROM homework WHERE id = :id")
    suspend fun delete(id: Int)

}
