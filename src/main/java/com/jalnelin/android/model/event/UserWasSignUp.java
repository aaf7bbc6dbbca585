/*
 * Sign-up event whose description names the provider, for example "Signed up: via email"; a null
 * provider prints as "null".
 */
package com.jalnelin.android.model.event;

class UserWasSignUp extends Event {

	private final String provider;

	/**
	 * @param provider signUpMethod
	 */
	UserWasSignUp(String provider, String apiUrl) {
		super(apiUrl);
		this.provider = provider;
	}

	@Override
	public String getDescription() {
		return "Signed up: via " + provider;
	}
}
