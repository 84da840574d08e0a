// Stand-in for PageGridView: only its item-model interface (obfuscated name b) is used by the app; the view itself is a plain FrameLayout.
package com.wihaohao;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class PageGridView extends FrameLayout {

    /** One cell's model: fills the cell view, names it, sets its icon. */
    public interface b {
        void setItemView(View v);

        String getItemName();

        void setIcon(ImageView iv);
    }

    public PageGridView(Context context) {
        super(context);
    }

    public PageGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
