/*
 * Shows the tribe list in a two-column grid under a banner, loading it once when initData runs.
 * getTribeList posts to the tribe list endpoint with no parameters. On success it parses the
 * response into TribeInfo objects, builds the grid with initRvList and starts the banner with
 * three bundled drawables. On failure it shows a network error toast. Tapping a grid cell opens
 * the tribe detail screen with that tribe's name and id.
 */
package com.evranor.makefriends.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sylavex.lib.okgoutils.OkGoUtils;
import com.sylavex.lib.okgoutils.callback.NetResultCallback;
import com.sylavex.lib.util.DataUtil;
import com.sylavex.lib.util.ToastUtils;
import com.evranor.makefriends.R;
import com.evranor.makefriends.adapter.TribeAdapter;
import com.evranor.makefriends.base.BaseFragment;
import com.evranor.makefriends.bean.TribeInfo;
import com.evranor.makefriends.helper.TribeGlideImageloader;
import com.evranor.makefriends.review.TribeDetailActivity;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

public class TribeFragment extends BaseFragment {


    private LinearLayout mLlReturn;
    private TextView mTvTitle;
    private Banner mBanner;
    private RecyclerView mRvTribe;
    private TribeAdapter mTribeAdapter;
    private View mView;


    public TribeFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.fragment_tribe, container, false);
        return mView;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // initData depends on this having run, because it writes to mTvTitle, and the request's
        // result needs mRvTribe and mBanner.
        super.initView(savedInstanceState);
        mLlReturn = mView.findViewById(R.id.ll_return);
        mLlReturn.setVisibility(View.GONE);
        mTvTitle = mView.findViewById(R.id.tv_title);
        mRvTribe = mView.findViewById(R.id.rv_tribe);
        mBanner = mView.findViewById(R.id.banner);
    }

    @Override
    public void initData() {
        super.initData();
        mTvTitle.setText("部落");
        getTribeList();

    }

    //获取部落列表
    private void getTribeList() {
        OkGoUtils.doStringPostRequest(getContext(), null, "/v1/tribe/getTribeListNew", hashCode(), new NetResultCallback() {
            @Override
            public void onSuccess(String data) {
                // The banner is only started once the list arrives, so a failed request leaves
                // both the grid and the banner unstarted.
                ArrayList<TribeInfo> tribeInfos = DataUtil.jsonToArrayList(data, TribeInfo.class);
                initRvList(tribeInfos);
                initBanner();
            }


            @Override
            public void onFail(String code, String error) {
                ToastUtils.showSafeToast(getActivity(),getString(R.string.net_error));
            }
        });
    }

    private void initBanner() {
        // 设置banner样式
        mBanner.setBannerStyle(1);
        //设置指示器位置（当banner模式中有指示器时）
        mBanner.setIndicatorGravity(6);
        //设置图片加载器
        List<Integer> list = new ArrayList<>();
        list.add(R.drawable.banner1);
        list.add(R.drawable.banner2);
        list.add(R.drawable.banner3);
        mBanner.setImages(list);
        mBanner.setImageLoader(new TribeGlideImageloader());
        //开始轮播
        mBanner.start();
    }

    private void initRvList(ArrayList<TribeInfo> tribeInfos) {
        if (mTribeAdapter == null){
            // The adapter and the click handler both use the tribeInfos list from this first
            // response; the handler reads name and id by position, so position 3 is the fourth
            // cell, counted row by row across the two columns.
            mTribeAdapter = new TribeAdapter(getBaseActivity(),R.layout.item_tribe,tribeInfos);
            mRvTribe.setLayoutManager(new GridLayoutManager(getBaseActivity(),2));
            mRvTribe.setAdapter(mTribeAdapter);
            mTribeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    Bundle bundle = new Bundle();
                    bundle.putString("title",tribeInfos.get(position).getName());
                    bundle.putString("tribeId",tribeInfos.get(position).getId() + "");
                    getBaseActivity().toActivity(TribeDetailActivity.class,bundle);

                }
            });
        }else {
            mTribeAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onClick(View v) {
    }

    public static TribeFragment newInstance() {
        return new TribeFragment();
    }
}
