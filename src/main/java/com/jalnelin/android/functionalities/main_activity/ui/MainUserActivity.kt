/*
 * Runs the main screen: a five-page ViewPager switched by a bottom menu, plus a sliding-up
 * audiobook player driven by the view model's streaming manager. onCreate builds the menu, the
 * pager and the player views in that order, then acts on deep-link extras; onNewIntent does the
 * same for later intents. Page switches go through showFragment, which moves the pager, highlights
 * the bottom button and records currentPage; the goTo methods read currentPage to either switch
 * page or pop the back stack. playAudio fetches a book, builds MediaMetaData and hands it to the
 * streaming manager, which calls back through CurrentSessionCallback to move the slider, update
 * the time labels, save progress and mark chapters read. The callback is subscribed in onStart and
 * removed in onStop, and a back press collapses an open player before it touches fragments.
 */
package com.jalnelin.android.functionalities.main_activity.ui

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.support.v4.media.session.PlaybackStateCompat
import android.text.format.DateUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.activity.viewModels
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.jalnelin.android.R
import com.jalnelin.android.ViewModelFactory
import com.jalnelin.android.base_components.AbstractJalneLinActivity
import com.jalnelin.android.firestore.BooksRepository
import com.jalnelin.android.firestore.models.Book
import com.jalnelin.android.firestore.models.book.Chapter
import com.jalnelin.android.firestore.utils.BookHabitChapterUtils
import com.jalnelin.android.functionalities.app_rate.AppRate
import com.jalnelin.android.functionalities.book_category.ui.BookCategoryFragment
import com.jalnelin.android.functionalities.book_collection.ui.BookCollectionFragment
import com.jalnelin.android.functionalities.books_selection.BookChapterExplorationActivity
import com.jalnelin.android.functionalities.developer_mode.ui.DeveloperModeFragment
import com.jalnelin.android.functionalities.dialog.JalneLinDialogs
import com.jalnelin.android.functionalities.habit_exploration.BookHabitsExplorationActivity
import com.jalnelin.android.functionalities.habit_summary.explore.ExploreFragment
import com.jalnelin.android.functionalities.habit_summary.home_page.HomePageFragment
import com.jalnelin.android.functionalities.main_activity.main_bottom_menu.BottomMenuButtons
import com.jalnelin.android.functionalities.main_activity.view_model.MainUserViewModel
import com.jalnelin.android.functionalities.main_activity.view_pager.MainViewViewPageAdapter
import com.jalnelin.android.functionalities.search.ui.SearchFragment
import com.jalnelin.android.functionalities.user.AllPremiumPlansActivity
import com.jalnelin.android.functionalities.user.PurchasePageActivity
import com.jalnelin.android.functionalities.user.RestorePurchases
import com.jalnelin.android.logger.EventLogger
import com.jalnelin.android.model.habit.util.HabitUtils
import com.jalnelin.android.music_view.PlayPauseView
import com.jalnelin.android.music_view.PlayPauseViewTransparentBackgroundView
import com.jalnelin.android.music_view.Slider
import com.jalnelin.android.split_tests.repository.UserSplitTestRepository
import com.jalnelin.android.user.UserFactory
import com.jalnelin.android.utils.BatteryOptimizationUtils
import com.jalnelin.android.utils.MainUtils
import com.jalnelin.android.utils.book.BookUtils
import com.revenuecat.purchases.Purchases
import com.revenuecat.purchases.getCustomerInfoWith
import com.sothree.slidinguppanel.SlidingUpPanelLayout
import dm.audiostreamcustom.CurrentSessionCallback
import dm.audiostreamcustom.Logger
import dm.audiostreamcustom.MediaMetaData
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.math.BigDecimal

/**
 * Implements CurrentSessionCallback so the streaming manager can push playback state and position
 * here. It is the click listener for the two play buttons, and it is the slider listener, so both
 * slider drags and changeCurrentTime seek through onValueChanged.
 */
