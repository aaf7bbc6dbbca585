/*
 * Carries out the VotingDAO operations against the Voting and VotingAnswers tables. The
 * constructor prepares three entity adapters (insert-or-ignore, delete by id, full-row update by
 * id) and three shared UPDATE statements. Each single-statement write binds its arguments, runs in
 * its own transaction and releases any shared statement afterward. Dates move between
 * java.sql.Date fields and nullable long timestamps through DateConverter, while finishDate is
 * kept as text. The two reads return a Maybe that queries when subscribed and maps at most one row
 * into a Voting.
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

import com.jalnelin.android.database.conventers.DateConverter;
import com.jalnelin.android.database.entity.Voting;

import io.reactivex.Maybe;

import java.sql.Date;
import java.util.concurrent.Callable;

public final class VotingDAO_Impl implements VotingDAO {
  private final RoomDatabase __db;

  /**
   * Uses INSERT OR IGNORE, so a voting whose key already exists keeps the stored row and the new
   * one is skipped silently.
   */
  private final EntityInsertionAdapter<Voting> __insertionAdapterOfVoting;

  private final EntityDeletionOrUpdateAdapter<Voting> __deletionAdapterOfVoting;

  /**
   * Rewrites every column of the row whose id equals the entity's id. UPDATE OR ABORT makes a
   * constraint failure throw and undo this statement.
   */
  private final EntityDeletionOrUpdateAdapter<Voting> __updateAdapterOfVoting;

  private final SharedSQLiteStatement __preparedStmtOfSetChosenAnswer;

  private final SharedSQLiteStatement __preparedStmtOfIncrementChooseAnswer;

  private final SharedSQLiteStatement __preparedStmtOfRestoreVoting;

  public VotingDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfVoting = new EntityInsertionAdapter<Voting>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR IGNORE INTO `Voting` (`id`,`question`,`duration`,`description`,`finishDate`,`answerIndex`,`votesNumber`,`lastAnswerDate`) VALUES (?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Voting value) {
        stmt.bindLong(1, value.id);
        if (value.question == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.question);
        }
        stmt.bindLong(3, value.duration);
        if (value.description == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.description);
        }
        if (value.finishDate == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.finishDate);
        }
        stmt.bindLong(6, value.answerIndex);
        stmt.bindLong(7, value.votesNumber);
        // lastAnswerDate becomes a nullable Long here, and when the converter returns null the
        // column is bound as NULL rather than a number.
        final Long _tmp;
        _tmp = DateConverter.toTimestamp(value.lastAnswerDate);
        if (_tmp == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp);
        }
      }
    };
    this.__deletionAdapterOfVoting = new EntityDeletionOrUpdateAdapter<Voting>(__db) {
      @Override
      public String createQuery() {
        return "DELETE FROM `Voting` WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Voting value) {
        stmt.bindLong(1, value.id);
      }
    };
    this.__updateAdapterOfVoting = new EntityDeletionOrUpdateAdapter<Voting>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `Voting` SET `id` = ?,`question` = ?,`duration` = ?,`description` = ?,`finishDate` = ?,`answerIndex` = ?,`votesNumber` = ?,`lastAnswerDate` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Voting value) {
        stmt.bindLong(1, value.id);
        if (value.question == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.question);
        }
        stmt.bindLong(3, value.duration);
        if (value.description == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.description);
        }
        if (value.finishDate == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.finishDate);
        }
        stmt.bindLong(6, value.answerIndex);
        stmt.bindLong(7, value.votesNumber);
        final Long _tmp;
        _tmp = DateConverter.toTimestamp(value.lastAnswerDate);
        if (_tmp == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp);
        }
        // id is bound twice: once as the new value in SET and again at position 9 for the WHERE
        // match, so the row keeps the same id.
        stmt.bindLong(9, value.id);
      }
    };
    this.__preparedStmtOfSetChosenAnswer = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE Voting SET answerIndex = ?, lastAnswerDate = ? WHERE id = ?";
        return _query;
      }
    };
    this.__preparedStmtOfIncrementChooseAnswer = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // votingId and orderIndex appear twice, once for the subquery that reads the current count
        // and once for the outer WHERE, which is why incrementChooseAnswer binds four arguments.
        final String _query = "UPDATE VotingAnswers SET votes = (SELECT votes + 1 FROM VotingAnswers WHERE votingId = ? AND orderIndex = ?) WHERE votingId = ? AND orderIndex = ? ";
        return _query;
      }
    };
    this.__preparedStmtOfRestoreVoting = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Only answerIndex and lastAnswerDate are parameters; the subquery chooses the target,
        // which is the voting with the smallest lastAnswerDate.
        final String _query = "UPDATE Voting SET answerIndex = ?, lastAnswerDate = ? WHERE id = (SELECT id  FROM Voting order by lastAnswerDate LIMIT 1) ";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(Voting Voting) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfVoting.insert(Voting);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(Voting Voting) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __deletionAdapterOfVoting.handle(Voting);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateVoting(Voting Voting) {
    // handle returns the number of rows changed, which is 0 when no voting has this id. Returning
    // inside try still lets finally end the transaction after it has been marked successful.
    int _total = 0;
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      _total +=__updateAdapterOfVoting.handle(Voting);
      __db.setTransactionSuccessful();
      return _total;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void insertVotingAnswer(final long votingId, final int answerIndex, final Voting voting) {
    // The outer transaction makes updateVoting and incrementChooseAnswer commit together. Each of
    // them starts its own transaction nested inside this one, so an exception in the increment
    // also undoes the voting update.
    __db.beginTransaction();
    try {
      VotingDAO.super.insertVotingAnswer(votingId, answerIndex, voting);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void setChosenAnswer(long id, int answerIndex, Date lastAnswerDate) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetChosenAnswer.acquire();
    int _argIndex = 1;
    // Arguments are bound in placeholder order (answerIndex, lastAnswerDate, id), which differs
    // from the parameter order. A date the converter maps to null is stored as NULL.
    _stmt.bindLong(_argIndex, answerIndex);
    _argIndex = 2;
    final Long _tmp;
    _tmp = DateConverter.toTimestamp(lastAnswerDate);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, _tmp);
    }
    _argIndex = 3;
    _stmt.bindLong(_argIndex, id);
    __db.beginTransaction();
    try {
      // A missing id updates nothing and raises no error, because the changed-row count is
      // dropped.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetChosenAnswer.release(_stmt);
    }
  }

  @Override
  public void incrementChooseAnswer(long votingId, int orderIndex) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfIncrementChooseAnswer.acquire();
    int _argIndex = 1;
    // For example, votingId 3, orderIndex 1 and a stored count of 4 make the statement read 4 and
    // write 5 to that one row.
    _stmt.bindLong(_argIndex, votingId);
    _argIndex = 2;
    _stmt.bindLong(_argIndex, orderIndex);
    _argIndex = 3;
    _stmt.bindLong(_argIndex, votingId);
    _argIndex = 4;
    _stmt.bindLong(_argIndex, orderIndex);
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfIncrementChooseAnswer.release(_stmt);
    }
  }

  @Override
  public void restoreVoting(int answerIndex, Date lastAnswerDate) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfRestoreVoting.acquire();
    // No id is bound here. With an empty Voting table the subquery yields NULL, id = NULL matches
    // no row, and nothing changes.
    int _argIndex = 1;
    _stmt.bindLong(_argIndex, answerIndex);
    _argIndex = 2;
    final Long _tmp;
    _tmp = DateConverter.toTimestamp(lastAnswerDate);
    if (_tmp == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindLong(_argIndex, _tmp);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRestoreVoting.release(_stmt);
    }
  }

  @Override
  public Maybe<Voting> getCurrentVoting() {
    // Sorts ascending on finishDate, which is stored as text, so the earliest value by string
    // comparison is taken and a NULL finishDate sorts first.
    final String _sql = "SELECT * FROM Voting  order by finishDate limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Maybe.fromCallable(new Callable<Voting>() {
      @Override
      public Voting call() throws Exception {
        // The query runs on each subscription, not when this method is called.
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfQuestion = CursorUtil.getColumnIndexOrThrow(_cursor, "question");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfFinishDate = CursorUtil.getColumnIndexOrThrow(_cursor, "finishDate");
          final int _cursorIndexOfAnswerIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "answerIndex");
          final int _cursorIndexOfVotesNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "votesNumber");
          final int _cursorIndexOfLastAnswerDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastAnswerDate");
          final Voting _result;
          // With no row the callable returns null, which makes the Maybe complete without a value
          // instead of emitting one.
          if(_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpQuestion;
            _tmpQuestion = _cursor.getString(_cursorIndexOfQuestion);
            final long _tmpDuration;
            _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final String _tmpFinishDate;
            _tmpFinishDate = _cursor.getString(_cursorIndexOfFinishDate);
            final int _tmpVotesNumber;
            _tmpVotesNumber = _cursor.getInt(_cursorIndexOfVotesNumber);
            // The constructor takes description before duration, unlike the column order, and has
            // no slots for answerIndex or lastAnswerDate, so those two fields are assigned
            // afterwards.
            _result = new Voting(_tmpId,_tmpQuestion,_tmpDescription,_tmpDuration,_tmpFinishDate,_tmpVotesNumber);
            _result.answerIndex = _cursor.getInt(_cursorIndexOfAnswerIndex);
            final Long _tmp;
            // The NULL check keeps a missing timestamp as a null Long, so DateConverter receives
            // null instead of whatever number getLong gives for NULL.
            if (_cursor.isNull(_cursorIndexOfLastAnswerDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfLastAnswerDate);
            }
            _result.lastAnswerDate = DateConverter.toDate(_tmp);
          } else {
            _result = null;
          }
          return _result;
        } finally {
          _cursor.close();
        }
      }

      // The statement is released only on garbage collection, because repeated subscriptions reuse
      // it.
      @Override
      protected void finalize() {
        _statement.release();
      }
    });
  }

  @Override
  public Maybe<Voting> getLastVoting() {
    // Rows without lastAnswerDate are excluded, and ascending order picks the smallest stored
    // timestamp. When no voting has a date, the Maybe completes empty.
    final String _sql = "SELECT * FROM Voting WHERE lastAnswerDate IS NOT NULL  order by lastAnswerDate LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    return Maybe.fromCallable(new Callable<Voting>() {
      @Override
      public Voting call() throws Exception {
        final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
        try {
          final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
          final int _cursorIndexOfQuestion = CursorUtil.getColumnIndexOrThrow(_cursor, "question");
          final int _cursorIndexOfDuration = CursorUtil.getColumnIndexOrThrow(_cursor, "duration");
          final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "description");
          final int _cursorIndexOfFinishDate = CursorUtil.getColumnIndexOrThrow(_cursor, "finishDate");
          final int _cursorIndexOfAnswerIndex = CursorUtil.getColumnIndexOrThrow(_cursor, "answerIndex");
          final int _cursorIndexOfVotesNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "votesNumber");
          final int _cursorIndexOfLastAnswerDate = CursorUtil.getColumnIndexOrThrow(_cursor, "lastAnswerDate");
          final Voting _result;
          if(_cursor.moveToFirst()) {
            final long _tmpId;
            _tmpId = _cursor.getLong(_cursorIndexOfId);
            final String _tmpQuestion;
            _tmpQuestion = _cursor.getString(_cursorIndexOfQuestion);
            final long _tmpDuration;
            _tmpDuration = _cursor.getLong(_cursorIndexOfDuration);
            final String _tmpDescription;
            _tmpDescription = _cursor.getString(_cursorIndexOfDescription);
            final String _tmpFinishDate;
            _tmpFinishDate = _cursor.getString(_cursorIndexOfFinishDate);
            final int _tmpVotesNumber;
            _tmpVotesNumber = _cursor.getInt(_cursorIndexOfVotesNumber);
            _result = new Voting(_tmpId,_tmpQuestion,_tmpDescription,_tmpDuration,_tmpFinishDate,_tmpVotesNumber);
            // Same mapping as getCurrentVoting: answerIndex and lastAnswerDate are set on the
            // fields after construction.
            _result.answerIndex = _cursor.getInt(_cursorIndexOfAnswerIndex);
            final Long _tmp;
            if (_cursor.isNull(_cursorIndexOfLastAnswerDate)) {
              _tmp = null;
            } else {
              _tmp = _cursor.getLong(_cursorIndexOfLastAnswerDate);
            }
            _result.lastAnswerDate = DateConverter.toDate(_tmp);
          } else {
            _result = null;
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
