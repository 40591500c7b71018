/*
 * Holds homework in an in-memory list that starts with three fixed entries and is exposed through
 * one LiveData. Only new changes that list: it appends an entry and posts the list again so
 * observers refresh. Lookups ignore their arguments. get ignores limit, getHomeWork returns one
 * fixed homework that is not in the list, and getHomeWorkAsDeadData returns the first list item.
 * update and delete do nothing, and every entry keeps the default id 0.
 */
package com.quavidex.homeworkhelper.database.homeworks.repo

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.quavidex.homeworkhelper.database.homeworks.data.Homework

class HomeworksRepositoryMock : HomeworksRepository {

    private val list = mutableListOf(
        Homework(
            "Homework Number 1",
            "",
            "",
            "2035/32/67"
        ),
        Homework(
            "Homework Number 2",
            "",
            "",
            "2035/32/67"
        ),
        Homework(
            "Homework Number 3",
            "",
            "",
            "2035/32/67"
        )
    )

    private val liveData = MutableLiveData<List<Homework>>(list)
    private val singleHomeWork = MutableLiveData(
        Homework(
            "Mock Homework",
            "",
            "",
            "2035/32/67"
        )
    )

    override fun get(limit : Int): LiveData<List<Homework>> {
        return liveData
    }

    override fun getHomeWork(id: Int): LiveData<Homework> {
        return singleHomeWork
    }

    override suspend fun getHomeWorkAsDeadData(id: Int): Homework {
        return list[0]
    }

    /**
     * Only the title is kept; documentUrl and sourceId are stored as empty strings.
     */
    override suspend fun new(title: String,documentUrl : String ,sourceId : String) {
        list.add(
            Homework(
                title,
                "",
                "",
                "2035/32/67"
            )
        )
        // Assigning the same list object still notifies observers; setting value must happen on
        // the main thread.
        liveData.value = list
    }

    override suspend fun update(homeworkId: Int, newName: String) {}

    override suspend fun delete(homeworkId: Int) {}
}
