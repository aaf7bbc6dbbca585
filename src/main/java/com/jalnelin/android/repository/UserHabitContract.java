package com.jalnelin.android.repository;

/**
 * Columns of the user_habit table as Migration leaves it.
 */
class UserHabitContract {

	private UserHabitContract() {
	}

	static class FeedEntry {
		static final String[] ALL_COLUMNS = {"habit_id", "create_time", "progress", "last_vote",
				"push_notification_time", "progress_float", "user_note", "total_to_repeat"};
	}
}
