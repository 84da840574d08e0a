/*
 * Static helpers that decide whether a vertical touch belongs to a container or to scrollable
 * content under the finger. Each dispatch method tests one view's scroll ability, then steps into
 * the visible child under the point. It rebases the event into that child's coordinates and
 * repeats the test there. canScrollUp and canScrollDown use canScrollVertically on API 14 and
 * later, with list- or scrollY-based checks before that. isPointInChild and transformPointToChild
 * do the hit testing for all three dispatch methods.
 */
package unnamed;

import android.graphics.PointF;
import android.os.Build;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

public class TouchDispatchUtil {

    /**
     * Returns false as soon as a visible view on the touch path can still scroll up, and true if
     * none can. Children are tried from last index to first, and only the first child hit is
     * followed.
     */
    public static boolean dispatchTouchUpward(View view, MotionEvent inEvent) {
        if (canScrollUp(view) && view.getVisibility() == View.VISIBLE) {
            return false;
        }

        if (view instanceof ViewGroup && inEvent != null) {
            ViewGroup viewGroup = (ViewGroup) view;
            int count = viewGroup.getChildCount();
            PointF p = new PointF();

            for (int i = count; i > 0; i--) {
                View child = viewGroup.getChildAt(i - 1);

                if (isPointInChild(viewGroup, child, inEvent.getX(), inEvent.getY(), p)) {
                    // Works on a copy, so the caller's event keeps its coordinates while
                    // offsetLocation moves the copy into the child's space.
                    MotionEvent event = MotionEvent.obtain(inEvent);
                    event.offsetLocation(p.x, p.y);
                    return dispatchTouchUpward(child, event);
                }
            }
        }

        return true;
    }

    /**
     * Descends while the view can scroll down, cannot scroll up, or is not visible. It returns
     * true only at a visible view that can scroll up but not down, and false if the path ends
     * first. Children are tried first to last.
     */
    public static boolean dispatchTouchDownward(View view, MotionEvent inEvent) {
        if (canScrollDown(view) || !canScrollUp(view) || view.getVisibility() != View.VISIBLE) {
            if (view instanceof ViewGroup && inEvent != null) {
                ViewGroup viewGroup = (ViewGroup) view;
                int count = viewGroup.getChildCount();
                PointF p = new PointF();

                for (int i = 0; i < count; i++) {
                    View child = viewGroup.getChildAt(i);

                    if (isPointInChild(viewGroup, child, inEvent.getX(), inEvent.getY(), p)) {
                        MotionEvent event = MotionEvent.obtain(inEvent);
                        event.offsetLocation(p.x, p.y);
                        return dispatchTouchDownward(child, event);
                    }

                }
            }

            return false;
        }

        return true;
    }

    /**
     * Returns true at the first visible view on the path that can scroll down, and false if the
     * path ends without one. Children are tried from first index to last.
     */
    public static boolean dispatchTouchDownwardFirst(View view, MotionEvent inEvent) {
        if (canScrollDown(view) && view.getVisibility() == View.VISIBLE) {
            return true;
        }

        if (view instanceof ViewGroup && inEvent != null) {
            ViewGroup viewGroup = (ViewGroup) view;
            int count = viewGroup.getChildCount();
            PointF p = new PointF();

            for (int i = 0; i < count; i++) {
                View child = viewGroup.getChildAt(i);

                if (isPointInChild(viewGroup, child, inEvent.getX(), inEvent.getY(), p)) {
                    MotionEvent event = MotionEvent.obtain(inEvent);
                    event.offsetLocation(p.x, p.y);
                    return dispatchTouchDownwardFirst(child, event);
                }

            }
        }

        return false;
    }

    public static boolean canScrollUp(View view) {
        // Before API 14, a list counts as scrolled away from its top when the first visible
        // position is above 0 or the first child's top is above the top padding. Other views use
        // scrollY > 0.
        if (Build.VERSION.SDK_INT < 14) {
            if (view instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) view;
                return absListView.getChildCount() > 0
                        && (absListView.getFirstVisiblePosition() > 0 || absListView.getChildAt(0)
                        .getTop() < absListView.getPaddingTop());
            } else {
                return view.getScrollY() > 0;
            }
        } else {
            // A negative direction asks whether the content can still move toward its start.
            return view.canScrollVertically(-1);
        }
    }

    public static boolean canScrollDown(View view) {
        if (Build.VERSION.SDK_INT < 14) {
            if (view instanceof AbsListView) {
                final AbsListView absListView = (AbsListView) view;
                return absListView.getChildCount() > 0
                        && !(absListView.getLastVisiblePosition() >= absListView.getChildCount() - 1
                        && absListView.getChildAt(absListView.getChildCount() - 1).getBottom() <= absListView.getPaddingBottom());
            } else {
                return view.getScrollY() < 0;
            }
        } else {
            return view.canScrollVertically(1);
        }
    }

    /**
     * x and y are in the child's local coordinates. The slop grows the box on all four sides, with
     * the left and top edges inclusive and the right and bottom edges exclusive. For example,
     * width 100 with slop 10 accepts x from -10 up to, but not including, 110.
     */
    public static boolean isPointInView(View child, float x, float y, float expandTouchSlop) {
        final float negativeSlop = -expandTouchSlop;
        final int width = child.getWidth();
        final int height = child.getHeight();
        return x >= negativeSlop && y >= negativeSlop && x < width + expandTouchSlop && y < height + expandTouchSlop;
    }

    /**
     * Children that are not VISIBLE never match. On a hit, offset receives the shift from parent
     * to child coordinates. For example, parent scrollY 0 and child top 200 turn y 250 into 50,
     * with offset.y -200.
     */
    public static boolean isPointInChild(ViewGroup parent, View child, float x, float y, PointF offset) {
        if (child.getVisibility() != View.VISIBLE) {
            return false;
        }

        float[] p = {x, y};
        transformPointToChild(parent, child, p);
        boolean result = isPointInView(child, p[0], p[1], 0f);

        if (result && offset != null) {
            offset.set(p[0] - x, p[1] - y);
        }

        return result;
    }

    public static void transformPointToChild(ViewGroup parent, View child, float[] p) {
        // The parent's scroll is added because it moves content under the point, and then the
        // child's left and top are subtracted.
        float offsetX = parent.getScrollX() - child.getLeft();
        float offsetY = parent.getScrollY() - child.getTop();
        p[0] += offsetX;
        p[1] += offsetY;
    }
}
