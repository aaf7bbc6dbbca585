/*
 * Shows one book's details screen: title, author, rating stars, cover, favorite toggle, read, act
 * and listen buttons, and two child tab fragments. The book id comes from the fragment arguments
 * and is passed to the view model's readBook. Once the view model's status turns positive,
 * loadBookAfterRead fills the screen and subscribes to the user's private data, which drives the
 * favorite icon, the audio button, the tabs and the locked state. Button clicks start further Rx
 * subscriptions that check premium access or the unlocking strategy before opening exploration, a
 * chapter or audio. Every subscription goes into one CompositeDisposable that is disposed in
 * onDestroy.
 */
package com.jalnelin.android.functionalities.books_selection

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.facebook.FacebookSdk
import com.jalnelin.android.R
import com.jalnelin.android.base_components.AbstractJalneLinActivity
import com.jalnelin.android.base_components.BaseFragment
import com.jalnelin.android.databinding.FragmentBookDetailsBinding
import com.jalnelin.android.firestore.UserPrivateRepository
import com.jalnelin.android.firestore.models.Book
import com.jalnelin.android.firestore.models.UserPrivateData
import com.jalnelin.android.firestore.models.user_data.BookModel
import com.jalnelin.android.firestore.models.book.Chapter
import com.jalnelin.android.firestore.tryToString
import com.jalnelin.android.firestore.utils.BookHabitChapterUtils
import com.jalnelin.android.functionalities.authorization.DeviceUuidFactory
import com.jalnelin.android.functionalities.books_selection.view_models.BookDetailsViewModel
import com.jalnelin.android.functionalities.main_activity.ui.MainUserActivity
import com.jalnelin.android.logger.EventFactory
import com.jalnelin.android.logger.EventLogger
import com.jalnelin.android.model.user.NewUserUtils
import com.jalnelin.android.utils.PurchaseUtils
import com.jalnelin.android.utils.book.BookUnlockingLogicFactory
import com.jalnelin.android.utils.book.BookUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import kotlin.math.roundToInt

/**
 * Fragment for one book's details, hosting a summary tab and an introduction tab as child
 * fragments.
 */
class BookDetailsFragment : BaseFragment() {

    companion object {
        const val TAG = "book.details.summary.frag"
        /**
         * Argument key for the book id; newInstance sets no arguments, so callers must supply
         * this, or requireArguments in onViewCreated throws.
         */
        const val EXTRA_BOOK_ID = "extra.book.id"
        fun newInstance() = BookDetailsFragment()
    }

