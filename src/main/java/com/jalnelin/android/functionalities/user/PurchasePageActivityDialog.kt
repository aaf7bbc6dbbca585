/*
 * Runs the purchase page as an onboarding step. Closing, pressing back or subscribing each passes
 * control to onboarding helpers from the base class, and the all-plans link is hidden. onStart
 * requests portrait orientation on every version except Android O and stretches the window to fill
 * the screen, so the page shows full size.
 */
package com.jalnelin.android.functionalities.user

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.jalnelin.android.R
import io.reactivex.disposables.CompositeDisposable

class PurchasePageActivityDialog : PurchasePageActivity() {

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onStart() {
        super.onStart()

        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }
    override fun onCreate(savedInstanceState: Bundle?) {
       super.onCreate(savedInstanceState)
       // This must come after super.onCreate, because it replaces the finish-only close listener
       // set there.
       findViewById<View>(R.id.close_activity_iv).setOnClickListener {
           nextActivityForOnboarding()
       }
        findViewById<View>(R.id.see_all_plans_tv).visibility = View.GONE
    }

    override fun onBackPressed() {
        super.onBackPressed()
        nextActivityForOnboarding()
    }

    override fun subscribeYearly(view: View?) {
        // Both the button purchase and the automatic ACTIVATE_TRIAL purchase go through
        // finishOnboardingIfNeededAndCallFunction before the parent's purchase logic runs.
        finishOnboardingIfNeededAndCallFunction {
            super.subscribeYearly(view)
        }
    }

    private val compositeDisposable = CompositeDisposable()

    override fun onDestroy() {
        super.onDestroy()
        compositeDisposable.dispose()
        compositeDisposable.clear()
    }

}
