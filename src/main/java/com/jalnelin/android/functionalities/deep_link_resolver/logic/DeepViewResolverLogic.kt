/*
 * Routes an incoming link to the app screen it names. checkUriAndTryResolveDeepView turns the link
 * into a path and value pair, taken either from the URI's own segments or from a "$deeplink_path"
 * query parameter, and then picks a target based on whether the user is logged in. Book and habit
 * targets first look the record up through a repository on an IO thread and carry on on the main
 * thread. Every other resolved target is a MainUserActivity intent carrying one extra. A resolved
 * link is logged before its activity starts, and unmatched or failed links fall back to
 * AuthorizationActivity.
 */
package com.jalnelin.android.functionalities.deep_link_resolver.logic

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.net.UrlQuerySanitizer
import android.text.TextUtils
import com.jalnelin.android.firestore.BooksRepository
import com.jalnelin.android.firestore.HabitsRepository
import com.jalnelin.android.functionalities.authorization.AuthorizationActivity
import com.jalnelin.android.functionalities.deep_link_resolver.model.DeepViewModel
import com.jalnelin.android.functionalities.deep_link_resolver.ui.DeepLinkingResolverActivity
import com.jalnelin.android.functionalities.main_activity.ui.MainUserActivity
import com.jalnelin.android.logger.EventFactory
import com.jalnelin.android.logger.EventLogger
import com.jalnelin.android.utils.copyToClipboard
import com.jalnelin.android.utils.getFromClipBoard
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

/**
 * Each intent is started from the given activity, and every repository lookup is added to the
 * caller's CompositeDisposable, so disposing it also drops any lookup still running.
 */
