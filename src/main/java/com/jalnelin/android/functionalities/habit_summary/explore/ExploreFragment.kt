/*
 * Builds the explore tab by loading the app configuration, then the user's private data, then the
 * books the user has read chapters of, and finally adds one DiscoverView to the scroll container.
 * Each load runs on the io scheduler and reports back on the main thread, and the later loads are
 * started from inside the earlier success callbacks. Every subscription is held in
 * compositeDisposable, which is disposed in onDestroy. Click listeners read a string tag from the
 * clicked view and replace fragment_explore_container with a detail, category or collection
 * screen, adding a back stack entry. A pending book id stored through MainUtils takes precedence
 * on resume and in updateView.
 */
package com.jalnelin.android.functionalities.habit_summary.explore

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.FragmentTransaction
import com.jalnelin.android.R
import com.jalnelin.android.base_components.BaseLazyFragment
import com.jalnelin.android.firestore.BooksRepository
import com.jalnelin.android.firestore.FirestoreRepository
import com.jalnelin.android.firestore.UserPrivateRepository
import com.jalnelin.android.firestore.models.BookCategory
import com.jalnelin.android.firestore.models.BookCollection
import com.jalnelin.android.firestore.models.user_data.ChapterModel
import com.jalnelin.android.firestore.utils.BookCategoryUtils
import com.jalnelin.android.firestore.utils.BookHabitChapterUtils
import com.jalnelin.android.functionalities.book_category.ui.BookCategoryFragment
import com.jalnelin.android.functionalities.book_collection.ui.BookCollectionFragment
import com.jalnelin.android.functionalities.books_selection.BookDetailsFragment
import com.jalnelin.android.functionalities.habit_summary.explore.internal_views.DiscoverView
import com.jalnelin.android.functionalities.search.ui.SearchFragment
import com.jalnelin.android.logger.EventLogger
import com.jalnelin.android.utils.MainUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

class ExploreFragment : BaseLazyFragment() {

    /**
     * Receives the single DiscoverView; it is set in onCreateView and dereferenced with !! when
     * loads finish, so the view must exist by then.
     */
    private var categoriesContainer: NestedScrollView? = null
    /**
     * Holds every Rx subscription started here so onDestroy can end them together; RxJava disposes
     * anything added after the container is disposed right away.
     */
    private val compositeDisposable = CompositeDisposable()

    override fun onResume() {
        super.onResume()
        showRequestedBookIdNeeded()
    }

    /**
     * Opens book details for an id left in MainUtils and then resets the stored id, so one request
     * opens once; returns true when it navigated so updateView can stop there.
     */
    private fun showRequestedBookIdNeeded(): Boolean {
        val bookId = MainUtils.getExtraBookId(context)
        if (bookId.isNotEmpty()) {
            startBookDetailsActivity(bookId)
            MainUtils.setExtraBookId(context, "")
            return true
        }
        return false
    }

    // Becoming visible refreshes the tab the same way updateView does.
    override fun lazyLoad() {
        updateView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager attaches the returned view itself.
        val rootView = inflater.inflate(R.layout.fragment_explore, container, false)

        categoriesContainer = rootView.findViewById(R.id.categories_container)
        // Loading starts as soon as the view exists; the DiscoverView is added later, when the
        // async results arrive.
        initBooks()

        val searchBooksIcon: ImageView = rootView.findViewById(R.id.search_image_view)
        searchBooksIcon.setOnClickListener {
            showSearchFragment()
        }

        return rootView
    }

    private fun initBooks() {
        // Skips loading when the fragment has no context or is not added, since requireContext in
        // the next step would throw.
        if (context == null || !isAdded) {
            return
        }

        getConfigurationToInitLastVisitedCategory()
    }

    /**
     * Expects the card's tag to hold a book id; a missing or non-string tag makes the cast throw.
     */
    inner class OnBookCardListener : View.OnClickListener {
        override fun onClick(view: View) {
            val bookId = view.tag as String
            startBookDetailsActivity(bookId)
        }
    }

    /**
     * Expects the clicked view's tag to be a category key string.
     */
    private inner class OnCategoryClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            val categoryKey = view.tag as String

