/*
 * Records user actions by sending each one to several analytics sinks. Many public methods report
 * to AmplitudeWrapper, then build a typed Event and pass it to saveEvent, which hands the event to
 * LogUtils and then to AppsFlyer. Two methods, book visits and sign-up, also write straight to
 * Firebase Analytics. Several screen-visit methods go through logVisitedPage, which picks between
 * the form with an item id and the form without one. Account deletion is the one path that returns
 * the LogUtils Observable, and the static error helpers report to Crashlytics without needing an
 * instance.
 */
package com.jalnelin.android.logger;

import android.os.Bundle;
import android.util.Log;

import com.appsflyer.AppsFlyerLib;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.jalnelin.android.application.JalneLinApplication;
import com.jalnelin.android.firestore.utils.LogUtils;
import com.jalnelin.android.infra.amplitude.AmplitudeWrapper;
import com.jalnelin.android.logger.event.ActiveSplitTestEvent;
import com.jalnelin.android.logger.event.AnsweredEvaluationQuestionEvent;
import com.jalnelin.android.logger.event.AppClosedEvent;
import com.jalnelin.android.logger.event.AudiobookEvent;
import com.jalnelin.android.logger.event.BranchIOLinkOpenAppEvent;
import com.jalnelin.android.logger.event.ChangedAppearanceEvent;
import com.jalnelin.android.logger.event.ClickedEvent;
import com.jalnelin.android.logger.event.ClickedRateNowEvent;
import com.jalnelin.android.logger.event.ClickedSignUpWithFacebook;
import com.jalnelin.android.logger.event.CompletedRegistrationEvent;
import com.jalnelin.android.logger.event.CopyReferralLinkWasClicked;
import com.jalnelin.android.logger.event.CustomErrorEvent;
import com.jalnelin.android.logger.event.DailyTipNotificationStateChanged;
import com.jalnelin.android.logger.event.DeepViewLinkEvent;
import com.jalnelin.android.logger.event.DeleteAccountEvent;
import com.jalnelin.android.logger.event.Event;
import com.jalnelin.android.logger.event.FirstOpenAppEvent;
import com.jalnelin.android.logger.event.HabitNotificationStateChanged;
import com.jalnelin.android.logger.event.MarkUserAsTesterEvent;
import com.jalnelin.android.logger.event.MessageEvent;
import com.jalnelin.android.logger.event.NewUserCreatedEvent;
import com.jalnelin.android.logger.event.OnboardingQuestionClickedEvent;
import com.jalnelin.android.logger.event.PageVisitedEvent;
import com.jalnelin.android.logger.event.PurchaseEvent;
import com.jalnelin.android.logger.event.PurchaseInfoEvent;
import com.jalnelin.android.logger.event.PurchaseWasClickedEvent;
import com.jalnelin.android.logger.event.PushNotificationSentEvent;
import com.jalnelin.android.logger.event.RatePopUpShow;
import com.jalnelin.android.logger.event.ReadObjectEvent;
import com.jalnelin.android.logger.event.ReferralLinkWasClicked;
import com.jalnelin.android.logger.event.SearchedTextEvent;
import com.jalnelin.android.logger.event.UnvotedOnFutureBookEvent;
import com.jalnelin.android.logger.event.UserClickedSignUpWithEmail;
import com.jalnelin.android.logger.event.UserOpenedAppEvent;
import com.jalnelin.android.logger.event.UserOpenedAppWithPushNotificationEvent;
import com.jalnelin.android.logger.event.UserRateApp;
import com.jalnelin.android.logger.event.UserSelectedCategoryEvent;
import com.jalnelin.android.logger.event.UserSentFeedbackEvent;
import com.jalnelin.android.logger.event.UserUnselectedCategoryEvent;
import com.jalnelin.android.logger.event.UserWasLoggedInEvent;
import com.jalnelin.android.logger.event.UserWasSignUp;
import com.jalnelin.android.logger.event.VotedOnFutureBookEvent;

import io.reactivex.Observable;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.function.Supplier;

public class EventLogger {

    public static final String DEBUG_TAG = "EventLogger";

