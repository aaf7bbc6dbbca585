package com.jalnelin.android.activity.habit_summary;

import android.Manifest;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.facebook.FacebookSdk;
import com.facebook.login.LoginManager;
import com.google.common.base.Optional;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserInfo;
import com.jalnelin.android.BaseFragment;
import com.jalnelin.android.MainUtils;
import com.jalnelin.android.R;
import com.jalnelin.android.ThemeUtils;
import com.jalnelin.android.activity.about.AboutActivity;
import com.jalnelin.android.activity.authorization.AuthorizationActivity;
import com.jalnelin.android.activity.authorization.DeviceUuidFactory;
import com.jalnelin.android.activity.dialog.JalneLinDialogs;
import com.jalnelin.android.activity.dialog.MembershipStatusDialog;
import com.jalnelin.android.activity.user.AllPremiumPlansActivity;
import com.jalnelin.android.activity.user.ContactUsActivity;
import com.jalnelin.android.activity.user.GetFreeAccessActivity;
import com.jalnelin.android.activity.user.PurchasePageActivity;
import com.jalnelin.android.activity.util.AbstractJalneLinActivity;
import com.jalnelin.android.activity.web.WebViewActivity;
import com.jalnelin.android.infra.scheduler.JalneLinScheduler;
import com.jalnelin.android.model.action.Action;
import com.jalnelin.android.model.evaluation.EvaluationFactory;
import com.jalnelin.android.model.event.EventFactory;
import com.jalnelin.android.model.event.EventLogger;
import com.jalnelin.android.model.repository.UserRepository;
import com.jalnelin.android.model.user.UserSettings;
import com.jalnelin.android.model.user.UserUtils;
import com.jalnelin.android.repository.RepositoryFactory;
import com.jalnelin.android.repository.UserSettingsRepository;
import com.jalnelin.android.service.promo_code.PromoCodeRequestListener;
import com.jalnelin.android.service.promo_code.PromoCodeResponse;
import com.jalnelin.android.user.UserDetails;
import com.jalnelin.android.user.UserFactory;
import com.onesignal.OneSignal;
import com.revenuecat.purchases.PurchaserInfo;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.ReceivePurchaserInfoListener;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SettingsFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = "settings.frag";
    private static final int RESULT_LOAD_IMAGE = 101;


    private String uuid;
    private TextView loginTypeDetailsLabel;
    private TextView promoCodeButton;
    private TextView loginTypeLabel;
    private TextView nameTypeDetailsLabel;
    private SwitchCompat dailySettingsSwitch;
    private TextView dailyPushHourTextView;
    private TextView getFreeAccessButton;
    private TextView userTypeTextView;
    private TextView upgradeNowButton;
    private TextView restorePurchaseButton;
    private TextView changeAvatarLabel;
    private TextView notLoggedInDescription;
    private TextView changeThemeValue;

    private EventLogger eventLogger;
    private UserSettings userSettings;

    private UserDetails mUserDetails;
    private UserSettingsRepository userSettingsRepository;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The device UUID is computed once per fragment instance and sent with the daily-tip
        // enable and disable events.
        DeviceUuidFactory deviceUuidFactory = new DeviceUuidFactory(getContext());
        uuid = deviceUuidFactory.getDeviceUuid().toString();
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating through a themed clone applies SettingsFragmentStyle to this screen only,
        // without changing the host activity's theme.
        LayoutInflater inflater = layoutInflater.cloneInContext(new ContextThemeWrapper(getActivity(), R.style.SettingsFragmentStyle));
        View settingsFragmentView = inflater.inflate(R.layout.fragment_settings, container,false);
        setupSystemBarColor();

        // User details are created once and kept across view recreation. onResume repeats the
        // check for the case where the view was not built.
        if (mUserDetails == null){
            mUserDetails = UserFactory.createUserDetails(getContext());
        }

        nameTypeDetailsLabel = settingsFragmentView.findViewById(R.id.sfNameTypeDetailLabel);
        nameTypeDetailsLabel.setOnClickListener(view -> openAlertForName());

        loginTypeLabel = settingsFragmentView.findViewById(R.id.sfLoginTypeLabel);
        loginTypeDetailsLabel = settingsFragmentView.findViewById(R.id.sfLoginTypeDetailLabel);
        notLoggedInDescription = settingsFragmentView.findViewById(R.id.sfNotLoggedInDescription);


        dailySettingsSwitch = settingsFragmentView.findViewById(R.id.saDailyReminderSwitch);
        userTypeTextView = settingsFragmentView.findViewById(R.id.sfUserType);
        // A popup with no entitlement shows until refreshPremiumViews replaces this listener.
        userTypeTextView.setOnClickListener(l ->  MembershipStatusDialog.showMembershipStatusPopup(getContext(), null));
        upgradeNowButton = settingsFragmentView.findViewById(R.id.sfUpgradeNowButton);
        restorePurchaseButton = settingsFragmentView.findViewById(R.id.sfRestorePurchase);
        getFreeAccessButton = settingsFragmentView.findViewById(R.id.sfGetFreeAccess);
        dailyPushHourTextView = settingsFragmentView.findViewById(R.id.sfRemindMeTime);
        promoCodeButton = settingsFragmentView.findViewById(R.id.sfPromoCode);

        changeAvatarLabel = settingsFragmentView.findViewById(R.id.sfAvatarTypeLabel);
        changeAvatarLabel.setOnClickListener(view -> getPhotoFromGalery());

        changeThemeValue = settingsFragmentView.findViewById(R.id.change_theme_value);

        initThemeValue();
        addListenerToSettingsButtons(settingsFragmentView);

        return settingsFragmentView;
    }
    private void setupSystemBarColor() {
        int color = R.color.colorPrimary;
        // The status bar color is set only on API 23 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getActivity().getWindow().setStatusBarColor(ContextCompat.getColor(getContext(), color));
        }
    }
    private void addListenerToSettingsButtons(View v) {

        v.findViewById(R.id.sfAboutButton).setOnClickListener(this);
        v.findViewById(R.id.sfLogout).setOnClickListener(this);
        v.findViewById(R.id.sfTermsOfUseButton).setOnClickListener(this);
        v.findViewById(R.id.sfPrivacyPolicyButton).setOnClickListener(this);
        v.findViewById(R.id.sfRestorePurchase).setOnClickListener(this);
        v.findViewById(R.id.contact_us_tv).setOnClickListener(this);
        v.findViewById(R.id.change_theme_label).setOnClickListener(this);
        promoCodeButton.setOnClickListener(this);
        upgradeNowButton.setOnClickListener(this);
        dailyPushHourTextView.setOnClickListener(this);
        getFreeAccessButton.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (mUserDetails == null){
            mUserDetails = UserFactory.createUserDetails(getContext());
        }
        // The repository, settings and logger are reloaded on every resume so changes made
        // elsewhere show up. They must be loaded before the refresh calls below, which read them.
        userSettingsRepository = RepositoryFactory.getUserSettingsRepository(getContext());
        userSettings = userSettingsRepository.loadUserSettings();
        eventLogger = EventFactory.createEventLogger(getContext());

        refreshPremiumViews();
        refreshPushNotificationSwitcher();
        refreshPushNotificationHour();
        refreshLoginType();
        refreshNameType();
    }

    @Override
    public void updateView() {}

    private void onChangeNameButtonClick(View v){
        // Like the promo dialog, this depends on the button's grandparent being a LinearLayout
        // that holds name_input.
        LinearLayout linearLayout = (LinearLayout) v.getParent().getParent();
        EditText nameEditText = linearLayout.findViewById(R.id.name_input);
        if (getActivity() !=null) {
            ((AbstractJalneLinActivity) getActivity()).setExtendedLogs(true);
        }
        mUserDetails.updateFirstName(getContext(), nameEditText.getText().toString());
        refreshNameType();
    }
    private void openAlertForName(){
        final AbstractJalneLinActivity abstractJalneLinActivity = (AbstractJalneLinActivity) getActivity();
        JalneLinDialogs.showChangeNameDialog(abstractJalneLinActivity, v -> onChangeNameButtonClick(v), mUserDetails.getFirstName());
    }
    private void refreshNameType(){
        nameTypeDetailsLabel.setText(mUserDetails.getFirstName());
    }
    private void refreshLoginType() {
        Optional<String> loginTypeName = resolveLoginProviderName();

        if (loginTypeName.isPresent()) {
            loginTypeLabel.setText(getResources().getString(R.string.sfLoggedVia, loginTypeName.get()));
        }else{
            loginTypeLabel.setText(getResources().getString(R.string.sfLoggedAs));
        }
        String username = getUsername();
        loginTypeDetailsLabel.setText(username);
        // The detail label is not clickable once a login type is shown.
        loginTypeDetailsLabel.setOnClickListener(null);
        notLoggedInDescription.setVisibility(View.GONE);
    }
    private Optional<String> resolveLoginProviderName() {
        // No Firebase user means no provider name, and a generic "logged as" label is shown.
        if (FirebaseAuth.getInstance().getCurrentUser() == null){
            return Optional.absent();
        }
        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
        if (currentUser != null){
            for (UserInfo userInfo : currentUser.getProviderData()) {
                // Only the facebook.com provider is named. Any other signed-in account is reported
                // as "email".
                if ("facebook.com".equals(userInfo.getProviderId())) {
                    return Optional.of("Facebook");
                }
            }
            return Optional.of("email");
        }
        return Optional.absent();
    }
    private String getUsername() {
        UserDetails details = UserFactory.createUserDetails(getActivity());
        // Email is preferred, then display name, then an empty string, so the label is never set
        // to null.
        return details.getEmail().or(details.getDisplayName()).or("");
    }
    void refreshPushNotificationHour() {
        // The deprecated Date constructor is used only for its time of day. Year, month and day
        // are lenient placeholders and never shown, because the SHORT time format prints hours and
        // minutes only. For example, hour 8 and minute 30 prints as "8:30 AM" in a US English
        // locale and "08:30" in a German one.
        Date pushTime = new Date(0, 0, 0, userSettings.getDailyTipPushHour(), userSettings.getDailyTipPushMinute());
        String timeFormatted = DateFormat.getTimeInstance(DateFormat.SHORT).format(pushTime);
        dailyPushHourTextView.setText(timeFormatted);
    }
    private void refreshPremiumViews() {
        try {
            // The listener is called later. Every outcome other than an active "pro" entitlement,
            // including errors and exceptions, shows the free-member state with all upgrade
            // buttons visible.
            Purchases.getSharedInstance().getPurchaserInfo(new ReceivePurchaserInfoListener() {
                @Override
                public void onReceived(@NonNull PurchaserInfo purchaserInfo) {
                    // The "pro" entitlement may be missing entirely, so it is null-checked before
                    // isActive().
                    if (purchaserInfo.getEntitlements().get("pro") != null && purchaserInfo.getEntitlements().get("pro").isActive()) {
                        userTypeTextView.setText(getResources().getString(R.string.sfPremiumMember));

                        userTypeTextView.setOnClickListener(l -> MembershipStatusDialog.showMembershipStatusPopup(getContext(), purchaserInfo.getEntitlements().get("pro")));
                        upgradeNowButton.setVisibility(View.GONE);
                        getFreeAccessButton.setVisibility(View.GONE);
                        restorePurchaseButton.setVisibility(View.GONE);
                        promoCodeButton.setVisibility(View.GONE);

                        // Returning here keeps the free-member branch below from undoing the
                        // premium layout.
                        return;
                    }

                    userTypeTextView.setText(getResources().getString(R.string.sfFreeMember));
                    userTypeTextView.setOnClickListener(l -> MembershipStatusDialog.showMembershipStatusPopup(getContext(), null));
                    upgradeNowButton.setVisibility(View.VISIBLE);
                    getFreeAccessButton.setVisibility(View.VISIBLE);
                    restorePurchaseButton.setVisibility(View.VISIBLE);
                    promoCodeButton.setVisibility(View.VISIBLE);
                }
                @Override
                public void onError(@NonNull PurchasesError purchasesError) {
                    userTypeTextView.setText(getResources().getString(R.string.sfFreeMember));
                    userTypeTextView.setOnClickListener(l -> MembershipStatusDialog.showMembershipStatusPopup(getContext(), null));
                    upgradeNowButton.setVisibility(View.VISIBLE);
                    getFreeAccessButton.setVisibility(View.VISIBLE);
                    restorePurchaseButton.setVisibility(View.VISIBLE);
                    promoCodeButton.setVisibility(View.VISIBLE);
                }
            });
        } catch (Exception exception) {
            userTypeTextView.setText(getResources().getString(R.string.sfFreeMember));
            userTypeTextView.setOnClickListener(l -> MembershipStatusDialog.showMembershipStatusPopup(getContext(), null));
            upgradeNowButton.setVisibility(View.VISIBLE);
            getFreeAccessButton.setVisibility(View.VISIBLE);
            restorePurchaseButton.setVisibility(View.VISIBLE);
            promoCodeButton.setVisibility(View.VISIBLE);
            EventLogger.logError(exception);
        }
    }
    private void refreshPushNotificationSwitcher() {
        // The stored state is applied before this call attaches its listener, so showing the
        // screen does not save or log a toggle.
        dailySettingsSwitch.setChecked(userSettings.isDailyTipPushEnabled());
        dailySettingsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    userSettings.enableDailyTipNotification();
                    eventLogger.dailyTipNotificationWasEnabled(uuid);
                } else {
                    userSettings.disableDailyTipNotification();
                    eventLogger.dailyTipNotificationWasDisabled(uuid);
                }

                // Settings are saved on every toggle, before the host activity is told to refresh
                // and resend its state, so that work reads the new value.
                userSettingsRepository.saveUserSettings(userSettings);
                MainUserActivity mainActivity = (MainUserActivity) getActivity();
                if (mainActivity != null) {
                    mainActivity.refreshUser();
                    mainActivity.sendUserAppStateToFirebase(false);
                }
            }
        });
    }
    @Override
    public void onClick(View v) {
        int id = v.getId();

        if (id == R.id.sfAboutButton) {
            Intent i = new Intent(getActivity(), AboutActivity.class);
            getContext().startActivity(i);


        } else if (id == R.id.sfLogout) {
            askBeforeLogout();

        } else if (id == R.id.sfTermsOfUseButton) {
            goToTermsOfService();

        } else if (id == R.id.sfPrivacyPolicyButton) {
            goToPrivacyPolicy();

        } else if (id == R.id.sfUpgradeNowButton) {
            showPreUpgradeFragment();

        } else if (id == R.id.sfGetFreeAccess) {
            getFreeAccess();

        } else if (id == R.id.sfRemindMeTime) {
            // OnHourSelected gets this fragment and can use the package-private getters below. The
            // picker opens at the currently stored hour and minute.
            final OnHourSelected hoursListener = new OnHourSelected(this);
            JalneLinDialogs.showTimePickerDialog(getActivity(), hoursListener, getUserSettings().getDailyTipPushHour(), getUserSettings().getDailyTipPushMinute());

        } else if (id == R.id.sfRestorePurchase) {
            restorePurchase();

        } else if (id == R.id.sfPromoCode) {
            usePromoCodeClicked();

        } else if (id == R.id.contact_us_tv) {
            contactUs();

        } else if (id == R.id.change_theme_label){
            changeTheme();
        }
    }
    private void usePromoCodeClicked() {
        final AbstractJalneLinActivity abstractJalneLinActivity = (AbstractJalneLinActivity) getActivity();
        JalneLinDialogs.showPromoCodeRequestDialog(abstractJalneLinActivity, new PromoCodeTypedListener(R.id.promoCodeInput));
    }
    private void restorePurchase() {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        // Restoring needs a signed-in Firebase user. Without one the click does nothing and shows
        // no toast.
        if (user == null) return;

        final EventLogger eventLogger = EventFactory.createEventLogger(getContext());
        eventLogger.logVisitedRestorePurchasePage(((MainUserActivity) getActivity()).getUuid());

        try {
            // Purchases are first linked to the Firebase uid. If the "pro" entitlement comes back
            // active, the app returns to AuthorizationActivity. Otherwise purchaser info is
            // fetched once more before reporting that nothing was found.
            Purchases.getSharedInstance().identify(user.getUid(), new ReceivePurchaserInfoListener() {
                @Override
                public void onReceived(@NonNull PurchaserInfo purchaserInfo) {
                    if (purchaserInfo.getEntitlements().get("pro") != null && purchaserInfo.getEntitlements().get("pro").isActive()) {
                        // FLAG_ACTIVITY_CLEAR_TOP removes every activity above an
                        // AuthorizationActivity that is already in the task.
                        getActivity().startActivity(new Intent(getActivity(), AuthorizationActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    } else
                        Purchases.getSharedInstance().getPurchaserInfo(new ReceivePurchaserInfoListener() {
                            @Override
                            public void onReceived(@NonNull PurchaserInfo purchaserInfo) {
                                if (purchaserInfo.getEntitlements().get("pro") != null && purchaserInfo.getEntitlements().get("pro").isActive()) {
                                    getActivity().startActivity(new Intent(getActivity(), AuthorizationActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
                                } else {
                                    showToastNotFoundPurchases();
                                }
                            }

                            @Override
                            public void onError(@NonNull PurchasesError purchasesError) {
                                showToastNotFoundPurchases();
                            }
                        });
                }

                @Override
                public void onError(@NonNull PurchasesError purchasesError) {
                    showToastNotFoundPurchases();
                }
            });
        } catch (Exception exception) {
            showToastNotFoundPurchases();
            EventLogger.logError(exception);
        }
    }
    private void getFreeAccess() {
        startActivity(new Intent(getActivity(), GetFreeAccessActivity.class));
    }
    private void contactUs() {
        startActivity(new Intent(getActivity(), ContactUsActivity.class));
    }
    private void initThemeValue(){
        // Any mode other than NO or YES, such as follow-system or unspecified, is shown as the
        // default theme.
        switch (AppCompatDelegate.getDefaultNightMode()){
            case AppCompatDelegate.MODE_NIGHT_NO:{
                changeThemeValue.setText(getString(R.string.theme_light));
            } break;
            case AppCompatDelegate.MODE_NIGHT_YES:{
                changeThemeValue.setText(getString(R.string.theme_dark));
            } break;

            default:
                changeThemeValue.setText(getString(R.string.theme_default));

        }
    }
    /**
     * The theme is applied first. The label is then set from the requested theme, not re-read from
     * AppCompatDelegate.
     */
    private void setVisibleThemeValue(Context context, Theme theme){
        ThemeUtils.setThemeValue(context, theme, getActivity());
        switch (theme){
            case DARK:
                changeThemeValue.setText(getString(R.string.theme_dark));
                break;
            case LIGHT:
                changeThemeValue.setText(getString(R.string.theme_light));
                break;
            default:
                changeThemeValue.setText(getString(R.string.theme_default));
        }
    }
    // Cycles the theme: default -> dark -> light -> default
    private void changeTheme(){
        switch (AppCompatDelegate.getDefaultNightMode()){
            case AppCompatDelegate.MODE_NIGHT_NO:{
                setVisibleThemeValue(getContext(), Theme.DEFAULT);
            } break;
            case AppCompatDelegate.MODE_NIGHT_YES:{
                setVisibleThemeValue(getContext(), Theme.LIGHT);
            } break;

            default:
                setVisibleThemeValue(getContext(), Theme.DARK);

        }
    }
    private void showPreUpgradeFragment() {
        try{
            Purchases.getSharedInstance().getPurchaserInfo(new ReceivePurchaserInfoListener() {
                @Override
                public void onReceived(@NonNull PurchaserInfo purchaserInfo) {
                    // The trial page is offered only when the yearly product has never been bought
                    // and the user is trial-eligible. Anyone else sees all plans with the trial
                    // hidden.
                    if (!purchaserInfo.getAllPurchaseDatesByProduct().containsKey(getActivity().getResources().getString(R.string.subscriptionYearName)) && MainUtils.isTrialEligibility(getContext())) {
                        startActivity(new Intent(getActivity(), PurchasePageActivity.class));
                    } else {
                        startActivity(new Intent(getActivity(), AllPremiumPlansActivity.class).putExtra("SHOWING_TRIAL", false));
                    }
                }

                @Override
                public void onError(@NonNull PurchasesError purchasesError) {
                    // When purchaser info is unavailable, trial eligibility alone decides which
                    // purchase screen opens.
                    if (MainUtils.isTrialEligibility(getContext())) {
                        startActivity(new Intent(getActivity(), PurchasePageActivity.class));
                    } else {
                        startActivity(new Intent(getActivity(), AllPremiumPlansActivity.class).putExtra("SHOWING_TRIAL", false));
                    }
                }
            });
        } catch (Exception exception){
            EventLogger.logError(exception);
            if (MainUtils.isTrialEligibility(getContext())) {
                startActivity(new Intent(getActivity(), PurchasePageActivity.class));
            } else {
                startActivity(new Intent(getActivity(), AllPremiumPlansActivity.class).putExtra("SHOWING_TRIAL", false));
            }
        }
    }

    /**
     * These are package-private accessors for classes in this package, such as OnHourSelected.
     */
    UserSettings getUserSettings() {
        return userSettings;
    }
    EventLogger getEventLogger() {
        return eventLogger;
    }
    UserSettingsRepository getUserSettingsRepository() {
        return userSettingsRepository;
    }
    public void askBeforeLogout() {
        final AppCompatActivity appCompatActivity = (AppCompatActivity) getActivity();

        JalneLinDialogs.showConfirmLogoutButton(appCompatActivity, (d, w) -> {
            logout();
            // The extra tells AuthorizationActivity it was opened from settings. finish() removes
            // the current activity so Back does not return to it.
            startActivity(new Intent(getActivity(), AuthorizationActivity.class).putExtra("from.settings.started", true));
            getActivity().finish();
        });
    }
    /**
     * Local data and notifications are cleared first. Then Facebook, Firebase and Purchases are
     * signed out, with Purchases reset last.
     */
    private void logout() {
        clearDataFromPersonalDateFromDatabase();
        // The broadcast action is the enum constant's name, so receivers must filter on that exact
        // string.
        getActivity().sendBroadcast(new Intent(Action.REMOVE_DAILY_FOCUS_NOTIFICATION.name()));

        NotificationManager manager = (NotificationManager) getActivity().getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
        LoginManager loginManager = LoginManager.getInstance();

        OneSignal.logoutEmail();

        // LoginManager is null-checked before logging out of Facebook.
        if (loginManager != null) {
            loginManager.logOut();
        }

        // signOut is called only when a Firebase user exists.
        if (FirebaseAuth.getInstance().getCurrentUser() != null)
            FirebaseAuth.getInstance().signOut();

        Purchases.getSharedInstance().reset();
    }
    private void clearDataFromPersonalDateFromDatabase() {
        EvaluationFactory.getEvaluationResults(RepositoryFactory.getEvaluationResultDao(getContext())).deleteAll();
        EvaluationFactory.getEvaluationAnswers(RepositoryFactory.getEvaluationAnswerDao(getContext())).deleteAll();
        // These values are written to the "user_auth_data" preferences. The quote push is turned
        // off with its time set to 8:00, points are set to 0, and both flags are set to true.
        // apply() writes to disk in the background.
        SharedPreferences.Editor editor = FacebookSdk.getApplicationContext().getSharedPreferences("user_auth_data", Context.MODE_PRIVATE).edit();

        editor.putBoolean("FIRST_DATE_SEND", true);
        editor.putBoolean("EXTENDED_LOGS", true);
        editor.putLong("user_points", 0);
        editor.putBoolean("PUSH_FOR_QUOTES", false);
        editor.putInt("PUSH_HOUR_FOR_QUOTES", 8);
        editor.putInt("PUSH_MINUTE_FOR_QUOTES", 0);
        editor.apply();

        // The database is cleared on the io scheduler and logout does not wait for it.
        // askBeforeLogout may start AuthorizationActivity before the clear finishes. A failure is
        // only logged.
        Completable.fromAction(new io.reactivex.functions.Action() {
            @Override
            public void run() throws Exception {
                RepositoryFactory.clearDatabase(getContext());
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onComplete() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        Log.e("Clear database", "deleteAll", e);
                    }
                });

        // An empty avatar path is stored.
        mUserDetails.updateUserAvatarPath(getContext(),"");
    }
    /**
     * The name is "JPEG_" plus a yyyyMMdd_HHmmss stamp in the default locale. createTempFile adds
     * a unique part and ".jpg". The path is saved as the current photo before the file is
     * returned.
     */
    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "JPEG_" + timeStamp + "_";
        File storageDir = getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );

        mUserDetails.updateCurrentPhoto(FacebookSdk.getApplicationContext(), image.getAbsolutePath());
        return image;
    }
    private void getPhotoFromGalery(){
        // If permission is missing and no rationale is due, nothing is requested and the click has
        // no visible effect. The 2 is the request code for this permission request.
        if (ContextCompat.checkSelfPermission(FacebookSdk.getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED){
            if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                    Manifest.permission.READ_EXTERNAL_STORAGE)) {
                ActivityCompat.requestPermissions(getActivity(),
                        new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},
                        2);
            }
        }else{
            Intent intent = new Intent(Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // The request goes through the activity, so the picked image is delivered to the
            // activity's onActivityResult under RESULT_LOAD_IMAGE.
            getActivity().startActivityForResult(intent, RESULT_LOAD_IMAGE);
        }
    }
    private void goToTermsOfService(){
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("URL", getResources().getString(R.string.hrTermsOfServiceLink));
        startActivity(intent);
    }
    private void goToPrivacyPolicy(){
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        intent.putExtra("URL", getResources().getString(R.string.hrPrivacyPolicyLink));
        startActivity(intent);
    }

    /**
     * A toast needs a context. Callbacks that arrive after detaching are dropped.
     */
    private void showToastNotFoundPurchases(){
        if (getContext() == null){
            return;
        }
        Toast.makeText(getContext(), getResources().getString(R.string.no_purchases_found), Toast.LENGTH_SHORT).show();
    }

    private class PromoCodeTypedListener implements View.OnClickListener {

        private final int inputId;

        PromoCodeTypedListener(int inputId) {
            this.inputId = inputId;
        }

        @Override
        public void onClick(View view) {
            EditText promoCodeEditText = getEditTextUsingButtonView(view);
            String promoCode = promoCodeEditText.getText().toString();
            // An empty code sends no request.
            if (!promoCode.isEmpty()) {
                JalneLinScheduler.getInstance().schedulePromoCodeRequest(getContext(), promoCode, new PromoCodeListener());
            }
        }

        /**
         * The button's grandparent must be a LinearLayout that contains the input with inputId.
         * Any other dialog layout fails the cast.
         */
        private EditText getEditTextUsingButtonView(View v) {
            LinearLayout parentLayout = (LinearLayout) v.getParent().getParent();
            EditText editText = parentLayout.findViewById(inputId);
            return editText;
        }
    }

    private class PromoCodeListener implements PromoCodeRequestListener {

        /**
         * The title is resolved when the listener is built, which happens on the click while a
         * context is attached.
         */
        private final String dialogTitle = getContext().getString(R.string.promoCode);

        @Override
        public void success(final PromoCodeResponse response) {
            // The dialog is posted to the UI thread, whichever thread the scheduler calls back on.
            getActivity().runOnUiThread(() -> {
                JalneLinDialogs.showAlert(getContext(), dialogTitle, response.getMessage(), new PromoCodeAlertOkClickListener(response));
            });
        }

        @Override
        public void failed(final Exception e) {
            getActivity().runOnUiThread(() -> JalneLinDialogs.showAlert(getContext(), dialogTitle, e.getMessage(), null));
        }
    }

    private class PromoCodeAlertOkClickListener implements DialogInterface.OnClickListener {

        private final PromoCodeResponse response;

        PromoCodeAlertOkClickListener(PromoCodeResponse response) {
            this.response = response;
        }

        @Override
        public void onClick(DialogInterface dialogInterface, int i) {
            // The dialog can outlive the fragment's attachment. Without a context, the OK click
            // does nothing.
            if (getContext() == null) {
                return;
            }
            UserRepository userRepository = RepositoryFactory.getUserRepository(getContext());
            // A zero day count grants no trial. A trial and a price code can both apply from one
            // response.
            if (response.getFreeDaysOfTrial() != 0) {
                UserUtils.giveTrial(userRepository, response.getFreeDaysOfTrial());
            }
            // The discount code is stored before the upgrade flow opens.
            if (response.getPriceCode() != null) {
                userRepository.setPremiumDiscountPurchaseCode(response.getPriceCode());
                showPreUpgradeFragment();
            }
        }
    }
}
