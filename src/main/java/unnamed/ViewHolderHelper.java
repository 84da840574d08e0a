/*
 * Holds one row view and looks up each child view by id, keeping the views it finds in a sparse
 * array for later binds. Each setter returns the holder so calls can be chained, and each one
 * casts the looked-up view to the type it needs. Child clicks are reported only when the owning
 * adapter has been assigned to the adapter field and has a child-click listener.
 */
package unnamed;

import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row holder of BaseAdapter (BaseViewHolder style): finds and caches the row's views by id and
 * sets their text, image and visibility. addOnClickListener routes a child's clicks to the
 * adapter's OnItemChildClickListener.
 */
public class ViewHolderHelper extends RecyclerView.ViewHolder {

    /**
     * A cache keyed by view id. getView fills it lazily, and it lasts as long as the holder, which
     * is reused when the row is recycled.
     */
    private final SparseArray<View> views = new SparseArray<>();
    /**
     * This stays null until something assigns it; while it is null, child clicks do nothing.
     */
    BaseAdapter adapter;

    public ViewHolderHelper(View view) {
        super(view);
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T getView(int viewId) {
        // An id that is not in the row caches null, so every later call searches the row again and
        // again returns null.
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        // The cast is unchecked: a wrong view type fails with a ClassCastException where the
        // caller assigns the result.
        return (T) view;
    }

    public ViewHolderHelper setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public ViewHolderHelper setImageResource(int viewId, int imageResId) {
        ImageView view = getView(viewId);
        view.setImageResource(imageResId);
        return this;
    }

    /** Visible or GONE. */
    public ViewHolderHelper setGone(int viewId, boolean visible) {
        // GONE also frees the view's layout space, unlike the INVISIBLE that setVisible uses.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /** Visible or INVISIBLE. */
    public ViewHolderHelper setVisible(int viewId, boolean visible) {
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        return this;
    }

    public ViewHolderHelper addOnClickListener(int viewId) {
        View view = getView(viewId);
        view.setClickable(true);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so a listener set after binding still
                // receives clicks.
                if (adapter != null && adapter.getOnItemChildClickListener() != null) {
                    // The position is given in data terms: layout position 3 behind one header
                    // reports 2.
                    adapter.getOnItemChildClickListener().onItemChildClick(adapter, v, getLayoutPosition() - adapter.getHeaderLayoutCount());
                }
            }
        });
        return this;
    }
}
