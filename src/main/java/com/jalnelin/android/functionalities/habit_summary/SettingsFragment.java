/*
 * Shows the settings screen: the signed-in account label, the membership status, the daily tip
 * reminder switch, the theme cycle, links to legal pages and contact, logout and account deletion.
 * onCreate logs a settings visit with a device id. onCreateView inflates the themed layout, caches
 * its views and registers this fragment as their click listener. onResume then loads the user
 * settings, repository and event logger that the listeners depend on, and refreshes the membership
 * views, the switch and the login label. Every row tap goes through onClick, which dispatches on
 * the view id.
 */
package com.jalnelin.android.functionalities.habit_summary;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.Toast;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;

import com.google.common.base.Optional;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserInfo;
import com.jalnelin.android.R;
import com.jalnelin.android.base_components.BaseFragment;
import com.jalnelin.android.databinding.FragmentSettingsBinding;
import com.jalnelin.android.functionalities.authorization.DeviceUuidFactory;
import com.jalnelin.android.functionalities.contact_us.ContactUsActivity;
import com.jalnelin.android.functionalities.dialog.JalneLinDialogs;
import com.jalnelin.android.functionalities.user.GetFreeAccessActivity;
import com.jalnelin.android.functionalities.user.RestorePurchases;
import com.jalnelin.android.functionalities.web.WebViewActivity;
import com.jalnelin.android.logger.EventFactory;
import com.jalnelin.android.logger.EventLogger;
import com.jalnelin.android.model.user.UserSettings;
import com.jalnelin.android.repository.RepositoryFactory;
import com.jalnelin.android.repository.UserSettingsRepository;
import com.jalnelin.android.user.UserDetails;
import com.jalnelin.android.user.UserFactory;
import com.jalnelin.android.utils.MainUtils;
import com.jalnelin.android.utils.ThemeUtils;
import com.revenuecat.purchases.PurchaserInfo;
import com.revenuecat.purchases.Purchases;
import com.revenuecat.purchases.PurchasesError;
import com.revenuecat.purchases.interfaces.ReceivePurchaserInfoListener;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Acts as the single click listener for the rows registered in addListenerToSettingsButtons, so
 * each id there needs a matching branch in onClick.
 */
public class SettingsFragment extends BaseFragment implements View.OnClickListener {

    public static final String TAG = "settings.frag";

    /**
     * Holds only the account-deletion subscription so onDestroy can dispose it; a disposed
     * CompositeDisposable also disposes anything added to it later.
     */
    private final CompositeDisposable compositeDisposable = new CompositeDisposable();

    /**
     * Device id string set once in onCreate and attached to every event this screen logs.
     */
    private String uuid;
    private FragmentSettingsBinding binding;
    private TextView loginTypeDetailsLabel;
    private SwitchCompat dailySettingsSwitch;
    private View getFreeAccessButton;
    private TextView userTypeTextView;
    private View restorePurchaseButton;
    private TextView changeThemeValue;

    /**
     * eventLogger, userSettings and userSettingsRepository are assigned in onResume, not at view
     * creation, so any listener that uses them relies on onResume having run; each resume reloads
     * them.
     */
    private EventLogger eventLogger;
    private UserSettings userSettings;

