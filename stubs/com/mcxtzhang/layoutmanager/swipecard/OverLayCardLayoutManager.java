// Stand-in for ZLayoutManager's OverLayCardLayoutManager: the adapter's last items stacked as cards, the last one on top, lower ones smaller and shifted down.
package com.mcxtzhang.layoutmanager.swipecard;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class OverLayCardLayoutManager extends RecyclerView.LayoutManager {

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int count = getItemCount();
        int first = Math.max(0, count - CardConfig.MAX_SHOW_COUNT - 1);
        for (int position = first; position < count; position++) {
            View view = recycler.getViewForPosition(position);
            addView(view);
            measureChildWithMargins(view, 0, 0);
            int w = getDecoratedMeasuredWidth(view), h = getDecoratedMeasuredHeight(view);
            int left = (getWidth() - w) / 2, top = (getHeight() - h) / 2;
            layoutDecoratedWithMargins(view, left, top, left + w, top + h);
            int level = Math.min(count - 1 - position, CardConfig.MAX_SHOW_COUNT - 1);
            view.setScaleX(1 - level * CardConfig.SCALE_GAP);
            view.setScaleY(1 - level * CardConfig.SCALE_GAP);
            view.setTranslationY(level * CardConfig.TRANS_Y_GAP);
        }
    }
}