class MainUserActivity : AbstractJalneLinActivity(), CurrentSessionCallback, View.OnClickListener,
    Slider.OnValueChangedListener {

    /**
     * Null until initFragmentsViewPager runs in onCreate; later code dereferences it with !!, so
     * none of those paths may run before onCreate.
     */
    private var fragmentsViewPager: ViewPager? = null

    private var bottomMenuButtons: BottomMenuButtons? = null
    /**
     * Only showFragment writes this. onPageSelected updates the menu highlight and the status bar
     * but leaves this field as it is. The goTo methods compare against it to choose between
     * switching page and popping to root.
     */
    private var currentPage = Page.DAILY_FOCUS

    /* AudioPlayer */
    private lateinit var speedAudio: TextView
    /**
     * Readable from outside but assigned only here. registerForActivityResult must be called
     * before the activity reaches STARTED, which is why it is registered from onCreate.
     */
    lateinit var mediaStorageActivityResultLauncher: ActivityResultLauncher<Intent>
        private set

    /**
     * Holds streamingManager and currentSong, which outlive configuration changes. Nearly every
     * player method here reads or writes them.
     */
    private val viewModel: MainUserViewModel by viewModels {
        ViewModelFactory(this)
    }

    /**
     * The full-player button and the mini-bar button; updatePlaybackState sets both together so
     * they always show the same Play or Pause look.
     */
    private lateinit var playButton: PlayPauseView
    private lateinit var playButtonBottom: PlayPauseViewTransparentBackgroundView
    private lateinit var progressTime: TextView
    private lateinit var totalTime: TextView
    private lateinit var bookTitle: TextView
    private lateinit var bookAuthor: TextView
    private lateinit var playPauseLayout: RelativeLayout
    private lateinit var audioLineSlider: Slider
    private lateinit var bookCover: ImageView
    private lateinit var closeBottomViewButton: ImageView
    private lateinit var replay10: ImageView
    private lateinit var forward10: ImageView
    private lateinit var reply10Bottom: ImageView

    /* Bottom view */
    private lateinit var bookTitleBottom: TextView
    private lateinit var bookAuthorBottom: TextView
    /**
     * The panel state decides what a back press does: EXPANDED or ANCHORED means the player is
     * open and gets collapsed first.
     */
    private lateinit var mLayout: SlidingUpPanelLayout
    /**
     * The collapsed mini bar: shown when the panel rests at offset 0 and hidden once the panel is
     * fully open.
     */
    private lateinit var slideBottomView: RelativeLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_habit_summary)
        window.statusBarColor = ContextCompat.getColor(this, R.color.backgroundMain)

        // Runs first in onCreate, before any view is built.
        initUserLoginTests()

        initBottomMenu()
        // Builds the adapter on supportFragmentManager, so pages and back-stack fragments share
        // one FragmentManager.
        initFragmentsViewPager()
        initAudioPlayerView()

        // resolveDeepLinks calls showFragment, which dereferences bottomMenuButtons and
        // fragmentsViewPager, so it has to come after the init calls.
        resolveDeepLinks(intent)

        setMediaStorageActivityResultLauncher()
    }

    /**
     * The picked image is used only on RESULT_OK. Its file path is read from the DATA column and
     * stored as both the current photo and the avatar path, and then the profile page is shown. A
     * null cursor, no row or no DATA column leaves all unchanged; a missing Uri throws through !!.
     */
    private fun setMediaStorageActivityResultLauncher() {

        // Created once, when the launcher is registered; every picker result reuses this same
        // object.
        val user = UserFactory.createUserDetails(applicationContext)

        mediaStorageActivityResultLauncher =
            registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
                if (result.resultCode == RESULT_OK) {
                    val selectedImageUri: Uri? = result.data?.data
                    val projection = arrayOf(MediaStore.MediaColumns.DATA)
                    val cursor: Cursor =
                        contentResolver.query(selectedImageUri!!, projection, null, null, null)
                            ?: return@registerForActivityResult
                    val picturePath = cursor.use {
                        val columnIndex = it.getColumnIndex(projection[0])
                        // getString can still return null for a row whose DATA value is null,
                        // which also ends the callback with nothing changed.
                        if (!it.moveToFirst() || columnIndex < 0) null else it.getString(columnIndex)
                    } ?: return@registerForActivityResult

                    setExtendedLogs(true)
                    user.updateCurrentPhoto(applicationContext, picturePath)
                    user.updateUserAvatarPath(applicationContext, picturePath)
                    user.setPhotoFromGalery(applicationContext, true)
                    user.setNeedReloadProfileImage(applicationContext, true)

                    goToUserProfileFragment()
                }
            }
    }

    /*
     * Called every time the activity is created in order to
     * remove the user's unused split tests.
     */
    private fun initUserLoginTests() {
        UserSplitTestRepository().deleteAllUnusedTests(this)
    }

    private fun initFragmentsViewPager() {
        fragmentsViewPager = findViewById(R.id.hsFragmentsContainer)
        // With five pages, a limit of 4 keeps every page's fragment alive, so no page is destroyed
        // when switching between far-apart pages.
        fragmentsViewPager?.offscreenPageLimit = 4
        fragmentsViewPager?.adapter =
            MainViewViewPageAdapter(supportFragmentManager)
        fragmentsViewPager?.addOnPageChangeListener(OnPageChangeListener())

        // Logs the pager's starting item, index 0 ("Dashboard"). Later switches are logged from
        // onPageSelected.
        logVisiblePage()
    }

    /**
     * Each button pairs an icon with a title view. BottomMenuButtons gets them in home, books,
     * profile, daily focus, quotes order and is later told which to highlight by the same name
     * strings that showFragment uses.
     */
    private fun initBottomMenu() {

        val homePageButton = BottomMenuButtons.BottomMenuButton(
            findViewById(R.id.hsHomePageButtonImageView),
            findViewById(R.id.hsHomePageButtonTitle)
        )

        val booksListButton = BottomMenuButtons.BottomMenuButton(
            findViewById(R.id.hsBooksButtonImageView),
            findViewById(R.id.hsBooksButtonTitle)
        )

        val userProfileButton = BottomMenuButtons.BottomMenuButton(
            findViewById(R.id.hsUserProfileButtonImageView),
            findViewById(R.id.hsUserProfileButtonTitle)
        )

        val dailyFocusButton = BottomMenuButtons.BottomMenuButton(
            findViewById(R.id.hsDailyFocusButtonImageView),
            findViewById(R.id.hsDailyFocusButtonTitle)
        )

        val quotesButton = BottomMenuButtons.BottomMenuButton(
            findViewById(R.id.hsQuotesButtonImageView),
            findViewById(R.id.hsQuotesButtonTitle)
        )

        bottomMenuButtons = BottomMenuButtons(
            this,
            homePageButton,
            booksListButton,
            userProfileButton,
            dailyFocusButton,
            quotesButton
        )
    }

    private fun initAudioPlayerView() {
        val backButton = findViewById<ImageView>(R.id.backButton)
        backButton.setOnClickListener {
            // Routed through onBackPressed so that an open player is collapsed before anything
            // else happens.
            this.onBackPressed()
        }

        speedAudio = findViewById(R.id.speed_changer)
        // Rounds the stored speed to two places for the label, e.g. 1.5f becomes "1.50X".
        speedAudio.text = round(MainUtils.getAudioSpeed(this), 2).toString() + "X"
        speedAudio.setOnClickListener {
            // The dialog's callback re-reads the stored speed, so the label and the player pick up
            // whatever value the dialog saved.
            JalneLinDialogs.showChangeSeedAdjustmentDialog(this) {
                onChangeSpeedButtonClick()
            }
        }

        playButton = findViewById(R.id.btn_play)
        playButtonBottom = findViewById(R.id.btn_play_bottom)
        bookCover = findViewById(R.id.image_songAlbumArt)
        closeBottomViewButton = findViewById(R.id.close_bottom_view_iv)
        reply10Bottom = findViewById(R.id.replay_10_bottom_iv)
        replay10 = findViewById(R.id.replay_10_iv)
        forward10 = findViewById(R.id.forward_10_iv)

        audioLineSlider = findViewById(R.id.audio_progress_control)
        playPauseLayout = findViewById(R.id.pgPlayPauseLayout)
        progressTime = findViewById(R.id.slidepanel_time_progress)
        totalTime = findViewById(R.id.slidepanel_time_total)
        bookAuthor = findViewById(R.id.continue_reading_book_author_tv)
        bookTitle = findViewById(R.id.continue_reading_book_title_tv)

        closeBottomViewButton.setOnClickListener {
            closeBottomView()
        }

        replay10.setOnClickListener {
            // changeCurrentTime takes seconds, so this seeks ten seconds back.
            changeCurrentTime(-10)
        }

        reply10Bottom.setOnClickListener {
            changeCurrentTime(-10)
        }

        forward10.setOnClickListener {
            changeCurrentTime(10)
        }

        playButton.setOnClickListener(this)
        playButtonBottom.setOnClickListener(this)
        // Both buttons start in the pause look; they switch only when updatePlaybackState reports
        // STATE_PLAYING.
        playButton.Pause()
        playButtonBottom.Pause()

        bookTitleBottom = findViewById(R.id.txt_bottom_SongName)
        bookAuthorBottom = findViewById(R.id.txt_bottom_SongAlb)

        mLayout = findViewById(R.id.sliding_layout)

        /* Bottom view for the slider */
        slideBottomView =
            findViewById(R.id.audio_sliding_panel_bottom_screen_player_include)

        slideBottomView.visibility = View.VISIBLE
        slideBottomView.setOnClickListener {
            // Tapping the mini bar opens the full player.
            mLayout.panelState = SlidingUpPanelLayout.PanelState.EXPANDED
        }

        /*audio line slider config*/
        audioLineSlider.max = 0
        audioLineSlider.setOnValueChangedListener(this)

        /* To set Panel Slide Listener */
        mLayout.addPanelSlideListener(object : SlidingUpPanelLayout.PanelSlideListener {
            override fun onPanelSlide(
                view: View,
                slideOffset: Float,
            ) {
                // At offset 0 the panel is collapsed and the mini bar shows. Offsets strictly
                // between 0 and 1 change nothing. Any other offset, including 1.0 for fully open,
                // hides the mini bar.
                if (slideOffset == 0.0f) {
                    slideBottomView.visibility = View.VISIBLE
                } else if (slideOffset > 0.0f && slideOffset < 1.0f) {
                } else {
                    // Copies the manager's current audio so that currentSong matches what is
                    // actually playing when the full player opens.
                    viewModel.currentSong = viewModel.streamingManager.currentAudio
                    slideBottomView.visibility = View.GONE
                }
            }

            override fun onPanelStateChanged(
                view: View,
                panelState: SlidingUpPanelLayout.PanelState,
                panelState1: SlidingUpPanelLayout.PanelState,
            ) {
                // In this library's listener the first state argument is the previous state, so
                // the page visit is logged when the panel leaves COLLAPSED, for example when it
                // expands. It needs both a current song and a media id.
                when (panelState) {
                    SlidingUpPanelLayout.PanelState.COLLAPSED -> {

                        if (viewModel.currentSong != null) {
                            if (viewModel.currentSong!!.mediaId != null) {
                                eventLogger.logVisitedPage(
                                    "Audiobook",
                                    uuid,
                                    viewModel.currentSong!!.mediaId
                                )
                            }
                        }
                    }
                    else -> {
                    }
                }
            }
        })

        /* To hide audio player by bottom when app open */
        mLayout.panelState = SlidingUpPanelLayout.PanelState.HIDDEN
    }

    /**
     * The slider works in milliseconds, change is in seconds and mediaDuration is a seconds
     * string. The target is clamped to the track and passed to onValueChanged, which seeks. For a
     * 300 s track at 295000 ms, +10 gives 305000, which is over 300000, so it seeks to 300000. At
     * 5000 ms, -10 gives -5000, which seeks to 0. Without a current song nothing happens.
     */
    private fun changeCurrentTime(change: Long) {
        var current = audioLineSlider.value.toLong()
        if (viewModel.currentSong != null) {
            val max = viewModel.currentSong!!.mediaDuration.toLong()
            val change = 1000 * change
            current += change
            when {
                current < 0L -> {
                    onValueChanged(0)
                }
                current > (1000 * max) -> {
                    onValueChanged(max.toInt() * 1000)
                }
                else -> {
                    onValueChanged(current.toInt())
                }
            }
        }
    }

    /**
     * First picks the profile or the home page, then the independent add-daily-focus flag, then at
     * most one action from the priority chain. Each extra that is handled is removed from the
     * intent, so resolving that same intent again does not repeat it.
     */
    private fun resolveDeepLinks(intent: Intent) {

        if (intent.hasExtra("SHOW_SETTINGS")) {
            goToUserProfileFragment()
            intent.removeExtra("SHOW_SETTINGS")
        } else {
            // Without SHOW_SETTINGS the home page is always selected first, so each later branch
            // switches away from home.
            goToHomePageFragment()
        }

        // Not part of the else-if chain below, so it can combine with one of those actions.
        val extraAddDailyFocus = intent.getBooleanExtra(EXTRA_ADD_DAILY_FOCUS, false)
        if (extraAddDailyFocus) {
            showFragment("DAILY_FOCUS_FRAGMENT")
            intent.removeExtra(EXTRA_ADD_DAILY_FOCUS)
        }

        val showBookId: String? = intent.getStringExtra(EXTRA_SHOW_BOOK_ID)
        val showHabitId: String? = intent.getStringExtra(EXTRA_SHOW_HABIT_ID)
        val openDailyFocus = intent.getBooleanExtra(EXTRA_OPEN_DAILY_FOCUS, false)
        val openQuotes = intent.getBooleanExtra(EXTRA_OPEN_QUOTES, false)
        val shouldShowPlayer = intent.getBooleanExtra(EXTRA_SHOW_PLAYER, false)
        val openRateUs = intent.getBooleanExtra(EXTRA_OPEN_RATE_US, false)
        val restorePurchases = intent.getBooleanExtra(EXTRA_OPEN_RESTORE_PURCHASES, false)
        val showPlans = intent.getBooleanExtra(EXTRA_OPEN_SHOW_PLANS, false)
        val activateTrial = intent.getBooleanExtra(EXTRA_OPEN_ACTIVATE_TRIAL, false)

        /* The book id takes priority over the other extras */
        if (showBookId != null) {
            // The id is stored through MainUtils before the explore page is selected; showBook
            // itself only switches the page.
            MainUtils.setExtraBookId(this, showBookId)
            showBook()
            intent.removeExtra(EXTRA_SHOW_BOOK_ID)
        } else if (showHabitId != null) {
            showHabit(showHabitId)
            intent.removeExtra(EXTRA_SHOW_HABIT_ID)
        } else if (openDailyFocus) {
            showFragment("DAILY_FOCUS_FRAGMENT")
            intent.removeExtra(EXTRA_OPEN_DAILY_FOCUS)
        } else if (openQuotes) {
            showFragment("QUOTES_FRAGMENT")
            intent.removeExtra(EXTRA_OPEN_QUOTES)
        } else if (openRateUs) {
            AppRate().showRateApp(this)
            intent.removeExtra(EXTRA_OPEN_RATE_US)
        } else if (showPlans) {
            showPreUpgradeFragment(this, activateTrial = false)
            intent.removeExtra(EXTRA_OPEN_SHOW_PLANS)
        } else if (activateTrial) {
            showPreUpgradeFragment(this, activateTrial = true)
            intent.removeExtra(EXTRA_OPEN_ACTIVATE_TRIAL)
        } else if (restorePurchases) {
            RestorePurchases.restorePurchase(this)
            intent.removeExtra(EXTRA_OPEN_RESTORE_PURCHASES)
        } else if (shouldShowPlayer) {
            // Only clears the flag; onResume's checkAlreadyPlaying redraws the player from the
            // manager when audio is playing.
            intent.removeExtra(EXTRA_SHOW_PLAYER)
        }
    }

    private fun showHabit(habitId: String) {
        // The availability check runs on the io scheduler and the result arrives on the main
        // thread. When the habit is unavailable nothing happens; when the check fails a not-found
        // toast is shown.
        HabitUtils.isHabitAvailableToUser(habitId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { isAvailable ->
                    if (isAvailable) {
                        // Switching to explore before starting the activity means a return from
                        // the exploration screen lands on the explore page.
                        showFragment("explore.frag")
                        startActivity(createHabitExplorationIntent(habitId))
                    }
                },
                {
                    HabitUtils.showToastNotFoundAction(this)
                }
            )
    }

    private fun createHabitExplorationIntent(habitId: String): Intent {
        // Passes a one-element habit array and marks the same habit as the swap id.
        return Intent(this, BookHabitsExplorationActivity::class.java)
            .putExtra("extra.habit.id.array", listOf(habitId).toTypedArray())
            .putExtra("extra.swap.habit.id", habitId)
    }

    private fun showBook() {
        showFragment("explore.frag")
    }

    private fun initDailyDialog() {
        // The seen flag is set before the dialog is shown.
        if (this.getSignedInUser() != null && this.getSignedInUser()!!.shouldUserSeeDailyWelcomeDialog()) {
            getSignedInUser()?.setHasSeenTodayWelcomeDialog()
            JalneLinDialogs.showDailyWelcomeDialog(this)
        }
    }

    override fun onResume() {
        super.onResume()

        // When the activity is finishing, the user refresh and the daily dialog are skipped, but
        // the playing state is still checked.
        if (!isFinishing) {
            refreshUser()
            initDailyDialog()
        }
        checkAlreadyPlaying()
    }

    private fun logVisiblePage() {
        // The indexes match the pager positions used in showFragment; an index outside 0 to 4 logs
        // nothing.
        when (fragmentsViewPager!!.currentItem) {
            0 -> eventLogger.logVisitedPage("Dashboard", uuid, "")
            1 -> eventLogger.logVisitedPage("List of books", uuid, "")
            2 -> eventLogger.logVisitedPage("MyProfile", uuid, "")
            3 -> eventLogger.logVisitedPage("HabitList", uuid, "")
            4 -> eventLogger.logVisitedPage("Quotes", uuid, "")
        }
    }

    override fun onStart() {
        super.onStart()
        // Subscribed here and removed in onStop, so callbacks arrive only while the activity is
        // visible. Errors from the manager are printed and swallowed so the lifecycle call
        // completes.
        try {
            viewModel.streamingManager.subscribesCallBack(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onStop() {
        try {
            viewModel.streamingManager.unSubscribeCallBack()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        try {
            viewModel.streamingManager.unSubscribeCallBack()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Handles a back press in three stages: collapse an open player, else deal with the fragment
     * back stack, else act on the current page.
     */
    override fun onBackPressed() {
        try {
            val manager = supportFragmentManager

            /* Is audio player Open*/
            if (closeAudioPlayerIfOpen()) {
                return
            }

            /* Are there fragments on the back stack */
            if (manager.backStackEntryCount > 0) {
                fragmentsViewPager!!.adapter!!.notifyDataSetChanged()

                try {
                    val fragmentList = manager.fragments
                    // Looks only at the last fragment in the manager's list. If that fragment has
                    // children and is one of the four listed types, its own child stack is popped
                    // instead of the activity's.
                    if (fragmentList.isNotEmpty()
                        && fragmentList[fragmentList.size - 1].childFragmentManager.fragments.size > 0
                    ) {
                        val fragment =
                            fragmentList[fragmentList.size - 1]
                        if (fragment is BookCategoryFragment
                            || fragment is BookCollectionFragment
                            || fragment is SearchFragment
                            || fragment is DeveloperModeFragment
                        ) {
                            fragment.childFragmentManager.popBackStack()
                        } else {
                            super.onBackPressed()
                        }
                    } else {
                        super.onBackPressed()
                    }
                } catch (e: Exception) {
                    EventLogger.logError(e)
                    super.onBackPressed()
                }
            } else {
                // With an empty back stack, the home page finishes only when
                // HomePageFragment.onBackPressed returns true; every other page sends the task to
                // the background instead of finishing.
                if (currentPage === Page.HOMEPAGE) {
                    for (u in manager.fragments) {
                        if (u is HomePageFragment) {
                            if (u.onBackPressed()) {
                                super.onBackPressed()
                            }
                        }
                    }
                } else {
                    moveTaskToBack(true)
                }
            }
        } catch (e: Exception) {
            Log.e(javaClass.simpleName, "returnToRootFragment", e)
            eventLogger.logCustomError(e.toString(), uuid)
        }
    }

    private fun setReadDataForChapters(bookId: String, bookChapters: List<Long>) {
        BookHabitChapterUtils.setOrUpdateReadDateForChapters(this, bookId, bookChapters)
    }

    /**
     * A null book is ignored. audioBookData must be present, since it is dereferenced with !!. The
     * duration is stored as a seconds string, which showMediaInfo multiplies by 1000 for the
     * slider.
     */
    private fun loadMusicData(id: String, book: Book?) {

        if (book != null) {
            if (mLayout.panelState != SlidingUpPanelLayout.PanelState.EXPANDED) {
                mLayout.panelState = SlidingUpPanelLayout.PanelState.EXPANDED
            }

            eventLogger.logAudiobookPlay(id, uuid)

            val mediaMetaData = MediaMetaData()
            mediaMetaData.mediaId = id
            mediaMetaData.mediaUrl = book.audioBookData!!.file
            mediaMetaData.mediaTitle = BookUtils.getBookShortTitle(book.title)
            mediaMetaData.mediaArtist = book.author
            mediaMetaData.mediaDuration = book.audioBookData!!.length.toString()
            mediaMetaData.mediaArt = book.fullCoverUrl

            // Before playing, the position updates are stopped, the manager is configured and
            // re-subscribed and a start time is set; playSong then stops the old track and starts
            // the new one.
            viewModel.streamingManager.stopHandlerIfStarted()
            configAudioStreamer()
            viewModel.streamingManager.subscribesCallBack(this)
            viewModel.streamingManager.setStartAudioTime()
            playSong(mediaMetaData)
            MainUtils.setNeedReloadHomePage(this, id)

            // Marks only the first chapter by sort order as read when playback starts.
            // book.chapters must not be empty, or index 0 throws.
            val firstChapter = ArrayList(
                BookHabitChapterUtils.sortByChapterByOrder(book.chapters).keys
            )[0]
            setReadDataForChapters(id, listOf(firstChapter.toLong()))

            // Applies the stored playback speed to the new track.
            viewModel.streamingManager.changeSpeed()
        }
    }

    private fun checkAlreadyPlaying() {
        // Used when the activity returns while audio is still playing. It rebuilds currentSong
        // from the manager, copies the last playback state onto it and redraws the player.
        if (viewModel.streamingManager.isPlaying()) {

            viewModel.currentSong = viewModel.streamingManager.currentAudio
            if (viewModel.currentSong != null) {
                viewModel.currentSong!!.setPlayState(viewModel.streamingManager.mLastPlaybackState)
                showMediaInfo(viewModel.currentSong!!)
            }
        }
    }

    /**
     * The view must be one of the two play-button types, because anything else fails the cast.
     * Only the tapped button changes here; the other follows when updatePlaybackState reports the
     * new state.
     */
    private fun playPauseEvent(view: View) {
        if (viewModel.streamingManager.isPlaying()) {
            viewModel.streamingManager.onPause()
            if (view is PlayPauseView) {
                view.Pause()
            } else {
                val btn = view as PlayPauseViewTransparentBackgroundView
                btn.Pause()
            }
        } else {
            viewModel.streamingManager.onPlay(viewModel.currentSong)
            if (view is PlayPauseView) {
                view.Play()
            } else {
                val btn = view as PlayPauseViewTransparentBackgroundView
                btn.Play()
            }
        }
    }

    private fun playSong(media: MediaMetaData) {

        viewModel.streamingManager.onStop()
        viewModel.streamingManager.onPlay(media)

        showMediaInfo(media)
    }

    private fun showMediaInfo(media: MediaMetaData) {
        // Set before the other steps because setMaxTime reads currentSong. setPGTime(0) then
        // replaces it with the manager's current audio.
        viewModel.currentSong = media
        audioLineSlider.value = 0
        audioLineSlider.min = 0
        // Converts seconds to slider milliseconds, e.g. "600" gives 600000. A non-numeric duration
        // throws here, since this method does not catch it.
        audioLineSlider.max = media.mediaDuration.toInt() * 1000
        setPGTime(0)
        setMaxTime()
        loadSongDetails(media)
    }

    private fun configAudioStreamer() {
        // Plays a single item and shows a player notification that opens this activity.
        viewModel.streamingManager.setPlayMultiple(false)
        viewModel.streamingManager.setShowPlayerNotification(true)
        viewModel.streamingManager.setPendingIntentAct(getNotificationPendingIntent())
    }

    private fun getNotificationPendingIntent(): PendingIntent {

        val notificationIntent = Intent(this, MainUserActivity::class.java)
        // EXTRA_SHOW_PLAYER lets resolveDeepLinks recognise the launch from the notification.
        // FLAG_IMMUTABLE is required for PendingIntents on Android 12 and later.
        notificationIntent.action = "openplayer"
        notificationIntent.putExtra(EXTRA_SHOW_PLAYER, true)
        notificationIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
        return PendingIntent.getActivity(
            this,
            0,
            notificationIntent,
            PendingIntent.FLAG_IMMUTABLE
        )
    }

    private fun loadSongDetails(metaData: MediaMetaData) {
        bookTitleBottom.text = metaData.mediaTitle
        bookAuthorBottom.text = metaData.mediaArtist
        bookTitle.text = metaData.mediaTitle
        bookAuthor.text = metaData.mediaArtist

        // The default cover shows while Glide loads the art, and it stays if the load fails.
        Glide.with(this)
            .load(metaData.mediaArt)
            .apply(
                RequestOptions()
                    .placeholder(R.drawable.book_default_cover)
                    .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
            )
            .into(bookCover)
    }

    /**
     * progress is in milliseconds and the duration in whole seconds. When the played second equals
     * the duration, the label stays "00:00" and no progress logic runs.
     */
    private fun setPGTime(progress: Int) {
        try {
            var newTime = "00:00"
            viewModel.currentSong = viewModel.streamingManager.currentAudio
            if (viewModel.currentSong != null) {
                val duration: Long = viewModel.currentSong!!.mediaDuration.toLong()

                if ((progress / 1000).toLong() != duration) {
                    newTime = DateUtils.formatElapsedTime((progress / 1000).toLong())
                    /* 30 seconds before the end the audiobook counts as finished */
                    if (duration - (progress / 1000) == 30L) {
                        eventLogger.logAudiobookFinished(viewModel.currentSong!!.mediaId, uuid)
                    }

                    // For a 600 s track, (0.9 * 600).toInt() is 540, so any callback between
                    // 540000 and 540999 ms marks every chapter as read.
                    if (((0.9 * duration).toInt() == (progress / 1000))) {
                        setAllChapterInBookAsRead(viewModel.currentSong!!.mediaId)
                    }

                    val times = newTime.split(":")
                    // formatElapsedTime yields "MM:SS" or "H:MM:SS", so the last field is the
                    // seconds field and progress is saved about every ten seconds. Example: 130000 ms
                    // gives "02:10", and 10 % 10 == 0, so 130 / 600 ≈ 0.217 is stored as the
                    // fraction played.
                    if (progress > 0 && times.size > 1 && times.last().toLong() % 10 == 0L) {
                        val songProgress = progress.toDouble() / 1000
                        updateAudioPlayerState(viewModel.currentSong!!.mediaId, (songProgress / duration))
                    }
                }
            }

            progressTime.text = newTime

        } catch (e: NumberFormatException) {
            e.printStackTrace()
        }
    }

    /**
     * progress is the fraction played, from 0 to 1. The home page is flagged for reload so it can
     * show the new value.
     */
    private fun updateAudioPlayerState(bookId: String, progress: Double) {
        MainUtils.setNeedReloadHomePage(this, bookId)
        BookHabitChapterUtils.updateAudioPlayerInFirestore(bookId, progress)
    }

    private fun setAllChapterInBookAsRead(bookId: String) {
        // Fetches the book to collect all of its chapter ids; the read dates are written on the
        // main thread, and failures are only printed.
        BooksRepository().getBook(bookId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { book ->
                    val chapterIds: List<Long> = BookHabitChapterUtils.getChapterIdsForBook(book)
                    BookHabitChapterUtils.setOrUpdateReadDateForChapters(this, bookId, chapterIds)
                },
                { e -> e.printStackTrace() }
            )
    }

    private fun closeAudioPlayerIfOpen(): Boolean {
        // The return value tells onBackPressed whether the press was used up. A collapsed or
        // hidden panel returns false.
        if (mLayout.panelState === SlidingUpPanelLayout.PanelState.EXPANDED || mLayout.panelState === SlidingUpPanelLayout.PanelState.ANCHORED) {
            mLayout.panelState = SlidingUpPanelLayout.PanelState.COLLAPSED
            fragmentsViewPager!!.adapter!!.notifyDataSetChanged()
            return true
        }

        return false
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Resolves the new intent; the extras it removes are removed from that new intent.
        resolveDeepLinks(intent)
    }

    // View click handler; the view itself is not used
    @Suppress("UNUSED_PARAMETER")
    fun goToUserProfileFragment(view: View?) {
        goToUserProfileFragment()
    }

    @Suppress("UNUSED_PARAMETER")
    fun goToBookListFragment(view: View?) {
        goToBookListFragment()
    }

    private fun goToUserProfileFragment() {

        // Tapping the button of the page already shown pops the back stack to root instead of
        // selecting the page again.
        if (currentPage != Page.USER_PROFILE)
            showFragment("user_profile.frag")
        else
            returnToRootFragment()
    }

    private fun goToBookListFragment() {
        if (currentPage != Page.EXPLORE) {
            showFragment("explore.frag")
        } else {
            fragmentsViewPager!!.adapter!!.notifyDataSetChanged()
            returnToRootFragment()
        }
    }

    // View click handler; the view itself is not used
    @Suppress("UNUSED_PARAMETER")
    fun goToDailyFocusFragment(view: View?) {
        goToDailyFocusFragment()
    }

    private fun goToDailyFocusFragment() {
        if (currentPage != Page.DAILY_FOCUS) {
            showFragment("DAILY_FOCUS_FRAGMENT")
        } else {
            returnToRootFragment()
        }
    }

    // View click handler; the view itself is not used
    @Suppress("UNUSED_PARAMETER")
    fun goQuotesFragment(view: View?) {
        goToQuotesFragment()
    }

    private fun goToQuotesFragment() {
        if (currentPage != Page.QUOTES) {
            showFragment("QUOTES_FRAGMENT")
        } else {
            returnToRootFragment()
        }
    }

    // View click handler; the view itself is not used
    @Suppress("UNUSED_PARAMETER")
    fun goHomePageFragment(view: View?) {
        goToHomePageFragment()
    }

    private fun goToHomePageFragment() {
        if (currentPage != Page.HOMEPAGE) {
            showFragment("HomePageFragment")

        } else {
            val fragmentManager = supportFragmentManager
            // On the home page, onBackPressed is called on each HomePageFragment found, ignoring
            // its result, before the back stack is cleared.
            for (u in fragmentManager.fragments) {
                if (u is HomePageFragment) {
                    u.onBackPressed()
                }
            }

            returnToRootFragment()
        }
    }

    fun playAudio(bookId: String) {
        // The battery check runs first. The book is fetched on the io scheduler and loaded into
        // the player on the main thread; fetch errors are only printed.
        BatteryOptimizationUtils.checkBatteryOptimizationConditions(this)

        BooksRepository().getBook(bookId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { book ->
                    loadMusicData(bookId, book)
                },
                { e -> e.printStackTrace() }
            )
    }

    /**
     * Maps a page name to a pager index and a Page value: home 0, explore 1, profile 2, daily
     * focus 3, quotes 4. An unknown name is still passed to the bottom menu but moves neither the
     * pager nor currentPage. Errors are logged and swallowed.
     */
    private fun showFragment(name: String) {

        try {
            bottomMenuButtons!!.onBottomButtonClicked(name)
            when (name) {
                "explore.frag" -> {
                    // A smooth-scroll flag of false jumps straight to the page, and the selection
                    // still reaches onPageSelected, which logs the visit.
                    fragmentsViewPager!!.setCurrentItem(1, false)
                    fragmentsViewPager!!.adapter!!.notifyDataSetChanged()
                    currentPage = Page.EXPLORE
                }
                "QUOTES_FRAGMENT" -> {
                    fragmentsViewPager!!.setCurrentItem(4, false)
                    fragmentsViewPager!!.adapter!!.notifyDataSetChanged()
                    currentPage = Page.QUOTES
                }
                "HomePageFragment" -> {
                    fragmentsViewPager!!.setCurrentItem(0, false)
                    fragmentsViewPager!!.adapter!!.notifyDataSetChanged()
                    currentPage = Page.HOMEPAGE
                }
                "user_profile.frag" -> {
                    fragmentsViewPager!!.setCurrentItem(2, false)
                    fragmentsViewPager!!.adapter!!.notifyDataSetChanged()
                    currentPage = Page.USER_PROFILE
                }
                "DAILY_FOCUS_FRAGMENT" -> {
                    fragmentsViewPager!!.setCurrentItem(3, false)
                    fragmentsViewPager!!.adapter!!.notifyDataSetChanged()
                    currentPage = Page.DAILY_FOCUS
                }
            }
        } catch (e: Exception) {
            EventLogger.logError(e)
        }
    }

    /**
     * Opens habit exploration for a book, showing habitsToDisplay. habitId, when given, is sent as
     * the swap habit.
     */
    fun startExploration(
        bookId: String,
        habitId: String?,
        habitsToDisplay: List<String>,
    ) {
        val intent = Intent(applicationContext, BookHabitsExplorationActivity::class.java)
        intent.putExtra("extra.book.id", bookId)
        intent.putExtra(
            "extra.habit.id.array",
            habitsToDisplay.toTypedArray()
        )
        if (habitId != null) {
            intent.putExtra("extra.swap.habit.id", habitId)
        }
        startActivity(intent)
    }

    /**
     * The same as the overload above but without a book id.
     */
    fun startExploration(
        habitId: String?,
        habitsToDisplay: List<String>,
    ) {
        val intent = Intent(applicationContext, BookHabitsExplorationActivity::class.java)
        intent.putExtra(
            "extra.habit.id.array",
            habitsToDisplay.toTypedArray()
        )

        if (habitId != null) {
            intent.putExtra("extra.swap.habit.id", habitId)
        }
        startActivity(intent)
    }

    /**
     * Opens chapter exploration by book id and chapter title.
     */
    fun startExploration(chapter: Chapter, bookId: String) {
        val intent = Intent(applicationContext, BookChapterExplorationActivity::class.java)
        intent.putExtra("EXTRA_BOOK_ID", bookId)
        intent.putExtra("EXTRA_CHAPTER_TITLE", chapter.title)
        startActivity(intent)
    }

    private fun returnToRootFragment() {
        try {
            // A null name with POP_BACK_STACK_INCLUSIVE empties the whole back stack, returning to
            // the pager's root pages.
            supportFragmentManager.popBackStack(
                null,
                FragmentManager.POP_BACK_STACK_INCLUSIVE
            )
        } catch (e: Exception) {
            Log.e(javaClass.simpleName, "returnToRootFragment", e)
            eventLogger.logCustomError(e.toString(), uuid)
        }
    }

    private fun showPreUpgradeFragment(activity: Activity, activateTrial: Boolean) {

        try {
            // getCustomerInfoWith takes the error callback first, then the success callback. On
            // error the choice rests on trial eligibility alone.
            Purchases.sharedInstance.getCustomerInfoWith(
                { _ ->
                    if (MainUtils.isTrialEligibility(activity)) {
                        startActivity(
                            Intent(activity, PurchasePageActivity::class.java)
                                .putExtra(PurchasePageActivity.ACTIVATE_TRIAL, activateTrial)
                        )
                    } else {
                        startActivity(
                            Intent(activity, AllPremiumPlansActivity::class.java).putExtra("SHOWING_TRIAL", false)
                        )
                    }
                }
            ) { customerInfo ->
                val plans = customerInfo.allPurchaseDatesByProduct

                /* The trial page is shown only to eligible users without the yearly plan */
                if (!plans.containsKey(resources.getString(R.string.subscriptionYearName))
                    && MainUtils.isTrialEligibility(activity)
                ) {
                    startActivity(
                        Intent(activity, PurchasePageActivity::class.java)
                            .putExtra(PurchasePageActivity.ACTIVATE_TRIAL, activateTrial)
                    )
                } else {
                    startActivity(
                        Intent(activity, AllPremiumPlansActivity::class.java).putExtra("SHOWING_TRIAL", false)
                    )
                }
            }
        } catch (e: Exception) {
            EventLogger.logError(e)

            if (MainUtils.isTrialEligibility(activity)) {
                startActivity(Intent(activity, PurchasePageActivity::class.java))
            } else {
                startActivity(
                    Intent(activity, AllPremiumPlansActivity::class.java).putExtra("SHOWING_TRIAL", false)
                )
            }
        }
    }

    /************** Audio Player Methods */
    private fun closeBottomView() {
        // Stops callbacks and cleans up the player. The panel is then hidden, so only a new
        // playAudio call opens it again.
        try {
            viewModel.streamingManager.unSubscribeCallBack()
            viewModel.streamingManager.cleanupPlayer(this, true, true)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // An anchor point of 1.0 puts the anchored position at fully open.
        mLayout.anchorPoint = 1.0f
        mLayout.panelState = SlidingUpPanelLayout.PanelState.HIDDEN
    }

    private fun setMaxTime() {
        try {
            // Must only run after showMediaInfo has set currentSong; a null song throws, since
            // only NumberFormatException is caught.
            val duration: Long = viewModel.currentSong!!.mediaDuration.toLong()

            val newTime = DateUtils.formatElapsedTime(duration)
            totalTime.text = newTime

        } catch (e: NumberFormatException) {
            e.printStackTrace()
        }
    }

    private fun onChangeSpeedButtonClick() {
        // Re-reads the stored speed for the label, then the manager applies it.
        val speedText = round(MainUtils.getAudioSpeed(this), 2).toString() + "X"
        speedAudio.text = speedText
        viewModel.streamingManager.changeSpeed()
    }

    /**
     * Mirrors the manager's state onto the views and onto currentSong. playPauseLayout is visible
     * only while buffering, and a stop also rewinds the slider to 0.
     */
    override fun updatePlaybackState(state: Int) {
        Logger.e("updatePlaybackState: ", "" + state)
        when (state) {
            PlaybackStateCompat.STATE_BUFFERING -> {
                playPauseLayout.visibility = View.VISIBLE
                viewModel.currentSong?.setPlayState(PlaybackStateCompat.STATE_BUFFERING)
            }
            PlaybackStateCompat.STATE_NONE -> {
                viewModel.currentSong!!.setPlayState(PlaybackStateCompat.STATE_NONE)
            }
            PlaybackStateCompat.STATE_PAUSED -> {
                playPauseLayout.visibility = View.INVISIBLE
                playButton.Pause()
                playButtonBottom.Pause()
                viewModel.currentSong?.setPlayState(PlaybackStateCompat.STATE_PAUSED)
            }
            PlaybackStateCompat.STATE_PLAYING -> {
                playPauseLayout.visibility = View.INVISIBLE
                playButton.Play()
                playButtonBottom.Play()
                viewModel.currentSong?.setPlayState(PlaybackStateCompat.STATE_PLAYING)
            }
            PlaybackStateCompat.STATE_STOPPED -> {
                playPauseLayout.visibility = View.INVISIBLE
                playButton.Pause()
                playButtonBottom.Pause()
                audioLineSlider.value = 0
                viewModel.currentSong?.setPlayState(PlaybackStateCompat.STATE_STOPPED)
            }
        }
    }

    /**
     * Goes through Float.toString before BigDecimal, so the decimal text is rounded and not the
     * binary value. 1.255f gives "1.255", which rounds half up to 1.26, whereas the float's exact
     * binary value would round to 1.25.
     */
    fun round(d: Float, decimalPlace: Int): BigDecimal {
        var bd = BigDecimal(d.toString())
        bd = bd.setScale(decimalPlace, BigDecimal.ROUND_HALF_UP)
        return bd
    }

    override fun playSongComplete() {
        totalTime.text = "00.00"
        progressTime.text = "00.00"
        audioLineSlider.value = 0
    }

    /**
     * i is the play position in milliseconds; it moves the slider and drives the progress checks
     * in setPGTime.
     */
    override fun currentSeekBarPosition(i: Int) {
        audioLineSlider.value = i
        setPGTime(i)
    }

    /**
     * Current, next and previous all redraw the player for the track the manager reports.
     */
    override fun playCurrent(indexP: Int, currentAudio: MediaMetaData) {
        showMediaInfo(currentAudio)
    }

    override fun playNext(indexP: Int, currentAudio: MediaMetaData) {
        showMediaInfo(currentAudio)
    }

    override fun playPrevious(indexP: Int, currentAudio: MediaMetaData) {
        showMediaInfo(currentAudio)
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.forward_10_iv -> {
                viewModel.streamingManager.onSkipToNext()
            }
            R.id.replay_10_iv -> {
                viewModel.streamingManager.onSkipToPrevious()
            }
            // Play buttons do nothing until a song has been loaded into currentSong.
            R.id.btn_play -> if (viewModel.currentSong != null) {
                playPauseEvent(view)
            }
            R.id.btn_play_bottom -> if (viewModel.currentSong != null) {
                playPauseEvent(view)
            }
        }
    }

    override fun onValueChanged(value: Int) {
        // Seeks, then restarts the manager's periodic position updates.
        viewModel.streamingManager.onSeekTo(value)
        viewModel.streamingManager.scheduleSeekBarUpdate()
    }

    /**
     * An inner class so it can reach the pager, the menu and the window of the activity.
     */
    private inner class OnPageChangeListener : ViewPager.OnPageChangeListener {

        override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            // Whatever is here gets executed when scrolling the view pager.
        }

        override fun onPageSelected(position: Int) {
            // colorPrimary is left only for an item outside 0 to 4; every known page sets
            // backgroundMain.
            var statusBarResourceColor = R.color.colorPrimary
            // Reads the pager's currentItem rather than position; the two match once a page has
            // been selected.
            when (fragmentsViewPager!!.currentItem) {
                0 -> {
                    statusBarResourceColor = R.color.backgroundMain
                    bottomMenuButtons!!.onBottomButtonClicked("HomePageFragment")
                }
                1 -> {
                    statusBarResourceColor = R.color.backgroundMain
                    bottomMenuButtons!!.onBottomButtonClicked("explore.frag")
                }
                2 -> {
                    statusBarResourceColor = R.color.backgroundMain
                    bottomMenuButtons!!.onBottomButtonClicked("user_profile.frag")
                }
                3 -> {
                    statusBarResourceColor = R.color.backgroundMain
                    bottomMenuButtons!!.onBottomButtonClicked("DAILY_FOCUS_FRAGMENT")
                }
                4 -> {
                    statusBarResourceColor = R.color.backgroundMain
                    bottomMenuButtons!!.onBottomButtonClicked("QUOTES_FRAGMENT")
                }
            }

            this@MainUserActivity.window.statusBarColor =
                ContextCompat.getColor(this@MainUserActivity, statusBarResourceColor)

            // Logs each page visit, whether the page came from a swipe or from showFragment.
            this@MainUserActivity.logVisiblePage()
        }

        override fun onPageScrollStateChanged(state: Int) {}
    }

    /**
     * Values for currentPage; their order does not follow the pager indexes used in showFragment.
     */
    private enum class Page {
        HOMEPAGE, EXPLORE, USER_PROFILE, DAILY_FOCUS, QUOTES
    }

    /**
     * Intent extra keys read by resolveDeepLinks; senders must use these exact strings.
     */
    companion object {
        const val EXTRA_SHOW_PLAYER = "extra_show_player"
        const val EXTRA_SHOW_BOOK_ID = "extra.show.book.id"
        const val EXTRA_SHOW_HABIT_ID = "extra.show.habit.id"
        const val EXTRA_OPEN_DAILY_FOCUS = "extra.open.habittracker"
        const val EXTRA_OPEN_QUOTES = "extra.open.quotes"
        const val EXTRA_ADD_DAILY_FOCUS = "extra.create.habit"
        const val EXTRA_OPEN_RATE_US = "extra.open.rate_us"
        const val EXTRA_OPEN_RESTORE_PURCHASES = "extra.open.restor_purhcases"
        const val EXTRA_OPEN_SHOW_PLANS = "extra.open.show_plans"
        const val EXTRA_OPEN_ACTIVATE_TRIAL = "extra.open.activate_trial"
    }

}
