/*
 * Loads a paged list of people from "/v1/ta/getRecList" and shows it in a vertical RecyclerView
 * with pull-to-refresh and load-more. initView finds the views, then initData creates the backing
 * list and requests the first page. Each successful response updates that list and calls
 * initRvList, which builds the adapter and listeners on its first call and afterwards only
 * notifies the adapter. The list, the page counter and the adapter are shared by the network
 * callback and the click and refresh listeners. Tapping an avatar opens a detail screen chosen by
 * app code, and tapping an ad opens its URL in the app or in the system browser.
 */
package com.evranor.makefriends.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sylavex.lib.AppBuildConfig;
import com.sylavex.lib.okgoutils.OkGoUtils;
import com.sylavex.lib.okgoutils.callback.NetResultCallback;
import com.sylavex.lib.util.DataUtil;
import com.evranor.makefriends.R;
import com.evranor.makefriends.activity.DetailsActivity;
import com.evranor.makefriends.activity.FirstDetailActivity;
import com.evranor.makefriends.activity.WebViewActivity;
import com.evranor.makefriends.adapter.DiscoveryAdapter;
import com.evranor.makefriends.base.BaseFragment;
import com.evranor.makefriends.bean.PersonListInfo;
import com.evranor.makefriends.constant.AppCodeConstant;
import com.evranor.makefriends.secondui.SecondDetailActivity;
import com.evranor.makefriends.thirdui.ThirdDetailActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 类的介绍：发现页面
 */

public class DiscoveryFragment extends BaseFragment {

