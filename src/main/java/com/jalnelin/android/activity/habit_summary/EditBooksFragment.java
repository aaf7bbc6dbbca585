/*
 * Builds a screen that lists audiobooks by category and hosts a sliding-up player that streams one
 * book at a time. onCreateView inflates the layout, and uiInitialization binds the player views.
 * initBooks then runs two chained database queries, last-visited book ids and then completed book
 * ids, and their results feed createDiscoverView, which puts a single DiscoverView into the scroll
 * container. Clicks on cards go through the inner listener classes to fragment transactions or new
 * activities. Playback starts in loadMusicData, which configures the shared AudioStreamingManager,
 * subscribes this fragment for callbacks and plays. Those callbacks then drive the play buttons,
 * the millisecond slider and the time labels, while currentSong and streamingManager are the state
 * shared across these paths.
 */
package com.jalnelin.android.activity.habit_summary;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.media.session.PlaybackStateCompat;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.FacebookSdk;
import com.google.common.base.Optional;
import com.google.common.collect.Sets;
import com.jalnelin.android.base_components.BaseFragment;
import com.jalnelin.android.BookUtils;
import com.jalnelin.android.utils.MainUtils;
import com.jalnelin.android.music_view.PlayPauseView;
import com.jalnelin.android.music_view.PlayPauseViewTransparentBackgroundView;
import com.jalnelin.android.music_view.Slider;
import com.jalnelin.android.R;
import com.jalnelin.android.functionalities.authorization.DeviceUuidFactory;
import com.jalnelin.android.activity.books_selection.BookDetailsFragment;
import com.jalnelin.android.activity.books_selection.CategoryBooksFragment;
import com.jalnelin.android.functionalities.dialog.JalneLinDialogs;
import com.jalnelin.android.activity.exploration.BookHabitsExplorationActivity;
import com.jalnelin.android.base_components.AbstractJalneLinActivity;
import com.jalnelin.android.utils.PurchaseUtils;
import com.jalnelin.android.database.Book;
import com.jalnelin.android.database.operations.RoomDAOFactory;
import com.jalnelin.android.model.book.BookCategory;
import com.jalnelin.android.model.book.BookCategoryUtils;
import com.jalnelin.android.model.book.BookChapters;
import com.jalnelin.android.model.book.BookChaptersEntry;
import com.jalnelin.android.model.book.BooksFactory;
import com.jalnelin.android.model.daily_action.DailyAction;
import com.jalnelin.android.model.daily_action.DailyActionUtils;
import com.jalnelin.android.model.event.EventFactory;
import com.jalnelin.android.logger.EventLogger;
import com.jalnelin.android.model.habit.Habit;
import com.jalnelin.android.model.repository.HabitsRepository;
import com.jalnelin.android.repository.DailyActionsRepository;
import com.jalnelin.android.repository.RepositoryFactory;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import dm.audiostreamcustom.AudioStreamingManager;
import dm.audiostreamcustom.CurrentSessionCallback;
import dm.audiostreamcustom.Logger;
import dm.audiostreamcustom.MediaMetaData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.SerialDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * This fragment contains two additions:
 * It is used to display a list of all audiobooks broken down by categories.
 * It is also responsible for playing the audiobook parts.
 */
public class EditBooksFragment extends BaseFragment implements CurrentSessionCallback, View.OnClickListener, Slider.OnValueChangedListener {

    public static final String TAG = "edit.books.frag";

    /**
     * Stays null until configAudioStreamer assigns it, and in this fragment that only happens from
     * loadMusicData. onStart, onStop, onDestroy, checkAlreadyPlaying and playSong test for null
     * before using it.
     */
    private AudioStreamingManager streamingManager;
    private ImageView bookCover;
    private ImageView bookCoverBackground;
    private ImageView bookCoverBottom;
    private PlayPauseView playButton;
    private PlayPauseViewTransparentBackgroundView playButtonBottom;
    private RelativeLayout playPauseLayout;
    private RelativeLayout slideBottomView;
    /**
     * Metadata of the audio shown in the player. showMediaInfo sets it, and checkAlreadyPlaying,
     * setPGTime and the panel slide listener overwrite it from streamingManager.getCurrentAudio().
     * Play and pause clicks are ignored while it is null.
     */
    private MediaMetaData currentSong;
    private TextView progressTime;
    /**
     * Value and max are in milliseconds, while the media duration is in seconds. For example,
     * showMediaInfo turns a duration of "3600" into a max of 3,600,000.
     */
    private Slider audioLineSlider;
    private TextView totalTime;
    private ImageView replay30;
    private ImageView forward30;
    private TextView bookTitleBottom;
    private TextView bookAuthorBottom;
    /**
     * The panel holding the full player. loadMusicData and the show-player extra expand it, back
     * presses and the close-player extra collapse it, and uiInitialization leaves it hidden at
     * setup.
     */
    private SlidingUpPanelLayout mLayout;
    private NestedScrollView categoriesContainer;
    private TextView speedAudio;
    /**
     * Holds the subscriptions from initBooksWithLastVisitedCategory. onDestroyView uses clear
     * rather than dispose so that the container still accepts new subscriptions when the view is
     * created again after a detach/attach.
     */
    private final CompositeDisposable viewDisposables = new CompositeDisposable();

