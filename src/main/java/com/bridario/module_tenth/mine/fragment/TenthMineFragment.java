/*
 * Shows the signed-in user's "mine" page: onCreateView binds the views, builds a function list
 * whose order depends on the stored user sex, and requests a banner, while onResume (only when tab
 * index 3 is current) and un-hiding reload the profile from "/v1/user/baseInfo" and fill the
 * views. The fetched userInfo field gates both click handlers, which route to other screens
 * through AppRouter or openActivity. Avatar changes run as a chain: a ChangeHeadEvent opens an
 * image picker, the chosen file is uploaded, and the returned URL is posted to
 * "/v1/user/changeAvatar". bindCount limits the function-list changes to the first successful
 * bind.
 */
package com.bridario.module_tenth.mine.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.sylavex.lib.activity.AuthenticationCenterActivity;
import com.sylavex.lib.activity.BindingPhoneActivity;
import com.sylavex.lib.activity.MyGuardListActivity;
import com.sylavex.lib.activity.SettingActivity;
import com.sylavex.lib.bean.BannerListInfo;
import com.sylavex.lib.bean.ImgHeadBean;
import com.sylavex.lib.bean.UserInfo;
import com.sylavex.lib.dynamic.activity.NinthDetailsDynamicListActivity;
import com.qmuiteam.qmui.layout.QMUIButton;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ip;
import unnamed.ApiRequest;
import unnamed.SuccessCallback;
import unnamed.AppRouter;
import unnamed.AppConfig;
import unnamed.H5Urls;
import unnamed.BaseFragment;
import unnamed.BaseAdapter;
import unnamed.ChangeHeadDialog;
import unnamed.ClickGuard;
import unnamed.cvn;
import unnamed.ImageLoader;
import unnamed.UploadHelper;
import unnamed.GsonUtils;
import unnamed.JsonListUtils;
import unnamed.PictureSelectorUtil;
import unnamed.PreferenceStore;
import unnamed.PathPickCallback;
import unnamed.ChangeHeadEvent;
import unnamed.ResIds;
import unnamed.ResourceUtil;
import org.greenrobot.eventbus.Subscribe;
import unnamed.TitledItem;
import unnamed.TitledItemAdapter;
import unnamed.ToastUtils;
import unnamed.UploadCallback;

/**
 * 个人
 */
