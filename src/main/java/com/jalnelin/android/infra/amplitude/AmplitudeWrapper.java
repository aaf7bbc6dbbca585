/*
 * Sends the app's analytics events to Amplitude. Each public logging method turns one user action
 * into an event name, sometimes with a small JSON property object, and passes it to the shared
 * Amplitude.getInstance() singleton that init configures with a key and user id. Methods tied to
 * sign-in or settings changes also send Identify updates that set or unset user properties such as
 * the sign-in provider, push state and the Firebase user id. Errors while building JSON properties
 * go to EventLogger, and that event is then not sent. getBuildConfigValue stands apart and reads a
 * BuildConfig constant by reflection.
 */
package com.jalnelin.android.infra.amplitude;

import android.app.Application;
import android.content.Context;

import com.amplitude.api.Amplitude;
import com.amplitude.api.Identify;
import com.google.firebase.auth.FirebaseAuth;
import com.jalnelin.android.logger.EventLogger;

import java.lang.reflect.Field;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class AmplitudeWrapper {
	/**
	 * Configures the process-wide Amplitude instance with the key and user id and hooks foreground
	 * tracking to the application's lifecycle; every logging method below reports through this
	 * same instance.
	 */
	public static void init(Context context, Application application, String userId) {
		String amplitudeKey = "YOUR_AMPLITUDE_API_KEY";

        Amplitude.getInstance().initialize(context, amplitudeKey, userId).enableForegroundTracking(application);
	}

	public static void logPurchaseScreenWasVisited() {
		String event = "Visited: Purchase";
		log(event);
	}

	/**
	 * Always attaches period "1 month", whatever was bought; with a constant key and value the
	 * catch only satisfies the checked JSONException.
	 */
	public static void logPurchaseWasClicked(){
		JSONObject eventProperties = new JSONObject();
		// The event is sent inside the try, so if building the properties throws, nothing reaches
		// Amplitude and only EventLogger records the error; the other property-building methods
		// follow the same pattern.
		try {
			eventProperties.put("period", "1 month");

			Amplitude.getInstance().logEvent("Clicked: Purchase", eventProperties);
		} catch (JSONException e) {
            EventLogger.logError(e);
		}


	}

	/**
	 * Sends an empty property object, so the event carries no details.
	 */
	public static void logPurchase() {
		JSONObject eventProperties = new JSONObject();
		Amplitude.getInstance().logEvent("Purchased", eventProperties);
	}

	public static void logReferralScreenWasVisited() {
		String event = "Visited: Referral";
		log(event);
	}

	public static void logCopyReferralLinkWasClicked() {
		String event = "Clicked: Copy referral link";
		log(event);
	}

	public static void logReferralLinkWasClicked() {
		String event = "Clicked: Share referral link";
		log(event);
	}

	/**
	 * Logs the event first, then records the new state as user property "Push notifications" =
	 * "Enabled"; logPushNotificationOff mirrors this with "Disabled".
	 */
	public static void logPushNotificationOn() {
		String event = "Turned on: Push notifications";
		log(event);

		markPushNotificationEnabled(true);
	}

	public static void logPushNotificationOff() {
		String event = "Turned off: Push notifications";
		log(event);

		markPushNotificationEnabled(false);
	}

	public static void logBookWasVisited(String book_id) {
		JSONObject eventProperties = new JSONObject();
		try {
			eventProperties.put("book_id", book_id);

			Amplitude.getInstance().logEvent("Visited: Book", eventProperties);
		} catch (JSONException e) {
            EventLogger.logError(e);
		}
	}

    public static void logHabitOutsideListWasVisited(String habitId) {
        JSONObject eventProperties = new JSONObject();
        try {
            eventProperties.put("habit_id", habitId);

            Amplitude.getInstance().logEvent("Visited: Habit", eventProperties);
        } catch (JSONException e) {
            EventLogger.logError(e);
        }
    }

	/**
	 * The question name becomes part of the event name: nameOfQuestion "Goal" with item_id 3 sends
	 * "Onboarding Question Clicked: Goal" with {"item_id": 3}, so each question is a separate
	 * event type.
	 */
	public static void logOnboardingQuestionClicked(long item_id, String nameOfQuestion) {
		JSONObject eventProperties = new JSONObject();
		try {
			eventProperties.put("item_id", item_id);

			Amplitude.getInstance().logEvent("Onboarding Question Clicked: " + nameOfQuestion, eventProperties);
		} catch (JSONException e) {
            EventLogger.logError(e);
		}
	}

	/**
	 * entityName picks the event name: ("7", "Book") sends "Read: Book" with item_id "7".
	 */
	public static void logObjectWasRead(String item_id, String entityName) {
		JSONObject eventProperties = new JSONObject();
		try {
			eventProperties.put("item_id", item_id);

			Amplitude.getInstance().logEvent("Read: " + entityName, eventProperties);
		} catch (JSONException e) {
            EventLogger.logError(e);
		}
	}

	/**
	 * Same shape as logObjectWasRead, with the prefix "Audiobook: " instead of "Read: ".
	 */
	public static void logAudiobook(String item_id, String entityName) {
		JSONObject eventProperties = new JSONObject();
		try {
			eventProperties.put("item_id", item_id);

			Amplitude.getInstance().logEvent("Audiobook: " + entityName, eventProperties);
		} catch (JSONException e) {
            EventLogger.logError(e);
		}
	}

    public static void logUserRateApp(String item_id) {
		JSONObject eventProperties = new JSONObject();
		try {
			eventProperties.put("item_id", item_id);

			Amplitude.getInstance().logEvent("User rated app", eventProperties);
		} catch (JSONException e) {
            EventLogger.logError(e);
		}
	}

	/**
	 * Uses the same habit_id key as logHabitOutsideListWasVisited but a different event name, so
	 * on-list and off-list visits stay distinct.
	 */
	public static void logHabitOnListWasVisited(String habitId) {
		JSONObject eventProperties = new JSONObject();
		try {
			eventProperties.put("habit_id", habitId);

			Amplitude.getInstance().logEvent("Visited: Habit on my list", eventProperties);
		} catch (JSONException e) {
            EventLogger.logError(e);
		}
	}

	/**
	 * Sends the event with no properties; the fixed-name log methods in this class delegate here.
	 */
	public static void log(String eventName) {
		Amplitude.getInstance().logEvent(eventName);
	}

	/**
	 * Lets the caller supply a ready-made property object, so no JSONException handling is needed
	 * here.
	 */
	public static void log(String eventName, JSONObject eventProperties) {
		Amplitude.getInstance().logEvent(eventName, eventProperties);
	}

	public static void logPushNotificationWasSend() {
		String event = "Received: Push notification";
		log(event);
	}

	/**
	 * For provider "Google" this sends "Logged in: via Google", sets user property "User logged
	 * in" to "Google", then copies the Firebase uid into firebase_uuid if a Firebase user is
	 * signed in.
	 */
	public static void logUserWasSignedIn(String identityProviderName) {
		String event = String.format(Locale.getDefault(),"Logged in: via %s", identityProviderName);

		log(event);

		Identify identify = new Identify().set("User logged in", identityProviderName);
		Amplitude.getInstance().identify(identify);

		setUserUUID();
	}

	/**
	 * Differs from logUserWasSignedIn only in the event name; it writes the same "User logged in"
	 * property and firebase_uuid.
	 */
	public static void logUserWasSignedUp(String identityProviderName) {
		String event = String.format(Locale.getDefault(),"Signed up: via %s", identityProviderName);
		log(event);

		Identify identify = new Identify().set("User logged in", identityProviderName);
		Amplitude.getInstance().identify(identify);

		setUserUUID();
	}

	public static void logUserClickedSignUpWithFacebook() {
		String event = "Clicked: Sign up with Facebook";
		log(event);
	}

	public static void logUserClickedSignUpWithEmail() {
		String event = "Clicked: Sign up with email";
		log(event);
	}

	/**
	 * Sets the provider property to "None" and clears "firebase_uuid" in a single identify call.
	 */
	public static void markUserIsNotSignIn() {
		Identify identify = new Identify().set("User logged in", "None");
		identify.unset("firebase_uuid");

		Amplitude.getInstance().identify(identify);
	}

	private static void markPushNotificationEnabled(boolean isEnabled) {
		Identify identify = new Identify().set("Push notifications", isEnabled ? "Enabled" : "Disabled");
		Amplitude.getInstance().identify(identify);
	}

	public static void logMarkUserAsTester() {
		String event = "Mark user as tester";

		log(event);
	}

	/**
	 * Does nothing when FirebaseAuth has no current user, so firebase_uuid keeps its earlier value
	 * until markUserIsNotSignIn unsets it.
	 */
	private static void setUserUUID() {
		if (null != FirebaseAuth.getInstance().getCurrentUser()) {
			Identify identify = new Identify().set("firebase_uuid", FirebaseAuth.getInstance().getCurrentUser().getUid());
			Amplitude.getInstance().identify(identify);
		}
	}

    public static void logVisitedPage(String pageName) {
        String event = "Visited: " + pageName;
        log(event);
    }

    /**
     * The subject goes under item_id: ("Settings", "sound") sends "Visited: Settings" with
     * {"item_id": "sound"}.
     */
    public static void logVisitedPage(String pageName, String subject) {
		JSONObject eventProperties = new JSONObject();
		try {
			eventProperties.put("item_id", subject);

			Amplitude.getInstance().logEvent("Visited: " + pageName, eventProperties);
		} catch (JSONException e) {
            EventLogger.logError(e);
		}
    }

	/**
	 * The screen name passed in is the whole event name, not a suffix, and the description is the
	 * only property.
	 */
	public static void logPurchaseInfo(String purchaseScreenName, String description) {
		JSONObject eventProperties = new JSONObject();
		try {
			eventProperties.put("description", description);

			Amplitude.getInstance().logEvent(purchaseScreenName, eventProperties);
		} catch (JSONException e) {
            EventLogger.logError(e);
		}
	}

	public static void logUserOpenedAppWithPush() {
        log("Opened: App via push");
	}

	public static void logUserOpenedApp(){
    	log("Opened: App");
	}
	
	public static void logCloseApp() {
    	log("Closed: App");
	}

	public static void logRatePopUpShow() {
		log("Popup: Rate HC");
	}
	
	public static void logClickedRateNow() {
    	log("Clicked: Rate now");
	}
	
	public static void logClickedRateLater() {
		log("Clicked: Rate later");
	}

	/**
	 * Selection and unselection use separate event names but the same category_tag key.
	 */
	public static void logSelectedCategory(String categoryTag) {
		JSONObject eventProperties = new JSONObject();
		try {
			eventProperties.put("category_tag", categoryTag);

			Amplitude.getInstance().logEvent("Selected: category", eventProperties);
		} catch (JSONException e) {
            EventLogger.logError(e);
		}
	}

	public static void logUnselectedCategory(String categoryTag) {
		JSONObject eventProperties = new JSONObject();
		try {
			eventProperties.put("category_tag", categoryTag);

			Amplitude.getInstance().logEvent("Unselected: category", eventProperties);
		} catch (JSONException e) {
            EventLogger.logError(e);
		}
	}

	/**
	 * The float widens to double for put, so NaN or an infinite value makes JSONObject throw; that
	 * is logged and the event is not sent. The time is stored under item_id.
	 */
	public static void logDownloadAllData(float downloadDataTime) {
		JSONObject eventProperties = new JSONObject();
		try {
			eventProperties.put("item_id", downloadDataTime);

			Amplitude.getInstance().logEvent("Downloaded: All data", eventProperties);
		} catch (JSONException e) {
            EventLogger.logError(e);
		}
	}

	public static void logFeedback(String feedbackTag) {
		JSONObject eventProperties = new JSONObject();
		try {
			eventProperties.put("item_id", feedbackTag);

			Amplitude.getInstance().logEvent("User sent feedback", eventProperties);
		} catch (JSONException e) {
            EventLogger.logError(e);
		}
	}
	public static void logDeleteAccount() {
		JSONObject eventProperties = new JSONObject();

			Amplitude.getInstance().logEvent("DELETE ACCOUNT", eventProperties);

	}



	/**
	 * Puts itemName under the key given as itemId and sends it under the event name given as
	 * purchaseWasClicked.
	 */
	private static void logEvent(String itemId, String purchaseWasClicked, String itemName) {
		JSONObject eventProperties = new JSONObject();
		try {
			eventProperties.put(itemId, itemName);

			Amplitude.getInstance().logEvent(purchaseWasClicked, eventProperties);
		} catch (JSONException e) {
            EventLogger.logError(e);
		}
	}

	/**
	 * Loads the class named by the runtime package name plus ".BuildConfig" and reads the public
	 * field fieldName, returning its boxed value. A missing class, a missing field or an access
	 * failure prints the stack trace and returns null, so null can mean a failure or a field whose
	 * value is null.
	 */
	public static Object getBuildConfigValue(Context context, String fieldName) {
		try {
			Class<?> clazz = Class.forName(context.getPackageName() + ".BuildConfig");
			Field field = clazz.getField(fieldName);

			// Passing null as the receiver works only for static fields.
			return field.get(null);
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		} catch (NoSuchFieldException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}

		return null;
	}
}
