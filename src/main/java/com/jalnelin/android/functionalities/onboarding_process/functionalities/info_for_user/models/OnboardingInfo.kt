/*
 * Describes one informational onboarding page: string resource ids for a title and an optional
 * subtitle, an image, and a name for visit logging, plus a factory that builds a fresh page
 * fragment.
 */
package com.jalnelin.android.functionalities.onboarding_process.functionalities.info_for_user.models

import android.graphics.drawable.Drawable
import androidx.fragment.app.Fragment
import com.jalnelin.android.functionalities.onboarding_process.functionalities.info_for_user.ui.OnboardingInfoFragment
import com.jalnelin.android.functionalities.onboarding_process.model.OnboardingModel

data class OnboardingInfo(
    val title: Int,
    val drawable: Drawable,
    override val logName: String,
    val subTitle: Int? = null
) : OnboardingModel {
    override fun getFragment(): Fragment = OnboardingInfoFragment()
}
