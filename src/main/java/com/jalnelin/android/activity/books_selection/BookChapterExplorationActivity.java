/*
 * Shows one book's chapters in a swipeable ChapterViewPager and counts a chapter as read only when
 * it stays selected for two seconds while the activity is in the foreground. The book id comes
 * from an intent extra; the book and its chapter list are loaded through RepositoryFactory, and
 * the list feeds the pager. onResume and onPause write a CAN_READ_CHAPTER flag to the
 * "user_auth_data" preferences. The page listener's delayed task reads that flag before it stores
 * a read date, logs the read and adds user points. startExploration opens
 * BookHabitsExplorationActivity for the chapter currently shown.
 */
package com.jalnelin.android.activity.books_selection;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jalnelin.android.MainUtils;
import com.jalnelin.android.R;
import com.jalnelin.android.activity.authorization.DeviceUuidFactory;
import com.jalnelin.android.activity.exploration.BookHabitsExplorationActivity;
import com.jalnelin.android.activity.util.AbstractJalneLinActivity;
import com.jalnelin.android.activity.util.UserLevelingUtils;
import com.jalnelin.android.activity.view.ChapterViewPager;
import com.jalnelin.android.database.operations.RoomDAOFactory;
import com.jalnelin.android.infra.exception.ApplicationInvalidStateException;
import com.jalnelin.android.model.book.Book;
import com.jalnelin.android.model.book.BookChapters;
import com.jalnelin.android.model.book.BookChaptersEntry;
import com.jalnelin.android.model.event.EventFactory;
import com.jalnelin.android.model.event.EventLogger;
import com.jalnelin.android.repository.RepositoryFactory;

import java.util.List;
import java.util.Locale;

public class BookChapterExplorationActivity extends AbstractJalneLinActivity {
    /**
     * Extra keys this activity reads from its starting intent.
     */
    public final static String EXTRA_BOOK_ID = "extra.book.id";
    public static final String EXTRA_CHAPTER_TITLE = "extra.chapter.title";

