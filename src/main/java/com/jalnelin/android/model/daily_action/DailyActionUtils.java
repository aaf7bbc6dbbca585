package com.jalnelin.android.model.daily_action;

import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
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
     * Returns today, yesterday and the day before, newest first. Each day is found by stepping
     * back whole calendar days from now in the default time zone, so each key is a distinct day.
     */
    public static Set<String> getActiveKeys(){
        Long currentDate = System.currentTimeMillis();
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(currentDate);
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        Long yesterDay = calendar.getTimeInMillis();
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        Long theDayBeforeYesterday = calendar.getTimeInMillis();

        return new LinkedHashSet<>(Arrays.asList(
                getDateStringFromMillis(currentDate), getDateStringFromMillis(yesterDay), getDateStringFromMillis(theDayBeforeYesterday)
        ));
    }
}
