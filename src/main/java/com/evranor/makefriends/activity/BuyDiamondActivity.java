/*
 * Shows the user's diamond balance, a banner carousel and a list of diamond goods, and opens a
 * payment-way dialog when a good is tapped. initData fires four independent POST requests through
 * OkGoUtils, each tagged with this activity's hashCode(). Each callback fills only its own part:
 * the balance text, the goods RecyclerView, the banner, or the PHONE_AUTH preference. Both the
 * back key and the return bar open a DetainDialogFragment instead of closing the page. onCreate
 * also publishes the running instance through a public static field.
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
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sylavex.lib.okgoutils.OkGoUtils;
import com.sylavex.lib.okgoutils.bean.AccountDetailInfo;
import com.sylavex.lib.okgoutils.callback.NetResultCallback;
import com.sylavex.lib.okgoutils.utils.GsonFactory;
import com.sylavex.lib.util.DataUtil;
import com.sylavex.lib.util.SPUtil;
import com.sylavex.lib.util.ToastUtils;
import com.evranor.makefriends.R;
import com.evranor.makefriends.adapter.BuyDiamondAdapter;
import com.evranor.makefriends.base.BaseActivity;
import com.evranor.makefriends.bean.BannerListInfo;
import com.evranor.makefriends.bean.UserInfo;
import com.evranor.makefriends.bean.VIPAndDiamondInfo;
import com.evranor.makefriends.dialog.LoadingDialog;
import com.evranor.makefriends.dialogFragment.DetainDialogFragment;
import com.evranor.makefriends.dialogFragment.PayWayDialogFragment;
import com.evranor.makefriends.utils.BannerImagLoader;
import com.evranor.makefriends.utils.PBUtil;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 类描述：购买钻石
 */
@Route(path = "/tenth/TenthBuyDiamondActivity")
public class BuyDiamondActivity extends BaseActivity implements View.OnClickListener{


    /**
     * Holds the diamond count from /v1/account/detail, written only by getMyDiamond's success
     * callback.
     */
    private TextView mTvMyDiamond;
    private RecyclerView mRvBuyDiamond;
    /**
     * Stays null until the first goods response reaches initRvList, which creates it once; later
     * calls only refresh it.
     */
    private BuyDiamondAdapter mDiamondAdapter;
    /**
     * Loading dialog for the goods request; getDiamondInfo replaces it with a new one on every
     * call, and both of that request's callbacks dismiss it.
     */
    private LoadingDialog pd;
    private LinearLayout mLlReturn;