public class TenthMineFragment extends BaseFragment {
    /**
     * Released in onDestroyView, matching the bind in onCreateView.
     */
    private Unbinder unbinder;
    /**
     * Null until a profile response is parsed; both click handlers return early while it is null,
     * because many branches read its fields.
     */
    private UserInfo userInfo;
    /**
     * First entry of the banner response; stays null when the list is empty or has not arrived,
     * and the banner click then does nothing.
     */
    private BannerListInfo banner;
    /**
     * Counts binds with a non-null profile; the task-center insert and the fate-helper replace run
     * only when it equals 1, so later reloads do not add or replace rows again.
     */
    private int bindCount = 0;
    @BindView(ResIds.ViewIds.img_tenth_mine_banner) ImageView mImgTenthMineBanner;
    @BindView(ResIds.ViewIds.img_head) QMUIRadiusImageView2 mImgHead;
    @BindView(ResIds.ViewIds.ll_vip) LinearLayout mLlVip;
    @BindView(ResIds.ViewIds.ll_my_like) LinearLayout mLlMyLike;
    @BindView(ResIds.ViewIds.ll_like_me) LinearLayout mLlLikeMe;
    @BindView(ResIds.ViewIds.ll_my_visitor) LinearLayout mLlMyVisitor;
    @BindView(ResIds.ViewIds.tv_name) TextView mTvName;
    @BindView(ResIds.ViewIds.tv_id) TextView mTvId;
    @BindView(ResIds.ViewIds.tv_age) TextView mTvAge;
    @BindView(ResIds.ViewIds.tv_desc) TextView mTvDesc;
    @BindView(ResIds.ViewIds.btn_edit_info) QMUIButton mBtnEditInfo;
    @BindView(ResIds.ViewIds.ll_diamond) LinearLayout mLlDiamond;
    @BindView(ResIds.ViewIds.tv_vip_time) TextView mTvVipTime;
    @BindView(ResIds.ViewIds.rv_mine_function) RecyclerView mRvMineFunction;
    @BindView(ResIds.ViewIds.tv_like_me_num) TextView mTvLikeMeNum;
    @BindView(ResIds.ViewIds.tv_my_like_num) TextView mTvMyLikeNum;
    @BindView(ResIds.ViewIds.tv_my_visitor_num) TextView mTvMyVisitorNum;
    @BindView(ResIds.ViewIds.ll_age) LinearLayout mLlAge;
    @BindView(ResIds.ViewIds.tv_level) TextView mTvLevel;
    @BindView(ResIds.ViewIds.iv_sex) ImageView mIvSex;
    @BindView(ResIds.ViewIds.img_mine_user_vip) ImageView mImgMineUserVip;
    @BindView(ResIds.ViewIds.tv_diamond_num) TextView mTvDiamondNum;
    @BindView(ResIds.ViewIds.tv_point_num) TextView mTvPointNum;
    @BindView(ResIds.ViewIds.ll_pay) LinearLayout mLlPay;
    @BindView(ResIds.ViewIds.ll_point) LinearLayout mLlPoint;
    @BindView(ResIds.ViewIds.tv_edit_voice_info) TextView mTvEditVoiceInfo;
    /**
     * Paired with defaultIcons by index (eight entries each); used when the stored user sex is not
     * 1.
     */
    private List<String> defaultTitles = new ArrayList<>(Arrays.asList("领取话费", "邀请有奖", "我的守护", "我的相册", "认证中心", "我的动态", "缘分助手", "设置"));
    private List<Integer> defaultIcons = new ArrayList<>(Arrays.asList(ResIds.DrawableIds.img_tenth_mine_phone_fee, ResIds.DrawableIds.img_tenth_mine_invitation_friends_small, ResIds.DrawableIds.img_tenth_mine_guard, ResIds.DrawableIds.img_tenth_mine_album, ResIds.DrawableIds.img_tenth_mine_identity_authentication, ResIds.DrawableIds.img_tenth_mine_dynamic, ResIds.DrawableIds.img_tenth_mine_fate_helper, ResIds.DrawableIds.img_tenth_mine_setting));
    /**
     * Same eight entries in another order, paired with alternateIcons; used when the stored user
     * sex is 1, so "缘分助手" sits at index 0.
     */
    private List<String> alternateTitles = new ArrayList<>(Arrays.asList("缘分助手", "邀请有奖", "我的相册", "我的守护", "认证中心", "我的动态", "领取话费", "设置"));
    private List<Integer> alternateIcons = new ArrayList<>(Arrays.asList(ResIds.DrawableIds.img_tenth_mine_fate_helper, ResIds.DrawableIds.img_tenth_mine_invitation_friends_small, ResIds.DrawableIds.img_tenth_mine_album, ResIds.DrawableIds.img_tenth_mine_guard, ResIds.DrawableIds.img_tenth_mine_identity_authentication, ResIds.DrawableIds.img_tenth_mine_dynamic, ResIds.DrawableIds.img_tenth_mine_phone_fee, ResIds.DrawableIds.img_tenth_mine_setting));
    /**
     * Filled once in initFunctions from one of the pairs above; the item click only checks it for
     * emptiness and reads names from functionItems.
     */
    private List<String> titles = new ArrayList<>();
    private List<Integer> icons = new ArrayList<>();
    /**
     * Backing list of functionAdapter; bindUserInfo may insert at index 2 and replace index 0, so
     * after the first bind its positions no longer match titles.
     */
    private List<TitledItem> functionItems = new ArrayList<>();
    private TitledItemAdapter functionAdapter;
    private List<BannerListInfo> banners = new ArrayList<>();

    public TenthMineFragment() {
    }

