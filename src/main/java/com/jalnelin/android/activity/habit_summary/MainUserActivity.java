/*
 * Hosts the four main tabs (explore, profile, daily focus, quotes) in a ViewPager with a custom
 * bottom menu. It routes intent extras to a tab, an exploration screen, the rate dialog or a
 * purchase screen. Tab switches go through showFragment, which moves the pager and sets
 * currentPage, while the page-change listener keeps the menu, status bar colour and visit log in
 * step when the user swipes. currentPage decides whether a tab tap switches tabs or pops that
 * tab's back stack. onCreate must build the menu and pager before any tab switch, and camera or
 * gallery results are stored as the user's avatar.
 */
package com.jalnelin.android.activity.habit_summary;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.jalnelin.android.MainUtils;
import com.jalnelin.android.R;
import com.jalnelin.android.activity.books_selection.BookChapterExplorationActivity;
import com.jalnelin.android.activity.dialog.JalneLinDialogs;
import com.jalnelin.android.activity.exploration.BookHabitsExplorationActivity;
import com.jalnelin.android.activity.monitoring.DebugActivity;
import com.jalnelin.android.activity.user.AllPremiumPlansActivity;
import com.jalnelin.android.activity.user.PurchasePageActivity;
import com.jalnelin.android.activity.util.AbstractJalneLinActivity;
import com.jalnelin.android.application.JalneLinApplication;
import com.jalnelin.android.model.book.BookChaptersEntry;
import com.jalnelin.android.model.event.EventLogger;
import com.jalnelin.android.model.habit.util.HabitUtils;
import com.jalnelin.android.user.UserDetails;
import com.jalnelin.android.user.UserFactory;
import com.revenuecat.purchases.PurchaserInfo;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.ReceivePurchaserInfoListener;

import java.util.List;

public class MainUserActivity extends AbstractJalneLinActivity {

    public final static String EXTRA_SHOW_PLAYER = "extra_show_player";
    public final static String EXTRA_OPEN_DAILYFOCUS = "extra.open.habittracker";
    public final static String EXTRA_OPEN_QUOTES = "extra.open.quotes";
    public final static String EXTRA_OPEN_RATE_US = "extra.open.rate_us";
    public final static String EXTRA_OPEN_SHOW_PLANS = "extra.open.show_plans";
    public final static String EXTRA_OPEN_ACTIVATE_TRIAL = "extra.open.activate_trial";
    public final static String EXTRA_CLOSE_AUDIO_PLAYER ="extra_close_audio_player";
    /**
     * Shares its string value with EXTRA_CREATE_HABIT, so both constants name the same extra.
     */
    public final static String EXTRA_ADD_DAILY_FOCUS = "extra.create.habit";
    public final static String EXTRA_ADDED_HABIT_ID = "extra.added.habit.id";
    public final static String EXTRA_CREATE_HABIT = "extra.create.habit";

    /**
     * Request codes checked in onActivityResult: 100 marks a camera capture and 101 a gallery
     * pick.
     */
    public static final int REQUEST_IMAGE_CAPTURE = 100;
    public static final int RESULT_LOAD_IMAGE = 101;
    public static final String EXTRA_SHOW_BOOK_ID = "extra.show.book.id";
    public static final String EXTRA_SHOW_HABIT_ID = "extra.show.habit.id";
    public static final String EXTRA_AUDIOBOOK_ID = "extra_audiobook_id";

    /**
     * Declared in pager order, so each value's ordinal equals its page index: 0 explore, 1
     * profile, 2 daily focus, 3 quotes.
     */
    private enum Page{
        EXPLORE, USER_PROFILE, DAILY_FOCUS, QUOTES
    }

    /**
     * The tab last shown. The goTo methods compare against it to choose between switching tab and
     * popping to the root fragment. onCreate replaces this default right away.
     */
    private Page currentPage = Page.DAILY_FOCUS;

    private BottomMenuButtons bottomMenuButtons;

