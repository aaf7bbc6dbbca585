/*
 * Stores and reads the answer rows of a voting through Room. The constructor builds three
 * statements: an insert-or-replace adapter, a delete adapter that matches on votingId and
 * orderIndex, and one shared UPDATE statement. Each write method then runs its statement inside
 * its own transaction and commits only if no exception escapes. getAnswersForVoting binds its
 * query when it is called but reads the database only when the returned Maybe is subscribed.
 */
package com.jalnelin.android.database.DAO;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jalnelin.android.database.entity.VotingAnswers;

import io.reactivex.Maybe;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class VotingAnswersDAO_Impl implements VotingAnswersDAO {
  private final RoomDatabase __db;

  /**
   * Writes with INSERT OR REPLACE, so an answer whose key conflicts with a stored row replaces
   * that row's text and votes instead of failing.
   */
  private final EntityInsertionAdapter<VotingAnswers> __insertionAdapterOfVotingAnswers;

  private final EntityDeletionOrUpdateAdapter<VotingAnswers> __deletionAdapterOfVotingAnswers;

  private final SharedSQLiteStatement __preparedStmtOfUpdateVotingAnswerData;

  public VotingAnswersDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVotingAnswers = new EntityInsertionAdapter<VotingAnswers>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `VotingAnswers` (`votingId`,`orderIndex`,`text`,`votes`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VotingAnswers value) {
        stmt.bindLong(1, value.votingId);
        stmt.bindLong(2, value.orderIndex);
        // A null text is stored as SQL NULL, because bindString does not accept null.
        if (value.text == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.text);
        }
        stmt.bindLong(4, value.votes);
      }
    };
    this.__deletionAdapterOfVotingAnswers = new EntityDeletionOrUpdateAdapter<VotingAnswers>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `VotingAnswers` WHERE `votingId` = ? AND `orderIndex` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, VotingAnswers value) {
        stmt.bindLong(1, value.votingId);
        stmt.bindLong(2, value.orderIndex);
      }
    };
    this.__preparedStmtOfUpdateVotingAnswerData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE VotingAnswers SET text = ?, votes = ? WHERE votingId = ? and orderIndex = ?";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(VotingAnswers answer) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfVotingAnswers.insert(answer);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(VotingAnswers answer) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfVotingAnswers.handle(answer);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  /**
   * Wraps the interface's default insertOrUpdate in one transaction so all of its writes commit or
   * roll back together; any transactions begun by the methods it calls nest inside this one.
   */
  @Override
  public void insertOrUpdate(final VotingAnswers answer) {
    __db.beginTransaction();
    try {
      VotingAnswersDAO.super.insertOrUpdate(answer);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateVotingAnswerData(final long votingId, final int orderIndex, final String title,
      final long votes) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired here and released in the finally block after the
    // transaction ends, so it is returned for reuse even when the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateVotingAnswerData.acquire();
    int _argIndex = 1;
    // title fills the text column, and arguments are bound in placeholder order (text, votes,
    // votingId, orderIndex), not in parameter order.
    if (title == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, title);
    }
    _argIndex = 2;
    _stmt.bindLong(_argIndex, votes);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, votingId);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, orderIndex);
    __db.beginTransaction();
    try {
      // The changed-row count is discarded, so a votingId and orderIndex pair with no row changes
      // nothing and reports no error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateVotingAnswerData.release(_stmt);
    }
  }

  @Override
  public Maybe<List<VotingAnswers>> getAnswersForVoting(long votingId) {
    // The query is bound once here, and each subscription to the returned Maybe reruns it against
    // the current table contents.
    final String _sql = "SELECT * FROM VotingAnswers where votingId = ? order by orderIndex";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    _statement.bindLong(_argIndex, votingId);
    return Maybe.fromCallable(new Callable<List<VotingAnswers>>() {
      @Override
      public List<VotingAnswers> call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfVotingId = CursorUtil.getColumnIndexOrThrow(_cursor, "votingId");
          final int _cursorIndexOfOrderIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "orderIndex");
          final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(_cursor, "text");
          final int _cursorIndexOfVotes = CursorUtil.getColumnIndexOrThrow(_cursor, "votes");
          // With no matching rows the loop never runs, and the Maybe emits an empty list rather
          // than completing without a value. For example, rows for votingId 7 stored with
          // orderIndex 2, 0, 1 come back ordered 0, 1, 2.
          final List<VotingAnswers> _result = new ArrayList<VotingAnswers>(_cursor.getCount());
          while(_cursor.moveToNext()) {
            final VotingAnswers _item;
            final long _tmpVotingId;
            _tmpVotingId = _cursor.getLong(_cursorIndexOfVotingId);
            final int _tmpOrderIndex;
            _tmpOrderIndex = _cursor.getInt(_cursorIndexOfOrderIndex);
            final String _tmpText;
            _tmpText = _cursor.getString(_cursorIndexOfText);
            final long _tmpVotes;
            _tmpVotes = _cursor.getLong(_cursorIndexOfVotes);
            _item = new VotingAnswers(_tmpVotingId,_tmpOrderIndex,_tmpText,_tmpVotes);
            _result.add(_item);
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The bound query is released only when the callable is garbage-collected, since it must
      // stay usable for every subscription.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }
}
