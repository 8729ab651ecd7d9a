package com.minedor.shark.utils;

import java.util.Calendar;
import java.util.Date;

/**
 * Date arithmetic; the texts come from DateUtils.
 */
public class DateUtil {

    /**
     * The same time of day, days calendar days later (earlier when negative).
     */
    public static Date addDays(Date date, int days) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, days);
        return calendar.getTime();
    }

    public static String format(Date date, String pattern) {
        return DateUtils.format(date, pattern);
    }
}
