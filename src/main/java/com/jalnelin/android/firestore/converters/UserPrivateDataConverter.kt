/*
 * Converts a user's private data between the UserPrivateData model and the loosely typed maps
 * stored in Firestore, in both directions. uploadUserPrivateDataToMap fills a caller-supplied map
 * from the model and adds device and attribution fields. createNewPrivateUserData builds the
 * starting map for a new user. convertMapToUserPrivate reads each section through a private
 * reader, then repairs the built model: quote colors, daily activity, creation time and the tester
 * flag. Some repair steps save the model through UserPrivateRepository on their own, and the
 * caller may save again afterwards, so a single read can trigger several writes.
 */
package com.jalnelin.android.firestore.converters

import android.content.Context
import com.appsflyer.AppsFlyerLib
import com.jalnelin.android.application.JalneLinApplication
import com.jalnelin.android.firestore.tryToLong
import com.jalnelin.android.firestore.tryToString
import com.jalnelin.android.firestore.UserPrivateRepository
import com.jalnelin.android.firestore.models.OnboardingStatus
import com.jalnelin.android.firestore.models.UserPrivateData
import com.jalnelin.android.firestore.models.user_data.AudiobookModel
import com.jalnelin.android.firestore.models.user_data.BookModel
import com.jalnelin.android.firestore.models.user_data.ChapterModel
import com.jalnelin.android.firestore.models.user_data.Evaluation
import com.jalnelin.android.firestore.models.user_data.EvaluationAnswer
import com.jalnelin.android.firestore.models.user_data.HabitModel
import com.jalnelin.android.firestore.models.user_data.QuoteModel
import com.jalnelin.android.firestore.utils.UserFirestoreUtils
import com.jalnelin.android.functionalities.authorization.DeviceUuidFactory
import com.jalnelin.android.functionalities.quotes.QuoteColor
import com.jalnelin.android.logger.EventFactory
import com.jalnelin.android.model.time.Time
import com.jalnelin.android.utils.DailyActivityUtils
import com.jalnelin.android.utils.MainUtils

object UserPrivateDataConverter {

    /**
     * setUserIsTester promotes a user to tester when the stored email ends with this suffix and
     * the stored flag is false.
     */
    const val EMAIL_TESTER_SUFFIX = "@aa.aa"

    /**
     * Writes into the given map in place and only touches the keys set here, so any other keys
     * already in the map survive. newName and newEmail are not read here; they are only passed on
     * to addSpecificAndroidDataForUser together with the model's uuid.
     */
    fun uploadUserPrivateDataToMap(
        userPrivateDataMap: MutableMap<String, Any?>,
        userPrivateData: UserPrivateData,
        newName: String?,
        newEmail: String?
    ) {
        val context = JalneLinApplication.getAppContext()

        val books = HashMap<String, Map<String, Any?>>()
        userPrivateData.books.forEach {
            books[it.key] = mapOf(
                "isFavorite" to it.value.isFavorite,
                "addedToFavoritesAt" to it.value.addedToFavoritesAt,
                "unlockedAt" to it.value.unlockedAt,
                "audiobook" to it.value.audiobook
            )
        }
        // Each book is written with only these four fields.
        userPrivateDataMap["books"] = books
        userPrivateDataMap["createdAtTimestamp"] = userPrivateData.createdAtTimestamp
        userPrivateDataMap["habits"] = userPrivateData.habits
        userPrivateDataMap["chapters"] = userPrivateData.chapters
        userPrivateDataMap["quotes"] = userPrivateData.quotes
        userPrivateDataMap["dailyActivity"] =
            DailyActivityUtils.provideCorrectDailyActivities(userPrivateData.dailyActivity)
        userPrivateDataMap["chosenCategories"] = userPrivateData.chosenCategories
        userPrivateDataMap["futureBooksVoted"] = userPrivateData.futureBooksVoted
        userPrivateDataMap["uuid"] = userPrivateData.uuid
        userPrivateDataMap["isTester"] = userPrivateData.isTester
        // The attribution id is read from the AppsFlyer SDK for this context on every upload, not
        // taken from the model; toString() turns a null UID into the text "null".
        userPrivateDataMap["appsFlyerId"] =
            AppsFlyerLib.getInstance().getAppsFlyerUID(context).toString()
        userPrivateDataMap["onboardingStatus"] = userPrivateData.onboardingStatus

        // Runs after the model fields are copied, so any key it sets replaces the value written
        // above.
        UserFirestoreUtils.addSpecificAndroidDataForUser(
            context,
            userPrivateDataMap,
            newName,
            newEmail,
            userPrivateData.uuid
        )

        // Only set when absent, so a version already present in the map is kept across later
        // uploads rather than replaced by the current one.
        if (!userPrivateDataMap.containsKey("startingAppVersion")) {
            userPrivateDataMap["startingAppVersion"] =
                MainUtils.getAppVersionInFirestoreFormat(context)
        }
    }