    /**
     * Takes no arguments and puts nothing in the fragment's arguments.
     */
    public static TenthMineFragment newInstance() {
        TenthMineFragment fragment = new TenthMineFragment();
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        cvn.a().a(this);
        View view = inflater.inflate(ResIds.LayoutIds.fragment_tenth_mine, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Runs after ButterKnife.bind because initFunctions and the banner callback both touch
        // bound views.
        initFunctions();
        loadBanner();
        return view;
    }

    //获取banner
    private void loadBanner() {
        Map<String, String> map = new ip<>();
        map.put("scene", "myTab");
        ApiRequest.postRequest(getActivity(), map, "/v1/banner/getBannerList", new SuccessCallback() {
            @Override
            public void onSuccess(String json) {
                // Only the first banner is used; with an empty list the banner view keeps the
                // visibility set in the layout.
                banners = JsonListUtils.parseList(json, BannerListInfo.class);
                if (banners.size() > 0) {
                    banner = banners.get(0);
                    mImgTenthMineBanner.setVisibility(View.VISIBLE);
                    ImageLoader.display(mImgTenthMineBanner, banner.getCoverPic());
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinds the views bound in onCreateView.
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        if (cvn.a().b(this)) {
            cvn.a().c(this);
        }
    }

    //功能列表Item
    private void initFunctions() {
        // The pay row is shown only when AppConfig.isPush() is true.
        if (AppConfig.isPush()) {
            mLlPay.setVisibility(View.VISIBLE);
        } else {
            mLlPay.setVisibility(View.GONE);
        }
        // Sex 1 gets the alternate order (fate helper first, phone fee seventh); any other value
        // gets the default order with phone fee first.
        if (AppConfig.getUserSex() == 1) {
            titles.addAll(alternateTitles);
            icons.addAll(alternateIcons);
        } else {
            titles.addAll(defaultTitles);
            icons.addAll(defaultIcons);
        }
        // Relies on titles and icons having the same length; every item starts with empty content
        // text, which bindUserInfo may later fill for added rows.
        for (int i = 0; i < titles.size(); i++) {
            TitledItem item = new TitledItem();
            item.setName(titles.get(i));
            item.setIconRes(icons.get(i));
            item.setContent("");
            functionItems.add(item);
        }

        functionAdapter = new TitledItemAdapter(getActivity(), ResIds.LayoutIds.item_tenth_mine_function, functionItems);
        mRvMineFunction.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRvMineFunction.setAdapter(functionAdapter);
        initItemClick();
    }

    //Item点击
    private void initItemClick() {
        functionAdapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseAdapter adapter, View view, int position) {
                // Clicks are ignored until a profile has loaded, since the auth, dynamics and
                // settings branches read userInfo.
                if (userInfo == null) {
                    return;
                }
                if (titles.size() == 0) {
                    return;
                }
                // When ClickGuard.check() returns false the click is dropped.
                if (!ClickGuard.check()) {
                    return;
                }
                // The name is read from functionItems, not titles, because of the task-center
                // insert: after it, position 2 is "任务中心" and the row that was at 2 has moved to 3.
                String title = functionItems.get(position).getName();
                if (title.equals("领取话费")) {
                    AppRouter.openWebView("签到领话费", H5Urls.signUrl);

                } else if (title.equals("邀请有奖")) {
                    AppRouter.openWebView("邀请有奖", H5Urls.inviteUrl);
                } else if (title.equals("认证中心")) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("selfPhotoAuth", userInfo.getSelfPhotoAuth());
                    bundle.putInt("realTaAuth", userInfo.getRealTaAuth());
                    getBaseActivity().openActivity(AuthenticationCenterActivity.class, bundle);
                } else if (title.equals("我的动态")) {
                    //清除数据
                    PreferenceStore.put("personListInfos", "");
                    Bundle bundle = new Bundle();
                    bundle.putString("id", userInfo.getId()+"");
                    getBaseActivity().openActivity(NinthDetailsDynamicListActivity.class,bundle);
                }  else if (title.equals("我的收益")) {
                    AppRouter.openPointStore();
                } else if (title.equals("我的相册")) {
                    AppRouter.openMyAlbum();
                } else if (title.equals("我的守护")) {
                    getBaseActivity().openActivity(MyGuardListActivity.class);
                } else if (title.equals("缘分助手")) {
                    AppRouter.openLuckHelper();
                } else if (title.equals("设置")) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("phoneAuth", userInfo.getPhoneAuth());
                    getBaseActivity().openActivity(SettingActivity.class, bundle);
                } else if (title.equals("会员中心")) {
                    AppRouter.openBuyVip();
                }else if (title.equals("任务中心")) {
                    AppRouter.openWebView("任务中心",H5Urls.taskCenterUrl);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads only when the current tab index is 3, with source 1, which never opens the
        // bind-phone screen.
        if (AppConfig.getCurTabIndex() == 3) {
            loadUserInfo(1);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Becoming visible reloads with source 2, the only source that can open the bind-phone
        // screen.
        if (!hidden) {
            loadUserInfo(2);
        }
    }

    //个人详情数据
    private void loadUserInfo(final int source) {
        // The parsed response replaces the userInfo field, then is bound; source is passed through
        // unchanged.
        Map<String, String> params = new ip<>();
        params.put("scene", "myTab");

        ApiRequest.postRequest(getActivity(), params, "/v1/user/baseInfo", new SuccessCallback() {
            @Override
            public void onSuccess(String json) {
                // A null parse result also clears userInfo, which disables the click handlers,
                // while bindUserInfo returns and leaves the views and bindCount as they were.
                userInfo = JsonListUtils.fromJson2(json, UserInfo.class);
                bindUserInfo(userInfo, source);
            }
        });
    }

    //设置控件数据
    private void bindUserInfo(UserInfo userInfo, int source) {
        if (userInfo == null) {
            return;
        }
        // Incremented only for non-null profiles, so the first-bind checks below refer to the
        // first profile actually shown.
        bindCount++;

        mTvName.setText(userInfo.getName());
        mTvId.setText("ID:" + userInfo.getId());
        mTvAge.setText("" + userInfo.getAge());
        mTvDesc.setText(TextUtils.isEmpty(userInfo.getShortDesc()) ? "你还没有编辑个性签名哟~" : userInfo.getShortDesc());
        // Sex 2 selects the male-named age background and sex icon; any other value selects the
        // female-named ones.
        mLlAge.setBackground(ResourceUtil.getDrawable(userInfo.getSex() == 2 ? getActivity() : getActivity(), userInfo.getSex() == 2 ? ResIds.DrawableIds.shape_tenth_mine_male_age : ResIds.DrawableIds.shape_tenth_mine_female_age));
        mIvSex.setImageDrawable(ResourceUtil.getDrawable(userInfo.getSex() == 2 ? getActivity() : getActivity(), userInfo.getSex() == 2 ? ResIds.DrawableIds.img_tenth_mine_male : ResIds.DrawableIds.img_tenth_mine_female));

        // Badge background depends on sex and level range; for example sex 2 at level 7 shows " 7"
        // with a leading space, at level 10 "10" without one, and a level below 1 matches no
        // branch, so the previous text and background stay.
        if (userInfo.getSex() == 2) {
            if (userInfo.getLevel() == 1) {
                mTvLevel.setText(" " + userInfo.getLevel());
                mTvLevel.setBackground(getResources().getDrawable(ResIds.DrawableIds.img_level_1_male));
            } else if (userInfo.getLevel() >= 2 && userInfo.getLevel() <= 6) {
                mTvLevel.setText(" " + userInfo.getLevel());
                mTvLevel.setBackground(getResources().getDrawable(ResIds.DrawableIds.img_level_2_male));

            } else if (userInfo.getLevel() >= 7 && userInfo.getLevel() <= 10) {
                if(userInfo.getLevel() == 10){
                    mTvLevel.setText("" + userInfo.getLevel());
                }else{
                    mTvLevel.setText(" " + userInfo.getLevel());
                }
                mTvLevel.setBackground(getResources().getDrawable(ResIds.DrawableIds.img_level_3_male));

            } else if (userInfo.getLevel() >= 11 && userInfo.getLevel() <= 20) {
                mTvLevel.setText("" + userInfo.getLevel());
                mTvLevel.setBackground(getResources().getDrawable(ResIds.DrawableIds.img_level_4_male));

            } else if (userInfo.getLevel() >= 21 && userInfo.getLevel() <= 30) {
                mTvLevel.setText("" + userInfo.getLevel());
                mTvLevel.setBackground(getResources().getDrawable(ResIds.DrawableIds.img_level_5_male));

            } else if (userInfo.getLevel() > 30) {
                mTvLevel.setText("" + userInfo.getLevel());
                mTvLevel.setBackground(getResources().getDrawable(ResIds.DrawableIds.img_level_5_male));

            }
        } else {
            // Female ranges are narrower than male ones: level 5 gets level_1_female here, while
            // sex 2 at level 5 gets level_2_male.
            if (userInfo.getLevel() >= 1 && userInfo.getLevel() <= 5) {
                mTvLevel.setText(" " + userInfo.getLevel());
                mTvLevel.setBackground(getResources().getDrawable(ResIds.DrawableIds.img_level_1_female));

            } else if (userInfo.getLevel() >= 6 && userInfo.getLevel() <= 10) {
                if(userInfo.getLevel() == 10){
                    mTvLevel.setText("" + userInfo.getLevel());
                }else{
                    mTvLevel.setText(" " + userInfo.getLevel());
                }
                mTvLevel.setBackground(getResources().getDrawable(ResIds.DrawableIds.img_level_2_female));

            } else if (userInfo.getLevel() >= 11 && userInfo.getLevel() <= 15) {
                mTvLevel.setText("" + userInfo.getLevel());
                mTvLevel.setBackground(getResources().getDrawable(ResIds.DrawableIds.img_level_3_female));

            } else if (userInfo.getLevel() >= 16 && userInfo.getLevel() <= 20) {
                mTvLevel.setText("" + userInfo.getLevel());
                mTvLevel.setBackground(getResources().getDrawable(ResIds.DrawableIds.img_level_4_female));

            } else if (userInfo.getLevel() >= 21 && userInfo.getLevel() <= 30) {
                mTvLevel.setText("" + userInfo.getLevel());
                mTvLevel.setBackground(getResources().getDrawable(ResIds.DrawableIds.img_level_5_female));

            } else if (userInfo.getLevel() > 30) {
                mTvLevel.setText("" + userInfo.getLevel());
                mTvLevel.setBackground(getResources().getDrawable(ResIds.DrawableIds.img_level_5_male));

            }
        }
        // The three counts are shown as plain numbers converted to strings.
        mTvLikeMeNum.setText("" + userInfo.getLikeMeNum());
        mTvMyLikeNum.setText("" + userInfo.getMyLikeNum());
        mTvMyVisitorNum.setText("" + userInfo.getViewMeNum());
        ImageLoader.display(mImgHead, userInfo.getAvatar());
        // The avatar URL is also stored under "avatar" in PreferenceStore on every bind.
        PreferenceStore.put("avatar", userInfo.getAvatar());
        mImgMineUserVip.setVisibility(userInfo.getIsVip() == 1 ? View.VISIBLE : View.GONE);
        mTvVipTime.setText("到期:" + userInfo.getVipLimitTime());
        mTvDiamondNum.setText("余额:" + userInfo.getDiamondNum());
        // The (int) cast drops any fraction of the money value, so 1200 points with money 12.9
        // reads "1200积分 ≈ 12元".
        mTvPointNum.setText((userInfo.getPoint() + "积分 ≈ ") + (int) userInfo.getMoney() + "元");
        // The bind-phone screen opens only when the server flag is 1 and the load came from
        // un-hiding (source 2), not from onResume.
        if (userInfo.getIsGuideToBindPhone() == 1 && source == 2) {
            getBaseActivity().openActivity(BindingPhoneActivity.class);
        }


        // The voice-edit prompt is hidden only when voice info exists and has a non-null duration;
        // a missing info object or duration shows it.
        if (userInfo.getVoiceDescInfo() != null) {
            if (userInfo.getVoiceDescInfo().getDur() != null) {
                mTvEditVoiceInfo.setVisibility(View.GONE);
            } else {
                mTvEditVoiceInfo.setVisibility(View.VISIBLE);
            }
        } else {
            mTvEditVoiceInfo.setVisibility(View.VISIBLE);
        }

        // Inserted at index 2 on the first bind only; if the flag is false then, later binds never
        // add the row.
        if (userInfo.isShowTaskCenter() && bindCount == 1) {
            TitledItem item = new TitledItem();
            item.setName("任务中心");
            item.setIconRes(ResIds.DrawableIds.img_tenth_mine_task_center);
            item.setContent(userInfo.getTaskCenterGuideText());
            functionItems.add(2, item);
            functionAdapter.notifyDataSetChanged();
        }
        // Only for sex 1, where index 0 is the fate-helper row; the row is replaced by a copy
        // carrying the server's guide text in its content.
        if (!TextUtils.isEmpty(userInfo.getMhGuideText()) && AppConfig.getUserSex() == 1 && bindCount == 1) {
            TitledItem item = new TitledItem();
            item.setName("缘分助手");
            item.setIconRes(ResIds.DrawableIds.img_tenth_mine_fate_helper);
            item.setContent(userInfo.getMhGuideText());
            functionItems.set(0, item);
            functionAdapter.notifyDataSetChanged();

        }
    }

    @Override
    @OnClick({
            ResIds.ViewIds.img_head,
            ResIds.ViewIds.btn_edit_info,
            ResIds.ViewIds.tv_edit_voice_info,
            ResIds.ViewIds.ll_like_me,
            ResIds.ViewIds.ll_my_like,
            ResIds.ViewIds.ll_my_visitor,
            ResIds.ViewIds.ll_diamond,
            ResIds.ViewIds.ll_point,
            ResIds.ViewIds.tv_level,
            ResIds.ViewIds.ll_vip,
            ResIds.ViewIds.img_tenth_mine_banner,})
    public void onClick(View view) {
        // The click guard is checked before the profile null check, so a click made before loading
        // still passes through ClickGuard.
        if (!ClickGuard.check()) {
            return;
        }
        if (userInfo == null) {
            return;
        }
        int id = view.getId();
        if (id == ResIds.ViewIds.img_head) {
            // Shows the avatar dialog through the activity's platform fragment manager with an
            // empty tag.
            new ChangeHeadDialog().show(getActivity().getFragmentManager(), "");
        } else if (id == ResIds.ViewIds.btn_edit_info) {
            AppRouter.openPersonInfo();
        } else if (id == ResIds.ViewIds.tv_edit_voice_info) {
            AppRouter.openVoiceRecord();
        } else if (id == ResIds.ViewIds.ll_like_me) {
            // The three related-user screens share one route and differ only by title and the type
            // codes "2", "1" and "4"; the VIP flag is passed as a string.
            Bundle bundle = new Bundle();
            bundle.putString("topTitle", "谁喜欢我");
            bundle.putString("type", "2");
            bundle.putString("isVip", userInfo.getIsVip() + "");
            AppRouter.openRelatedUser(bundle);
        } else if (id == ResIds.ViewIds.ll_my_like) {
            Bundle bundle = new Bundle();
            bundle.putString("topTitle", "我喜欢谁");
            bundle.putString("type", "1");
            bundle.putString("isVip", userInfo.getIsVip() + "");
            AppRouter.openRelatedUser(bundle);
        } else if (id == ResIds.ViewIds.ll_my_visitor) {
            Bundle bundle = new Bundle();
            bundle.putString("topTitle", "我的访客");
            bundle.putString("type", "4");
            bundle.putString("isVip", userInfo.getIsVip() + "");
            AppRouter.openRelatedUser(bundle);
        } else if (id == ResIds.ViewIds.ll_diamond) {
            AppRouter.openBuyDiamond();
        } else if (id == ResIds.ViewIds.ll_vip) {
            AppRouter.openBuyVip();
        } else if (id == ResIds.ViewIds.ll_point) {
            AppRouter.openPointStore();
        } else if (id == ResIds.ViewIds.tv_level) {
            AppRouter.openWebView("我的等级", H5Urls.myLevelUrl);
        } else if (id == ResIds.ViewIds.img_tenth_mine_banner) {
            // The banner click needs a loaded banner with a non-empty URL.
            if (banner == null) {
                return;
            }
            if (TextUtils.isEmpty(banner.getUrl())) {
                return;
            }
            // A URL containing "http" opens in the in-app web view when openType is 0; any other
            // openType starts an external ACTION_VIEW, and only if some activity resolves it,
            // otherwise nothing happens. A URL without "http" goes to AppRouter.handleMfUrl.
            if (banner.getUrl().contains("http")) {
                if (banner.getOpenType() == 0) {
                    AppRouter.openWebView(banner.getTitle(), banner.getUrl());
                } else {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(banner.getUrl()));
                    if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                        startActivity(intent);
                    }
                }
            } else {
                AppRouter.handleMfUrl(banner.getUrl());
            }
        }
    }

    //收到事件后选择头像图片
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(ChangeHeadEvent avatarPickEvent) {
        // Runs on the main thread; picks a single image and uploads its path, while a cancel does
        // nothing.
        PictureSelectorUtil.pickSingleImage(getActivity(), new PathPickCallback() {
            @Override
            public void onResult(String path) {
                uploadAvatar(path);
            }

            @Override
            public void onCancel() {

            }
        });
    }

    //上传头像
    private void uploadAvatar(String path) {
        // Only after the upload reports a URL is the profile's avatar changed on the server.
        UploadHelper.upload(getActivity(), path, new UploadCallback() {
            @Override
            public void onUploaded(String url) {
                //头像上传后的地址，获地址后进行更新
                updateAvatar(url);
            }
        });
    }

    //更改头像
    private void updateAvatar(String avatarUrl) {
        Map<String, String> map = new ip<>();
        map.put("avatarUrl", avatarUrl);
        // On success a toast is shown and the head image shows the avatar URL from the server's
        // response, not the uploaded URL.
        ApiRequest.postRequest(getBaseActivity(), map, "/v1/user/changeAvatar", new SuccessCallback() {
            @Override
            public void onSuccess(String json) {
                ToastUtils.show("上传成功,正在审核请耐心等待!");
                ImgHeadBean imgHeadBean = GsonUtils.fromJson3(json, ImgHeadBean.class);
                ImageLoader.display(mImgHead, imgHeadBean.getAvatar());
            }
        });
    }
}
