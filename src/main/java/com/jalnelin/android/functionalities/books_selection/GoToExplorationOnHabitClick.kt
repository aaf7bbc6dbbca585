/*
 * Starts an exploration for one habit, passing the habit list, by calling startExploration on the
 * activity that created the listener. That activity is kept in one of two weak references set once
 * in init, and onClick calls whichever one was set.
 */
package com.jalnelin.android.functionalities.books_selection

import android.content.Context
import android.view.View
import com.jalnelin.android.functionalities.main_activity.ui.MainUserActivity
import java.lang.ref.WeakReference

class GoToExplorationOnHabitClick(
    context: Context,
    private val habitId: String,
    private val habitsToDisplay: List<String>,
) : View.OnClickListener {
    private var bookDetailsContext: WeakReference<MainUserActivity>? = null
    private var chapterExplorationContext: WeakReference<BookChapterExplorationActivity>? = null

    /**
     * Only one of the two references is set here. Any context that is not a MainUserActivity is
     * treated as a BookChapterExplorationActivity.
     */
    init {
        if (context is MainUserActivity)  {
            bookDetailsContext =  WeakReference(context)
        } else {
            chapterExplorationContext =  WeakReference(context as BookChapterExplorationActivity)
        }
    }

    override fun onClick(v: View) {
        if (bookDetailsContext != null) {
            bookDetailsContext?.get()!!.startExploration(habitId, habitsToDisplay)
        } else if (chapterExplorationContext != null) {
            chapterExplorationContext?.get()!!.startExploration(habitId, habitsToDisplay)
        }
    }
}
