/*
 * Creates user objects from a context. createUserDetails picks the authenticated or anonymous
 * variant by whether Firebase has a signed-in user at call time, and the chosen object does not
 * change type if sign-in state changes later.
 */
package com.jalnelin.android.user;

import android.content.Context;

import com.google.firebase.auth.FirebaseAuth;
import com.jalnelin.android.model.user.SignedInUser;
import com.jalnelin.android.repository.RepositoryFactory;

public class UserFactory {

    public static SignedInUser createUser(Context context) {
        return new SignedInUser(RepositoryFactory.getUserRepository(context));
    }

    public static UserDetails createUserDetails(Context context) {
        return FirebaseAuth.getInstance().getCurrentUser() != null
                ? new AuthenticatedUserDetails(context)
                : new AnonymousUserDetails(context);
    }

}
