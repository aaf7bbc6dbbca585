/*
 * Entry activity that logs the app opening, takes a URI from the clipboard extra or from the
 * intent data, and passes it to DeepViewResolverLogic. When there is no URI, it asks that logic to
 * open the app instead. When a URI is present, the signed-in state is computed first: a Firebase
 * user's uid is passed to Purchases, AppsFlyer and Amplitude, and the result is a boolean. The
 * CompositeDisposable is shared with the logic object and is released in onDestroy.
 */
package com.jalnelin.android.functionalities.deep_link_resolver.ui

import android.net.Uri
import android.os.Bundle

import com.appsflyer.AppsFlyerLib
import com.google.firebase.auth.FirebaseAuth
import com.jalnelin.android.base_components.AbstractJalneLinActivity
import com.jalnelin.android.functionalities.deep_link_resolver.logic.DeepViewResolverLogic
import com.jalnelin.android.infra.amplitude.AmplitudeWrapper
import com.jalnelin.android.logger.EventLogger
import com.jalnelin.android.user.UserFactory
import com.revenuecat.purchases.Purchases

import io.reactivex.disposables.CompositeDisposable

class DeepLinkingResolverActivity : AbstractJalneLinActivity() {
    companion object{
        const val EXTRA_LINK_FROM_CLIPBOARD = "EXTRA_LINK_FROM_CLIPBOARD"
        const val EXTRA_FROM_PUSH_NOTIFICATION = "EXTRA_FROM_PUSH_NOTIFICATION"
    }

    /**
     * Passed to DeepViewResolverLogic, so subscriptions it adds there end with this activity.
     */
    private val compositeDisposable = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        logInfoAboutOpenApp()

        val uri = getUriFromIntent()

        val logic = DeepViewResolverLogic(this, compositeDisposable)

        if (uri != null) {
            // handleUserLoginStatus runs only on this branch, so the SDK user setup is skipped
            // when no URI arrives.
            logic.checkUriAndTryResolveDeepView(uri, handleUserLoginStatus())
        } else {
            logic.openApp()
        }
    }

    private fun logInfoAboutOpenApp() {
        eventLogger?.logUserOpenedApp(uuid)
        // The "== true" check treats a null intent, or a missing extra, as not coming from a push.
        if (intent?.getBooleanExtra(EXTRA_FROM_PUSH_NOTIFICATION, false) == true) {
            eventLogger?.logUserOpenedAppWithPush(uuid)
        }
    }

    private fun getUriFromIntent(): Uri? {
        var uri: Uri? = null

        // The clipboard extra takes precedence. Intent data is read only when that extra key is
        // absent.
        if (intent?.hasExtra(EXTRA_LINK_FROM_CLIPBOARD) == true) {
            uri = Uri.parse(intent?.getStringExtra(EXTRA_LINK_FROM_CLIPBOARD))
        } else {
            intent?.data?.let {
                uri = it
            }
        }

        return uri
    }

    /**
     * Returns true exactly when FirebaseAuth has a current user, whatever happens in the later SDK
     * calls.
     */
    private fun handleUserLoginStatus(): Boolean {
        var isUserLoggedIn = false
        val user = FirebaseAuth.getInstance().currentUser

        if (user != null) {
            Purchases.sharedInstance.logIn(user.uid)
            AppsFlyerLib.getInstance().setCustomerUserId(user.uid)
            val userDetails = UserFactory.createUserDetails(this)

             var email: String? = null

            if (userDetails.email.isPresent) {
                email = userDetails.email.get()
            }

            // Set before the try block, so an exception below is logged but still yields true.
            isUserLoggedIn = true

            try {
                Purchases.sharedInstance.collectDeviceIdentifiers()
                if (email != null) {
                    Purchases.sharedInstance.setEmail(email)
                }

                // Amplitude setup shares the try with the Purchases calls, so a throw from
                // collectDeviceIdentifiers or setEmail skips it.
                AmplitudeWrapper.init(this, application, user.uid)
            } catch (e: Exception) {
                EventLogger.logError(e)
            }
        }

        return isUserLoggedIn
    }

    override fun onDestroy() {
        super.onDestroy()

        compositeDisposable.dispose()
        compositeDisposable.clear()
    }
}
