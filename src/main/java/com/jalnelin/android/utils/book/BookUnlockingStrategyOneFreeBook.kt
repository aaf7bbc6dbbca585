/*
 * Routes a user's tap on an audiobook, a chapter to read or a habit action through one shared
 * check of the book's status. All three overrides ignore their extra arguments (chapter, read
 * flag, habit id) and pass the rest to userClickOnBook. That method asks BookUtils.getBookStatus
 * for the book, then runs the action, opens the purchase page, or asks the user to confirm
 * unlocking this book.
 */
package com.jalnelin.android.utils.book

import android.app.Activity
import com.jalnelin.android.firestore.models.book.Chapter
import com.jalnelin.android.firestore.models.user_data.BookModel
import com.jalnelin.android.firestore.utils.BookHabitChapterUtils
import com.jalnelin.android.functionalities.dialog.JalneLinDialogs
import com.jalnelin.android.functionalities.main_activity.ui.MainUserActivity
import com.jalnelin.android.utils.PurchaseUtils

/**
The one free book strategy lets a non-premium user unlock a single book of their choice;
free books are always open and all the rest are locked.
 */
class BookUnlockingStrategyOneFreeBook : BookUnlockingStrategy {
    override fun handleUserCanClickOnAudiobook(
        activity: Activity,
        userBooks: HashMap<String, BookModel>,
        bookId: String,
        isUserPremium: Boolean,
        positiveAction: () -> Unit,
    ) = userClickOnBook(activity, userBooks, bookId, isUserPremium, positiveAction)

    override fun handleUserCanClickOnRead(
        activity: MainUserActivity,
        chapter: Chapter,
        isChapterRead: Boolean,
        userBooks: HashMap<String, BookModel>,
        bookId: String,
        isUserPremium: Boolean,
        positiveAction: () -> Unit,
    ) {
        userClickOnBook(activity, userBooks, bookId, isUserPremium, positiveAction)
    }

    override fun handleUserCanClickOnAction(
        activity: Activity,
        habitId: String,
        userBooks: HashMap<String, BookModel>,
        bookId: String,
        isUserPremium: Boolean,
        positiveAction: () -> Unit,
    ) = userClickOnBook(activity, userBooks, bookId, isUserPremium, positiveAction)

    /**
     * A LOCKED book never runs positiveAction and only leads to the purchase page; for
     * READY_TO_UNLOCK the action runs only if the user confirms in the dialog.
     */
    private fun userClickOnBook(
        activity: Activity,
        userBooks: HashMap<String, BookModel>,
        bookId: String,
        isUserPremium: Boolean,
        positiveAction: () -> Unit,
    ) {
        when (BookUtils.getBookStatus(bookId, userBooks, isUserPremium)) {
            BookUtils.BookStatus.LOCKED -> {
                PurchaseUtils.showPurchasePage(activity)
            }
            BookUtils.BookStatus.UNLOCKED -> {
                positiveAction()
            }
            BookUtils.BookStatus.READY_TO_UNLOCK -> {
                // On confirm, positiveAction runs before BookHabitChapterUtils.unlockBook is
                // called for this bookId; if the dialog is dismissed, neither happens.
                JalneLinDialogs.showUnlockBookConfirmationDialog(activity) { _, _ ->
                    positiveAction()
                    BookHabitChapterUtils.unlockBook(activity, bookId)
                }
            }
            else -> {}
        }
    }
}