    @Override
    public void onDestroyView() {
        // Disposes both category queries before the view goes away, so their consumers no longer
        // touch categoriesContainer or build a DiscoverView for a destroyed view.
        viewDisposables.clear();
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Writes -1 as the current book id each time this screen resumes.
        MainUtils.setCurrentBookId(getContext(), -1);

        // When the manager is already playing, this brings the player views back in step with it.
        checkAlreadyPlaying();

        // Opens book details if a book id was stored for this screen.
        showRequestedBookIdNeeded();
        // Expands the player when the activity was started with extra_show_player true. Unlike
        // updateView, this path leaves the extra on the intent.
        if (getActivity().getIntent().hasExtra("extra_show_player")
                && getActivity().getIntent().getBooleanExtra("extra_show_player", false)) {
            mLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
        }
    }

    /**
     * Consumes a stored book id at most once: any value above 0 opens the details and is then
     * replaced with -1, and 0 or a negative value does nothing. Both onResume and updateView call
     * it.
     */
    private void showRequestedBookIdNeeded() {
        if (MainUtils.getExtraBookId(getContext()) > 0) {
            startBookDetailsActivity(MainUtils.getExtraBookId(getContext()));
            MainUtils.setExtraBookId(getContext(), -1);
        }
    }

    /**
     * Turns a Book into MediaMetaData and starts it; a null book is ignored. The panel is expanded
     * first, then the play is logged with the device id. Afterwards the first chapter is marked
     * read and changeSpeed is called on the manager once playback has been started.
     */
    private void loadMusicData(Book selected) {
        if (selected != null) {
            if(mLayout.getPanelState() != SlidingUpPanelLayout.PanelState.EXPANDED) {
                mLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
            }
            getEventLogger().logAudiobookPlay(selected.id,
                    new DeviceUuidFactory(FacebookSdk.getApplicationContext()).getDeviceUuid().toString());
            MediaMetaData mediaData = new MediaMetaData();
            mediaData.setMediaId(String.valueOf(selected.id));
            mediaData.setMediaUrl(selected.audiobookFile);
            mediaData.setMediaTitle(BookUtils.getBookShortTitle(selected.title));
            mediaData.setMediaArtist(selected.author);
            // The duration stays a string of whole seconds. showMediaInfo, setMaxTime, setPGTime
            // and changeCurrentTime parse it, and the slider-based ones multiply it by 1000.
            mediaData.setMediaDuration(String.valueOf(selected.audiobookLenght));
            mediaData.setMediaArt(selected.audiobookCover);
            // This must come before the subscribe and playSong calls, because streamingManager is
            // first assigned here. On a first play, those null checks would otherwise skip both
            // steps.
            configAudioStreamer(); //set setting to streamer
            if (streamingManager != null) streamingManager.subscribesCallBack(this);
            // playSong stops whatever is playing before starting this item, so only one book plays
            // at a time.
            playSong(mediaData);
            setFirstChapterInBookAsRead(selected.id);

            if (streamingManager != null) streamingManager.changeSpeed();
        }
    }

    /**
     * Records a read date for the first chapter only. If no chapters record exists for the book,
     * nothing is written.
     */
    private void setFirstChapterInBookAsRead(long id) {
        BookChapters bookChapters = RepositoryFactory.getBookChaptersRepository(FacebookSdk.getApplicationContext()).load(id);
        //set first chapter as read
        if (bookChapters != null) {
            setReadDataForChapters(Collections.singletonList(bookChapters.getChapters().get(0).getId()));
        }
    }

