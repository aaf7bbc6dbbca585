/*
 * Category unselection event that stores the item as its item id and reports a fixed description,
 * mirroring the selection event.
 */
package com.jalnelin.android.model.event;

public final class UserUnselectedCategoryEvent extends Event {

	UserUnselectedCategoryEvent(String item, String apiUrl) {
		super(apiUrl);
		setItemId(item);
	}

	@Override
	public String getDescription() {
		return "Unselected: category";
	}
}