    private ViewPager fragmentsViewPager;
    /**
     * True only between onCreate and the first onResume, so that first resume skips
     * logVisiblePage. onResume then clears it so later resumes log the visible tab.
     */
    private boolean pageVisitLogged;

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_habit_summary);
        setLightSystemBarText();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.standardHeaderBackground));
        }

        // The menu and pager must exist before the tab switch below, because showFragment calls
        // into both.
        initBottomMenu();

        initFragmentsViewPager();

        // SHOW_SETTINGS opens the profile tab, and the extra is removed so the same intent is not
        // acted on again.
        if(getIntent() != null && getIntent().hasExtra("SHOW_SETTINGS")){
            goToUserProfileFragment();
            getIntent().removeExtra("SHOW_SETTINGS");
        }else {
            goToBookListFragment();
        }

        pageVisitLogged = true;

        // Deep-link extras are read after the default tab is chosen, so they can override it.
        resolveDeepLinks(getIntent());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        UserDetails userDetails = UserFactory.createUserDetails(getApplicationContext());
        if (requestCode == REQUEST_IMAGE_CAPTURE) {
            if(resultCode == Activity.RESULT_OK) {
                //retrive file path and set to user pref
                userDetails.updateUserAvatarPath(getApplicationContext(), userDetails.getCurrentPhoto(getApplicationContext()));
                userDetails.setPhotoFromGalery(getApplicationContext(), false);
                goToUserProfileFragment();
            }else if (resultCode == RESULT_CANCELED){
                userDetails.updateCurrentPhoto(getApplicationContext(),"");
            }
            setExtendedLogs(true);
        }
        if (requestCode == RESULT_LOAD_IMAGE) {
            if(resultCode == Activity.RESULT_OK && data != null) {
                Uri selectedImage = data.getData();
                String[] filePathColumn = {MediaStore.Images.Media.DATA};

                Cursor cursor = getContentResolver().query(selectedImage, filePathColumn, null, null, null);
                if (cursor == null) return;
                String filePath;
                // The finally block closes the cursor on the early return as well as after a
                // successful read.
                try {
                    int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                    if (!cursor.moveToFirst() || columnIndex < 0) return;
                    filePath = cursor.getString(columnIndex);
                } finally {
                    cursor.close();
                }
                setExtendedLogs(true);
                userDetails.updateCurrentPhoto(getApplicationContext(),filePath);
                userDetails.updateUserAvatarPath(getApplicationContext(), filePath);
                userDetails.setPhotoFromGalery(getApplicationContext(), true);
                userDetails.setNeedReloadProfileImage(getApplicationContext(), true);
                goToUserProfileFragment();
            }
        }
    }

    private void initFragmentsViewPager() {
        fragmentsViewPager = findViewById(R.id.hsFragmentsContainer);
        // A limit of 4 with only 4 pages keeps every tab's fragment attached, so switching tabs
        // doesn't rebuild them.
        fragmentsViewPager.setOffscreenPageLimit(4);
        MainViewViewPageAdapter fragmentsPagerAdapter = new MainViewViewPageAdapter(getSupportFragmentManager());
        fragmentsViewPager.setAdapter(fragmentsPagerAdapter);
        // onPageSelected runs whenever the selected page changes, whether by swipe or by
        // setCurrentItem.
        fragmentsViewPager.addOnPageChangeListener(new OnPageChangeListener());
    }

    /**
     * Pairs each tab's icon with its title view, built in pager order (books, profile, daily
     * focus, quotes), and hands them with the colour set and the menu and indicator views to
     * BottomMenuButtons.
     */
    private void initBottomMenu() {
        BottomMenuButtons.BottomMenuButton booksButton = new BottomMenuButtons.BottomMenuButton(
                findViewById(R.id.hsBooksButtonImageView),
                findViewById(R.id.hsBooksButtonTitle)
        );
        BottomMenuButtons.BottomMenuButton userProfileButton = new BottomMenuButtons.BottomMenuButton(
                findViewById(R.id.hsUserProfileButtonImageView),
                findViewById(R.id.hsUserProfileButtonTitle)
        );
        BottomMenuButtons.BottomMenuButton dailyFocusButton = new BottomMenuButtons.BottomMenuButton(
                findViewById(R.id.hsDailyFocusButtonImageView),
                findViewById(R.id.hsDailyFocusButtonTitle)
        );
        BottomMenuButtons.BottomMenuButton quotesButton = new BottomMenuButtons.BottomMenuButton(
                findViewById(R.id.hsQuotesButtonImageView),
                findViewById(R.id.hsQuotesButtonTitle)
        );
        bottomMenuButtons = new BottomMenuButtons(
                ContextCompat.getColor(this, R.color.colorTextPrimary),
                ContextCompat.getColor(this, R.color.not_selected_main_tab_color),
                ContextCompat.getColor(this, R.color.standard_accent_dark),
                ContextCompat.getColor(this, R.color.standard_extras_dark),
                booksButton,
                userProfileButton,
                dailyFocusButton,
                quotesButton,
                findViewById(R.id.hsBottomMenu),
                findViewById(R.id.bottom_menu_indicator),
                ContextCompat.getColor(this, R.color.colorPrimary),
                ContextCompat.getColor(this, R.color.standard_background_dark),
                ContextCompat.getColor(this, android.R.color.darker_gray));
    }

    /**
     * Called from onCreate and onNewIntent. EXTRA_CREATE_HABIT is handled on its own first. The
     * remaining extras form a priority chain in which only the first match acts. For example, an
     * intent with habit id 5 and the quotes flag set opens habit 5 and ignores the quotes flag. A
     * book or habit id of 0 counts as absent.
     */
    private void resolveDeepLinks(Intent intent){
        if(intent.getBooleanExtra(EXTRA_CREATE_HABIT, false)){
            showFragment("DAILY_FOCUS_FRAGMENT");
            intent.removeExtra(EXTRA_CREATE_HABIT);
        }

        long bookId = intent.getLongExtra(EXTRA_SHOW_BOOK_ID, 0);
        long habitId = intent.getLongExtra(EXTRA_SHOW_HABIT_ID, 0);
        boolean openHabitTracker = intent.getBooleanExtra(EXTRA_OPEN_DAILYFOCUS, false);
        boolean openQuotes = intent.getBooleanExtra(EXTRA_OPEN_QUOTES, false);
        intent.getBooleanExtra(EXTRA_SHOW_PLAYER, false);
        boolean openRateUs = intent.getBooleanExtra(EXTRA_OPEN_RATE_US, false);
        boolean showPlans = intent.getBooleanExtra(EXTRA_OPEN_SHOW_PLANS, false);
        boolean activateTrial = intent.getBooleanExtra(EXTRA_OPEN_ACTIVATE_TRIAL, false);


        if ((bookId != 0)) {
            // The book id is stored through MainUtils before the switch to the explore tab.
            MainUtils.setExtraBookId(this, bookId);
            showBook();
        } else if(habitId != 0){
            // The habit, tab, rate and plan branches remove their extra after acting, so the same
            // intent isn't acted on twice when read again.
            showHabit(habitId);
            intent.removeExtra(EXTRA_SHOW_HABIT_ID);
        }else if(openHabitTracker){
            showFragment("DAILY_FOCUS_FRAGMENT");
            intent.removeExtra(EXTRA_OPEN_DAILYFOCUS);
        }else if(openQuotes){
            showFragment("QUOTES_FRAGMENT");
            intent.removeExtra(EXTRA_OPEN_QUOTES);
        }else if(openRateUs){
            AppRate appRate = new AppRate();
            appRate.showRateApp(this);
            intent.removeExtra(EXTRA_OPEN_RATE_US);
        }else if(showPlans){
            // false shows the plans, while the trial branch below passes true to ask for trial
            // activation.
            showPreUpgradeFragment(this, false);
            intent.removeExtra(EXTRA_OPEN_SHOW_PLANS);
        } else if(activateTrial) {
            showPreUpgradeFragment(this, true);
            intent.removeExtra(EXTRA_OPEN_ACTIVATE_TRIAL);
        }
    }

    /**
     * Opens the exploration screen only when the habit is a free daily action or is available to
     * this user; otherwise nothing happens. The explore tab is selected first, so it is the tab
     * shown when the user comes back.
     */
    private void showHabit(long habitId){
        if(HabitUtils.isHabitFreeDailyAction(getApplicationContext(), habitId)){
            Intent intent = createHabitExplorationIntent(habitId);
            showFragment("edit.books.frag");
            startActivity(intent);
        } else if(HabitUtils.isHabitAvailableToUser(getApplicationContext(), habitId)){
            Intent intent = createHabitExplorationIntent(habitId);
            showFragment("edit.books.frag");
            startActivity(intent);
        }
    }

    @NonNull
    private Intent createHabitExplorationIntent(long habitId) {
        return new Intent(this, BookHabitsExplorationActivity.class)
                .putExtra("extra.habit.id.array", new long[]{habitId})
                .putExtra("extra.swap.habit.id", habitId);
    }

    private void showBook() {
            showFragment("edit.books.frag");
    }

    private void initDailyDialog() {
        // The seen flag is set before the dialog is shown, so a later resume doesn't show it
        // again.
        if (getSignedInUser().shouldUserSeeDailyWelcomeDialog()) {
            getSignedInUser().setHasSeenTodayWelcomeDialog();
            JalneLinDialogs.showDailyWelcomeDialog(this);
        }
    }

    private void schedulePushNotifications() {
        JalneLinApplication application = (JalneLinApplication) getApplication();
        application.initSchedulers();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // App state is sent only in the callback, after premium time has been downloaded.
        downloadPremiumTimeFromFirebase(() -> sendUserAppStateToFirebase(false));
        // Paired with unregisterFirebaseListener in onPause.
        registerFirebaseListener();

        // A finishing activity skips the user refresh, the dialog, logging and scheduling.
        if(!isFinishing()) {
            refreshUser();
            initDailyDialog();
            if(!pageVisitLogged){
                logVisiblePage();
            }

            pageVisitLogged = false;
            schedulePushNotifications();
        }
    }

    /**
     * Logs the pager's current position under a display name. Position 3 (Page.QUOTES) is logged
     * as "Highlights", and any other position logs nothing.
     */
    private void logVisiblePage() {
        switch (fragmentsViewPager.getCurrentItem()){
            case 3:
                getEventLogger().logVisitedPage("Highlights", uuid, -1);
                break;
            case 2:
                getEventLogger().logVisitedPage("Daily Focus", uuid, -1);
                break;
            case 1:
                getEventLogger().logVisitedPage("Profile", uuid, -1);
                break;
            case 0:
                getEventLogger().logVisitedPage("Explore", uuid, -1);
                break;
            default://nothing
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        unregisterFirebaseListener();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resets the current book id to -1 as the activity goes away, then logs the app close.
        MainUtils.setCurrentBookId(this, -1);
        getEventLogger().logCloseApp(uuid);
    }

    @Override
    public void onBackPressed() {
        try {
            FragmentManager activity = getSupportFragmentManager();
            boolean isFragmentBackPressedCallSkipped = checkIsNotEditBookFragmentToClose(activity);
            if(isFragmentBackPressedCallSkipped){
                if (activity.getBackStackEntryCount() > 0) {
                    //notify any view pager
                    fragmentsViewPager.getAdapter().notifyDataSetChanged();
                    super.onBackPressed();
                } else
                    this.moveTaskToBack(true);
            }
        } catch (Exception e){
            Log.e(getClass().getSimpleName(), "returnToRootFragment", e);
            if(eventLogger!=null)
                eventLogger.logCustomError(e.toString(), uuid);
        }
    }

    /**
     * Returns true when the activity should handle back itself. On the explore tab it returns the
     * first EditBooksFragment's onBackPressed result. On other tabs, or when no such fragment
     * exists, it returns true.
     */
    private boolean checkIsNotEditBookFragmentToClose(FragmentManager activity) {
        if(currentPage == Page.EXPLORE){
            List<Fragment> fragments = activity.getFragments();
            for (Fragment fragment : fragments){
                if(fragment instanceof EditBooksFragment){
                    EditBooksFragment discoverFragment = (EditBooksFragment) fragment;
                    return discoverFragment.onBackPressed();
                }
            }
        }

        return true;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Handles deep links for an instance that is already running. getIntent still returns the
        // earlier intent here.
        resolveDeepLinks(intent);
    }

    /**
     * The View parameter gives the signature that layout click handlers need and is not used.
     */
    public void goToUserProfileFragment(View view) {
        goToUserProfileFragment();
    }

    public void goToBookListFragment(View view) {
        goToBookListFragment();
    }

    /**
     * Tapping the tab that is already shown pops its back stack to the root instead of switching.
     */
    private void goToUserProfileFragment() {
        if(currentPage.ordinal() != Page.USER_PROFILE.ordinal()) {
            showFragment("user_profile.frag");
        }else{
            returnToRootFragment();
        }
    }

    private void goToBookListFragment() {
        if(currentPage.ordinal() != Page.EXPLORE.ordinal()) {
            showFragment("edit.books.frag");
        }else{
            // When already on explore, the pages are refreshed before the pop.
            fragmentsViewPager.getAdapter().notifyDataSetChanged();
            returnToRootFragment();
        }
    }

    public void goToDailyFocusFragment(View view) {
        goToDailyFocusFragment();
    }

    private void goToDailyFocusFragment() {
        if(currentPage.ordinal() != Page.DAILY_FOCUS.ordinal()) {
            showFragment("DAILY_FOCUS_FRAGMENT");
        }else{
            returnToRootFragment();
        }
    }

    public void goQuotesFragment(View view) {
        goToQuotesFragment();
    }

    private void goToQuotesFragment() {
        if(currentPage.ordinal() != Page.QUOTES.ordinal()) {
            showFragment("QUOTES_FRAGMENT");
        }else{
            returnToRootFragment();
        }
    }

    public void playAudio(long audiobookId){
        // The audiobook id goes on the activity's own intent, where code reading getIntent can
        // find it. The explore tab is then shown and the pages refreshed.
        getIntent().putExtra(EXTRA_AUDIOBOOK_ID, audiobookId);
        goToBookListFragment();
        fragmentsViewPager.getAdapter().notifyDataSetChanged();
    }

    public void showPlayer(){
        // Same pattern as playAudio, with the show-player flag.
        getIntent().putExtra(EXTRA_SHOW_PLAYER, true);
        goToBookListFragment();
        fragmentsViewPager.getAdapter().notifyDataSetChanged();
    }

    /**
     * Set category information
     *
     * */
    public void goToCategoryBookFragment(String categoryKey) {
        // Only stores the key under "extra.category.key" in this activity's private preferences;
        // no tab change happens.
        saveStringToSharedPreferences(categoryKey, "extra.category.key");
    }

    /**
     * Single switch point for tabs. It highlights the menu button for the tag and jumps the pager
     * without animation. It then refreshes the pages through notifyDataSetChanged, where the
     * adapter calls updateView on each, and records currentPage. An unknown tag still reaches the
     * menu but leaves the pager and currentPage unchanged. Any exception is logged and swallowed.
     */
    private void showFragment(String tag){
        try{
            bottomMenuButtons.onBottomButtonClicked(tag);
            switch (tag) {
                case "edit.books.frag":
                    fragmentsViewPager.setCurrentItem(0, false);
                    fragmentsViewPager.getAdapter().notifyDataSetChanged();
                    currentPage = Page.EXPLORE;
                    break;
                case "user_profile.frag":
                    fragmentsViewPager.setCurrentItem(1, false);
                    fragmentsViewPager.getAdapter().notifyDataSetChanged();
                    currentPage = Page.USER_PROFILE;
                    break;
                case "DAILY_FOCUS_FRAGMENT":
                    fragmentsViewPager.setCurrentItem(2, false);
                    fragmentsViewPager.getAdapter().notifyDataSetChanged();
                    currentPage = Page.DAILY_FOCUS;
                    break;
                case "QUOTES_FRAGMENT":
                    fragmentsViewPager.setCurrentItem(3, false);
                    fragmentsViewPager.getAdapter().notifyDataSetChanged();
                    currentPage = Page.QUOTES;
                    break;
            }
        }catch (Exception e){
            EventLogger.logError(e);
        }
    }

    public void goToDebugActivity(View view) {
        startActivity(new Intent(this, DebugActivity.class));
    }

    /**
     * Opens exploration for one book. A null habitId leaves out the swap extra.
     */
    public void startExploration(long bookId, Long habitId) {
        Intent intent = new Intent(getApplicationContext(), BookHabitsExplorationActivity.class);
        intent.putExtra("extra.book.id", bookId);
        if(habitId != null)
            intent.putExtra("extra.swap.habit.id", habitId);
        startActivity(intent);
    }

    public void startExploration(Long habitId, long[] selectedBookId) {
        Intent intent = new Intent(getApplicationContext(), BookHabitsExplorationActivity.class);
        // selectedBookId goes under the habit-id array key, the same key showHabit uses for a
        // single habit.
        intent.putExtra("extra.habit.id.array", selectedBookId);
        if(habitId != null)
            intent.putExtra("extra.swap.habit.id", habitId);
        startActivity(intent);
    }

    public void startExploration(BookChaptersEntry chaptersEntry, long bookId) {
        // Opens the chapter screen for a book, with the chapter given by the entry's title.
        Intent intent = new Intent(getApplicationContext(), BookChapterExplorationActivity.class);
        intent.putExtra("extra.book.id", bookId);
        intent.putExtra("extra.chapter.title", chaptersEntry.getTitle());
        startActivity(intent);
    }


    /**
     * The first argument is the value and the second is the key. apply() writes in the background
     * without blocking.
     */
    private void saveStringToSharedPreferences(String categoryKey, String extraCategoryKey) {
        SharedPreferences sharedPref = getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPref.edit();
        editor.putString(extraCategoryKey, categoryKey);
        editor.apply();
    }

    private void returnToRootFragment() {
        try{
            FragmentManager activity = getSupportFragmentManager();
            // A null name with POP_BACK_STACK_INCLUSIVE pops every entry, and the pop runs
            // asynchronously. Failures are logged rather than thrown.
            activity.popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
        }catch (Exception e){
            Log.e(getClass().getSimpleName(), "returnToRootFragment", e);
            if(eventLogger!=null)
                eventLogger.logCustomError(e.toString(), uuid);
        }
    }

    /**
     * Keeps the menu highlight, currentPage, status bar colour and visit log in step with the
     * selected page.
     */
    private class OnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            //nothing specific
        }

        @Override
        public void onPageSelected(int position) {
            //on all pages change status bar color from this activity
            int statusBarColorForFragment = R.color.colorPrimary;
            // An index with no matching case leaves the colour at colorPrimary and currentPage
            // unchanged.
            switch (fragmentsViewPager.getCurrentItem()){
                case 4:
                    statusBarColorForFragment = R.color.standard_background_dark;
                    if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.M)
                        getWindow().setNavigationBarColor(ContextCompat.getColor(MainUserActivity.this, R.color.standard_background_dark));
                    bottomMenuButtons.onBottomButtonClicked("AudioBooksListFragment.TAG");
                    break;
                case 3:
                    statusBarColorForFragment = R.color.standardHeaderBackground;
                    bottomMenuButtons.onBottomButtonClicked("QUOTES_FRAGMENT");
                    currentPage = Page.QUOTES;
                    break;
                case 2:
                    statusBarColorForFragment = R.color.standardHeaderBackground;
                    bottomMenuButtons.onBottomButtonClicked("HABIT_TRACKER_FRAGMENT");
                    currentPage = Page.DAILY_FOCUS;
                    break;
                case 1:
                    statusBarColorForFragment = R.color.standardHeaderBackground;
                    bottomMenuButtons.onBottomButtonClicked("user_profile.frag");
                    currentPage = Page.USER_PROFILE;
                    break;
                case 0:
                    statusBarColorForFragment = R.color.standardHeaderBackground;
                    bottomMenuButtons.onBottomButtonClicked("edit.books.frag");
                    currentPage = Page.EXPLORE;
                    break;
            }
            // The status bar colour is only set on API 23 and later, as in onCreate.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                getWindow().setStatusBarColor(ContextCompat.getColor(MainUserActivity.this, statusBarColorForFragment));
            }
            // Logs every selection, so swipes are recorded as page visits.
            logVisiblePage();
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            //nothing specific
        }
    }

    /**
     * Chooses between the purchase page and the all-plans screen. When purchaser info arrives, the
     * purchase page opens only if the yearly subscription product has no purchase date and the
     * user is trial-eligible. If the query fails, eligibility alone decides. activateTrial is
     * forwarded only to the purchase page. If the call throws before any callback, eligibility
     * alone decides and the purchase page opens without the trial flag.
     */
    private void showPreUpgradeFragment(Activity activity, boolean activateTrial){
        try {
            Purchases.getSharedInstance().getPurchaserInfo(new ReceivePurchaserInfoListener() {
                @Override
                public void onReceived(@NonNull PurchaserInfo purchaserInfo) {
                    if (!purchaserInfo.getAllPurchaseDatesByProduct()
                            .containsKey(getResources().getString(R.string.subscriptionYearName))
                            && MainUtils.isTrialEligibility(activity)) {
                        startActivity(new Intent(activity, PurchasePageActivity.class).putExtra(PurchasePageActivity.ACTIVATE_TRIAL, activateTrial));
                    } else {
                        startActivity(new Intent(activity, AllPremiumPlansActivity.class).putExtra("SHOWING_TRIAL", false));
                    }
                }

                @Override
                public void onError(@NonNull PurchasesError error) {
                    if (MainUtils.isTrialEligibility(activity)) {
                        startActivity(new Intent(activity, PurchasePageActivity.class).putExtra(PurchasePageActivity.ACTIVATE_TRIAL, activateTrial));
                    } else {
                        startActivity(new Intent(activity, AllPremiumPlansActivity.class).putExtra("SHOWING_TRIAL", false));
                    }
                }
            });
        }catch (Exception e){
            EventLogger.logError(e);
            if (MainUtils.isTrialEligibility(activity)) {
                startActivity(new Intent(activity, PurchasePageActivity.class));
            } else {
                startActivity(new Intent(activity, AllPremiumPlansActivity.class).putExtra("SHOWING_TRIAL", false));
            }
        }
    }
}
