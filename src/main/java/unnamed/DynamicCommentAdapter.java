/*
 * Fills each comment row with the commenter's avatar, nickname, text and publish time, and
 * registers the avatar for click handling.
 */
package unnamed;

import android.text.TextUtils;
import android.widget.ImageView;

import com.sylavex.lib.bean.DynamicCommentBean;

import java.util.List;

public class DynamicCommentAdapter extends BaseAdapter<DynamicCommentBean, ViewHolderHelper>{

    public DynamicCommentAdapter(int layoutResId, List<DynamicCommentBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(ViewHolderHelper helper, DynamicCommentBean item) {
        ImageLoader.load((ImageView) helper.getView(R.id.img_icon), item.getAvatar());
        helper.setText(R.id.tv_nick_name,item.getUname());
        // TextUtils.isEmpty already covers null and "", so a blank comment hides the content view.
        // Visibility is set in both branches because rows are reused for other items.
        if (TextUtils.isEmpty(item.getContent()) || item.getContent().equals("") || item.getContent() == null) {
            helper.setVisible(R.id.tv_content,false);
        } else {
            helper.setVisible(R.id.tv_content,true);
            helper.setText(R.id.tv_content,item.getContent());
        }
        helper.setText(R.id.tv_publishTime, item.getCreatedTime());
        // Registers the avatar view for child click handling through the base adapter.
        helper.addOnClickListener(R.id.img_icon);

    }
}
