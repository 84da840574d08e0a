/*
 * Binds DiscoveryBean feed items to a row layout: avatar, nickname, counts, an age and sex badge,
 * like state and text, then either a nine-image grid or a video cover chosen by the item type. One
 * PhotoAdapter instance feeds the NineGridImageView of every row. It loads each cell over a
 * background color and, on a tap, opens a full-screen photo pager from the Context passed to the
 * constructor. convert also registers child clicks on the avatar, video area, like, hi and
 * comments views, so the screen that owns this adapter handles those actions.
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

public class NineGridDiscoveryAdapter extends BaseAdapter<DiscoveryBean, ViewHolderHelper> {
    private List<DiscoveryBean> beans;
    private Context context;
    /**
     * convert overwrites this on every bind, so it only ever refers to the grid of the row bound
     * most recently.
     */
    private NineGridImageView nineGridView;

    /**
     * One instance is shared by all rows, which works because it keeps no per-row state and gets
     * the context, URL or index as arguments on each call.
     */
    private PhotoAdapter<String> imageGridAdapter = new PhotoAdapter<String>() {
        @Override
        protected void loadImage(Context context, ImageView imageView, String url) {
            // The color fills the cell behind the image until ImageLoader finishes loading the
            // URL.
            imageView.setBackgroundColor(ColorUtils.getColor(context, AppResources.ColorIds.color_tenth_base));
            ImageLoader.load(imageView, url);
        }

        @Override
        protected ImageView createImageView(Context context) {
            ShapedTenImageView imageView = new ShapedTenImageView(context);
            // CENTER_CROP fills the whole cell and trims the overflow while keeping the image's
            // aspect ratio.
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            return imageView;
        }

        @Override
        protected void onItemClick(Context context, int index, List<String> imageInfo) {
            // The URLs of the clicked row are copied into a new list, and the same list serves as
            // both the large and small image sources.
            ArrayList<String> picList = new ArrayList<>();
            picList.addAll(imageInfo);
            // This casts the adapter's own stored context, not the callback's context argument, to
            // Activity, so constructing the adapter with a non-Activity context throws
            // ClassCastException on the first image tap.
            new PhotoPagerConfig
                    .Builder((Activity) NineGridDiscoveryAdapter.this.context)
                    .setBigImageUrls(picList)   // 大图片路径
                    .setSmallImageUrls(picList) // 小图片路径
                    .setSavaImage(false)           // 关闭保存图片功能
                    .setPosition(index)            // 启动查看哪一张
                    .setOpenDownAnimate(true)   // 是否开启下拉关闭
                    .build();
        }
    };


    public NineGridDiscoveryAdapter(Context context, int layoutResId, List<DiscoveryBean> data) {
        super(layoutResId, data);
        beans = data;
        this.context = context;
    }

    @Override
    protected void convert(ViewHolderHelper helper, DiscoveryBean item) {
        // Visibility is set on every bind: tv_guangao is always hidden and the content block is
        // shown, so the row never depends on the state its views held before.
        helper.setVisible(AppResources.ViewIds.tv_guangao, false);
        helper.setVisible(AppResources.ViewIds.rl_dec, true);
        helper.setVisible(AppResources.ViewIds.tv_content, true);
        helper.setVisible(AppResources.ViewIds.nineGrid, true);
        //加载头像
        helper.setVisible(AppResources.ViewIds.tv_info, false);
        ImageLoader.load(((ImageView) helper.getView(AppResources.ViewIds.img_icon)), item.getAvatar());
        helper.addOnClickListener(AppResources.ViewIds.img_icon);
        //加载昵称
        helper.setText(AppResources.ViewIds.tv_nick_name, item.getUname());
        //点赞数目
        helper.setText(AppResources.ViewIds.tv_like_num, item.getZanNum() + "");
        //评论数目
        helper.setText(AppResources.ViewIds.tv_comments_num, item.getCommentNum() + "");
        //加载年龄和性别
        if (item.getAge() == 0) {
            // An age of 0 counts as unknown and hides the whole age and sex badge.
            helper.setVisible(AppResources.ViewIds.ll_age, false);
        } else {
            helper.setVisible(AppResources.ViewIds.ll_age, true);
            helper.setText(AppResources.ViewIds.tv_age, item.getAge() + "");
            // A sex value of 2 selects the male icon and badge shape, and any other value,
            // including 0, selects the female ones. For example, sex 1 with age 25 shows "25" on
            // the female badge.
            helper.getView(AppResources.ViewIds.iv_sex).setBackgroundResource(item.getSex() == 2 ? AppResources.DrawableIds.img_tenth_male : AppResources.DrawableIds.img_tenth_girl);
            helper.getView(AppResources.ViewIds.ll_age).setBackgroundResource(item.getSex() == 2 ? AppResources.DrawableIds.shape_tenth_home_age_male : AppResources.DrawableIds.shape_tenth_mine_female_age);
        }
        //是否点赞
        if (item.getZan()) {
            // Like state sets both the selected flag and the image resource, so selector styling
            // and the icon stay in agreement.
            helper.getView(AppResources.ViewIds.iv_like).setSelected(true);
            ((ImageView) helper.getView(AppResources.ViewIds.iv_like)).setImageResource(AppResources.DrawableIds.img_tenth_item_dynamic_like);
        } else {
            helper.getView(AppResources.ViewIds.iv_like).setSelected(false);
            ((ImageView) helper.getView(AppResources.ViewIds.iv_like)).setImageResource(AppResources.DrawableIds.img_tenth_item_dynamic_unlike);
        }
        //加载内容
        if (TextUtils.isEmpty(item.getTitle()) || item.getTitle().equals("") || item.getTitle() == null) {
            // TextUtils.isEmpty runs first, so a null title hides the text view before equals is
            // ever called on it.
            helper.setVisible(AppResources.ViewIds.tv_content, false);
        } else {
            helper.setVisible(AppResources.ViewIds.tv_content, true);
            helper.setText(AppResources.ViewIds.tv_content, item.getTitle());
        }

        //加载图片
        nineGridView = (NineGridImageView) helper.getView(AppResources.ViewIds.nineGrid);
        // Type 1 is a picture post: the grid gets the shared adapter and the item's image list.
        // Every other type is treated as video and reads getVideo(), which must then be non-null.
        if (item.getType() == 1) {
            //图片
            helper.setVisible(AppResources.ViewIds.rl_video, false);
            nineGridView.setVisibility(View.VISIBLE);
            nineGridView.setAdapter(imageGridAdapter);
            nineGridView.setImagesData(item.getImages());
        } else {
            //视频
            nineGridView.setVisibility(View.GONE);
            helper.setVisible(AppResources.ViewIds.rl_video, true);
            //加载视频
            ImageLoader.load(((ImageView) helper.getView(AppResources.ViewIds.img_video)), item.getVideo().getFirstFrameUrl());
        }
        // The video area's click stays registered even for picture posts, where that area is
        // hidden.
        helper.addOnClickListener(AppResources.ViewIds.rl_video);


        helper.addOnClickListener(AppResources.ViewIds.ll_like);
        //如果已打招呼，不让点
        if (item.isGreeted()) {
            item.setGreeted(true);
            // Once an item is greeted, tv_hi is disabled so it cannot be tapped again. It stays
            // registered for child clicks in both cases.
            helper.getView(AppResources.ViewIds.tv_hi).setEnabled(false);
        } else {
            item.setGreeted(false);
            helper.getView(AppResources.ViewIds.tv_hi).setEnabled(true);
        }
        helper.addOnClickListener(AppResources.ViewIds.tv_hi);
        helper.addOnClickListener(AppResources.ViewIds.ll_comments);

    }
}
