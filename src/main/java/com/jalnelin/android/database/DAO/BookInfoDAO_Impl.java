/*
 * Carries out BookInfo storage on a RoomDatabase with four reusable write statements and three
 * read queries. The two combined upserts open an outer transaction and then call the interface
 * defaults, so the insert-or-ignore and the update commit or roll back together even though each
 * opens its own nested transaction. Read methods bind their arguments at once but run the SQL only
 * when the returned Single or Maybe is subscribed.
 */
package com.jalnelin.android.database.DAO;

import android.database.Cursor;

import androidx.room.EmptyResultSetException;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jalnelin.android.database.conventers.DateConverter;

import io.reactivex.Maybe;
import io.reactivex.Single;

import java.sql.Date;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class BookInfoDAO_Impl implements BookInfoDAO {
  private final RoomDatabase __db;

  private final SharedSQLiteStatement __preparedStmtOfInsertOrIgnoreBookIsFavorite;

  private final SharedSQLiteStatement __preparedStmtOfUpdateBookIsFavorite;

  private final SharedSQLiteStatement __preparedStmtOfInsertOrIgnoreBookVisitTime;

  private final SharedSQLiteStatement __preparedStmtOfUpdateBookVisitTime;

  /**
   * Each SharedSQLiteStatement is built once here and handed out by acquire, so repeated calls can
   * reuse the compiled SQL.
   */
  public BookInfoDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__preparedStmtOfInsertOrIgnoreBookIsFavorite = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "INSERT OR IGNORE INTO BookInfo (bookId, isFavorite) VALUES (?, ?)";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateBookIsFavorite = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE BookInfo SET isFavorite = ? WHERE bookId = ?";
        return _query;
      }
    };
    this.__preparedStmtOfInsertOrIgnoreBookVisitTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "INSERT OR IGNORE INTO BookInfo (bookId, lastVisitDate, isFavorite) VALUES (?, ?, ?)";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateBookVisitTime = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE BookInfo SET lastVisitDate = ? WHERE bookId = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertUpdateBookIsFavorite(long bookId, boolean isFavorite) {
    // The outer transaction spans both steps. If the update throws, endTransaction runs without
    // success and the inserted row is rolled back as well.
    __db.beginTransaction();
    try {
      // BookInfoDAO.super runs the interface default, which calls back into this class's
      // insertOrIgnoreBookIsFavorite and updateBookIsFavorite.
      BookInfoDAO.super.insertUpdateBookIsFavorite(bookId, isFavorite);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertUpdateBookVisitTime(long bookId, Date dateVisited) {
    __db.beginTransaction();
    try {
      BookInfoDAO.super.insertUpdateBookVisitTime(bookId, dateVisited);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertOrIgnoreBookIsFavorite(long bookId, boolean isFavorite) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfInsertOrIgnoreBookIsFavorite.acquire();
    // Indexes are 1-based and follow the order of the ? marks. Booleans are stored as integers, so
    // true binds 1 and false binds 0.
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, bookId);
    _argIndex = 2;
    final int _tmp = isFavorite ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    __db.beginTransaction();
    try {
      // OR IGNORE means a row that would break a constraint is skipped without an error, so the
      // update that follows still runs.
      _stmt.executeInsert();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction inside finally, so the pooled statement returns even
      // when the insert throws.
      __preparedStmtOfInsertOrIgnoreBookIsFavorite.release(_stmt);
    }
  }

  @Override
  public void updateBookIsFavorite(long bookId, boolean isFavorite) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateBookIsFavorite.acquire();
    int _argIndex = 1;
    // The value binds before bookId because SET comes before WHERE in the SQL.
    final int _tmp = isFavorite ? 1 : 0;
    _stmt.bindLong(_argIndex, _tmp);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, bookId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateBookIsFavorite.release(_stmt);
    }
  }

  @Override
  public void insertOrIgnoreBookVisitTime(long bookId, Date dateVisited, boolean isFavorite) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfInsertOrIgnoreBookVisitTime.acquire();
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, bookId);
    _argIndex = 2;
    // The date goes through DateConverter. A null result binds SQL NULL, so the new row has no
    // lastVisitDate, and getLastVisitedBookIds leaves such rows out.
    final Long _tmp = DateConverter.toTimestamp(dateVisited);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, _tmp);
    }
    _argIndex = 3;
    final int _tmp_1 = isFavorite ? 1 : 0;
    // This flag only matters when the row is newly inserted. An ignored insert leaves the stored
    // flag as it was.
    _stmt.bindLong(_argIndex, _tmp_1);
    __db.beginTransaction();
    try {
      _stmt.executeInsert();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfInsertOrIgnoreBookVisitTime.release(_stmt);
    }
  }

  @Override
  public void updateBookVisitTime(long bookId, Date dateVisited) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateBookVisitTime.acquire();
    int _argIndex = 1;
    // A null timestamp clears lastVisitDate, which drops the book from getLastVisitedBookIds.
    final Long _tmp = DateConverter.toTimestamp(dateVisited);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, _tmp);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, bookId);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateBookVisitTime.release(_stmt);
    }
  }

  @Override
  public Single<Boolean> isBookFavorite(long bookId, boolean isFavorite) {
    // An aggregate with no GROUP BY returns exactly one row. It holds 1 when any row matches and 0
    // otherwise. For example, two matching rows give count 2, then 2 > 0 is 1, which maps to true.
    final String _sql = "SELECT count(*) > 0 FROM BookInfo WHERE bookId = ? and isFavorite = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, bookId);
    _argIndex = 2;
    final int _tmp = isFavorite ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    // The callable runs on each subscription. Any exception it throws, including
    // EmptyResultSetException, reaches the subscriber as an error.
    return RxRoom.createSingle(new Callable<Boolean>() {
      @Override
      public Boolean call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final Boolean _result;
          if(_cursor.moveToFirst()) {
            final Integer _tmp;
            if (_cursor.isNull(0)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getInt(0);
            }
            // Any non-zero integer maps to true. A NULL column maps to null and then takes the
            // exception path below.
            _result = _tmp == null ? null : _tmp != 0;
          } else {
            _result = null;
          }
          if(_result == null) {
            throw new EmptyResultSetException("Query returned empty result set: " + _statement.getSql());
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        // The pooled query is handed back only when this callable is garbage collected. Until
        // then, every subscription reuses the same bound arguments.
        _statement.release();
      }
    });
  }

  @Override
  public Maybe<List<Long>> getLastVisitedBookIds() {
    // Newest visit comes first. Books whose lastVisitDate is NULL, such as rows created only by
    // the favorite upsert, are excluded.
    final String _sql = "SELECT bookId FROM BookInfo where lastVisitDate IS NOT NULL order by `lastVisitDate` DESC";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // The callable always returns a list, so the Maybe emits a value on success. When there are no
    // visited books, that value is an empty list.
    return Maybe.fromCallable(new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // The capacity is preset from the row count so the list does not grow while rows are
          // added.
          final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Long _item;
            // A NULL bookId becomes a null element instead of being skipped, so the list size
            // always equals the row count.
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getLong(0);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Maybe<List<Long>> getFavoriteBooks(boolean isFavorite) {
    // Sorting is ascending. SQLite puts NULLs first, so favorites never visited come before the
    // oldest visited ones.
    final String _sql = "SELECT bookId FROM BookInfo where isFavorite = ? order by `lastVisitDate` ";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // The boolean is bound as 1 or 0 to match how the write statements store isFavorite.
    final int _tmp = isFavorite ? 1 : 0;
    _statement.bindLong(_argIndex, _tmp);
    return Maybe.fromCallable(new Callable<List<Long>>() {
      @Override
      public List<Long> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          // An empty match still yields an empty list rather than an empty Maybe.
          final List<Long> _result = new ArrayList<Long>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final Long _item;
            if (_cursor.isNull(0)) {
              _item = null;
            } else {
              _item = _cursor.getLong(0);
            }
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