    /**
     * Created lazily in onCreateView or onResume, whichever runs first with it still null.
     */
    private UserDetails mUserDetails;
    private UserSettingsRepository userSettingsRepository;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        DeviceUuidFactory deviceUuidFactory = new DeviceUuidFactory(getContext());
        uuid = deviceUuidFactory.getDeviceUuid().toString();
        EventFactory.createEventLogger(getContext()).logVisitedSettings(uuid);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup container, Bundle savedInstanceState) {
        // Cloning the inflater with a ContextThemeWrapper applies SettingsFragmentStyle to this
        // layout's views without changing the hosting activity's theme.
        LayoutInflater inflater = layoutInflater.cloneInContext(new ContextThemeWrapper(getActivity(), R.style.SettingsFragmentStyle));
        binding = FragmentSettingsBinding.inflate(inflater, container, false);
        View settingsFragmentView = binding.getRoot();
        setupSystemBarColor();

        if (mUserDetails == null){
            mUserDetails = UserFactory.createUserDetails(getContext());
        }

        loginTypeDetailsLabel = binding.sfLoginTypeDetailLabel;

        dailySettingsSwitch = binding.saDailyReminderSwitch;
        userTypeTextView = binding.sfUserType;
        // Starts with a null entitlement for the popup; refreshPremiumViews replaces this listener
        // once purchaser info arrives.
        userTypeTextView.setOnClickListener(l ->  JalneLinDialogs.showMembershipStatusPopup(getContext(), null));
        restorePurchaseButton = binding.sfRestorePurchase;
        getFreeAccessButton = binding.sfGetFreeAccess;

        changeThemeValue = binding.changeThemeValue;
        binding.appVersionTv.setText(MainUtils.getAppVersion(requireContext()));

        // The label reflects the process-wide default night mode, not the settings saved by this
        // screen.
        initThemeValue();
        // getFreeAccessButton is used directly inside this call, so it must be assigned before it.
        addListenerToSettingsButtons(settingsFragmentView);

        return settingsFragmentView;
    }
    private void setupSystemBarColor() {
        int color = R.color.colorPrimary;
        // Only runs on API 23 and above; older devices keep their current status bar colour.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getActivity().getWindow().setStatusBarColor(ContextCompat.getColor(getContext(), color));
        }
    }
    /**
     * Finds each row in the inflated root and routes its taps to onClick.
     */
    private void addListenerToSettingsButtons(View v) {

        v.findViewById(R.id.sfLogout).setOnClickListener(this);
        v.findViewById(R.id.sfTermsOfUseButton).setOnClickListener(this);
        v.findViewById(R.id.sfPrivacyPolicyButton).setOnClickListener(this);
        v.findViewById(R.id.sfRestorePurchase).setOnClickListener(this);
        v.findViewById(R.id.contact_us_tv).setOnClickListener(this);
        v.findViewById(R.id.change_theme_label).setOnClickListener(this);
        v.findViewById(R.id.delete_account_rl).setOnClickListener(this);
        getFreeAccessButton.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        if (mUserDetails == null){
            mUserDetails = UserFactory.createUserDetails(getContext());
        }
        // Settings are reloaded on every resume, so changes persisted while the screen was hidden
        // show up here.
        userSettingsRepository = RepositoryFactory.getUserSettingsRepository(getContext());
        userSettings = userSettingsRepository.loadUserSettings();
        eventLogger = EventFactory.createEventLogger(getContext());

        // userSettings must be loaded before refreshPushNotificationSwitcher, which reads it
        // immediately.
        refreshPremiumViews();
        refreshPushNotificationSwitcher();
        refreshLoginType();
    }

    /**
     * Intentionally empty; this screen refreshes itself in onResume.
     */
    @Override
    public void updateView() {}

    private void refreshLoginType() {
        String username = getUsername();
        loginTypeDetailsLabel.setText(username);
    }
    /**
     * Returns absent when no Firebase user is signed in, "Facebook" when any of the user's
     * provider entries has the id facebook.com, and "email" for any other signed-in user. Example:
     * providers [firebase, facebook.com] give "Facebook"; providers [firebase, google.com] give
     * "email".
     */
    private Optional<String> resolveLoginProviderName() {
        if (FirebaseAuth.getInstance().getCurrentUser() == null){
            return Optional.absent();
        }
        FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
        if (currentUser != null){
            for (UserInfo userInfo : currentUser.getProviderData()) {
                if ("facebook.com".equals(userInfo.getProviderId())) {
                    return Optional.of("Facebook");
                }
            }
            return Optional.of("email");
        }
        return Optional.absent();
    }
    /**
     * Builds a fresh UserDetails from the activity on each call rather than reusing mUserDetails.
     */
    private String getUsername() {
        UserDetails details = UserFactory.createUserDetails(getActivity());
        // Email is preferred, then the login provider's name, then an empty string, so the label
        // is never set to null.
        return details.getEmail().or(resolveLoginProviderName()).or("");
    }
    /**
     * Updates the membership views asynchronously. The premium state is chosen only when a "pro"
     * entitlement exists and is active; a missing or inactive entitlement, an error callback, or
     * an exception thrown while making the request all fall back to the free state. The free state
     * shows the free-access and restore buttons and resets the popup to a null entitlement.
     */
    private void refreshPremiumViews() {
        try {
            Purchases.getSharedInstance().getPurchaserInfo(new ReceivePurchaserInfoListener() {
                @Override
                public void onReceived(@NonNull PurchaserInfo purchaserInfo) {
                    // get("pro") is checked for null first so isActive is never called on a
                    // missing entitlement.
                    if (purchaserInfo.getEntitlements().get("pro") != null && purchaserInfo.getEntitlements().get("pro").isActive()) {
                        userTypeTextView.setText(getResources().getString(R.string.sfPremiumMember));

                        // The popup now receives the active entitlement so it can show its
                        // details.
                        userTypeTextView.setOnClickListener(l -> JalneLinDialogs.showMembershipStatusPopup(getContext(), purchaserInfo.getEntitlements().get("pro")));
                        // Premium members need neither free access nor purchase restoration, so
                        // both buttons are hidden.
                        getFreeAccessButton.setVisibility(View.GONE);
                        restorePurchaseButton.setVisibility(View.GONE);

                        return;
                    }

                    userTypeTextView.setText(getResources().getString(R.string.sfFreeMember));
                    userTypeTextView.setOnClickListener(l -> JalneLinDialogs.showMembershipStatusPopup(getContext(), null));
                    getFreeAccessButton.setVisibility(View.VISIBLE);
                    restorePurchaseButton.setVisibility(View.VISIBLE);
                }
                @Override
                public void onError(@NonNull PurchasesError purchasesError) {
                    userTypeTextView.setText(getResources().getString(R.string.sfFreeMember));
                    userTypeTextView.setOnClickListener(l -> JalneLinDialogs.showMembershipStatusPopup(getContext(), null));
                    getFreeAccessButton.setVisibility(View.VISIBLE);
                    restorePurchaseButton.setVisibility(View.VISIBLE);
                }
            });
        } catch (Exception exception) {
            userTypeTextView.setText(getResources().getString(R.string.sfFreeMember));
            userTypeTextView.setOnClickListener(l -> JalneLinDialogs.showMembershipStatusPopup(getContext(), null));
            getFreeAccessButton.setVisibility(View.VISIBLE);
            restorePurchaseButton.setVisibility(View.VISIBLE);
            EventLogger.logError(exception);
        }
    }
    private void refreshPushNotificationSwitcher() {
        // The listener is detached first so setting the saved state does not count as a user
        // toggle, which would save settings again and log an enable or disable event.
        dailySettingsSwitch.setOnCheckedChangeListener(null);
        dailySettingsSwitch.setChecked(userSettings.isDailyTipPushEnabled());
        dailySettingsSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A checked switch enables the daily tip notification, an unchecked one disables
                // it, and each change logs the matching event with the device id.
                if (isChecked) {
                    userSettings.enableDailyTipNotification();
                    eventLogger.dailyTipNotificationWasEnabled(uuid);
                } else {
                    userSettings.disableDailyTipNotification();
                    eventLogger.dailyTipNotificationWasDisabled(uuid);
                }

                // Settings are saved on every toggle.
                userSettingsRepository.saveUserSettings(userSettings);
            }
        });
    }
    @Override
    public void onClick(View v) {
        // Ids that are not listed fall through without any action.
        int id = v.getId();

        if (id == R.id.sfLogout) {
            askBeforeLogout();

        } else if (id == R.id.sfTermsOfUseButton) {
            goToTermsOfService();

        } else if (id == R.id.sfPrivacyPolicyButton) {
            goToPrivacyPolicy();

        } else if (id == R.id.sfGetFreeAccess) {
            getFreeAccess();

        } else if (id == R.id.sfRestorePurchase) {
            restorePurchase();

        } else if (id == R.id.contact_us_tv) {
            contactUs();

        } else if (id == R.id.change_theme_label){
            changeTheme();

        } else if (id == R.id.delete_account_rl) {
            askBeforeDeleteAccount();
        }
    }
    private void restorePurchase() {
        // requireActivity throws IllegalStateException if the fragment is no longer attached.
        RestorePurchases.restorePurchase(requireActivity());
    }
    private void getFreeAccess() {
        startActivity(new Intent(getActivity(), GetFreeAccessActivity.class));
    }
    private void contactUs() {
        startActivity(new Intent(getActivity(), ContactUsActivity.class));
    }
    private void initThemeValue(){
        // Maps MODE_NIGHT_NO to the light label and MODE_NIGHT_YES to the dark label; any other
        // mode, such as follow-system, shows the default label.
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
     * Logs the change with theme.toString(), applies the theme through ThemeUtils, then updates
     * the label; it uses eventLogger, so it needs onResume to have run.
     */
    private void setVisibleThemeValue(Context context, Theme theme){
        eventLogger.logChangedAppearance(uuid, theme.toString());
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
        // Example: with MODE_NIGHT_YES active, a tap picks LIGHT; with MODE_NIGHT_NO it picks
        // DEFAULT; with any other mode it picks DARK.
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
    public void askBeforeLogout() {
        // The cast assumes the host is an AppCompatActivity; another host type throws
        // ClassCastException here.
        final AppCompatActivity appCompatActivity = (AppCompatActivity) getActivity();

        // MainUtils.logout signs out of every service and restarts at AuthorizationActivity with
        // a cleared task.
        JalneLinDialogs.showConfirmLogoutButton(appCompatActivity, (d, w) -> MainUtils.logout(appCompatActivity));
    }
    /**
     * The delete request is the logged DeleteAccountEvent; once it is stored the user is logged
     * out. The progress bar shows while the event is saved.
     */
    private void askBeforeDeleteAccount() {
        // The cast assumes the host is an AppCompatActivity, as in askBeforeLogout.
        final AppCompatActivity appCompatActivity = (AppCompatActivity) getActivity();

        JalneLinDialogs.showDeleteAccountAskButton(appCompatActivity, (d, w) -> {
            // The progress bar is shown before the request so the user sees the work in progress
            // until logout or failure.
            binding.progressLoadingBar.setVisibility(View.VISIBLE);
            // The event is sent on the io scheduler and its result is observed on the main thread,
            // so logout and view changes happen on the UI thread. On failure the progress bar is
            // hidden, the message is logged and the user stays logged in. Adding the subscription
            // to compositeDisposable lets onDestroy drop a pending result.
            compositeDisposable.add(eventLogger.logDeleteAccount(uuid)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(result -> MainUtils.logout(appCompatActivity),
                            throwable -> {
                                binding.progressLoadingBar.setVisibility(View.GONE);
                                EventLogger.logErrorMessage(throwable.getMessage());
                            }));
        });
    }
    private void goToTermsOfService(){
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        // The link string resource is passed to WebViewActivity under the "URL" extra.
        intent.putExtra("URL", getResources().getString(R.string.hrTermsOfServiceLink));
        startActivity(intent);
    }
    private void goToPrivacyPolicy(){
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        // Same pattern as the terms page, with the privacy policy link under the "URL" extra.
        intent.putExtra("URL", getResources().getString(R.string.hrPrivacyPolicyLink));
        startActivity(intent);
    }

    private void showToastNotFoundPurchases(){
        // Returns early when the fragment is detached, since getContext is then null and no toast
        // can be built.
        if (getContext() == null){
            return;
        }
        Toast.makeText(getContext(), getResources().getString(R.string.no_purchases_found), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Disposes any pending account-deletion request so its callbacks cannot touch the
        // destroyed fragment's views.
        compositeDisposable.dispose();
    }
}