    /**
     * Nullable but assigned in onCreate; later code dereferences it with !!, so it must not run
     * before onCreate.
     */
    private var viewModel: BookDetailsViewModel? = null
    /**
     * Assigned in onViewCreated; touching it earlier throws UninitializedPropertyAccessException.
     */
    private lateinit var binding: FragmentBookDetailsBinding
    /**
     * Kept so onResume and updateView can refresh the summary tab; stays null until
     * setUpTabAdapter has run.
     */
    private var bookSummaryTabFragment: BookSummaryTabFragment? = null
    /**
     * Holds every Rx subscription made here so onDestroy can dispose them together.
     */
    private val compositeDisposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel = ViewModelProvider(this).get(BookDetailsViewModel::class.java)
    }

    override fun onResume() {
        super.onResume()

        bookSummaryTabFragment?.updateView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_book_details, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentBookDetailsBinding.bind(view)

        binding.backButton.setOnClickListener {
            requireActivity().onBackPressed()
        }

        val bookId = requireArguments().getString(EXTRA_BOOK_ID)
        // The observer is registered before readBook is called, so the status change that readBook
        // triggers is seen; a null or non-positive status leaves the screen unfilled.
        viewModel!!.statusBook.observe(viewLifecycleOwner, { status ->
            if (status != null && status > 0) loadBookAfterRead()
        })
        // Without a book id nothing can be shown, so the screen closes at once.
        if(bookId!=null) viewModel!!.readBook(requireContext(), bookId)
        else requireActivity().onBackPressed()
    }

    /**
     * Runs each time the status observer sees a positive value; if the view model still has no
     * book, the screen stays empty.
     */
    private fun loadBookAfterRead(){
        if(viewModel!!.book!=null) {
            setClickListener()
            presentBookContent()


            val eventLogger = EventFactory.createEventLogger(requireContext())
            // Records the visit with this device's UUID as a string.
            eventLogger.logBookWasVisited(viewModel!!.bookId,DeviceUuidFactory(requireContext()).getDeviceUuid().toString())


            // The subscriber runs on the main thread because the last observeOn wins; it is needed
            // there since it touches views.
            val disposable = UserPrivateRepository.userPrivateData
                    .observeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // The favorite state comes from the user's per-book map; a missing map or
                        // book id counts as not favorite.
                        if (it?.books != null && it.books!!.containsKey(viewModel!!.bookId)) {
                            setFavoriteColorAndListener(it.books!![viewModel!!.bookId])
                        } else {
                            setFavoriteColorAndListener(null)
                        }

                        initAudioForBook(viewModel!!.book)
                        // Runs on every emission, so each change to the user data rebuilds both
                        // tab fragments.
                        setUpTabAdapter()

                        showBookLockedIfNeed()
                    }, {
                        setFavoriteColorAndListener(null)
                        initAudioForBook(viewModel!!.book)
                        setUpTabAdapter()

                        showBookLockedIfNeed()
                    })
            compositeDisposable.add(disposable)
        }
    }

    /**
     * Locked books hide the exploration buttons and route the purchase button to the purchase
     * page; otherwise exploration shows and the purchase button is hidden.
     */
    private fun showBookLockedIfNeed() {
        if (viewModel?.bookUnlockingStatus == BookUtils.BookStatus.LOCKED) {
            binding.explorationButtonsLayout.visibility = View.GONE
            binding.showPurchasePageButton.setOnClickListener {
                PurchaseUtils.showPurchasePage(requireActivity())
            }
            PurchaseUtils.setPurchaseButtonText(requireActivity(), binding.showPurchasePageButton)
        } else {
            binding.explorationButtonsLayout.visibility = View.VISIBLE
            binding.showPurchasePageButton.visibility = View.GONE
        }
    }


    /**
     * withLatestFrom pairs each user-data emission with the latest premium flag, and user data
     * emitted before the premium source has produced a value is dropped.
     */
    private fun getDailyActivitiesAndSetListener() {
        val disposable = UserPrivateRepository.userPrivateData
            .withLatestFrom(NewUserUtils.isUserPremium()) { userPrivate: UserPrivateData, premium: Boolean ->
                Pair(userPrivate, premium)
            }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ pair ->
                val userPrivate = pair.first
                val hasUserAccess = pair.second
                val bookUnlockingStrategy =
                    BookUnlockingLogicFactory.getBookUnlockingStrategy(userPrivate.createdAtTimestamp)
                val bookId = viewModel!!.bookId
                // first() throws on an empty list; this path is only reached from actButton, which
                // is wired only when habits is non-empty.
                val firstHabit = viewModel!!.book!!.habits.first()
                val habits = viewModel!!.book!!.habits
                // Premium users go straight to exploration; others go through the strategy, which
                // runs the lambda only if it allows the action.
                if (hasUserAccess) {
                    startHabitExploration(firstHabit, habits)
                } else {
                    bookUnlockingStrategy.handleUserCanClickOnAction(
                        requireActivity(),
                        viewModel!!.book!!.habits.first(),
                        userPrivate.books,
                        bookId,
                        hasUserAccess
                    ) {
                        startHabitExploration(firstHabit, habits)
                    }
                }
            }, {
                Log.e("Error get userPrivateData: ", "", it)
            })
        compositeDisposable.add(disposable)
    }

    /**
     * Reuses the habit click handler by calling its onClick with a throwaway View created just for
     * that call.
     */
    internal fun startHabitExploration(firstHabit: String, habits: List<String>) {
        GoToExplorationOnHabitClick(
            requireContext(),
            firstHabit,
            habits
        ).onClick(View(requireContext()))
    }

    private fun setClickListener() {
        // Skips wiring when the fragment is detached, since the view model book is read with !!
        // below.
        if (context != null) {
            val book = viewModel!!.book!!

            if (book.habits.isNotEmpty()) {
                // The trailing space keeps the count apart from the label that follows it in the
                // layout.
                binding.actionsNumberTv.text = "${book.habits.size} "
                binding.actButton.setOnClickListener {
                    getDailyActivitiesAndSetListener()
                }
            }

            if (book.chapters.isNotEmpty()) {
                // Chapters are sorted once here; the read button always opens the first chapter in
                // that order.
                val sortedChapters = BookHabitChapterUtils.sortByChapterByOrder(book.chapters)
                binding.keyNumberTv.text = "${sortedChapters.size} "
                binding.readButton.setOnClickListener { view ->
                    val chapterId = sortedChapters.keys.first()
                    val chapterModel = sortedChapters.values.first()
                    val bookId = viewModel!!.bookId
                    onReadButtonClickListener(view, chapterId, chapterModel, bookId)
                }
            }
        }
    }

    private fun onReadButtonClickListener(
        view: View,
        chapterId: String,
        chapterModel: Chapter,
        bookId: String
    ) {
        // The cast throws if the context is some other activity type.
        OnChapterTitleClickListener(
            context as MainUserActivity,
            chapterId,
            chapterModel,
            bookId
        ) { startExploration(chapterModel, bookId) }
            .onClick(view)
    }

    /**
     * A null context makes this a no-op through ?.; a context of another type makes the cast
     * throw.
     */
    private fun startExploration(chapterModel: Chapter, bookId: String) {
        (context as MainUserActivity?)?.startExploration(chapterModel, bookId)
    }

    private fun presentBookContent() {
        val book = viewModel!!.book!!
        val bookRatingTxt = book.rating
        // An empty rating becomes 0; any non-numeric text makes toFloat throw
        // NumberFormatException.
        val bookRating = if (bookRatingTxt.isNotEmpty()) bookRatingTxt.toFloat() else 0.0f
        val bookTitle = viewModel!!.book!!.title
        presentBookDetails(bookTitle, book.author, bookRating)
        downloadBookCover(book.fullCoverUrl)
    }

    private fun downloadBookCover(fullCoverUrl: String) {
        Glide.with(this)
            .load(fullCoverUrl)
            .apply(
                RequestOptions().placeholder(R.drawable.book_default_cover)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            )
            .error(R.drawable.book_default_cover)
            .centerInside()
            .into(binding.bdCoverImage)
    }

    private fun presentBookDetails(bookTitle: String, author: String, bookRating: Float) {
        binding.bookShortTitleTv.text = BookUtils.getBookShortTitle(bookTitle)
        binding.continueReadingBookAuthorTv.text = author
        binding.bookExtendedTitleTv.text = BookUtils.getBookExtendedTitle(bookTitle)
        // Two decimals in the default locale, for example 4.6 becomes 4.60.
        binding.currentRateTv.text = String.format("%.02f", bookRating)
        // The stars use the rounded value, so 4.6 rounds to 5 and all five stars are tinted, while
        // 4.4 rounds to 4.
        setRatingStars(bookRating.roundToInt())
    }

    /**
     * Tints the first N stars for N from 1 to 5: 0 or below tints none, and 7 tints all five.
     */
    private fun setRatingStars(rating: Int) {
        if (rating >= 1) {
            binding.firstStarImageview.setColorFilter(
                ContextCompat.getColor(
                    FacebookSdk.getApplicationContext(),
                    R.color.stars
                )
            )
        }
        if (rating >= 2) {
            binding.secondStarImageview.setColorFilter(
                ContextCompat.getColor(
                    FacebookSdk.getApplicationContext(),
                    R.color.stars
                )
            )
        }

        if (rating >= 3) {
            binding.thirdStarImageview.setColorFilter(
                ContextCompat.getColor(
                    FacebookSdk.getApplicationContext(),
                    R.color.stars
                )
            )
        }

        if (rating >= 4) {
            binding.fourthStarImageview.setColorFilter(
                ContextCompat.getColor(
                    FacebookSdk.getApplicationContext(),
                    R.color.stars
                )
            )
        }

        if (rating >= 5) {
            binding.fifthStarImageview.setColorFilter(
                ContextCompat.getColor(
                    FacebookSdk.getApplicationContext(),
                    R.color.stars
                )
            )
        }

    }

    /**
     * Any exception while swapping the tab fragments closes the screen instead of leaving it half
     * built.
     */
    private fun setUpTabAdapter() {
        try {
            clearFragmentsContainer()
            addBookSummariesFragmentToContainer()
            addBookIntroductionFragmentToContainer()
        } catch (ex: Exception) {
            requireActivity().onBackPressed()
        }
    }

    private fun clearFragmentsContainer() {
        // Clears the views of both containers before the new fragments are added to them.
        binding.fragmentContainer.removeAllViews()
        binding.fragmentAboutContainer.removeAllViews()
    }

    private fun addBookSummariesFragmentToContainer() {
        // The book is passed straight to the constructor, and the reference is kept for later
        // updateView calls.
        bookSummaryTabFragment = BookSummaryTabFragment(viewModel!!.bookId, viewModel!!.book)
        childFragmentManager.beginTransaction()
            .add(R.id.fragment_container, bookSummaryTabFragment!!, null)
            .commit()
    }

    private fun addBookIntroductionFragmentToContainer() {
        val introductionFragment =
            BookIntroductionTabFragment(tryToString(viewModel!!.bookId), viewModel!!.book)
        childFragmentManager.beginTransaction()
            .add(R.id.fragment_about_container, introductionFragment, null)
            .commit()
    }

    /**
     * Throws if called before setUpTabAdapter has created the summary tab.
     */
    override fun updateView() {
        bookSummaryTabFragment!!.updateView()
    }

    /**
     * A favorite book gets the mainDanger tint and a click that removes it; any other state gets a
     * click that adds it, and no tint is set here.
     */
    private fun setFavoriteColorAndListener(bookModel: BookModel?) {
        if (bookModel?.isFavorite == true) {
            binding.favoriteIv.setColorFilter(
                ContextCompat.getColor(
                    FacebookSdk.getApplicationContext(),
                    R.color.mainDanger
                )
            )
            binding.favoriteIv.setOnClickListener { onFavoriteClick(viewModel!!.bookId, false) }
            binding.favoriteIv.visibility = View.VISIBLE
        } else {
            binding.favoriteIv.setOnClickListener { onFavoriteClick(viewModel!!.bookId, true) }
            binding.favoriteIv.visibility = View.VISIBLE
        }
    }

    private fun onFavoriteClick(bookId: String, isFavoriteSelected: Boolean) {
        logFavoriteChangedState(isFavoriteSelected, bookId)
        var addedToFavoritesAt: Long? = null
        // Epoch seconds by integer division, for example 12,345,678 ms becomes 12345;
        // un-favoriting stores null.
        if (isFavoriteSelected) addedToFavoritesAt = System.currentTimeMillis() / 1000

        // For each emission of user data this updates the book's entry, or creates one, and saves
        // the whole object; if the books map is null, nothing is written.
        val disposable = UserPrivateRepository.userPrivateData
            .observeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ userPrivate ->
                if (userPrivate?.books != null) {
                    var bookModel = userPrivate.books!![bookId]
                    if (bookModel != null) {
                        bookModel.isFavorite = isFavoriteSelected
                        bookModel.addedToFavoritesAt = addedToFavoritesAt
                    } else bookModel =
                        BookModel(isFavoriteSelected, addedToFavoritesAt, null, null)
                    userPrivate.books!![bookId] = bookModel
                    UserPrivateRepository.saveUserPrivateData(userPrivate)
                }
            }, {
                EventLogger.logErrorMessage(it.message)
            })
        compositeDisposable.add(disposable)

        // The icon and listener flip at once, without waiting for the save, and the next click
        // passes the opposite flag.
        binding.favoriteIv.setColorFilter(
            ContextCompat.getColor(
                FacebookSdk.getApplicationContext(),
                if (isFavoriteSelected) R.color.mainDanger else R.color.textSecondary
            )
        )
        binding.favoriteIv.setOnClickListener { onFavoriteClick(bookId, !isFavoriteSelected) }
    }

    private fun logFavoriteChangedState(isFavoriteSelected: Boolean, bookId: String) {
        val eventLogger = EventFactory.createEventLogger(requireContext())
        if(isFavoriteSelected)
            // Assumes the host activity is an AbstractJalneLinActivity for its uuid; any other
            // host makes the cast throw.
            eventLogger.logBookAddedToFavorites((requireActivity() as AbstractJalneLinActivity).uuid,bookId)
        else
            eventLogger.logBookRemovedFromFavorites((requireActivity() as AbstractJalneLinActivity).uuid,bookId)
    }

    override fun onDestroy() {
        super.onDestroy()
        // After dispose, anything later added to this composite is disposed at once, so no
        // subscription started after destruction stays alive.
        compositeDisposable.dispose()
        compositeDisposable.clear()
    }

    //region Audio Book

    private fun initAudioForBook(book: Book?) {
        // The listen button and its separator appear only when the book has audio data.
        if (book?.audioBookData != null) {
            binding.playButton.visibility = View.VISIBLE
            binding.actListenButtonsSeparator.visibility = View.VISIBLE
            binding.playButton.setOnClickListener {
                checkUserCanClickOnAudiobook()
            }
        } else {
            binding.playButton.visibility = View.GONE
            binding.actListenButtonsSeparator.visibility = View.GONE
        }
    }

    /**
     * Looks up premium status on the io scheduler and makes the play decision on the main thread.
     */
    private fun checkUserCanClickOnAudiobook() {
        val disposable = NewUserUtils.isUserPremium()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ hasUserAccess ->
                playAudiobookIfPossible(hasUserAccess)
            }, {
                Log.e("Error get isUserPremium: ", "", it)
            })
        compositeDisposable.add(disposable)
    }

    private fun playAudiobookIfPossible(hasUserAccess: Boolean) {
        // Premium users play at once; others are checked by the unlocking strategy chosen from the
        // account creation timestamp, and null user data does nothing.
        if (hasUserAccess) {
            playAudio(viewModel!!.bookId)
        } else {
            val disposable = UserPrivateRepository.userPrivateData
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ userPrivateData ->
                    if (userPrivateData != null) {
                        val bookUnlockingStrategy =
                            BookUnlockingLogicFactory.getBookUnlockingStrategy(userPrivateData.createdAtTimestamp)
                        val bookId = viewModel!!.bookId
                        bookUnlockingStrategy.handleUserCanClickOnAudiobook(
                            requireActivity(),
                            userPrivateData.books,
                            bookId,
                            hasUserAccess
                        ) {
                            playAudio(bookId)
                        }
                    }
                }, {
                    Log.e("Error get userPrivateData: ", "", it)
                })
            compositeDisposable.add(disposable)
        }
    }

    /**
     * A null activity makes this a no-op; a host of another type makes the cast throw.
     */
    internal fun playAudio(bookId: String) {
        (activity as MainUserActivity?)?.playAudio(bookId)
    }
    //endregion
}