    /**
     * Set to the current instance in onCreate; nothing in this class resets it.
     */
    public static BuyDiamondActivity buyDiamondActivity=null;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_diamond);
        buyDiamondActivity=this;


    }



    //获取手机认证是否绑定
    private void getBaseInfo() {

        // Posts with no parameters; on success the phone-binding flag from the user profile is
        // cached under PHONE_AUTH, and a failure is ignored with no toast.
        OkGoUtils.doStringPostRequest(this, null, "/v1/user/baseInfo", hashCode(),

                new NetResultCallback() {
                    @Override
                    public void onSuccess(String data) {
                        UserInfo mUserInfo = GsonFactory.fromJson(data, UserInfo.class);
                        // A null parse result leaves any earlier PHONE_AUTH value in place.
                        if (mUserInfo != null) {
                            //手机绑定
                            SPUtil.put(BuyDiamondActivity.this, "PHONE_AUTH", mUserInfo.getPhoneAuth());
                        }

                    }

                    @Override
                    public void onFail(String status, String errorMsg) {

                    }
                }
        );

    }


    /**
     * 获取banner图列表
     */
    public void getBannerInfo() {
        Map<String, String> paraMap = new ArrayMap<>();
        // Asks for the banners of the goodsDiamond scene only.
        paraMap.put("scene","goodsDiamond");
        OkGoUtils.doStringPostRequest(this, paraMap, "/v1/banner/getBannerList", hashCode(),

                new NetResultCallback() {
                    @Override
                    public void onSuccess(String data) {
                        ArrayList<BannerListInfo> bannerListInfos = DataUtil.jsonToArrayList(data, BannerListInfo.class);
                        // Each banner's cover picture string becomes one carousel image, in the
                        // order received; a null list leaves the banner unset, and onFail does
                        // nothing.
                        if (bannerListInfos!=null){

                            List<String> imgList=new ArrayList<>();
                            for (BannerListInfo info : bannerListInfos) {
                                imgList.add(info.getCoverPic());
                            }

                            setBanner(imgList);


                        }

                    }

                    @Override
                    public void onFail(String errorCode, String errorMsg) {

                    }

                }
        );


    }




    /**
     * 设置头部banner图
     */
    public void setBanner(List<String> imgList) {
        // The Banner view is looked up on each call, so it needs the content view set in onCreate;
        // setDelayTime(5000) rotates images every 5 seconds.
        Banner banner = (Banner) findViewById(R.id.banner_vip_center);
        banner.setImageLoader(new BannerImagLoader());
        banner.setImages(imgList);
        banner.setDelayTime(5000);
        banner.start();
    }










    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mTvMyDiamond = findViewById(R.id.tv_my_diamond_count);
        mRvBuyDiamond = findViewById(R.id.rv_buy_diamond);
        mLlReturn = (LinearLayout) findViewById(R.id.ll_return);
    }

    @Override
    public void setListener() {
        super.setListener();
        // Only the return bar is registered, so onClick needs no view-id check.
        mLlReturn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // A click on the return bar asks the user to stay instead of finishing the page.
        showDetainDialogFragment();
    }

    public void showDetainDialogFragment(){

        // Each call creates and shows a new fragment under an empty tag.
        DetainDialogFragment detainDialogFragment=new DetainDialogFragment();
        detainDialogFragment.show(getFragmentManager(),"");

    }

    @Override
    public void initData() {
        super.initData();
        // The four requests below run independently and their callbacks may arrive in any order;
        // none depends on another's result.
        initTitle(getString(R.string.buy_diamod));
        //获取我的钻石
        getMyDiamond();
        //获取钻石信息
        getDiamondInfo();
        //获取banner
        getBannerInfo();
        //获取手机认证是否绑定
        getBaseInfo();
    }

    //获取我的钻石
    public void getMyDiamond() {
        OkGoUtils.doStringPostRequest(this, null, "/v1/account/detail", hashCode(),

                new NetResultCallback() {
                    @Override
                    public void onSuccess(String data) {

                        // The count is shown as plain text, e.g. a diamondNum of 120 becomes
                        // "120".
                        AccountDetailInfo accountDetailInfo = GsonFactory.fromJson(data, AccountDetailInfo.class);
                        mTvMyDiamond.setText(String.valueOf(accountDetailInfo.getDiamondNum()));
                    }

                    @Override
                    public void onFail(String status, String errorMsg) {
                        // Only this request and the goods request report a failure to the user.
                        ToastUtils.showSafeToast(BuyDiamondActivity.this, getString(R.string.net_error));
                    }
                }
        );
    }

    //获取钻石信息
    public void getDiamondInfo() {

        // pd is kept in a field so the callbacks can reach it; success dismisses it before
        // parsing, failure after the toast.
        pd = PBUtil.getPD(this);
        pd.show();
        Map<String, String> map = new ArrayMap<>();
        // Requests the goods list of type diamond from the shared goods endpoint.
        map.put("type", "diamond");
        OkGoUtils.doStringPostRequest(this, map, "/v1/goods/getList", hashCode(),

                new NetResultCallback() {
                    @Override
                    public void onSuccess(String data) {
                        pd.dismiss();
                        ArrayList<VIPAndDiamondInfo> vipAndDiamondInfos =
                                DataUtil.jsonToArrayList(data, VIPAndDiamondInfo.class);

                        initRvList(vipAndDiamondInfos);
                    }

                    @Override
                    public void onFail(String status, String errorMsg) {
                        ToastUtils.showSafeToast(BuyDiamondActivity.this, getString(R.string.net_error));
                        pd.dismiss();
                    }
                }
        );
    }

    /**
     * Builds the adapter, a vertical LinearLayoutManager and the item click handler on the first
     * call; later calls only call notifyDataSetChanged on the existing adapter.
     */
    private void initRvList(final ArrayList<VIPAndDiamondInfo> vipAndDiamondInfos) {
        if (mDiamondAdapter == null) {
            mDiamondAdapter = new BuyDiamondAdapter(this, R.layout.item_buy_diamond, vipAndDiamondInfos);

            mRvBuyDiamond.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            mRvBuyDiamond.setAdapter(mDiamondAdapter);

            mDiamondAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                    //点击条目弹出选择支付类型dialog

                    PayWayDialogFragment dialog=new PayWayDialogFragment();
                    Bundle bundle=new Bundle();
                    // The tapped row's id is passed to PayWayDialogFragment as a string under
                    // goodsId, e.g. id 3 becomes "3"; position indexes the list given on the first
                    // call.
                    bundle.putString("goodsId",""+vipAndDiamondInfos.get(position).getId());
                    dialog.setArguments(bundle);
                    dialog.show(getFragmentManager(),"");


                }
            });
        } else {
            mDiamondAdapter.notifyDataSetChanged();
        }
    }




    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed (true is returned) and shows the retain dialog, so the system never
        // finishes the page on back; every other key falls through to the default handling.
        boolean isInterceped = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            showDetainDialogFragment();
            isInterceped = true;
        } else {
            isInterceped = super.onKeyDown(keyCode, event);
        }

        return isInterceped;
    }
}
