/*
 * Declares BookInfo writes and reads keyed by book id. Favorite flags and visit dates are upserted
 * by the defaults below, which call an insert-or-ignore and then an update.
 */
package com.jalnelin.android.database.DAO;

import io.reactivex.Maybe;
import io.reactivex.Single;

import java.sql.Date;
import java.util.List;

public interface BookInfoDAO {

    /**
     * The insert-or-ignore creates the row when it is missing, and the update then sets the flag
     * on an existing row too. Calling only the update would change nothing for a book with no row
     * yet.
     */
    default void insertUpdateBookIsFavorite(long bookId, boolean isFavorite) {
        insertOrIgnoreBookIsFavorite(bookId, isFavorite);
        updateBookIsFavorite(bookId, isFavorite);
    }

    default void insertUpdateBookVisitTime(long bookId, Date dateVisited) {
        // A first visit creates the row as not favorite. For an existing row, the following update
        // touches only lastVisitDate, so its favorite flag is kept.
        insertOrIgnoreBookVisitTime(bookId, dateVisited, false);
        updateBookVisitTime(bookId, dateVisited);
    }


    void insertOrIgnoreBookIsFavorite(long bookId, boolean isFavorite);

    void updateBookIsFavorite(long bookId, boolean isFavorite);

    void insertOrIgnoreBookVisitTime(long bookId, Date dateVisited, boolean isFavorite);

    void updateBookVisitTime(long bookId, Date dateVisited);


    Single<Boolean> isBookFavorite(long bookId, boolean isFavorite);

    Maybe<List<Long>> getLastVisitedBookIds();

    Maybe<List<Long>> getFavoriteBooks(boolean isFavorite);
}