            startCategoryBooks(categoryKey)
        }
    }

    /**
     * Expects the clicked view's tag to be a collection id string.
     */
    private inner class OnBookCollectionClickListener : View.OnClickListener {
        override fun onClick(view: View) {
            val tag = view.tag as String

            startBookCollection(tag)
        }
    }

    /**
     * Tabs are built from the main list categories, plus "recent" when present, plus a generated
     * recommended category; that category is then removed, so it appears in the tabs but not among
     * the small categories. createTabs must run before the removal.
     */
    private fun createDiscoverView(
        context: Context,
        bookCollections: HashMap<String, BookCollection>,
        completedBookList: List<String>,
        chosenCategories: List<String>,
        bookCategories: HashMap<String, BookCategory>
    ): DiscoverView {
        // The map type takes nullable values so the nullable lookup of "recent" can be stored in
        // it.
        val categories =
            BookCategoryUtils.getMainListCategories(bookCategories) as HashMap<String, BookCategory?>
        if (bookCategories.containsKey("recent")) {
            categories["recent"] = bookCategories["recent"]
        }

        val discoverView = DiscoverView(
            context,
            OnBookCardListener(),
            OnCategoryClickListener(),
            OnBookCollectionClickListener()
        )
        // On the fallback paths both list arguments are empty, so the recommendation is built
        // without chosen or completed data.
        categories["recommended_category"] =
            com.jalnelin.android.utils.BookCategoryUtils.generateRecommendedCategory(
                chosenCategories,
                bookCategories,
                completedBookList
            )

        discoverView.createTabs(categories, activity)

        categories.remove("recommended_category")
        discoverView.addSmallCategories(categories)
        discoverView.addBookCollection(bookCollections)

        return discoverView
    }

    /**
     * If the configuration fails, only an error is logged and no DiscoverView is built; if the
     * user data fails, the view is still built, with empty lists.
     */
    private fun getConfigurationToInitLastVisitedCategory() {
        val context = requireContext()

        compositeDisposable.add(
            FirestoreRepository.getAppConfiguration(context)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Takes the second and third components of the configuration: the categories
                    // and the collections.
                    val (_, bookCategories, bookCollections) = it

                    compositeDisposable.add(
                        UserPrivateRepository.getUserPrivateData()
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe({
                                // Takes the third component as chapter progress and the eighth as
                                // the user's chosen categories.
                                val (_, _, chapters, _, _, _, _, chosenCategories) = it
                                initBooksWithLastVisitedCategory(
                                    chapters,
                                    chosenCategories,
                                    bookCollections,
                                    bookCategories
                                )
                            }, { throwable ->
                                EventLogger.logErrorMessage(throwable.message)
                                // Fallback so the tab still shows categories and collections when
                                // user data cannot be read.
                                getDailyActionAndCreteDiscoverView(
                                    bookCollections,
                                    ArrayList(),
                                    ArrayList(),
                                    bookCategories
                                )
                                Log.e("Error get chosen categories: ", "", throwable)
                            })
                    )
                }, { error ->
                    EventLogger.logErrorMessage(error.message)
                })
        )
    }

    /**
     * Counts read chapters per book, fetches only those books, and marks a book completed when its
     * read count equals its chapter count. For example, 12 read of 12 chapters marks it completed,
     * 11 of 12 does not, and a book with no count (null) is skipped.
     */
    internal fun initBooksWithLastVisitedCategory(
        chapters: HashMap<String, ChapterModel>,
        chosenCategories: List<String>,
        bookCollections: HashMap<String, BookCollection>,
        bookCategories: HashMap<String, BookCategory>
    ) {
        val completedBookList: MutableList<String> = ArrayList()
        // Keys are book ids; they also form the id list passed to getBooks.
        val countsReadChapter = BookHabitChapterUtils.getCountsReadChapter(chapters)

        compositeDisposable.add(
            BooksRepository()
                .getBooks(ArrayList(countsReadChapter.keys))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ books ->
                    for (book in books) {
                        val bookId = book.bookId

                        // A failure on one book is logged with its id and count, and the loop goes
                        // on with the next book.
                        try {
                            val allChapters: Int = book.chapters.size
                            val chapterRead: Int? = countsReadChapter[bookId]
                            // all chapters are completed
                            if (chapterRead != null && allChapters == chapterRead) {
                                completedBookList.add(bookId)
                            }
                        } catch (e: Exception) {
                            EventLogger.logErrorMessage(
                                "Problem initBooksWithLastVisitedCategory for book: $bookId" +
                                        "value: ${
                                            if (countsReadChapter[bookId] == null) {
                                                "null"
                                            } else {
                                                countsReadChapter[bookId].toString()
                                            }
                                        }"
                            )
                        }
                    }

                    // Runs once, after every book has been checked, with the completed ids
                    // gathered so far.
                    getDailyActionAndCreteDiscoverView(
                        bookCollections,
                        completedBookList,
                        chosenCategories,
                        bookCategories
                    )
                }, 
                { error ->
                    getDailyActionAndCreteDiscoverView(bookCollections, ArrayList(), ArrayList(), bookCategories)
                    // If fetching books fails, the view is still built, with empty completed and
                    // chosen lists.
                    Log.e("Error get chosen categories: ", "", error)
                }))
    }

    /**
     * Results may arrive after the fragment is detached, so the view is built only while a context
     * exists. It is added only when the container is empty, so repeated loads into the same view
     * hierarchy don't stack DiscoverViews; -1 is the MATCH_PARENT width.
     */
    internal fun getDailyActionAndCreteDiscoverView(
        bookCollections: HashMap<String, BookCollection>,
        completedBookList: List<String>,
        chosenCategories: List<String>,
        bookCategories: HashMap<String, BookCategory>
    ) {
        val context = context
        if(context != null) {
            val discoverView: DiscoverView = createDiscoverView(
                context,
                bookCollections,
                completedBookList,
                chosenCategories,
                bookCategories
            )
            if (this.categoriesContainer!!.childCount < 1) {
                this.categoriesContainer!!.addView(
                    discoverView,
                    -1,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
            }
        }
    }

    /**
     * Passes the id under "extra.book.id"; it uses the parent fragment manager, while the other
     * screens use the activity's manager, but all of them replace the same container.
     */
    private fun startBookDetailsActivity(bookId: String) {
        val fragmentBundle = Bundle().apply {
            putString("extra.book.id", bookId)
        }

        val fragment = BookDetailsFragment.newInstance().apply {
            arguments = fragmentBundle
        }

        val fragmentManager = parentFragmentManager
        val transaction: FragmentTransaction = fragmentManager.beginTransaction()
        transaction.replace(R.id.fragment_explore_container, fragment, "tag")
        // The back stack entry lets Back return to this tab.
        transaction.addToBackStack(null)
        transaction.commit()
    }

    private fun startCategoryBooks(categoryKey: String) {
        // Opens the chosen category in place of the explore content, with a back stack entry.
        val categoryFragment = BookCategoryFragment.newInstance(categoryKey)
        val transaction = requireActivity().supportFragmentManager.beginTransaction()
        transaction.replace(
            R.id.fragment_explore_container,
            categoryFragment,
            "tag"
        )
        transaction.addToBackStack(null)
        transaction.commit()
    }

    private fun startBookCollection(id: String) {
        // Opens the chosen collection in place of the explore content, with a back stack entry.
        val bookCollectionFragment = BookCollectionFragment.newInstance(id)
        val transaction = requireActivity().supportFragmentManager.beginTransaction()
        transaction.replace(
            R.id.fragment_explore_container,
            bookCollectionFragment,
            "tag"
        )
        transaction.addToBackStack(null)
        transaction.commit()
    }

    /**
     * A pending book request wins; otherwise the tab is rebuilt only when MainUtils reports that a
     * reload is needed.
     */
    override fun updateView() {
        if (showRequestedBookIdNeeded()) {
            return
        }

        if (!MainUtils.needReloadExploreFragment(context)) return
        // The flag is cleared before rebuilding so one request causes one rebuild.
        MainUtils.setNeedReloadExploreFragment(context, false)
        val fragmentTransaction = requireActivity().supportFragmentManager.beginTransaction()
        // Reordering is turned off on API 26 and above so the detach and attach run in order.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            fragmentTransaction.setReorderingAllowed(false)
        }
        // Detach then attach recreates this fragment's view, so onCreateView runs again and
        // initBooks repeats the whole load.
        fragmentTransaction.detach(this).attach(this).commit()
    }

    private fun showSearchFragment() {
        // Search is pushed over the explore content under the "SearchFragment" tag, with a back
        // stack entry.
        val searchFragment = SearchFragment()
        requireActivity().supportFragmentManager.beginTransaction()
            .replace(R.id.fragment_explore_container, searchFragment, "SearchFragment")
            .addToBackStack(null)
            .commit()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Ends any loads still running, so their callbacks don't reach a destroyed fragment.
        compositeDisposable.dispose()
        compositeDisposable.clear()
    }

    companion object {
        const val TAG = "explore.frag"
    }

}
