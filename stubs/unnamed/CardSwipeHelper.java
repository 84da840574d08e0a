// Stand-in for a renamed swipe-card touch callback: only the top card (the adapter's last item) can be
// swiped away; the listener hears the drag ratio and the swiped position. swipeOut/swipeIn swipe the top
// card away to the left/right without a drag.
package unnamed;

import android.graphics.Canvas;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class CardSwipeHelper extends ItemTouchHelper.SimpleCallback {

    public interface OnSwipeListener {
        void onSwiping(RecyclerView.ViewHolder viewHolder, float ratio);

        void onSwiped(int adapterPosition, int direction);
    }

    private OnSwipeListener listener;

    public CardSwipeHelper() {
        super(0, ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT | ItemTouchHelper.UP | ItemTouchHelper.DOWN);
    }

    public void setSwipeListener(OnSwipeListener listener) {
        this.listener = listener;
    }

    public void swipeOut(RecyclerView recyclerView) {
        swipeTop(recyclerView, ItemTouchHelper.LEFT);
    }

    public void swipeIn(RecyclerView recyclerView) {
        swipeTop(recyclerView, ItemTouchHelper.RIGHT);
    }

    /**
     * This only notifies the listener; the card view is neither moved nor animated, so the
     * listener must drop the item itself.
     */
    private void swipeTop(RecyclerView recyclerView, int direction) {
        int top = recyclerView.getAdapter() == null ? -1 : recyclerView.getAdapter().getItemCount() - 1;
        if (top >= 0 && listener != null) listener.onSwiped(top, direction);
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        boolean isTop = viewHolder.getAdapterPosition() == recyclerView.getAdapter().getItemCount() - 1;
        return isTop ? super.getMovementFlags(recyclerView, viewHolder) : 0;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
        if (listener != null) listener.onSwiped(viewHolder.getAdapterPosition(), direction);
    }

    @Override
    public void onChildDraw(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        // With the default 0.5 threshold on a 1000px-wide list, a 250px drag reports 0.5, clamped
        // to -1..1.
        float threshold = recyclerView.getWidth() * getSwipeThreshold(viewHolder);
        if (listener != null && threshold > 0) listener.onSwiping(viewHolder, Math.max(-1f, Math.min(1f, dX / threshold)));
    }
}
