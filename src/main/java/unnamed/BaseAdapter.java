/*
 * Generic list adapter. The constructor fixes the row layout and the data list. onCreateViewHolder
 * inflates data rows, or wraps the header and footer containers, and wires row clicks.
 * onBindViewHolder passes each data item to the subclass's convert. Adapter positions run header,
 * data, footer, so a data index is the adapter position minus getHeaderLayoutCount(). Each added
 * header or footer view is appended inside one LinearLayout row rather than becoming a row of its
 * own.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over one row layout (BaseQuickAdapter style). Subclasses fill a row in
 * convert. An optional header row comes first and an optional footer row last; both take the
 * full width of a grid. Click positions are positions in the data list.
 */
public abstract class BaseAdapter<T, K extends ViewHolderHelper> extends RecyclerView.Adapter<K> {

    /**
     * Data rows use view type 0, so these two types only need to differ from 0 and from each
     * other.
     */
    private static final int TYPE_HEADER = 0x111;
    private static final int TYPE_FOOTER = 0x333;

    protected Context mContext;
    protected List<T> mData;
    private final int layoutResId;
    /**
     * Created by the first addHeaderView. While it is null there is no header row and
     * getHeaderLayoutCount returns 0.
     */
    private LinearLayout headerLayout;
    private LinearLayout footerLayout;
    private OnItemClickListener onItemClickListener;
    private OnItemChildClickListener onItemChildClickListener;

    public interface OnItemClickListener {
        void onItemClick(BaseAdapter adapter, View view, int position);
    }

    public interface OnItemChildClickListener {
        void onItemChildClick(BaseAdapter adapter, View view, int position);
    }

    public BaseAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        // A null list becomes an empty one, so getItemCount and mData.get never meet null. A list
        // that is passed in is kept as given, so later changes to it need a notify call.
        this.mData = data == null ? new ArrayList<T>() : data;
    }

    protected abstract void convert(K helper, T item);

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        this.onItemChildClickListener = listener;
    }

    public OnItemChildClickListener getOnItemChildClickListener() {
        return onItemChildClickListener;
    }

    public int getHeaderLayoutCount() {
        return headerLayout == null ? 0 : 1;
    }

    private int getFooterLayoutCount() {
        return footerLayout == null ? 0 : 1;
    }

    public void addHeaderView(View header) {
        if (headerLayout == null) {
            headerLayout = new LinearLayout(header.getContext());
            headerLayout.setOrientation(LinearLayout.VERTICAL);
            headerLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            headerLayout.addView(header);
            // Only the first header view creates a row, so only then is position 0 reported as
            // inserted. Later views just grow that row.
            notifyItemInserted(0);
        } else {
            headerLayout.addView(header);
        }
    }

    public void addFooterView(View footer) {
        if (footerLayout == null) {
            footerLayout = new LinearLayout(footer.getContext());
            footerLayout.setOrientation(LinearLayout.VERTICAL);
            footerLayout.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            footerLayout.addView(footer);
            // getItemCount already counts the new footer, so count minus one is the footer's
            // position. For example, a header plus 3 items gives a count of 5 with the footer at
            // 4.
            notifyItemInserted(getItemCount() - 1);
        } else {
            footerLayout.addView(footer);
        }
    }

    /**
     * The view with viewId in the row at adapter position (a header counts as a row), or null when
     * that row is not laid out.
     */
    public View getViewByPosition(RecyclerView recyclerView, int position, int viewId) {
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForLayoutPosition(position);
        if (holder == null) {
            return null;
        }
        // Every holder this adapter creates is a ViewHolderHelper, so this cast holds for a
        // recycler view bound to this adapter.
        return ((ViewHolderHelper) holder).getView(viewId);
    }

    @Override
    public int getItemCount() {
        return getHeaderLayoutCount() + mData.size() + getFooterLayoutCount();
    }

    @Override
    public int getItemViewType(int position) {
        // With a header and 3 items, position 0 is the header, 1 to 3 are data and 4 is the
        // footer. Without a header, data starts at 0.
        if (position < getHeaderLayoutCount()) {
            return TYPE_HEADER;
        }
        if (position >= getHeaderLayoutCount() + mData.size()) {
            return TYPE_FOOTER;
        }
        return 0;
    }

    @SuppressWarnings("unchecked")
    @Override
    public K onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent's context replaces the one a subclass constructor stored, so convert inflates
        // and loads with the recycler's context.
        mContext = parent.getContext();
        if (viewType == TYPE_HEADER) {
            // Header and footer holders get no adapter reference and no click listener, so taps on
            // them never reach onItemClickListener.
            return (K) new ViewHolderHelper(headerLayout);
        }
        if (viewType == TYPE_FOOTER) {
            return (K) new ViewHolderHelper(footerLayout);
        }
        final K holder = (K) new ViewHolderHelper(LayoutInflater.from(mContext).inflate(layoutResId, parent, false));
        holder.adapter = this;
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read when the tap happens, so a listener set after rows were
                // created still receives clicks.
                if (onItemClickListener != null) {
                    // Subtracting the header count turns the layout position into a data index:
                    // with a header, the row at layout position 1 reports 0.
                    onItemClickListener.onItemClick(BaseAdapter.this, v, holder.getLayoutPosition() - getHeaderLayoutCount());
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(K holder, int position) {
        // Header and footer rows have no item to bind; their content is the views added to their
        // containers.
        if (getItemViewType(position) == 0) {
            convert(holder, mData.get(position - getHeaderLayoutCount()));
        }
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        // The span lookup is set only if a GridLayoutManager is already on the recycler when the
        // adapter attaches. It replaces any lookup set earlier.
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager gridManager = (GridLayoutManager) manager;
            gridManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // With 3 columns, header and footer take 3 spans and stretch across the grid,
                    // while each data row takes 1.
                    return getItemViewType(position) == 0 ? 1 : gridManager.getSpanCount();
                }
            });
        }
    }
}