    /**
     * Used only by logBookWasVisited and logUserWasSignedUp, which bypass saveEvent and log
     * directly to Firebase Analytics.
     */
    private final FirebaseAnalytics firebaseAnalytics;

    /**
     * Package-private; EventFactory in the same package calls it with the analytics instance for a
     * context.
     */
    EventLogger(FirebaseAnalytics firebaseAnalytics) {
        this.firebaseAnalytics = firebaseAnalytics;
    }

    /**
     * A null exception skips Crashlytics but is still passed to Log.e, so Logcat gets the message
     * without a stack trace.
     */
    public static void logError(Exception ex) {
        if (ex != null) {
            FirebaseCrashlytics.getInstance().recordException(ex);
        }
        Log.e("Error ", "logError: ", ex);
    }

    /**
     * The message is wrapped in a plain Throwable so Crashlytics can record it as a non-fatal
     * exception; a null message is dropped entirely, with no Logcat line either.
     */
    public static void logErrorMessage(String message) {
        if (message != null) {
            FirebaseCrashlytics.getInstance().recordException(new Throwable(message));
            Log.e("LogErrorMessage: ", message);
        }
    }

    /**
     * Like most methods here, the Amplitude call comes first and saveEvent follows; both receive
     * the same action.
     */
    public void logUserOpenedApp(String uuid) {
        AmplitudeWrapper.logUserOpenedApp();
        saveEvent(new UserOpenedAppEvent(uuid));
    }

    public void pushNotificationSent(String uuid) {
        AmplitudeWrapper.logPushNotificationWasSend();
        saveEvent(new PushNotificationSentEvent(uuid));
    }

    /**
     * Enabling and disabling share one event type and differ only in the boolean flag; the
     * Amplitude side uses two separate calls.
     */
    public void dailyTipNotificationWasEnabled(String uuid) {
        AmplitudeWrapper.logPushNotificationOn();
        saveEvent(new DailyTipNotificationStateChanged(true, uuid));
    }

    public void dailyTipNotificationWasDisabled(String uuid) {
        AmplitudeWrapper.logPushNotificationOff();
        saveEvent(new DailyTipNotificationStateChanged(false, uuid));
    }

    /**
     * Null and empty item ids are treated alike and take the else branch, so logVisitedSettings,
     * which passes an empty id, records a Settings visit with no item. Amplitude and the saved
     * PageVisitedEvent always get the same form, because both calls sit in the same branch.
     */
    public void logVisitedPage(String screenName, String uuid, String itemId){
        if (itemId!=null && !itemId.isEmpty()){
            AmplitudeWrapper.logVisitedPage(screenName, itemId);
            saveEvent(new PageVisitedEvent(screenName, itemId, uuid));
        }else {
            AmplitudeWrapper.logVisitedPage(screenName);
            saveEvent(new PageVisitedEvent(screenName, uuid));
        }
    }

    /**
     * Older callers pass the item id as a number, with -1 for none.
     */
    public void logVisitedPage(String screenName, String uuid, long itemId) {
        // Any negative number maps to null, which the String overload treats as no item; for
        // example, -1 gives an item-less visit and 42 becomes "42".
        logVisitedPage(screenName, uuid, itemId < 0 ? null : String.valueOf(itemId));
    }

    public void logReadChapter(String itemId, String uuid) {
        AmplitudeWrapper.logObjectWasRead(itemId, "Chapter");
        saveEvent(new ReadObjectEvent(itemId, "Chapter", uuid));
    }

    public void logAudiobookPlay(String itemId, String uuid) {
        AmplitudeWrapper.logAudiobook(itemId, "play");
        AmplitudeWrapper.logVisitedPage("Audiobook", String.valueOf(itemId));
        // Playing counts as both an audiobook action and a page visit, so two events pass through
        // the full saveEvent path in list order.
        saveFewEvent(Arrays.asList(new AudiobookEvent(itemId, "play", uuid),
                new PageVisitedEvent("Audiobook", itemId, uuid)
        ));
    }

    public void logAudiobookFinished(String itemId, String uuid) {
        AmplitudeWrapper.logAudiobook(itemId, "finished");
        saveEvent(new AudiobookEvent(itemId, "finished", uuid));
    }

