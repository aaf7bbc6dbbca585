package com.jalnelin.android;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.amplitude.api.Amplitude;
import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.firestore.FirebaseFirestore;
import com.revenuecat.purchases.Purchases;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/** Shared steps of the job tests: fresh stand-ins, and running the main looper while work goes on. */
public final class JobTestSupport {

    private JobTestSupport() {
    }

    /** The stand-ins keep static state across tests: each test starts from empty ones. */
    public static void resetStandIns() {
        FirebaseFirestore.clearStore();
        FirebaseAuth.clearAccounts();
        FirebaseDatabase.loadSeed(null);
        Purchases.revokeEntitlementsForTest();
        Amplitude.getInstance().setOffline(true);
    }

    /** Runs the main looper (and lets background threads work) until the condition holds. */
    public static void waitFor(BooleanSupplier condition, long timeoutMillis) {
        long end = System.currentTimeMillis() + timeoutMillis;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not met within " + timeoutMillis + " ms");
            }
            idle(50);
        }
    }

    /** Runs the main looper for the given time of the shadow clock, with short real pauses. */
    public static void idle(long millis) {
        for (long step = 0; step < millis; step += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    /** Starts the activity that the given one started last, as Android would. */
    public static Activity startNext(Activity from) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || next.getComponent() == null) {
            throw new AssertionError(from.getClass().getSimpleName() + " started no activity");
        }
        try {
            return Robolectric.buildActivity(
                    Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next)
                    .setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
