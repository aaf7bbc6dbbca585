/*
 * Shows the all-plans screen as a full-size dialog with a close button and without the back
 * button, and moves on to the next onboarding step on close or back. Its subscribe overrides first
 * mark onboarding done, then run the parent's purchase flow.
 */
package com.jalnelin.android.functionalities.user

import android.content.pm.ActivityInfo
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import com.jalnelin.android.R

class AllPremiumPlansActivityDialog : AllPremiumPlansActivity() {
    override fun onStart() {
        super.onStart()
        // Every SDK level except Android 8.0 (O) locks the screen to portrait.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
        }

        // Stretches the dialog window to fill the screen.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        findViewById<View>(R.id.close_activity_iv).visibility = View.VISIBLE
        findViewById<View>(R.id.close_activity_iv).setOnClickListener {
            nextActivityForOnboarding()
        }
        findViewById<View>(R.id.lpAuthBackButtonImage).visibility = View.GONE
    }

    override fun subscribeMonthly(view: View?){
        // The purchase starts only after onboarding is marked done. If loading the user data
        // fails, the purchase still starts.
        this.finishOnboardingIfNeededAndCallFunction(functionToCall = { super.subscribeMonthly(view) })
    }

    override fun subscribeYearly(view: View?){
        this.finishOnboardingIfNeededAndCallFunction(functionToCall = { super.subscribeYearly(view) })
    }

    override fun onBackPressed() {
        super.onBackPressed()
        // After the default back handling, the onboarding navigation loads user data, starts the
        // next screen and finishes this one.
        nextActivityForOnboarding()
    }
}
