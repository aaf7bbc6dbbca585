/*
 * User details for someone not signed in: no email, display name or photo, and an id taken from
 * the device UUID.
 */
package com.jalnelin.android.user;

import android.content.Context;

import com.google.common.base.Optional;
import com.jalnelin.android.functionalities.authorization.DeviceUuidFactory;

class AnonymousUserDetails extends UserDetails {

    private final Context mContext;

    AnonymousUserDetails(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    public Optional<String> getEmail() {
        return Optional.absent();
    }

    @Override
    public Optional<String> getDisplayName() {
        return Optional.absent();
    }

    /**
     * The base class calls this only when no id is stored yet; the device UUID string then becomes
     * the persisted user id.
     */
    @Override
    protected String generateUserId() {
        return new DeviceUuidFactory(mContext).getDeviceUuid().toString();
    }

    @Override
    public String getPhotoUrl() {
        return null;
    }
}
