// Stand-in for android.support.v4.view.ViewCompat (support library, not on the class path; the
// served SlidingUpPanel 3.4.0 calls it): the members it calls, passed to View.
package android.support.v4.view;

import android.view.View;

public final class ViewCompat {
    public static void postInvalidateOnAnimation(View view) {
        view.postInvalidateOnAnimation();
    }

    public static boolean canScrollHorizontally(View view, int direction) {
        return view.canScrollHorizontally(direction);
    }

    public static boolean canScrollVertically(View view, int direction) {
        return view.canScrollVertically(direction);
    }

    public static void setTranslationY(View view, float translationY) {
        view.setTranslationY(translationY);
    }
}
