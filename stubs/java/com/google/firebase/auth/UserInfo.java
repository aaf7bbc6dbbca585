// Stand-in for com.google.firebase.auth.UserInfo (Firebase Authentication, served by no registry).
package com.google.firebase.auth;

public interface UserInfo {
    String getEmail();

    String getProviderId();
}
