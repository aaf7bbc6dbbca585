/*
 * Runs an audiobook player inside a sliding-up panel that sits over a catalog screen of
 * audiobooks. The shared AudioStreamingManager is set up in onCreateView, and this fragment is
 * subscribed as its callback from onStart to onStop. While subscribed, the manager pushes playback
 * state, seek position and track changes into the play buttons, slider and time labels. Catalog
 * lists and a featured book come from the book DAO through RxJava: queries run on an io thread and
 * results arrive on the main thread. Every tap on a book goes through
 * checkUserCanClickOnAudiobook, which checks premium status, unlock state and recent reading
 * before loadMusicData builds a MediaMetaData, expands the panel and starts playback. Slider
 * values are milliseconds, while MediaMetaData durations are strings of whole seconds.
 */
package com.jalnelin.android;

import android.app.PendingIntent;
import android.content.Intent;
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
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.FacebookSdk;
import com.jalnelin.android.music_view.PlayPauseView;
import com.jalnelin.android.music_view.PlayPauseViewTransparentBackgroundView;
import com.jalnelin.android.music_view.Slider;
import com.jalnelin.android.functionalities.authorization.DeviceUuidFactory;
import com.jalnelin.android.functionalities.dialog.JalneLinDialogs;
import com.jalnelin.android.activity.habit_summary.BooksRecyclerMarginDecorator;
import com.jalnelin.android.base_components.AbstractJalneLinActivity;
import com.jalnelin.android.utils.PurchaseUtils;
import com.jalnelin.android.database.Book;
import com.jalnelin.android.database.operations.Books;
import com.jalnelin.android.database.operations.RoomDAOFactory;
import com.jalnelin.android.model.book.BookCategoryUtils;
import com.jalnelin.android.model.book.BookChapters;
import com.jalnelin.android.model.book.BookChaptersEntry;
import com.jalnelin.android.model.event.EventFactory;
import com.jalnelin.android.logger.EventLogger;
import com.jalnelin.android.model.time.Time;
import com.jalnelin.android.model.user.UserUtils;
import com.jalnelin.android.repository.RepositoryFactory;
import com.sothree.slidinguppanel.SlidingUpPanelLayout;

