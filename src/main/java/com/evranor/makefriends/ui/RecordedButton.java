/*
 * Turns touches into gesture callbacks and draws recording progress. A press posts a 300 ms task;
 * if the task runs, the press counts as long and reports onLongClick, and the release then reports
 * onLift. If the press is released before that, it reports onClick. setProgress redraws the ring
 * and reports onOver at or past max. The split mark shows one saved progress point on the ring.
 */
package com.evranor.makefriends.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * The round record button: hold to record (onLongClick), release to stop (onLift); a ring shows
 * the progress towards max, and reaching max reports onOver.
 */
public class RecordedButton extends View {
    private static final long LONG_PRESS_MS = 300;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    /**
     * Divisor of progress in onDraw: the ring's sweep is progress / max of a full turn.
     */
    private float mMax = 100;
    private float mProgress;
    /**
     * -1 means there is no split mark; onDraw draws the mark only when this is 0 or more.
     */
    private float mSplit = -1;
    private boolean mLongPressed;
    private OnGestureListener mListener;

    private final Runnable mLongPressTask = new Runnable() {
        @Override
        public void run() {
            mLongPressed = true;
            if (mListener != null) {
                mListener.onLongClick();
            }
        }
    };

    public RecordedButton(Context context) {
        super(context);
    }

    public RecordedButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RecordedButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnGestureListener(OnGestureListener listener) {
        mListener = listener;
    }

    public void setMax(int max) {
        mMax = max;
    }

    public void setProgress(float progress) {
        mProgress = progress;
        invalidate();
        // onOver is reported again on every call at or past max, not just once, so the listener
        // must tolerate repeats.
        if (mProgress >= mMax && mListener != null) {
            mListener.onOver();
        }
    }

    /**
     * Marks where the current take starts on the ring.
     */
    public void setSplit() {
        mSplit = mProgress;
        invalidate();
    }

    public void cleanSplit() {
        mSplit = -1;
        invalidate();
    }

    /**
     * Puts the button back to its idle state.
     */
    public void closeButton() {
        mLongPressed = false;
        // Cancels a long-press still waiting, so closing within 300 ms of the press never reports
        // onLongClick later.
        removeCallbacks(mLongPressTask);
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each press starts as a short press; only the delayed task can turn it into a
                // long one.
                mLongPressed = false;
                postDelayed(mLongPressTask, LONG_PRESS_MS);
                // Consuming DOWN is what makes the view receive the matching UP or CANCEL.
                return true;
            case MotionEvent.ACTION_UP:
            // CANCEL counts as a release, so a gesture taken away by a parent still ends a hold
            // with onLift.
            case MotionEvent.ACTION_CANCEL:
                // Removing the task first means a release before 300 ms cannot turn into a long
                // press afterwards.
                removeCallbacks(mLongPressTask);
                if (mListener != null) {
                    if (mLongPressed) {
                        mListener.onLift();
                    } else {
                        mListener.onClick();
                    }
                }
                mLongPressed = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // A 120 px square gets a 10 px stroke, an arc rect from 10 to 110 and a white disc of
        // radius 50.
        float stroke = getWidth() / 12f;
        mRect.set(stroke, stroke, getWidth() - stroke, getHeight() - stroke);
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(0xFFFFFFFF);
        canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, Math.min(getWidth(), getHeight()) / 2f - stroke, mPaint);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(stroke);
        mPaint.setColor(0xFFFF5A8A);
        // The sweep starts at 12 o'clock (-90°) and runs clockwise; progress 25 of max 100 sweeps
        // 90°, a quarter ring.
        canvas.drawArc(mRect, -90, 360 * mProgress / mMax, false, mPaint);
        if (mSplit >= 0) {
            mPaint.setColor(0xFF000000);
            // The split mark is a 2° black tick at the split's angle; split 50 of 100 starts at
            // -90+180 = 90°, the 6 o'clock position.
            canvas.drawArc(mRect, -90 + 360 * mSplit / mMax, 2, false, mPaint);
        }
    }

    /**
     * A hold gives onLongClick and then onLift, a short tap gives only onClick, and onOver comes
     * from setProgress rather than from touches.
     */
    public interface OnGestureListener {
        void onLongClick();

        void onClick();

        void onLift();

        void onOver();
    }
}
