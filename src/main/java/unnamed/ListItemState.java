/*
 * A plain mutable holder that pairs an item view with its data plus selected and enabled flags.
 */
package unnamed;

import android.view.View;

public class ListItemState {
    public View itemView;
    public ItemData data;
    public boolean selected;
    public boolean enabled;
}
