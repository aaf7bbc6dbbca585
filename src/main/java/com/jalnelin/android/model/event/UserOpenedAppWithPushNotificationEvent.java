/*
 * Event subclass that only supplies a fixed description for opening the app from a push
 * notification.
 */
package com.jalnelin.android.model.event;

class UserOpenedAppWithPushNotificationEvent extends Event {

	UserOpenedAppWithPushNotificationEvent(String apiUrl) {
		super(apiUrl);
	}

	@Override
	public String getDescription() {
		return "Opened: App via push";
	}
}