    /**
     * Builds the first document for a new user with every time in Unix seconds. For example,
     * 1_700_000_123_456 ms gives dailyActivity [1700000123] by integer division and
     * createdAtTimestamp 1700000123.456 as a Double. No email is passed, and firstName is handed
     * on as the name.
     */
    fun createNewPrivateUserData(firstName: String?): HashMap<String, Any?> {
        val context = JalneLinApplication.getAppContext()
        val userPrivateDataMap: HashMap<String, Any?> = HashMap()

        // The same device uuid is stored under "uuid" and passed to addSpecificAndroidDataForUser,
        // so both places agree.
        val uuid = DeviceUuidFactory(context).getDeviceUuid().toString()

        userPrivateDataMap["dailyActivity"] = listOf(System.currentTimeMillis() / 1000L)
        userPrivateDataMap["uuid"] = uuid
        userPrivateDataMap["isTester"] = false
        userPrivateDataMap["appsFlyerId"] =
            AppsFlyerLib.getInstance().getAppsFlyerUID(context).toString()
        userPrivateDataMap["startingAppVersion"] = MainUtils.getAppVersionInFirestoreFormat(context)
        userPrivateDataMap["createdAtTimestamp"] = System.currentTimeMillis().toDouble() / 1_000
        userPrivateDataMap["userData"] = HashMap<String, Any?>()
        UserFirestoreUtils.addSpecificAndroidDataForUser(
            context,
            userPrivateDataMap,
            firstName,
            null,
            uuid
        )

        return userPrivateDataMap
    }

    /**
     * Builds the model from a stored map. It starts with createdAtTimestamp 0.0, an empty
     * dailyActivity list and isTester false, and the set* helpers below fill those in. The uuid
     * always comes from the device, not the map. A missing invitationKey becomes the text "null"
     * through toString().
     */
    fun convertMapToUserPrivate(userPrivateDataMap: Map<String, Any?>): UserPrivateData {
        val context = JalneLinApplication.getAppContext()
        val books = getUserBooksFromMap(userPrivateDataMap)
        val habits = getUserHabitsFromMap(userPrivateDataMap)
        val chapters = getUserChaptersFromMap(userPrivateDataMap)
        val quotes = getUserQuotesFromMap(userPrivateDataMap)
        val chosenCategories = getUserChosenCategories(userPrivateDataMap)
        val uuid = DeviceUuidFactory(context).getDeviceUuid().toString()
        val email: String = getUserEmail(userPrivateDataMap)
        val futureBooksVoted = getFutureBooksVoted(userPrivateDataMap)
        // Tracks only the quote-color repair; the other repairs report through their own flags or
        // save directly.
        var shouldSave = false

        val user = UserPrivateData(
            createdAtTimestamp = 0.0,
            books = books,
            chapters = chapters,
            habits = habits,
            quotes = quotes,
            invitationKey = userPrivateDataMap["invitationKey"].toString(),
            dailyActivity = emptyList(),
            chosenCategories = chosenCategories,
            uuid = uuid,
            isTester = false,
            email = email,
            futureBooksVoted = futureBooksVoted,
            onboardingStatus = getOnboardingStatus(userPrivateDataMap, chosenCategories.size >= 3)
        )

        // Quotes saved without a color get the default one and are written back
        for (quote in quotes) {
            if (quote.value.color == null) {
                quote.value.color = QuoteColor.Yellow.toString()
                shouldSave = true
            }
        }

        // Order matters here. setUserIsTester reads user.email, which the constructor already set.
        // setCreatedAtTimestampForUser falls back to the earliest daily activity, so it must run
        // after setUserDailyActivitiesForUser; otherwise the list would still be empty and the
        // fallback would become the current time.
        val isTesterChanged = setUserIsTester(context, uuid, userPrivateDataMap, user)
        setUserDailyActivitiesForUser(userPrivateDataMap, user)
        setCreatedAtTimestampForUser(userPrivateDataMap, user)

        // True only when the map has a uuid key and it differs from this device's uuid. A stored
        // null compares as "null" and also counts as changed, while a missing key does not.
        val isUserIdChanged = userPrivateDataMap.containsKey("uuid")
                && userPrivateDataMap["uuid"].toString() != uuid

        // This save may come on top of saves already made inside setUserDailyActivitiesForUser or
        // setCreatedAtTimestampForUser.
        if (shouldSave || isUserIdChanged || isTesterChanged) {
            UserPrivateRepository.saveUserPrivateData(user)
        }

        return user
    }

