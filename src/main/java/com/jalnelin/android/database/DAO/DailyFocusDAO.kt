/*
 * Manages DailyFocus rows through Room. Each row is tied to a habit through habitId. Reads and
 * single-row writes come back as RxJava types, while the bulk deletes run synchronously on the
 * calling thread.
 */
package com.jalnelin.android.database.DAO

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.jalnelin.android.database.entity.DailyFocus
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

@Dao
interface DailyFocusDAO {

    @Query("delete from DailyFocus")
    fun deleteAll()

    @Query("select * from DailyFocus order by ordering")
    fun getDailyFocusList(): Single<List<DailyFocus>>

    @Query("select max(DailyFocus.ordering) from DailyFocus")
    fun getLastOrderingNumber(): Maybe<Long>

    /**
     * Matches on habitId, not on DailyFocus's own key, so every focus row for the listed habits is
     * removed.
     */
    @Query("delete  from DailyFocus where habitId in (:habitIds)")
    fun deleteById(habitIds: List<Long>)

    @Insert
    fun insertAll(dailyFocus: DailyFocus)

    /**
     * Returns the new row id; insertAll above inserts the same way but returns nothing.
     */
    @Insert
    fun insert(dailyFocus: DailyFocus): Single<Long>

    @Delete
    fun delete(dailyFocus: DailyFocus): Completable

    @Query("select * from DailyFocus")
    fun getAllDailyFocus(): Maybe<List<DailyFocus>>

    @Query("select * from DailyFocus where habitId == :habitId")
    fun getDailyFocusForHabit(habitId: Long):  Maybe<DailyFocus>

    @Update(entity = DailyFocus::class)
    fun updateDailyFocus(dailyFocus: DailyFocus): Single<Int>
}
