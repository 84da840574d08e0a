/*
 * Builds a fixed grid of 42 day cells once in the constructor and refills it in showMonth for the
 * current year and month. The configuration setters only store parsed arrays; init must run after
 * them to choose the first month and draw, while setMultiDate redraws at once. lastMonth and
 * nextMonth step one month at a time, stay within the start and end months, and report each actual
 * move to the pager listener.
 */
package com.evranor.makefriends.ui.calendarview.weiget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evranor.makefriends.ui.calendarview.listener.OnPagerChangeListener;
import com.evranor.makefriends.ui.calendarview.utils.CalendarUtil;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * A month calendar (six weeks of seven days, Sunday first) that pages month by month between a
 * start and an end month. Days outside the enabled range are greyed; days given to setMultiDate
 * are shown as marked.
 */
public class CalendarView extends LinearLayout {
    private static final int COLOR_DAY = Color.BLACK;
    private static final int COLOR_DISABLED = Color.LTGRAY;
    private static final int COLOR_MARKED = Color.WHITE;
    private static final int BG_MARKED = 0xFFFF6E8A;

    /**
     * Defaults allow paging from January 1900 to December 2049.
     */
    private int[] startDate = {1900, 1};
    private int[] endDate = {2049, 12};
    /**
     * The enabled range is inclusive at both ends and compared as packed day numbers.
     */
    private int[] disableStart = {1900, 1, 1};
    private int[] disableEnd = {2049, 12, 31};
    /**
     * Read at construction, so it is the day the view was built unless setInitDate replaces it;
     * only its year and month are used.
     */
    private int[] initDate = CalendarUtil.getCurrentDate();
    // The year and month shown.
    private int year;
    private int month;
    /**
     * Keys are "y.m.d" without zero padding, built by key(), so "2016.01.05" and "2016.1.5" mark
     * the same day.
     */
    private final Set<String> markedDates = new HashSet<>();
    private OnPagerChangeListener pagerChangeListener;
    /**
     * 42 cells are six weeks of seven days. A 31-day month starting on Saturday needs 6+31 = 37
     * cells, so every month fits.
     */
    private final TextView[] dayViews = new TextView[42];

    public CalendarView(Context context) {
        this(context, null);
    }

    public CalendarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        for (int row = 0; row < 6; row++) {
            LinearLayout week = new LinearLayout(context);
            week.setOrientation(HORIZONTAL);
            for (int col = 0; col < 7; col++) {
                TextView day = new TextView(context);
                day.setGravity(Gravity.CENTER);
                day.setPadding(0, 12, 0, 12);
                week.addView(day, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
                // Cells are stored in reading order, row by row, so showMonth can map an index
                // straight to a weekday offset.
                dayViews[row * 7 + col] = day;
            }
            addView(week, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * The first and last month that can be shown, as "year.month".
     */
    public CalendarView setStartEndDate(String start, String end) {
        // Each string needs at least a year and a month, because moveTo reads index 1; a
        // non-numeric part makes strToArray throw NumberFormatException.
        startDate = CalendarUtil.strToArray(start);
        endDate = CalendarUtil.strToArray(end);
        return this;
    }

    /**
     * The first and last enabled day, as "year.month.day"; other days are greyed.
     */
    public CalendarView setDisableStartEndDate(String start, String end) {
        // These need all three parts, because showMonth reads index 2 of both arrays.
        disableStart = CalendarUtil.strToArray(start);
        disableEnd = CalendarUtil.strToArray(end);
        return this;
    }

    /**
     * The month shown first, as "year.month".
     */
    public CalendarView setInitDate(String date) {
        // init uses this month as given, without checking it against the start and end months.
        initDate = CalendarUtil.strToArray(date);
        return this;
    }

    /**
     * Call this after the setters; the listener is not told about this first month.
     */
    public void init() {
        year = initDate[0];
        month = initDate[1];
        showMonth();
    }

    public void setOnPagerChangeListener(OnPagerChangeListener listener) {
        pagerChangeListener = listener;
    }

    /**
     * Marks the given days ("year.month.day") and redraws.
     */
    public void setMultiDate(List<String> dates) {
        markedDates.clear();
        for (String date : dates) {
            int[] d = CalendarUtil.strToArray(date);
            // Each date must have a day part, otherwise d[2] throws.
            markedDates.add(key(d[0], d[1], d[2]));
        }
        // Before init, year is still 0, so this only stores the marks and init draws them later.
        showMonth();
    }

    public void lastMonth() {
        // January wraps to December of the year before: 2020.1 steps back to 2019.12.
        int y = month == 1 ? year - 1 : year;
        int m = month == 1 ? 12 : month - 1;
        moveTo(y, m);
    }

    public void nextMonth() {
        int y = month == 12 ? year + 1 : year;
        int m = month == 12 ? 1 : month + 1;
        moveTo(y, m);
    }

    private void moveTo(int y, int m) {
        // Months become one running count for the range test: with start 2019.11 the limit is
        // 2019×12+11 = 24239, so October 2019 (24238) is refused and nothing changes or is
        // reported.
        int target = y * 12 + m;
        if (target < startDate[0] * 12 + startDate[1] || target > endDate[0] * 12 + endDate[1]) {
            return;
        }
        year = y;
        month = m;
        showMonth();
        // The listener hears only about moves that passed the range check.
        if (pagerChangeListener != null) {
            pagerChangeListener.onPagerChanged(new int[]{year, month});
        }
    }

    private void showMonth() {
        if (year == 0) {
            return;
        }
        int first = CalendarUtil.getFirstWeekOfMonth(year, month);
        int days = CalendarUtil.getMonthDays(year, month);
        long enabledFrom = dayNumber(disableStart[0], disableStart[1], disableStart[2]);
        long enabledTo = dayNumber(disableEnd[0], disableEnd[1], disableEnd[2]);
        for (int i = 0; i < dayViews.length; i++) {
            TextView view = dayViews[i];
            // first is the number of blank cells before day 1: for a month starting on Wednesday
            // (first = 3), cells 0 to 2 stay blank and cell 3 shows day 1.
            int day = i - first + 1;
            if (day < 1 || day > days) {
                view.setText("");
                // Blank cells drop any background a marked day of the previous month left on them.
                view.setBackgroundColor(Color.TRANSPARENT);
                continue;
            }
            view.setText(String.valueOf(day));
            long number = dayNumber(year, month, day);
            // A marked day keeps its marked colours even when it falls outside the enabled range.
            if (markedDates.contains(key(year, month, day))) {
                view.setTextColor(COLOR_MARKED);
                view.setBackgroundColor(BG_MARKED);
            } else {
                // Both range ends are inclusive, so disableStart and disableEnd themselves are
                // shown as enabled.
                view.setTextColor(number < enabledFrom || number > enabledTo ? COLOR_DISABLED : COLOR_DAY);
                view.setBackgroundColor(Color.TRANSPARENT);
            }
        }
    }

    private static long dayNumber(int y, int m, int d) {
        // Packs the date as yyyymmdd, so numeric order matches date order: 2016.10.10 becomes
        // 20161010, which is less than 20161101.
        return y * 10000L + m * 100L + d;
    }

    private static String key(int y, int m, int d) {
        // Must match the keys setMultiDate stores, so both build them here with the same unpadded
        // format.
        return y + "." + m + "." + d;
    }
}
