/*
 * Lays out at most the last three adapter items, each centred in the RecyclerView. Later positions
 * are added later, so they draw above earlier ones. Cards further from the top one shrink by 5%
 * per level and move down by 15 dp per level. Each layout pass scraps every attached view and
 * rebuilds the visible ones.
 */
package com.sylavex.lib.helper;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Stacks the adapter's last items as cards, the last one on top; each card below it is a little
 * smaller and shifted down. At most three cards show.
 */
public class OverLayCardLayoutManager extends RecyclerView.LayoutManager {
    private static final int MAX_SHOW_COUNT = 3;
    private static final float SCALE_GAP = 0.05f;
    private final int transYGap;

    public OverLayCardLayoutManager(Context context) {
        // 15 dp converted to pixels once, at construction; e.g. density 3 gives 45 px per level.
        transYGap = Math.round(15 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int count = getItemCount();
        // With 5 items first is 2, so positions 2, 3 and 4 are shown; with 2 items first is 0 and
        // both show.
        int first = Math.max(0, count - MAX_SHOW_COUNT);
        for (int position = first; position < count; position++) {
            View view = recycler.getViewForPosition(position);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int w = getDecoratedMeasuredWidth(view), h = getDecoratedMeasuredHeight(view);
            // Every card gets the same centred box; the stack offset comes only from scale and
            // translation, which don't change layout.
            int left = (getWidth() - w) / 2, top = (getHeight() - h) / 2;
            layoutDecoratedWithMargins(view, left, top, left + w, top + h);
            // Level 0 is the last item, the top card; e.g. count 5 and position 2 give level 2:
            // scale 0.9, shifted down 2 × transYGap.
            int level = count - 1 - position;
            view.setScaleX(1 - level * SCALE_GAP);
            view.setScaleY(1 - level * SCALE_GAP);
            view.setTranslationY(level * transYGap);
        }
    }
}
