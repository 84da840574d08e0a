/*
 * Fills each feed row from a DiscoveryBean: avatar, nickname, counts, age badge, like state, text,
 * and either an image grid or a video cover. Taps are not handled here; the child ids are
 * registered with the helper so the owner can react to avatar, delete, video, like and comment
 * taps. Grid taps go to imageGridAdapter, which opens a photo pager by casting the constructor's
 * Context to Activity, so that Context must be an Activity.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.awen.photo.photopick.controller.PhotoPagerConfig;
import com.sylavex.lib.bean.DiscoveryBean;
import com.sylavex.lib.view.ShapedTenImageView;
import com.jaeger.ninegridimageview.NineGridImageView;

import java.util.ArrayList;
import java.util.List;

public class DiscoveryAdapter extends BaseAdapter<DiscoveryBean, ViewHolderHelper> {

    private List<DiscoveryBean> items;
    private Context context;
    /**
     * Any non-empty value gives every row a clickable delete icon.
     */
    private String source = "";
    /**
     * Reassigned on each convert call, so it refers only to the row bound last.
     */
    private NineGridImageView nineGridView;

    public DiscoveryAdapter(Context context, String source, int layoutResId, List<DiscoveryBean> data) {
        super(layoutResId, data);
        this.items = data;
        this.context = context;
        this.source = source;
    }

    @Override
    protected void convert(ViewHolderHelper helper, DiscoveryBean item) {
        // Rows are recycled, so these parts are shown again before the branches below hide
        // whatever an item lacks.
        helper.setVisible(ResIds.id.rl_dec, true);
        helper.setVisible(ResIds.id.tv_content, true);
        helper.setVisible(ResIds.id.nineGrid, true);

        if (!TextUtils.isEmpty(source)) {
            helper.setVisible(ResIds.id.img_dynamic_delete, true);
            helper.addOnClickListener(ResIds.id.img_dynamic_delete);
        } else {
            helper.setVisible(ResIds.id.img_dynamic_delete, false);
        }

        ImageView userLogo = helper.getView(ResIds.id.img_icon);
        ImageLoader.load(userLogo, item.getAvatar());
        helper.addOnClickListener(ResIds.id.img_icon);
        helper.setText(ResIds.id.tv_nick_name, item.getUname());
        helper.setText(ResIds.id.tv_like_num, "" + item.getZanNum());
        helper.setText(ResIds.id.tv_comments_num, "" + item.getCommentNum());

        // An age of 0 hides the badge; otherwise sex 2 picks img_ninth_male with
        // shape_ninth_location, and any other sex value picks the girl icon with shape_ninth_age.
        if (item.getAge() == 0) {
            helper.setVisible(ResIds.id.ll_age, false);
        } else {
            helper.setVisible(ResIds.id.ll_age, true);
            helper.setText(ResIds.id.tv_age, item.getAge() + "");
            helper.getView(ResIds.id.iv_sex).setBackgroundResource(item.getSex() == 2 ? ResIds.drawable.img_ninth_male : ResIds.drawable.img_ninth_girl);
            helper.getView(ResIds.id.ll_age).setBackgroundResource(item.getSex() == 2 ? ResIds.drawable.shape_ninth_location : ResIds.drawable.shape_ninth_age);
        }

        //点赞
        if (item.getZan()) {
            // Liked entries get the selected state and the love_n drawable; all others get love_h.
            helper.getView(ResIds.id.iv_like).setSelected(true);
            ((ImageView) helper.getView(ResIds.id.iv_like)).setImageResource(ResIds.drawable.img_ninth_details_dynamic_love_n);
        } else {
            helper.getView(ResIds.id.iv_like).setSelected(false);
            ((ImageView) helper.getView(ResIds.id.iv_like)).setImageResource(ResIds.drawable.img_ninth_details_dynamic_love_h);
        }

        // Shown only for a non-empty title and hidden otherwise, so a recycled row drops its old
        // text.
        if (!TextUtils.isEmpty(item.getTitle()) && !item.getTitle().equals("") && item.getTitle() != null) {
            helper.setVisible(ResIds.id.tv_content, true);
            helper.setText(ResIds.id.tv_content, item.getTitle());
        } else {
            helper.setVisible(ResIds.id.tv_content, false);
        }


        nineGridView = helper.getView(ResIds.id.nineGrid);
        // Type 1 fills the grid from getImages(); every other type is treated as video and loads
        // its cover from the first-frame URL of getVideo().
        if (item.getType() == 1) {
            helper.setVisible(ResIds.id.rl_video, false);
            nineGridView.setVisibility(View.VISIBLE);
            nineGridView.setAdapter(imageGridAdapter);
            nineGridView.setImagesData(item.getImages());
        } else {
            nineGridView.setVisibility(View.GONE);
            helper.setVisible(ResIds.id.rl_video, true);
            ImageView img_video = helper.getView(ResIds.id.img_video);
            ImageLoader.load(img_video, item.getVideo().getFirstFrameUrl());
        }

        // Registered for both post types, including the video area while it is hidden.
        helper.addOnClickListener(ResIds.id.rl_video);
        helper.addOnClickListener(ResIds.id.ll_like);
        helper.addOnClickListener(ResIds.id.ll_comments);
    }

    //加载照片
    private PhotoAdapter<String> imageGridAdapter = new PhotoAdapter<String>() {
        @Override
        protected void loadImage(Context context, ImageView imageView, String path) {
            imageView.setBackgroundColor(ColorUtils.getColor(context, ResIds.color.color_base));
            ImageLoader.load(imageView, path);
        }

        @Override
        protected ImageView createImageView(Context context) {
            // Grid cells are ShapedTenImageView instances cropped to fill; loadImage puts the base
            // colour behind each cell while its image loads.
            ImageView imageView = new ShapedTenImageView(context);
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }

        @Override
        protected void onItemClick(Context context, int index, List<String> list) {
            // The tapped grid's URLs are copied into a new ArrayList and used as both the large
            // and small images. The pager opens at the tapped index, with saving off and the open
            // animation on.
            ArrayList<String> lists = new ArrayList<>();
            lists.addAll(list);
            new PhotoPagerConfig.Builder((Activity) DiscoveryAdapter.this.context)
                    .setBigImageUrls(lists)
                    .setSmallImageUrls(lists)
                    .setSavaImage(false)
                    .setPosition(index)
                    .setOpenDownAnimate(true)
                    .build();
        }
    };
}
