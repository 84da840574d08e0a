// Stand-in for SmartRefreshLayout 1.0.x: a layout around one scrolling child; pulling down past the top refreshes, pulling up past the end loads more.
// a(UpdateCallback)/a(Callback)/l()/m() are the obfuscated names the newer code calls for the refresh listener, load-more listener, finishRefresh and finishLoadmore.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import unnamed.Callback;
import unnamed.RefreshLayoutHandle;
import unnamed.UpdateCallback;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayoutHandle {

    private OnRefreshListener onRefreshListener;
    private OnLoadmoreListener onLoadmoreListener;
    private UpdateCallback updateCallback;
    private Callback loadCallback;
    private boolean refreshing;
    private boolean loading;
    private float downY;
    private boolean dragging;
    private final int touchSlop;
    private final float triggerDistance;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        triggerDistance = 60 * context.getResources().getDisplayMetrics().density;
    }

    public SmartRefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
        return this;
    }

    public SmartRefreshLayout setOnLoadmoreListener(OnLoadmoreListener listener) {
        onLoadmoreListener = listener;
        return this;
    }

    public SmartRefreshLayout a(UpdateCallback callback) {
        updateCallback = callback;
        return this;
    }

    public SmartRefreshLayout a(Callback callback) {
        loadCallback = callback;
        return this;
    }

    /**
     * Only the flag is cleared here, whereas the library also animates its header closed.
     */
    @Override
    public SmartRefreshLayout finishRefresh() {
        refreshing = false;
        return this;
    }

    @Override
    public SmartRefreshLayout finishLoadmore() {
        loading = false;
        return this;
    }

    /**
     * The success flag is ignored here, whereas in SmartRefreshLayout it picks the footer's
     * success or failure state.
     */
    public SmartRefreshLayout finishLoadmore(boolean success) {
        return finishLoadmore();
    }

    public SmartRefreshLayout l() {
        return finishRefresh();
    }

    public SmartRefreshLayout m() {
        return finishLoadmore();
    }

    private View content() {
        return getChildCount() > 0 ? getChildAt(0) : null;
    }

    private boolean canPullDown() {
        View c = content();
        return c == null || !c.canScrollVertically(-1);
    }

    private boolean canPullUp() {
        View c = content();
        return c == null || !c.canScrollVertically(1);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if ((dy > touchSlop && canPullDown()) || (dy < -touchSlop && canPullUp())) dragging = true;
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                View c = content();
                // Only the content moves, by half the drag; unlike the library, this stub draws no
                // header or footer.
                if (c != null) c.setTranslationY(dy / 2);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                View content = content();
                if (content != null) content.setTranslationY(0);
                dragging = false;
                if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    if (dy >= triggerDistance && canPullDown()) startRefresh();
                    else if (dy <= -triggerDistance && canPullUp()) startLoadmore();
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    private void startRefresh() {
        if (refreshing) return;
        refreshing = true;
        if (onRefreshListener != null) onRefreshListener.onRefresh(this);
        if (updateCallback != null) updateCallback.onUpdate(this);
    }

    private void startLoadmore() {
        if (loading) return;
        loading = true;
        if (onLoadmoreListener != null) onLoadmoreListener.onLoadmore(this);
        if (loadCallback != null) loadCallback.onResult(this);
    }
}