    private fun setCreatedAtTimestampForUser(
        userPrivateDataMap: Map<String, Any?>,
        user: UserPrivateData
    ) {
        // The value is parsed through its string form, so a Long, a Double or a numeric string all
        // work. For example, 1700000123 becomes 1700000123.0. A value that does not parse throws
        // and takes the same fallback as a missing one.
        try {
            if (userPrivateDataMap.containsKey("createdAtTimestamp")
                && userPrivateDataMap["createdAtTimestamp"] != null
            ) {
                user.createdAtTimestamp =
                    userPrivateDataMap["createdAtTimestamp"].toString().toDouble()
            } else {
                // Falls back to the earliest recorded activity and saves at once, so the next read
                // finds a stored value.
                user.createdAtTimestamp = user.dailyActivity.getFirstUserDailyActivities()
                UserPrivateRepository.saveUserPrivateData(user)
            }
        } catch (e: Exception) {
            user.createdAtTimestamp = user.dailyActivity.getFirstUserDailyActivities()
            UserPrivateRepository.saveUserPrivateData(user)
        }
    }

    /**
     * Returns the smallest entry as a Double, in seconds. For example, [1700000500, 1700000100]
     * gives 1700000100.0, and an empty list gives the current Unix seconds.
     */
    private fun List<Long>.getFirstUserDailyActivities(): Double {
        return if (this.isNotEmpty()) {
            this.min().toDouble()
        } else (System.currentTimeMillis() / 1000L).toDouble()
    }

    /**
     * Expects "books" to be a map of book id to field map and returns an empty map when the key is
     * absent. A missing or null isFavorite becomes false. The two timestamps are parsed from their
     * string form with tryToLong and are null when absent.
     */
    private fun getUserBooksFromMap(userPrivateDataMap: Map<String, Any?>): HashMap<String, BookModel> {
        val books = HashMap<String, BookModel>()
        if (userPrivateDataMap.containsKey("books")) {
            val userBooksMap =
                userPrivateDataMap["books"] as HashMap<String, HashMap<String, Any?>>
            userBooksMap.forEach { (key, book) ->
                val audiobook = getAudiobookFromBookMap(book)
                books[key] =
                    BookModel(
                        isFavorite = if (book["isFavorite"] != null) {
                            book["isFavorite"] as Boolean
                        } else false,
                        addedToFavoritesAt = if (book.containsKey("addedToFavoritesAt")
                            && book["addedToFavoritesAt"] != null
                        )
                            (book["addedToFavoritesAt"].toString()).tryToLong()
                        else null,
                        unlockedAt = if (book["unlockedAt"] != null)
                            book["unlockedAt"].toString().tryToLong()
                        else null,
                        audiobook = audiobook
                    )
            }
        }
        return books
    }

