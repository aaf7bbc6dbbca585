// Stand-in for android.support.v4.view.VelocityTrackerCompat (support library, not on the class
// path; the served SlidingUpPanel 3.4.0 calls it): the members it calls, passed to VelocityTracker.
package android.support.v4.view;

import android.view.VelocityTracker;

public final class VelocityTrackerCompat {
    public static float getXVelocity(VelocityTracker tracker, int pointerId) {
        return tracker.getXVelocity(pointerId);
    }

    public static float getYVelocity(VelocityTracker tracker, int pointerId) {
        return tracker.getYVelocity(pointerId);
    }
}
