/*
 * Enumerates the three auth providers the code tells apart: email, facebook and google.
 */
package com.jalnelin.android.functionalities.authorization;

public enum AuthProviderType {
    email, facebook, google
}
