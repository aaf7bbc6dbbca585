/*
 * Holds one onboarding category: saved key, display name and icon.
 */
package com.jalnelin.android.functionalities.onboarding_process.functionalities.categories.models

import android.graphics.drawable.Drawable

data class OnboardingCategory(val key: String, val name: String, val icon: Drawable)
