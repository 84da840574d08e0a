// Stand-in for Androids' ScrollPickerView: a picker view showing the selected item between its neighbours; dragging (along its long side) moves the selection and reports it.
package cn.forward.androids.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ScrollPickerView<T> extends View {

    public interface OnSelectedListener {
        void onSelected(ScrollPickerView scrollPickerView, int position);
    }

    /**
     * Fixed at three items, whereas the library lets the visible item count be set.
     */
    private static final int VISIBLE_ITEMS = 3;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<T> data = new ArrayList<>();
    private int selected;
    private OnSelectedListener listener;
    private float down;

    public ScrollPickerView(Context context) {
        this(context, null);
    }

    public ScrollPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(18 * context.getResources().getDisplayMetrics().scaledDensity);
    }

    public void setData(List<? extends T> list) {
        data = new ArrayList<>(list);
        selected = Math.min(selected, Math.max(0, data.size() - 1));
        invalidate();
    }

    public void setSelectedPosition(int position) {
        if (position < 0 || position >= data.size()) return;
        selected = position;
        invalidate();
    }

    public int getSelectedPosition() {
        return selected;
    }

    public void setOnSelectedListener(OnSelectedListener listener) {
        this.listener = listener;
    }

    private boolean horizontal() {
        return getWidth() >= getHeight();
    }

    private float itemSize() {
        return (horizontal() ? getWidth() : getHeight()) / (float) VISIBLE_ITEMS;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = itemSize();
        for (int offset = -VISIBLE_ITEMS / 2; offset <= VISIBLE_ITEMS / 2; offset++) {
            int index = selected + offset;
            if (index < 0 || index >= data.size()) continue;
            paint.setAlpha(offset == 0 ? 255 : 110);
            float cx = horizontal() ? getWidth() / 2f + offset * size : getWidth() / 2f;
            float cy = horizontal() ? getHeight() / 2f : getHeight() / 2f + offset * size;
            canvas.drawText(String.valueOf(data.get(index)), cx, cy - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float pos = horizontal() ? event.getX() : event.getY();
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                down = pos;
                return true;
            case MotionEvent.ACTION_UP:
                // The selection jumps by whole items when the finger lifts, unlike the library's
                // picker, which scrolls smoothly and flings.
                int steps = Math.round((down - pos) / itemSize());
                if (steps == 0) {
                    // A tap on a neighbour selects it.
                    float center = (horizontal() ? getWidth() : getHeight()) / 2f;
                    steps = Math.round((pos - center) / itemSize());
                }
                int target = Math.max(0, Math.min(data.size() - 1, selected + steps));
                if (target != selected && !data.isEmpty()) {
                    selected = target;
                    invalidate();
                    if (listener != null) listener.onSelected(this, selected);
                }
                return true;
            default:
                return true;
        }
    }
}
