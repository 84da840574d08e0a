package com.evranor.makefriends.ui.calendarview.utils;

import java.util.Calendar;

/**
 * Date helpers of the calendar view. Dates are written "year.month" or "year.month.day".
 */
public class CalendarUtil {

    /**
     * Today as {year, month (1-12), day}.
     */
    public static int[] getCurrentDate() {
        Calendar calendar = Calendar.getInstance();
        return new int[]{calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH)};
    }

    /**
     * "2016.10.10" gives {2016, 10, 10}; "2016.1" gives {2016, 1}. "-" and "/" also separate.
     */
    public static int[] strToArray(String str) {
        String[] parts = str.trim().split("[.\\-/]");
        int[] date = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            date[i] = Integer.parseInt(parts[i].trim());
        }
        return date;
    }

    /**
     * The number of days in the month (1-12) of the year.
     */
    public static int getMonthDays(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * The weekday of the first day of the month, 0 for Sunday to 6 for Saturday.
     */
    public static int getFirstWeekOfMonth(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, 1);
        return calendar.get(Calendar.DAY_OF_WEEK) - 1;
    }
}
