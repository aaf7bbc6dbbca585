/*
 * One onboarding page: the fragment it shows and a log name.
 */
package com.jalnelin.android.functionalities.onboarding_process.model

import androidx.fragment.app.Fragment

interface OnboardingModel {
    fun getFragment(): Fragment
    val logName: String
}
