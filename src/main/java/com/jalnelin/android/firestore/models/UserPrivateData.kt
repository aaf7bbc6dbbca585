/*
 * Mutable per-user record holding string-keyed maps of book, chapter, habit and quote models, plus
 * activity, chosen categories and account flags.
 */
package com.jalnelin.android.firestore.models

import com.jalnelin.android.firestore.models.user_data.BookModel
import com.jalnelin.android.firestore.models.user_data.ChapterModel
import com.jalnelin.android.firestore.models.user_data.HabitModel
import com.jalnelin.android.firestore.models.user_data.QuoteModel

/**
 * invitationKey is the only val and the only nullable field; every other field is var.
 */
data class UserPrivateData(
    var createdAtTimestamp: Double,
    var books: HashMap<String,BookModel>,
    var chapters: HashMap<String,ChapterModel>,
    var habits: HashMap<String,HabitModel>,
    var quotes: HashMap<String,QuoteModel>,
    val invitationKey: String?,
    var dailyActivity: List<Long>,
    var chosenCategories: List<String>,
    var uuid: String,
    var isTester: Boolean,
    var email: String,
    var futureBooksVoted: List<String>,
    var onboardingStatus: String
)
