package com.evranor.makefriends.ui.calendarview.listener;

/**
 * Told the month the calendar shows after it moved: date is {year, month}.
 */
public interface OnPagerChangeListener {
    void onPagerChanged(int[] date);
}
