/*
 * Decides, when a chapter title is tapped, whether to open that chapter's exploration screen at
 * once or hold it behind a lock dialog for users who are not premium. onClick runs the quick
 * checks on the UI thread: whether the chapter is already read, whether the user is premium, and
 * the chapter count. Only when all three point toward limiting does it hand off to
 * checkUserCanClickOnSummary. That method chains up to three Rx queries on the book DAO, each run
 * on the io scheduler and delivered on the main thread. Every callback re-reads the weak activity
 * reference and stops if the activity is gone, and the lock dialog's button leads to
 * showPurchasePage.
 */
package com.jalnelin.android.activity.books_selection;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.jalnelin.android.activity.dialog.JalneLinDialogs;
import com.jalnelin.android.activity.habit_summary.MainUserActivity;
import com.jalnelin.android.activity.user.PurchasePageActivity;
import com.jalnelin.android.database.Book;
import com.jalnelin.android.database.operations.Books;
import com.jalnelin.android.database.operations.RoomDAOFactory;
import com.jalnelin.android.model.book.BookChaptersEntry;
import com.jalnelin.android.model.time.Time;
import com.jalnelin.android.model.user.UserUtils;
import com.jalnelin.android.repository.RepositoryFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.lang.ref.WeakReference;
import java.sql.Date;
import java.util.ArrayList;
import java.util.List;

public class OnChapterTitleClickListener implements View.OnClickListener {
    /**
     * Held weakly so pending Rx callbacks do not keep a closed activity in memory; each use must
     * re-read it and handle null.
     */
    private final WeakReference<MainUserActivity> context;
    private final BookChaptersEntry bookChaptersEntry;
    private final long bookId;
    /**
     * When true, all gating is skipped and the chapter opens directly.
     */
    private final boolean isChapterRead;

    OnChapterTitleClickListener(MainUserActivity context, BookChaptersEntry bookChaptersEntry, long bookId, boolean isChapterRead) {
        this.context = new WeakReference<>(context);
        this.bookChaptersEntry = bookChaptersEntry;
        this.bookId = bookId;
        this.isChapterRead = isChapterRead;
    }

    @Override
    public void onClick(View v) {
        if (context.get() != null) {
            // Gating applies only to an unread chapter of a non-premium user; anyone else falls
            // through to startExploration below.
            if (!isChapterRead && !UserUtils.isUserPremium()) {
                // Books with three or fewer chapters are never limited, for example 3 chapters
                // opens freely and 4 goes to the async check. This repository load runs
                // synchronously on the calling thread.
                boolean shouldLimitUserOpenExploration =
                        RepositoryFactory.getBookChaptersRepository(context.get()).load(bookId).getChapters().size() > 3;

                if (shouldLimitUserOpenExploration) {
                    checkUserCanClickOnSummary();
                    // Returning here keeps the chapter from opening now; the async chain decides
                    // later whether it opens.
                    return;
                }
            }
            context.get().startExploration(bookChaptersEntry, bookId);
        }
    }

    /**
     * Decision order: an unlocked book opens; no books since one month ago opens; otherwise books
     * since yesterday are checked, and the chapter opens only if there are none and fewer than
     * five from the month.
     */
    private void checkUserCanClickOnSummary() {
        final Books mBooks = RoomDAOFactory.getBooks(RepositoryFactory.getBookDao(context.get()));

        mBooks.getBookDao().isBookUnlock(bookId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean isBookUnlocked) {
                        // Re-read on every callback because the query may finish after the
                        // activity was destroyed.
                        MainUserActivity activity = context.get();
                        if (activity == null) {
                            return;
                        }
                        if (isBookUnlocked) {
                            activity.startExploration(bookChaptersEntry, bookId);
                        } else {
                            mBooks.getBookDao().getBooksAfterDate(new Date(Time.oneMonthAgo()))
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .defaultIfEmpty(new ArrayList<>())
                                    .subscribe(new Consumer<List<Book>>() {
                                        @Override
                                        public void accept(final List<Book> lastMonthReadBooks) {
                                            MainUserActivity activity = context.get();
                                            if (activity == null) {
                                                return;
                                            }
                                            // No books in the last month means the user has used
                                            // no free books yet, so the chapter opens.
                                            if (lastMonthReadBooks.isEmpty()) {
                                                activity.startExploration(bookChaptersEntry, bookId);
                                            } else {
                                                //Check for books unlocked since yesterday
                                                mBooks.getBookDao().getBooksAfterDate(new Date(Time.yesterday()))
                                                        .subscribeOn(Schedulers.io())
                                                        .observeOn(AndroidSchedulers.mainThread())
                                                        .defaultIfEmpty(new ArrayList<>())
                                                        .subscribe(new Consumer<List<Book>>() {
                                                            @Override
                                                            public void accept(List<Book> booksReadInInLastDay) {
                                                                MainUserActivity activity = context.get();
                                                                if (activity == null) {
                                                                    return;
                                                                }
                                                                // For example, 0 yesterday and 4 this month opens; 0
                                                                // yesterday and 5 this month shows the dialog
                                                                // listing the 5 monthly books; 1 yesterday always
                                                                // shows the dialog with the "today" wording and
                                                                // yesterday's list.
                                                                if (booksReadInInLastDay.isEmpty() && lastMonthReadBooks.size() < 5) {
                                                                    activity.startExploration(bookChaptersEntry, bookId);
                                                                } else {
                                                                    // A non-empty daily list selects the "today" message
                                                                    // variant, and that list is the one whose first
                                                                    // title is shown.
                                                                    JalneLinDialogs.showLockBookDialog(
                                                                            (Activity) activity,
                                                                            !booksReadInInLastDay.isEmpty(),
                                                                            booksReadInInLastDay.isEmpty() ? lastMonthReadBooks : booksReadInInLastDay,
                                                                            v -> showPurchasePage());
                                                                }
                                                            }
                                                        });

                                            }
                                        }
                                    });
                        }
                    }
                });
    }

    private void showPurchasePage() {
        // Called from the lock dialog's button, while the activity that showed the dialog is still
        // alive.
        context.get().startActivity(new Intent(context.get(), PurchasePageActivity.class));
    }
}
