/*
 * Watches two per-user nodes under "user_app_state" in Firebase Realtime Database, the premium
 * expiration value and the habit list, and passes their values to the OnRemoteValueChange callback
 * given at construction. Both register methods and unregister build the path from the signed-in
 * user's uid, and they do nothing when no user is signed in. The two persistent listeners are kept
 * as fields so that unregister can remove the same instances. A one-time premium read instead uses
 * a new listener that carries a CompletionListener. Removal uses the path for the current uid, so
 * it only detaches listeners that were added while that same user was signed in.
 */
package com.jalnelin.android.service.firebase;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.ValueEventListener;
import com.jalnelin.android.base_components.AbstractJalneLinActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class RemoteChangeListener {

    /**
     * Shared persistent listener, added in registerPremiumExpirationTimeListener and removed in
     * unregister.
     */
    private final PremiumChangeListener premiumChangeListener;
    private final RefreshHabitsListener mRefreshHabitsListener;
    private final OnRemoteValueChange onRemoteValueChange;
    /**
     * Held through a WeakReference; the inner listeners read it with get() before they run a
     * completion callback.
     */
    private final WeakReference<AbstractJalneLinActivity> context;

    public RemoteChangeListener(AbstractJalneLinActivity activity,
                                OnRemoteValueChange onRemoteValueChange ) {
        this.onRemoteValueChange = onRemoteValueChange;
        this.context = new WeakReference<>(activity);

        // The persistent listeners get a null CompletionListener, so they only forward values and
        // never call onCompletion.
        premiumChangeListener = new PremiumChangeListener(null);
        mRefreshHabitsListener = new RefreshHabitsListener(null);
    }

    /**
     * When isOneTime is true, the value is read once and completion is reported through
     * completionListener. When it is false, the shared listener fires on every change until
     * unregister, and completionListener is ignored.
     */
    public void registerPremiumExpirationTimeListener(boolean isOneTime, CompletionListener completionListener) {
        if (FirebaseAuth.getInstance() != null && FirebaseAuth.getInstance().getCurrentUser() != null) {
            DatabaseReference premiumExpirationDateRef = getRemoteDatabase().
                    child(FirebaseAuth.getInstance().getCurrentUser().getUid())
                    .child("premiumExpirationDate");

            if (!isOneTime) {
                premiumExpirationDateRef.addValueEventListener(premiumChangeListener);
            } else {
                // A new instance per call lets each one-time read carry its own callback; Firebase
                // removes a single-value listener after its first event, so it is not stored.
                premiumExpirationDateRef.addListenerForSingleValueEvent(new PremiumChangeListener(completionListener));
            }
        }
    }

    public void  registerRefreshingHabitListener() {
        if (FirebaseAuth.getInstance() != null && FirebaseAuth.getInstance().getCurrentUser() != null) {
            DatabaseReference premiumExpirationDateRef = getRemoteDatabase().
                    child(FirebaseAuth.getInstance().getCurrentUser().getUid()).
                    child("userHabits");

            premiumExpirationDateRef.addValueEventListener(mRefreshHabitsListener);
        }
    }

    /**
     * Every path in this class is user_app_state/<uid>/<child>.
     */
    private DatabaseReference getRemoteDatabase() {
        return FirebaseDatabase.getInstance().getReference("user_app_state");
    }

    /**
     * Only the two shared instances are removed; one-time listeners are not tracked.
     */
    public void unregister(){

        if (FirebaseAuth.getInstance() != null && FirebaseAuth.getInstance().getCurrentUser() != null) {
            getRemoteDatabase().child(FirebaseAuth.getInstance().getCurrentUser().getUid()).
                    child("premiumExpirationDate").removeEventListener(premiumChangeListener);

            getRemoteDatabase().child(FirebaseAuth.getInstance().getCurrentUser().getUid())
                    .child("userHabits").removeEventListener(mRefreshHabitsListener);
        }
    }


    class RefreshHabitsListener implements ValueEventListener {
        private final CompletionListener completionListener;

        RefreshHabitsListener(CompletionListener completionListener) {
            this.completionListener = completionListener;
        }

        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {

            if (dataSnapshot.exists()) {
                // A snapshot's key is the last segment of its path, so this confirms the event
                // belongs to "userHabits".
                if ( dataSnapshot.getKey().equals("userHabits")) {

                    // Only a list-shaped value is forwarded: Firebase returns a node with children
                    // keyed 0, 1, 2 as a List. A map-shaped or scalar value is dropped without
                    // notice.
                    if (dataSnapshot.getValue() != null && dataSnapshot.getValue() instanceof ArrayList) {
                        ArrayList countryTaxes = (ArrayList) dataSnapshot.getValue();
                        onRemoteValueChange.onUserDataChange(countryTaxes);
                    }

                }
            } else {
                // An absent node completes only when a callback was supplied and the activity
                // reports itself visible.
                if (completionListener != null && context.get().isVisible()){
                    completionListener.onCompletion();
                }
            }
        }

        @Override
        public void onCancelled(DatabaseError databaseError) {
            //not needed.
        }
    }

    class PremiumChangeListener  implements ValueEventListener {

        private final CompletionListener completionListener;

        PremiumChangeListener(CompletionListener completionListener) {
            this.completionListener = completionListener;
        }

        @Override
        public void onDataChange(DataSnapshot dataSnapshot) {

            if (dataSnapshot.exists()) {
                if ( dataSnapshot.getKey().equals("premiumExpirationDate")) {

                    // The value must arrive as a Long. It is multiplied by 1000 before it is
                    // forwarded, so 5 becomes 5000.
                    if (dataSnapshot.getValue() != null && dataSnapshot.getValue() instanceof Long) {
                        Long premiumExpirationDate = (Long) dataSnapshot.getValue();
                        onRemoteValueChange.onPremiumExpirationChange(premiumExpirationDate * 1000);
                    }
                    // Completion runs after the type check, so a value of another type still
                    // completes a one-time read.
                    if (completionListener != null && context.get().isVisible()){
                        completionListener.onCompletion();
                    }

                }
            } else {
                if (completionListener != null && context.get().isVisible()){
                    completionListener.onCompletion();
                }
            }
        }

        @Override
        public void onCancelled(DatabaseError databaseError) {
            //not needed.
        }
    }
}
