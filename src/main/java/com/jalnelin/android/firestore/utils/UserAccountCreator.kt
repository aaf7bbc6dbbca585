/*
 * Sets up a signed-in user's Firestore data in one of three ways: it creates fresh documents,
 * attaches to an existing private-data document, or rebuilds both documents from the user's legacy
 * Realtime Database node. tryMigrateToFirestore wraps the whole decision in an Observable and
 * passes its emitter down every branch. On the legacy path, the node is read into a
 * FirebaseUserDTO. restoreContent then turns its books, habits, quotes, activity and profile into
 * UserPrivateData and UserPublicData, first looking up the owning book of each read chapter when
 * there are any. Every path that finishes saves or loads the data, registers the private and
 * public data listeners, and then emits true.
 */
package com.jalnelin.android.firestore.utils

import android.content.Context

import com.google.common.base.Strings
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.FirebaseUser
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.ValueEventListener
import com.google.firebase.firestore.Source
import com.jalnelin.android.application.JalneLinApplication
import com.jalnelin.android.firestore.BooksRepository
import com.jalnelin.android.firestore.UserPrivateRepository
import com.jalnelin.android.firestore.UserRepository
import com.jalnelin.android.firestore.models.OnboardingStatus
import com.jalnelin.android.firestore.models.UserPrivateData
import com.jalnelin.android.firestore.models.UserPublicData
import com.jalnelin.android.firestore.models.user_data.BookModel
import com.jalnelin.android.firestore.models.user_data.ChapterModel
import com.jalnelin.android.firestore.models.user_data.HabitModel
import com.jalnelin.android.firestore.models.user_data.QuoteModel
import com.jalnelin.android.functionalities.authorization.DeviceUuidFactory
import com.jalnelin.android.functionalities.quotes.logic.QuotesLogic
import com.jalnelin.android.logger.EventFactory
import com.jalnelin.android.logger.EventLogger
import com.jalnelin.android.service.firebase.FirebaseUserDTO
import com.jalnelin.android.service.firebase.ReadChaptersDTO

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Holds only companion functions and keeps no instance state.
 */
