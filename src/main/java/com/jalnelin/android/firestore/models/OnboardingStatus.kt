/*
 * Two onboarding states; UserPrivateData keeps its status as a plain String.
 */
package com.jalnelin.android.firestore.models

enum class OnboardingStatus {
    InProgress,
    Done
}