    private fun getAudiobookFromBookMap(book: java.util.HashMap<String, Any?>): AudiobookModel? {
        val audiobook = if (book.containsKey("audiobook")
            && book["audiobook"] != null
        ) {
            val audiobookMap = book["audiobook"] as HashMap<String, Any?>
            val progress =
                if (audiobookMap.containsKey("progress") && audiobookMap["progress"] != null) {
                    // Firestore numbers may arrive as Long or Double, so both are accepted. A
                    // stored 1 becomes 1.0, and any other type becomes 0.0.
                    when (val progressValue = audiobookMap["progress"]) {
                        is Long ->
                            progressValue.toDouble()
                        is Double -> progressValue
                        else -> 0.0
                    }
                } else 0.0
            // A missing startedAt or lastPlayedAt defaults to the current Unix seconds at read
            // time.
            val startedAt =
                if (audiobookMap.containsKey("startedAt") && audiobookMap["startedAt"] != null)
                    audiobookMap["startedAt"].toString().tryToLong()
                else System.currentTimeMillis() / 1000L
            val lastPlayedAt = if (audiobookMap.containsKey("lastPlayedAt")
                && audiobookMap["lastPlayedAt"] != null
            )
                audiobookMap["lastPlayedAt"].toString().tryToLong()
            else System.currentTimeMillis() / 1000L
            AudiobookModel(
                progress = progress,
                startedAt = startedAt,
                lastPlayedAt = lastPlayedAt
            )
        } else null
        return audiobook
    }

    /**
     * Returns an empty map when "habits" is absent. A present order must already be a Long. Visit
     * times are parsed from their string form, so a missing key hands "null" to tryToLong.
     * compressedEvaluations is always left null by this reader.
     */
    private fun getUserHabitsFromMap(userPrivateDataMap: Map<String, Any?>): HashMap<String, HabitModel> {
        val habits = HashMap<String, HabitModel>()
        if (userPrivateDataMap.containsKey("habits")) {
            val userHabitsMap =
                userPrivateDataMap["habits"] as HashMap<String, HashMap<String, Any?>>
            userHabitsMap.forEach { (key, habit) ->
                val initEvaluation = getInitEvaluationFromHabitMap(habit)
                val evaluation = getEvaluationFromHabitMap(habit)
                habits[key] =
                    HabitModel(
                        order = if (habit["order"] == null) null else habit["order"] as Long,
                        firstVisit = habit["firstVisit"].toString().tryToLong(),
                        lastVisit = habit["lastVisit"].toString().tryToLong(),
                        initEvaluation = initEvaluation,
                        evaluations = evaluation,
                        compressedEvaluations = null
                    )
            }
        }
        return habits
    }

    /**
     * When initEvaluation is present, its "answers" entry is cast to a map of answer id to a map
     * holding "answer" text and a "rating" number. Absent or null initEvaluation gives null.
     */
    private fun getInitEvaluationFromHabitMap(habit: java.util.HashMap<String, Any?>): Evaluation? {
        val initEvaluation = if (habit.containsKey("initEvaluation")
            && habit["initEvaluation"] != null
        ) {
            val evaluationMap = habit["initEvaluation"] as HashMap<String, Any?>
            val answers = HashMap<String, EvaluationAnswer>()
            val userAnswersMap =
                evaluationMap["answers"] as HashMap<String, Any?>
            userAnswersMap.forEach { (key, answer) ->
                answer as HashMap<String, Any?>
                answers[key] = EvaluationAnswer(
                    answer = answer["answer"].toString(),
                    rating = answer["rating"].toString().tryToLong()
                )
            }
            Evaluation(
                createdAt = evaluationMap["createdAt"].toString().tryToLong(),
                answers = answers
            )
        } else null
        return initEvaluation
    }

