/*
 * Covers the profile tab of MainUserActivity with a signed-in user whose name and private data are
 * seeded before each test. The first test renames the user through the name dialog, checks the
 * user document and the label, then opens GetFreeAccessActivity. There it checks that the referral
 * link is the invite base URL followed by the stored invitationKey, and that copying puts it on
 * the clipboard. The second test leaves only the public user document in the store, catches
 * uncaught exceptions on the test thread, and drives the same screens to check that none are
 * thrown.
 */
package com.jalnelin.android.functionalities.user_profile;

import static com.jalnelin.android.JobTestSupport.idle;
import static com.jalnelin.android.JobTestSupport.waitFor;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.firestore.DocumentSnapshot;
import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.Source;
import com.jalnelin.android.JobTestSupport;
import com.jalnelin.android.R;
import com.jalnelin.android.functionalities.main_activity.ui.MainUserActivity;
import com.jalnelin.android.functionalities.user.GetFreeAccessActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class UserProfileFragmentTest {

    /**
     * Document id shared by the user and userPrivate collections.
     */
    private String uid;

    /** A signed-in user whose onboarding is Done, as the app had cached them. */
    @Before
    public void signedInUser() {
        // The reset comes before creating the account and documents, so they are not wiped by it.
        JobTestSupport.resetStandIns();
        FirebaseAuth.getInstance().createUserWithEmailAndPassword("ann@example.com", "secret1");
        uid = FirebaseAuth.getInstance().getUid();
        Map<String, Object> user = new HashMap<>();
        user.put("name", "Ann");
        user.put("totalPoints", 0L);
        // The public user document holds the name the profile shows and the rename writes.
        FirebaseFirestore.getInstance().collection("user").document(uid).set(user);
        Map<String, Object> userPrivate = new HashMap<>();
        userPrivate.put("email", "ann@example.com");
        userPrivate.put("onboardingStatus", "Done");
        // The invitation key is the suffix of the referral link checked later.
        userPrivate.put("invitationKey", "ann42");
        FirebaseFirestore.getInstance().collection("userPrivate").document(uid).set(userPrivate);
        // Lets both writes settle before the activity reads them.
        idle(100);
    }

    @Test
    public void nameChangeIsSavedAndInviteFriendsShowsTheLinkToCopy() {
        MainUserActivity main = Robolectric.buildActivity(MainUserActivity.class).setup().get();
        ((View) main.findViewById(R.id.hsUserProfileButtonImageView).getParent()).performClick();
        idle(200);
        // Finds the profile fragment by type; get throws if it was never added.
        View profile = main.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof UserProfileFragment).findFirst().get().requireView();
        TextView name = profile.findViewById(R.id.user_name_tv);
        // The name loads asynchronously, so the test waits for it before clicking.
        waitFor(() -> "Ann".contentEquals(name.getText()), 5000);

        name.performClick();
        waitFor(() -> nameDialog() != null, 5000);
        Dialog dialog = nameDialog();
        ((EditText) dialog.findViewById(R.id.name_input)).setText("Bo");
        dialog.findViewById(R.id.confirm_button).performClick();
        // Waits for the stored name first, then checks that the label shows it too.
        waitFor(() -> "Bo".equals(field("user", "name")), 5000);
        assertEquals("Bo", name.getText().toString());

        profile.findViewById(R.id.invite_friends_card_view).performClick();
        Activity invite = JobTestSupport.startNext(main);
        assertEquals(GetFreeAccessActivity.class, invite.getClass());
        // For example, the base URL string followed by ann42.
        String link = main.getString(R.string.invite_friends_base_url) + "ann42";
        EditText linkBox = invite.findViewById(R.id.referral_link_et);
        // contentEquals compares against the field's Editable text.
        waitFor(() -> link.contentEquals(linkBox.getText()), 5000);
        invite.findViewById(R.id.copyButton).performClick();
        ClipboardManager clipboard = (ClipboardManager) invite.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(link, clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    @Test
    public void profileAndInviteScreenStayUpWhenTheUserDataCannotLoad() {
        // Ann's name is only on the server (this client has not read it yet, so cache-only reads
        // of it fail) and her private data cannot be loaded at all.
        FirebaseFirestore.clearStore();
        // After the store is cleared, only the public user document is seeded, so no userPrivate
        // document exists.
        FirebaseFirestore.loadSeed("{\"user\": {\"" + uid + "\": {\"name\": \"Ann\", \"totalPoints\": 0}}}");
        List<Throwable> crashes = new ArrayList<>();
        Thread.UncaughtExceptionHandler previous = Thread.currentThread().getUncaughtExceptionHandler();
        // On a device an exception nobody handles kills the app.
        Thread.currentThread().setUncaughtExceptionHandler((thread, e) -> crashes.add(e));
        try {
            MainUserActivity main = Robolectric.buildActivity(MainUserActivity.class).setup().get();
            ((View) main.findViewById(R.id.hsUserProfileButtonImageView).getParent()).performClick();
            idle(500);
            View profile = main.getSupportFragmentManager().getFragments().stream()
                    .filter(f -> f instanceof UserProfileFragment).findFirst().get().requireView();
            profile.findViewById(R.id.user_name_tv).performClick();
            idle(500);
            profile.findViewById(R.id.invite_friends_card_view).performClick();
            JobTestSupport.startNext(main);
            idle(500);
        } finally {
            // The original handler is restored even if a step throws, so later tests are not
            // affected.
            Thread.currentThread().setUncaughtExceptionHandler(previous);
        }
        // Comparing with an empty list makes a failure print every collected exception.
        assertEquals(new ArrayList<Throwable>(), crashes);
    }

    private static Dialog nameDialog() {
        // The first showing dialog that holds the name input, or null if there is none.
        return ShadowDialog.getShownDialogs().stream()
                .filter(d -> d.isShowing() && d.findViewById(R.id.name_input) != null).findFirst().orElse(null);
    }

    private Object field(String collection, String key) {
        // Reads one field from the stored document.
        Task<DocumentSnapshot> read = FirebaseFirestore.getInstance().collection(collection).document(uid).get(Source.DEFAULT);
        // Only idles 50 rather than waiting for completion; getResult throws if the read has not
        // finished by then.
        idle(50);
        return read.getResult().getData().get(key);
    }
}
