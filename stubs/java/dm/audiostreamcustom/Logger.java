// Stand-in for dm.audiostreamcustom.Logger (private audio streaming library, not served): error log.
package dm.audiostreamcustom;

import android.util.Log;

public class Logger {
    public static void e(String tag, String message) {
        Log.e(tag, message);
    }
}
