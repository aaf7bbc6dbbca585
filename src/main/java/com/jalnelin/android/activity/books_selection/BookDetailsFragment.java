/*
 * Shows the details screen of one book: title, author, rating with stars, cover, counts of habits
 * and chapters, a favourite toggle, read, act and listen buttons, and child fragments for the
 * summary and the introduction. onCreateView takes the book id from the arguments, loads the book,
 * binds the views and wires the listeners. It also starts Room queries on the io scheduler whose
 * results are handled on the main thread. updateView reloads the screen for an id kept in the
 * activity's preferences. The listen button runs a chain of checks (premium, unlocked, recent book
 * counts) before it plays audio or shows a lock dialog.
 */
package com.jalnelin.android.activity.books_selection;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.FacebookSdk;
import com.jalnelin.android.BaseFragment;
import com.jalnelin.android.BookUtils;
import com.jalnelin.android.MainUtils;
import com.jalnelin.android.R;
import com.jalnelin.android.activity.authorization.DeviceUuidFactory;
import com.jalnelin.android.activity.dialog.JalneLinDialogs;
import com.jalnelin.android.activity.habit_summary.MainUserActivity;
import com.jalnelin.android.activity.util.PurchaseUtils;
import com.jalnelin.android.database.operations.BookInfoOperations;
import com.jalnelin.android.database.operations.Books;
import com.jalnelin.android.database.operations.RoomDAOFactory;
import com.jalnelin.android.model.book.Book;
import com.jalnelin.android.model.book.BookChapters;
import com.jalnelin.android.model.book.BookChaptersEntry;
import com.jalnelin.android.model.event.EventFactory;
import com.jalnelin.android.model.event.EventLogger;
import com.jalnelin.android.model.habit.Habit;
import com.jalnelin.android.model.habit.util.HabitUtils;
import com.jalnelin.android.model.time.Time;
import com.jalnelin.android.model.user.UserUtils;
import com.jalnelin.android.repository.RepositoryFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.sql.Date;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public class BookDetailsFragment extends BaseFragment {

    /**
     * Created in onResume, which runs after onCreateView, so code before the first resume goes
     * through getEventLogger instead.
     */
    private EventLogger eventLogger;
    /**
     * Null when the id is 0 or the repository finds no book; most later steps are then skipped.
     */
    private Book book;

    private TextView bookTitleView;
    private TextView bookExtendedTitleView;
    private TextView bookAuthorView;
    private ImageView bookImageView;
    private TextView bookRateTextView;
    private ImageView firstStar, secondStar, thirdStar, fourthStar, fifthStar;
    private Button readButton;
    private Button actButton;
    private Button listenButton;
    private View buttonsSeparator;
    private ImageView favoriteImage;
    private TextView actionsNumber;
    private TextView keyInsightsNumber;

    /**
     * Built in onCreate so it exists before onCreateView marks the book visited and sets up the
     * favourite toggle.
     */
    private BookInfoOperations mBookInfoOperations;
    /**
     * Points at the child fragment created by the latest setUpTabAdapter call; onResume refreshes
     * it.
     */
    private BookSummaryTabFragment bookSummaryTabFragment;

    public final static String TAG = "book.details.summary.frag";
    /**
     * The same key is read from the arguments bundle in onCreateView and from the activity's
     * preferences in updateView.
     */
    public static final String EXTRA_BOOK_ID = "extra.book.id";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mBookInfoOperations = RoomDAOFactory.getBookInfoOperations(RepositoryFactory.getBookInfoDAO(getContext()));
    }

    @Override
    public void onResume() {
        super.onResume();
        eventLogger = EventFactory.createEventLogger(getContext());
        // Records the current book id again on every resume, not only when the view is created;
        // this is skipped when no book was loaded.
        if (book != null) {
            MainUtils.setCurrentBookId(FacebookSdk.getApplicationContext(), book.getId());
        }
        // Null until setUpTabAdapter has run, which does not happen when no book was found.
        if (bookSummaryTabFragment != null) {
            bookSummaryTabFragment.updateView();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_book_details_summary, container, false);

        v.findViewById(R.id.backButton).setOnClickListener(v1 -> Objects.requireNonNull(getActivity()).onBackPressed());

        Bundle args = getArguments();
        // When the key is absent the id falls back to 8.
        final long bookId = args.getLong(EXTRA_BOOK_ID, 8L);

        book = readBook(bookId);
        // With no book, the bare layout is returned: no views are bound and no listeners are set,
        // so the screen keeps the layout's defaults.
        if (book == null) {
            return v;
        }
        MainUtils.setCurrentBookId(getContext(), bookId);

        // Must come before setClickListener and presentBookContent, which write into these view
        // fields.
        initializeViewsReferences(v);

        setClickListener(book);
        presentBookContent();

        // eventLogger is still null here, so getEventLogger builds a logger just for this call.
        getEventLogger().logBookWasVisited(book.getId(), new DeviceUuidFactory(getContext()).getDeviceUuid().toString());
        // The favourite icon becomes visible only when this async lookup returns.
        setFavoriteColorAndListener(book.getId());

        initAudioForBook(book);

        mBookInfoOperations.setBookVisited(book.getId());

        // Runs last because it builds child fragments from the loaded book.
        setUpTabAdapter();

        return v;
    }

    private void initializeViewsReferences(View v) {
        bookTitleView = v.findViewById(R.id.book_short_title_tv);
        bookExtendedTitleView = v.findViewById(R.id.book_extended_title_tv);
        bookAuthorView = v.findViewById(R.id.book_author_tv);
        bookImageView = v.findViewById(R.id.bdCoverImage);
        bookRateTextView = v.findViewById(R.id.current_rate_tv);
        firstStar = v.findViewById(R.id.first_star_imageview);
        secondStar = v.findViewById(R.id.second_star_imageview);
        thirdStar = v.findViewById(R.id.third_star_imageview);
        fourthStar = v.findViewById(R.id.fourth_star_imageview);
        fifthStar = v.findViewById(R.id.fifth_star_imageview);
        readButton = v.findViewById(R.id.read_button);
        actButton = v.findViewById(R.id.act_button);
        listenButton = v.findViewById(R.id.play_button);
        buttonsSeparator = v.findViewById(R.id.act_listen_buttons_separator);
        favoriteImage = v.findViewById(R.id.favorite_iv);
        actionsNumber = v.findViewById(R.id.actions_number_tv);
        keyInsightsNumber = v.findViewById(R.id.key_number_tv);
    }

    /**
     * Each part runs only when there is data. The act button and habit count are set only when the
     * chapters yield at least one habit, and the read button and chapter count only when there is
     * at least one chapter. Otherwise the buttons get no listener and the counts keep their layout
     * text. Nothing runs when the fragment has no context.
     */
    private void setClickListener(Book book) {
        if (getContext() != null) {
            final BookChapters bookChapters = RepositoryFactory.getBookChaptersRepository(getContext()).load(book.getId());
            Habit habit;

            if (bookChapters != null) {
                Set<Habit> habitList = HabitUtils.extractHabitsFromBookChapters(
                        RepositoryFactory.getHabitsRepository(getContext()),
                        bookChapters);

                int numberOfHabits = habitList.size();
                if (numberOfHabits > 0) {
                    // The count is shown with a trailing space, e.g. three habits give "3 ".
                    actionsNumber.setText(numberOfHabits + " ");
                    // The first habit in the set's iteration order is the one the act button
                    // opens; the whole set still goes along as ids.
                    habit = habitList.iterator().next();
                    actButton.setOnClickListener(createOnBookHabitClickListener(habit, habitList));
                }
            }

            if (bookChapters != null &&
                    bookChapters.getChapters() != null &&
                    bookChapters.getChapters().size() > 0) {
                keyInsightsNumber.setText(bookChapters.getChapters().size() + " ");

                // Read always opens the first chapter, at index 0.
                readButton.setOnClickListener(v -> onReadButtonClickListener(v, bookChapters.getChapters().get(0), book.getId()));
            }
        }
    }

    /**
     * Looks up whether the chapter was read on the io scheduler, then builds the chapter-title
     * listener on the main thread and calls it directly with the clicked view.
     */
    private void onReadButtonClickListener(View v, BookChaptersEntry bookChaptersEntry, long bookId) {
        RoomDAOFactory.getChapterInfoOperations(RepositoryFactory.getChapterInfoDAO(getContext())).getChapterInfoDAO()
                .checkIsChapterRead(bookChaptersEntry.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean isRead) {
                        // The cast requires the fragment's context to be a MainUserActivity.
                        OnChapterTitleClickListener onChapterTitleClickListener = new OnChapterTitleClickListener((MainUserActivity) getContext(),
                                bookChaptersEntry, bookId, isRead);
                        onChapterTitleClickListener.onClick(v);
                    }
                });

    }

    /**
     * Only the given habit's availability decides the listener. When it is locked the premium
     * prompt opens; otherwise the exploration opens with all the habit ids.
     */
    private View.OnClickListener createOnBookHabitClickListener(final Habit habit, final Set<Habit> habits) {
        if (!HabitUtils.isHabitAvailableToUser(getContext(), habit.getId())) {
            return new NonPremiumUserClick(getContext());
        } else {
            return new GoToExplorationOnHabitClick(getContext(), habit.getId(), getHabitIds(habits));
        }
    }

    /**
     * Copies the ids in the set's iteration order. The loop is bounded by the set size, so the
     * iterator is never advanced past its end; an empty set gives an empty array.
     */
    private long[] getHabitIds(Set<Habit> habits) {
        int numberOfHabits = habits.size();
        long[] habitIds = new long[numberOfHabits];
        int i = 0;
        Iterator<Habit> iter = habits.iterator();
        while (i < numberOfHabits) {
            Habit habit = iter.next();
            habitIds[i++] = habit.getId();
        }
        return habitIds;
    }

    /**
     * Removes itself on the first pre-draw, so the postponed enter transition starts exactly once.
     * Returning true lets that frame draw.
     */
    private void setupImageViewListenerForTransition() {
        bookImageView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                bookImageView.getViewTreeObserver().removeOnPreDrawListener(this);
                startPostponedEnterTransition();
                return true;
            }
        });
    }

    private void presentBookContent() {
        presentBookDetails(book.getTitle(), book.getAuthor(), book.getRating());
        downloadBookCover(book.getLatestCover());
    }

    /**
     * The default cover shows while loading and again if the load fails. Glide.with(this) ties the
     * request to the fragment's lifecycle, and centerInside fits the whole image into the view
     * without cropping.
     */
    private void downloadBookCover(String coverUrl) {
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(R.drawable.book_default_cover)
                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);

        Glide.with(this)
                .load(coverUrl)
                .apply(requestOptions)
                .error(R.drawable.book_default_cover)
                .centerInside()
                .into(bookImageView);
    }

    private void presentBookDetails(String bookTitle, String bookAuthor, float bookRate) {
        bookTitleView.setText(BookUtils.getBookShortTitle(bookTitle));
        bookAuthorView.setText(bookAuthor);
        bookExtendedTitleView.setText(BookUtils.getBookExtendedTitle(bookTitle));
        // Formats with two decimals in the default locale, e.g. 4.256 gives "4.26"; some locales
        // use a comma as the separator.
        bookRateTextView.setText(String.format("%.02f", bookRate));
        setRatingStars(bookRate);
    }

    /**
     * Each star needs a rating of at least its number. So 4.0 lights four stars, 5.0 five and 0.5
     * none. Unlit stars keep their layout tint.
     */
    private void setRatingStars(float bookRate) {
        if (bookRate >= 1) {
            firstStar.setColorFilter(ContextCompat.getColor(FacebookSdk.getApplicationContext(), R.color.ratingStar));
        }
        if (bookRate >= 2) {
            secondStar.setColorFilter(ContextCompat.getColor(FacebookSdk.getApplicationContext(), R.color.ratingStar));
        }
        if (bookRate >= 3) {
            thirdStar.setColorFilter(ContextCompat.getColor(FacebookSdk.getApplicationContext(), R.color.ratingStar));
        }
        if (bookRate >= 4) {
            fourthStar.setColorFilter(ContextCompat.getColor(FacebookSdk.getApplicationContext(), R.color.ratingStar));
        }
        if (bookRate >= 5) {
            fifthStar.setColorFilter(ContextCompat.getColor(FacebookSdk.getApplicationContext(), R.color.ratingStar));
        }
    }

    private Book readBook(long bookId) {
        // Id 0 is treated as missing and logged. For any other id the repository's result is
        // returned as is, including null.
        if (bookId == 0) {
            EventLogger.logError(new RuntimeException("BookDetailsFragment::onCreate. " + EXTRA_BOOK_ID + " was not send."));
            return null;
        }

        return RepositoryFactory.getBooksRepository(FacebookSdk.getApplicationContext()).getBookById(bookId);
    }

    /**
     * Puts a new summary fragment and a new introduction fragment into their containers on every
     * call, replacing children added before. Both onCreateView and updateView call
     * this.
     */
    private void setUpTabAdapter() {
        // A new child fragment is created on every call, and the field moves to it so that
        // onResume refreshes the one on screen.
        bookSummaryTabFragment = new BookSummaryTabFragment(getContext(), book.getId());
        FragmentManager bookSummaryFragmentManager = getChildFragmentManager();
        FragmentTransaction bookSummaryFragmentTransaction = bookSummaryFragmentManager.beginTransaction();
        bookSummaryFragmentTransaction.replace(R.id.fragment_container, bookSummaryTabFragment, null);
        bookSummaryFragmentTransaction.commit();

        BookIntroductionTabFragment aboutFragment = new BookIntroductionTabFragment(book);
        FragmentManager bookAboutFragmentManager = getChildFragmentManager();
        FragmentTransaction bookAboutFragmentTransaction = bookAboutFragmentManager.beginTransaction();
        bookAboutFragmentTransaction.replace(R.id.fragment_about_container, aboutFragment, null);
        bookAboutFragmentTransaction.commit();
    }

    @Override
    public void updateView() {
        // Unlike onCreateView, the id comes from the activity's private preferences, falling back
        // to 1, so the screen can switch books without being recreated. This needs the fragment to
        // be attached to an activity.
        SharedPreferences sharedPref = getActivity().getPreferences(Context.MODE_PRIVATE);
        final long bookId = sharedPref.getLong(EXTRA_BOOK_ID, 1L);

        book = readBook(bookId);
        if (book == null) {
            return;
        }
        // The children are replaced first, then the header content is filled, then the transition
        // listener is armed for the next draw of the cover.
        setUpTabAdapter();
        presentBookContent();
        setupImageViewListenerForTransition();
        getEventLogger().logBookWasVisited(book.getId(), new DeviceUuidFactory(getContext()).getDeviceUuid().toString());
    }

    /**
     * Before onResume sets the field, each call returns a new logger without storing it.
     */
    EventLogger getEventLogger() {
        return eventLogger == null ? EventFactory.createEventLogger(getContext()) : eventLogger;
    }

    /**
     * Queries the favourite state on the io scheduler. On the main thread a favourite is tinted
     * red and its click clears the state; a non-favourite keeps its layout tint and its click sets
     * the state.
     */
    private void setFavoriteColorAndListener(long bookId) {
        mBookInfoOperations.getBookInfoDAO().isBookFavorite(bookId, true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean favorite) {
                        if (favorite) {
                            favoriteImage.setColorFilter(ContextCompat.getColor(FacebookSdk.getApplicationContext(), R.color.red_favorite_icon_color));
                            favoriteImage.setOnClickListener(view -> onFavoriteClick(book.getId(), false));
                        } else {
                            favoriteImage.setOnClickListener(view -> onFavoriteClick(book.getId(), true));
                        }
                        favoriteImage.setVisibility(View.VISIBLE);
                    }
                });
    }

    /**
     * Stores the new state, tints the icon red or grey, and sets the listener again with the
     * inverse flag, so each click toggles the state. The host activity is then asked to send the
     * app state when it is a MainUserActivity.
     */
    private void onFavoriteClick(long bookId, boolean favorite) {
        mBookInfoOperations.setBookFavoriteState(bookId, favorite);

        favoriteImage.setColorFilter(ContextCompat.getColor(FacebookSdk.getApplicationContext(),
                favorite ? R.color.red_favorite_icon_color : R.color.grey));
        favoriteImage.setOnClickListener(view -> onFavoriteClick(bookId, !favorite));
        if (getActivity() != null && getActivity() instanceof MainUserActivity) {
            ((MainUserActivity) getActivity()).sendUserAppStateToFirebase(true);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // -1 marks that no book is current any more.
        MainUtils.setCurrentBookId(getContext(), -1L);
    }

    /**
     * The listen button and its separator are shown only when the book is an audiobook; otherwise
     * both are removed from the layout.
     */
    private void initAudioForBook(Book book) {
        Books mBooks = RoomDAOFactory.getBooks(RepositoryFactory.getBookDao(FacebookSdk.getApplicationContext()));
        mBooks.getBookDao()
                .isAudiobook(book.getId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean isAudiobook) {
                        if (isAudiobook) {
                            listenButton.setVisibility(View.VISIBLE);
                            buttonsSeparator.setVisibility(View.VISIBLE);
                            listenButton.setOnClickListener(view -> checkUserCanClickOnAudiobook(book));
                        } else {
                            listenButton.setVisibility(View.GONE);
                            buttonsSeparator.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Plays when the user is premium, or the book is unlocked, or no books are found after one
     * month ago. Otherwise it also plays when none are found after yesterday and fewer than five
     * are found for the month. For example, three books in the month and none since yesterday
     * play; five in the month show the lock dialog.
     */
    private void checkUserCanClickOnAudiobook(Book audiobook) {
        if (UserUtils.isUserPremium()) {
            playAudio(audiobook.getId());
        } else {
            Books mBooks = RoomDAOFactory.getBooks(RepositoryFactory.getBookDao(FacebookSdk.getApplicationContext()));

            // Check is audiobook unlocked
            mBooks.getBookDao().isBookUnlock(audiobook.getId())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Consumer<Boolean>() {
                        @Override
                        public void accept(Boolean isUnlocked) {
                            if (isUnlocked) {
                                playAudio(audiobook.getId());
                            } else {
                                // Check is there no books last month
                                mBooks.getBookDao().getBooksAfterDate(new Date(Time.oneMonthAgo()))
                                        .subscribeOn(Schedulers.io())
                                        .observeOn(AndroidSchedulers.mainThread())
                                        .defaultIfEmpty(new ArrayList<>())
                                        .subscribe(new Consumer<List<com.jalnelin.android.database.Book>>() {
                                            @Override
                                            public void accept(List<com.jalnelin.android.database.Book> booksLastMonth) {
                                                // defaultIfEmpty above turns a query that emits
                                                // nothing into an empty list, so this branch also
                                                // covers that case.
                                                if (booksLastMonth.isEmpty()) {
                                                    playAudio(audiobook.getId());
                                                } else {
                                                    mBooks.getBookDao().getBooksAfterDate(new Date(Time.yesterday()))
                                                            .subscribeOn(Schedulers.io())
                                                            .observeOn(AndroidSchedulers.mainThread())
                                                            .defaultIfEmpty(new ArrayList<>())
                                                            .subscribe(new Consumer<List<com.jalnelin.android.database.Book>>() {
                                                                @Override
                                                                public void accept(List<com.jalnelin.android.database.Book> booksYesterday) {
                                                                    // No book since yesterday and fewer than five last month, play audiobook
                                                                    if (booksYesterday.isEmpty() && booksLastMonth.size() < 5) {
                                                                        playAudio(audiobook.getId());
                                                                    } else {
                                                                        // Otherwise lock audiobook and advise to upgrade
                                                                        boolean showedBookLately = !booksYesterday.isEmpty();
                                                                        JalneLinDialogs.showLockBookDialog(getActivity(), showedBookLately,
                                                                                showedBookLately ? booksYesterday : booksLastMonth,
                                                                                (okButton) -> {
                                                                                    startActivity(new Intent(getActivity(), PurchaseUtils.getPurchaseActivity()));
                                                                                });
                                                                    }
                                                                }
                                                            });
                                                }
                                            }
                                        });
                            }
                        }
                    });
        }
    }

    /**
     * Audio playback goes through the host activity, which must be a MainUserActivity.
     */
    private void playAudio(long bookId) {
        ((MainUserActivity) getActivity()).playAudio(bookId);
    }
}
