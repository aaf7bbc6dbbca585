/*
 * Shows the user's profile screen: name, avatar, level ring, membership status, chapter and action
 * completion bars, shortcuts to favorite and completed books, and a poll with answer buttons. View
 * references are bound once in onCreateView through initViews. onResume and updateView then
 * re-read the user details, leveling data and local database counts to refresh those views.
 * Database reads run on the io scheduler and deliver on the main thread, where the results set
 * text, progress or click listeners. Poll answer buttons are built at runtime and tracked in a map
 * so they can be removed and restyled after a vote. Navigation to settings and to book lists
 * replaces fragments through the host activity's fragment manager and adds each change to the back
 * stack.
 */
package com.jalnelin.android.activity.habit_summary.user_progress;

import android.Manifest;
import android.annotation.SuppressLint;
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
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import at.grabner.circleprogress.CircleProgressView;

import com.blure.complexview.ComplexView;
import com.facebook.FacebookSdk;
import com.jalnelin.android.base_components.BaseFragment;
import com.jalnelin.android.utils.MainUtils;
import com.jalnelin.android.R;
import com.jalnelin.android.activity.books_selection.CategoryBooksFragment;
import com.jalnelin.android.functionalities.dialog.JalneLinDialogs;
import com.jalnelin.android.functionalities.main_activity.ui.MainUserActivity;
import com.jalnelin.android.activity.habit_summary.SettingsFragment;
import com.jalnelin.android.activity.user.GetFreeAccessActivity;
import com.jalnelin.android.base_components.AbstractJalneLinActivity;
import com.jalnelin.android.utils.PhotoUtils;
import com.jalnelin.android.utils.UserLevelingUtils;
import com.jalnelin.android.database.entity.Voting;
import com.jalnelin.android.database.entity.VotingAnswers;
import com.jalnelin.android.database.operations.RoomDAOFactory;
import com.jalnelin.android.model.event.EventFactory;
import com.jalnelin.android.logger.EventLogger;
import com.jalnelin.android.repository.RepositoryFactory;
import com.jalnelin.android.user.UserDetails;
import com.jalnelin.android.user.UserFactory;
import com.revenuecat.purchases.PurchaserInfo;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.ReceivePurchaserInfoListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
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

/**
 * Expects a MainUserActivity host (startCategoryBooks casts to it) whose layout has a main_layout
 * container; updateView is the BaseFragment hook for refreshing from outside.
 */