    public void logReadHabit(String itemId, String uuid) {
        AmplitudeWrapper.logObjectWasRead(itemId, "Habit");
        saveEvent(new ReadObjectEvent(itemId, "Habit", uuid));
    }

    /**
     * The Amplitude call and the event constructor both take answer before questionName, the
     * reverse of this method's own parameter order.
     */
    public void logOnboardingQuestionClicked(String questionName, int answer, String uuid){
        AmplitudeWrapper.logOnboardingQuestionClicked(answer, questionName);
        saveEvent(new OnboardingQuestionClickedEvent(answer, questionName, uuid));
    }

    /**
     * Both purchase-error methods use PurchaseInfoEvent, with the failing step fixed in the label
     * and the caller's message as the detail.
     */
    public void logPurchasePaymentError(String message, String uuid) {
        AmplitudeWrapper.logPurchaseInfo("Purchase error: payment", message);
        saveEvent(new PurchaseInfoEvent("Purchase error: payment", message, uuid));
    }

    public void logPurchaseGetAvailablePurchaseError(String message, String uuid) {
        AmplitudeWrapper.logPurchaseInfo("Purchase error: get available purchase", message);
        saveEvent(new PurchaseInfoEvent("Purchase error: get available purchase", message, uuid));
    }

    /**
     * Besides Amplitude and saveEvent, a book_visited event with the id under book_id goes
     * straight to Firebase Analytics.
     */
    public void logBookWasVisited(String id, String uuid) {
        AmplitudeWrapper.logBookWasVisited(id);
        saveEvent(new PageVisitedEvent("Book", id, uuid));
        Bundle bundle = new Bundle();
        bundle.putString("book_id", id);
        firebaseAnalytics.logEvent("book_visited", bundle);
    }

    /**
     * Only saveEvent runs here; there is no Amplitude call, unlike the chapter-read method.
     */
    public void logVisitedChapter(String id, String uuid) {
        saveEvent(new PageVisitedEvent("Chapter", id, uuid));
    }

    /**
     * isFromList picks the page name and the matching Amplitude call: "Habit on my list" for list
     * visits, "Habit" for visits from a book.
     */
    public void logVisitedHabit(String id, boolean isFromList, String uuid) {
        if (isFromList) {
            logVisitedHabitOnList(id, uuid);
        } else {
            logVisitedHabitFromBook(id, uuid);
        }
    }

    private void logVisitedHabitFromBook(String id, String uuid) {
        AmplitudeWrapper.logHabitOutsideListWasVisited(id);
        saveEvent(new PageVisitedEvent("Habit", String.valueOf(id), uuid));
    }

    private void logVisitedHabitOnList(String id, String uuid) {
        AmplitudeWrapper.logHabitOnListWasVisited(id);
        saveEvent(new PageVisitedEvent("Habit on my list", id, uuid));
    }

    /**
     * Referral and purchase screen visits have their own Amplitude calls but save the generic
     * PageVisitedEvent with no item id.
     */
    public void logReferralScreenWasVisited(String uuid) {
        AmplitudeWrapper.logReferralScreenWasVisited();
        saveEvent(new PageVisitedEvent("Referral", uuid));
    }

    public void logCopyReferralLinkWasClicked(String uuid) {
        AmplitudeWrapper.logCopyReferralLinkWasClicked();
        saveEvent(new CopyReferralLinkWasClicked(uuid));
    }

    public void logReferralLinkWasClicked(String uuid) {
        AmplitudeWrapper.logReferralLinkWasClicked();
        saveEvent(new ReferralLinkWasClicked(uuid));
    }

    public void logPurchaseScreenWasVisited(String uuid) {
        AmplitudeWrapper.logPurchaseScreenWasVisited();
        saveEvent(new PageVisitedEvent("Purchase", uuid));
    }

    public void logPurchaseButtonWasClicked(String uuid) {
        AmplitudeWrapper.logPurchaseWasClicked();
        saveEvent(new PurchaseWasClickedEvent(uuid));
    }

    /**
     * The event is saved before the Amplitude call, which is the reverse of the order most methods
     * here use.
     */
    public void logPurchase(String uuid) {
        saveEvent(new PurchaseEvent("", uuid));
        AmplitudeWrapper.logPurchase();
    }

