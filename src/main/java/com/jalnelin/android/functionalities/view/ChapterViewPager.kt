/*
 * A ViewPager that shows one chapter per page. ChapterViewFactory builds each page from a map of
 * chapters sorted with BookHabitChapterUtils. addEntries must be called before the navigation and
 * lookup methods, which read the adapter it installs; the swap methods force-unwrap that adapter
 * and throw if none is set. Each page gets next and previous buttons whose listeners move the
 * pager one page from the current item. Page positions map to chapters through the iteration order
 * of the sorted map.
 */
package com.jalnelin.android.functionalities.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager
import com.jalnelin.android.firestore.models.book.Chapter
import com.jalnelin.android.firestore.utils.BookHabitChapterUtils

class ChapterViewPager : ViewPager {
    /**
     * Kept from whichever constructor ran; the two constructors cover creation from code and
     * inflation from XML.
     */
    var mContext: Context

    constructor(context: Context) : super(context) {
        mContext = context
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        mContext = context
    }

    /**
     * Each call installs a fresh adapter, so pages are rebuilt from the new chapters and lock
     * state.
     */
    fun addEntries(
        activity: Activity, chapters: HashMap<String, Chapter>, isBookLocked: Boolean,
        bookId: String, addNoteActivityResultLauncher: ActivityResultLauncher<Intent>,
        refreshViewPager: () -> Unit
    ) {
        val adapter = CustomPagerAdapter(
            activity,
            BookHabitChapterUtils.sortByChapterByOrder(chapters),
            isBookLocked,
            bookId,
            addNoteActivityResultLauncher,
            refreshViewPager
        )
        setAdapter(adapter)
    }

    fun next() {
        if (hasNext()) {
            shiftPager(1)
        }
    }

    fun hasNext(): Boolean {
        // True while a later page exists. With 5 chapters, currentItem 3 gives true and
        // currentItem 4 gives false.
        return adapter != null && currentItem < adapter!!.count - 1
    }

    private fun hasPrevious(): Boolean {
        return adapter != null && currentItem > 0
    }

    private fun previous() {
        // Has no bounds check of its own; goPreviousChapter guards it with hasPrevious.
        shiftPager(-1)
    }

    /**
     * An unknown title falls back to index 0, the first chapter.
     */
    fun swapToChapterWithTitle(title: String) {
        val adapter = adapter as CustomPagerAdapter?
        val chapterIndex = adapter!!.getChapterIndexByChapterTitle(title)
        setCurrentItem(chapterIndex)
    }

    /**
     * An id that is not in the map also lands on the first chapter.
     */
    fun swapToChapterWithId(chapterId: String) {
        val adapter = adapter as CustomPagerAdapter?
        val chapterIndex = adapter!!.getChapterIndexById(chapterId)
        setCurrentItem(chapterIndex)
    }

    private fun shiftPager(shift: Int) {
        // Scrolls with animation to the neighbouring page.
        setCurrentItem(currentItem + shift, true)
    }

    /**
     * Returns an empty string instead of throwing when no CustomPagerAdapter is installed.
     */
    fun getChapterIdForElementPosition(position: Int): String {
        val adapter: PagerAdapter? = adapter
        return if (adapter != null && adapter is CustomPagerAdapter) {
            adapter.getChapterIdForOnPosition(position)
        } else {
            ""
        }
    }

    private fun goNextChapter() {
        if (hasNext()) {
            next()
        }
    }

    private fun goPreviousChapter() {
        if (hasPrevious()) {
            previous()
        }
    }

    /**
     * Holds the sorted chapters and the settings every page needs, and passes them to
     * ChapterViewFactory for each page.
     */
    private inner class CustomPagerAdapter(
        private val activity: Activity,
        chapters: Map<String, Chapter>,
        isBookLocked: Boolean,
        bookId: String,
        addNoteActivityResultLauncher: ActivityResultLauncher<Intent>,
        refreshViewPager: () -> Unit
    ) :
        PagerAdapter() {
        private val chapters: Map<String, Chapter>
        private val isBookLocked: Boolean
        private val bookId: String
        private val addNoteActivityResultLauncher: ActivityResultLauncher<Intent>
        private val refreshViewPager: () -> Unit

        init {
            this.chapters = chapters
            this.isBookLocked = isBookLocked
            this.bookId = bookId
            this.addNoteActivityResultLauncher = addNoteActivityResultLauncher
            this.refreshViewPager = refreshViewPager
        }

        override fun instantiateItem(collection: ViewGroup, position: Int): Any {
            // The key list and the value list are copied separately and matched by index, both
            // read from the same map in its iteration order. Each call copies the whole map, so
            // the cost grows with the number of chapters.
            val chapterId = ArrayList(chapters.keys)[position]
            val chapter = ArrayList(
                chapters.values
            )[position]
            val chapterView =
                ChapterViewFactory.createChapterDetailsView(
                    activity, collection, chapterId, chapter, isBookLocked, bookId,
                    addNoteActivityResultLauncher, refreshViewPager
                )
            // With 3 chapters, positions 0 and 1 get a next listener and positions 1 and 2 get a
            // previous one. A null listener makes the factory hide that button.
            val nextChapterClickListener =
                if ((position < (chapters.size - 1))) OnClickNextChapterListener() else null
            val previousChapterClickListener =
                if ((position > 0)) OnClickPreviousChapterListener() else null
            ChapterViewFactory.setListenersForChapterDetailsView(
                chapterView,
                nextChapterClickListener,
                previousChapterClickListener
            )
            // The adapter attaches the view itself, which is why the factory inflates it
            // unattached.
            collection.addView(chapterView)
            return chapterView
        }

        override fun destroyItem(collection: ViewGroup, position: Int, view: Any) {
            collection.removeView(view as View)
        }

        override fun getCount(): Int {
            return chapters.size
        }

        override fun getPageTitle(position: Int): CharSequence {
            return ""
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            // Identity comparison works because instantiateItem returns the page view itself as
            // its key object.
            return view === `object`
        }

        // Pages are always recreated when the data set changes
        override fun getItemPosition(`object`: Any): Int {
            return POSITION_NONE
        }

        fun getChapterIndexByChapterTitle(title: String): Int {
            for (i in 0..<chapters.size) {
                // Compares each chapter's component2() with the given title, in map order.
                if (ArrayList(chapters.values)[i].component2() == title) {
                    return i
                }
            }
            return 0
        }

        fun getChapterIndexById(id: String): Int {
            for (i in 0..<chapters.size) {
                if (ArrayList(chapters.keys)[i] == id) {
                    return i
                }
            }
            return 0
        }

        fun getChapterIdForOnPosition(position: Int): String {
            // Throws for a position outside 0 until the chapter count.
            return ArrayList(chapters.keys)[position]
        }
    }

    /**
     * Moves relative to the pager's current item, not the position of the page that owns the
     * button.
     */
    private inner class OnClickNextChapterListener : View.OnClickListener {
        override fun onClick(v: View) {
            this@ChapterViewPager.goNextChapter()
        }
    }

    private inner class OnClickPreviousChapterListener : View.OnClickListener {
        override fun onClick(v: View) {
            this@ChapterViewPager.goPreviousChapter()
        }
    }
}
