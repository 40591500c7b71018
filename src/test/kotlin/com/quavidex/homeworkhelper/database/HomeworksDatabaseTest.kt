/*
 * Checks the Room-backed repositories against a real database under Robolectric. One test tracks a
 * homework through insert, reopen, rename and delete via observed LiveData. The other checks that
 * inserting with an existing id replaces the row, and that 60 messages come back whole and in
 * order.
 */
package com.quavidex.homeworkhelper.database

import android.os.Looper
import androidx.lifecycle.LiveData
import com.quavidex.homeworkhelper.database.homeworks.HomeworksRepositoryImpl
import com.quavidex.homeworkhelper.database.homeworks.data.Homework
import com.quavidex.homeworkhelper.database.messages.MessagesRepositoryImpl
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.LocalDate

@RunWith(RobolectricTestRunner::class)
class HomeworksDatabaseTest {
    private val context = RuntimeEnvironment.getApplication()

    /** Room posts query results to the main Looper from a background thread: idle it until [done] holds. */
    private fun <T> LiveData<T>.await(done: (T?) -> Boolean): T? {
        // The check fails after 500 rounds of idling plus a 10 ms sleep each, which is roughly
        // five seconds.
        repeat(500) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done(value)) return value
            Thread.sleep(10)
        }
        throw AssertionError("LiveData still holds $value")
    }

    @Test
    fun homeworkIsObservedUpdatedDeletedAndKeptAcrossReopening() {
        var db = HomeworksDatabase.getInstance(context)
        var repo = HomeworksRepositoryImpl(db.homeworks())
        // The empty observer keeps the LiveData active. Without an active observer, Room would not
        // run the query, and value would stay null.
        var homeworks = repo.get(6).apply { observeForever {} }
        runBlocking { repo.new("Algebra", "https://files/algebra.pdf", "src_1") }
        val stored = homeworks.await { it?.size == 1 }!!.single()
        // The date is today's ISO string, and the id is whatever the database assigned, taken from
        // the stored row.
        assertEquals(Homework("Algebra", "https://files/algebra.pdf", "src_1", LocalDate.now().toString(), stored.id), stored)
        // Closing and fetching a new instance shows that the row is read back from storage rather
        // than from the old connection.
        db.close()

        db = HomeworksDatabase.getInstance(context)
        repo = HomeworksRepositoryImpl(db.homeworks())
        homeworks = repo.get(6).apply { observeForever {} }
        assertEquals(listOf(stored), homeworks.await { it?.size == 1 })
        runBlocking { repo.update(stored.id, "Geometry") }
        // The wait keys on the title rather than the size, because the size stays 1 across the
        // rename.
        assertEquals(listOf(stored.copy(title = "Geometry")), homeworks.await { it?.firstOrNull()?.title == "Geometry" })
        runBlocking { repo.delete(stored.id) }
        homeworks.await { it == emptyList<Homework>() }
        db.close()
    }

    @Test
    fun insertReplacesTheRowOfItsIdAndAChatComesBackWholeInOrder() {
        val db = HomeworksDatabase.getInstance(context)
        val messages = MessagesRepositoryImpl(db.messages())
        runBlocking {
            // Both rows use id 7, and the second insert leaves Geometry as the title, so the
            // second write replaces the first.
            db.homeworks().insert(Homework("Algebra", "https://files/algebra.pdf", "src_1", "2026-01-01", 7))
            db.homeworks().insert(Homework("Geometry", "https://files/algebra.pdf", "src_1", "2026-01-01", 7))
            assertEquals("Geometry", db.homeworks().getHomeWorkAsDeadData(7).title)

            // Even indices are stored as "user" and odd ones as "assistant", which gives 60
            // alternating chat turns.
            repeat(60) { messages.new(7, "message $it", if (it % 2 == 0) "user" else "assistant") }
            assertEquals(List(60) { "message $it" }, messages.getNotAsync(7).map { it.message })
        }
        // The observed LiveData must return the same 60 messages in the same order as the direct
        // read.
        assertEquals(List(60) { "message $it" }, messages.get(7).apply { observeForever {} }.await { it?.size == 60 }!!.map { it.message })
        db.close()
    }
}
