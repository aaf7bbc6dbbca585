/*
 * Declares book storage. Lookups and id lists come back as RxJava Maybe, and yes/no checks as
 * Single. getAll, insertAll, delete and deleteAll return plain values and run synchronously.
 */
package com.jalnelin.android.database.DAO;

import com.jalnelin.android.database.Book;

import io.reactivex.Maybe;
import io.reactivex.Single;

import java.sql.Date;
import java.util.List;

public interface BookDao {

    List<Book> getAll();

    Maybe<List<Book>> getAudiobooksByIds(List<Long> bookIds);

    Maybe<Book> getById(Long id);

    void insertAll(Book book);

    void delete(Book book);

    void deleteAll();

    Maybe<List<Long>> getAllAudiobookIds();

    Single<Boolean> isBookUnlock(long id);

    Single<Boolean> isAudiobook(long id);

    Maybe<List<Book>> getBooksAfterDate(Date today_date);

}
