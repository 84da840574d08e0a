/*
 * Builds a one-row header of seven centred day labels, Sunday first, so it lines up with the
 * calendar's seven columns; all the labels are added in the constructor.
 */
package com.evranor.makefriends.ui.calendarview.weiget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The weekday header above the calendar, Sunday first like the calendar's columns.
 */
public class WeekView extends LinearLayout {
    private static final String[] WEEK = {"日", "一", "二", "三", "四", "五", "六"};

    public WeekView(Context context) {
        this(context, null);
    }

    public WeekView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (String week : WEEK) {
            TextView textView = new TextView(context);
            textView.setText(week);
            textView.setGravity(Gravity.CENTER);
            // Width 0 with weight 1 gives every label an equal seventh of the row, whatever its
            // text width, so each label sits over its column.
            addView(textView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
