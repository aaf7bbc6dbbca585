/*
 * Reads and writes TrackedHabit rows and the TrackedDay rows keyed to them by habitId, through
 * Room with RxJava wrappers. Compound operations are built in the interface from single-statement
 * queries. The delete-with-days and update-with-days paths clear a habit's days through
 * deleteOldHabitDays before touching the habit itself. Their Single wrappers defer that work until
 * subscription. The restore path empties both tables and reinserts whole lists.
 */
package com.jalnelin.android.database.DAO

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import com.jalnelin.android.database.entity.TrackedDay
import com.jalnelin.android.database.entity.TrackedHabit
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import java.sql.Date

@Dao
interface TrackedHabitDAO {

    @Query("SELECT * FROM TrackedHabit")
    fun getTrackedHabits(): Single<List<TrackedHabit>>

    @Query("SELECT * FROM TrackedHabit where TrackedHabit.id = :habitId")
    fun getTrackedHabitById(habitId: Long): Maybe<TrackedHabit>

    @Query("delete from TrackedHabit where id = :habitId")
    fun deleteTrackedHabit(habitId: Long?): Int

    /**
     * Highest ordering in use; SQL max over an empty table gives NULL, so a caller deriving the
     * next ordering must handle that case.
     */
    @Query("select max(TrackedHabit.ordering) from TrackedHabit")
    fun getLastOrderingNumber(): Maybe<Long>

    @Query("delete from TrackedDay where habitId = :habitId")
    fun deleteOldHabitDays(habitId: Long?)

    /**
     * Deletes the habit's TrackedDay rows first, then the habit. Returns the number of
     * TrackedHabit rows removed: 0 when the id matches no row or is null, since = NULL matches
     * nothing.
     */
    private fun deleteTrackedHabitWithTrackedDaysTransaction(habitId: Long?): Int {
        deleteOldHabitDays(habitId)
        return deleteTrackedHabit(habitId)
    }

    /**
     * The delete runs only when the Single is subscribed, on the subscribing thread, and the
     * Single then emits the count.
     */
    fun deleteTrackedHabitWithTrackedDays(habitId: Long?): Single<Int> {
        return Single.create {
            it.onSuccess(deleteTrackedHabitWithTrackedDaysTransaction(habitId))
        }
    }

    /**
     * Removes one marked day; habitId and day together form TrackedDay's primary key, so at most
     * one row matches.
     */
    @Query("delete from TrackedDay where habitId=:habitId and day=:day")
    fun deleteTrackedDay(habitId: Long, day: Date): Completable


    /**
     * Updates the row whose primary key equals trackedHabit.id and returns how many rows changed,
     * 0 if none.
     */
    @Update(entity = TrackedHabit::class)
    fun updateTrackedHabit(trackedHabit: TrackedHabit): Int

    @Update(entity = TrackedHabit::class)
    fun updateOnlyTrackedHabit(trackedHabit: TrackedHabit): Single<Int>


    /**
     * Changes only the title column of one habit, leaving its other stored fields as they are.
     */
    @Query("update TrackedHabit set title=:title where id=:habitId")
    fun updateTrackedHabit(habitId: Long, title: String)

    @Insert
    fun insertTrackedDaysAll(trackedDays: List<TrackedDay>)

    @Query("delete from TrackedHabit")
    fun deleteAllTrackedHabit()

    @Query("delete from TrackedDay")
    fun deleteAllTrackedDay()

    /**
     * Replaces a habit's days and saves the habit in one transaction, so a failure rolls back both
     * steps. Each Long becomes java.sql.Date(it), read as milliseconds since the epoch; for
     * example, 0 maps to the epoch start. trackedHabit.id must be non-null whenever trackedDays is
     * non-empty, or the !! throws and the transaction rolls back.
     */
    @Transaction
    fun updateTrackedHabitWithTrackedDaysTransaction(
        trackedHabit: TrackedHabit,
        trackedDays: List<Long>
    ): Int {
        deleteOldHabitDays(trackedHabit.id)
        trackedDays.forEach { insertTrackedDay(TrackedDay(trackedHabit.id!!, Date(it))) }
        return updateTrackedHabit(trackedHabit)
    }

    /**
     * Deferred wrapper: the transaction runs when subscribed, and the Single emits the updated-row
     * count.
     */
    fun updateTrackedHabitWithTrackedDays(
        trackedHabit: TrackedHabit,
        trackedDays: List<Long>
    ): Single<Int> {
        return Single.create {
            it.onSuccess(
                updateTrackedHabitWithTrackedDaysTransaction(
                    trackedHabit,
                    trackedDays
                )
            )
        }
    }

    @Query("select * from TrackedDay where habitId==:habitId")
    fun getTrackedDaysByHabitId(habitId: Long?): Single<List<TrackedDay>>

    /**
     * Fetches days for several habits in one query, matching habitId against the whole list.
     */
    @Query("select * from TrackedDay where habitId in (:habitIds)")
    fun getTrackedDaysByHabitsId(habitIds: List<Long>): Single<List<TrackedDay>>

    @Query("select * from TrackedDay")
    fun getTrackedDays(): Single<List<TrackedDay>>

    @Query("SELECT * FROM TrackedHabit")
    fun updateTrackedDay(): Single<List<TrackedHabit>>

    @Insert
    fun insert(trackedHabit: TrackedHabit): Single<Long>

    @Insert
    fun insertTrackedHabitsAll(trackedHabit: List<TrackedHabit>)

    @Insert
    fun insertTrackedDay(trackedDays: TrackedDay)

    @Insert
    fun insertTrackedDays(trackedDays: List<TrackedDay>): Completable

    @Insert(entity = TrackedDay::class)
    fun insertTrackedDayWithCallback(trackedDays: TrackedDay): Completable

    /**
     * Wipes both tables, then reinserts the given habits and days in one transaction. Each habit
     * must have a non-null id because the loop dereferences it. Inserting with those ids keeps
     * them, so the restored days still line up with their habits.
     */
    @Transaction
    fun restoreQuote(
        trackedHabits: List<TrackedHabit>,
        trackedDays: List<TrackedDay>
    ) {
        deleteAllTrackedHabit()
        deleteAllTrackedDay()
        trackedHabits.forEach {
            updateTrackedHabit(it.id!!, it.title)
        }
        insertTrackedHabitsAll(trackedHabits)
        insertTrackedDaysAll(trackedDays)
    }
}
