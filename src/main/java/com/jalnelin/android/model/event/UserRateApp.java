/*
 * Rating event whose item id is the given state text; a null state becomes the string "null"
 * through String.valueOf.
 */
package com.jalnelin.android.model.event;

class UserRateApp extends Event {

	UserRateApp(String apiUrl, String state) {
		super(apiUrl);
		setItemId(String.valueOf(state));
	}

	@Override
	public String getDescription() {
		return "User rated app";
	}
}
