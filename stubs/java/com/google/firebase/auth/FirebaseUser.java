// Stand-in for com.google.firebase.auth.FirebaseUser (Firebase Authentication, served by no
// registry): an in-memory account.
package com.google.firebase.auth;

import android.net.Uri;

import java.util.Collections;
import java.util.List;

public class FirebaseUser implements UserInfo {
    private final String uid;
    private final String email;
    private final String providerId;

    FirebaseUser(String uid, String email, String providerId) {
        this.uid = uid;
        this.email = email;
        this.providerId = providerId;
    }

    public String getUid() {
        return uid;
    }

    @Override
    public String getEmail() {
        return email;
    }

    @Override
    public String getProviderId() {
        return "firebase";
    }

    /** Accounts here have no display name. */
    public String getDisplayName() {
        return null;
    }

    /** Accounts here have no photo. */
    public Uri getPhotoUrl() {
        return null;
    }

    /** The one provider the account signed up with ("password", "facebook.com" or "google.com"). */
    public List<? extends UserInfo> getProviderData() {
        return Collections.singletonList(new UserInfo() {
            @Override
            public String getEmail() {
                return email;
            }

            @Override
            public String getProviderId() {
                return providerId;
            }
        });
    }
}