    /**
     * Set only when the book is found; its indexes match pager positions, and the delayed read
     * task relies on that.
     */
    private List<BookChaptersEntry> bookChaptersEntries;
    private ChapterViewPager chapterViewPager;
    private OnChapterPageChangeListener mOnChapterPageChangeListener;
    private Book book;
    private TextView topBarTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chapter_exploration);

        View backButton = findViewById(R.id.backButton);
        backButton.setOnClickListener(v -> finish());

        // The status bar color is changed only on API 23 and above.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = this.getWindow();
            int backgroundColor = ContextCompat.getColor(this, R.color.standardHeaderBackground);
            window.setStatusBarColor(backgroundColor);
        }
        setLightSystemBarText();

        topBarTitle = findViewById(R.id.topBarTitle);

        // A missing extra defaults to 0, which is treated as an invalid id.
        long bookId = getIntent().getLongExtra(EXTRA_BOOK_ID, 0);
        if (bookId == 0) {
            String message = "Book id is 0.";
            FirebaseCrashlytics.getInstance().recordException(new ApplicationInvalidStateException(message));
            this.finish();
        }

        book = RepositoryFactory.getBooksRepository(getApplicationContext()).getBookById(bookId);
        if (book == null) {
            String message = String.format(Locale.getDefault(), "Book with id[%d] does not exists.", bookId);
            FirebaseCrashlytics.getInstance().recordException(new ApplicationInvalidStateException(message));
            this.finish();
        } else {
            // The chapters are loaded before the pager is set up because setupChapterViewPager and
            // updateTopBarTitle read bookChaptersEntries.
            bookChaptersEntries = getBookChaptersEntries();
            setupChapterViewPager();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The flag is set before the selection is replayed, so the new delayed check can pass.
        setReadChapterIsPossible(true);
        // Posted to run after layout. Replaying onPageSelected for the current page logs the visit
        // again and restarts the two-second read timer after every resume.
        chapterViewPager.post(() -> {
            mOnChapterPageChangeListener.onPageSelected(chapterViewPager.getCurrentItem());
        });
    }

    void startExploration(long bookId, @Nullable Long swapHabitId, long[] habitIdArray) {
        // The title is taken from the pager's current entry at the moment of the call.
        String chapterTitle = chapterViewPager.getCurrentBookStructureEntry().getTitle();
        Context applicationContext = getApplicationContext();

        Intent intent = new Intent(applicationContext, BookHabitsExplorationActivity.class);
        // "extra.book.id" has the same value as EXTRA_BOOK_ID.
        intent.putExtra("extra.book.id", bookId);
        intent.putExtra("extra.habit.id.array", habitIdArray);

        // The chapter title is added only for a nonzero book id, and the swap habit id only when
        // one is given.
        if (bookId != 0) {
            intent.putExtra("extra.chapter.title", chapterTitle);
        }

        if (swapHabitId != null) {
            intent.putExtra("extra.swap.habit.id", swapHabitId);
        }

        startActivity(intent);
    }

    /**
     * Finishes on any view click; the View argument is not used.
     */
    public void finishActivity(View view) {
        this.finish();
    }

    private List<BookChaptersEntry> getBookChaptersEntries() {
        if (book == null) {
            this.finish();
        }
        BookChapters bookChapters =
                RepositoryFactory.getBookChaptersRepository(getApplicationContext()).load(book.getId());

        // A book with no stored chapters is treated as fatal and throws instead of showing an
        // empty pager.
        if (bookChapters == null) {
            String message = "Book Chapters for book with id " + book.getId() + " doesn't exists (is null).";
            throw new RuntimeException(message);
        }
        return bookChapters.getChapters();
    }

    private void setupChapterViewPager() {
        chapterViewPager = findViewById(R.id.epChapterViewPager);

        chapterViewPager.addEntries(bookChaptersEntries);

        final String chapterTitle = getIntent().getStringExtra(EXTRA_CHAPTER_TITLE);
        // Opens the page of the chapter named in the EXTRA_CHAPTER_TITLE extra.
        chapterViewPager.swapToChapterWithTitle(chapterTitle);

        mOnChapterPageChangeListener = new OnChapterPageChangeListener();
        chapterViewPager.addOnPageChangeListener(mOnChapterPageChangeListener);

        // Sets the title for the initial page; after that, onPageScrolled keeps it current.
        updateTopBarTitle(chapterViewPager.getCurrentItem());
    }

    private void updateTopBarTitle(int position) {
        // Shows a 1-based position: for example, position 0 of 12 entries gives "1 of 12".
        String text = (position + 1) + " of " + bookChaptersEntries.size();
        topBarTitle.setText(text);
    }

    /**
     * Set is chapter reading is possible. It's impossible while the activity isn't active.
     *
     * @param isReadChapterPossible possibility of reading chapter and put new date of reading.
     */
    private void setReadChapterIsPossible(boolean isReadChapterPossible) {
        // The delayed task reads this flag with getBoolean, so the file name and key must stay the
        // same in both places.
        Context context = getApplicationContext();
        // The file and key must match the ones read by the delayed check
        // in the page listener.
        SharedPreferences.Editor preferences =
                context.getSharedPreferences("user_auth_data", Context.MODE_PRIVATE).edit();
        preferences.putBoolean("CAN_READ_CHAPTER", isReadChapterPossible);
        preferences.apply();
    }

    @Override
    public void onPause() {
        super.onPause();
        // Clearing the flag makes any pending read timer return without recording, so time spent
        // in the background never counts as reading.
        setReadChapterIsPossible(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the current book id that onPageSelected stores.
        MainUtils.setCurrentBookId(getApplicationContext(), -1);
    }

    /**
     * Listener responsible for reaction changes of the page in viewpager.
     */
    private class OnChapterPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Time in milliseconds that a page must stay selected to count as read.
         */
        private final int READ_CHAPTER_TIME = 2 * 1000;

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // The title follows the page that covers most of the screen: position 2 with offset
            // 0.6 rounds to 3, which gives "4 of N"; offset 0.4 stays at 2.
            int currentPagePosition = Math.round(position + positionOffset);
            updateTopBarTitle(currentPagePosition);
        }

        @Override
        public void onPageSelected(int position) {
            int currentItem = chapterViewPager.getCurrentItem();
            EventLogger eventLogger = getEventLogger();
            // The chapter number is logged 1-based.
            eventLogger.logVisitedChapter(book.getId(), currentItem + 1, uuid);

            MainUtils.setCurrentBookId(getApplicationContext(), book.getId());

            Handler readingCorrectHandler = new Handler();
            // Captured so the task can tell whether the user swiped away before the timer fired.
            final int currentItemCopy = chapterViewPager.getCurrentItem();
            readingCorrectHandler.postDelayed(() -> {
                SharedPreferences preferences = getApplicationContext()
                        .getSharedPreferences("user_auth_data", Context.MODE_PRIVATE);
                boolean canReadChapter = preferences.getBoolean("CAN_READ_CHAPTER", false);
                boolean isChapterSelectedCorrect = currentItemCopy == chapterViewPager.getCurrentItem();

                // Both conditions are required. For example, a swipe to another page within two
                // seconds changes the current item, and pausing the activity clears the flag.
                if (!canReadChapter || !isChapterSelectedCorrect) {
                    return;
                }

                // Uses the position passed to onPageSelected as the index into the chapter list.
                long chapterId = bookChaptersEntries.get(position).getId();
                RoomDAOFactory.getChapterInfoOperations(
                        RepositoryFactory.getChapterInfoDAO(getApplicationContext()))
                        .insertReadDate(getApplicationContext(), chapterId);

                EventLogger eventLogger2 = EventFactory.createEventLogger(getApplicationContext());
                // This user id comes from DeviceUuidFactory instead of the uuid field used for the
                // visit log.
                String userUuid = new DeviceUuidFactory(getApplicationContext()).getDeviceUuid()
                        .toString();
                eventLogger2.logReadChapter(chapterId, userUuid);

                UserLevelingUtils.addUserPoints(getApplicationContext(),
                        UserLevelingUtils.Points.READ_CHAPTER);
            }, READ_CHAPTER_TIME);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