class UserAccountCreator {
    companion object {

        /**
         * isNewUser skips every read and creates documents straight away. firstName is used only
         * when documents are created from scratch and is ignored when Firestore data or legacy
         * content is found.
         */
        fun tryMigrateToFirestore(context: Context, isNewUser: Boolean, firstName: String?): Observable<Boolean> {
            // Emits a single true on every path that finishes and never calls onComplete, so
            // subscribers should act on the first item. A failed Firestore read or a cancelled
            // Realtime Database read calls onError. With no signed-in user, nothing is emitted.
            return Observable.create { emitter ->
                FirebaseAuth.getInstance().currentUser?.let { currentUser ->
                    if (isNewUser) {
                        // The save and listener calls are issued before the emission, so a
                        // subscriber that receives true can rely on them having started.
                        createNewUser(currentUser, firstName)
                        emitter.onNext(true)
                    } else {
                        // Source.DEFAULT asks the server first and falls back to the local cache
                        // when the server can't be reached.
                        UserPrivateRepository.getUserPrivatDataDocumentPath(currentUser.uid).get(Source.DEFAULT).addOnCompleteListener {
                            if (it.isSuccessful) {
                                // Only successful reads are counted in the read statistics.
                                FirestoreStatisticUtils.addReadFromFirestore()
                                // Whether the document exists decides the branch, not what it
                                // contains. An existing document is used as is, and the legacy
                                // store is not consulted.
                                if (!it.result!!.exists()) {
                                    // No Firestore document yet: restore legacy content from the Realtime Database
                                    UserPrivateRepository.getRemoteDatabase().child(currentUser.uid).addListenerForSingleValueEvent(object :
                                        ValueEventListener {
                                        override fun onDataChange(dataSnapshot: DataSnapshot) {

                                            // Any exception from mapping the snapshot or from
                                            // restoring falls back to creating a fresh user with
                                            // firstName. A malformed legacy node therefore still
                                            // ends in true rather than an error.
                                            try {
                                                val content = dataSnapshot.getValue(FirebaseUserDTO::class.java)
                                                synchronized(this) {
                                                    EventFactory.createEventLogger(context).logContentFoundInFirebase()
                                                    if (content != null) {
                                                        restoreContent(currentUser, content, emitter)
                                                    } else {
                                                        // A null DTO means the user's legacy node holds no
                                                        // value, so a fresh user is created in its place.
                                                        createNewUser(currentUser, firstName)
                                                        emitter.onNext(true)
                                                    }
                                                }
                                            } catch (e: Exception) {
                                                createNewUser(currentUser, firstName)
                                                EventLogger.logError(e)
                                                emitter.onNext(true)
                                            }

                                        }

                                        // A cancelled read, for example one refused by database
                                        // rules, reaches the subscriber as onError and no user is
                                        // created.
                                        override fun onCancelled(databaseError: DatabaseError) {
                                            emitter.onError(databaseError.toException())
                                        }
                                    })
                                } else {
                                    // The public data load runs fire-and-forget. Its errors are
                                    // only logged and never reach this emitter, so true is emitted
                                    // whether or not it succeeds.
                                    UserRepository.getUserData(true).subscribe({}, { e -> EventLogger.logErrorMessage(e.message) })
                                    UserPrivateRepository.setUserPrivateDataListener(currentUser.uid)
                                    UserRepository.setUserDataListener(currentUser.uid)
                                    emitter.onNext(true)
                                }
                            } else {
                                // onError needs a non-null Throwable, so a failed task that
                                // carries no exception gets a substitute one.
                                emitter.onError(it.exception ?: IllegalStateException("Private data read failed"))
                            }
                        }
                    }
                }
            }
        }

        /**
         * Saves the private and public documents with the given name and attaches both listeners.
         * It then logs a new-user event with this device's UUID and the tester flag read from the
         * map that the private-data save returned.
         */
        private fun createNewUser(user: FirebaseUser, name: String?) {
            val userPrivatData = UserPrivateRepository.saveNewUserPrivateData(user, name)
            UserRepository.saveNewUserData(user, name)
            UserPrivateRepository.setUserPrivateDataListener(user.uid)
            UserRepository.setUserDataListener(user.uid)
            val context: Context = JalneLinApplication.getAppContext()
            val uuid = DeviceUuidFactory(context).deviceUuid.toString()
            // A missing isTester key logs false. When the key is present, its value is cast to
            // Boolean, so a map holding {"isTester": true} logs (uuid, true).
            if (userPrivatData["isTester"] != null) {
                val isTester = userPrivatData["isTester"] as Boolean
                EventFactory.createEventLogger(context).logNewUserCreated(uuid, isTester)
            } else {
                EventFactory.createEventLogger(context).logNewUserCreated(uuid, false)
            }
        }

        /**
         * Follows the same save-then-listen order as createNewUser, but stores fully built models
         * and logs no new-user event.
         */
        private fun createNewUserRestoredData(
                user: FirebaseUser,
                userPrivateData: UserPrivateData,
                userData: UserPublicData
        ) {
            UserPrivateRepository.saveNewUserPrivateDataWithUser(user, userPrivateData)
            UserRepository.saveNewUserDataWithUser(user, userData)
            UserPrivateRepository.setUserPrivateDataListener(user.uid)
            UserRepository.setUserDataListener(user.uid)
        }

        /**
         * Builds both documents from the legacy content and saves them. When read chapters exist,
         * saving and emitting are deferred until the book lookup answers.
         */
        private fun restoreContent(user: FirebaseUser, content: FirebaseUserDTO, emmiter: ObservableEmitter<Boolean>) {
            // Starts empty and goes into UserPrivateData as is. Only
            // mapUserReadChapterWithBookIdAndSaveInFirestore fills it, once chapter ids are
            // matched to books.
            var readChapters: HashMap<String, ChapterModel> = HashMap()
            val favoriteBooks = getUserBooksFromFirebase(content)
            val userHabits: HashMap<String, HabitModel> = getUserHabitsFromFirebase(content)
            // Merges list positions into the habits built from read habits. For example,
            // readHabits id 5 visited at 100 and 200, plus userHabits id 5 at position 2 and id 7
            // at position 0 created at 300, gives "5" with order 2, 100, 200 and "7" with order 0,
            // 300, 300.
            content.userHabits?.let {
                if (it.isNotEmpty()) {
                    for (i in it) {
                        if (userHabits.containsKey(i.habitId.toString())) {
                            userHabits[i.habitId.toString()]!!.order = i.positionOnList
                        } else {
                            userHabits[i.habitId.toString()] = HabitModel(
                                    i.positionOnList,
                                    i.createTime,
                                    i.createTime,
                                    null,
                                    null,
                                    null
                            )
                        }
                    }
                }
            }
            val quotes = getUserQuotesFromFirebase(content)
            val context: Context = JalneLinApplication.getAppContext()
            val deviceUUID = DeviceUuidFactory(context).deviceUuid.toString()
            // The alias names the same list, so the in-place sort reorders
            // content.dailyActivityTimestamps itself. The stored dailyActivity is therefore sorted
            // and its first element is the earliest. For example, [1700, 1500, 1600] becomes
            // [1500, 1600, 1700], and createdAtTimestamp is 1500.0.
            val dailyActivityWithSortedTimestamps = content.dailyActivityTimestamps
            dailyActivityWithSortedTimestamps.sort()
            val firstActivity = getFirstDailyActivityFromTimestamp(content.dailyActivityTimestamps)
            val chosenCategories: List<String> = content.chosenCategories ?: emptyList()
            // Restored users are always stored with isTester false, onboarding InProgress, no
            // invitation key and no future-book votes. A missing email is stored as "".
            val userPrivateData = UserPrivateData(
                    createdAtTimestamp = firstActivity,
                    books = favoriteBooks,
                    chapters = readChapters,
                    habits = userHabits,
                    quotes = quotes,
                    invitationKey = null,
                    dailyActivity = content.dailyActivityTimestamps,
                    chosenCategories = chosenCategories,
                    uuid = deviceUUID,
                    isTester = false,
                    email = user.email ?: "",
                    futureBooksVoted = ArrayList(),
                    onboardingStatus = OnboardingStatus.InProgress.toString()
            )
            // Public data starts with an empty name and 0 points. A profile name replaces the name
            // only when it is neither null nor empty, while totalPoints is copied whenever a
            // profile exists.
            val userData = UserPublicData("", 0)
            content.profile?.let {
                it.name?.let { name ->
                    if (!Strings.isNullOrEmpty(name)) {
                        userData.name = name
                    }
                }
                userData.totalPoints = it.totalPoints
            }
            // isNullOrEmpty covers both a null and an empty chapter list, and either one saves at
            // once without the book lookup.
            content.readChapters.let {
                if (!it.isNullOrEmpty()) {
                    mapUserReadChapterWithBookIdAndSaveInFirestore(emmiter, readChapters, it, user, userPrivateData, userData)
                } else {
                    createNewUserRestoredData(user, userPrivateData, userData)
                    emmiter.onNext(true)
                }
            }
        }

        /**
         * Expects an ascending list and returns its first element. With no activity, it uses the
         * current time in whole seconds, for example 1700000123456 ms becomes 1700000123.0.
         */
        private fun getFirstDailyActivityFromTimestamp(dailySortedActivityTimestamps: List<Long>): Double {
            return if (dailySortedActivityTimestamps.isNotEmpty()) {
                dailySortedActivityTimestamps.first().toDouble()
            } else {
                (System.currentTimeMillis() / 1000).toDouble()
            }
        }

        /**
         * Each favourite id becomes a key holding a BookModel marked favourite with every other
         * field null. Repeated ids collapse into one entry.
         */
        private fun getUserBooksFromFirebase(content: FirebaseUserDTO): HashMap<String, BookModel> {
            val books: HashMap<String, BookModel> = HashMap()
            content.favoriteBooks?.let {
                if (it.isNotEmpty()) {
                    for (i in it) {
                        books[i.toString()] = BookModel(isFavorite = true, addedToFavoritesAt = null, unlockedAt = null, audiobook = null)
                    }
                }
            }
            return books
        }

        /**
         * Keyed by the habit id as a string, with no order yet and first and last visits copied. A
         * later duplicate id overwrites an earlier one.
         */
        private fun getUserHabitsFromFirebase(content: FirebaseUserDTO): HashMap<String, HabitModel> {
            val habits: HashMap<String, HabitModel> = HashMap()
            content.readHabits?.let {
                if (it.isNotEmpty()) {
                    for (i in it) {
                        habits[i.habitId.toString()] = HabitModel(
                                null,
                                i.firstVisitTimestamp,
                                i.lastVisitTimestamp,
                                null,
                                null,
                                null
                        )
                    }
                }
            }
            return habits
        }

        /**
         * Keyed by the quote id as a string. The source book id is stored as text, and every
         * restored quote gets the default quote colour.
         */
        private fun getUserQuotesFromFirebase(content: FirebaseUserDTO): HashMap<String, QuoteModel> {
            val quotes: HashMap<String, QuoteModel> = HashMap()
            content.quotes?.let {
                if (it.isNotEmpty()) {
                    for (i in it) {
                        quotes[i.id.toString()] = QuoteModel(
                                i.createdTime,
                                i.ordering,
                                i.title,
                                i.sourceBook.toString(),
                                null,
                                null,
                                null,
                                QuotesLogic.DEFAULT_QUOTE_COLOR.toString()
                        )
                    }
                }
            }
            return quotes
        }


        /**
         * Makes one batched lookup for all read chapter ids. The result is observed on the main
         * thread, so the saves and the emission run there.
         */
        private fun mapUserReadChapterWithBookIdAndSaveInFirestore(emmiter: ObservableEmitter<Boolean>, readChaptersMap: HashMap<String, ChapterModel>, readChapters: List<ReadChaptersDTO>,
                                                                   user: FirebaseUser, userPrivateData: UserPrivateData, userData: UserPublicData) {
            val repository = BooksRepository()
            val chapterIds = readChapters.map { it.chapterId }
            repository.getBooksForChapters(chapterIds)
                    .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                    .subscribe({
                        // An empty lookup result still saves the documents, leaving chapters as
                        // the empty map built in restoreContent.
                        if (it.isNotEmpty()) {
                            for (i in readChapters) {
                                // A chapter is assigned to the first book whose chapters map has
                                // its id as a key, in the order the repository returned the books.
                                // Chapter 12 found in books "a" and then "b" maps to "a", and a
                                // chapter found in no book is left out.
                                val books = it.filter { book -> book.chapters.containsKey(i.chapterId.toString()) }.map { book -> book.bookId }.toMutableList()
                                if (books.isNotEmpty()) {
                                    readChaptersMap[i.chapterId.toString()] = ChapterModel(
                                            books.first(),
                                            i.firstVisitTimestamp,
                                            i.lastVisitTimestamp
                                    )
                                }
                            }
                            userPrivateData.chapters = readChaptersMap
                            createNewUserRestoredData(user, userPrivateData, userData)
                            emmiter.onNext(true)
                        } else {
                            createNewUserRestoredData(user, userPrivateData, userData)
                            emmiter.onNext(true)
                        }
                    },
                            {
                                createNewUserRestoredData(user, userPrivateData, userData)
                                emmiter.onNext(true)
                            })
        }
    }
}
