/*
 * Fills each row from a PersonListInfo. Three child views are registered for clicks, so the host's
 * OnItemChildClickListener receives taps on the avatar, the voice intro and the message button,
 * with the data index.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.sylavex.lib.bean.PersonListInfo;

import java.util.List;

/**
 * Nearby users: avatar, name, age badge, signature and the voice intro (duration in seconds
 * shown as 00:ss). The avatar, the voice intro and the message button are child clicks.
 */
public class NearbyUserAdapter extends BaseAdapter<PersonListInfo, ViewHolderHelper> {

    public NearbyUserAdapter(Context context, int layoutResId, List<PersonListInfo> data) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(ViewHolderHelper helper, PersonListInfo item) {
        ImageLoader.load((ImageView) helper.getView(ResIds.id.img_user_icon), item.getCoverPic());
        helper.setText(ResIds.id.tv_name, item.getName());
        helper.setText(ResIds.id.tv_age, item.getAge() + "");
        // Sex 2 gets the male icon; any other value gets the girl icon.
        helper.getView(ResIds.id.iv_sex).setBackgroundResource(item.getSex() == 2 ? AppResources.DrawableIds.img_tenth_male : AppResources.DrawableIds.img_tenth_girl);
        // An empty or null signature shows a fixed placeholder saying TA is lazy and has no
        // signature yet.
        helper.setText(ResIds.id.tv_constellation, TextUtils.isEmpty(item.getShortDesc()) ? "TA比较懒，暂时没有签名" : item.getShortDesc());
        // The voice block's visibility is set in both branches, so a recycled row never keeps
        // another user's voice state.
        if (item.getVoiceDescInfo() != null && item.getVoiceDescInfo().getDur() != null) {
            helper.setGone(ResIds.id.ll_voice_desc, true);
            String dur = item.getVoiceDescInfo().getDur();
            // A one-digit duration gets a leading zero: "7" shows as 00:07 and "42" as 00:42, each
            // followed by a closing quote mark.
            helper.setText(ResIds.id.tv_time, (dur.length() == 1 ? "00:0" : "00:") + dur + "”");
            helper.setImageResource(ResIds.id.iv_voice_play, ResIds.drawable.img_tenth_home_voice_chat_desc);
        } else {
            helper.setGone(ResIds.id.ll_voice_desc, false);
        }
        helper.addOnClickListener(ResIds.id.ll_voice_desc);
        helper.addOnClickListener(ResIds.id.img_nearby_message);
        helper.addOnClickListener(ResIds.id.img_user_icon);
    }
}