    /**
     * Unlike the top-level readers, this returns null rather than an empty map when "evaluations"
     * is absent or null. Each entry has the same shape as initEvaluation: a createdAt and a map of
     * answers.
     */
    private fun getEvaluationFromHabitMap(habit: java.util.HashMap<String, Any?>): HashMap<String, Evaluation>? {
        val evaluations = if (habit.containsKey("evaluations")
            && habit["evaluations"] != null
        ) {
            val evaluations = HashMap<String, Evaluation>()
            val habitEvaluationsMap =
                habit["evaluations"] as HashMap<String, HashMap<String, Any?>>
            habitEvaluationsMap.forEach { (key, evaluation) ->
                val answers = HashMap<String, EvaluationAnswer>()
                val userAnswersMap =
                    evaluation["answers"] as HashMap<String, Any?>

                userAnswersMap.forEach { (answerKey, answer) ->
                    answer as HashMap<String, Any?>
                    answers[answerKey] = EvaluationAnswer(
                        answer = answer["answer"].toString(),
                        rating = answer["rating"].toString().tryToLong()
                    )
                }

                evaluations[key] =
                    Evaluation(
                        createdAt = evaluation["createdAt"].toString().tryToLong(),
                        answers = answers
                    )
            }
            evaluations
        } else null
        return evaluations
    }

    private fun getUserChaptersFromMap(userPrivateDataMap: Map<String, Any?>): HashMap<String, ChapterModel> {
        val chapters = HashMap<String, ChapterModel>()
        if (userPrivateDataMap.containsKey("chapters")) {
            val userChaptersMap =
                userPrivateDataMap["chapters"] as HashMap<String, HashMap<String, Any?>>
            userChaptersMap.forEach { (key, chapter) ->
                chapters[key] =
                    ChapterModel(
                        bookId = chapter["bookId"].toString(),
                        firstVisit = chapter["firstVisit"].toString().tryToLong(),
                        lastVisit = chapter["lastVisit"].toString().tryToLong()
                    )
            }
        }
        return chapters
    }

    /**
     * A quote without a bookId gets "-1". The other optional strings stay null, and a null color
     * is later set to Yellow by convertMapToUserPrivate.
     */
    private fun getUserQuotesFromMap(userPrivateDataMap: Map<String, Any?>): HashMap<String, QuoteModel> {
        val quotes = HashMap<String, QuoteModel>()
        if (userPrivateDataMap.containsKey("quotes")) {
            val userQuotesMap =
                userPrivateDataMap["quotes"] as HashMap<String, HashMap<String, Any>>
            userQuotesMap.forEach { (key, quote) ->
                quotes[key] =
                    QuoteModel(
                        createdAt = quote["createdAt"].toString().tryToLong(),
                        order = quote["order"].toString().tryToLong(),
                        content = quote["content"].toString(),
                        bookId = quote["bookId"].tryToString() ?: "-1",
                        habitId = quote["habitId"].tryToString(),
                        chapterId = quote["chapterId"].tryToString(),
                        note = quote["note"].tryToString(),
                        color = quote["color"].tryToString()
                    )
            }
        }
        return quotes
    }

    /**
     * The stored list is copied into a new mutable list; a missing key gives an empty list.
     */
    private fun getUserChosenCategories(userPrivateDataMap: Map<String, Any?>): List<String> {
        var chosenCategories: List<String> = ArrayList()
        if (userPrivateDataMap.containsKey("chosenCategories")) {
            chosenCategories =
                (userPrivateDataMap["chosenCategories"] as ArrayList<String>).toMutableList()
        }
        return chosenCategories
    }

    /**
     * A missing key and a stored null both give an empty string, so the email never reaches the
     * tester suffix check as null.
     */
    private fun getUserEmail(userPrivateDataMap: Map<String, Any?>): String {
        return if (userPrivateDataMap.containsKey("email")) {
            userPrivateDataMap["email"] as String? ?: ""
        } else ""
    }

