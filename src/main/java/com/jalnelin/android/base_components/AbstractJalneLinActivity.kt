/*
 * Base activity that others extend for shared lifecycle work. onCreate reads the device id, builds
 * the event logger, records the night-mode setting and the current night bits, and loads the
 * signed-in user. onResume then reports user activity and checks both for a day rollover since
 * this instance was built and for a needed theme reload. onPause clears the visible flag and drops
 * any pending day-change query. refreshUser must run before onResume, which dereferences the user
 * with !!.
 */
package com.jalnelin.android.base_components

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.content.pm.PackageManager
import android.content.res.Configuration
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import com.jalnelin.android.firestore.UserPrivateRepository
import com.jalnelin.android.firestore.models.OnboardingStatus
import com.jalnelin.android.firestore.utils.UserFirestoreUtils
import com.jalnelin.android.functionalities.authorization.DeviceUuidFactory
import com.jalnelin.android.logger.EventFactory
import com.jalnelin.android.logger.EventLogger
import com.jalnelin.android.model.time.Time
import com.jalnelin.android.model.user.SignedInUser
import com.jalnelin.android.model.user.activity.UserActivity
import com.jalnelin.android.model.user.activity.UserActivityFactory
import com.jalnelin.android.user.UserFactory
import com.jalnelin.android.utils.view.SnackBarViewUtils
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

open class AbstractJalneLinActivity : AppCompatActivity() {
    /**
     * Default night mode as last recorded; checkIsNeedThemeReload compares it with the current
     * AppCompatDelegate setting.
     */
    private var mLastDayNightMode = 0
    private var currentNightMode = 0

    private var signedInUser: SignedInUser? = null

    private var dayChangeDisposable: Disposable? = null

    private var onPermissionCheckedFunction: (() -> Unit)? = null

