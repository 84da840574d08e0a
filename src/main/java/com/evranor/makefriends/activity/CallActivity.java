/*
 * Shows greeting entries, each a CallInfo with a sender uid and account, in a three-column grid,
 * read from a JSON array cached in preferences under CALL_LIST. initView creates mCallList and the
 * adapter over that same list, and initData fills it, keeping only the first nine entries and
 * showing a see-more link when there are more. Tapping see-more fetches the user profile: a VIP
 * gets the full cached list reloaded into mCallList, while others get a VIP tips dialog. Tapping a
 * cell opens a detail page chosen by the build's app code. initData uses mCallList and
 * mCallAdapter, so initView must have run first.
 */
package com.evranor.makefriends.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sylavex.lib.AppBuildConfig;
import com.sylavex.lib.okgoutils.OkGoUtils;
import com.sylavex.lib.okgoutils.callback.NetResultCallback;
import com.sylavex.lib.okgoutils.utils.GsonFactory;
import com.sylavex.lib.util.DataUtil;
import com.sylavex.lib.util.SPUtil;
import com.evranor.makefriends.R;
import com.evranor.makefriends.adapter.CallAdapter;
import com.evranor.makefriends.base.BaseActivity;
import com.evranor.makefriends.bean.CallInfo;
import com.evranor.makefriends.bean.UserInfo;
import com.evranor.makefriends.constant.AppCodeConstant;
import com.evranor.makefriends.dialog.VipTipsDialog;
import com.evranor.makefriends.secondui.SecondDetailActivity;
import com.evranor.makefriends.thirdui.ThirdDetailActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 类描述：打招呼通知
 */
public class CallActivity extends BaseActivity implements View.OnClickListener{


