/*
 * Feedback event in which the feedback text goes into the item id and the feedback type itself is
 * returned as the description, so each type reads as its own event.
 */
package com.jalnelin.android.model.event;

class UserSentFeedbackEvent extends Event {

	private String feedbackType = "";

	UserSentFeedbackEvent(String feedbackText, String feedbackType, String apiUrl) {
		super(apiUrl);
		this.feedbackType = feedbackType;
		setItemId(feedbackText);
	}

	@Override
	public String getDescription() {
		return feedbackType;
	}
}
