/*
 * Draws a bar half a tab wide, centred in the tab given by the page plus the pager's fractional
 * scroll offset. setCurrentCount moves the bar during a drag, and setPageSelected snaps it to a
 * page and clears the offset; both redraw.
 */
package com.evranor.makefriends.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * The sliding underline under the two tabs of the second-UI home pager: it follows the pager's
 * scroll offset and rests under the selected page.
 */
public class NavigationView extends View {
    private static final int TAB_COUNT = 2;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mPage;
    private float mOffset;

    public NavigationView(Context context) {
        super(context);
    }

    public NavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NavigationView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCurrentCount(float offset) {
        mOffset = offset;
        invalidate();
    }

    public void setPageSelected(int page) {
        mPage = page;
        // Clearing the offset keeps a leftover drag fraction from pushing the bar past the
        // selected tab.
        mOffset = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float tabWidth = getWidth() / (float) TAB_COUNT;
        // With a width of 400, each tab is 200 wide; at page 0 with offset 0.5, left = 0.5×200+50
        // = 150, so the bar spans 150 to 250, halfway between the two tabs.
        float left = (mPage + mOffset) * tabWidth + tabWidth / 4;
        mPaint.setColor(0xFFFF5A8A);
        canvas.drawRect(left, 0, left + tabWidth / 2, getHeight(), mPaint);
    }
}
