/*
 * Contract for deciding whether a user may open a habit action, an audiobook or a chapter of a
 * book. Each call receives the user's books keyed by book id and the premium flag, and an
 * implementation either proceeds or shows its own locking or purchase screen.
 */
package com.jalnelin.android.utils.book

import android.app.Activity
import com.jalnelin.android.firestore.models.book.Chapter
import com.jalnelin.android.firestore.models.user_data.BookModel
import com.jalnelin.android.functionalities.main_activity.ui.MainUserActivity

interface BookUnlockingStrategy {
    fun handleUserCanClickOnAction(
        activity: Activity,
        habitId: String,
        userBooks: HashMap<String, BookModel>,
        bookId: String,
        isUserPremium: Boolean,
        positiveAction: () -> Unit
    )

    fun handleUserCanClickOnAudiobook(
        activity: Activity,
        userBooks: HashMap<String, BookModel>,
        bookId: String,
        isUserPremium: Boolean,
        positiveAction: () -> Unit
    )

    fun handleUserCanClickOnRead(
        activity: MainUserActivity,
        chapter: Chapter,
        isChapterRead: Boolean,
        userBooks: HashMap<String, BookModel>,
        bookId: String,
        isUserPremium: Boolean,
        positiveAction: () -> Unit
    )
}
