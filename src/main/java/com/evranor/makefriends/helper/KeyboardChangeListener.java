/*
 * Detects the soft keyboard opening and closing by measuring the visible window height on each
 * global layout pass. Calling listen switches the window to adjust-resize and attaches the
 * listener to the content view's tree observer. onGlobalLayout compares the visible height with a
 * remembered baseline and reports large jumps to the callback. destroy detaches the listener
 * again.
 */
package com.evranor.makefriends.helper;

import android.app.Activity;
import android.graphics.Rect;
import android.os.Build;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.WindowManager;

/**
 * 键盘状态监听类
 */
public class KeyboardChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {

    private OnKeyboardListener onKeyboardListener;
    private View contentView;
    private int rootViewVisibleHeight;
    /**
     * Baseline visible height; 0 means it has not been measured yet, so the first layout pass
     * records it.
     */
    private int originVisibleH;

    //私有化构造方法
    private KeyboardChangeListener(Activity activity, OnKeyboardListener listener) {
        if (activity != null) {
            // Adjust-resize makes the window shrink when the keyboard appears, which is what
            // changes the frame measured in onGlobalLayout.
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            this.onKeyboardListener = listener;
            contentView = activity.findViewById(android.R.id.content);
            if (contentView != null) {
                contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
            }
        }
    }

    /**
     * 创建本类的对象
     * 初始化KeyboardChangeListener,register了全局布局变化的监听器
     */
    public static KeyboardChangeListener listen(Activity activity, OnKeyboardListener listener) {
        return new KeyboardChangeListener(activity, listener);
    }

    //定义一个接口来实现键盘状态监听
    public interface OnKeyboardListener {
        void onKeyboardChange(boolean show, int height);
    }

    @Override
    public void onGlobalLayout() {
        if (onKeyboardListener != null) {
            Rect r = new Rect();
            //获取当前窗口可视区域大小，除去键盘后的可见区域，并可以获取到手机屏幕、虚拟按键的高
            contentView.getWindowVisibleDisplayFrame(r);
            //键盘未弹起时，可视区域就是最大高
            int currentVisibleH = r.height();
            if (originVisibleH == 0) {
                originVisibleH = currentVisibleH;
            }
            //相差高度
            int diffHeight = originVisibleH - currentVisibleH;
            // Changes within 200 px either way leave the baseline as it is. Example: with a
            // baseline of 1800, opening the keyboard to 1000 gives a diff of 800 and reports show
            // with 800. Closing back to 1800 gives -800 and reports hide with -800, so the hide
            // height is negative.
            if (diffHeight > 200) {
                //相差大于200，判断为键盘显示
                onKeyboardListener.onKeyboardChange(true, diffHeight);
                originVisibleH = currentVisibleH;
            } else if (diffHeight < -200) {
                //相差 小于 -200，判断为键盘隐藏
                onKeyboardListener.onKeyboardChange(false, diffHeight);
                originVisibleH = currentVisibleH;
            }
        }
    }

    /**
     * 结束避免内存泄露
     */
    public void destroy() {
        if (contentView != null) {
            ViewTreeObserver observer = contentView.getViewTreeObserver();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                observer.removeOnGlobalLayoutListener(this);
            } else {
                observer.removeGlobalOnLayoutListener(this);
            }
        }
    }
}
