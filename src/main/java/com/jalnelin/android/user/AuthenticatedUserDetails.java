/*
 * User details read from the current Firebase user on each call, so results follow sign-in changes
 * made after construction; every method returns absent or null when nobody is signed in.
 */
package com.jalnelin.android.user;

import android.content.Context;

import com.google.common.base.Optional;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.UserInfo;

class AuthenticatedUserDetails extends UserDetails {

    AuthenticatedUserDetails(Context context) {
        super(context);
    }

    /**
     * Prefers the account's own email; only if that is null does it scan the provider entries and
     * take the first non-null email, returning absent if none has one.
     */
    @Override
    public Optional<String> getEmail() {

        final FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
        String email = null;
        if (currentUser != null) {
            if (currentUser.getEmail() != null) {
                email = currentUser.getEmail();
            } else if (currentUser.getProviderData() != null) {
                // Fall back to the first provider that has an email
                for (UserInfo userInfo : currentUser.getProviderData()) {
                    if (userInfo.getEmail() != null) {
                        email = userInfo.getEmail();
                        break;
                    }
                }
            }
        }
        return Optional.fromNullable(email);
    }

    @Override
    public String getPhotoUrl() {

        final FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();

        // The photo URL is returned in its string form, and null comes back when signed out or
        // when no photo is set.
        if (currentUser != null && currentUser.getPhotoUrl() != null)
            return FirebaseAuth.getInstance().getCurrentUser().getPhotoUrl().toString();

        return null;
    }

    @Override
    public Optional<String> getDisplayName() {
        final FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
        return Optional.fromNullable(currentUser != null ? currentUser.getDisplayName() : null);
    }

    /**
     * Returning null when signed out makes the base class skip saving an id, so a later call can
     * try again.
     */
    @Override
    protected String generateUserId() {
        final FirebaseUser firebaseUser = FirebaseAuth.getInstance()
                .getCurrentUser();

        if (firebaseUser != null) {
            return firebaseUser.getUid();
        }

        return null;
    }
}
