/*
 * Turns incoming broadcasts into posted or cancelled status-bar notifications, choosing the work
 * by the intent action. onReceive copies the habit id and push tag extras into instance fields,
 * and every later helper reads them to derive the channel, tag, notification id and PendingIntent
 * request code. So those fields must be set before any send or remove helper runs. Daily and
 * evaluation sends chain asynchronous steps: a Room lookup of the habit's notification setting, a
 * habit fetch, a book lookup and a Glide cover load, ending in a callback that builds and posts
 * the notification. Quote and trial-expiration sends skip those steps and post on their own
 * channels under fixed tags and ids.
 */
package com.jalnelin.android.application

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.media.RingtoneManager
import android.net.Uri
import android.os.Build
import android.os.PowerManager

import androidx.core.app.NotificationCompat
import androidx.core.app.TaskStackBuilder
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.firebase.auth.FirebaseAuth
import com.jalnelin.android.R
import com.jalnelin.android.database.entity.Notification
import com.jalnelin.android.database.operations.NotificationOperations
import com.jalnelin.android.database.operations.RoomDAOFactory
import com.jalnelin.android.firestore.BooksRepository
import com.jalnelin.android.firestore.HabitsRepository
import com.jalnelin.android.firestore.UserPrivateRepository
import com.jalnelin.android.firestore.models.Habit
import com.jalnelin.android.firestore.tryToLong
import com.jalnelin.android.functionalities.authorization.DeviceUuidFactory
import com.jalnelin.android.functionalities.deep_link_resolver.ui.DeepLinkingResolverActivity
import com.jalnelin.android.logger.EventFactory
import com.jalnelin.android.logger.EventLogger
import com.jalnelin.android.model.action.Action
import com.jalnelin.android.repository.RepositoryFactory

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.util.ArrayList
import java.util.Random

class NotificationEventsReceiver : BroadcastReceiver() {

    /**
     * Optional tag from EXTRA_PUSH_TAG; when it is null, getTag builds one from habitId instead.
     */
    private var tag: String? = null
    /**
     * Empty when the intent carries no habit id; getChannelId, getTag, getNotificationId and the
     * content intent's request code all branch on or use this value.
     */
    private var habitId: String = ""

    companion object {

        // Notification channel ID
        private const val CHANNEL_ID = "hc_notification_channel"
        /**
         * getChannelId picks this channel when habitId is non-empty and CHANNEL_ID otherwise;
         * evaluation notifications go through the same choice.
         */
        private const val CHANNEL_ID_FOR_HABIT_PUSH = "hc_notification_channel_for_habits"
        private const val CHANNEL_ID_FOR_QUOTE = "hc_notification_channel_for_quote"
        private const val CHANNEL_ID_FOR_TRIAL_EXPIRATION = "hc_notification_channel_for_trial_expiration"

        /**
         * A notification can only be cancelled with the same tag and id pair it was posted with,
         * so the send and remove paths must derive both the same way.
         */
        private const val DAILY_NOTIFICATION_TAG = "daily.notif.tag"
        private const val QUOTE_NOTIFICATION_TAG = "quote.notif.tag"
        private const val TRIAL_EXPIRATION_NOTIFICATION_TAG = "trial_expiration.notif.tag"

        /**
         * Base id for habit notifications; getNotificationId adds the habit number to it.
         */
        private const val DAILY_NOTIFICATION_ID = 101
        /**
         * Fixed request codes keep the quote and trial PendingIntents apart from each other;
         * createNotification uses a per-habit request code instead.
         */
        private const val QUOTES_REQUEST_CODE = 10000002
        private const val EXPIRATION_TRIAL_REQUEST_CODE = 10000001
        const val QUOTE_NOTIFICATION_ID = 20000
        const val TRIAL_EXPIRATION_NOTIFICATION_ID = 30000

        /**
         * Intent extras read in onReceive; the broadcast sender must set them for per-habit tags
         * and ids to be used.
         */
        const val EXTRA_HABIT_ID = "extra.habit.id"
        const val EXTRA_PUSH_TAG = "extra.push.tag"

    }

    /**
     * A partial wake lock keeps the CPU running while the lookups and the image load finish after
     * onReceive returns; it is released by itself after one minute.
     */
    override fun onReceive(context: Context, intent: Intent) {
        val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
        val wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,"sampleapp:/wake_up");
        wakeLock.acquire(60 * 1000L);

        // Stored before dispatch because the helpers read these fields later, some of them from
        // asynchronous callbacks.
        habitId = intent.getStringExtra(EXTRA_HABIT_ID) ?: ""
        tag = intent.getStringExtra(EXTRA_PUSH_TAG)

