/*
 * Book vote event that keeps the vote value as its item id under a fixed description.
 */
package com.jalnelin.android.model.event;

public final class VotedOnFutureBookEvent extends Event {

	VotedOnFutureBookEvent(String apiUrl, String vote) {
		super(apiUrl);
		setItemId(vote);
	}

	@Override
	public String getDescription() {
		return "Voted on book";
	}
}