class DeepViewResolverLogic(
    private val activity: DeepLinkingResolverActivity,
    private val disposable: CompositeDisposable
) {

    companion object {
        private const val MENTORIST_LINK_PATTERN: String = "mentorist://"
        private const val MENTORIST_SECOND_LINK_PATTERN: String = "mentorist.app"
        private const val MENTORIST_SCHEMA: String = "mentorist"
        private const val PATHS_BOOKS: String = "books"
        private const val PATHS_QUOTES: String = "quotes"
        private const val PATHS_ACTION: String = "action"
        private const val PATHS_IN_APP: String = "inapp"
        private const val PATHS_DAILY_FOCUS: String = "dailyfocus"
        private const val PATHS_RATE_US: String = "rateus"
        private const val PATHS_RESTORE_PURCHASES: String = "restorepurchases"
        private const val PATHS_PURCHASE_PLANS: String = "purchaseplans"
        private const val PATHS_ACTIVATE_TRIAL: String = "activatetrial"
        private const val PATHS_REFERRAL: String = "ref"
        private const val PATHS_TRIAL_EXPIRATION: String = "trialexpiration"

        /**
         * Starts the resolver activity with the clipboard text as the "EXTRA_LINK_FROM_CLIPBOARD"
         * extra, but only when the text matches one of the link patterns.
         */
        fun tryResolveReferralClipboardLink(context: Context) {
            val linkFromClipboard = context.getFromClipBoard()
            if (isMentoristLink(linkFromClipboard)) {
                val deepViewIntent = Intent(context, DeepLinkingResolverActivity::class.java)
                deepViewIntent.putExtra(
                    "EXTRA_LINK_FROM_CLIPBOARD",
                    linkFromClipboard
                )
                // The clipboard is emptied before the resolver starts, so a later call on the same
                // text finds no match and does not start it again.
                context.copyToClipboard("")
                context.startActivity(deepViewIntent)
            }
        }

        /**
         * This is a substring match anywhere in the text, not a prefix check. Null or empty input
         * returns false.
         */
        private fun isMentoristLink(link: String?): Boolean {
            return link?.isNotEmpty() == true &&
                    (link.contains(MENTORIST_LINK_PATTERN) || link.contains(MENTORIST_SECOND_LINK_PATTERN))
        }
    }

    /**
     * Assigned only in checkUriAndTryResolveDeepView and read later when the link is logged.
     * Reading it before that call throws UninitializedPropertyAccessException.
     */
    private lateinit var uri: Uri
    /**
     * NEW_TASK with CLEAR_TASK makes the started activity the only one in its task, so the
     * resolver is not left behind it.
     */
    private val defaultNewIntentFlags =
        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK

    fun checkUriAndTryResolveDeepView(uri: Uri, isUserLogged: Boolean) {
        this.uri = uri
        val uriString = uri.toString()
        val deepViewFromLink = this.getDeepViewFromLink(uri)
        // Both candidates are computed up front, even though at most one is used.
        val deepViewFromQuery = this.getDeepViewFromLinkParams(uriString)

        if (isUserLogged && deepViewFromLink != null) {
            this.resolveDeepLink(deepViewFromLink)
        } else if (isUserLogged && deepViewFromQuery != null) {
            this.resolveDeepLink(deepViewFromQuery)
        } else if (!isUserLogged && deepViewFromLink != null) {
            this.resolveDeepLinkForNotLoginUser(deepViewFromLink)
        } else {
            this.openApp()
        }
    }

    private fun getPathSegment(uri: Uri): MutableList<String> {
        val segments = mutableListOf<String>()
        val host = uri.host
        if (uri.scheme == MENTORIST_SCHEMA && host != null) {
            segments.add(host)
        }
        segments.addAll(uri.pathSegments)
        return segments
    }

    private fun getDeepViewFromLink(uri: Uri): DeepViewModel? {
        val segments: MutableList<String> = this.getPathSegment(uri)
        return this.getDeepViewFromSegmentedLink(segments)
    }

    private fun getDeepViewFromLinkParams(link: String): DeepViewModel? {
        val sanitizer = UrlQuerySanitizer()
        sanitizer.allowUnregisteredParamaters = true
        sanitizer.parseUrl(link)
        // associate keeps the last value when a parameter name repeats.
        val params = sanitizer.parameterList.associate { it.mParameter to it.mValue }
        // The backslash escapes Kotlin string templating, so the key looked up is the literal
        // "$deeplink_path".
        val deeplinkPath = params["\$deeplink_path"]
        return if (deeplinkPath?.isNotEmpty() == true) {
            segmentPathAndGetDeepView(deeplinkPath)
        } else {
            null
        }
    }

    private fun segmentPathAndGetDeepView(deeplinkPath: String): DeepViewModel? {
        // Empty pieces from leading, trailing or doubled slashes are dropped, so "/books/42/"
        // becomes ["books","42"].
        val segments = deeplinkPath.split("/").filter { it.isNotEmpty() }
        return getDeepViewFromSegmentedLink(segments)
    }

    /**
     * Only the first two segments are used and any later ones are ignored. A single segment gets
     * an empty value, and an empty list gives null.
     */
    private fun getDeepViewFromSegmentedLink(segmentedPath: List<String>): DeepViewModel? {
        if (segmentedPath.size > 1) {
            val type = segmentedPath[0]
            val value = segmentedPath[1]
            return DeepViewModel(type, value)
        } else if (segmentedPath.isNotEmpty()) {
            return DeepViewModel(segmentedPath.first(), "")
        }
        return null
    }

    private fun resolveDeepLink(deepViewModel: DeepViewModel) {
        val value = deepViewModel.value
        try {
            // newId keeps the value only when it is all digits, otherwise it is "". For
            // "books/atomic-habits", newId is "" and the slug stays in value.
            val newId = if (value.isNotEmpty() && TextUtils.isDigitsOnly(value)) {
                value
            } else ""
            // The path is compared case-sensitively with the constants. Each branch returns, so
            // the openApp call below runs only when no branch matched.
            when (deepViewModel.path) {
                PATHS_BOOKS -> {
                    this.openAppWithBookSlugOrId(newId, value)
                    return
                }
                PATHS_ACTION -> {
                    this.openAppWithHabitId(newId)
                    return
                }
                PATHS_IN_APP -> {
                    this.resolveDeepLinkForInappLink(value)
                    return
                }
                PATHS_QUOTES -> {
                    this.openAppWithQuotes()
                    return
                }
                PATHS_DAILY_FOCUS -> {
                    this.openAppWithDailyFocus()
                    return
                }
                PATHS_RATE_US -> {
                    this.openAppWithRateUs()
                    return
                }
                // Sent by the trial-expiry notification: the plans are shown.
                PATHS_TRIAL_EXPIRATION -> {
                    this.openAppForShowPurchasePlan()
                    return
                }
            }
            this.openApp()
        } catch (e: NumberFormatException) {
            EventLogger.logError(e)
            this.openApp()
        }
    }

    /**
     * value here is the second segment, as in "inapp/purchaseplans". Any value not listed falls
     * through to openApp.
     */
    private fun resolveDeepLinkForInappLink(value: String) {
        when (value) {
            PATHS_PURCHASE_PLANS -> {
                this.openAppForShowPurchasePlan()
                return
            }
            PATHS_ACTIVATE_TRIAL -> {
                this.openAppForActivateTrial()
                return
            }
            PATHS_RATE_US -> {
                this.openAppWithRateUs()
                return
            }
            PATHS_RESTORE_PURCHASES -> {
                this.openAppWithRestorePurchase()
                return
            }
        }
        this.openApp()
    }

    /**
     * For logged-out users only a referral link is logged. The resolver activity is finished and
     * the authorization screen is opened. Every other path opens that screen without logging.
     */
    private fun resolveDeepLinkForNotLoginUser(deepViewModel: DeepViewModel) {
        when (deepViewModel.path) {
            PATHS_REFERRAL -> {
                logResolvedLink(activity, activity.uuid, uri.toString())
                activity.finish()
                this.openApp()
            }
            else -> {
                this.openApp()
            }
        }
    }

    /**
     * The slug lookup runs first, on an IO thread, with the result delivered on the main thread. A
     * found book opens by its stored bookId. A null result or an error retries with the numeric
     * id, which is "" when the value was not all digits.
     */
    private fun openAppWithBookSlugOrId(id: String, idOrSlug: String) {
        disposable.add(
            BooksRepository()
                .getBookForSlug(idOrSlug)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { book ->
                        if (book != null) {
                            this.openAppForBook(book.bookId)
                        } else {
                            this.openAppWithBookId(id)
                        }
                    },
                    {
                        this.openAppWithBookId(id)
                    }
                )
        )
    }

    /**
     * A null book or a failed lookup opens the default screen. Errors are logged by message only.
     */
    private fun openAppWithBookId(bookId: String) {
        disposable.add(
            BooksRepository()
                .getBook(bookId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { book ->
                        if (book != null) {
                            this.openAppForBook(book.bookId)
                        } else {
                            this.openApp()
                        }
                    },
                    { throwable ->
                        EventLogger.logErrorMessage(throwable.message)
                        this.openApp()
                    }
                )
        )
    }

    /**
     * A found habit opens with the requested id rather than an id read from the record.
     */
    private fun openAppWithHabitId(habitId: String) {
        disposable.add(
            HabitsRepository()
                .getHabitAllData(habitId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { habit ->
                        if (habit != null) {
                            this.openAppForHabit(habitId)
                        } else {
                            this.openApp()
                        }
                    },
                    { throwable ->
                        EventLogger.logErrorMessage(throwable.message)
                        this.openApp()
                    }
                )
        )
    }

    private fun openAppForBook(bookId: String) {
        this.openAppForIntentWithLogLink(this.createBookOpenIntent(bookId))
    }

    private fun openAppForHabit(habitId: String) {
        this.openAppForIntentWithLogLink(this.createHabitOpenIntent(habitId))
    }

    private fun openAppForActivateTrial() {
        this.openAppForIntentWithLogLink(this.createActivateTrialIntent())
    }

    private fun openAppForShowPurchasePlan() {
        this.openAppForIntentWithLogLink(this.createShowPlansIntent())
    }

    private fun openAppWithRateUs() {
        this.openAppForIntentWithLogLink(this.createRateUsIntent())
    }

    private fun openAppWithRestorePurchase() {
        this.openAppForIntentWithLogLink(this.restorePurchasesIntent())
    }

    private fun openAppWithQuotes() {
        this.openAppForIntentWithLogLink(this.createOpenQuotesIntent())
    }

    private fun openAppWithDailyFocus() {
        this.openAppForIntentWithLogLink(this.createOpenDailyFocusIntent())
    }

    /**
     * This is the fallback for every unresolved or failed case. It starts AuthorizationActivity,
     * not MainUserActivity, and logs nothing.
     */
    fun openApp() {
        activity.startActivity(this.createDefaultCannotResolveDeepLinkIntent())
    }

    private fun createDefaultCannotResolveDeepLinkIntent(): Intent {
        return Intent(activity, AuthorizationActivity::class.java).addFlags(defaultNewIntentFlags)
    }

    /**
     * Base intent for every resolved target. Each create method below adds one extra naming the
     * screen MainUserActivity should show.
     */
    private fun defaultIntent(): Intent {
        return Intent(activity, MainUserActivity::class.java).addFlags(defaultNewIntentFlags)
    }

    /**
     * Logging happens before the activity starts and reads the uri stored by
     * checkUriAndTryResolveDeepView.
     */
    private fun openAppForIntentWithLogLink(intent: Intent) {
        logResolvedLink(activity, activity.uuid, uri.toString())
        activity.startActivity(intent)
    }

    private fun createBookOpenIntent(bookId: String): Intent {
        return defaultIntent().putExtra("extra.show.book.id", bookId)
    }

    private fun createHabitOpenIntent(habitId: String): Intent {
        return defaultIntent().putExtra("extra.show.habit.id", habitId)
    }

    private fun createOpenDailyFocusIntent(): Intent {
        return defaultIntent().putExtra("extra.open.habittracker", true)
    }

    private fun createOpenQuotesIntent(): Intent {
        return defaultIntent().putExtra("extra.open.quotes", true)
    }

    private fun createRateUsIntent(): Intent {
        return defaultIntent().putExtra("extra.open.rate_us", true)
    }

    private fun restorePurchasesIntent(): Intent {
        return defaultIntent().putExtra("extra.open.restor_purhcases", true)
    }

    private fun createShowPlansIntent(): Intent {
        return defaultIntent().putExtra("extra.open.show_plans", true)
    }

    private fun createActivateTrialIntent(): Intent {
        return defaultIntent().putExtra("extra.open.activate_trial", true)
    }

    /**
     * A link with no query parameters is not logged, because an empty attribute map skips the
     * event.
     */
    private fun logResolvedLink(context: Context, uuid: String?, link: String?) {
        link?.let {
            val attr = getParametersFromLink(it)
            if (attr.isNotEmpty()) {
                EventFactory.createEventLogger(context).logDeepViewLink(attr, it, uuid)
            }
        }
    }

    /**
     * Parameters are parsed from the full link text, and a duplicate name keeps its last value.
     */
    private fun getParametersFromLink(link: String): HashMap<String, Any> {
        val sanitizer = UrlQuerySanitizer()
        sanitizer.allowUnregisteredParamaters = true
        sanitizer.parseUrl(link)
        val params = sanitizer.parameterList.associate { it.mParameter to it.mValue }
        return HashMap(params)
    }
}
