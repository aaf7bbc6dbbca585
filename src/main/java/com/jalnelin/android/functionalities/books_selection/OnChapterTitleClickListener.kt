/*
 * Decides, when a chapter title is clicked, whether the user may open that chapter, and if so runs
 * the supplied positiveAction. It first asks whether the user is premium, and premium users go
 * straight through. For other users it loads their private data and hands it to an unlocking
 * strategy chosen from the account's creation timestamp. Both lookups run on the IO scheduler and
 * deliver their results on the main thread, and errors are only logged.
 */
package com.jalnelin.android.functionalities.books_selection

import android.view.View
import com.jalnelin.android.firestore.UserPrivateRepository
import com.jalnelin.android.firestore.models.book.Chapter
import com.jalnelin.android.functionalities.main_activity.ui.MainUserActivity
import com.jalnelin.android.logger.EventLogger
import com.jalnelin.android.model.user.NewUserUtils
import com.jalnelin.android.utils.book.BookUnlockingLogicFactory
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference

class OnChapterTitleClickListener (
    activity: MainUserActivity,
    private val chapterId: String,
    private val chapter: Chapter,
    private val bookId: String,
    private val positiveAction: () -> Unit,
) : View.OnClickListener {
    /**
     * Held weakly so that a pending click does not keep the activity alive. If the activity is
     * gone, onClick does nothing.
     */
    private val activity = WeakReference(activity)

    override fun onClick(v: View) {
        activity.get()?.let { mainUserActivity ->
            NewUserUtils.isUserPremium()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ userPremium ->
                    if (userPremium) {
                        startExploration()
                    } else {
                        UserPrivateRepository.getUserPrivateData().subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                // If the private data is null, nothing happens and the positive
                                // action is not run.
                                if (it != null) {
                                    // A chapter counts as explored when its id is a key in the
                                    // user's chapters map.
                                    val chapterHasBeenExplored = it.chapters.containsKey(chapterId)
                                    // startExploration is passed in as a callback, so the strategy
                                    // decides whether positiveAction runs.
                                    BookUnlockingLogicFactory
                                        .getBookUnlockingStrategy(it.createdAtTimestamp)
                                        .handleUserCanClickOnRead(
                                            mainUserActivity,
                                            chapter,
                                            chapterHasBeenExplored,
                                            it.books,
                                            bookId,
                                            userPremium,
                                            ::startExploration,
                                        )
                                }
                            }, {
                                EventLogger.logErrorMessage(it.message)
                            })
                    }
                }, {
                    EventLogger.logErrorMessage(it.message)
                })
        }
    }

    private fun startExploration() {
        positiveAction.invoke()
    }
}