import dm.audiostreamcustom.AudioStreamingManager;
import dm.audiostreamcustom.CurrentSessionCallback;
import dm.audiostreamcustom.Logger;
import dm.audiostreamcustom.MediaMetaData;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class MusicFragment extends BaseFragment implements CurrentSessionCallback, View.OnClickListener, Slider.OnValueChangedListener {
    private SlidingUpPanelLayout mLayout;
    private AudioStreamingManager streamingManager;
    private PlayPauseView playButton;
    private PlayPauseViewTransparentBackgroundView playButtonBottom;
    /**
     * Last track shown or reported by the manager; showMediaInfo, checkAlreadyPlaying, setPGTime
     * and the panel listener all reassign it. It is null until something plays, and play/pause
     * taps are ignored while it is null.
     */
    private MediaMetaData currentSong;
    private ImageView bookCover, bookCoverBackground, bookCoverBottom;
    private ImageView replay30, forward30;
    private Slider audioLineSlider;
    private TextView totalTime, progressTime;
    private RelativeLayout playPauseLayout;
    private RelativeLayout slideBottomView;
    private TextView bookTitleBottom, bookAuthorBottom;
    /**
     * Holds the catalog subscriptions started in uiInitialization, including the nested for-you
     * query, so onDestroyView can dispose them together.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();


    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The streamer is configured before the views are wired, so the manager exists before any
        // listener or the onStart subscription needs it.
        View view = inflater.inflate(R.layout.fragment_music, container, false);
        configAudioStreamer();
        uiInitialization(view);
        return view;
    }

    @Override
    public boolean onBackPressed() {
        // An expanded or anchored panel is collapsed and false is returned. Every other panel
        // state, including collapsed and hidden, returns true and leaves the panel as it is.
        if (mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED || mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED) {
            mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Any exception from the manager is printed and swallowed, so a failed subscription does
        // not stop onStart.
        try {
            if (streamingManager != null) {
                streamingManager.subscribesCallBack(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onStop() {
        // Unsubscribes before super.onStop, so no playback callbacks reach the views after the
        // fragment stops.
        try {
            if (streamingManager != null) {
                streamingManager.unSubscribeCallBack();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onStop();
    }

    @Override
    public void onDestroyView() {
        // clear() disposes the running queries but leaves the container usable, so a recreated
        // view can add new subscriptions to it.
        disposables.clear();
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Repeats the unsubscribe done in onStop, with the same swallow-and-print handling of
        // exceptions.
        try {
            if (streamingManager != null) {
                streamingManager.unSubscribeCallBack();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();
    }

    @Override
    public void updatePlaybackState(int state) {
        Logger.e("updatePlaybackState: ", "" + state);
        // PLAYING, PAUSED and STOPPED hide the buffering overlay and set both buttons to match.
        // BUFFERING shows the overlay, and its empty click listener absorbs taps while it is up.
        // STOPPED also rewinds the slider to 0. Any state not listed leaves the UI untouched.
        switch (state) {
            case PlaybackStateCompat.STATE_PLAYING:
                playPauseLayout.setVisibility(RelativeLayout.INVISIBLE);
                playButton.Play();
                playButtonBottom.Play();
                if (null != currentSong) {
                    currentSong.setPlayState(PlaybackStateCompat.STATE_PLAYING);
                }
                break;
            case PlaybackStateCompat.STATE_BUFFERING:
                playPauseLayout.setVisibility(RelativeLayout.VISIBLE);
                if (null != currentSong) {
                    currentSong.setPlayState(PlaybackStateCompat.STATE_BUFFERING);
                }
                break;
            case PlaybackStateCompat.STATE_PAUSED:
                playPauseLayout.setVisibility(RelativeLayout.INVISIBLE);
                playButton.Pause();
                playButtonBottom.Pause();
                if (null != currentSong) {
                    currentSong.setPlayState(PlaybackStateCompat.STATE_PAUSED);
                }
                break;
            case PlaybackStateCompat.STATE_STOPPED:
                playPauseLayout.setVisibility(RelativeLayout.INVISIBLE);
                playButton.Pause();
                playButtonBottom.Pause();
                audioLineSlider.setValue(0);
                if (null != currentSong) {
                    currentSong.setPlayState(PlaybackStateCompat.STATE_STOPPED);
                }
                break;
            case PlaybackStateCompat.STATE_NONE:
                if (null != currentSong) {
                    currentSong.setPlayState(PlaybackStateCompat.STATE_NONE);
                }
                break;
        }
    }

    @Override
    public void playSongComplete() {
        // Resets both labels and the slider position. The slider maximum stays as set by the last
        // showMediaInfo.
        totalTime.setText("00.00");
        progressTime.setText("00.00");
        audioLineSlider.setValue(0);
    }

    @Override
    public void currentSeekBarPosition(int progress) {
        // progress arrives in milliseconds, the same unit as the slider maximum set in
        // showMediaInfo.
        audioLineSlider.setValue(progress);
        setPGTime(progress);
    }

    @Override
    public void playCurrent(int indexP, MediaMetaData currentAudio) {
        // playCurrent, playNext and playPrevious all refresh the whole player view from the track
        // passed in; the index is not used.
        showMediaInfo(currentAudio);

    }

    @Override
    public void playNext(int indexP, MediaMetaData currentAudio) {
        showMediaInfo(currentAudio);
    }

    @Override
    public void playPrevious(int indexP, MediaMetaData currentAudio) {
        showMediaInfo(currentAudio);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.forward_30_iv) {
            streamingManager.onSkipToNext();
        } else if (i == R.id.replay_30_iv) {
            streamingManager.onSkipToPrevious();
        } else if (i == R.id.btn_play) {
            // Both play buttons share playPauseEvent. A tap before any track is loaded does
            // nothing.
            if (null != currentSong) {
                playPauseEvent(v);
            }
        } else if (i == R.id.btn_play_bottom) {
            if (null != currentSong) {
                playPauseEvent(v);
            }
        }

    }

    @Override
    public void onValueChanged(int progress) {
        // Called both for slider drags and from changeCurrentTime. It seeks to a millisecond
        // position, then restarts the manager's periodic seek-bar updates.
        streamingManager.onSeekTo(progress);
        streamingManager.scheduleSeekBarUpdate();
    }

    /**
     * Toggles according to the manager's isPlaying and updates only the tapped button; the other
     * button follows when updatePlaybackState arrives. Any view that is not a PlayPauseView is
     * cast to the transparent variant, so only the two play buttons may be passed.
     */
    private void playPauseEvent(View v) {
        if (streamingManager.isPlaying()) {
            streamingManager.onPause();
            if (v instanceof PlayPauseView) {
                ((PlayPauseView) v).Pause();
            } else {
                ((PlayPauseViewTransparentBackgroundView) v).Pause();
            }
        } else {
            streamingManager.onPlay(currentSong);
            if (v instanceof PlayPauseView) {
                ((PlayPauseView) v).Play();
            } else {
                ((PlayPauseViewTransparentBackgroundView) v).Play();
            }
        }
    }

    /**
     * Does nothing if the manager was never obtained. Otherwise it starts playback and then
     * redraws the player for the new track.
     */
    private void playSong(MediaMetaData currentAudio) {
        if (null != streamingManager) {
            streamingManager.onPlay(currentAudio);
            showMediaInfo(currentAudio);
        }
    }


    /**
     * Sets the slider range from the duration in seconds. For example, "125" gives a maximum of
     * 125000 ms. A non-numeric duration throws NumberFormatException here, which is not caught.
     * setPGTime(0) reads the track from the manager, while setMaxTime uses the currentSong
     * assigned on this line.
     */
    private void showMediaInfo(MediaMetaData mediaMetaData) {
        currentSong = mediaMetaData;
        audioLineSlider.setValue(0);
        audioLineSlider.setMin(0);
        audioLineSlider.setMax(Integer.valueOf(mediaMetaData.getMediaDuration()) * 1000);

        setPGTime(0);
        setMaxTime();
        loadSongDetails(mediaMetaData);
    }

    /**
     * Puts the singleton manager in single-track mode with a player notification that reopens this
     * screen. It runs from onCreateView and again on every loadMusicData.
     */
    private void configAudioStreamer() {
        streamingManager = AudioStreamingManager.getInstance(getContext());

        streamingManager.setPlayMultiple(false);
        streamingManager.setShowPlayerNotification(true);
        streamingManager.setPendingIntentAct(getNotificationPendingIntent());
    }


    private void uiInitialization(View v) {
        // Initialize the UI
        View backButton = v.findViewById(R.id.backButton);
        // requireNonNull throws if the fragment is no longer attached when the button is tapped.
        backButton.setOnClickListener(v12 -> Objects.requireNonNull(getActivity()).onBackPressed());

        playButton = (PlayPauseView) v.findViewById(R.id.btn_play);
        playButtonBottom = (PlayPauseViewTransparentBackgroundView) v.findViewById(R.id.btn_play_bottom);
        bookCover = (ImageView) v.findViewById(R.id.image_songAlbumArt);
        bookCoverBackground = (ImageView) v.findViewById(R.id.background_image);
        bookCoverBottom = (ImageView) v.findViewById(R.id.img_bottom_albArt);

        replay30 = (ImageView) v.findViewById(R.id.replay_30_iv);
        forward30 = (ImageView) v.findViewById(R.id.forward_30_iv);
        audioLineSlider = (Slider) v.findViewById(R.id.audio_progress_control);
        playPauseLayout = (RelativeLayout) v.findViewById(R.id.pgPlayPauseLayout);
        progressTime = (TextView) v.findViewById(R.id.slidepanel_time_progress);
        totalTime = (TextView) v.findViewById(R.id.slidepanel_time_total);

        // Each arrow shifts the position by 30 seconds through changeCurrentTime, which clamps the
        // result to the track.
        replay30.setOnClickListener(v1 -> changeCurrentTime(-30));
        forward30.setOnClickListener(v12 -> changeCurrentTime(+30));

        playButton.setOnClickListener(this);
        playButtonBottom.setOnClickListener(this);
        // An empty listener makes the buffering overlay consume taps, so views beneath it do not
        // receive them.
        playPauseLayout.setOnClickListener(view -> {
        }); //do nothing
        // Both buttons start in the paused look until the manager reports a state.
        playButton.Pause();
        playButtonBottom.Pause();

        bookTitleBottom = (TextView) v.findViewById(R.id.txt_bottom_SongName);
        bookAuthorBottom = (TextView) v.findViewById(R.id.txt_bottom_SongAlb);

        mLayout = (SlidingUpPanelLayout) v.findViewById(R.id.sliding_layout);
        slideBottomView = (RelativeLayout) v.findViewById(R.id.audio_sliding_panel_bottom_screen_player_include);

        slideBottomView.setVisibility(View.VISIBLE);
        // Tapping the mini player bar opens the full player.
        slideBottomView.setOnClickListener(v13 -> mLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED));

        // A maximum of 0 keeps the slider empty until showMediaInfo sets a real duration.
        audioLineSlider.setMax(0);
        audioLineSlider.setOnValueChangedListener(this);
        mLayout.addPanelSlideListener(new SlidingUpPanelLayout.PanelSlideListener() {
            @Override
            public void onPanelSlide(View panel, float slideOffset) {
                // An offset of 0 means fully collapsed, so the mini bar is shown. An offset
                // outside the open interval (0, 1) means fully open: a page visit is logged with
                // the current media id parsed as a long, and the mini bar is hidden. Offsets
                // strictly in between change nothing.
                if (slideOffset == 0) {
                    slideBottomView.setVisibility(View.VISIBLE);
                } else if (!(slideOffset > 0 && slideOffset < 1)) {
                    currentSong = streamingManager.getCurrentAudio();
                    if (currentSong != null && currentSong.getMediaId() != null) {
                        getEventLogger().logVisitedPage("Audiobook",
                                new DeviceUuidFactory(FacebookSdk.getApplicationContext()).getDeviceUuid().toString(), Long.parseLong(currentSong.getMediaId()));
                    }
                    slideBottomView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPanelStateChanged(View panel, SlidingUpPanelLayout.PanelState previousState, SlidingUpPanelLayout.PanelState newState) {
                switch (previousState) {
                }
            }
        });


        // The panel stays hidden until loadMusicData expands it for a chosen book.
        mLayout.setPanelState(SlidingUpPanelLayout.PanelState.HIDDEN);

        Books books = RoomDAOFactory.getBooks(RepositoryFactory.getBookDao(getContext()));
        // defaultIfEmpty turns a query that completes without a value into an empty list, so
        // loadRecommendedList always runs.
        disposables.add(books.getBookDao().getAudiobooksByIds(BookCategoryUtils.getRecommendedAudiobooks(getContext()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .defaultIfEmpty(new ArrayList<>())
                .subscribe(recommendedAudiobooks -> loadRecommendedList(v, recommendedAudiobooks)));

        // The for-you ids depend on the set of all audiobook ids, so the second query starts only
        // after the first emits. It is added to the same container so both are disposed together.
        disposables.add(books.getBookDao().getAllAudiobookIds()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .defaultIfEmpty(new ArrayList<>())
                .subscribe(read -> disposables.add(books.getBookDao().getAudiobooksByIds(BookCategoryUtils.getSelectedForYouAudiobooks(getContext(), read))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .defaultIfEmpty(new ArrayList<>())
                .subscribe(forYouAudiobooks -> loadForYouList(v, forYouAudiobooks)))));

        // A Book with id -1 stands in for a missing featured book, and that case leaves the
        // featured area untouched.
        disposables.add(books.getBookDao().getById(BookCategoryUtils.getRandomMainAudiobooksId(getContext()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .defaultIfEmpty(new Book(-1L))
                .subscribe(mainAudiobook -> {
                    if (mainAudiobook.id != -1) {
                        loadMainAudiobook(v, mainAudiobook);
                    }
                }));
        // Sets up the purchase banner according to premium status.
        setMentoristClubAreaView(v);
    }

    private void loadMainAudiobook(View v, Book mainAudiobook) {
        TextView title = (TextView) v.findViewById(R.id.title_main_audiobook);
        TextView author = (TextView) v.findViewById(R.id.author_main_audiobook);
        TextView play = (TextView) v.findViewById(R.id.play_audiobook);
        ImageView cover = (ImageView) v.findViewById(R.id.big_cover);

        title.setText(BookUtils.getBookShortTitle(mainAudiobook.title));
        author.setText(mainAudiobook.author);
        // The play control goes through the access check, never straight to playback.
        play.setOnClickListener(view -> checkUserCanClickOnAudiobook(mainAudiobook));

        Glide.with(this)
                .load(mainAudiobook.audiobookBigCover)
                .apply(new RequestOptions()
                        .placeholder(R.drawable.book_default_cover)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).into(cover);
    }

    private void loadRecommendedList(View v, List<Book> books) {
        // Shuffles the list in place, so the recommended order changes on every load.
        Collections.shuffle(books);
        RecyclerView recommended = (RecyclerView) v.findViewById(R.id.recommended_audiobooks_rv);
        recommended.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        // OnAudiobookPlayClickListener reads the book id from the clicked view's tag as a Long.
        recommended.setAdapter(new AudiobooksListAdapter(FacebookSdk.getApplicationContext(), books, new MusicFragment.OnAudiobookPlayClickListener()));
        recommended.addItemDecoration(new BooksRecyclerMarginDecorator(getResources().getDimensionPixelSize(R.dimen.normalMargin), BooksRecyclerMarginDecorator.HORIZONTAL));

        // A one-element array lets the anonymous listener update the value. The minimum height
        // only grows: measured 200 then 180 keeps 200, so the row never shrinks below its tallest
        // measured height.
        final int[] currentWrapMinHeight = {0};
        recommended.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rrecyclerView, int newState) {
                super.onScrollStateChanged(rrecyclerView, newState);
                int h = rrecyclerView.getMeasuredHeight();
                if (h != 0 && currentWrapMinHeight[0] < h) {
                    currentWrapMinHeight[0] = h;
                    rrecyclerView.setMinimumHeight(currentWrapMinHeight[0]);
                }
            }
        });
    }

    private void loadForYouList(View v, List<Book> books) {
        TextView forYouTitle = (TextView) v.findViewById(R.id.for_you_tv);
        RecyclerView forYou = (RecyclerView) v.findViewById(R.id.for_you_audiobooks_rv);

        // A null or empty result hides the heading and the list together. The adapter is still set
        // in that case.
        if (books == null || books.isEmpty()) {
            forYouTitle.setVisibility(View.GONE);
            forYou.setVisibility(View.GONE);
        } else {
            forYouTitle.setVisibility(View.VISIBLE);
            forYou.setVisibility(View.VISIBLE);
        }

        forYou.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        forYou.setAdapter(new AudiobooksWithTitleListAdapter(FacebookSdk.getApplicationContext(), books, new MusicFragment.OnAudiobookPlayClickListener()));
        forYou.addItemDecoration(new BooksRecyclerMarginDecorator(getContext().getResources().getDimensionPixelSize(R.dimen.normalMargin), BooksRecyclerMarginDecorator.HORIZONTAL));

        final int[] currentWrapMinHeight = {0};
        forYou.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rrecyclerView, int newState) {
                super.onScrollStateChanged(rrecyclerView, newState);
                int h = rrecyclerView.getMeasuredHeight();
                if (h != 0 && currentWrapMinHeight[0] < h) {
                    currentWrapMinHeight[0] = h;
                    rrecyclerView.setMinimumHeight(currentWrapMinHeight[0]);
                }
            }
        });
    }

    /**
     * A null book is ignored. The metadata stores the id as a decimal string and the length as a
     * string of seconds, which is the format showMediaInfo, setPGTime and the panel listener
     * parse.
     */
    final void loadMusicData(Book book) {
        if (book != null) {
            if (mLayout.getPanelState() != SlidingUpPanelLayout.PanelState.EXPANDED) {
                mLayout.setPanelState(SlidingUpPanelLayout.PanelState.EXPANDED);
            }

            getEventLogger().logAudiobookPlay(book.id, new DeviceUuidFactory(FacebookSdk.getApplicationContext()).getDeviceUuid().toString());

            MediaMetaData currenMetaData = new MediaMetaData();
            currenMetaData.setMediaId(String.valueOf(book.id));
            currenMetaData.setMediaUrl(book.audiobookFile);
            currenMetaData.setMediaTitle(BookUtils.getBookShortTitle(book.title));
            currenMetaData.setMediaArtist(book.author);
            currenMetaData.setMediaDuration(String.valueOf(book.audiobookLenght));
            currenMetaData.setMediaArt(book.audiobookCover);

            // The manager is set up again before playing. checkAlreadyPlaying shows any track
            // already running, and playSong then replaces it with this book.
            configAudioStreamer();
            checkAlreadyPlaying();
            playSong(currenMetaData);
            // Reading the chapter list happens on the calling thread.
            setFirstChapterInBookAsRead(book.id);
        }
    }

    /**
     * If something is already playing, its last playback state is copied onto the track and the
     * player view is redrawn from it.
     */
    private void checkAlreadyPlaying() {
        if (streamingManager.isPlaying()) {
            currentSong = streamingManager.getCurrentAudio();
            if (currentSong != null) {
                currentSong.setPlayState(streamingManager.mLastPlaybackState);
                showMediaInfo(currentSong);
            }
        }
    }

    private void loadSongDetails(MediaMetaData mediaMetaData) {
        // Title and author are written only when the mini bar labels exist. The same cover URL is
        // then loaded into all three image views with a placeholder.
        if (bookTitleBottom != null && bookAuthorBottom != null) {
            bookTitleBottom.setText(mediaMetaData.getMediaTitle());
            bookAuthorBottom.setText(mediaMetaData.getMediaArtist());
        }

        Glide.with(this)
                .load(mediaMetaData.getMediaArt())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.book_default_cover)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).into(bookCover);

        Glide.with(this)
                .load(mediaMetaData.getMediaArt())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.book_default_cover)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).into(bookCoverBackground);

        Glide.with(this)
                .load(mediaMetaData.getMediaArt())
                .apply(new RequestOptions()
                        .placeholder(R.drawable.book_default_cover)
                        .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)).into(bookCoverBottom);

    }

    /**
     * progress is in milliseconds. At exactly the track end the label stays "00.00". The finished
     * event fires when remaining whole seconds equal 30: duration 600 with progress 570999 gives
     * 570, and 600 minus 570 is 30. All chapters are marked read only within the whole second at
     * 90%, (int)(600*0.9) = 540. A NumberFormatException skips the label update.
     */
    private void setPGTime(int progress) {
        try {
            String time = "00.00";

            currentSong = streamingManager.getCurrentAudio();
            if (currentSong != null && progress != Long.parseLong(currentSong.getMediaDuration()) * 1000) {
                time = DateUtils.formatElapsedTime(progress / 1000);
                long duration = Long.parseLong(currentSong.getMediaDuration());
                if (duration - progress / 1000 == 30) {
                    getEventLogger().logAudiobookFinished(Long.parseLong(currentSong.getMediaId()),
                            new DeviceUuidFactory(FacebookSdk.getApplicationContext()).getDeviceUuid().toString());
                }
                if ((int) (duration * 0.90) == progress / 1000) {
                    setAllChapterInBookAsRead(Long.parseLong(currentSong.getMediaId()));
                }
            }

            progressTime.setText(time);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
    }

    private void setMaxTime() {
        try {
            // formatElapsedTime takes seconds. For example, "3725" gives "1:02:05".
            String time = DateUtils.formatElapsedTime(Long.parseLong(currentSong.getMediaDuration()));

            totalTime.setText(time);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

    }

    /**
     * Reopens the hosting activity's class with action "openplayer" and FLAG_ACTIVITY_CLEAR_TASK,
     * using request code 0 and an immutable PendingIntent. getActivity() must be non-null when
     * this runs.
     */
    private PendingIntent getNotificationPendingIntent() {
        Intent openUI = new Intent(getContext(), getActivity().getClass());
        openUI.setAction("openplayer");
        openUI.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
        return PendingIntent.getActivity(getContext(), 0, openUI, PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * Looks up the book whose id is stored as a Long in the clicked view's tag. A missing book,
     * shown by the -1 id, is ignored; a found book goes through the access check.
     */
    private class OnAudiobookPlayClickListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            Books books = RoomDAOFactory.getBooks(RepositoryFactory.getBookDao(getContext()));
            books.getBookDao().getById((Long) view.getTag())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .defaultIfEmpty(new Book(-1L))
                    .subscribe(new Consumer<Book>() {
                        @Override
                        public void accept(Book book) {
                            if (book.id != -1) {
                                checkUserCanClickOnAudiobook(book);
                            }
                        }
                    });
        }
    }

    /**
     * Takes seconds and works in slider milliseconds, clamped to [0, duration]. For example,
     * position 10000 with -30 gives -20000, which seeks to 0. currentSong must be set, since its
     * duration is read here.
     */
    private void changeCurrentTime(long timeInSecond) {
        long progress = (long) audioLineSlider.getValue();
        long duration = Long.parseLong(currentSong.getMediaDuration());
        long result = progress + timeInSecond * 1000;
        if (result < 0) {
            this.onValueChanged(0);
        } else if (result > duration * 1000) {
            this.onValueChanged((int) duration * 1000);
        } else {
            this.onValueChanged((int) result);
        }
    }

    /**
     * Non-premium users see the banner with purchase links; premium users have it hidden.
     */
    private void setMentoristClubAreaView(View v) {
        if (!UserUtils.isUserPremium()) {
            v.findViewById(R.id.mentorist_club_area_tv).setVisibility(View.VISIBLE);
            v.findViewById(R.id.area_banner_cardview).setVisibility(View.VISIBLE);
            setOnClickClubAreaListener(v);
        } else {
            v.findViewById(R.id.mentorist_club_area_tv).setVisibility(View.GONE);
            v.findViewById(R.id.area_banner_cardview).setVisibility(View.GONE);
        }
    }

    /**
     * Every part of the banner opens the same purchase activity.
     */
    private void setOnClickClubAreaListener(View v) {
        v.findViewById(R.id.area_banner_cardview).setOnClickListener(view -> startActivity(new Intent(getActivity(), PurchaseUtils.getPurchaseActivity())));
        v.findViewById(R.id.area_banner_iv).setOnClickListener(view -> startActivity(new Intent(getActivity(), PurchaseUtils.getPurchaseActivity())));
        v.findViewById(R.id.text_banner_cardview).setOnClickListener(view -> startActivity(new Intent(getActivity(), PurchaseUtils.getPurchaseActivity())));
        v.findViewById(R.id.text_banner_constraint_layout).setOnClickListener(view -> startActivity(new Intent(getActivity(), PurchaseUtils.getPurchaseActivity())));
        v.findViewById(R.id.application_logo).setOnClickListener(view -> startActivity(new Intent(getActivity(), PurchaseUtils.getPurchaseActivity())));
        v.findViewById(R.id.first_line_tv).setOnClickListener(view -> startActivity(new Intent(getActivity(), PurchaseUtils.getPurchaseActivity())));
        v.findViewById(R.id.second_line_tv).setOnClickListener(view -> startActivity(new Intent(getActivity(), PurchaseUtils.getPurchaseActivity())));
    }

    /**
     * Collects every chapter id of the book and records a read date for all of them. A null
     * chapter lookup does nothing.
     */
    private void setAllChapterInBookAsRead(long bookId) {
        BookChapters chaptersEntries = RepositoryFactory.getBookChaptersRepository(FacebookSdk.getApplicationContext()).load(bookId);
        List<Long> chapterIds = new ArrayList<>();
        if (chaptersEntries != null) {
            for (BookChaptersEntry bookChaptersEntry : chaptersEntries.getChapters()) {
                chapterIds.add(bookChaptersEntry.getId());
            }
            setReadDataForChapters(chapterIds);
        }
    }

    private void setFirstChapterInBookAsRead(long bookId) {
        BookChapters chaptersEntries = RepositoryFactory.getBookChaptersRepository(FacebookSdk.getApplicationContext()).load(bookId);
        if (chaptersEntries != null) {
            // Assumes the chapter list has at least one entry whenever the lookup is non-null.
            setReadDataForChapters(Collections.singletonList(chaptersEntries.getChapters().get(0).getId()));
        }
    }

    private void setReadDataForChapters(List<Long> chapterIds) {
        RoomDAOFactory.getChapterInfoOperations(RepositoryFactory.getChapterInfoDAO(FacebookSdk.getApplicationContext()))
                .insertReadDateForChapters(FacebookSdk.getApplicationContext(), chapterIds);
    }

    /**
     * Premium users play at once, and so do unlocked books. Otherwise a list is fetched for one
     * month ago; if it is empty, the book plays. If not, a second list is fetched for yesterday.
     * The lock dialog appears when that second list is non-empty or the month list has at least 5
     * books; for example, 3 books in the month and none since yesterday still plays. The dialog
     * shows the yesterday list when non-empty, otherwise the month list.
     */
    private void checkUserCanClickOnAudiobook(Book book) {
        if (UserUtils.isUserPremium()) {
            loadMusicData(book);
        } else {
            Books books = RoomDAOFactory.getBooks(RepositoryFactory.getBookDao(FacebookSdk.getApplicationContext()));
            books.getBookDao().isBookUnlock(book.id)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean isUnlock) {
                            if (isUnlock) {
                                loadMusicData(book);
                            } else {
                                books.getBookDao().getBooksAfterDate(new Date(Time.oneMonthAgo()))
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .defaultIfEmpty(new ArrayList<>())
                                        .subscribe(new Consumer<List<Book>>() {
                                            @Override
                                            public void accept(List<Book> readBooks) {
                                                if (!readBooks.isEmpty()) {
                                                    books.getBookDao().getBooksAfterDate(new Date(Time.yesterday()))
                                                            .subscribeOn(Schedulers.io())
                                                            .observeOn(AndroidSchedulers.mainThread())
                                                            .defaultIfEmpty(new ArrayList<>())
                                                            .subscribe(new Consumer<List<Book>>() {
                                                                @Override
                                                                public void accept(List<Book> books) {
                                                                    if (!books.isEmpty() || readBooks.size() >= 5) {
                                                                        JalneLinDialogs.showLockBookDialog(getActivity(), !books.isEmpty(), books.isEmpty() ? readBooks : books, view -> startActivity(new Intent(getActivity(), PurchaseUtils.getPurchaseActivity())));
                                                                    } else {
                                                                        loadMusicData(book);
                                                                    }
                                                                }
                                                            });
                                                } else {
                                                    loadMusicData(book);
                                                }
                                            }
                                        });
                            }
                        }
                    });
        }
    }

    @Override
    public void updateView() {
        // An audiobook id extra plays that book through loadMusicData directly, without the access
        // check. The extra is removed right after the query is started, so a later updateView does
        // not load it again.
        if (getActivity().getIntent().hasExtra("extra_audiobook_id")) {
            Books books = RoomDAOFactory.getBooks(RepositoryFactory.getBookDao(FacebookSdk.getApplicationContext()));
            books.getBookDao()
                    .getById(getActivity().getIntent().getLongExtra("extra_audiobook_id", -1L))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .defaultIfEmpty(new Book(-1L))
                    .subscribe(new Consumer<Book>() {
                        @Override
                        public void accept(Book book) {
                            if (book.id != -1L) {
                                loadMusicData(book);
                            }
                        }
                    });
            getActivity().getIntent().removeExtra("extra_audiobook_id");
        } else if (getActivity().getIntent().getBooleanExtra("extra_close_audio_player", false)) {
            if (mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.EXPANDED || mLayout.getPanelState() == SlidingUpPanelLayout.PanelState.ANCHORED) {
                mLayout.setPanelState(SlidingUpPanelLayout.PanelState.COLLAPSED);
            }
            getActivity().getIntent().removeExtra("extra_close_audio_player");
        }
    }

    private EventLogger getEventLogger() {
        // Uses the host activity's logger while attached, which requires the host to be an
        // AbstractJalneLinActivity. Otherwise a new logger is created from the context.
        return getActivity() != null ? ((AbstractJalneLinActivity) getActivity()).getEventLogger() : EventFactory.createEventLogger(getContext());
    }
}
