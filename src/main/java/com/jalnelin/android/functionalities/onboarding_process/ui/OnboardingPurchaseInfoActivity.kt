/*
 * Hosts the pro user info screen. It colours the status bar with backgroundMain, sets the layout
 * and adds OnboardingProUserInfoFragment into fragment_container.
 */
package com.jalnelin.android.functionalities.onboarding_process.ui

import android.os.Bundle

import androidx.core.content.ContextCompat

import com.jalnelin.android.R
import com.jalnelin.android.base_components.AbstractJalneLinActivity

class OnboardingPurchaseInfoActivity: AbstractJalneLinActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupSystemBarColor()
        setContentView(R.layout.activity_onboarding_purchase_info)

        // Adds the fragment only on a fresh start. After recreation the fragment manager restores
        // the existing fragment, and adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            showOnboardingProUserInfoFragment()
        }
    }

    private fun showOnboardingProUserInfoFragment() {
        val onboardingProUserInfoFragment = OnboardingProUserInfoFragment()

        supportFragmentManager
            .beginTransaction()
            .add(R.id.fragment_container, onboardingProUserInfoFragment, "onboarding_pro_user_info_fragment")
            .commit()
    }

    private fun setupSystemBarColor() {
        window.statusBarColor = ContextCompat.getColor(this, R.color.backgroundMain)
    }
}
