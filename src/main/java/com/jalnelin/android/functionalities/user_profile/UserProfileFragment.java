/*
 * Shows the user's profile: avatar, name, counters for finished books, read chapters and habits,
 * and cards for favourites, finished books and inviting friends. All data comes from repositories
 * through RxJava, subscribed on io and observed on the main thread, and every subscription goes
 * into compositeDisposable, which is disposed in onDestroy. Name and counters are refreshed from
 * onResume, lazyLoad and updateView, which the pager adapter calls. A book counts as finished when
 * its read-chapter count equals its chapter total. The library card handlers are rebound each time
 * data arrives and capture that result.
 */
package com.jalnelin.android.functionalities.user_profile;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.facebook.FacebookSdk;
import com.jalnelin.android.R;
import com.jalnelin.android.base_components.AbstractJalneLinActivity;
import com.jalnelin.android.base_components.BaseLazyFragment;
import com.jalnelin.android.firestore.BooksRepository;
import com.jalnelin.android.firestore.UserPrivateRepository;
import com.jalnelin.android.firestore.UserRepository;
import com.jalnelin.android.firestore.models.Book;
import com.jalnelin.android.firestore.models.UserPrivateData;
import com.jalnelin.android.firestore.utils.BookHabitChapterUtils;
import com.jalnelin.android.firestore.utils.UserFirestoreUtils;
import com.jalnelin.android.functionalities.book_category.ui.BookCategoryFragment;
import com.jalnelin.android.functionalities.dialog.JalneLinDialogs;
import com.jalnelin.android.functionalities.habit_summary.SettingsFragment;
import com.jalnelin.android.functionalities.main_activity.ui.MainUserActivity;
import com.jalnelin.android.functionalities.user.GetFreeAccessActivity;
import com.jalnelin.android.logger.EventLogger;
import com.jalnelin.android.user.UserDetails;
import com.jalnelin.android.user.UserFactory;
import com.jalnelin.android.utils.MainUtils;
import com.jalnelin.android.utils.PhotoUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class UserProfileFragment extends BaseLazyFragment {

    public static final String TAG = "user_profile.frag";
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();
    /**
     * Created in onCreate, or in onResume if still null, and replaced on every updateView.
     */
    private UserDetails mUserDetails;
    private ImageView mUserPhoto;
    private TextView mUserName;
    private TextView booksReadCount;
    private TextView insightsReadCount;
    private TextView actionsReadCount;

    //------------------------------------Init------------------------------------

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (this.mUserDetails == null) {
            this.mUserDetails = UserFactory.createUserDetails(getContext());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_user_profile, container, false);
        this.initViews(root);

        // When this returns true, settings opens on top as soon as the view is created.
        if (MainUtils.needShowSetting(getContext())) {
            showSettingsFragment();
        }
        return root;
    }

    @Override
    public void onResume() {
        super.onResume();

        boolean isInit = this.mUserDetails == null;
        if (isInit) {
            this.mUserDetails = UserFactory.createUserDetails(getContext());
        }
        this.refreshNameType();
        this.refreshReadsElementCount();
        // The avatar is rescaled only when a path exists and the reload flag is set. Clearing the
        // flag afterwards makes later resumes skip the work until something sets it again.
        if (!this.mUserDetails.getUserAvatarPath(FacebookSdk.getApplicationContext()).equals("")
                && this.mUserDetails.getNeedReloadProfileImage(FacebookSdk.getApplicationContext())) {
            PhotoUtils.scaleAndSetUserAvatar(this.mUserPhoto, this.mUserDetails.getUserAvatarPath(getContext()));
            this.mUserDetails.setNeedReloadProfileImage(FacebookSdk.getApplicationContext(), false);
        }
    }

    /**
     * initUserPersonalData must come first because it assigns mUserName, which the refreshNameType
     * callback writes to.
     */
    private void initViews(View rootView) {
        this.initUserPersonalData(rootView);
        this.initYourLibraryView(rootView);
        this.refreshNameType();
        ImageView settingsImageView = rootView.findViewById(R.id.settings_image_view);
        settingsImageView.setOnClickListener(view -> showSettingsFragment());
    }

    private void initUserPersonalData(View rootView) {
        this.mUserPhoto = rootView.findViewById(R.id.user_photo_iv);
        // An empty path leaves the layout's default image. Otherwise the avatar is drawn once here
        // and the reload flag is cleared.
        if (!this.mUserDetails.getUserAvatarPath(FacebookSdk.getApplicationContext()).equals("")) {
            PhotoUtils.scaleAndSetUserAvatar(this.mUserPhoto, this.mUserDetails.getUserAvatarPath(FacebookSdk.getApplicationContext()));
            this.mUserDetails.setNeedReloadProfileImage(FacebookSdk.getApplicationContext(), false);
        }
        // Tapping the photo starts the gallery pick, and tapping the name opens the rename dialog.
        this.mUserPhoto.setOnClickListener(view -> getPhotoFromGallery());

        this.mUserName = rootView.findViewById(R.id.user_name_tv);
        this.mUserName.setOnClickListener(view -> openAlertForName());

        booksReadCount = rootView.findViewById(R.id.books_read_count_tv);
        insightsReadCount = rootView.findViewById(R.id.insights_read_count_tv);
        actionsReadCount = rootView.findViewById(R.id.actions_read_count_tv);
    }

    private void refreshNameType() {
        // On error the label keeps its previous text and only the message is logged.
        Disposable disposable = UserRepository.Companion.getUserData(false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userData -> this.refreshNameTypeWithName(userData.getName()),
                        throwable -> EventLogger.logErrorMessage(throwable.getMessage())
                );
        compositeDisposable.add(disposable);
    }

    private void refreshReadsElementCount() {
       // Fills two counters directly from list sizes and hands the data to refreshCompletedBook,
       // which makes its own request for the finished-books counter.
       Disposable disposable = UserPrivateRepository.getUserPrivateData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userPrivateData -> {
                    this.refreshCompletedBook(userPrivateData);
                    // Insights are the number of chapter entries and actions the number of habit
                    // entries, each shown as a plain integer.
                    insightsReadCount.setText(String.valueOf(userPrivateData.getChapters().size()));
                    actionsReadCount.setText(String.valueOf(userPrivateData.getHabits().size()));
                }, throwable -> EventLogger.logErrorMessage(throwable.getMessage()));
        compositeDisposable.add(disposable);
    }

    private void refreshCompletedBook(UserPrivateData userPrivateData) {
        List<String> finishedBooksIds = new ArrayList<>();
        // Keys are compared with book ids and values with each book's chapter total. For example,
        // with {A=3, B=2}, if A has 3 chapters and B has 5, only A is finished and the counter
        // shows 1.
        HashMap<String, Integer> counts = BookHabitChapterUtils.getCountsReadChapter(userPrivateData.getChapters());
        // Only books that appear in the counts map are fetched.
        Disposable disposable = new BooksRepository()
                .getBooks(new ArrayList<>(counts.keySet()), false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bookList -> {
                    for (Book book : bookList) {
                        String key = book.getBookId();
                        // The null check runs before the Integer is unboxed for the == comparison.
                        // Equality is exact, so a count above the chapter total does not count as
                        // finished.
                        if (counts.containsKey(key) && counts.get(key) != null &&
                                book.getChapters().size() == counts.get(key)) {
                            finishedBooksIds.add(key);
                        }
                    }
                    booksReadCount.setText(String.valueOf(finishedBooksIds.size()));
                }, throwable -> Log.e("refreshReadsElementCount: ", "", throwable));
        compositeDisposable.add(disposable);
    }

    private void refreshNameTypeWithName(String name) {
        String nameToDisplay;
        // A null or empty name shows the placeholder string instead.
        if (name == null || name.isEmpty()) {
            nameToDisplay = requireContext().getResources().getString(R.string.empty_name_placeholder);
        } else {
            nameToDisplay = name;
        }
        this.mUserName.setText(nameToDisplay);
    }

    //------------------------------------Init------------------------------------



    //------------------------------------User name------------------------------------

    private void onChangeNameButtonClick(View v) {
        // v is the dialog's confirm button. Going two parents up must reach the LinearLayout
        // holding name_input, so the dialog layout has to keep that nesting.
        LinearLayout linearLayout = (LinearLayout) v.getParent().getParent();
        EditText nameWidget = linearLayout.findViewById(R.id.name_input);
        final AbstractJalneLinActivity activity = (AbstractJalneLinActivity) requireActivity();
        activity.setExtendedLogs(true);

        // Fetches the current user data, then writes the new name into it, updates the label, and
        // persists the name through both changeUserName and saveUserData.
        Disposable disposable = UserRepository.Companion.getUserData(false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userData -> {
                    // The input is read when the data arrives, not at click time. An empty entry
                    // is stored as empty and displayed as the placeholder.
                    String newName = nameWidget.getText().toString();
                    userData.setName(newName);
                    this.refreshNameTypeWithName(newName);
                    UserFirestoreUtils.Companion.changeUserName(newName);
                    UserRepository.Companion.saveUserData(userData);
                }, throwable -> EventLogger.logErrorMessage(throwable.getMessage()));
        compositeDisposable.add(disposable);
    }

    private void openAlertForName() {
        // Loads the current name to prefill the dialog, with onChangeNameButtonClick as the
        // confirm handler.
        Disposable disposable = UserRepository.Companion.getUserData(false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userData -> {
                    AbstractJalneLinActivity jalneLinActivity = (AbstractJalneLinActivity) getActivity();
                    JalneLinDialogs.showChangeNameDialog(
                            jalneLinActivity,
                            this::onChangeNameButtonClick,
                            userData.getName()
                    );
                }, throwable -> EventLogger.logErrorMessage(throwable.getMessage()));
        compositeDisposable.add(disposable);
    }

    //------------------------------------User name------------------------------------


    //------------------------------------User photo------------------------------------

    private void getPhotoFromGallery() {
        // Without read permission this tap only requests it, using request code 2. The gallery
        // opens on a later tap once permission is granted.
        if (ContextCompat.checkSelfPermission(FacebookSdk.getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(requireActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                    2);
        } else {
            Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

            // Only a MainUserActivity host supplies the result launcher, so under any other host
            // the tap does nothing.
            if (requireActivity() instanceof MainUserActivity) {
                ((MainUserActivity) requireActivity()).getMediaStorageActivityResultLauncher().launch(pickIntent);
            }
        }
    }

    //------------------------------------User photo------------------------------------


    //------------------------------------Library------------------------------------

    private void initYourLibraryView(View selfView) {
        this.initBooksView(selfView);
        this.setInviteFriendsView(selfView);
    }

    private void initBooksView(View selfView) {
        // updateView also calls this to rebuild the library card handlers from fresh data.
        this.getUserDataAndInitBooksView(selfView);
    }

    private void getUserDataAndInitBooksView(View selfView) {
        Disposable disposable = UserPrivateRepository.getUserPrivateData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(userPrivateData -> {
                            // The favourites flag is captured into the click handlers now, so a
                            // later change needs another load to show.
                            this.setFavoriteBooksView(selfView,
                                    BookHabitChapterUtils.isAnyFavoriteBook(userPrivateData.getBooks()));
                            this.initBookView(selfView, userPrivateData);
                        },
                        throwable -> {
                            // On error the finished-books cards get an empty list, so tapping them
                            // shows the "no finished books" toast. The favourites cards are not
                            // bound in this case.
                            this.setFinishedBookViewForList(selfView, new ArrayList<>());
                            Log.e("Error setFinishedBooksView: ", "", throwable);
                        }
                );

        compositeDisposable.add(disposable);
    }

    private void initBookView(View selfView, UserPrivateData userPrivateData) {
        List<String> finishedBooksIds = new ArrayList<>();
        // Uses the same finished-book rule as refreshCompletedBook, but the resulting ids feed the
        // click handlers instead of the counter.
        HashMap<String, Integer> counts = BookHabitChapterUtils.getCountsReadChapter(userPrivateData.getChapters());
        Disposable disposable = new BooksRepository()
                .getBooks(new ArrayList<>(counts.keySet()), false)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bookList -> {
                    for (Book book : bookList) {
                        String key = book.getBookId();
                        if (counts.containsKey(key) && counts.get(key) != null &&
                                book.getChapters().size() == counts.get(key)) {
                            finishedBooksIds.add(key);
                        }
                    }
                    setFinishedBookViewForList(selfView, finishedBooksIds);
                }, throwable -> {
                    // A failed book fetch still binds the cards, with an empty list.
                    setFinishedBookViewForList(selfView, new ArrayList<>());
                    EventLogger.logErrorMessage(throwable.getMessage());
                });
        compositeDisposable.add(disposable);
    }

    private void setFinishedBookViewForList(View selfView, List<String> finishedBooks) {
        // All four views of the card share one handler so any tap area works. The list is the one
        // captured at bind time.
        selfView.findViewById(R.id.finished_books_card_view).setOnClickListener(v -> onFinishedBookClick(finishedBooks));
        selfView.findViewById(R.id.finished_books_content_layout).setOnClickListener(v -> onFinishedBookClick(finishedBooks));

        selfView.findViewById(R.id.finished_books_card_view_icon).setOnClickListener(v -> onFinishedBookClick(finishedBooks));
        selfView.findViewById(R.id.finished_books_icon_view).setOnClickListener(v -> onFinishedBookClick(finishedBooks));
    }

    private void onFinishedBookClick(List<String> mFinishedBooks) {
        if (mFinishedBooks.isEmpty()) {
            makeToast(this.getResources().getString(R.string.no_finished_books));
        } else {
            // Opens the category view for "completed" books, and the favourites cards use
            // "favorite" in the same way.
            this.startCategoryBooks("completed");
        }
    }

    private void setInviteFriendsView(View selfView) {
        setInviteFriendsOnClickListener(selfView);
    }

    private void setFavoriteBooksView(View selfView, boolean isAnyFavoriteBook) {

        selfView.findViewById(R.id.favourites_card_view).setOnClickListener(v -> onFavoriteBookClick(isAnyFavoriteBook));
        selfView.findViewById(R.id.favourites_content_layout).setOnClickListener(v -> onFavoriteBookClick(isAnyFavoriteBook));

        selfView.findViewById(R.id.favourites_card_view_icon).setOnClickListener(v -> onFavoriteBookClick(isAnyFavoriteBook));
        selfView.findViewById(R.id.favourites_icon_view).setOnClickListener(v -> onFavoriteBookClick(isAnyFavoriteBook));
    }

    private void onFavoriteBookClick(boolean isAnyFavoriteBook) {
        if (!isAnyFavoriteBook) {
            this.makeToast(requireContext().getResources().getString(R.string.no_books_on_your_list));
        } else {
            this.startCategoryBooks("favorite");
        }
    }

    private void setInviteFriendsOnClickListener(View selfView) {
        // Each of the four invite views starts the referral screen.
        selfView.findViewById(R.id.invite_friends_card_view).setOnClickListener(v -> startActivity(new Intent(getActivity(), GetFreeAccessActivity.class)));
        selfView.findViewById(R.id.invite_friends_content_layout).setOnClickListener(v -> startActivity(new Intent(getActivity(), GetFreeAccessActivity.class)));

        selfView.findViewById(R.id.invite_friends_card_view_icon).setOnClickListener(v -> startActivity(new Intent(getActivity(), GetFreeAccessActivity.class)));
        selfView.findViewById(R.id.invite_friends_icon_view).setOnClickListener(v -> startActivity(new Intent(getActivity(), GetFreeAccessActivity.class)));
    }

    private void makeToast(String text) {
        Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
    }

    private void startCategoryBooks(String category) {
        BookCategoryFragment bookCategoryFragment = BookCategoryFragment.Companion.newInstance(category);
        // Replaces the fragment_user_progress_view container and adds the change to the back
        // stack, so Back returns to the profile.
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_user_progress_view, bookCategoryFragment, "tag");
        transaction.addToBackStack(null);
        transaction.commit();
    }
    //------------------------------------Library------------------------------------


    public void showSettingsFragment() {
        SettingsFragment settingsFragment = new SettingsFragment();
        // Settings replaces the whole main_layout container and is added to the back stack, so
        // Back returns here.
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.main_layout, settingsFragment, "findThisFragment")
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void updateView() {
        this.refreshNameType();
        this.mUserDetails = UserFactory.createUserDetails(getContext());

        // getView is null before the view is created or after it is destroyed, and then the
        // library reload is skipped.
        if (getView() != null) {
            this.initBooksView(getView());
        }

        if (!this.mUserDetails.getUserAvatarPath(FacebookSdk.getApplicationContext()).equals("")
                && this.mUserDetails.getNeedReloadProfileImage(FacebookSdk.getApplicationContext())) {
            PhotoUtils.scaleAndSetUserAvatar(this.mUserPhoto, this.mUserDetails.getUserAvatarPath(getContext()));
            this.mUserDetails.setNeedReloadProfileImage(FacebookSdk.getApplicationContext(), false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        compositeDisposable.dispose();
        compositeDisposable.clear();
    }

    @Override
    protected void lazyLoad() {
        this.refreshNameType();
        this.refreshReadsElementCount();
    }
}
