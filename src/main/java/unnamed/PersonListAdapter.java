/*
 * Binds PersonListInfo entries to a person card: cover image, name, an age and sex badge, a short
 * signature, an optional voice intro with its duration, and up to three tag labels. convert sets
 * the content and visibility of each part from the item. It registers clicks on the voice block
 * and iv_back for the screen that owns the adapter. The stored Context is used only to look up the
 * play-icon drawable.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.sylavex.lib.bean.PersonListInfo;

import java.util.List;

public class PersonListAdapter extends BaseAdapter<PersonListInfo, ViewHolderHelper> {
    private Context context;

    public PersonListAdapter(Context context, int layoutResId, List<PersonListInfo> data) {
        super(layoutResId, data);
        this.context = context;
    }

    @Override
    protected void convert(ViewHolderHelper helper, PersonListInfo item) {
        ImageLoader.load(((ImageView) helper.getView(AppResources.ViewIds.iv_cover)), item.getCoverPic());
        helper.setText(AppResources.ViewIds.tv_name, item.getName());
        if (item.getAge() == 0) {
            // An age of 0 hides the badge. Otherwise a sex value of 2 picks the male icon and
            // shape, and any other value picks the female ones.
            helper.setVisible(AppResources.ViewIds.ll_age, false);
        } else {
            helper.setVisible(AppResources.ViewIds.ll_age, true);
            helper.setText(AppResources.ViewIds.tv_age, item.getAge() + "");
            helper.getView(AppResources.ViewIds.iv_sex).setBackgroundResource(item.getSex() == 2 ? AppResources.DrawableIds.img_tenth_male : AppResources.DrawableIds.img_tenth_girl);
            helper.getView(AppResources.ViewIds.ll_age).setBackgroundResource(item.getSex() == 2 ? AppResources.DrawableIds.shape_tenth_home_age_male : AppResources.DrawableIds.shape_tenth_mine_female_age);
        }
        // A null description skips tv_constellation entirely. Only a non-null empty string gets
        // the fallback text.
        if (item.getShortDesc() != null) {
            if (!TextUtils.isEmpty(item.getShortDesc()) && !item.getShortDesc().equals("")) {
                helper.setText(AppResources.ViewIds.tv_constellation, item.getShortDesc());
            } else {
                helper.setText(AppResources.ViewIds.tv_constellation, "TA比较懒，暂时没有签名");
            }
        }
        //语音简介
        if (item.getVoiceDescInfo() != null && item.getVoiceDescInfo().getDur() != null) {
            // The voice block shows only when both the voice info and its duration string are
            // non-null.
            helper.setVisible(AppResources.ViewIds.rl_voice_desc, true);
            ((ImageView) helper.getView(AppResources.ViewIds.iv_encounter_voice_paly)).setImageDrawable(context.getResources().getDrawable(AppResources.DrawableIds.img_tenth_details_voice_desc_play));
            // The duration string is shown as 00:ss followed by a ” mark, and a one-character
            // value is zero-padded. For example, "7" gives 00:07” and "15" gives 00:15”, while a
            // longer value such as "125" is inserted unchanged as 00:125”.
            if (item.getVoiceDescInfo().getDur().length() == 1) {
                helper.setText(AppResources.ViewIds.tv_time, "00:0" + item.getVoiceDescInfo().getDur() + "”");
            } else {
                helper.setText(AppResources.ViewIds.tv_time, "00:" + item.getVoiceDescInfo().getDur() + "”");
            }
        } else {
            helper.setVisible(AppResources.ViewIds.rl_voice_desc, false);
        }
        helper.addOnClickListener(AppResources.ViewIds.rl_voice_desc);
        helper.addOnClickListener(AppResources.ViewIds.iv_back);

        // getTags() must not return null, and an empty list hides the tag row.
        if (item.getTags().size() == 0) {
            helper.setVisible(AppResources.ViewIds.ll_tags, false);
        } else {
            helper.setVisible(AppResources.ViewIds.ll_tags, true);
            // Only indices 0 to 2 map to a view, so at most three tags appear: five tags show only
            // the first three.
            for (int i = 0; i < item.getTags().size(); i++) {
                if (i == 0) {
                    helper.setVisible(AppResources.ViewIds.tv_user_tag1, true);
                    helper.setText(AppResources.ViewIds.tv_user_tag1, item.getTags().get(0));
                } else if (i == 1) {
                    helper.setVisible(AppResources.ViewIds.tv_user_tag2, true);
                    helper.setText(AppResources.ViewIds.tv_user_tag2, item.getTags().get(1));
                } else if (i == 2) {
                    helper.setVisible(AppResources.ViewIds.tv_user_tag3, true);
                    helper.setText(AppResources.ViewIds.tv_user_tag3, item.getTags().get(2));
                }
            }
        }
        // tv_kilo is always hidden and emptied for this list, whatever the item holds.
        helper.setVisible(AppResources.ViewIds.tv_kilo, false);
        helper.setText(AppResources.ViewIds.tv_kilo, "");
    }
}
