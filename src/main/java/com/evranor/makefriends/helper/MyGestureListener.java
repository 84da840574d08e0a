/*
 * Gesture listener for a GestureDetector that only logs scroll distances and fling velocities;
 * every other gesture keeps the SimpleOnGestureListener defaults.
 */
package com.evranor.makefriends.helper;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.sylavex.lib.util.L;

public class MyGestureListener extends GestureDetector.SimpleOnGestureListener {
    /**
     * 这个类是管理手势类 需要实例化MyGestureListener 传入Context; 然后实例化GestureDetector override
     * onGenericMotionEvent(MotionEvent event)和onDoubleTapEvent
     * 方法，并且使用mGestureDetector.onTouchEvent(event);
     * 如果需要操作listview就exten SimpleOnGestureListener,操作view就exten
     * GestureDetector.OnGestureListener; 手势监听器： 1时down:按下 2时scroll:滚动
     * 3时onLongPress:长按 4时onFling:快速滑动和抛掷 5时onShowPress:按下，未松开或拖动
     * 6时onSingleTapUp:抬起，手指离开触摸屏 监听双击 1onSingleTapConfirmed 2onDoubleTap
     * 3onDoubleTapEvent
     */
    private Context mContext;
    public MyGestureListener(Context context) {
        this.mContext = context;
    }
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        // Only the horizontal distance is logged; distanceY is ignored.
        L.v("MyGesture","滚动" + distanceX);
        // Returns false, so the scroll is not reported as consumed to the detector's caller.
        return false;
    }
    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        L.v("MyGesture","滑动" + velocityX);
        // Also returns false, so flings are not reported as consumed either.
        return false;
    }
}
