/*
 * Builds the page view for one chapter of a book. It inflates the chapter layout and fills it with
 * one of two things: a locked-book notice and purchase button, or the chapter's HTML text. It also
 * attaches chapter habit presenters in both cases. For unlocked chapters it turns on custom text
 * selection, then loads the user's private data in the background to colour saved quotes from this
 * chapter. The pager adapter calls createChapterDetailsView first and
 * setListenersForChapterDetailsView afterwards on the returned view.
 */
package com.jalnelin.android.functionalities.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.activity.result.ActivityResultLauncher
import com.jalnelin.android.R
import com.jalnelin.android.firestore.UserPrivateRepository
import com.jalnelin.android.firestore.models.UserPrivateData
import com.jalnelin.android.firestore.models.book.Chapter
import com.jalnelin.android.firestore.models.user_data.QuoteModel
import com.jalnelin.android.functionalities.books_selection.BookChapterExplorationActivity
import com.jalnelin.android.functionalities.books_selection.BookHabitPresenterFactory
import com.jalnelin.android.utils.PurchaseUtils
import com.jalnelin.android.utils.view.TextUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.sufficientlysecure.htmltextview.HtmlTextView

object ChapterViewFactory {
    /**
     * Returns the view without attaching it, so the caller adds it to the parent, as
     * ChapterViewPager's adapter does. The activity must be a BookChapterExplorationActivity,
     * because presentChapterHabits casts it and would throw a ClassCastException otherwise.
     */
    fun createChapterDetailsView(
        activity: Activity, parent: ViewGroup?, chapterId: String, chapter: Chapter, isBookLocked: Boolean,
        bookId: String, addNoteActivityResultLauncher: ActivityResultLauncher<Intent>, refreshViewPager: () -> Unit
    ): View {
        val context: Context = activity
        // attachToRoot is false so the parent only supplies layout parameters. The returned view
        // is then the chapter layout itself rather than the parent.
        val chapterView = LayoutInflater.from(context)
            .inflate(R.layout.chapter_view, parent, false)
        fillChapterDetails(
            activity,
            chapterView,
            chapterId,
            chapter,
            isBookLocked,
            bookId,
            addNoteActivityResultLauncher,
            refreshViewPager
        )
        // Habit presenters are attached whether or not the book is locked.
        presentChapterHabits(context, chapterView, chapter)
        return chapterView
    }

    /**
     * A null listener means there is no chapter in that direction.
     */
    fun setListenersForChapterDetailsView(
        chapterView: View,
        onNextChapterClickListener: View.OnClickListener?,
        onPreviousChapterClickListener: View.OnClickListener?
    ) {
        val nextChapterButton = chapterView.findViewById<Button>(R.id.buttonNext)
        val previousChapterButton = chapterView.findViewById<Button>(R.id.buttonPrevious)
        if (onNextChapterClickListener != null) {
            nextChapterButton.visibility = View.VISIBLE
            nextChapterButton.setOnClickListener(onNextChapterClickListener)
        } else {
            // INVISIBLE rather than GONE keeps the button's space in the layout, so the other
            // button does not shift.
            nextChapterButton.visibility = View.INVISIBLE
        }
        if (onPreviousChapterClickListener != null) {
            previousChapterButton.visibility = View.VISIBLE
            previousChapterButton.setOnClickListener(onPreviousChapterClickListener)
        } else {
            previousChapterButton.visibility = View.INVISIBLE
        }
    }

    private fun fillChapterDetails(
        activity: Activity, chapterView: View, chapterId: String, chapter: Chapter,
        isBookLocked: Boolean, bookId: String, addNoteActivityResultLauncher: ActivityResultLauncher<Intent>,
        refreshViewPager: () -> Unit
    ) {
        val chapterTitleView = chapterView.findViewById<TextView>(R.id.chapter_title_tv)
        val purchaseButton = chapterView.findViewById<Button>(R.id.show_purchase_page_button)
        // Locked books show only the locked layout and purchase button. The chapter text,
        // selection handling and quote colouring are skipped entirely.
        if (isBookLocked) {
            chapterTitleView.setText(R.string.book_locked)
            chapterTitleView.gravity = Gravity.CENTER
            val lockedBookLayout: View = chapterView.findViewById(R.id.locked_book_layout)
            lockedBookLayout.visibility = View.VISIBLE
            val chapterDetailsLayout: View = chapterView.findViewById(R.id.chapter_details_layout)
            chapterDetailsLayout.visibility = View.GONE
            purchaseButton.setOnClickListener {
                PurchaseUtils.showPurchasePage(activity)
            }
            PurchaseUtils.setPurchaseButtonText(activity, purchaseButton)
        } else {
            chapterTitleView.text = chapter.title
            val chapterContentView =
                chapterView.findViewById<View>(R.id.chapter_summary) as HtmlTextView
            chapterContentView.setHtml(chapter.content)
            // Passes the chapter's ids, the text view, the note launcher and the refresh callback
            // so that selected text can be turned into user data. The fourth argument is left null
            // here.
            val customTextSelectingParameters =
                CustomTextSelectingActionMode.CustomTextSelectingParameters(
                    activity,
                    bookId,
                    chapterId,
                    null,
                    chapterContentView,
                    addNoteActivityResultLauncher,
                    refreshViewPager
                )

            CustomTextSelectingActionMode.getUserDataAndSetCustomTextSelecting(customTextSelectingParameters)
            // Started after setHtml so the quotes apply to the chapter text. The result arrives
            // later on the main thread.
            findQuotesForChapter(activity, chapterContentView, chapterId)
        }
        // The tag holds the chapter title in both branches, even when the title view shows the
        // locked message.
        chapterView.tag = chapter.title
    }

    private fun findQuotesForChapter(
        activity: Activity, chapterContentView: HtmlTextView, chapterId: String
    ) {
        // Fetches on an IO thread and delivers on the main thread, because the callback modifies
        // the text view. Null data or an empty quote map leaves the text unchanged. Quotes from
        // another chapter, or ones carrying a habit id, are filtered out before colouring.
        UserPrivateRepository.getUserPrivateData()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ userPrivateData: UserPrivateData? ->
                if (userPrivateData != null && userPrivateData.quotes.isNotEmpty()) {
                    // Only book quotes from this chapter, not habit quotes
                    val quotes =
                        userPrivateData.quotes.values.filter { quoteModel: QuoteModel ->
                            quoteModel.bookId != null && quoteModel.chapterId == chapterId && quoteModel.habitId == null
                        }
                    setQuotesInBook(activity, chapterContentView, quotes)
                }
            }, { _: Throwable ->
                // A failed load also leaves the text uncoloured.
            })
    }

    /**
     * Colours quotes one at a time in list order by passing each quote's content and colour to
     * TextUtils.colorSelectedQuote; an empty list changes nothing. Internal visibility lets other
     * code in the module call it, as well as findQuotesForChapter.
     */
    internal fun setQuotesInBook(
        activity: Activity, chapterContentView: HtmlTextView,
        quotes: List<QuoteModel>
    ) {
        for (quoteModel in quotes) {
            TextUtils.colorSelectedQuote(
                activity,
                chapterContentView,
                quoteModel.content,
                quoteModel.color
            )
        }
    }

    private fun presentChapterHabits(context: Context, chapterView: View, chapter: Chapter) {
        BookHabitPresenterFactory.createChapterHabitsPresenters(
            context as BookChapterExplorationActivity, chapterView, chapter
        )
    }
}