    /**
     * Registered as a field initializer so it exists before the activity starts, as the Activity
     * Result API requires; the stored callback runs on either answer, since isGranted is not used.
     */
    private val requestPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted: Boolean ->
        onPermissionCheckedFunction?.invoke()
    }

    lateinit var eventLogger: EventLogger

    var uuid: String = ""
        protected set

    var isActivityVisible: Boolean = false
        private set

    /**
     * Taken when the instance is built; onResume compares its date with today to detect a day
     * change.
     */
    private val activityStartTime = System.currentTimeMillis()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        uuid = DeviceUuidFactory(this).deviceUuid.toString()
        eventLogger = EventFactory.createEventLogger(this)
        mLastDayNightMode = AppCompatDelegate.getDefaultNightMode()
        currentNightMode = (resources.configuration.uiMode
                and Configuration.UI_MODE_NIGHT_MASK)

        // Must stay in onCreate: onResume calls onUserActivity through !! and would throw if no
        // user had been created.
        refreshUser()
    }

    public override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        checkIsNeedThemeReload()
    }

    override fun onPause() {
        super.onPause()
        isActivityVisible = false
        // Disposing here stops a pending day-change query from starting a new screen while this
        // one is paused.
        dayChangeDisposable?.dispose()
        dayChangeDisposable = null
    }

    override fun onResume() {
        super.onResume()
        isActivityVisible = true
        signedInUser!!.onUserActivity()
        // start new day
        changeDayHasChangedSinceActivityStart()
        checkIsNeedThemeReload()
    }

    /**
     * Two cases: if the app-wide default night mode differs from the recorded one,
     * tryRecreateActivityIfNeeded decides; otherwise a change in the system night bits alone
     * forces a recreate, e.g. created under UI_MODE_NIGHT_NO and now reporting UI_MODE_NIGHT_YES.
     */
    private fun checkIsNeedThemeReload() {
        if (mLastDayNightMode != AppCompatDelegate.getDefaultNightMode()) {
            tryRecreateActivityIfNeeded()
        } else {
            if (currentNightMode != (resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK)) {
                recreate()
                UserFirestoreUtils.reloadUserData()
            }
        }
    }

    /**
     * An explicit YES or NO mode is only recorded, with no recreate; any other mode, such as
     * following the system, recreates the screen and reloads user data.
     */
    private fun tryRecreateActivityIfNeeded() {
        if (AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_YES
            || AppCompatDelegate.getDefaultNightMode() == AppCompatDelegate.MODE_NIGHT_NO
        ) {
            mLastDayNightMode = AppCompatDelegate.getDefaultNightMode()
        } else {
            recreate()
            UserFirestoreUtils.reloadUserData()
        }
    }

    /**
     * Stored in the private "user_auth_data" preferences under "EXTENDED_LOGS"; apply commits in
     * memory at once and writes to disk in the background.
     */
    fun setExtendedLogs(needExtendedLogs: Boolean) {
        val prefs = Companion.getPreferences(applicationContext)
        val editor = prefs.edit()
        editor.putBoolean("EXTENDED_LOGS", needExtendedLogs)
        editor.apply()
    }

    protected fun getNextIntent(skipPurchase: Boolean, onboardingStatus: String,  showDailyTip: Boolean, userChosenCategories: Boolean): Intent {
        val activity = createUserActivity(skipPurchase, onboardingStatus, showDailyTip, userChosenCategories)
        return activity.getNextIntent(this)
    }

    private fun createUserActivity(skipPurchase: Boolean, onboardingStatus: String,  showDailyTip: Boolean, userChosenCategories: Boolean): UserActivity {
        return UserActivityFactory.createUserActivity(skipPurchase, onboardingStatus, showDailyTip, this, userChosenCategories)
    }

    protected fun getSignedInUser(): SignedInUser? {
        return signedInUser
    }

    /**
     * True while the activity is resumed, i.e. in the foreground.
     */
    fun isVisible(): Boolean = lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)

    fun refreshUser() {
        signedInUser = UserFactory.createUser(applicationContext)
    }

    companion object {
        private fun getPreferences(c: Context): SharedPreferences {
            return c.getSharedPreferences(
                "user_auth_data", Context.MODE_PRIVATE
            )
        }
    }

    private fun changeDayHasChangedSinceActivityStart() {
        // The rest runs only when Time.isDayBeforeToday holds for the activity's start time. This
        // screen is then replaced and finished.
        if (Time.isDayBeforeToday(activityStartTime)) {
            dayChangeDisposable?.dispose()
            // Any earlier subscription is disposed first, so at most one query is in flight; it
            // runs on the io scheduler and is handled on the main thread. On success the eighth
            // and thirteenth components give the categories and onboarding status, and categories
            // count as chosen only from three up, so two give false. On error the status falls
            // back to InProgress with no chosen categories.
            dayChangeDisposable = UserPrivateRepository.getUserPrivateData()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { (_, _, _, _, _, _, _, bookCategory, _, _, _, _, onboardingStatus) ->
                        startActivity(
                            getNextIntent(
                                true,
                                onboardingStatus,
                                true,
                                bookCategory.size >= 3
                            )
                        )
                        finish()
                    },
                    { throwable ->
                        startActivity(
                            getNextIntent(
                                true,
                                OnboardingStatus.InProgress.toString(),
                                true,
                                false
                            )
                        )
                        finish()
                        Log.e(
                            "Error getUserPrivateData",
                            "changeDayHasChangedSinceActivityStart",
                            throwable
                        )
                    }
                )
        }
    }

    /**
     * From TIRAMISU on, notifications need a runtime permission. If it is granted, the callback
     * runs at once. If a rationale is due, a snackbar is shown and the callback does not run.
     * Otherwise the system prompt is launched and the callback runs after the answer. Earlier
     * versions run the callback directly.
     */
    fun requestNotificationPermission(snackBarSourceView: View, onPermissionChecked: () -> Unit) {
        onPermissionCheckedFunction = onPermissionChecked
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.POST_NOTIFICATIONS
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                onPermissionChecked()
            } else {
                if (shouldShowRequestPermissionRationale(Manifest.permission.POST_NOTIFICATIONS)) {
                    // if user denied permission
                    SnackBarViewUtils.showSnackBarOnPermissionDenied(this, snackBarSourceView)
                } else {
                    requestPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                }
            }
        } else {
            onPermissionChecked()
        }
    }
}
