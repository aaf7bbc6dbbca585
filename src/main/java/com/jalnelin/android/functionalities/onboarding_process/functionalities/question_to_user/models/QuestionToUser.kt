/*
 * Holds one question's title, two question texts, a log text and two drawables, all mutable.
 */
package com.jalnelin.android.functionalities.onboarding_process.functionalities.question_to_user.models

import android.graphics.drawable.Drawable

data class QuestionToUser(var title: String,
                          var firstQuestion: String,
                          var secondQustion: String,
                          var logText: String,
                          var firstDrawable: Drawable,
                          var secondDrawable: Drawable
                          ) {

}
