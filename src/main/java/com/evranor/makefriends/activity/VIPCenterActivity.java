/*
 * Builds a VIP purchase screen from several independent POST requests. The goods list with type
 * "vip" fills a vertical list, and tapping an item opens PayWayDialogFragment with that item's id.
 * The "goodsVip" banner list feeds an image carousel. The base user info stores PHONE_AUTH and
 * hides the book-store block. A further request, started from initView, fills a scrolling ticker
 * of phone-fee winners and reveals its container only when entries arrive. Both the return button
 * and the back key open DetainDialogFragment instead of leaving, and the ticker is stopped in
 * onDestroy.
 */
package com.evranor.makefriends.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sylavex.lib.okgoutils.OkGoUtils;
import com.sylavex.lib.okgoutils.callback.NetResultCallback;
import com.sylavex.lib.okgoutils.utils.GsonFactory;
import com.sylavex.lib.util.DataUtil;
import com.sylavex.lib.util.SPUtil;
import com.sylavex.lib.util.ToastUtils;
import com.evranor.makefriends.R;
import com.evranor.makefriends.adapter.AutoPollAdapter;
import com.evranor.makefriends.adapter.VipInfoAdapter;
import com.evranor.makefriends.base.BaseActivity;
import com.evranor.makefriends.bean.BannerListInfo;
import com.evranor.makefriends.bean.PhoneFeeListInfo;
import com.evranor.makefriends.bean.UserInfo;
import com.evranor.makefriends.bean.VIPAndDiamondInfo;
import com.evranor.makefriends.dialogFragment.DetainDialogFragment;
import com.evranor.makefriends.dialogFragment.PayWayDialogFragment;
import com.evranor.makefriends.ui.AutoPollRecyclerView;
import com.evranor.makefriends.utils.BannerImagLoader;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * ===== VIP中心页面
 * <p>
 * --- VIP中心
 */
