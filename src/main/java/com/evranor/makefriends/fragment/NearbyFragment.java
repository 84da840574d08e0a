/*
 * Shows a paged list of nearby recommendations, each either a user or a link, fetched with
 * getRecList and shown through NearAdapter. Each successful response fills
 * mPersonListInfoArrayList. initRvList then either sets up the adapter and listeners on the first
 * success, or just refreshes the adapter afterwards. Each entry's selected flag records a
 * greeting. It is set by sayGreet or by a NearItemSelectedEvent from the EventBus, and is read
 * back when opening the details screen.
 */
package com.evranor.makefriends.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sylavex.lib.okgoutils.OkGoUtils;
import com.sylavex.lib.okgoutils.callback.NetResultCallback;
import com.sylavex.lib.util.DataUtil;
import com.sylavex.lib.util.L;
import com.evranor.makefriends.R;
import com.evranor.makefriends.activity.DetailsActivity;
import com.evranor.makefriends.activity.WebViewActivity;
import com.evranor.makefriends.adapter.NearAdapter;
import com.evranor.makefriends.base.BaseFragment;
import com.evranor.makefriends.bean.PersonListInfo;
import com.evranor.makefriends.bean.UserInfoManager;
import com.evranor.makefriends.event.NearItemSelectedEvent;
import com.netease.nim.uikit.api.NimUIKit;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NearbyFragment extends BaseFragment {
    /**
     * Tags passed to getRecList: REFRESH replaces the list contents, LOAD_MORE appends to them.
     */
    private static final String LOAD_MORE = "1";
    private static final String REFRESH = "2";

    //定义一个伪随机数
    private static final String RANDOM_NUM = (int) ((Math.random() * 9 + 1) * 100000) + "";
    private View mView;
    private LinearLayout mLlReturn;
    private TextView mTvTitle;
    private RecyclerView mRvNearly;
    private List<PersonListInfo> mPersonListInfoArrayList;
    private NearAdapter mNearAdapter;
    private SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Page number sent with the next request; both pull-down and pull-up increment it before
     * requesting.
     */
    private int page = 1;
    private String firstTaId;
    private String lastTaId;
    private View mOldView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_near, container, false);
        return mView;
    }

    /**
     * 创建fragment
     */
    public static NearbyFragment newInstance() {
        NearbyFragment fragment = new NearbyFragment();
        return fragment;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mRvNearly = (RecyclerView) mView.findViewById(R.id.rv_nearly);
        mTvTitle = (TextView) mView.findViewById(R.id.tv_title);
        mLlReturn = (LinearLayout) mView.findViewById(R.id.ll_return);
        //gone返回键
        mLlReturn.setVisibility(View.GONE);
        mSmartRefreshLayout = (SmartRefreshLayout) mView.findViewById(R.id.smart_refresh);
        // Zeroing every duration and turning off change animations makes rows update in place,
        // without fading, when notifyDataSetChanged runs after each load.
        mRvNearly.getItemAnimator().setAddDuration(0);
        mRvNearly.getItemAnimator().setChangeDuration(0);
        mRvNearly.getItemAnimator().setMoveDuration(0);
        mRvNearly.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) mRvNearly.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    @Override
    public void initData() {
        super.initData();
        //注册eventbus
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        //设置标题
        mTvTitle.setText(getString(R.string.fu_jing));
        // This list instance is later handed to NearAdapter, so later clear and addAll calls
        // change what the adapter shows.
        mPersonListInfoArrayList = new ArrayList<PersonListInfo>();
        // Initial load uses page 1 with REFRESH, which also creates the adapter on success.
        getRecList(REFRESH);//进入页面默认执行刷新操作

    }

    /**
     * 请求推荐列表
     *
     * @param tag 刷新或加载更多
     */
    private void getRecList(final String tag) {
        // type is always "2" here; page and randomNum come from the fields above.
        Map<String, String> map = new ArrayMap<>();
        map.put("type", "2");
        map.put("page", page + "");
        map.put("randomNum", RANDOM_NUM);
        // The fragment's hashCode() is passed along with the request; the response arrives in
        // onSuccess as a JSON string.
        OkGoUtils.doStringPostRequest(getBaseActivity(), map, "/v1/ta/getRecList", hashCode(), new NetResultCallback() {
            @Override
            public void onSuccess(String data) {
                //判断当前执行的是刷新操作还是加载更多操作
                if (REFRESH.equals(tag)) {
                    // Only a refresh empties the list; a load-more keeps existing entries and
                    // appends the new page below them.
                    mPersonListInfoArrayList.clear();
                }
                ArrayList<PersonListInfo> personListInfos = DataUtil.jsonToArrayList(data, PersonListInfo.class);
                mPersonListInfoArrayList.addAll(personListInfos);
                // The parsed page is already in the shared list; initRvList reads that list, not
                // its argument.
                initRvList(personListInfos);

            }

            @Override
            public void onFail(String code, String error) {

            }
        });
    }

    /**
     * On the first call it builds the adapter, layout manager and all listeners, so
     * pull-to-refresh and load-more are only wired after the first successful response; later
     * calls just redraw.
     */
    private void initRvList(final ArrayList<PersonListInfo> personListInfos) {
        if (mNearAdapter == null) {
            //首次配置适配器
            mNearAdapter = new NearAdapter(getBaseActivity(), R.layout.item_near, mPersonListInfoArrayList);
            mRvNearly.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayout.VERTICAL, false));
            mRvNearly.setAdapter(mNearAdapter);
            mNearAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                    mOldView = view;
                    //跳转到详情页面
                    PersonListInfo personListInfo = mPersonListInfoArrayList.get(position);
                    // dataType "0" opens a user's details; "1" opens the entry's url; any other
                    // value does nothing on click.
                    if ("0".equals(personListInfo.getDataType())) {
                        Bundle bundle = new Bundle();
                        // isSayHello reflects the selected flag, which sayGreet and the event
                        // handler set after a greeting.
                        bundle.putBoolean("isSayHello", mPersonListInfoArrayList.get(position).isSelected());
                        bundle.putString("id", mPersonListInfoArrayList.get(position).getId() + "");
                        bundle.putString("from", "1");
                        bundle.putInt("position", position);
                        bundle.putString("yunxinAccid", mPersonListInfoArrayList.get(position).getYunxinAccid());
                        getBaseActivity().toActivity(DetailsActivity.class, bundle);
                        L.v("Near", "条目" + position + mPersonListInfoArrayList.get(position).isSelected());
                    } else if ("1".equals(personListInfo.getDataType())) {
                        String url = personListInfo.getUrl();
                        // openType "0" opens the url in WebViewActivity with the entry title; "1"
                        // hands it to an external app via ACTION_VIEW.
                        if ("0".equals(personListInfo.getOpenType())) {

                            //内置浏览器
                            Bundle bundle = new Bundle();
                            bundle.putString("title", personListInfo.getTitle());
                            Intent intent = new Intent();
                            intent.putExtras(bundle);
                            getBaseActivity().toWebViewActivity(WebViewActivity.class, personListInfo.getUrl(), bundle);
                        } else if ("1".equals(personListInfo.getOpenType())) {
                            //外置浏览器
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            // startActivity would throw ActivityNotFoundException if no app
                            // handles the url, so it only runs when one resolves.
                            if (intent.resolveActivity(getBaseActivity().getPackageManager()) != null) {
                                startActivity(intent);
                            }
                        }
                    }

                }

            });
            //设置item子view的点击事件
            mNearAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()) {
                        case R.id.iv_see_hi:
                            //判断是否为用户条目
                            if (mPersonListInfoArrayList.get(position).getDataType().equals("0")) {

                                //点击打招呼
                                sayGreet(mPersonListInfoArrayList.get(position).getId(), view, position);

                                L.v("Near", "点击了" + position + mPersonListInfoArrayList.get(position).isSelected());
                            }
                            break;

                        case R.id.iv_send_message:
                            //保存正在聊天的对象的accid
                            UserInfoManager.shareUserInfoManager(getBaseActivity()).setIsChattingAccid(mPersonListInfoArrayList.get(position).getYunxinAccid());
                            //跳到对应的聊天界面
                            NimUIKit.startP2PSession(getBaseActivity(), mPersonListInfoArrayList.get(position).getYunxinAccid());
                            break;


                    }
                }
            });

            //设置下拉刷新
            mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshlayout) {
                    //page自增
                    page++;
                    //刷新操作
                    getRecList(REFRESH);
                    // The indicator is closed right after the request is sent, not when its
                    // response arrives.
                    mSmartRefreshLayout.finishRefresh();
                }
            });
            //上拉加载更多
            mSmartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
                @Override
                public void onLoadmore(RefreshLayout refreshlayout) {
                    // Pull-up advances the page and appends it, e.g. page 2 then load more
                    // requests page 3.
                    page++;
                    getRecList(LOAD_MORE);
                    mSmartRefreshLayout.finishLoadmore();

                }
            });
        } else {
            // The adapter already holds mPersonListInfoArrayList, so a redraw is all that later
            // loads need.
            mNearAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 发送招呼的方法
     *
     * @param id 需要发送招呼的id
     */
    private void sayGreet(int id, final View view, final int position) {
        Map<String, String> params = new ArrayMap<>();
        params.put("id", id + "");
        OkGoUtils.doStringPostRequest(getBaseActivity(), params, "/v1/ta/greet", hashCode(), new NetResultCallback() {
            @Override
            public void onSuccess(String data) {


                //设置view状态为ture
                ImageView iv = (ImageView) view;
                // The view is the iv_see_hi button from the child-click handler; disabling it
                // blocks a second greeting from this row.
                iv.setSelected(true);
                iv.setEnabled(false);

                // Updating the model keeps the state for later clicks, where it is passed to
                // DetailsActivity as isSayHello.
                mPersonListInfoArrayList.get(position).setSelected(true);

            }

            @Override
            public void onFail(String code, String error) {

            }
        });
    }


    @Subscribe
    public void onReceiveItemSelcetedEvent(NearItemSelectedEvent event) {
        L.v("Near", "附近接收到了事件" + event.getPosition());

        // The event can arrive before the first response has created the adapter, in which case it
        // is ignored.
        if (mNearAdapter == null || mRvNearly == null) {
            return;
        }

        // Looks up the greet button of the row at the event's position and marks it and its entry
        // as greeted, like a successful sayGreet.
        View iv = mNearAdapter.getViewByPosition(mRvNearly, event.getPosition(), R.id.iv_see_hi);
        //设置view状态
        iv.setEnabled(false);
        mPersonListInfoArrayList.get(event.getPosition()).setSelected(true);
    }


}