    public void logUserOpenedAppWithPush(String uuid) {
        AmplitudeWrapper.logUserOpenedAppWithPush();
        saveEvent(new UserOpenedAppWithPushNotificationEvent(uuid));
    }

    public void logCloseApp(String uuid) {
        AmplitudeWrapper.logCloseApp();
        saveEvent(new AppClosedEvent(uuid));
    }

    public void logRatePopUpShow(String uuid) {
        AmplitudeWrapper.logRatePopUpShow();
        saveEvent(new RatePopUpShow(uuid));
    }

    public void logClickedRateNow(String uuid) {
        AmplitudeWrapper.logClickedRateNow();
        saveEvent(new ClickedRateNowEvent(uuid));
    }

    /**
     * Positive and negative ratings differ only in the fixed label that logUserRatedApp sends to
     * both Amplitude and the UserRateApp event.
     */
    public void logUserRatedAppPositive(String uuid) {
        logUserRatedApp("Loving it!", uuid);
    }

    public void logUserRatedAppNegative(String uuid) {
        logUserRatedApp("Could be better", uuid);
    }

    private void logUserRatedApp(String value, String uuid) {
        AmplitudeWrapper.logUserRateApp(value);
        saveEvent(new UserRateApp(uuid, value));
    }

    public void logUserClickedSignUpWithFacebook(String uuid) {
        AmplitudeWrapper.logUserClickedSignUpWithFacebook();
        saveEvent(new ClickedSignUpWithFacebook(uuid));
    }

    public void logUserWasSignedUp(String method, String uuid) {
        AmplitudeWrapper.logUserWasSignedUp(method);
        saveEvent(new UserWasSignUp(method, uuid));
        Bundle bundle = new Bundle();
        bundle.putString("provider", method);
        firebaseAnalytics.logEvent("user_sign_up", bundle);
        // Precondition: a Firebase user must be signed in, because getCurrentUser() is
        // dereferenced. Amplitude, saveEvent and the user_sign_up event have all been sent by the
        // time this line runs.
        firebaseAnalytics.setUserId(FirebaseAuth.getInstance().getCurrentUser().getUid());
    }

    public void logUserClickedSignUpWithEmail(String uuid) {
        AmplitudeWrapper.logUserClickedSignUpWithEmail();
        saveEvent(new UserClickedSignUpWithEmail(uuid));
    }

    /**
     * Unlike sign-up, this sends nothing to Firebase Analytics and sets no analytics user id.
     */
    public void logUserWasLoggedIn(String method, String uuid) {
        AmplitudeWrapper.logUserWasSignedIn(method);
        saveEvent(new UserWasLoggedInEvent(method, uuid));
    }

    public void logSelectedCategory(String category, String uuid) {
        AmplitudeWrapper.logSelectedCategory(category);
        saveEvent(new UserSelectedCategoryEvent(category, uuid));
    }

    public void logUnselectedCategory(String category, String uuid) {
        AmplitudeWrapper.logUnselectedCategory(category);
        saveEvent(new UserUnselectedCategoryEvent(category, uuid));
    }

    public void logFeedback(String feedback, String uuid) {
        AmplitudeWrapper.logFeedback(feedback);
        UserSentFeedbackEvent event = new UserSentFeedbackEvent(feedback, "User sent feedback", uuid);
        saveEvent(event);
    }

    /**
     * Goes through logVisitedPage, so a null or empty itemId records the visit with no item.
     */
    public void logActionPlanQuestions(String itemId, String uuid) {
        logVisitedPage("Action Plan Questions", uuid, itemId);
    }

    public void logMarkUserAsTester(String uuid) {
        AmplitudeWrapper.logMarkUserAsTester();
        saveEvent(new MarkUserAsTesterEvent(uuid));
    }

    /**
     * This method and several after it write only through saveEvent and have no Amplitude
     * counterpart.
     */
    public void logNewUserCreated(String uuid, Boolean isTester) {
        saveEvent(new NewUserCreatedEvent(uuid, isTester));
    }

