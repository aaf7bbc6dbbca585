/*
 * Runs BookChapter writes against a RoomDatabase. The constructor builds an insertion adapter and
 * a reusable delete statement once. Each method then wraps its single statement in its own
 * transaction, so a failure leaves the table unchanged.
 */
package com.jalnelin.android.database.DAO;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.jalnelin.android.database.entity.BookChapter;

public final class BookChapterDAO_Impl implements BookChapterDAO {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<BookChapter> __insertionAdapterOfBookChapter;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAll;

  public BookChapterDAO_Impl(RoomDatabase __db) {
    this.__db = __db;
    // OR ABORT makes a constraint conflict throw from insert. setTransactionSuccessful in
    // insertAll is then skipped, so endTransaction rolls the row back.
    this.__insertionAdapterOfBookChapter = new EntityInsertionAdapter<BookChapter>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `BookChapter` (`chapterId`,`bookId`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, BookChapter value) {
        // Parameter positions are 1-based and follow the column list above: chapterId goes to 1
        // and bookId to 2.
        stmt.bindLong(1, value.chapterId);
        stmt.bindLong(2, value.bookId);
      }
    };
    this.__preparedStmtOfDeleteAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM BookChapter";
        return _query;
      }
    };
  }

  @Override
  public void insertAll(BookChapter chapter) {
    // Fails fast if called from inside a suspending-transaction context, where blocking calls on
    // this thread are not allowed.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfBookChapter.insert(chapter);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void deleteAll() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // The statement is released after the transaction ends and inside finally, so it goes back
      // for reuse even when the delete throws.
      __preparedStmtOfDeleteAll.release(_stmt);
    }
  }
}