        // An action not listed here leaves the receiver doing nothing beyond taking the wake lock.
        when(intent.action) {
            Action.SEND_DAILY_FOCUS_NOTIFICATION.toString() -> {
                // Daily and evaluation sends get the application context because it is held
                // through the Rx chains and the Glide load after onReceive returns.
                sendDailyNotification(context.applicationContext)
            }
            Action.REMOVE_DAILY_FOCUS_NOTIFICATION.toString() -> {
                removeExplorationNotification(context.applicationContext)
            }
            Action.QUOTES_NOTIFICATION.toString() -> {
                sendQuotesNotification(context)
            }
            Action.REMOVE_QUOTES_NOTIFICATION.toString() -> {
                removeQuoteNotification(context)
            }
            Action.TRIAL_EXPIRATION.toString() -> {
                sendTrialExpirationNotification(context)
            }
            Action.EVALUATION_NOTIFICATION.toString() -> {
                sendEvaluationNotification(context.applicationContext)
            }
            Action.REMOVE_EVALUATION_NOTIFICATION.toString() -> {
                removeEvaluationReminderNotification(context)
            }
        }
    }

    private fun sendDailyNotification(context: Context) {
        // Looks up the stored daily-focus setting for this habit on the io scheduler.
        val maybe = RoomDAOFactory.getNotificationOperations(RepositoryFactory.getNotificationDAO(context)).getNotificationDAO().getNotification(NotificationOperations.DAILY_FOCUS_NOTIFICATION, tryToLong(habitId))
            .subscribeOn(Schedulers.io())
            .defaultIfEmpty(Notification(-1, 1,1,1,-1,-1,false))
            .observeOn(AndroidSchedulers.mainThread())

        // defaultIfEmpty makes a missing row arrive as a placeholder Notification, so this lambda
        // runs either way. The push flag and the objectId of -1 check then decide whether anything
        // is sent.
        maybe.subscribe { notification ->
            if (notification != null && notification.pushIsOn && notification.objectId != -1L) {
                // Only reached when push is on for a real row; the habit's title becomes the
                // notification text.
                HabitsRepository().getHabitAllData(habitId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ habit ->
                        getBookCoverAndSandNotification(context, habit) { c: Context, text, bitmap ->
                            sendDailyNotification(c, text, bitmap)
                        }
                    }, {
                        // A failed habit fetch is logged and no notification is posted.
                        EventLogger.logErrorMessage(it.message)
                    })
            }
        }
    }

    private fun sendEvaluationNotification(context: Context) {
        // Same chain as the daily path, but with the evaluation-reminder setting, ending in the
        // evaluation overload.
        val maybe = RoomDAOFactory.getNotificationOperations(RepositoryFactory.getNotificationDAO(context)).getNotificationDAO().getNotification(NotificationOperations.EVALUATION_REMINDER_NOTIFICATION, tryToLong(habitId))
            .subscribeOn(Schedulers.io())
            .defaultIfEmpty(Notification(-1, 1,1,1,-1,-1,false))
            .observeOn(AndroidSchedulers.mainThread())

        maybe.subscribe { notification ->
            if (notification != null && notification.pushIsOn && notification.objectId != -1L) {
                HabitsRepository().getHabitAllData(habitId)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe({ habit ->
                        getBookCoverAndSandNotification(context, habit) { c: Context, text, bitmap ->
                            sendEvaluationNotification(c, text, bitmap)
                        }
                    }, {
                        EventLogger.logErrorMessage(it.message)
                    })
            }
        }
    }

    /**
     * The notification is sent from onResourceReady, after the cover has loaded. With no matching
     * book, when the book query fails, or when the cover fails to load, it is sent without a large icon.
     */
    fun getBookCoverAndSandNotification(context: Context, habit: Habit, sentNotification: (Context, String, Bitmap?) -> Unit) {
        // Queries only the habit's own book. There is no subscribeOn here, so the query runs on
        // whatever scheduler the repository's stream uses, and only delivery is moved to the main
        // thread.
        BooksRepository().getBooks(listOf(habit.bookId), false)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ books ->
                if (books.isNotEmpty()) {
                    // A CustomTarget with no size given loads the cover at its original size; the
                    // callback fires once with the bitmap or with null.
                    Glide.with(context)
                        .asBitmap()
                        .load(books.first().fullCoverUrl)
                        .into(object : CustomTarget<Bitmap>() {
                            override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                                sentNotification(context, habit.title, resource)
                            }

                            override fun onLoadFailed(errorDrawable: Drawable?) {
                                sentNotification(context, habit.title, null)
                            }

                            // Nothing to release, because the bitmap has already been handed to
                            // the callback in onResourceReady.
                            override fun onLoadCleared(placeholder: Drawable?) {}
                        })
                } else sentNotification(context, habit.title, null)
            }, { sentNotification(context, habit.title, null) })
    }

    /**
     * Cancels using the same tag and id derivation that sendDailyNotification posts with, so the
     * intent must carry the same habit id and push tag as the one that posted it.
     */
    private fun removeExplorationNotification(applicationContext: Context) {
        val notificationManager = applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancel(getTag(), getNotificationId())
    }

    private fun removeQuoteNotification(applicationContext: Context) {
        val notificationManager = applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancel(QUOTE_NOTIFICATION_TAG, QUOTE_NOTIFICATION_ID)
    }

    /**
     * Same cancel as removeExplorationNotification; daily and evaluation notifications share the
     * tag and id scheme, so either action removes whichever one is showing for that habit.
     */
    private fun removeEvaluationReminderNotification(applicationContext: Context) {
        val notificationManager = applicationContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        notificationManager.cancel(getTag(), getNotificationId())
    }

    /**
     * Callback target of getBookCoverAndSandNotification; notificationBitmap is null when no cover
     * could be used.
     */
    fun sendDailyNotification(context: Context, notificationText: String, notificationBitmap: Bitmap?) {
        val logger = EventFactory.createEventLogger(context)
        // Only a signed-in user gets the notification; the event is logged only when it is
        // actually posted.
        if (notificationShouldBeDisplayed()) {
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // The forHabit flag matches getChannelId's test, so the channel name and description
            // fit the channel id being registered.
            createNotificationChannel(notificationManager, context, habitId.isNotEmpty())
            val notification = createNotification(context, notificationText, notificationBitmap)
            notificationManager.notify(getTag(), getNotificationId(), notification)
            logger.pushNotificationSent(DeviceUuidFactory(context).getDeviceUuid().toString())
        }
    }

    /**
     * Fetches the habit again after the cover step, so the channel description can be the habit
     * title. The post happens only if that second fetch succeeds.
     */
    fun sendEvaluationNotification(context: Context, notificationText: String, notificationBitmap: Bitmap?) {
        val logger = EventFactory.createEventLogger(context)
        if (notificationShouldBeDisplayed()) {
            val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // The evaluation channel shares the id from getChannelId with daily notifications.
            // Whichever path registers it first fixes its name and description, because existing
            // channels are not recreated.
            HabitsRepository().getHabitAllData(habitId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ habit ->
                    createNotificationChannelForEvaluation(notificationManager, context, habit.title)
                    val notification = createNotification(context, notificationText, notificationBitmap)
                    notificationManager.notify(getTag(), getNotificationId(), notification)
                    logger.pushNotificationSent(DeviceUuidFactory(context).getDeviceUuid().toString())
                }, {
                    EventLogger.logErrorMessage(it.message)
                })
        }
    }

    private fun sendQuotesNotification(context: Context) {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // The channel is registered before the asynchronous fetch, so it exists when notify runs
        // on the main thread.
        createNotificationChannelForQuote(notificationManager, context)
        UserPrivateRepository.getUserPrivateData()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                if (it.quotes.isNotEmpty()) {
                    // nextInt(size) returns a value in 0 until size; with 3 quotes the position is
                    // 0, 1 or 2. The pick follows the iteration order of the map's values.
                    val position = Random().nextInt(it.quotes.size)
                    val quotes = ArrayList(it.quotes.values).get(position)!!
                    val notification = createNotificationForQuote(context, quotes.content)
                    // The fixed tag and id mean each new quote replaces the previous one, and
                    // removeQuoteNotification cancels it.
                    notificationManager.notify(QUOTE_NOTIFICATION_TAG, QUOTE_NOTIFICATION_ID, notification)
                } else {
                    // With no stored quotes, a fixed prompt is posted in place of a quote.
                    val notification = createNotificationForQuote(context, "Add new Highlights")
                    notificationManager.notify(QUOTE_NOTIFICATION_TAG, QUOTE_NOTIFICATION_ID, notification)
                }
            }, {
                EventLogger.logErrorMessage(it.message)
            })
    }

    /**
     * Posts immediately, with no sign-in check and no data fetch; its fixed tag and id make a
     * repeat broadcast replace the earlier notification.
     */
    private fun sendTrialExpirationNotification(context: Context) {
        val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        createNotificationChannelForTrialExpiration(notificationManager, context)
        val notification = createNotificationForExpirationTrial(context)
        notificationManager.notify(TRIAL_EXPIRATION_NOTIFICATION_TAG, TRIAL_EXPIRATION_NOTIFICATION_ID, notification)
    }

    /**
     * Below API 26 there are no channels, and the builder's channel id is ignored.
     */
    private fun createNotificationChannel(notificationManager: NotificationManager, context: Context, forHabit: Boolean) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelId = getChannelId()
            // Only a missing channel is created, so the name and description from the first call
            // stay even if forHabit differs later.
            if (notificationManager.getNotificationChannel(channelId) == null) {
                val name = if (forHabit) context.getString(R.string.channel_name_for_habit) else context.getString(R.string.channel_name)
                val descriptionText = if (forHabit) context.getString(R.string.channel_for_habit_description) else context.getString(R.string.channel_description)
                val importance = NotificationManager.IMPORTANCE_DEFAULT
                val channel = NotificationChannel(channelId, name, importance).apply {
                    description = descriptionText
                }
                // Register the channel with the system
                notificationManager.createNotificationChannel(channel)
            }
        }
    }

    private fun createNotificationChannelForEvaluation(notificationManager: NotificationManager, context: Context, habitTitle: String) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelId = getChannelId()
            // Skipped when the channel already exists, so habitTitle only takes effect for the
            // first habit that registers it.
            if (notificationManager.getNotificationChannel(channelId) == null) {
                val name = context.getString(R.string.channel_name_for_evaluation)
                val importance = NotificationManager.IMPORTANCE_DEFAULT
                val channel = NotificationChannel(channelId, name, importance).apply {
                    description = habitTitle
                }
                // Register the channel with the system
                notificationManager.createNotificationChannel(channel)
            }
        }
    }

    private fun createNotificationChannelForQuote(notificationManager: NotificationManager, context: Context) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Registered once; later calls leave the existing channel untouched.
            if (notificationManager.getNotificationChannel(CHANNEL_ID_FOR_QUOTE) == null) {
                val name = context.getString(R.string.channel_name_for_quote)
                val descriptionText = context.getString(R.string.channel_description_for_quote)
                val importance = NotificationManager.IMPORTANCE_DEFAULT
                val channel = NotificationChannel(CHANNEL_ID_FOR_QUOTE, name, importance).apply {
                    description = descriptionText
                }
                // Register the channel with the system
                notificationManager.createNotificationChannel(channel)
            }
        }
    }

    private fun createNotificationChannelForTrialExpiration(notificationManager: NotificationManager, context: Context) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Registered once, with the same title and description strings the notification itself
            // shows.
            if (notificationManager.getNotificationChannel(CHANNEL_ID_FOR_TRIAL_EXPIRATION) == null) {
                val name = context.getString(R.string.trial_expiration_title)
                val descriptionText = context.getString(R.string.trial_expiration_description)
                val importance = NotificationManager.IMPORTANCE_DEFAULT
                val channel = NotificationChannel(CHANNEL_ID_FOR_TRIAL_EXPIRATION, name, importance).apply {
                    description = descriptionText
                }
                // Register the channel with the system
                notificationManager.createNotificationChannel(channel)
            }
        }
    }

    /**
     * Shared by the daily and evaluation paths; the channel, request code and deep link all come
     * from the current habitId.
     */
    private fun createNotification(context: Context, notificationText: String, notificationBitmap: Bitmap?): android.app.Notification {

        EventLogger.debugInfoLog("Create notif runs!")

        // With autoCancel the notification disappears when tapped. A null bitmap leaves the large
        // icon unset.
        val builder = NotificationCompat.Builder(context, getChannelId())
                .setAutoCancel(true)
                .setSmallIcon(R.drawable.ic_logo)
                .setColor(ContextCompat.getColor(context, R.color.main))
                .setLargeIcon(notificationBitmap)
                .setStyle(NotificationCompat.BigTextStyle().bigText(""))
                .setContentTitle(context.resources.getString(R.string.app_name))
                .setContentText(notificationText)
                .setDefaults(NotificationCompat.DEFAULT_LIGHTS)
                .setVibrate(longArrayOf(100, 100, 200, 100))
                .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
        // Sets the same channel id again on API 26 and above, where the builder's id must match a
        // registered channel.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
            builder.setChannelId(getChannelId())
        }
        // TaskStackBuilder builds a back stack from the resolver activity's declared parents, so
        // Back after the tap stays inside the app.
        val stackBuilder = androidx.core.app.TaskStackBuilder.create(context)
        // The resolver activity gets the deep-link data plus the extra marking that it was opened
        // from a notification.
        val intent = Intent(context, DeepLinkingResolverActivity::class.java)
                .setData(Uri.parse("https://sampleapp.example/dailyfocus"))
                .putExtra("EXTRA_FROM_PUSH_NOTIFICATION", true)
        stackBuilder.addNextIntent(intent)

        // Using the habit id as the request code keeps a separate PendingIntent per habit, so
        // FLAG_UPDATE_CURRENT only replaces extras for the same habit. An empty id gives 0.
        val requestId = tryToLong(habitId).toInt()
        // FLAG_IMMUTABLE keeps the intent from being altered by whoever fires it, while
        // FLAG_UPDATE_CURRENT refreshes the extras of an existing PendingIntent with the same
        // request code.
        builder.setContentIntent(stackBuilder.getPendingIntent(requestId, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))

        return builder.build()
    }

    /**
     * Same layout as createNotification but on the quote channel, with no large icon, and a fixed
     * request code and deep link.
     */
    private fun createNotificationForQuote(context: Context, notificationText: String): android.app.Notification {

        val builder = NotificationCompat.Builder(context, CHANNEL_ID_FOR_QUOTE)
            .setAutoCancel(true)
            .setSmallIcon(R.drawable.ic_logo)
            .setColor(ContextCompat.getColor(context, R.color.main))
            .setContentTitle(context.resources.getString(R.string.app_name))
            .setContentText(notificationText)
            .setDefaults(NotificationCompat.DEFAULT_LIGHTS)
            .setVibrate(longArrayOf(100, 100, 200, 100))
            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(CHANNEL_ID_FOR_QUOTE)
        }
        val stackBuilder = TaskStackBuilder.create(context)
        val intent = Intent(context, DeepLinkingResolverActivity::class.java)
            .setData(Uri.parse("https://sampleapp.example/quotes"))
            .putExtra("EXTRA_FROM_PUSH_NOTIFICATION", true)
        stackBuilder.addNextIntent(intent)

        // The constant request code means every quote notification reuses and updates a single
        // PendingIntent.
        builder.setContentIntent(stackBuilder.getPendingIntent(QUOTES_REQUEST_CODE, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))

        return builder.build()
    }

    /**
     * Title and text come from the same string resources used to register its channel.
     */
    private fun createNotificationForExpirationTrial(context: Context): android.app.Notification {

        val builder = NotificationCompat.Builder(context, CHANNEL_ID_FOR_TRIAL_EXPIRATION)
            .setAutoCancel(true)
            .setSmallIcon(R.drawable.ic_logo)
            .setColor(ContextCompat.getColor(context, R.color.main))
            .setContentTitle(context.resources.getString(R.string.trial_expiration_title))
            .setContentText(context.resources.getString(R.string.trial_expiration_description))
            .setDefaults(NotificationCompat.DEFAULT_LIGHTS)
            .setVibrate(longArrayOf(100, 100, 200, 100))
            .setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.setChannelId(CHANNEL_ID_FOR_TRIAL_EXPIRATION)
        }
        val stackBuilder = androidx.core.app.TaskStackBuilder.create(context)
        val intent = Intent(context, DeepLinkingResolverActivity::class.java)
            .setData(Uri.parse("https://sampleapp.example/trialexpiration"))
            .putExtra("EXTRA_FROM_PUSH_NOTIFICATION", true)
        stackBuilder.addNextIntent(intent)

        // A fixed request code, separate from the quote one, so the two content intents do not
        // overwrite each other.
        builder.setContentIntent(stackBuilder.getPendingIntent(EXPIRATION_TRIAL_REQUEST_CODE, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE))

        return builder.build()
    }

    /**
     * True only when there is a signed-in user; only the daily and evaluation paths call it.
     */
    private fun notificationShouldBeDisplayed(): Boolean {
        return FirebaseAuth.getInstance().currentUser != null
    }

    private fun getTag(): String {
        // An explicit push tag always wins. Otherwise, with habitId "42" the tag is
        // "daily.notif.tag.42", and with no habit id it is the bare daily tag.
        return tag ?: if (habitId.isEmpty()) DAILY_NOTIFICATION_TAG else "$DAILY_NOTIFICATION_TAG.$habitId"
    }

    private fun getNotificationId(): Int {
        // If tryToLong returns 7 for habitId "7", the id is 101 + 7 = 108, so each habit gets its
        // own notification slot under the daily base.
        return DAILY_NOTIFICATION_ID + tryToLong(habitId).toInt()
    }

    private fun getChannelId(): String {
        // Only emptiness matters here: any habit id selects the habit channel, and no id selects
        // the general one.
        return if (habitId.isEmpty()) CHANNEL_ID else CHANNEL_ID_FOR_HABIT_PUSH
    }
}