    private fun getFutureBooksVoted(userPrivateDataMap: Map<String, Any?>): List<String> {
        val futureBooksVoted: List<String>
        if (userPrivateDataMap.containsKey("futureBooksVoted")) {
            futureBooksVoted =
                (userPrivateDataMap["futureBooksVoted"] as ArrayList<String>).toMutableList()
        } else {
            futureBooksVoted = ArrayList()
        }
        return futureBooksVoted
    }

    /**
     * A stored non-null status always wins. With no status key, userSelectedCategories picks Done
     * or InProgress; the caller passes true from three chosen categories up, so 2 gives InProgress
     * and 3 gives Done. A key stored as null gives InProgress.
     */
    private fun getOnboardingStatus(
        userPrivateDataMap: Map<String, Any?>,
        userSelectedCategories: Boolean
    ): String {
        return if (userSelectedCategories && !userPrivateDataMap.containsKey("onboardingStatus")) {
            OnboardingStatus.Done.toString()
        } else if (userPrivateDataMap.containsKey("onboardingStatus")) {
            if (userPrivateDataMap["onboardingStatus"] != null) {
                userPrivateDataMap["onboardingStatus"] as String
            } else {
                OnboardingStatus.InProgress.toString()
            }
        } else {
            OnboardingStatus.InProgress.toString()
        }
    }

    /**
     * Entries are parsed from their string form into Unix seconds. An empty or missing list is
     * replaced with one entry for now and saved. Otherwise the stored list is kept and today's
     * entry is appended only when none exists yet.
     */
    private fun setUserDailyActivitiesForUser(
        userPrivateDataMap: Map<String, Any?>,
        user: UserPrivateData
    ) {
        val dailyActivityFromMap: MutableList<Long>? =
            if (userPrivateDataMap.containsKey("dailyActivity") &&
                userPrivateDataMap["dailyActivity"] != null
            ) {
                (userPrivateDataMap["dailyActivity"] as ArrayList<Any>)
                    .map {
                        it.toString().tryToLong()
                    }.toMutableList()
            } else null

        if (dailyActivityFromMap.isNullOrEmpty()) {
            val dailyArray: MutableList<Long> = ArrayList()
            dailyArray.add(System.currentTimeMillis() / 1000L)
            user.dailyActivity = dailyArray
            UserPrivateRepository.saveUserPrivateData(user)
        } else {
            user.dailyActivity = dailyActivityFromMap

            // Set when an activity from today is already recorded
            var shouldAddNewItem = false
            dailyActivityFromMap.forEach {
                // Stored entries are seconds, so they are multiplied by 1000 before the day check.
                // For example, 1700000123 becomes 1700000123000.
                if (Time.isToday(it.times(1_000))) {
                    shouldAddNewItem = true
                }
            }

            // At most one entry is appended per call, and only then is the user saved.
            if (!shouldAddNewItem) {
                dailyActivityFromMap.add(System.currentTimeMillis() / 1000L)
                user.dailyActivity = dailyActivityFromMap
                UserPrivateRepository.saveUserPrivateData(user)
            }
        }
    }

    /**
     * Does nothing when the map has no "isTester" key, leaving the constructor's false. Otherwise
     * it copies the stored flag and only ever promotes: a false flag with a tester-suffix email
     * becomes true and is logged. It returns true only for that promotion, so the caller knows to
     * save.
     */
    private fun setUserIsTester(
        context: Context,
        uuid: String,
        userPrivateDataMap: Map<String, Any?>,
        user: UserPrivateData
    ): Boolean {
        var isTesterChanged = false
        if (userPrivateDataMap.containsKey("isTester")) {
            user.isTester = userPrivateDataMap["isTester"] as Boolean

            if (!user.isTester && user.email.endsWith(EMAIL_TESTER_SUFFIX)) {
                val eventLogger = EventFactory.createEventLogger(context)
                eventLogger.logMarkUserAsTester(uuid)
                user.isTester = true
                isTesterChanged = true
            }
        }
        return isTesterChanged
    }
}