    public void logFirstOpenApp(String uuid) {
        saveEvent(new FirstOpenAppEvent(uuid));
    }

    public void logSearchedText(String text, String uuid) {
        saveEvent(new SearchedTextEvent(text, uuid));
    }

    public void logActiveSplitTest(String splitName, String uuid, Boolean isTester) {
        saveEvent(new ActiveSplitTestEvent(splitName, uuid, isTester));
    }

    /**
     * Link opens are saved with the caller's params map and link but are not sent to Amplitude.
     */
    public void logDeepViewLink(HashMap<String, Object> params, String link, String uuid) {
        DeepViewLinkEvent event = new DeepViewLinkEvent(params, link, uuid);
        saveEvent(event);
    }

    public void logOpenAppFromBranchIOLink(String link, HashMap<String, Object> params, String uuid) {
        saveEvent(new BranchIOLinkOpenAppEvent(link, params, uuid));
    }

    public void logVisitedProEngagement(String uuid) {
        saveEvent(new PageVisitedEvent("ProEngagement", uuid));
    }

    public void logVisitedProComparison(String uuid) {
        saveEvent(new PageVisitedEvent("ProComparison", uuid));
    }

    public void logUserCompletedRegistration(String uuid) {
        saveEvent(new CompletedRegistrationEvent(uuid));
    }

    /**
     * The vote methods take uuid before itemId, the reverse of the older methods such as
     * logReadChapter.
     */
    public void logVotedOnFutureBook(String uuid, String itemId) {
        saveEvent(new VotedOnFutureBookEvent(uuid, itemId));
    }

    public void logUnvotedFutureBook(String uuid, String itemId) {
        saveEvent(new UnvotedOnFutureBookEvent(uuid, itemId));
    }

    /**
     * Favorites changes reuse the generic MessageEvent, so the action exists only as its info
     * text, which is also the text passed to AmplitudeWrapper.log.
     */
    public void logBookAddedToFavorites(String uuid, String itemId) {
        logMessageEvent(uuid, "Book added to Favorites", itemId);
    }

    public void logBookRemovedFromFavorites(String uuid, String itemId) {
        logMessageEvent(uuid, "Book removed from Favorites", itemId);
    }

    public void logRestorePurchaseClicked(String uuid) {
        // The click has no associated item, so null is passed where other ClickedEvent uses pass
        // an id.
        saveEvent(new ClickedEvent(uuid, "Restore purchases", null));
    }

    public void logVisitedSettings(String uuid) {
        // Passes an empty id, which logVisitedPage treats like null, giving a Settings visit with
        // no item.
        logVisitedPage("Settings", uuid, "");
    }

    public void logVisitedCategory(String uuid, String itemId) {
        logVisitedPage("Category", uuid, itemId);

    }

    public void logVisitedCollection(String uuid, String itemId) {
        logVisitedPage("Collection", uuid, itemId);
    }

    public void logAddedHabitToList(String uuid, String itemId) {
        logMessageEvent(uuid, "Added habit to list", itemId);
    }

    public void logRemoveHabit(String uuid, String habitId) {
        saveEvent(new ClickedEvent(uuid, "Remove Habit", habitId));
    }

    public void logVisitedEvaluationReminder(String uuid, String itemId) {
        logVisitedPage("Evaluation Reminder", uuid, itemId);
    }

    public void logChangedAppearance(String uuid, String appearanceOption) {
        saveEvent(new ChangedAppearanceEvent(uuid, appearanceOption));
    }

    public void logVisitedActionPlanInitScreen(String uuid, String itemId) {
        logVisitedPage("Action plan init screen", uuid, itemId);
    }

    public void logVisitedActionPlanCongrats(String uuid) {
        // A null item id takes the item-less branch of logVisitedPage.
        logVisitedPage("Action Plan Congrats", uuid, null);
    }

    public void logVisitedChooseCategories(String uuid) {
        logVisitedPage("Choose categories", uuid, null);
    }

    /**
     * Per-habit notification toggles share one event type; the boolean tells them apart and the
     * habit id is carried with it.
     */
    public void logTurnedOnPushNotificationForHabit(String uuid, String habitId) {
        saveEvent(new HabitNotificationStateChanged(true, uuid, habitId));
    }