    private RecyclerView mRvCall;
    private TextView mTvCallNum;
    private TextView mTvSeeMore;
    private CallAdapter mCallAdapter;
    /**
     * The one list the adapter displays; every loader clears and refills it in place rather than
     * replacing it, so the adapter always sees the current contents.
     */
    private List<CallInfo> mCallList;
    private LinearLayout mLlReturn;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_call);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mRvCall = findViewById(R.id.rv_call);
        mTvCallNum = findViewById(R.id.tv_call_num);
        mTvSeeMore = findViewById(R.id.tv_see_more);
        mLlReturn = (LinearLayout) findViewById(R.id.ll_return);

        // Must exist before initRvList, which hands this same list object to the adapter.
        mCallList = new ArrayList<>();
        initRvList();
    }

    @Override
    public void setListener() {
        // Both the see-more text and the return bar route to onClick, which dispatches on the view
        // id.
        mTvSeeMore.setOnClickListener(this);
        //返回
        mLlReturn.setOnClickListener(this);
    }



    //获取用户信息，判断是否是vip
    private void getBaseInfo() {

        // Posts with no parameters and decides from getIsVip() whether to expand the grid; onFail
        // does nothing.
        OkGoUtils.doStringPostRequest(this, null, "/v1/user/baseInfo", hashCode(),

                new NetResultCallback() {
                    @Override
                    public void onSuccess(String data) {
                        UserInfo mUserInfo = GsonFactory.fromJson(data, UserInfo.class);
                        if (mUserInfo != null) {

                            //vip
                            if(mUserInfo.getIsVip()==1){
                                // For a VIP the link is hidden and the trimmed list is replaced by
                                // the whole cache, e.g. 15 cached entries grow the grid from 9
                                // cells to 15.
                                mTvSeeMore.setVisibility(View.GONE);
                                mCallList.clear();
                                String callStr = SPUtil.getString(CallActivity.this, "CALL_LIST");
                                // The cache is parsed again because initData kept only the first
                                // nine entries in mCallList.
                                if (callStr != null && !TextUtils.isEmpty(callStr)) {

                                    List<CallInfo> list = DataUtil.jsonToArrayList(callStr, CallInfo.class);
                                    for (CallInfo callInfo : list) {
                                        mCallList.add(callInfo);
                                    }

                                    mCallAdapter.notifyDataSetChanged();
                                }

                            }else {
                                //不是vip  弹出dialog

                                VipTipsDialog vipTipsDialog = new VipTipsDialog(CallActivity.this, R.style.customDialogStyle, "查看所有和你打招呼的用户");
                                // A non-VIP keeps the nine-entry grid and the see-more link.
                                vipTipsDialog.show();                               }
                        }


                    }

                    @Override
                    public void onFail(String status, String errorMsg) {

                    }
                }
        );

    }






    @Override
    public void initData() {
        initTitle("招呼通知");
        // An empty or missing cache leaves the list empty and skips both the count and the
        // see-more visibility update.
        String callStr = SPUtil.getString(this, "CALL_LIST");
        if (callStr != null && !TextUtils.isEmpty(callStr)) {

            List<CallInfo> list = DataUtil.jsonToArrayList(callStr, CallInfo.class);
            for (CallInfo callInfo : list) {
                mCallList.add(callInfo);
            }

            // The count is set before trimming, so it shows the full total, e.g. 15, even when
            // only 9 cells appear.
            mTvCallNum.setText(""+mCallList.size());

            // Over nine entries, the first nine (indices 0 to 8) are copied out first, because
            // subList is a view backed by mCallList and would be lost by the clear that follows.
            if (mCallList.size()>9){
                mTvSeeMore.setVisibility(View.VISIBLE);
                ArrayList<CallInfo> arrayList=new ArrayList<>();
                arrayList.addAll(mCallList.subList(0,9));
                mCallList.clear();
                mCallList.addAll(arrayList);
                mCallAdapter.notifyDataSetChanged();
            }else {
                mTvSeeMore.setVisibility(View.GONE);
                mCallAdapter.notifyDataSetChanged();
            }



        }
    }

    private void initRvList() {
        if (mCallAdapter == null) {
            // The adapter wraps mCallList itself, so clear or addAll on it followed by
            // notifyDataSetChanged updates the grid.
            mCallAdapter = new CallAdapter(this, R.layout.item_call, mCallList);

            mRvCall.setLayoutManager(new GridLayoutManager(this, 3));
            mRvCall.setAdapter(mCallAdapter);

            mCallAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Bundle bundle = new Bundle();
                    // Passes the sender's uid and account, isSayHello false, from "1" marking this
                    // page as the origin, and the tapped position.
                    bundle.putString("id", "" + mCallList.get(position).getFromUid());

                    bundle.putBoolean("isSayHello",false);
                    //判断是从什么界面跳转到详情  1 代表着从此界面（CallActivity）
                    bundle.putString("from", "1");

                    bundle.putInt("position", position);
                    bundle.putString("yunxinAccid", mCallList.get(position).getFromYunxinAccid());
                    // The detail screen follows the app-code group of this build, tested first,
                    // second, then third, with DetailsActivity as the fallback.
                    if (AppCodeConstant.isContainFirstAppcode(AppBuildConfig.getBuildConfigAppCode())) {
                        toActivity(FirstDetailActivity.class, bundle);
                    }else if (AppCodeConstant.isContainSecondAppcode(AppBuildConfig.getBuildConfigAppCode())){
                        toActivity(SecondDetailActivity.class,bundle);
                    }else if(AppCodeConstant.isContainThirdAppcode(AppBuildConfig.getBuildConfigAppCode())){
                        toActivity(ThirdDetailActivity.class,bundle);
                    }else {
                        toActivity(DetailsActivity.class, bundle);
                    }
                }
            });
        } else {
            mCallAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_see_more:

                // See-more does not expand directly; getBaseInfo first checks VIP status and then
                // expands the grid or shows the tips dialog.
                getBaseInfo();


                break;
            case R.id.ll_return:
                finish();
                break;
            default:
                break;
        }
    }
}