    /**
     * Runs only while the manager reports playing. It copies the manager's last playback state
     * into the current metadata and redraws the player, and it does nothing while streamingManager
     * is still null.
     */
    private void checkAlreadyPlaying() {
        if (streamingManager != null && streamingManager.isPlaying()) {
            currentSong = streamingManager.getCurrentAudio();
            if (currentSong != null) {
                currentSong.setPlayState(streamingManager.mLastPlaybackState);
                showMediaInfo(currentSong);
            }
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This layout holds both the category scroll container and every player view that
        // uiInitialization looks up.
        View rootView = inflater.inflate(R.layout.fragment_explore, container, false);
        categoriesContainer = rootView.findViewById(R.id.categories_container);
        ImageView searchBooksImage = rootView.findViewById(R.id.search_image_view);
        searchBooksImage.setOnClickListener((view) -> showSearchFragment());
        // The category queries finish asynchronously on the main thread. categoriesContainer is
        // assigned above, before any result can try to add to it.
        initBooks();
        uiInitialization(rootView);
        return rootView;
    }

    /**
     * Skipped when the fragment is not attached, because the queries and createDiscoverView need a
     * Context.
     */
    private void initBooks() {
        if ((getContext() == null) || !isAdded()) {
            return;
        }
        initBooksWithLastVisitedCategory();
    }

    /**
     * Regular categories come from the interesting set, the last-visited category (or null) and
     * the completed book ids. Categories whose book id list is null are dropped, and the
     * recent-books category is appended last. Habits from daily actions and the remaining
     * interesting categories, minus the one keyed "recommended", fill the rest of the view.
     */
    private DiscoverView createDiscoverView(Context context, BookCategory lastVisitedCategory,
                                            List<Long> completedBookCategories) {
        Set<BookCategory> interestingCategories = BookCategoryUtils.getCategoriesByInteresting(getContext());
        List<BookCategory> bookCategories = BookCategoryUtils.getRegularCategories(context,
                interestingCategories, 1, lastVisitedCategory, completedBookCategories);
        List<Habit> habitCategories = getDailyActions(context);
        //remove categories without books
        for (Iterator<BookCategory> iterator = bookCategories.iterator(); iterator.hasNext(); ) {
            BookCategory category = iterator.next();
            // Only a null id list is removed; a category with an empty, non-null list stays.
            // Removing through the iterator avoids a ConcurrentModificationException during the
            // loop.
            if (category.getBookIds() == null) {
                iterator.remove();
            }
        }
        // Collects at most one category, the first interesting one whose key is "recommended".
        // Removing it at the next step keeps it out of the small categories added later.
        Collection<BookCategory> smallCards = new LinkedList<>();
        //drop the recommended category from the small categories
        for (BookCategory bookCategory : interestingCategories) {
            if (bookCategory.getKey().equals("recommended")) {
                smallCards.add(bookCategory);
                break;
            }
        }
        // This changes the set returned by getCategoriesByInteresting after it has already been
        // passed to getRegularCategories above.
        interestingCategories.removeAll(smallCards);

        DiscoverView discoverView;
        // Each listener reads the clicked view's tag. Book and habit cards carry a Long id,
        // category cards carry a String key, and the lock listener ignores the tag.
        discoverView = new DiscoverView(context,
                new OnBookCardListener(),
                new OnHabitClickListener(),
                new OnCategoryClickListener(),
                new OnLockClickListener(), null);

        discoverView.addDailyActions(habitCategories);

        // Added after the null-id filter, so this category is never filtered out and comes last in
        // the list passed to createTabs.
        bookCategories.add(BookCategoryUtils.getRecentBookCategory(context));

        discoverView.createTabs(bookCategories, getActivity());

        // newLinkedHashSet copies the remaining categories in the iteration order of the
        // interesting set.
        discoverView.addSmallCategories(Sets.newLinkedHashSet(interestingCategories));
       discoverView.tryAddBecomePro();
        return discoverView;
    }

    /**
     * For each active daily-action key, loads the action and then its habit by id. A missing
     * action or habit is skipped without error, so the list can be shorter than the key set, and
     * its order follows that set's iteration.
     */
    private List<Habit> getDailyActions(Context context) {
        DailyActionsRepository dailyActionsRepository = RepositoryFactory.getDailyActionsRepository(context);
        HabitsRepository habitsRepository = RepositoryFactory.getHabitsRepository(context);
        Set<String> dailyActionsForFragments = DailyActionUtils.getActiveKeys();
        List<Habit> result = new ArrayList<>();
        for (String dailyActionFragment : dailyActionsForFragments) {
            DailyAction dailyAction = dailyActionsRepository.load(dailyActionFragment);
            if (dailyAction != null) {
                Optional<Habit> habitCategoryOptional = habitsRepository.getHabitById(
                        dailyAction.getHabitId());
                if (habitCategoryOptional.isPresent()) {
                    result.add(habitCategoryOptional.get());
                }
            }
        }
        return result;
    }

    /**
     * Two nested queries run on the io scheduler and deliver on the main thread. The inner
     * completed-books subscription sits in a SerialDisposable, so each new emission of the outer
     * query replaces and disposes the previous inner one. defaultIfEmpty makes each consumer run
     * with an empty list when its source completes without a value.
     */
    private void initBooksWithLastVisitedCategory() {
        // SerialDisposable.set disposes the disposable it replaces, so at most one completed-books
        // query stays live.
        final SerialDisposable completedBooksDisposable = new SerialDisposable();
        viewDisposables.add(completedBooksDisposable);
        viewDisposables.add(RoomDAOFactory.getBookInfoOperations(RepositoryFactory.getBookInfoDAO(getContext())).getBookInfoDAO()
                .getLastVisitedBookIds()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .defaultIfEmpty(new ArrayList<>())
                .subscribe(new Consumer<List<Long>>() {
                    @Override
                    public void accept(List<Long> lastVisitedBooksIds) {
                        BookCategory lastVisitedCategory = null;
                        // A last-visited category needs at least two ids. With zero or one, it
                        // stays null and getRegularCategories receives null.
                        if (lastVisitedBooksIds != null && lastVisitedBooksIds.size() >= 2) {
                            lastVisitedCategory = BooksFactory.createBookCategory(new ArrayList<>(lastVisitedBooksIds),
                                    "Last visited", "last_visited", null, 0, null);
                        }
                        // A final copy is needed for the inner anonymous consumer to capture the
                        // value.
                        final BookCategory finalLastVisitedCategory = lastVisitedCategory;
                        completedBooksDisposable.set(RoomDAOFactory.getChapterInfoOperations(RepositoryFactory.getChapterInfoDAO(getContext())).getChapterInfoDAO()
                                .getCompletedBook()
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .defaultIfEmpty(new ArrayList<>())
                                .subscribe(new Consumer<List<Long>>() {
                                    @Override
                                    public void accept(List<Long> completedBookIds) {
                                        DiscoverView discoverView = createDiscoverView(getContext(),
                                                finalLastVisitedCategory, completedBookIds);
                                        // A DiscoverView is built on every inner emission, but
                                        // only the first is added. Later emissions find a child
                                        // already present and their view is discarded, which also
                                        // prevents a second list being stacked.
                                        if (categoriesContainer.getChildCount() < 1) {
                                            categoriesContainer.addView(discoverView,
                                                    ViewGroup.LayoutParams.MATCH_PARENT,
                                                    ViewGroup.LayoutParams.WRAP_CONTENT);
                                        }
                                    }
                                }));
                    }
                }));
    }

    /**
     * The clicked card's tag is expected to be the Long book id.
     */
    class OnBookCardListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Long bookId = (Long) v.getTag();
            startBookDetailsActivity(bookId);
        }
    }

    /**
     * Puts BookDetailsFragment, with the id under "extra.book.id", into the
     * audio_main_sliding_panel_include container through the parent fragment manager. The
     * transaction goes on the back stack, so back returns to this screen.
     */
    private void startBookDetailsActivity(Long bookId) {
        Bundle bundle = new Bundle();
        bundle.putLong("extra.book.id", bookId);
        BookDetailsFragment bookDetailsFragment = new BookDetailsFragment();
        bookDetailsFragment.setArguments(bundle);
        FragmentTransaction transaction = getParentFragmentManager().beginTransaction();
        // Replace whatever is in the panel container with this fragment,
        // and add the transaction to the back stack
        transaction.replace(R.id.audio_main_sliding_panel_include, bookDetailsFragment, "tag");
        transaction.addToBackStack(null);
        // Commit the transaction
        transaction.commit();
    }

    private class OnHabitClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            Long habitId = (Long) v.getTag();
            startExploration(habitId);
        }
    }

    /**
     * The habit id is sent twice: as a one-element array and as the swap id.
     */
    private void startExploration(Long habitId) {
        Intent explorationIntent = new Intent(getActivity(), BookHabitsExplorationActivity.class);
        long[] ids = {habitId};
        explorationIntent.putExtra("extra.habit.id.array", ids);
        explorationIntent.putExtra("extra.swap.habit.id", habitId);
        startActivity(explorationIntent);
    }

    private class OnCategoryClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            String categoryKey = (String) v.getTag();
            startCategoryBooks(categoryKey);
        }
    }

    /**
     * The key is handed to MainUserActivity, so the host must be that class or the cast fails. A
     * CategoryBooksFragment without arguments is then placed in the panel container through the
     * activity's fragment manager and added to the back stack.
     */
    private void startCategoryBooks(String categoryKey) {
        ((MainUserActivity)getActivity()).goToCategoryBookFragment(categoryKey);
        CategoryBooksFragment categoryBooksFragment = new CategoryBooksFragment();
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        // Replace whatever is in the panel container with this fragment,
        // and add the transaction to the back stack
        transaction.replace(R.id.audio_main_sliding_panel_include, categoryBooksFragment, "tag");
        transaction.addToBackStack(null);
        // Commit the transaction
        transaction.commit();
    }

    private class OnLockClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            startPurchaseActivity();
        }
    }

    /**
     * PurchaseUtils chooses which activity class is opened.
     */
    private void startPurchaseActivity() {
        startActivity(new Intent(getActivity(), PurchaseUtils.getPurchaseActivity()));
    }

    /**
     * Re-syncs the player first. A set reload flag is cleared before the detach/attach commit, so
     * each request recreates the view once and onCreateView rebuilds the categories. The pending
     * book request is then handled, and at most one intent extra acts, checked in this order:
     * audiobook id, close player, show player. Each is removed after use so it acts only once.
     */
    @Override
    public void updateView() {
        checkAlreadyPlaying();
        if (MainUtils.needReloadExploreFragment(getContext())) {
            MainUtils.setNeedReloadExploreFragment(getContext(), false);
            FragmentManager fragmentManager = getFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // On API 26 and later, reordering is turned off so the detach and attach run as
            // written, which tears the view down and builds it again.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) transaction.setReorderingAllowed(false);
            transaction.detach(this).attach(this).commit();
        }
        showRequestedBookIdNeeded();
        if (getActivity().getIntent().hasExtra("extra_audiobook_id")) {
            // The book is looked up on the io thread. A missing row yields the sentinel Book(-1),
            // which the consumer skips; -1 is also the default when the extra holds no number.
            RoomDAOFactory.getBooks(RepositoryFactory.getBookDao(FacebookSdk.getApplicationContext())).getBookDao().
                    getById(getActivity().getIntent().getLongExtra("extra_audiobook_id", -1))
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).defaultIfEmpty(new Book(-1)).subscribe(new Consumer<Book>() {
                @Override
                public void accept(Book book) {
                    if (book.id != -1) {
                        loadMusicData(book);
                    }
                }
            });

            // The extra is removed right away, before the lookup finishes, so a later updateView
            // call does not start the same book again.
            getActivity().getIntent().removeExtra("extra_audiobook_id");
        } else if (getActivity().getIntent().getBooleanExtra("extra_close_audio_player", false)) {
            // Only an expanded or anchored player is collapsed; a hidden or already collapsed
            // panel is left as it is.
            if (mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED || mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED) {
                mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
            getActivity().getIntent().removeExtra("extra_close_audio_player");
        } else if (getActivity().getIntent().getBooleanExtra("extra_show_player", false)) {
            mLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
            getActivity().getIntent().removeExtra("extra_show_player");
        }
    }

    /**
     * Shows SearchFragment in the same panel container with the tag "SearchFragment", adding it to
     * the back stack.
     */
    private void showSearchFragment() {
        SearchFragment fr = new SearchFragment();
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.audio_main_sliding_panel_include,
                fr, "SearchFragment")
                .addToBackStack(null).commit();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Re-subscribes for player callbacks after onStop unsubscribed. Any exception from the manager
     * is printed and swallowed so the lifecycle call still completes.
     */
    @Override
    public void onStart() {
        super.onStart();
        try {
            if (streamingManager != null) streamingManager.subscribesCallBack(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops callbacks that update views while the fragment is not visible. Any exception is
     * printed and swallowed before super.onStop runs.
     */
    @Override
    public void onStop() {
        try {
            // Unsubscribe from the streaming callbacks when the fragment stops
            if (streamingManager != null) streamingManager.unSubscribeCallBack();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }

    /**
     * Repeats the unsubscribe from onStop, with any exception printed and swallowed.
     */
    @Override
    public void onDestroy() {
        try {
            // Unsubscribe from the streaming callbacks
            if (streamingManager != null) streamingManager.unSubscribeCallBack();
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();

    }

    /**
     * Buffering shows the overlay that swallows taps and leaves the buttons untouched. Playing,
     * paused and stopped hide the overlay and set both buttons, and stopped also resets the slider
     * to 0. NONE only records the state, and any other value is ignored.
     */
    @Override
    public void updatePlaybackState(int state) {
        Logger.e("updatePlaybackState: ", state + "");
        switch (state) {
            case PlaybackStateCompat.STATE_PLAYING:
                playPauseLayout.setVisibility(View.INVISIBLE);
                playButton.Play();
                playButtonBottom.Play();
                if (currentSong != null)
                    currentSong.setPlayState(PlaybackStateCompat.STATE_PLAYING);
                break;
            case PlaybackStateCompat.STATE_PAUSED:
                playPauseLayout.setVisibility(View.INVISIBLE);
                playButton.Pause();
                playButtonBottom.Pause();
                if (currentSong != null)
                    currentSong.setPlayState(PlaybackStateCompat.STATE_PAUSED);
                break;
            case PlaybackStateCompat.STATE_STOPPED:
                playPauseLayout.setVisibility(View.INVISIBLE);
                playButton.Pause();
                playButtonBottom.Pause();
                audioLineSlider.setValue(0);
                if (currentSong != null)
                    currentSong.setPlayState(PlaybackStateCompat.STATE_STOPPED);
                break;
            case PlaybackStateCompat.STATE_BUFFERING:
                playPauseLayout.setVisibility(View.VISIBLE);
                if (currentSong != null)
                    currentSong.setPlayState(PlaybackStateCompat.STATE_BUFFERING);
                break;
            case PlaybackStateCompat.STATE_NONE:
                if (this.currentSong != null)
                    this.currentSong.setPlayState(PlaybackStateCompat.STATE_NONE);
                break;
            default:
                break;
        }

    }

    /**
     * Both labels are reset to "00.00", the same text setPGTime shows when there is no position to
     * display, and the slider goes back to 0.
     */
    @Override
    public void playSongComplete() {
        totalTime.setText("00.00");
        progressTime.setText("00.00");
        audioLineSlider.setValue(0);
    }

    /**
     * progress is in milliseconds; it moves the slider and updates the elapsed-time label.
     */
    @Override
    public void currentSeekBarPosition(int progress) {
        audioLineSlider.setValue(progress);
        setPGTime(progress);
    }

    /**
     * playCurrent, playNext and playPrevious each redraw the player for the item the manager
     * reports, resetting the slider to 0 with that item's duration.
     */
    @Override
    public void playCurrent(int indexP, MediaMetaData currentAudio) {
        //Refresh the seekbar and details for the given item
        showMediaInfo(currentAudio);
    }

    @Override
    public void playNext(int indexP, MediaMetaData currentAudio) {
        //Refresh the seekbar and details for the given item
        showMediaInfo(currentAudio);

    }

    @Override
    public void playPrevious(int indexC, MediaMetaData currentAudio) {

        //Refresh the seekbar and details for the given item
        showMediaInfo(currentAudio);

    }


    /**
     * In this fragment, the listener is registered only on the two play buttons. The replay and
     * forward views get lambdas that call changeCurrentTime, so their cases here are not reached
     * from uiInitialization. A play button press is ignored while currentSong is null.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.forward_30_iv:
                streamingManager.onSkipToNext();
                break;
            case R.id.replay_30_iv:
                streamingManager.onSkipToPrevious();
                break;

            case R.id.btn_play:
                if (currentSong != null)
                    playPauseEvent(view);
                break;
            case R.id.btn_play_bottom:
                if (currentSong != null)
                    playPauseEvent(view);
                break;
        }

    }

    /**
     * value is a position in milliseconds, coming from the slider or from changeCurrentTime. The
     * manager seeks there and then restarts its seek bar updates.
     */
    @Override
    public void onValueChanged(int value) {
        streamingManager.onSeekTo(value);
        streamingManager.scheduleSeekBarUpdate();
    }

    /**
     * Chooses pause or play from the manager's isPlaying. Resuming calls onPlay with currentSong,
     * and the view's class decides which of the two button types is cast to update its icon.
     */
    private void playPauseEvent(View view) {
        if (streamingManager.isPlaying()) {
            streamingManager.onPause();
            if (view instanceof PlayPauseView)
                ((PlayPauseView) view).Pause();
            else
                ((PlayPauseViewTransparentBackgroundView) view).Pause();
        } else {
            streamingManager.onPlay(currentSong);
            if (view instanceof PlayPauseView)
                ((PlayPauseView) view).Play();
            else
                ((PlayPauseViewTransparentBackgroundView) view).Play();
        }
    }


    /**
     * Does nothing while streamingManager is null. Otherwise it stops the current item, plays the
     * new one and redraws the player.
     */
    private void playSong(MediaMetaData mediaData) {
        if (streamingManager != null) {
            streamingManager.onStop();
            streamingManager.onPlay(mediaData);
            showMediaInfo(mediaData);
        }
    }

    /**
     * Makes the item current and resets the slider, with its max derived from the duration. For
     * example, "1800" seconds becomes a max of 1,800,000 ms. The labels and covers are then
     * refreshed, and setMaxTime depends on currentSong being assigned first.
     */
    private void showMediaInfo(MediaMetaData mediaData) {
        this.currentSong = mediaData;
        // reset the seekbar
        audioLineSlider.setValue(0);
        audioLineSlider.setMin(0);
        audioLineSlider.setMax(Integer.valueOf(mediaData.getMediaDuration()) * 1000);

        setPGTime(0);
        setMaxTime();

        loadSongDetails(mediaData);

    }

    /**
     * Configures the manager to play one item rather than a queue. It also shows a player
     * notification whose tap opens MainUserActivity.
     */
    private void configAudioStreamer() {
        streamingManager = AudioStreamingManager.getInstance(getContext());
        // set and edit the parameters
        streamingManager.setPlayMultiple(false);
        streamingManager.setShowPlayerNotification(true);
        streamingManager.setPendingIntentAct(getNotificationPendingIntent());
    }

    /**
     * The intent carries the "openplayer" action, and CLEAR_TOP removes activities above an
     * existing MainUserActivity. FLAG_IMMUTABLE is applied on API 23 and later, where it exists.
     * Request code 0 and the same intent return the same PendingIntent on each call.
     */
    private PendingIntent getNotificationPendingIntent() {
        Intent intent = new Intent(getContext(), MainUserActivity.class);
        intent.setAction("openplayer");
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return PendingIntent.getActivity(getContext(), 0, intent,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0);
    }

    /**
     * Titles are set only when both bottom views exist. The same art URL is then loaded into three
     * image views with a placeholder, and Glide.with(this) ties these loads to this fragment's
     * lifecycle.
     */
    private void loadSongDetails(MediaMetaData mediaData) {

        if (bookTitleBottom != null && bookAuthorBottom != null) {
            bookTitleBottom.setText(mediaData.getMediaTitle());
            bookAuthorBottom.setText(mediaData.getMediaArtist());
        }
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.book_default_cover)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        Glide.with(this).load(mediaData.getMediaArt())
                .apply(requestOptions)
                .into(bookCover);
        Glide.with(this).load(mediaData.getMediaArt()).apply(requestOptions).into(bookCoverBackground);
        Glide.with(this).load(mediaData.getMediaArt()).apply(requestOptions).into(bookCoverBottom);
    }

    /**
     * progress is in milliseconds. With a duration of "600", a progress of 570,000 shows "09:30"
     * and, because 600 − 570 = 30, logs the book as finished. The 90% check compares (int)(0.9 ×
     * 600) = 540 with the whole seconds, so updates between 540,000 and 540,999 ms mark every
     * chapter read. Both checks use equality on whole seconds, so they run for each update within
     * that second. A non-numeric duration or id is caught and leaves the label unchanged.
     */
    private void setPGTime(int progress) {
        try {
            // "00.00" stays on screen when no audio is current or the progress has reached the
            // duration.
            String time = "00.00";
            currentSong = streamingManager.getCurrentAudio();
            if (currentSong != null) {
                if (progress != Long.parseLong(currentSong.getMediaDuration()) * 1000) {
                    time = DateUtils.formatElapsedTime((long) (progress) / 1000);
                    long lenghtInSec = Long.parseLong(currentSong.getMediaDuration());
                    if ((lenghtInSec - progress / 1000) == 30) {
                        getEventLogger().logAudiobookFinished(Long.parseLong(currentSong.getMediaId()),
                                new DeviceUuidFactory(FacebookSdk.getApplicationContext()).getDeviceUuid().toString());
                    }
                    if((int) (0.9*lenghtInSec) == (progress / 1000)) {
                        setAllChapterInBookAsRead(Long.parseLong(currentSong.getMediaId()));
                    }
                }
            }
            progressTime.setText(time);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Gathers every chapter id of the book and writes their read dates in one call. Nothing is
     * written when the book has no chapters record.
     */
    private void setAllChapterInBookAsRead(long bookId) {
        BookChapters bookChapters = RepositoryFactory.getBookChaptersRepository(FacebookSdk.getApplicationContext()).load(bookId);
        List<Long> chaptersIds = new ArrayList<>();
        if (bookChapters != null) {
            for(BookChaptersEntry chapterEntry : bookChapters.getChapters()) {
                chaptersIds.add(chapterEntry.getId());
            }
            setReadDataForChapters(chaptersIds);
        }
    }

    /**
     * This is the single write path shared by the first-chapter and all-chapters cases, and it
     * always uses the application context.
     */
    private void setReadDataForChapters(List<Long> chaptersIds) {
        RoomDAOFactory.getChapterInfoOperations(RepositoryFactory.getChapterInfoDAO(FacebookSdk.getApplicationContext()))
                .insertReadDateForChapters(FacebookSdk.getApplicationContext(), chaptersIds);
    }

    /**
     * The duration in seconds is formatted by DateUtils; for example, "3725" shows as "1:02:05". A
     * non-numeric duration is caught and leaves the label unchanged.
     */
    private void setMaxTime() {
        try {
            String maxtime = DateUtils.formatElapsedTime(Long.parseLong(currentSong.getMediaDuration()));
            totalTime.setText(maxtime);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    /**
     * Runs as the speed dialog's callback. It re-reads the stored speed and shows it with two
     * decimals and an "X", so 1.5 becomes "1.50X", then calls changeSpeed on the manager if one
     * exists.
     */
    private void onChangeSpeedButtonClick() {
        if (speedAudio != null) {
            BigDecimal newSpeed = round(MainUtils.getAudioSpeed(getContext()), 2);
            speedAudio.setText(newSpeed.toString() + "X");
            if (streamingManager != null) {
                streamingManager.changeSpeed();
            }

        }
    }


    /**
     * Rounds a float to the given number of decimal places, half up.
     *
     * @param d      Input float.
     * @param places The number of decimal places to round to.
     * @return The rounded value.
     */
    public static BigDecimal round(float d, int places) {
        // Rounding goes through the float's shortest decimal string rather than its exact binary
        // value. For example, 1.005f becomes "1.005" and rounds half up to 1.01, whereas its
        // binary value lies just below 1.005 and would give 1.00.
        return new BigDecimal(Float.toString(d)).setScale(places, RoundingMode.HALF_UP);
    }

    /**
     * Binds the player views and their listeners, and shows the stored speed. Replay and forward
     * move by 30 s through changeCurrentTime, and both play buttons start in the paused look. The
     * slider max stays 0 until media is shown, and the panel is collapsed, given a slide listener
     * and finally hidden until a book is loaded or an extra shows it.
     */
    private void uiInitialization(View view) {
        // requireNonNull throws when no activity is attached, rather than passing null on.
        view.findViewById(R.id.backButton).setOnClickListener((v) -> Objects.requireNonNull(getActivity()).onBackPressed());

        speedAudio = (TextView) view.findViewById(R.id.speed_changer);
        BigDecimal newSpeed = round(MainUtils.getAudioSpeed(getContext()), 2);
        speedAudio.setText(newSpeed.toString() + "X");
        speedAudio.setOnClickListener((view1 -> {
            // The cast requires the host to be an AbstractJalneLinActivity; the dialog's callback
            // updates the label and the manager.
            JalneLinDialogs.showChangeSeedAdjustmentDialog((AbstractJalneLinActivity) getActivity(), (viewShow)->onChangeSpeedButtonClick());
        }));

        playButton = (PlayPauseView) view.findViewById(R.id.btn_play);
        playButtonBottom = (PlayPauseViewTransparentBackgroundView) view.findViewById(R.id.btn_play_bottom);
        bookCover = (ImageView) view.findViewById(R.id.image_songAlbumArt);
        bookCoverBackground = (ImageView) view.findViewById(R.id.background_image);
        bookCoverBottom = (ImageView) view.findViewById(R.id.img_bottom_albArt);
        replay30 = (ImageView) view.findViewById(R.id.replay_30_iv);
        forward30 = (ImageView) view.findViewById(R.id.forward_30_iv);
        audioLineSlider = (Slider) view.findViewById(R.id.audio_progress_control);
        playPauseLayout = (RelativeLayout) view.findViewById(R.id.pgPlayPauseLayout);
        progressTime = (TextView) view.findViewById(R.id.slidepanel_time_progress);
        totalTime = (TextView) view.findViewById(R.id.slidepanel_time_total);

        replay30.setOnClickListener((v)->{
            changeCurrentTime(-30); });
        forward30.setOnClickListener((v)->{
            changeCurrentTime(30); });

        playButton.setOnClickListener(EditBooksFragment.this);
        playButtonBottom.setOnClickListener(EditBooksFragment.this);
        // The empty listener makes the overlay consume taps, so the play buttons beneath cannot be
        // pressed while updatePlaybackState keeps it visible during buffering.
        playPauseLayout.setOnClickListener((v)->{
            /*Block clicking*/});
        playButton.Pause();
        playButtonBottom.Pause();

        bookTitleBottom = (TextView) view.findViewById(R.id.txt_bottom_SongName);
        bookAuthorBottom = (TextView) view.findViewById(R.id.txt_bottom_SongAlb);
        mLayout = (SlidingUpPanelLayout) view.findViewById(R.id.sliding_layout);
        slideBottomView = (RelativeLayout) view.findViewById(R.id.audio_sliding_panel_bottom_screen_player_include);
        slideBottomView.setVisibility(View.VISIBLE);

        slideBottomView.setOnClickListener((v) -> mLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED));

        // A max of 0 keeps the slider empty until showMediaInfo sets the real duration.
        audioLineSlider.setMax(0);
        audioLineSlider.setOnValueChangedListener(this);

        mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);

        // An offset of 0 shows the bottom mini player. Offsets strictly between 0 and 1 change
        // nothing. Any other value, such as 1 when fully expanded, refreshes currentSong, logs an
        // "Audiobook" page visit with its id when there is one, and hides the mini player.
        mLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                if (slideOffset == 0) {
                    slideBottomView.setVisibility(View.VISIBLE);
                } else if (slideOffset > 0 && slideOffset < 1) {
                } else {
                    if (streamingManager != null) {
                        currentSong = streamingManager.getCurrentAudio();
                        if (currentSong != null && currentSong.getMediaId() != null) {
                            getEventLogger().logVisitedPage("Audiobook",
                                    new DeviceUuidFactory(FacebookSdk.getApplicationContext()).getDeviceUuid().toString(),
                                    Long.parseLong(currentSong.getMediaId()));
                        }
                    }
                    slideBottomView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                switch (previousState) {
                    case ANCHORED:

                        break;

                    case COLLAPSED:
                        break;

                    case DRAGGING:
                        break;

                    case EXPANDED:
                        break;

                    case HIDDEN:
                        break;
                }
            }
        });

        // hide the sliding panel
        mLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);

    }

    /**
     * Clamps the target position to the track's length. With the slider at 10,000 ms, −30 gives
     * −20,000 and seeks to 0. With a 600 s book at 590,000 ms, +30 gives 620,000 and seeks to
     * 600,000, and any other result is used unchanged. Nothing happens without a current song.
     */
    private void changeCurrentTime(long addedSec) {
        long progress = audioLineSlider.getValue();
        if (currentSong != null) {
            long lenghtInSec = Long.parseLong(currentSong.getMediaDuration());
            long newProgress = progress + 1000 * addedSec;
            if (newProgress < 0) {
                onValueChanged(0);
            } else {
                if (newProgress > 1000 * lenghtInSec) {
                    onValueChanged((int)lenghtInSec*1000);
                } else {
                    onValueChanged((int) newProgress);
                }
            }
        }
    }

    /**
     * Uses the host activity's logger while one is attached; otherwise it builds one through
     * EventFactory from getContext().
     */
    private EventLogger getEventLogger() {
        if(getActivity() != null) {
            return ((AbstractJalneLinActivity)getActivity()).getEventLogger();
        } else {
            return EventFactory.createEventLogger(getContext());
        }
    }

    /**
     * Uses the same condition as the close-player extra: an expanded or anchored player is
     * collapsed and the method returns false, and any other state returns true without changing
     * the panel.
     */
    @Override
    public boolean onBackPressed() {
        if (mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED || mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED) {
            mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            return false;
        } else {
            return true;
        }
    }
}
