/*
 * Abstracts homework storage behind one interface with two implementations: one backed by Room and
 * one held in memory. Callers observe the LiveData getters and call the suspend methods from a
 * coroutine.
 */
package com.quavidex.homeworkhelper.database.homeworks.repo

import androidx.lifecycle.LiveData
import com.quavidex.homeworkhelper.database.homeworks.data.Homework

interface HomeworksRepository {
    fun get(limit: Int): LiveData<List<Homework>>
    fun getHomeWork(id : Int) : LiveData<Homework>
    suspend fun getHomeWorkAsDeadData(id : Int) : Homework
    suspend fun new(title : String,documentUrl : String ,sourceId : String)
    suspend fun update(homeworkId: Int, newName: String)
    suspend fun delete(homeworkId: Int)
}
