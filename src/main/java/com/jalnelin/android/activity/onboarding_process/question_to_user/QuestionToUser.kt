package com.jalnelin.android.activity.onboarding_process.question_to_user

import android.graphics.drawable.Drawable

/**
 * Represents [QuestionToUser] entity
 */
data class QuestionToUser(
    var title: String,
    var firstQuestion: String, // First answer text
    var secondQustion: String, // Second answer text
    var logText: String,
    var firstDrawable: Drawable,
    var secondDrawable: Drawable
)
