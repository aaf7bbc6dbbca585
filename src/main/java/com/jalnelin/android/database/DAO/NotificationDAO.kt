/*
 * Room data access for the notification table, whose rows keep push settings for one object found
 * by element type and object id. Reads and most writes return RxJava types that run when
 * subscribed; deleteAll and deleteById run at call time and return nothing.
 */
package com.jalnelin.android.database.DAO

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Update
import com.jalnelin.android.database.entity.Notification
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

@Dao
interface NotificationDAO {

    /**
     * With ABORT a conflicting row makes the Single fail instead of overwriting; on success it
     * emits the new row id.
     */
    @Insert(onConflict = OnConflictStrategy.ABORT)
    fun insert(notification: Notification) : Single<Long>

    @Update(onConflict = OnConflictStrategy.REPLACE)
    fun updateNotification(notification: Notification) : Single<Int>

    /**
     * Matches on object id and element type, so the Single emits how many rows changed, zero when
     * no such row exists yet.
     */
    @Query("UPDATE notification SET push_isOn = :pushIsOn, push_frequency = :pushFrequency, push_hour = :pushHour, push_minute = :pushMinute WHERE object_id = :objectId and element_type = :elementType")
    fun updateNotificationValue(elementType: Int, objectId : Long, pushFrequency: Long, pushHour: Int, pushMinute : Int, pushIsOn: Boolean) : Single<Int>

    @Delete
    fun delete(notification: Notification): Completable

    @Query("DELETE FROM notification")
    fun deleteAll()

    /**
     * Deletes the rows of this type whose object id is listed; the other rows stay.
     */
    @Query("DELETE FROM notification WHERE object_id IN (:elementIds) and element_type = :elementType")
    fun deleteById(elementType: Int, elementIds:List<Long>)

    /**
     * Completes empty rather than failing when no row matches.
     */
    @Query("SELECT * FROM notification WHERE object_id = :elementId and element_type = :elementType")
    fun getNotification(elementType: Int, elementId:Long): Maybe<Notification>

    @Query("SELECT * FROM notification WHERE element_type = :elementType")
    fun getNotifications(elementType: Int): Single<List<Notification>>
}
