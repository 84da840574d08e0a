// Stand-in: the app's renamed copy of the swipe-card CardConfig, joined to the ZLayoutManager CardConfig stand-in (its static sizes are inherited); style names the card look the screen asks for.
package unnamed;

import android.content.Context;

public class CardConfig extends com.mcxtzhang.layoutmanager.swipecard.CardConfig {
    public static int style;

    public static void init(Context context) {
        initConfig(context);
    }
}