public class UserProgressFragment extends BaseFragment
{
    public static final String TAG = "user_progress.frag";
    LinearLayout summariesView;
    LinearLayout actionsView;
    ComplexView favoriteBooksView;
    private ImageView mUserPhoto;
    private TextView mUserName;
    private TextView mUserStatus;
    private CircleProgressView mUserProgressView;
    private UserDetails mUserDetails;
    private TextView summariesPercent;
    private TextView actionsPercent;
    private ProgressBar summariesProgressBar;
    private ProgressBar actionsProgressBar;
    private TextView votingQuestionTitle;
    private TextView votingQuestionDescription;
    private LinearLayout votingLayout;
    /**
     * Poll answer buttons currently added to votingLayout, keyed by their answer; removeAllButtons
     * swaps in a fresh map, so a reference to an earlier map does not see later buttons.
     */
    private Map<VotingAnswers, Button> answerButtons = new HashMap<>();
    private ComplexView inviteFriendsView;
    /**
     * Holds the reading-progress and poll subscriptions; clear() in onDestroyView disposes them
     * but leaves the container usable, so a recreated view can add new ones.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Details are created only once per instance here; onResume repeats the same guard and
        // updateView replaces the object outright.
        if (mUserDetails == null)
        {
            mUserDetails = UserFactory.createUserDetails(getContext());
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
    {
        View view =
                inflater.inflate(R.layout.fragment_user_progress, container, false);
        // initViews reads mUserDetails, which is already set because onCreate runs before
        // onCreateView.
        initViews(view);

        // When MainUtils reports that settings must be shown, the settings fragment is pushed on
        // top of this one at once.
        if (MainUtils.needShowSetting(getContext()))
        {
            showSettingsFragment();
        }
        return view;
    }

    @Override
    public void onResume()
    {
        super.onResume();
        if (mUserDetails == null)
        {
            mUserDetails = UserFactory.createUserDetails(getContext());
        }

        // Name, level ring and completed-book listeners are refreshed on every return to the
        // screen, since they can change while another screen is shown.
        refreshNameType();
        setDataForProgressView();
        setProgressOnClickListener();

        // The avatar is re-decoded only when a path exists and the reload flag is set; clearing
        // the flag afterwards limits this to one reload per change.
        if (!mUserDetails.getUserAvatarPath(FacebookSdk.getApplicationContext()).equals("")
                && mUserDetails.getNeedReloadProfileImage(FacebookSdk.getApplicationContext()))
        {
            PhotoUtils.scaleAndSetUserAvatar(getContext(), mUserPhoto, mUserDetails.getUserAvatarPath(getContext()));
            mUserDetails.setNeedReloadProfileImage(FacebookSdk.getApplicationContext(), false);
        }
        // The poll is rebuilt each time; setVotingData first removes the buttons of the previous
        // pass.
        setVotingData();
    }

    @Override
    public void onDestroyView()
    {
        // Disposing before the views go away stops pending database results from writing into
        // detached views.
        disposables.clear();
        super.onDestroyView();
    }

    private void initViews(View view)
    {
        initUserPersonalData(view);
        initReadingProgressView(view);
        initYourLibraryView(view);
        initVotingView(view);
        ImageView settingsView = view.findViewById(R.id.settings_image_view);
        settingsView.setOnClickListener(v -> {
            showSettingsFragment();
        });
    }

    private void initUserPersonalData(View view)
    {
        mUserStatus = view.findViewById(R.id.user_status_tv);
        mUserPhoto = view.findViewById(R.id.user_photo_iv);
        mUserProgressView = view.findViewById(R.id.user_progress_cpv);
        // Unlike onResume, the avatar is set whenever a path exists, because a freshly inflated
        // ImageView holds no image yet; the reload flag is cleared since this load already covers
        // it.
        if (!mUserDetails.getUserAvatarPath(FacebookSdk.getApplicationContext()).equals(""))
        {
            PhotoUtils.scaleAndSetUserAvatar(getContext(), mUserPhoto, mUserDetails.getUserAvatarPath(FacebookSdk.getApplicationContext()));
            mUserDetails.setNeedReloadProfileImage(FacebookSdk.getApplicationContext(), false);
        }
        // Tapping the photo opens the gallery picker, or asks for read permission first.
        mUserPhoto.setOnClickListener(v -> getPhotoFromGallery());

        mUserName = view.findViewById(R.id.user_name_tv);
        mUserName.setOnClickListener(v -> openAlertForName());
        refreshNameType();
        setDataForProgressView();
        refreshPremiumViews();
    }

    private void setDataForProgressView()
    {
        // The map's entry keyed PROGRESS becomes the ring's fill value and any other entry is
        // shown as the level label; for example, a value of 3 becomes the text "3 lvl".
        Map<String, Integer> userLevelingProgress = UserLevelingUtils.getUserLevelAndProgress(getContext());

        for (Map.Entry<String, Integer> entry : userLevelingProgress.entrySet())
        {
            if (entry.getKey().equals("PROGRESS"))
            {
                mUserProgressView.setValue(entry.getValue());
            }
            else
            {
                mUserProgressView.setText(entry.getValue() + " lvl");
            }
        }

        mUserProgressView.setOnClickListener(v -> showLevelingPopUp());
    }

    private void refreshNameType()
    {
        String userName = mUserDetails.getFirstName();
        // A null or empty first name falls back to the set_your_name text, so the view is never
        // blank.
        if (userName == null || userName.isEmpty())
        {
            userName = getContext().getString(R.string.set_your_name);
        }
        mUserName.setText(userName);
    }

    private void onChangeNameButtonClick(View button)
    {
        LinearLayout nameDialog;
        EditText nameEditText;

        // The dialog's button sits two layouts below the LinearLayout holding name_input, so the
        // input is found through the button's grandparent; changing the dialog's nesting breaks
        // this lookup.
        nameDialog = (LinearLayout) button.getParent().getParent();
        nameEditText = (EditText) nameDialog.findViewById(R.id.name_input);
        // Extended logging is switched on in the host activity only when one is attached.
        if ((AbstractJalneLinActivity) getActivity() != null)
        {
            ((AbstractJalneLinActivity) getActivity()).setExtendedLogs(true);
        }

        // The new name is stored first and then read back by refreshNameType, so an empty entry
        // shows the placeholder.
        mUserDetails.updateFirstName(getContext(), nameEditText.getText().toString());
        refreshNameType();
    }

    private void openAlertForName()
    {
        // The dialog is pre-filled with the current first name and hands the clicked button view
        // to onChangeNameButtonClick.
        JalneLinDialogs.showChangeNameDialog((AbstractJalneLinActivity) getActivity(),
                v -> onChangeNameButtonClick(v), mUserDetails.getFirstName());
    }

    private void dispatchTakePictureIntent()
    {
        // Launches the camera with an output Uri, so the full-size image is written into a file
        // this app created.
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // Ensure that there's a camera activity to handle the intent
        if (takePictureIntent.resolveActivity(getActivity().getPackageManager()) != null)
        {
            // Create the File where the photo should go
            File photoFile = null;
            // An IOException from createImageFile is swallowed and leaves photoFile null, so no
            // camera is started.
            try
            {
                photoFile = createImageFile();
            }
            catch (IOException ex)
            {
                // Error occurred while creating the File
            }
            // Continue only if the File was successfully created
            if (photoFile != null)
            {
                // FileProvider turns the private file into a content Uri the camera app may write
                // to; the authority must match a provider declared in the app manifest or
                // getUriForFile throws.
                Uri photoURI = FileProvider.getUriForFile(FacebookSdk.getApplicationContext(),
                        "com.gethabitcoach.android2.fileprovider",
                        photoFile);
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                // Started from the activity, so the result with request code 100 is delivered to
                // the activity's onActivityResult, not to this fragment.
                getActivity().startActivityForResult(takePictureIntent, 100);
            }
        }
    }

    private File createImageFile() throws IOException
    {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        // createTempFile inserts random characters between this prefix and the .jpg suffix, so two
        // files made in the same second still get distinct names.
        String imageFileName = "JPEG_" + timeStamp + "_";
        // App-specific external Pictures directory, which the app can write without a storage
        // permission.
        File storageDir = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        // The path is saved in the user details before the camera runs, so it is stored while the
        // file is still empty.
        mUserDetails.updateCurrentPhoto(FacebookSdk.getApplicationContext(), image.getAbsolutePath());
        return image;
    }

    private void getPhotoFromGallery()
    {
        String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE};

        // Without the read permission the request is made with request code 2 and the method
        // returns; this method does not open the picker after the grant, so another tap is needed.
        if (ContextCompat.checkSelfPermission(FacebookSdk.getApplicationContext(),
                Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)
        {
            ActivityCompat.requestPermissions(getActivity(),
                    permissions, 2);
        }
        else
        {
            Intent intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

            // The picked image comes back to the activity with request code 101, not to this
            // fragment.
            getActivity().startActivityForResult(intent, 101);
        }
    }

    private void initReadingProgressView(View layout)
    {
        summariesView = layout.findViewById(R.id.summaries_layout);
        actionsView = layout.findViewById(R.id.actions_layout);

        summariesPercent = layout.findViewById(R.id.summaries_percent_tv);
        actionsPercent = layout.findViewById(R.id.actions_percent_tv);

        summariesProgressBar = layout.findViewById(R.id.summaries_progressbar);
        actionsProgressBar = layout.findViewById(R.id.actions_progressbar);
        // Bars are filled right after their views are bound; updateView calls the same loader
        // again later.
        reloadReadingProgressData();
    }

    private void reloadReadingProgressData()
    {
        //get Completed Chapters count
        disposables.add(RoomDAOFactory.getChapterInfoOperations(RepositoryFactory.getChapterInfoDAO(getContext())).getChapterInfoDAO()
                .getCompletedChapterNumber()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Integer>()
                {
                    @Override
                    public void accept(Integer chaptersNumber)
                    {
                        int maxChapterSum = MainUtils.getCurrentChaptersNumber(getContext());
                        // Fallback when the total chapter count is not known
                        if (maxChapterSum == 0)
                        {
                            maxChapterSum = 656;
                        }
                        // The total is raised to the completed count whenever that count is
                        // larger, so the percentage never exceeds 100.
                        maxChapterSum = chaptersNumber > maxChapterSum ? chaptersNumber : maxChapterSum;
                        // Keeps one decimal: 41 completed of a total of 656 gives 0.0625, times
                        // 1000 is 62.5, Math.round gives 63, and divided by 10 that is 6.3%.
                        double percent = Math.round(((double) chaptersNumber / maxChapterSum) * 1000d) / 10d;
                        summariesPercent.setText(percent + "%");
                        // Rounding up makes any nonzero progress fill at least one unit, so 6.3
                        // fills 7 and 0.2 fills 1.
                        summariesProgressBar.setProgress((int) Math.ceil(percent));
                    }
                }));

        //get Completed Habit amount
        disposables.add(RoomDAOFactory.getHabitInfoOperations(RepositoryFactory.getHabitInfoDAO(getContext())).getHabitInfoDAO()
                .getCompletedHabitNumber()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnError(throwable -> {
                    // Logs a failed habit count query with its stack trace before the error
                    // reaches the subscriber.
                    Log.e("InitReadingProgg:", "doOnError", throwable);
                })
                .subscribe(new Consumer<Integer>()
                {
                    @Override
                    public void accept(Integer actionsNumber)
                    {
                        // Same scheme as the chapter bar, with its own fixed total used when
                        // MainUtils reports zero.
                        int maxActionsNumber = MainUtils.getCurrentActionNumbers(getContext());
                        if (maxActionsNumber == 0)
                        {
                            maxActionsNumber = 1537;
                        }
                        maxActionsNumber = actionsNumber > maxActionsNumber ? actionsNumber : maxActionsNumber;
                        double percent = Math.round(((double) actionsNumber / maxActionsNumber) * 1000d) / 10d;
                        actionsPercent.setText(percent + "%");
                        actionsProgressBar.setProgress((int) Math.ceil(percent));
                    }
                }));


    }

    @SuppressLint("CheckResult")
    private void initYourLibraryView(View view)
    {
        favoriteBooksView = view.findViewById(R.id.favorites_cv);
        inviteFriendsView = view.findViewById(R.id.invite_friends_cv);
        // Favorites need a database read before their listener can be set; invite friends needs
        // none.
        setFavoriteBooksOnClickListener();
        setInviteFriendsOnClickListener();
    }

    private void setFavoriteBooksOnClickListener()
    {
        // The listener is attached only once the query emits, so earlier taps do nothing; the id
        // list is captured at that moment and rechecked only when this method runs again, as it
        // does in updateView.
        RoomDAOFactory.getBookInfoOperations(RepositoryFactory.getBookInfoDAO(getContext())).getBookInfoDAO()
                .getFavoriteBooks(true).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).defaultIfEmpty(new ArrayList<>())
                .subscribe(new Consumer<List<Long>>()
                {
                    @Override
                    public void accept(final List<Long> idList)
                    {
                        favoriteBooksView.setOnClickListener(v -> {
                            // An empty list shows a toast instead of opening an empty favorites
                            // list; defaultIfEmpty guarantees a list even when the query yields
                            // nothing.
                            if (idList.isEmpty())
                            {
                                makeToast(getContext().getString(R.string.no_favorite_books));
                            }
                            else
                            {
                                startCategoryBooks("favorite");
                            }
                        });
                    }
                });
    }

    private void setInviteFriendsOnClickListener()
    {
        inviteFriendsView.setOnClickListener(v -> {
            // Opens GetFreeAccessActivity as a separate activity rather than as a fragment.
            Intent intent = new Intent(getActivity(), GetFreeAccessActivity.class);
            startActivity(intent);
        });
    }

    private void setProgressOnClickListener()
    {
        // The summaries and actions views share one completed-books list, so either one opens the
        // completed category or shows the same toast.
        RoomDAOFactory.getChapterInfoOperations(RepositoryFactory.getChapterInfoDAO(getContext())).getChapterInfoDAO()
                .getCompletedBook().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).defaultIfEmpty(new ArrayList<>())
                .subscribe(new Consumer<List<Long>>()
                {
                    @Override
                    public void accept(final List<Long> idList)
                    {
                        summariesView.setOnClickListener(v -> {
                            if (idList.isEmpty())
                            {
                                makeToast(getContext().getString(R.string.no_completed_books));
                            }
                            else
                            {
                                startCategoryBooks("completed");
                            }
                        });
                        actionsView.setOnClickListener(v -> {
                            if (idList.isEmpty())
                            {
                                makeToast(getContext().getString(R.string.no_completed_books));
                            }
                            else
                            {
                                startCategoryBooks("completed");
                            }
                        });
                    }
                });
    }


    private void refreshPremiumViews()
    {
        try
        {
            // Purchaser info arrives in a callback; the status text stays as laid out until then.
            Purchases.getSharedInstance().getPurchaserInfo(new ReceivePurchaserInfoListener()
            {
                @Override
                public void onReceived(@NonNull PurchaserInfo purchaserInfo)
                {
                    try
                    {
                        // Premium only when a "pro" entitlement exists and is active; a missing
                        // entitlement counts as free.
                        if (purchaserInfo.getEntitlements().get("pro") != null && purchaserInfo.getEntitlements().get("pro").isActive())
                        {
                            mUserStatus.setText(getResources().getString(R.string.sfPremiumMember));
                        }
                        else
                        {
                            mUserStatus.setText(getResources().getString(R.string.sfFreeMember));
                        }
                    }
                    catch (Exception e) {
                        // getResources throws if the callback arrives after the fragment is
                        // detached; the exception is logged instead of crashing.
                        EventLogger.logError(e);
                    }

                }

                @Override
                public void onError(@NonNull PurchasesError error)
                {
                    try
                    {
                        // Any error fetching purchaser info shows the free status.
                        mUserStatus.setText(getResources().getString(R.string.sfFreeMember));
                    }
                    catch (Exception e) {
                        EventLogger.logError(e);
                    }
                }
            });
        }
        catch (Exception e) {
            // Reached if getSharedInstance or the request itself throws; the user is then shown as
            // free.
            mUserStatus.setText(getResources().getString(R.string.sfFreeMember));
            EventLogger.logError(e);
        }
    }

    private void initVotingView(View view) {
        votingLayout = view.findViewById(R.id.voting_layout);
        votingQuestionTitle = view.findViewById(R.id.voting_question_title_tv);
        votingQuestionDescription = view.findViewById(R.id.voting_question_description_tv);
        // Loads the poll as soon as its views are bound; onResume loads it again.
        setVotingData();
    }

    private void setVotingData() {
        // Clears buttons from any earlier pass before querying, so a repeated call does not stack
        // duplicates.
        removeAllButtons();

        Date date = Calendar.getInstance().getTime();
        // Today is formatted to a day string and parsed back below, dropping the time so it
        // compares with finishDate by day only.
        final String currentDate = new SimpleDateFormat("yyyy-MM-dd").format(date);

        // When there is no current poll, defaultIfEmpty yields a placeholder with id -1; it fails
        // the id > 0 test and hides the layout.
        disposables.add(RoomDAOFactory.getVotingOperations(RepositoryFactory.getVotingDAO(getContext())).getVotingDAO()
                .getCurrentVoting().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .defaultIfEmpty(new Voting(-1L, "", "", 0L, "", 0))
                .subscribe(new Consumer<Voting>()
                {
                    @Override
                    public void accept(final Voting voting) throws Exception {
                        // A poll shows while today is on or before its finishDate: if finishDate
                        // is today, after() is false and the poll shows, and a day later it is
                        // hidden. finishDate must be in yyyy-MM-dd form or parse throws
                        // ParseException.
                        if (voting.id > 0 && !(new SimpleDateFormat("yyyy-MM-dd")
                                .parse(currentDate))
                                .after(new SimpleDateFormat("yyyy-MM-dd")
                                        .parse(voting.finishDate))) {
                            disposables.add(RoomDAOFactory.getVotingAnswersOperations(RepositoryFactory.getVotingAnswersDAO(getContext())).getVotingAnswersDAO()
                                    .getAnswersForVoting(voting.id).subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread()).defaultIfEmpty(new ArrayList<>())
                                    .subscribe(new Consumer<List<VotingAnswers>>() {
                                        @Override
                                        public void accept(final List<VotingAnswers> votingAnswersList) {
                                            // Removed again right before adding, so only this
                                            // result's buttons remain even if an earlier answers
                                            // query already added some.
                                            removeAllButtons();
                                            for (VotingAnswers votingAnswer : votingAnswersList) {
                                                // Buttons get a click listener only above level 1;
                                                // at level 1 they are added without one.
                                                Button newButton = createNewAnswerButton(votingAnswer, voting, (UserLevelingUtils.getUserLevel(getContext()) > 1));
                                                answerButtons.put(votingAnswer, newButton);
                                                // Each button goes in at its orderIndex shifted by
                                                // two, so orderIndex 0 becomes child 2 of
                                                // votingLayout and the answers keep their order
                                                // after the first two children.
                                                votingLayout.addView(newButton, votingAnswer.orderIndex + 2);
                                            }

                                            // If the user already answered today and may vote, the
                                            // results are shown at once with the stored counts, so
                                            // the vote is not counted twice on screen.
                                            if (voting.lastAnswerDate != null && DateUtils.isToday(voting.lastAnswerDate.getTime()) && UserLevelingUtils.getUserLevel(getContext()) > 1) {
                                                refreshButtonViewsAfterButtonClick(voting.answerIndex, true);
                                            }
                                        }
                                    }));

                            votingQuestionTitle.setText(voting.question);
                            votingQuestionDescription.setText(voting.description);

                            // Level 1 users still see the question, but the description is
                            // replaced with the disabled-voting text.
                            if (UserLevelingUtils.getUserLevel(getContext()) == 1) {
                                disableVoting();
                            }
                        }
                        else
                            {
                                // With no current poll, or one past its finish date, the whole
                                // poll section is hidden.
                                votingLayout.setVisibility(View.GONE);
                        }
                    }
                }));
    }

    private Button createNewAnswerButton(final VotingAnswers votingAnswer, final Voting voting, boolean isVotingAvailable) {
        Button button = new Button(getContext());
        button.setText(votingAnswer.text);
        button.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margins and padding are raw pixel values, not dp, so their visual size varies with
        // screen density.
        params.topMargin=16;
        params.bottomMargin=16;
        button.setLayoutParams(params);

        button.setPadding(10, 0, 10, 0);
        // New buttons start in the coloured style; refreshButtonViewsAfterButtonClick later turns
        // the unchosen ones grey.
        setButtonThemesOnColoured(button);

        if (isVotingAvailable) {
            // The listener captures the poll object, which setClickListenerOnAnswerButton changes
            // in place.
            button.setOnClickListener(v -> setClickListenerOnAnswerButton(votingAnswer.votingId, votingAnswer.orderIndex, voting));
        }

        return button;
    }

    private void setClickListenerOnAnswerButton(long votingId, int answerIndex, Voting voting)
    {
        // The Voting object is updated in memory first, then passed to chooseVotingAnswer to be
        // stored with the chosen index, today's date and one more vote.
        voting.answerIndex = answerIndex;
        // setVotingData later checks this date with DateUtils.isToday to decide whether the user
        // already voted today.
        voting. lastAnswerDate = new java.sql.Date(new Date().getTime());
        voting.votesNumber++;
        UserDetails userDetails = UserFactory.createUserDetails(getContext());

        // The vote counter is raised on a fresh UserDetails instance rather than on mUserDetails.
        userDetails.increaseUserVotesCount(getContext());
        RoomDAOFactory.getVotingOperations(RepositoryFactory.getVotingDAO(getContext())).chooseVotingAnswer(votingId, answerIndex, voting);
        // Passing false adds one to the chosen answer's shown count, because the in-memory
        // VotingAnswers still holds the count from before this vote; 4 stored votes are shown as
        // 5.
        refreshButtonViewsAfterButtonClick(answerIndex, false);
        EventLogger eventLogger = EventFactory.createEventLogger(FacebookSdk.getApplicationContext());
        // Logs the vote with the current time in milliseconds, the poll id and the chosen index.
        eventLogger.logUserVoted(new Timestamp(System.currentTimeMillis()).getTime(), votingId, answerIndex);
    }

    private void removeAllButtons() {
        // Removes each tracked button from the layout, then swaps in a fresh map instead of
        // clearing the old one.
        for (Map.Entry<VotingAnswers, Button> entry : answerButtons.entrySet()) {
            Button button = entry.getValue();
            votingLayout.removeView(button);
        }
        answerButtons = new HashMap<>();
    }

    private void refreshButtonViewsAfterButtonClick(int newAnswerIndex, boolean isTodayAnswerDate) {
        for (Map.Entry<VotingAnswers, Button> entry : answerButtons.entrySet()) {
            Button button = entry.getValue();
            VotingAnswers votingAnswer = entry.getKey();
            // Every button is made unclickable, so no second vote can be cast until the poll is
            // rebuilt.
            button.setClickable(false);

            if (votingAnswer.orderIndex == newAnswerIndex) {
                // When the answers were loaded after today's vote, the stored count already
                // includes it; right after a click it does not, hence the +1 in the other branch.
                if (isTodayAnswerDate) {
                    button.setText(votingAnswer.text + ": " + votingAnswer.votes);
                } else {
                    button.setText(votingAnswer.text + ": " + (votingAnswer.votes + 1L));
                }
                setButtonThemesOnColoured(button);
            } else {
                setButtonThemesOnGray(button);
                button.setText(votingAnswer.text + ": " + votingAnswer.votes);
            }
        }
    }

    private void setButtonThemesOnColoured(Button button) {
        button.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.white_button_background));
        button.setTextColor(ContextCompat.getColor(getContext(), R.color.buttonWhiteText));
    }

    private void setButtonThemesOnGray(Button button) {
        button.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.gray_button_background));
        button.setTextColor(ContextCompat.getColor(getContext(), R.color.greyAccentText));
    }

    final void makeToast(String text)
    {
        Toast.makeText(getContext(), text, Toast.LENGTH_SHORT).show();
    }

    /**
     * The host must be a MainUserActivity or the cast throws ClassCastException; the activity is
     * told the category, and a new CategoryBooksFragment replaces fragment_user_progress_view,
     * back-stacked so Back returns here.
     */
    final void startCategoryBooks(String category)
    {
        ((MainUserActivity) getActivity()).goToCategoryBookFragment(category);
        Fragment fragment = new CategoryBooksFragment();
        FragmentTransaction fragmentTransaction = getActivity().getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.fragment_user_progress_view, fragment, "tag");
        fragmentTransaction.addToBackStack(null);
        fragmentTransaction.commit();
    }

    public void showSettingsFragment()
    {
        // Replaces the activity's main_layout container and adds the change to the back stack, so
        // Back returns to this screen.
        Fragment addFragment = new SettingsFragment();
        getActivity().getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.main_layout, addFragment, "findThisFragment")
                .addToBackStack(null)
                .commit();
    }

    @Override
    public void updateView()
    {
        // Reloads the user details from scratch; unlike refreshNameType, the first name is written
        // as is, with no placeholder when it is empty.
        mUserDetails = UserFactory.createUserDetails(getContext());
        mUserName.setText(mUserDetails.getFirstName());
        setDataForProgressView();
        // Re-runs the favorites and reading-progress queries, which onResume does not repeat.
        setFavoriteBooksOnClickListener();
        reloadReadingProgressData();
        if (!mUserDetails.getUserAvatarPath(FacebookSdk.getApplicationContext()).equals("")
                && mUserDetails.getNeedReloadProfileImage(FacebookSdk.getApplicationContext()))
        {
            PhotoUtils.scaleAndSetUserAvatar(getContext(), mUserPhoto, mUserDetails.getUserAvatarPath(getContext()));
            mUserDetails.setNeedReloadProfileImage(FacebookSdk.getApplicationContext(), false);
        }
    }

    private void disableVoting() {
        // Only the description changes; at level 1 the answer buttons already lack click
        // listeners.
        votingQuestionDescription.setText(getResources().getString(R.string.voting_description_for_disable_voting));
    }

    private void showLevelingPopUp() {
        // The first %s in the description is replaced with the points still needed for the next
        // level, so with 120 points left it reads 120.
        JalneLinDialogs.showAlert(getContext(),
                getResources().getString(R.string.what_are_levels_title),
                getResources().getString(R.string.what_are_levels_description)
                .replaceFirst("%s", String.valueOf(UserLevelingUtils.getPointsToNextLevel(getContext()))),
                null
        );
    }
}
