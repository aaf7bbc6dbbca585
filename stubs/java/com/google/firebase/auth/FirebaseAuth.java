// Stand-in for com.google.firebase.auth.FirebaseAuth (Firebase Authentication, served by no
// registry): accounts and passwords kept in memory; no email is really sent.
package com.google.firebase.auth;

import com.google.android.gms.tasks.Task;
import com.google.firebase.StandIn;

import java.security.SecureRandom;
import java.util.HashMap;

public class FirebaseAuth {
    private static final FirebaseAuth INSTANCE = new FirebaseAuth();
    private static final String ID_CHARS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String NO_USER =
            "There is no user record corresponding to this identifier. The user may have been deleted.";

    /** email -> account, and "provider:token" -> account for credential sign-ins. */
    private final HashMap<String, FirebaseUser> users = new HashMap<>();
    private final HashMap<String, String> passwords = new HashMap<>();
    private FirebaseUser currentUser;

    public static FirebaseAuth getInstance() {
        return INSTANCE;
    }

    /** Forgets every account and signs out (for tests). */
    public static synchronized void clearAccounts() {
        INSTANCE.users.clear();
        INSTANCE.passwords.clear();
        INSTANCE.currentUser = null;
    }

    public synchronized FirebaseUser getCurrentUser() {
        return currentUser;
    }

    public synchronized String getUid() {
        return currentUser == null ? null : currentUser.getUid();
    }

    public synchronized void signOut() {
        currentUser = null;
    }

    /**
     * Email format and password length are not checked, and every failure is a plain
     * FirebaseAuthException, unlike the real client's typed subclasses.
     */
    public synchronized Task<AuthResult> createUserWithEmailAndPassword(String email, String password) {
        if (users.containsKey(email)) {
            return StandIn.complete(null, new FirebaseAuthException("The email address is already in use by another account."));
        }
        FirebaseUser user = new FirebaseUser(newUid(), email, "password");
        users.put(email, user);
        passwords.put(email, password);
        return signedIn(user);
    }

    public synchronized Task<AuthResult> signInWithEmailAndPassword(String email, String password) {
        if (!users.containsKey(email)) {
            return StandIn.complete(null, new FirebaseAuthException(NO_USER));
        }
        if (!password.equals(passwords.get(email))) {
            return StandIn.complete(null, new FirebaseAuthException(
                    "The password is invalid or the user does not have a password."));
        }
        return signedIn(users.get(email));
    }

    public synchronized Task<Void> sendPasswordResetEmail(String email) {
        return StandIn.complete(null, users.containsKey(email) ? null : new FirebaseAuthException(NO_USER));
    }

    /** The first sign-in with a credential creates its account. */
    public synchronized Task<AuthResult> signInWithCredential(AuthCredential credential) {
        // Accounts are keyed by the exact token, so a new token for the same person makes a new
        // account, unlike the real client.
        String key = credential.provider + ":" + credential.token;
        if (!users.containsKey(key)) users.put(key, new FirebaseUser(newUid(), credential.email, credential.provider));
        return signedIn(users.get(key));
    }

    private Task<AuthResult> signedIn(FirebaseUser user) {
        currentUser = user;
        return StandIn.complete(new AuthResult(user), null);
    }

    private static String newUid() {
        StringBuilder uid = new StringBuilder();
        for (int i = 0; i < 28; i++) uid.append(ID_CHARS.charAt(RANDOM.nextInt(ID_CHARS.length())));
        return uid.toString();
    }
}