    public void logTurnedOffPushNotificationForHabit(String uuid, String habitId) {
        saveEvent(new HabitNotificationStateChanged(false, uuid, habitId));
    }

    public void logAnsweredEvaluationQuestion(String uuid, HashMap<String, Object> params, String
            evaluationId) {
        saveEvent(new AnsweredEvaluationQuestionEvent(uuid, params, evaluationId));
    }

    public void logVisitedMentoristGuide(String uuid) {
        logVisitedPage("Mentorist Guide", uuid, null);
    }

    /**
     * Main path for events: after the no-op debug hook, LogUtils.sendLog gets the event before
     * AppsFlyer does. Callers get no result back, and logDeleteAccount uses saveEventWithResponse
     * when one is needed.
     */
    private void saveEvent(Event event) {
        debugInfoLog(event);
        LogUtils.Companion.sendLog(event);

        // sendEventToAppsFlyer catches its own exceptions, so a failure there does not reach the
        // caller, and LogUtils has already been given the event.
        sendEventToAppsFlyer(event);
    }

    /**
     * Uses the same sinks as saveEvent, but AppsFlyer is called before LogUtils so that the
     * LogUtils Observable can be returned last. Nothing in this class subscribes to it; the caller
     * decides how to consume it.
     */
    private Observable<Boolean> saveEventWithResponse(Event event) {
        debugInfoLog(event);
        sendEventToAppsFlyer(event);
        return LogUtils.Companion.sendLogWithResponse(event);
    }

    // Debug logging is disabled.
    private static void debugInfoLog(Event event) {
    }

    /**
     * Each event goes through the full saveEvent path in list order; an empty list sends nothing.
     */
    private void saveFewEvent(List<Event> eventList) {
        for (Event event : eventList) {
            saveEvent(event);
        }
    }

    /**
     * Maps an Event to an AppsFlyer event: the description becomes the event name, and the params
     * map gets item_id added to it.
     */
    private void sendEventToAppsFlyer(Event event) {
        try {
            String eventName = event.getDescription();
            HashMap<String, Object> params;
            if (event.getParams() != null) {
                // When params exist, item_id is added to the map that getParams returned;
                // otherwise a fresh empty map is used.
                params = event.getParams();
            } else {
                params = new HashMap<>();
            }
            // item_id is always set, even when getItemId yields null, and it replaces any item_id
            // already in the map.
            params.put("item_id", event.getItemId());

            // Uses the application context from JalneLinApplication, so no caller context is
            // needed.
            AppsFlyerLib.getInstance().logEvent(JalneLinApplication.getAppContext(), eventName, params);

        } catch (Exception e) {
            // Any exception is reported to Crashlytics and Logcat through logError and then
            // swallowed, so AppsFlyer problems do not interrupt logging.
            logError(e);
        }
    }

    /**
     * The only public method that returns a result; it goes through saveEventWithResponse so the
     * caller can observe the LogUtils outcome for the deletion event.
     */
    public Observable<Boolean> logDeleteAccount(String uuid) {
        AmplitudeWrapper.logDeleteAccount();
        return saveEventWithResponse(new DeleteAccountEvent(uuid));
    }

    /**
     * Goes only to Amplitude; no Event is built or saved.
     */
    public void logContentFoundInFirebase() {
        AmplitudeWrapper.log("Content found in firebase");
    }

    /**
     * Unlike logErrorMessage, this records the message as an analytics event and not in
     * Crashlytics.
     */
    public void logCustomError(String message, String uuid) {
        saveEvent(new CustomErrorEvent(message, uuid));
    }

    /**
     * General path for free-text actions: info goes to AmplitudeWrapper.log and is saved, along
     * with uuid and itemId, as a MessageEvent.
     */
    public void logMessageEvent(String uuid, String info, String itemId) {
        AmplitudeWrapper.log(info);
        saveEvent(new MessageEvent(uuid, info, itemId));
    }

    // Debug logging is disabled.
    public static void debugInfoLog(Supplier<String> message) {
    }

    // Debug logging is disabled.
    public static void debugInfoLog(String message) {
    }
}