@Route(path = "/tenth/TenthBuyVipActivity")
public class VIPCenterActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Assigned the current instance in onCreate and not cleared in this class, so it keeps the
     * most recently created instance.
     */
    public static VIPCenterActivity vipCenterActivity = null;

    private RecyclerView mRvVipInfo;
    private VipInfoAdapter mVipInfoAdapter;

    private LinearLayout mLlReturn;
    private RelativeLayout mBookStore;
    private Banner banner;
    private List<String> imgList;
    private AutoPollRecyclerView mRvFeeBroad;
    private LinearLayout mLlPhoneFee;
    /**
     * Created eagerly because the ticker callback only appends formatted lines to it and never
     * clears it.
     */
    private List<String> phoneFeeList = new ArrayList<>();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vip_center);
        vipCenterActivity = VIPCenterActivity.this;
    }

    /* 获取手机验证信息 */
    private void getBaseInfo() {
        // Posts with no parameters and parses the body into UserInfo; only a non-null result
        // changes anything.
        OkGoUtils.doStringPostRequest(this, null, "/v1/user/baseInfo", hashCode(), new NetResultCallback() {
            @Override
            public void onSuccess(String data) {
                UserInfo mUserInfo = GsonFactory.fromJson(data, UserInfo.class);
                if (mUserInfo != null) {
                    // Stores the phone-auth value under PHONE_AUTH, then hides the book-store
                    // block whenever user info parses, whatever that value is.
                    SPUtil.put(VIPCenterActivity.this, "PHONE_AUTH", mUserInfo.getPhoneAuth());
                    mBookStore.setVisibility(View.GONE);
                }
            }

            // Failures are ignored, leaving the stored flag and the block as they were.
            @Override
            public void onFail(String code, String error) {

            }
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mRvVipInfo = (RecyclerView) findViewById(R.id.rv_vip_info);
        mLlReturn = (LinearLayout) findViewById(R.id.ll_return);
        mBookStore = (RelativeLayout) findViewById(R.id.rl_book_store);
        mLlPhoneFee = (LinearLayout) findViewById(R.id.ll_phone_fee);
        // Stays hidden until the ticker request returns at least one entry, so an empty or failed
        // response leaves no empty ticker on screen.
        mLlPhoneFee.setVisibility(View.GONE);
        mRvFeeBroad = (AutoPollRecyclerView) findViewById(R.id.rv_fee_broad);
        // Started here rather than in initData, so it relies on mLlPhoneFee and mRvFeeBroad having
        // been bound just above.
        initAutoRecyclerView();
    }

    /* 滚动中奖信息列表 */
    private void initAutoRecyclerView() {
        OkGoUtils.doStringPostRequest(this, null, "/v1/activity/phoneFeeList", hashCode(), new NetResultCallback() {
            @Override
            public void onSuccess(String data) {
                // Null data, an unparsable body or an empty list all skip the setup, so the
                // container stays hidden.
                if (data != null) {
                    ArrayList<PhoneFeeListInfo> phoneFeeListInfos = DataUtil.jsonToArrayList(data, PhoneFeeListInfo.class);
                    if (phoneFeeListInfos != null && phoneFeeListInfos.size() != 0) {
                        for (PhoneFeeListInfo phoneFeeListInfo : phoneFeeListInfos) {
                            // For name N, time T and amount 5 the line reads "[N] T获得5元话费".
                            phoneFeeList.add("[" + phoneFeeListInfo.getName() + "] " + phoneFeeListInfo.getCreatedTime() + "获得" + phoneFeeListInfo.getAmount() + "元话费");
                        }
                        mLlPhoneFee.setVisibility(View.VISIBLE);
                        // The adapter and layout manager are built over the whole accumulated
                        // list; start() begins the automatic scrolling that onDestroy stops.
                        AutoPollAdapter adapter = new AutoPollAdapter(phoneFeeList);
                        mRvFeeBroad.setLayoutManager(new LinearLayoutManager(VIPCenterActivity.this, LinearLayoutManager.VERTICAL, false));
                        mRvFeeBroad.setAdapter(adapter);
                        mRvFeeBroad.start();
                    }

                }
            }

            @Override
            public void onFail(String code, String errorText) {
                // Only a toast is shown; the ticker container keeps its hidden state.
                ToastUtils.showSafeToast(VIPCenterActivity.this, getString(R.string.net_error));
            }
        });
    }

    @Override
    public void setListener() {
        super.setListener();
        // Needs initView to have bound mLlReturn first; this is the only view given this listener,
        // which is why onClick does not check the view id.
        mLlReturn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        showDetainDialogFragment();
    }

    /**
     * 显示挽留对话框
     */
    public void showDetainDialogFragment() {
        DetainDialogFragment detainDialogFragment = new DetainDialogFragment();
        // Uses the framework fragment manager from getFragmentManager with an empty tag.
        detainDialogFragment.show(getFragmentManager(), "");
    }

    @Override
    public void initData() {
        super.initData();
        initTitle(getString(R.string.vip_center));
        // The three requests run independently and each updates its own view, so their responses
        // may arrive in any order.
        getVIPInfo();
        getBannerInfo();
        getBaseInfo(); // 获取手机验证的情况

    }

    public void getBannerInfo() {
        Map<String, String> paraMap = new ArrayMap<>();
        paraMap.put("scene", "goodsVip");
        OkGoUtils.doStringPostRequest(this, paraMap, "/v1/banner/getBannerList", hashCode(), new NetResultCallback() {
            @Override
            public void onSuccess(String data) {
                ArrayList<BannerListInfo> bannerListInfos = DataUtil.jsonToArrayList(data, BannerListInfo.class);
                // A null parse result leaves any earlier banner untouched; an empty list still
                // reaches setBanner, which returns early.
                if (bannerListInfos != null) {
                    imgList = new ArrayList<>();
                    for (BannerListInfo info : bannerListInfos) {
                        imgList.add(info.getCoverPic());
                    }
                    setBanner(imgList);
                }
            }

            @Override
            public void onFail(String code, String errorText) {

            }
        });
    }

    public void setBanner(List<String> imgList) {
        // Returns before touching the view for null or empty input, so the banner is only looked
        // up and started once there is at least one image.
        if (imgList == null || imgList.size() == 0) return;
        banner = (Banner) findViewById(R.id.banner_vip_center);
        banner.setImageLoader(new BannerImagLoader());
        banner.setImages(imgList);
        // Each image stays for 5000 ms, that is 5 seconds, before the carousel advances.
        banner.setDelayTime(5000);
        banner.start();
    }

    public void getVIPInfo() {
        // The progress dialog is dismissed in both callbacks, so each completed request closes it.
        pdShow();
        Map<String, String> paraMap = new ArrayMap<>();
        paraMap.put("type", "vip");
        OkGoUtils.doStringPostRequest(this, paraMap, "/v1/goods/getList", hashCode(), new NetResultCallback() {
            @Override
            public void onSuccess(String data) {
                pdDismiss();
                ArrayList<VIPAndDiamondInfo> vipAndDiamondInfos = DataUtil.jsonToArrayList(data, VIPAndDiamondInfo.class);
                // Hands the parsed list to initRvList, which binds it to the list on the first
                // call.
                initRvList(vipAndDiamondInfos);
            }

            @Override
            public void onFail(String code, String errorText) {
                ToastUtils.showSafeToast(VIPCenterActivity.this, getString(R.string.net_error));
                pdDismiss();
            }
        });
    }

    /**
     * On the first call, creates the adapter over the given list and attaches a click handler that
     * reads goods ids from that same list by position. On later calls, it only notifies the
     * existing adapter.
     */
    private void initRvList(final ArrayList<VIPAndDiamondInfo> vipAndDiamondInfos) {
        if (mVipInfoAdapter == null) {
            mVipInfoAdapter = new VipInfoAdapter(this, R.layout.item_vip_info, vipAndDiamondInfos);
            mRvVipInfo.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            mRvVipInfo.setAdapter(mVipInfoAdapter);

            mVipInfoAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    PayWayDialogFragment payWayDialogFragment = new PayWayDialogFragment();
                    Bundle bundle = new Bundle();
                    // The id is passed as the string argument "goodsId"; an item with id 12 gives
                    // the dialog "12".
                    bundle.putString("goodsId", vipAndDiamondInfos.get(position).getId() + "");
                    payWayDialogFragment.setArguments(bundle);
                    payWayDialogFragment.show(getFragmentManager(), "");
                }
            });
        } else {
            mVipInfoAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back key, so the activity is not finished here; other keys
        // go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showDetainDialogFragment();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the ticker's automatic scrolling; mRvFeeBroad is bound in initView, so this relies
        // on initView having run.
        mRvFeeBroad.stop();
    }
}
