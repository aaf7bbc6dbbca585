/*
 * Builds the user profile screen: name, avatar, membership status, level ring, reading-progress
 * bars, library shortcuts and a daily voting poll. onCreate supplies the user details,
 * onCreateView binds every view through initViews, and onResume and updateView later refresh the
 * name, level and avatar, with onResume also reloading the poll. Database reads run as RxJava
 * chains on the io scheduler and deliver on the main thread, where the callbacks set texts,
 * progress and click listeners. The poll's buttons live in answerButtons, which setVotingData,
 * removeAllButtons and the click handlers share, and which is replaced on each reload. Navigation
 * replaces containers in the host activity's fragment manager and adds each change to the back
 * stack.
 */
package com.jalnelin.android.activity.habit_summary.user_progress;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentTransaction;

import at.grabner.circleprogress.CircleProgressView;

import com.facebook.FacebookSdk;
import com.jalnelin.android.BaseFragment;
import com.jalnelin.android.MainUtils;
import com.jalnelin.android.R;
import com.jalnelin.android.activity.books_selection.CategoryBooksFragment;
import com.jalnelin.android.activity.dialog.JalneLinDialogs;
import com.jalnelin.android.activity.habit_summary.MainUserActivity;
import com.jalnelin.android.activity.habit_summary.SettingsFragment;
import com.jalnelin.android.activity.user.GetFreeAccessActivity;
import com.jalnelin.android.activity.util.AbstractJalneLinActivity;
import com.jalnelin.android.activity.util.PhotoUtils;
import com.jalnelin.android.activity.util.UserLevelingUtils;
import com.jalnelin.android.database.entity.Voting;
import com.jalnelin.android.database.entity.VotingAnswers;
import com.jalnelin.android.database.operations.RoomDAOFactory;
import com.jalnelin.android.model.event.EventFactory;
import com.jalnelin.android.model.event.EventLogger;
import com.jalnelin.android.repository.RepositoryFactory;
import com.jalnelin.android.user.UserDetails;
import com.jalnelin.android.user.UserFactory;
import com.revenuecat.purchases.PurchaserInfo;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.ReceivePurchaserInfoListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UserProfileFragment extends BaseFragment {

    public static final String TAG = "user_profile.frag";
    private TextView mUserName;
    private TextView mUserStatus;
    private CircleProgressView mUserProgressView;
    /**
     * Created once in onCreate and reused by onResume. updateView replaces it with a fresh
     * instance each time it runs.
     */
    private UserDetails mUserDetails;
    private ImageView mUserPhoto;
    private LinearLayout summariesView;
    private LinearLayout actionsView;
    private TextView summariesPercent;
    private TextView actionsPercent;
    private ProgressBar summariesProgressBar;
    private ProgressBar actionsProgressBar;
    private LinearLayout votingLayout;
    private TextView votingQuestionTitle;
    private TextView votingQuestionDescription;

    /**
     * Maps each poll answer to the button built for it, so clicks can restyle and relabel every
     * button. removeAllButtons swaps in a new map instance, and a late callback uses that identity
     * change to tell that its results are stale.
     */
    private Map<VotingAnswers, Button> answerButtons = new HashMap<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The null guard keeps one details object across repeated onCreate calls on the same
        // instance. It must run before onCreateView, because initUserPersonalData reads the avatar
        // path from it at once.
        if (mUserDetails == null) {
            mUserDetails = UserFactory.createUserDetails(getContext());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(R.layout.fragment_user_profile, container, false);
        initViews(fragmentView);
        // When the stored flag asks for it, the settings screen is pushed straight away, on top of
        // the profile that is still being built.
        if (MainUtils.needShowSetting(getContext())) {
            showSettingsFragment();
        }
        return fragmentView;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mUserDetails == null) {
            mUserDetails = UserFactory.createUserDetails(getContext());
        }
        // These calls re-read data that may have changed while the screen was hidden. The avatar
        // is reloaded only when a path exists and the reload flag is set. The flag is then
        // cleared, so later resumes skip the costly scaling until something sets it again.
        refreshNameType();
        setDataForProgressView();
        setProgressOnClickListener();
        if (!mUserDetails.getUserAvatarPath(FacebookSdk.getApplicationContext()).equals("") && mUserDetails.getNeedReloadProfileImage(FacebookSdk.getApplicationContext())) {
            PhotoUtils.scaleAndSetUserAvatar(getContext(), mUserPhoto, mUserDetails.getUserAvatarPath(getContext()));
            mUserDetails.setNeedReloadProfileImage(FacebookSdk.getApplicationContext(), false);
        }
        // Reloading the poll on every resume is why setVotingData first clears the buttons left
        // from the last load.
        setVotingData();
    }

    /**
     * The init helpers assign the view fields that later refresh methods use, so they must run
     * before onResume or updateView touch those fields.
     */
    private void initViews(View fragmentView) {
        initUserPersonalData(fragmentView);
        initReadingProgressView(fragmentView);
        initYourLibraryView(fragmentView);
        initVotingView(fragmentView);
        fragmentView.findViewById(R.id.settings_image_view).setOnClickListener(view -> showSettingsFragment());
        fragmentView.findViewById(R.id.edit_profile_tv).setOnClickListener(view -> showSettingsFragment());
    }

    private void initUserPersonalData(View fragmentView) {
        mUserStatus = fragmentView.findViewById(R.id.user_status_tv);
        mUserPhoto = fragmentView.findViewById(R.id.user_photo_iv);
        mUserProgressView = fragmentView.findViewById(R.id.user_progress_cpv);
        // An empty path means no avatar was chosen, so the layout's default image stays. After a
        // successful load the reload flag is cleared, so the following onResume does not scale the
        // same file again.
        if (!mUserDetails.getUserAvatarPath(FacebookSdk.getApplicationContext()).equals("")) {
            PhotoUtils.scaleAndSetUserAvatar(getContext(), mUserPhoto, mUserDetails.getUserAvatarPath(FacebookSdk.getApplicationContext()));
            mUserDetails.setNeedReloadProfileImage(FacebookSdk.getApplicationContext(), false);
        }
        mUserPhoto.setOnClickListener((view) -> getPhotoFromGallery());
        // mUserName and mUserProgressView must be found before refreshNameType and
        // setDataForProgressView run below, since both write into them.
        mUserName = fragmentView.findViewById(R.id.user_name_tv);
        mUserName.setOnClickListener(view -> openAlertForName());
        refreshNameType();
        setDataForProgressView();
        refreshPremiumViews();
    }

    private void setDataForProgressView() {
        // The map pairs the key "PROGRESS" with the ring value and any other key with the level
        // number. For example, {PROGRESS=40, LEVEL=3} fills the ring to 40 and labels it "3 lvl".
        // If more than one non-PROGRESS key exists, the last one visited sets the label.
        Map<String, Object> userLevelingMap = UserLevelingUtils.getUserLevelAndProgress(getContext());
        for (Map.Entry<String, Object> entry : userLevelingMap.entrySet()) {
            if (entry.getKey().equals("PROGRESS")) {
                mUserProgressView.setValue((Integer) entry.getValue());
            } else {
                mUserProgressView.setText(entry.getValue() + " lvl");
            }
        }
        // Re-registered on every refresh, which simply replaces the previous listener.
        mUserProgressView.setOnClickListener(view -> showLevelingPopUp());
    }

    private void refreshNameType() {
        String name = mUserDetails.getFirstName();
        // A null or empty first name shows a placeholder prompt, so the label is never blank and
        // stays tappable to set a name.
        name = ((name == null) || (name.isEmpty())) ? getContext().getString(R.string.set_your_name) : name;
        mUserName.setText(name);
    }

    private void onChangeNameButtonClick(View view) {
        // The clicked view is the dialog's button. Its grandparent must be the LinearLayout that
        // holds the name_input field, so changing how the dialog nests its views breaks this
        // lookup or cast.
        EditText mUserNameEditText = ((LinearLayout) view.getParent().getParent()).findViewById(R.id.name_input);

        if ((AbstractJalneLinActivity) getActivity() != null) {
            ((AbstractJalneLinActivity) getActivity()).setExtendedLogs(true);
        }

        // The edited text is saved as is, even when empty. refreshNameType then shows the
        // placeholder for an empty name.
        mUserDetails.updateFirstName(getContext(), mUserNameEditText.getText().toString());
        refreshNameType();
    }

    private void openAlertForName() {
        JalneLinDialogs.showChangeNameDialog((AbstractJalneLinActivity) getActivity(),
                this::onChangeNameButtonClick,
                mUserDetails.getFirstName());
    }

    /**
     * Launches the camera only when some activity can handle the capture intent and a target file
     * could be created. Otherwise nothing happens and the user gets no feedback.
     */
    private void dispatchTakePictureIntent() {
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                // An IOException leaves photoFile null, which the next check treats as the signal
                // not to launch the camera.
                photoFile = createImageFile();
            } catch (IOException ex) {
                // Error occurred while creating the File
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // A content URI from the FileProvider lets the camera app write into this app's
                // private pictures folder. The authority must match the provider declared in the
                // manifest, or getUriForFile throws.
                Uri photoURI = FileProvider.getUriForFile(FacebookSdk.getApplicationContext(),
                        "com.gethabitcoach.android2.fileprovider",
                        photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                // Started on the activity rather than the fragment, so the result is delivered to
                // the activity under REQUEST_IMAGE_CAPTURE.
                getActivity().startActivityForResult(takePictureIntent, MainUserActivity.REQUEST_IMAGE_CAPTURE);
            }
        }
    }

    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);

        // createTempFile inserts random characters between the prefix and the ".jpg" suffix, so
        // two captures in the same second still get distinct files.
        final File file = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        // The absolute path is saved in the user details before the camera writes the image, so
        // the file's location is known when the result comes back.
        mUserDetails.updateCurrentPhoto(FacebookSdk.getApplicationContext(), file.getAbsolutePath());
        return file;
    }

    private void getPhotoFromGallery() {
        // Without storage read permission this call only asks for it, under request code 2, and
        // opens no picker. The picker opens on a later call, once permission has been granted.
        if (ContextCompat.checkSelfPermission(FacebookSdk.getApplicationContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(getActivity(), new String[]{Manifest.permission.READ_EXTERNAL_STORAGE}, 2);
        } else {
            Intent intent = new Intent(
                    Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // As with the camera, the activity receives the picked image under RESULT_LOAD_IMAGE.
            getActivity().startActivityForResult(intent, MainUserActivity.RESULT_LOAD_IMAGE);
        }
    }

    private void initReadingProgressView(View fragmentView) {
        summariesView = fragmentView.findViewById(R.id.summaries_layout);
        actionsView = fragmentView.findViewById(R.id.actions_layout);
        summariesPercent = fragmentView.findViewById(R.id.summaries_percent_tv);
        actionsPercent = fragmentView.findViewById(R.id.actions_percent_tv);
        summariesProgressBar = fragmentView.findViewById(R.id.summaries_progressbar);
        actionsProgressBar = fragmentView.findViewById(R.id.actions_progressbar);
        reloadReadingProgressData();
    }

    /**
     * Two independent queries fill the chapter and habit bars. They may finish in either order,
     * and each updates only its own views.
     */
    private void reloadReadingProgressData() {
        RoomDAOFactory.getChapterInfoOperations(RepositoryFactory.getChapterInfoDAO(getContext()))
                .getChapterInfoDAO().getCompletedChapterNumber()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer chapterNumbers) {
                        int allChaptersNumber = MainUtils.getCurrentChaptersNumber(getContext());
                        // A stored total of 0 is replaced by a fixed fallback, so the division
                        // below never divides by zero.
                        allChaptersNumber = allChaptersNumber == 0 ? 656 : allChaptersNumber;
                        // Taking the larger of completed and total caps the result at 100 percent
                        // when the completed count runs ahead of a stale total.
                        int maxChapters = chapterNumbers > allChaptersNumber ? chapterNumbers : allChaptersNumber;
                        // Rounds to one decimal place. For example, 45 completed of 200 gives
                        // 0.225, times 1000 is 225, rounded stays 225, and divided by 10.0 gives
                        // 22.5, so the label reads "22.5%".
                        double chaptersPercent = Math.round((double)chapterNumbers / maxChapters * 1000) / 10.0;
                        summariesPercent.setText(chaptersPercent + "%");
                        // The bar takes whole numbers, so the percentage is rounded up: 22.5 shows
                        // as 23, and any nonzero progress shows at least 1.
                        summariesProgressBar.setProgress((int)Math.ceil(chaptersPercent));
                    }
                });
        RoomDAOFactory.getHabitInfoOperations(RepositoryFactory.getHabitInfoDAO(getContext()))
                .getHabitInfoDAO().getCompletedHabitNumber()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError((throwble) -> Log.e("InitReadingProgg:", "doOnError", throwble))
                .subscribe(new Consumer<Integer>() {
                    @Override
                    public void accept(Integer habitNumber) {
                        int allHabitNumber = MainUtils.getCurrentActionNumbers(getContext());
                        // The same zero-total fallback as for chapters, with a separate fixed
                        // constant for habits.
                        allHabitNumber = allHabitNumber == 0 ? 1537 : allHabitNumber;
                        int maxHabits = habitNumber > allHabitNumber ? habitNumber : allHabitNumber;
                        // The same one-decimal rounding as above. For example, 3 of 1000 gives
                        // 0.3%, and the bar shows 1.
                        double habitsPercent = Math.round((double)habitNumber / maxHabits * 1000) / 10.0;
                        actionsPercent.setText(habitsPercent + "%");
                        actionsProgressBar.setProgress((int)Math.ceil(habitsPercent));
                    }
                });
    }

    private void initYourLibraryView(View fragmentView) {
        initBooksView(fragmentView);
        setInviteFriendsView(fragmentView);
    }

    /**
     * Each card's click listener is attached only after its query emits, so a tap before then does
     * nothing.
     */
    private void initBooksView(View fragmentView) {
        setStartedBooksView(fragmentView);
        setFinishedBooksView(fragmentView);
        setFavoriteBooksView(fragmentView);
    }

    private void setStartedBooksView(View fragmentView) {
        RoomDAOFactory.getChapterInfoOperations(RepositoryFactory.getChapterInfoDAO(getContext()))
                .getChapterInfoDAO().getInProgressBook()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .defaultIfEmpty(new ArrayList<>())
                .subscribe(startedBooks -> {
                    // All four views of the card get the same handler, so any part of the card
                    // responds to a tap.
                    fragmentView.findViewById(R.id.started_books_card_view).setOnClickListener(
                            view -> onStartedBookClickListener(startedBooks)
                    );
                    fragmentView.findViewById(R.id.started_books_content_layout).setOnClickListener(
                            view -> onStartedBookClickListener(startedBooks)
                    );
                    fragmentView.findViewById(R.id.started_books_card_view_icon).setOnClickListener(
                            view -> onStartedBookClickListener(startedBooks)
                    );
                    fragmentView.findViewById(R.id.started_books_icon_view).setOnClickListener(
                            view -> onStartedBookClickListener(startedBooks)
                    );
                });
    }

    /**
     * The list only decides between a message and navigation. Its contents are never passed on,
     * and the category string alone chooses what the next screen shows.
     */
    private void onStartedBookClickListener(List<Long> booksCount) {
        if (booksCount.isEmpty()) {
            makeToast(getContext().getString(R.string.no_started_books));
        } else {
            startCategoryBooks("started");
        }
    }

    private void setFinishedBooksView(View fragmentView) {
        RoomDAOFactory.getChapterInfoOperations(RepositoryFactory.getChapterInfoDAO(getContext()))
                .getChapterInfoDAO().getCompletedBook()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .defaultIfEmpty(new ArrayList<>())
                .subscribe(finishedBooks -> {
                    fragmentView.findViewById(R.id.finished_books_card_view).setOnClickListener(
                            view -> onFinishedBookClick(finishedBooks)
                    );
                    fragmentView.findViewById(R.id.finished_books_content_layout).setOnClickListener(
                            view -> onFinishedBookClick(finishedBooks)
                    );
                    fragmentView.findViewById(R.id.finished_books_card_view_icon).setOnClickListener(
                            view -> onFinishedBookClick(finishedBooks)
                    );
                    fragmentView.findViewById(R.id.finished_books_icon_view).setOnClickListener(
                            view -> onFinishedBookClick(finishedBooks)
                    );
                });
    }

    /**
     * Same rule as for started books: an empty list shows a message, and anything else opens the
     * "completed" category.
     */
    private void onFinishedBookClick(List<Long> bookCount) {
        if (bookCount.isEmpty()) {
            makeToast(getContext().getString(R.string.no_finished_books));
        } else {
            startCategoryBooks("completed");
        }
    }

    private void setInviteFriendsView(View fragmentView) {
        setInviteFriendsOnClickListener(fragmentView);
    }

    private void setFavoriteBooksView(View fragmentView) {
        RoomDAOFactory.getBookInfoOperations(RepositoryFactory.getBookInfoDAO(getContext()))
                .getBookInfoDAO()
                .getFavoriteBooks(true)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .defaultIfEmpty(new ArrayList<>())
                .subscribe(new Consumer<List<Long>>() {
                    @Override
                    public void accept(List<Long> favoriteBooks) {
                        fragmentView.findViewById(R.id.favourites_card_view).setOnClickListener(
                                view -> onFavoriteBookClick(favoriteBooks)
                        );
                        fragmentView.findViewById(R.id.favourites_content_layout).setOnClickListener(
                                view -> onFavoriteBookClick(favoriteBooks)
                        );
                        fragmentView.findViewById(R.id.favourites_card_view_icon).setOnClickListener(
                                view -> onFavoriteBookClick(favoriteBooks)
                        );
                        fragmentView.findViewById(R.id.favourites_icon_view).setOnClickListener(
                                view -> onFavoriteBookClick(favoriteBooks)
                        );
                    }
                });
    }

    /**
     * An empty favourites list shows a message. Otherwise the "favorite" category opens.
     */
    private void onFavoriteBookClick(List<Long> booksCount) {
        if (booksCount.isEmpty()) {
            makeToast(getContext().getString(R.string.no_favorite_books));
        } else {
            startCategoryBooks("favorite");
        }
    }

    private void setInviteFriendsOnClickListener(View fragmentView) {
        // Each of the four views opens the free-access screen as a new activity, so back returns
        // to this profile.
        fragmentView.findViewById(R.id.invite_friends_card_view).setOnClickListener(
                view -> startActivity(new Intent(getActivity(), GetFreeAccessActivity.class))
        );
        fragmentView.findViewById(R.id.invite_friends_content_layout).setOnClickListener(
                view -> startActivity(new Intent(getActivity(), GetFreeAccessActivity.class))
        );
        fragmentView.findViewById(R.id.invite_friends_card_view_icon).setOnClickListener(
                view -> startActivity(new Intent(getActivity(), GetFreeAccessActivity.class))
        );
        fragmentView.findViewById(R.id.invite_friends_icon_view).setOnClickListener(
                view -> startActivity(new Intent(getActivity(), GetFreeAccessActivity.class))
        );
    }

    /**
     * Both progress rows are gated on the completed-books list. Tapping either one with no
     * completed books shows a message; otherwise it opens the "completed" category.
     */
    private void setProgressOnClickListener() {
        RoomDAOFactory.getChapterInfoOperations(RepositoryFactory.getChapterInfoDAO(getContext()))
                .getChapterInfoDAO().getCompletedBook()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .defaultIfEmpty(new ArrayList<>())
                .subscribe(new Consumer<List<Long>>() {
                    @Override
                    public void accept(List<Long> completedBooks) {
                        summariesView.setOnClickListener(
                                view -> {
                                    if (completedBooks.isEmpty()) {
                                        makeToast(getContext().getString(R.string.no_completed_books));
                                    } else {
                                        startCategoryBooks("completed");
                                    }
                                }
                        );
                        actionsView.setOnClickListener(
                                view -> {
                                    if (completedBooks.isEmpty()) {
                                        makeToast(getContext().getString(R.string.no_completed_books));
                                    } else {
                                        startCategoryBooks("completed");
                                    }
                                }
                        );
                    }
                });
    }

    private void refreshPremiumViews() {
        try {
            // Asks the purchases library for the current purchaser info. The answer arrives in one
            // of two callbacks: onReceived with the info, or onError on failure.
            Purchases.getSharedInstance().getPurchaserInfo(new ReceivePurchaserInfoListener() {
                @Override
                public void onReceived(PurchaserInfo purchaserInfo) {
                    try {
                        // Premium is shown only when a "pro" entitlement exists and is active. A
                        // missing, expired or inactive entitlement shows the free label.
                        if (purchaserInfo.getEntitlements().get("pro") != null && purchaserInfo.getEntitlements().get("pro").isActive()) {
                            // getResources throws once the fragment is detached, which can happen
                            // before the callback arrives, so the inner try logs that case instead
                            // of crashing.
                            mUserStatus.setText(getResources().getString(R.string.sfPremiumMember));
                        } else {
                            mUserStatus.setText(getResources().getString(R.string.sfFreeMember));
                        }
                    } catch (Exception ex) {
                        EventLogger.logError(ex);
                    }
                }

                @Override
                public void onError(@NonNull PurchasesError error) {
                    try {
                        // On any purchases error the status falls back to the free label.
                        mUserStatus.setText(getResources().getString(R.string.sfFreeMember));
                    } catch (Exception ex) {
                        EventLogger.logError(ex);
                    }
                }
            });
        } catch (Exception ex) {
            // Covers the case where getting the shared instance or starting the request throws,
            // for example before the library is configured. The free label is shown and the error
            // is logged.
            mUserStatus.setText(getResources().getString(R.string.sfFreeMember));
            EventLogger.logError(ex);
        }
    }

    private void initVotingView(View fragmentView) {
        votingLayout = fragmentView.findViewById(R.id.voting_layout);
        votingQuestionTitle = fragmentView.findViewById(R.id.voting_question_title_tv);
        votingQuestionDescription = fragmentView.findViewById(R.id.voting_question_description_tv);
        setVotingData();
    }

    private void setVotingData() {
        // This method runs from both initVotingView and onResume. Removing the old buttons first,
        // and ignoring answers loaded by an earlier call, keeps answers from being added twice.
        removeAllButtons();
        final Map<VotingAnswers, Button> currentButtons = answerButtons;
        // Today is formatted with the same yyyy-MM-dd pattern used for the finish date. Parsing
        // both strings back gives two midnights in the same zone, so the comparison below ignores
        // the time of day.
        final Date date = Calendar.getInstance().getTime();
        final String serverDateFormat = "yyyy-MM-dd";
        final String currentDateInServerFormat = new SimpleDateFormat(serverDateFormat).format(date);
        RoomDAOFactory.getVotingOperations(RepositoryFactory.getVotingDAO(getContext()))
                .getVotingDAO().getCurrentVoting()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .defaultIfEmpty(new Voting(-1L, "", "", 0L, "", 0))
                .subscribe(new Consumer<Voting>() {
                    @Override
                    public void accept(Voting voting) throws Exception {
                        // The poll shows while today is not after its finish date, so the finish
                        // day itself is included: both values parse to the same midnight, and
                        // after returns false. An unparseable finishDate throws a ParseException
                        // out of accept.
                        if (voting.id > 0
                            && !(new SimpleDateFormat(serverDateFormat).parse(currentDateInServerFormat).after(
                                new SimpleDateFormat(serverDateFormat).parse(voting.finishDate)))
                        ) {
                            RoomDAOFactory.getVotingAnswersOperations(RepositoryFactory.getVotingAnswersDAO(getContext()))
                                    .getVotingAnswersDAO().getAnswersForVoting(voting.id)
                                    .subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread())
                                    .defaultIfEmpty(new ArrayList<>())
                                    .subscribe(new Consumer<List<VotingAnswers>>() {
                                        @Override
                                        public void accept(List<VotingAnswers> votingAnswers) {
                                            if (currentButtons != answerButtons) {
                                                return;
                                            }
                                            for (VotingAnswers answer : votingAnswers) {
                                                // Answers get click listeners only above level 1.
                                                // Level-1 users see the buttons but cannot vote.
                                                boolean needSetButtonListener = UserLevelingUtils.getUserLevel(getContext()) > 1;
                                                Button button = createNewAnswerButton(answer, voting, needSetButtonListener);
                                                answerButtons.put(answer, button);
                                                // The index places each answer after the first two
                                                // children of votingLayout, in the order given by
                                                // orderIndex. Insertion can fail if a higher index
                                                // is added while lower ones are still missing.
                                                votingLayout.addView(button, answer.orderIndex + 2);
                                            }
                                            // If the user already voted today and may vote, the
                                            // buttons open in their answered state. The stored
                                            // counts already include that vote, so true is passed
                                            // to skip the extra +1.
                                            if ((voting.lastAnswerDate != null)
                                                && (DateUtils.isToday(voting.lastAnswerDate.getTime()))
                                                && (UserLevelingUtils.getUserLevel(getContext()) > 1)
                                            ) {
                                                refreshButtonViewsAfterButtonClick(voting.answerIndex, true);
                                            }
                                        }
                                    });
                            // The title and description are set as soon as the poll passes the
                            // date check, without waiting for the answers query.
                            votingQuestionTitle.setText(voting.question);
                            votingQuestionDescription.setText(voting.description);
                            // At level 1 the description is replaced by an explanation of why
                            // voting is off, matching the buttons created without listeners.
                            if (UserLevelingUtils.getUserLevel(getContext()) == 1) {
                                disableVoting();
                            }
                        } else {
                            votingLayout.setVisibility(View.GONE);
                        }
                    }
                });
    }

    private Button createNewAnswerButton(VotingAnswers answer, Voting voting, boolean needSetButtonListener) {
        Button button = new Button(getContext());
        button.setText(answer.text);
        button.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        // Margins and padding are set in raw pixels.
        layoutParams.topMargin = 16;
        layoutParams.bottomMargin = 16;
        button.setLayoutParams(layoutParams);
        button.setPadding(10,0,10,0);
        setButtonThemesOnColoured(button);
        if (needSetButtonListener) {
            // Every button's listener captures the same Voting instance, so a click updates the
            // one shared object that was used to build all the buttons.
            button.setOnClickListener(
                    view -> setClickListenerOnAnswerButton(answer.votingId, answer.orderIndex, voting)
            );
        }
        return button;
    }

    private void setClickListenerOnAnswerButton(long votingId, int answerId, Voting currentVoting) {
        // The answer's orderIndex is stored as the chosen answer, and today's date as
        // lastAnswerDate. That same-day date is what lets a later reload show the answered state.
        currentVoting.answerIndex = answerId;
        currentVoting.lastAnswerDate = new java.sql.Date((new Date()).getTime());
        currentVoting.votesNumber += 1;

        UserDetails userDetails = UserFactory.createUserDetails(getContext());
        // A fresh UserDetails is created to bump the user's total vote count, separate from
        // mUserDetails.
        userDetails.increaseUserVotesCount(getContext());

        // The choice is persisted first, then the buttons are redrawn with false, because the
        // loaded counts do not yet include this vote.
        RoomDAOFactory.getVotingOperations(RepositoryFactory.getVotingDAO(getContext())).chooseVotingAnswer(votingId, answerId, currentVoting);
        refreshButtonViewsAfterButtonClick(answerId, false);
        EventLogger eventLogger = EventFactory.createEventLogger(FacebookSdk.getApplicationContext());
        // Logs the vote with the current time in milliseconds, the poll id and the chosen answer's
        // orderIndex.
        eventLogger.logUserVoted(
                new Timestamp(System.currentTimeMillis()).getTime(),
                votingId,
                answerId
        );
    }

    /**
     * Detaches every button from the layout and then replaces the map, rather than clearing it,
     * which invalidates answer callbacks still pending from earlier loads.
     */
    private void removeAllButtons() {
        for (Map.Entry<VotingAnswers, Button> e : answerButtons.entrySet()) {
            Button button = e.getValue();
            votingLayout.removeView(button);
        }
        answerButtons = new HashMap<>();
    }

    /**
     * Disables every answer and shows its vote count. The chosen answer keeps the coloured style;
     * all the others turn grey.
     */
    private void refreshButtonViewsAfterButtonClick(int selectedAnswerId, boolean isPreviouslyClicked)  {
        for (Map.Entry<VotingAnswers, Button> e : answerButtons.entrySet()) {
            Button button = e.getValue();
            VotingAnswers answers = e.getKey();
            button.setClickable(false);
            if (answers.orderIndex == selectedAnswerId) {
                // A vote restored from storage is already in answers.votes, so it is shown as is.
                // A fresh click shows votes + 1: for example, 4 stored votes display as 5 until
                // the next reload.
                if (isPreviouslyClicked) {
                    button.setText(answers.text + ": " + answers.votes);
                } else {
                    button.setText(answers.text + ": " + (answers.votes + 1L));
                }
                setButtonThemesOnColoured(button);
            } else {
                setButtonThemesOnGray(button);
                button.setText(answers.text + ": " + answers.votes);
            }
        }
    }

    private void setButtonThemesOnColoured(Button button) {
        button.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.main_button_background));
        button.setTextColor(ContextCompat.getColor(getContext(), R.color.mainButtonTextColor));
    }

    private void setButtonThemesOnGray(Button button) {
        button.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.gray_button_background));
        button.setTextColor(ContextCompat.getColor(getContext(), R.color.greyAccentText));
    }

    private void makeToast(String text) {
        Toast toast = Toast.makeText(getContext(),
                text,
                Toast.LENGTH_SHORT);
        toast.show();
    }

    /**
     * The host activity must be a MainUserActivity, or this cast throws. It is told the category
     * before the books fragment replaces the progress container and joins the back stack, so back
     * returns here.
     */
    private void startCategoryBooks(String category) {
        ((MainUserActivity) getActivity()).goToCategoryBookFragment(category);
        final CategoryBooksFragment fragment = new CategoryBooksFragment();
        final FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.fragment_user_progress_view, fragment, "tag");
        transaction.addToBackStack(null);
        transaction.commit();
    }

    /**
     * Replaces the activity's main container instead of this fragment's own, and adds the change
     * to the back stack, so back returns to the profile.
     */
    public void showSettingsFragment() {
        final SettingsFragment fragment = new SettingsFragment();
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.main_layout, fragment, "findThisFragment")
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void updateView() {
        mUserDetails = UserFactory.createUserDetails(getContext());
        refreshNameType();
        setDataForProgressView();
        if (getView() != null) {
            initBooksView(getView());
        }
        reloadReadingProgressData();
        if (!mUserDetails.getUserAvatarPath(FacebookSdk.getApplicationContext()).equals("") && mUserDetails.getNeedReloadProfileImage(FacebookSdk.getApplicationContext())) {
            PhotoUtils.scaleAndSetUserAvatar(getContext(), mUserPhoto, mUserDetails.getUserAvatarPath(getContext()));
            mUserDetails.setNeedReloadProfileImage(FacebookSdk.getApplicationContext(), false);
        }
    }

    /**
     * Only the description changes here. The buttons stay visible and inactive because they were
     * created without click listeners.
     */
    private void disableVoting() {
        votingQuestionDescription.setText(
                getResources().getString(R.string.voting_description_for_disable_voting)
        );
    }

    private void showLevelingPopUp() {
        // The first "%s" in the description is replaced with the points still needed. For example,
        // with 120 points left, "earn %s more" becomes "earn 120 more".
        JalneLinDialogs.showAlert(getContext(),
                getResources().getString(R.string.what_are_levels_title),
                getResources().getString(R.string.what_are_levels_description).replaceFirst("%s", String.valueOf(UserLevelingUtils.getPointsToNextLevel(getContext()))),
                null);
    }
}