    private View mView;
    private DiscoveryAdapter mDiscoveryAdapter;
    /**
     * Backing list that the adapter is built on, so clearing it or adding to it here changes what
     * the RecyclerView shows once the adapter is notified.
     */
    private List<PersonListInfo> mPersonListInfoArrayList;
    private LinearLayout mLlReturn;
    private TextView mTvTitle;
    private RecyclerView mRvDisvery;
    /**
     * Starts at 1 and is sent with every request; both the refresh and the load-more listeners
     * increment it, and nothing in this class resets it.
     */
    private int page = 1;//页数
    private SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Computed once when the class loads, so every request in the process sends the same value:
     * Math.random() is in [0,1), so (r*9+1)*100000 is in [100000,1000000) and the int cast gives
     * 100000 to 999999, e.g. r=0.5 gives 5.5*100000 = 550000.
     */
    private static final String RANDOM_NUM = "" + (int) ((Math.random() * 9 + 1) * 100000);
    /**
     * Tag values passed to getDiscoveryList: LOAD_MORE appends the response to the list and
     * REFRESH replaces the list's contents.
     */
    private static  final  String LOAD_MORE="1";
    private static  final  String  REFRESH="2";
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_discovery, container, false);
        return mView;
    }

    @Override
    public void onClick(View v) {
    }

    public static DiscoveryFragment newInstance() {
        DiscoveryFragment discoveryFragment = new DiscoveryFragment();
        return discoveryFragment;
    }

    @Override
    public void initData() {
        // Uses mTvTitle, so initView must have run before this method.
        mTvTitle.setText("发现");
        // The list has to exist before the request is sent, because the success callback and the
        // adapter both use it.
        mPersonListInfoArrayList=new ArrayList<PersonListInfo>();
        getDiscoveryList(REFRESH);
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mLlReturn = (LinearLayout) mView.findViewById(R.id.ll_return);
        mLlReturn.setVisibility(View.GONE);
        mTvTitle = (TextView) mView.findViewById(R.id.tv_title);
        mRvDisvery = (RecyclerView) mView.findViewById(R.id.rv_discovery);
        mSmartRefreshLayout=(SmartRefreshLayout) mView.findViewById(R.id.smart_refresh);
    }

    /**
     * function：获取发现页面列表
     * desc：
     * randomNum:6位随机数（100000～999999）
     * tag:1加载更多 2刷新数据
     */
     private void getDiscoveryList(final String tag){
         String styleNoStr = "";
         // The app-code groups are checked in a fixed order (first, second, third) and the first
         // match decides styleNo; if none match, it falls back to "1".
         if (AppCodeConstant.isContainFirstAppcode(AppBuildConfig.getBuildConfigAppCode())) {
             styleNoStr = "2";
         } else if (AppCodeConstant.isContainSecondAppcode(AppBuildConfig.getBuildConfigAppCode())) {
             styleNoStr = "3";
         } else if (AppCodeConstant.isContainThirdAppcode(AppBuildConfig.getBuildConfigAppCode())) {
             styleNoStr = "4";
         }  else {
             styleNoStr = "1";
         }
         Map<String, String> paraMap = new ArrayMap<String, String>();
         paraMap.put("type","2");
         // The current page number is sent as a string, e.g. "1" for the first request.
         paraMap.put("page", ""+page);
         paraMap.put("randomNum",RANDOM_NUM);
         paraMap.put("styleNo",styleNoStr);
         OkGoUtils.doStringPostRequest(getContext(), paraMap, "/v1/ta/getRecList", hashCode(),
                 new NetResultCallback() {
                     @Override
                     public void onSuccess(String data) {
                         // On REFRESH the old rows are dropped before the new page is added, so
                         // the list holds only the latest response; on LOAD_MORE the rows
                         // accumulate.
                         if (REFRESH.equals(tag)){
                             mPersonListInfoArrayList.clear();
                         }
                         ArrayList<PersonListInfo> personListInfos= DataUtil.jsonToArrayList(data,PersonListInfo.class);
                         mPersonListInfoArrayList.addAll(personListInfos);
                         // Builds the adapter on the first response and only redraws it on later
                         // ones.
                         initRvList();
                     }
                     @Override
                     public void onFail(String code, String error) {
                     }
                 });
     }
     /**
     * function：初始化列表
     */
    private void initRvList() {
        // Runs only on the first successful response, so the item and refresh listeners are not
        // attached until data has arrived once.
        if(mDiscoveryAdapter==null){
            mDiscoveryAdapter = new DiscoveryAdapter(getBaseActivity(),R.layout.item_discovery, mPersonListInfoArrayList);
            mRvDisvery.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            mRvDisvery.setAdapter(mDiscoveryAdapter);
            mDiscoveryAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()){
                        case R.id.img_icon://头像
                            Bundle bundle=new Bundle();
                            // The item's selected flag is passed to the detail screen as
                            // "isSayHello", and the row position is passed so the detail screen
                            // gets its index in this list.
                            bundle.putBoolean("isSayHello", mPersonListInfoArrayList.get(position).isSelected());//是否向对方发送打招呼消息
                            bundle.putString("id", mPersonListInfoArrayList.get(position).getId()+"");
                            bundle.putString("from", "1");
                            bundle.putInt("position", position);
                            bundle.putString("yunxinAccid", mPersonListInfoArrayList.get(position).getYunxinAccid());
                            // Uses the same app-code order as the styleNo choice in
                            // getDiscoveryList, so the detail screen matches the style that was
                            // requested.
                            if (AppCodeConstant.isContainFirstAppcode(AppBuildConfig.getBuildConfigAppCode())) {
                                getBaseActivity().toActivity(FirstDetailActivity.class, bundle);
                            } else if (AppCodeConstant.isContainSecondAppcode(AppBuildConfig.getBuildConfigAppCode())) {
                                getBaseActivity().toActivity(SecondDetailActivity.class, bundle);
                            } else if (AppCodeConstant.isContainThirdAppcode(AppBuildConfig.getBuildConfigAppCode())) {
                                getBaseActivity().toActivity(ThirdDetailActivity.class, bundle);
                            } else {

                                getBaseActivity().toActivity(DetailsActivity.class, bundle);
                            }
                            break;
                        case R.id.img_ad:
                            // The adapter uses the same list object, so position indexes this list
                            // directly.
                            final PersonListInfo personListInfo=mPersonListInfoArrayList.get(position);
                            String url=personListInfo.getUrl();
                            // openType "0" opens the URL in WebViewActivity with the item title;
                            // "1" hands it to an external viewer; any other value does nothing.
                            if ("0".equals(personListInfo.getOpenType())){//跳转内部界面
                                Bundle bundleTitle = new Bundle();
                                bundleTitle.putString("title", personListInfo.getTitle());
                                Intent intentTitle = new Intent();
                                intentTitle.putExtras(bundleTitle);
                                getBaseActivity().toWebViewActivity(WebViewActivity.class, personListInfo.getUrl(), bundleTitle);
                            } else if ("1".equals(personListInfo.getOpenType())){//跳转系统的浏览器
                                Intent intent = new Intent( Intent.ACTION_VIEW, Uri.parse(url));
                                // Starts the activity only when some installed activity can handle
                                // the ACTION_VIEW intent.
                                if (intent.resolveActivity(getBaseActivity().getPackageManager()) != null) {
                                    startActivity(intent);
                                }
                            }
                            break;
                    }
                }
            });
            mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshlayout) {

                    // The page is incremented before the REFRESH request, so pulling down from
                    // page 1 replaces the list with page 2.
                    page++;
                    getDiscoveryList(REFRESH);
                    // Runs right after the request is sent, so the refresh indicator stops before
                    // the response arrives.
                    mSmartRefreshLayout.finishRefresh();
                }
            });
            mSmartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
                @Override
                public void onLoadmore(RefreshLayout refreshlayout) {
                    // Requests the next page and appends it, e.g. page 2 then page 3; the
                    // indicator is closed at once, as in the refresh listener.
                    page++;
                    getDiscoveryList(LOAD_MORE);
                    mSmartRefreshLayout.finishLoadmore();
                }
            });

        }else {
            // The list was already changed in place by the callback, so a full redraw is enough.
            mDiscoveryAdapter.notifyDataSetChanged();
        }

    }
}
