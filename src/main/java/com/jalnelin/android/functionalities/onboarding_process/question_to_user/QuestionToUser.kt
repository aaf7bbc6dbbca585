/*
 * Holds one two-choice question: its title, both answer labels with their drawables, and a log
 * text.
 */
package com.jalnelin.android.functionalities.onboarding_process.question_to_user

import android.graphics.drawable.Drawable

data class QuestionToUser(var title: String, var firstQuestion: String,
                          var secondQustion: String, var logText: String,
                          var firstDrawable: Drawable, var secondDrawable: Drawable)
