package com.netease.nim.uikit.common.util.sys;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeUtil {
    private static final String DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    /** A GMT date-time (yyyy-MM-ddTHH:mm:ss) as local yyyy-MM-dd HH:mm:ss; "" when it can't be read. */
    public static String getCurrentGMTDate(String gmtTime) {
        if (gmtTime == null) {
            return "";
        }
        SimpleDateFormat gmt = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US);
        gmt.setTimeZone(TimeZone.getTimeZone("GMT"));
        try {
            return new SimpleDateFormat(DATE_TIME, Locale.US).format(gmt.parse(gmtTime));
        } catch (ParseException e) {
            return "";
        }
    }

    /** The yyyy-MM-dd date a date or date-time begins with; "" when there is none. */
    public static String getCurrentYYMMDDGMTDate(String time) {
        return time == null || time.length() < 10 ? "" : time.substring(0, 10);
    }

    /** Milliseconds since the epoch of a local yyyy-MM-dd HH:mm:ss; 0 when it can't be read. */
    public static long timeStrToSecond(String time) {
        Date date = stringToDate(time);
        return date == null ? 0 : date.getTime();
    }

    public static Date stringToDate(String time) {
        if (time == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(DATE_TIME, Locale.US).parse(time);
        } catch (ParseException e) {
            return null;
        }
    }

    /** "HH:mm" today, "昨天" yesterday, else the date; the time follows unless abbreviated. */
    public static String getTimeShowString(long milliseconds, boolean abbreviate) {
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(milliseconds);
        Calendar day = Calendar.getInstance();
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        String time = new SimpleDateFormat("HH:mm", Locale.US).format(then.getTime());
        if (!then.before(day) && then.getTimeInMillis() < day.getTimeInMillis() + 86400000L) {
            return time;
        }
        String date = then.before(day) && then.getTimeInMillis() >= day.getTimeInMillis() - 86400000L
                ? "昨天" : new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(then.getTime());
        return abbreviate ? date : date + " " + time;
    }
}
