/*
 * Makes a finite list of strings look endless to a RecyclerView: the item count is
 * Integer.MAX_VALUE and each position is wrapped back into the data by a modulo, so the lines
 * repeat in order.
 */
package com.evranor.makefriends.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * Lines of the reward broadcast; the list repeats without end so AutoPollRecyclerView can keep
 * scrolling.
 */
public class AutoPollAdapter extends RecyclerView.Adapter<AutoPollAdapter.BaseViewHolder> {
    private final List<String> mData;

    public AutoPollAdapter(List<String> list) {
        this.mData = list;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        TextView textView = new TextView(parent.getContext());
        textView.setSingleLine(true);
        textView.setPadding(0, 8, 0, 8);
        return new BaseViewHolder(textView);
    }

    /**
     * Position 7 over three lines shows index 7 % 3 = 1; an empty list is never bound, since its
     * count is 0.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        ((TextView) holder.itemView).setText(mData.get(position % mData.size()));
    }

    @Override
    public int getItemCount() {
        return mData.isEmpty() ? 0 : Integer.MAX_VALUE;
    }

    static class BaseViewHolder extends RecyclerView.ViewHolder {
        BaseViewHolder(TextView itemView) {
            super(itemView);
        }
    }
}
