package com.jalnelin.android.model.daily_action;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Set;
import java.util.concurrent.TimeUnit;

public class DailyActionUtils {

    /**
     * Formats in the device's default time zone, so the same instant can give different days on
     * different devices. Locale.US keeps the digits ASCII. A new formatter is made per call
     * because SimpleDateFormat is not thread-safe. Example: millis 0 in UTC gives "1970-01-01".
     */
    public static String getDateStringFromMillis(long millis) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        return dateFormat.format(new Date(millis));
    }

    /**
     * Returns today, yesterday and the day before, newest first. Each day is found by subtracting
     * whole 24-hour spans from now, so two spans can land on the same calendar day. The set then
     * holds fewer than three keys.
     */
    public static Set<String> getActiveKeys(){
        Long currentDate = System.currentTimeMillis();
        Long yesterDay = currentDate - TimeUnit.DAYS.toMillis(1);
        Long theDayBeforeYesterday = currentDate - TimeUnit.DAYS.toMillis(2);

        return new LinkedHashSet<>(Arrays.asList(
                getDateStringFromMillis(currentDate), getDateStringFromMillis(yesterDay), getDateStringFromMillis(theDayBeforeYesterday)
        ));
    }
}
