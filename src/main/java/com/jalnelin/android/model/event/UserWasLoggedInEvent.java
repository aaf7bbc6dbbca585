/*
 * Login event whose description names the provider; provider "email" gives "Logged in: via email",
 * and a null provider gives "Logged in: via null".
 */
package com.jalnelin.android.model.event;

class UserWasLoggedInEvent extends Event
{
	private final String provider;

	/**
	 * @param provider signUpMethod
	 */
	UserWasLoggedInEvent(String provider, String apiUrl)
	{
		super(apiUrl);
		this.provider = provider;
	}

	@Override
	public String getDescription()
	{
		return "Logged in: via " + provider;
	}
}
