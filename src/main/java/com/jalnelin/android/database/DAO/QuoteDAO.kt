/*
 * Stores Quote rows through Room, exposing reads, single inserts and deletes as RxJava types, plus
 * a bulk restore.
 */
package com.jalnelin.android.database.DAO

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import com.jalnelin.android.database.entity.Quote
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

@Dao
interface QuoteDAO {

    @Query("SELECT * FROM Quote")
    fun getQuotes(): Single<List<Quote>>

    @Query("delete from Quote")
    fun deleteAll(): Unit

    @Insert
    fun insert(quote: Quote): Single<Long>

    @Insert
    fun insertQuotes(quotes: List<Quote>): Unit

    @Delete
    fun delete(quote: Quote): Completable

    @Query("select max(Quote.ordering) from Quote")
    fun getLastOrderingNumber(): Maybe<Long>

    /**
     * Swaps the whole table for the given list inside one transaction, so if insertQuotes fails
     * the delete is rolled back and the old quotes remain.
     */
    @Transaction
    fun restoreQuote(quotes: List<Quote>): Unit {
        deleteAll()
        insertQuotes(quotes)
    }
}
