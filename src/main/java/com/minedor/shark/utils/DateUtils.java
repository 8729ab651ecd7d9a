package com.minedor.shark.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date texts in the device's time zone. A null date throws.
 */
public class DateUtils {

    private static final String FORMAT_DATE = "yyyy-MM-dd";
    private static final String FORMAT_DATE_TIME = "yyyy-MM-dd HH:mm:ss";

    private static final long ONE_DAY = 24 * 60 * 60 * 1000L;

    public static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(date);
    }

    /**
     * Day only, e.g. "2025-01-01", so two dates of the same day give the same text.
     */
    public static String format(Date date) {
        return format(date, FORMAT_DATE);
    }

    public static String formatDate(Date date) {
        return format(date, FORMAT_DATE);
    }

    public static String formatDateTime(Date date) {
        return format(date, FORMAT_DATE_TIME);
    }

    /**
     * Countdown text: 90000 ms gives "00:01:30" with seconds and "00:01" without; a day or more
     * is put in front, e.g. "1天02:03:04". Parts of a second are dropped.
     */
    public static String formatDuration(long millis, boolean withSeconds) {
        long seconds = millis / 1000;
        long days = seconds / (24 * 3600);
        String text = String.format(Locale.CHINA, "%02d:%02d", seconds % (24 * 3600) / 3600, seconds % 3600 / 60);
        if (withSeconds) {
            text += String.format(Locale.CHINA, ":%02d", seconds % 60);
        }
        return days > 0 ? days + "天" + text : text;
    }

    /**
     * Calendar days from now's day to end's day, the time of day left out: end tomorrow gives 1,
     * end today gives 0, end yesterday gives -1.
     */
    public static long daysBetween(Date end, Date now) {
        // Rounded, so a day made shorter or longer by a clock change still counts as one.
        return Math.round((startOfDay(end) - startOfDay(now)) / (double) ONE_DAY);
    }

    /**
     * The date days later (earlier when negative), as formatDate shows it.
     */
    public static String addDays(Date date, int days) {
        return formatDate(DateUtil.addDays(date, days));
    }

    private static long startOfDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }
}
