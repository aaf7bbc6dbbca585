/*
 * Category selection event that stores the item as its item id; note the item comes before apiUrl
 * in the constructor.
 */
package com.jalnelin.android.model.event;

public class UserSelectedCategoryEvent extends Event {

	UserSelectedCategoryEvent(String item, String apiUrl) {
		super(apiUrl);
		setItemId(item);
	}

	@Override
	public String getDescription() {
		return "Selected: category";
	}
}
