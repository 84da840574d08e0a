/*
 * A plain mutable holder that pairs an item view and its data with edge coordinates and a selected
 * flag.
 */
package unnamed;

import android.view.View;

public class ItemLayoutState {
    public View itemView;
    public ItemData data;
    public int left;
    public int right;
    public int top;
    public int bottom;
    public boolean selected;
}
