// Stand-in for the Facebook SDK's AccessToken (com.facebook.android): the token of the signed-in
// Facebook user, which the Firebase Auth stand-in takes through FacebookAuthProvider.getCredential.
package com.facebook;

import java.util.Collection;

public class AccessToken {
    private static AccessToken currentAccessToken;

    private final String token;
    private final String applicationId;
    private final String userId;
    private final Collection<String> permissions;

    public AccessToken(String token, String applicationId, String userId, Collection<String> permissions) {
        this.token = token;
        this.applicationId = applicationId;
        this.userId = userId;
        this.permissions = permissions;
    }

    public static AccessToken getCurrentAccessToken() {
        return currentAccessToken;
    }

    public static void setCurrentAccessToken(AccessToken accessToken) {
        currentAccessToken = accessToken;
    }

    public String getToken() { return token; }

    public String getApplicationId() { return applicationId; }

    public String getUserId() { return userId; }

    public Collection<String> getPermissions() { return permissions; }
}
