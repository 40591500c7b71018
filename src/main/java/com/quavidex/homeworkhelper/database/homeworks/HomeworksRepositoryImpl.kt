/*
 * Implements the homework repository by passing each call to the Room DAO. Queries that return
 * LiveData stay observable, and suspend calls do one-off reads and writes. The only logic of its
 * own is in new, which stamps a date on the homework before inserting it.
 */
package com.quavidex.homeworkhelper.database.homeworks

import android.os.Build
import androidx.lifecycle.LiveData
import com.quavidex.homeworkhelper.database.homeworks.data.Homework
import com.quavidex.homeworkhelper.database.homeworks.data.HomeworksDao
import com.quavidex.homeworkhelper.database.homeworks.repo.HomeworksRepository
import java.time.LocalDate

class HomeworksRepositoryImpl(private val homeworksDao : HomeworksDao) : HomeworksRepository {

    override fun get(limit: Int): LiveData<List<Homework>> {
        return homeworksDao.getHomeworks(limit)
    }

    override fun getHomeWork(id: Int): LiveData<Homework> {
        return homeworksDao.getHomeWork(id)
    }

    override suspend fun getHomeWorkAsDeadData(id: Int): Homework {
        return homeworksDao.getHomeWorkAsDeadData(id)
    }

    override suspend fun new(title: String,documentUrl : String,sourceId : String) {

        // The id is left at its default of 0, which autoGenerate treats as unset, so Room assigns
        // the next key.
        val newHomework = Homework(
            title = title,
            documentUrl = documentUrl,
            sourceId = sourceId,
            date = getDate()
        )

        homeworksDao.insert(newHomework)

    }

    override suspend fun update(homeworkId: Int, newName: String) {
        homeworksDao.updateName(homeworkId,newName)
    }

    override suspend fun delete(homeworkId: Int) {
        homeworksDao.delete(homeworkId)
    }

    /**
     * On API 26 and above this returns today's date in ISO yyyy-MM-dd form. On older versions the
     * date column gets the literal text "Homework" instead.
     */
    private fun getDate(): String {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            LocalDate.now().toString()
        }else "Homework"
    }
}
