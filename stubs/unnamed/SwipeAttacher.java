// Stand-in for a renamed ItemTouchHelper that attaches a CardSwipeHelper to the card list.
package unnamed;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

public class SwipeAttacher extends ItemTouchHelper {

    public SwipeAttacher(CardSwipeHelper helper) {
        super(helper);
    }

    public void attach(RecyclerView recyclerView) {
        attachToRecyclerView(recyclerView);
    }
}
