/*
 * Shows a paged, pull-to-refresh list of PersonListInfo entries fetched by POST from
 * "/v1/ta/getRecList", and opens a detail screen or a web page when an entry is tapped. getRecList
 * sends the request, and on success the parsed entries go into mPersonListInfoArrayList.
 * initRvList then shows that list through a SecondNearAdapter, which is built on the first load
 * and only notified after that. initData creates the list and registers on the default EventBus,
 * so it must run before any refresh, click or NearItemSelectedEvent uses them.
 */
package com.evranor.makefriends.secondui;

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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sylavex.lib.okgoutils.OkGoUtils;
import com.sylavex.lib.okgoutils.callback.NetResultCallback;
import com.sylavex.lib.util.DataUtil;
import com.sylavex.lib.util.L;
import com.evranor.makefriends.R;
import com.evranor.makefriends.activity.WebViewActivity;
import com.evranor.makefriends.base.BaseFragment;
import com.evranor.makefriends.bean.PersonListInfo;
import com.evranor.makefriends.event.NearItemSelectedEvent;
import com.evranor.makefriends.secondui.adapter.SecondNearAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class SecondNearFragment extends BaseFragment {
    private RecyclerView mRvNear;
    private SecondNearAdapter mNearAdapter;
    private View mView;
    /**
     * Each tag is passed through getRecList so that onSuccess can choose between replacing the
     * list (REFRESH) and appending to it (LOAD_MORE).
     */
    private static final String REFRESH = "2";
    private static final String LOAD_MORE = "1";
    private static SecondNearFragment sFragment;
    private SmartRefreshLayout mSmartRefreshLayout;
    /**
     * Computed once per class load, so every request in the process sends the same value, which
     * lies from 100000 to 999999; for example, Math.random() of 0.5 gives (4.5 + 1) * 100000 =
     * 550000.
     */
    private static final String RANDOM_NUM = (int)((Math.random()*9+1)*100000) + "";

    private List<PersonListInfo> mPersonListInfoArrayList;

    /**
     * Page number sent with each request; it starts at 1 for initData's first request and only
     * ever increases.
     */
    private int page = 1;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_second_near, container, false);
        return mView;
    }

    public static SecondNearFragment newInstance() {
        if (sFragment == null) {
            sFragment = new SecondNearFragment();
        }
        return sFragment;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mRvNear = mView.findViewById(R.id.rv_near);
        mSmartRefreshLayout = mView.findViewById(R.id.smart_refresh);
        // Zero durations, together with change animations turned off, keep rows from animating
        // when notifyDataSetChanged rebinds them.
        mRvNear.getItemAnimator().setAddDuration(0);
        mRvNear.getItemAnimator().setChangeDuration(0);
        mRvNear.getItemAnimator().setMoveDuration(0);
        mRvNear.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) mRvNear.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    @Override
    public void initData() {
        super.initData();
        // The list must exist before getRecList's callback, the item click handler or the event
        // handler touches it.
        mPersonListInfoArrayList = new ArrayList<>();
        EventBus.getDefault().register(this);
        getRecList(REFRESH);
    }

    @Override
    public void setListener() {
        super.setListener();
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The counter is raised before the request, so the first refresh after the initial
                // load asks for page 2.
                page++;
                getRecList(REFRESH);
                // This is called straight after getRecList returns, not from the network callback,
                // so the indicator is closed before the response is handled.
                mSmartRefreshLayout.finishRefresh();
            }
        });
        mSmartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                page++;
                getRecList(LOAD_MORE);
                mSmartRefreshLayout.finishLoadmore();
            }
        });
    }

    @Override
    public void onClick(View v) {

    }

    private void getRecList(final String tag){
        Map<String,String> map = new ArrayMap<>();
        map.put("type","2");
        map.put("page","" + page);
        map.put("randomNum",RANDOM_NUM);
        OkGoUtils.doStringPostRequest(getBaseActivity(), map, "/v1/ta/getRecList", hashCode(), new NetResultCallback() {
            @Override
            public void onSuccess(String data) {
                // A refresh drops the old entries so that only the new page remains, while
                // load-more keeps them and appends.
                if (REFRESH.equals(tag)) {
                    mPersonListInfoArrayList.clear();
                }
                ArrayList<PersonListInfo> personListInfos = DataUtil.jsonToArrayList(data, PersonListInfo.class);
                mPersonListInfoArrayList.addAll(personListInfos);
                // The shared list itself is passed on, so the adapter and this fragment always
                // read the same entries.
                initRvList(mPersonListInfoArrayList);
            }

            @Override
            public void onFail(String code, String error) {

            }
        });
    }

    private void initRvList(List<PersonListInfo> personListInfos) {
        // The adapter is built once around mPersonListInfoArrayList, and later loads only change
        // that list and call notifyDataSetChanged.
        if (mNearAdapter == null) {
            mNearAdapter = new SecondNearAdapter(R.layout.item_near_second, mPersonListInfoArrayList);
            mRvNear.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            mRvNear.setAdapter(mNearAdapter);
            mNearAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {

                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The position indexes mPersonListInfoArrayList directly, which lines up
                    // because the adapter wraps this same list.
                    PersonListInfo personListInfo = mPersonListInfoArrayList.get(position);
                    // A dataType of "0" opens the detail screen, and "1" opens the entry's url,
                    // inside the app for openType "0" or in an external viewer for "1"; any other
                    // value does nothing.
                    if ("0".equals(personListInfo.getDataType())) {
                        Bundle bundle = new Bundle();
                        // isSayHello carries the entry's selected flag, which
                        // onReceiveItemSelcetedEvent sets to true.
                        bundle.putBoolean("isSayHello", mPersonListInfoArrayList.get(position).isSelected());
                        bundle.putString("id", mPersonListInfoArrayList.get(position).getId()+"");
                        bundle.putString("from","1");
                        bundle.putInt("position", position);
                        bundle.putString("yunxinAccid", mPersonListInfoArrayList.get(position).getYunxinAccid());
                        getBaseActivity().toActivity(SecondDetailActivity.class, bundle);
                        L.v("Near","条目" + position + mPersonListInfoArrayList.get(position).isSelected());
                    } else if ("1".equals(personListInfo.getDataType())) {
                        String url = personListInfo.getUrl();
                        if ("0".equals(personListInfo.getOpenType())) {
                            //内部
                            Bundle bundle = new Bundle();
                            bundle.putString("title", personListInfo.getTitle());
                            Intent intent = new Intent();
                            intent.putExtras(bundle);
                            getBaseActivity().toWebViewActivity(WebViewActivity.class, personListInfo.getUrl(), bundle);
                        } else if ("1".equals(personListInfo.getOpenType())) {
                            //外部
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            // resolveActivity returns null when no installed app can handle the
                            // url, and the tap is then ignored rather than letting startActivity
                            // fail.
                            if (intent.resolveActivity(getBaseActivity().getPackageManager()) != null) {
                                startActivity(intent);
                            }
                        }
                    }

                }
            });
        }
        else {
            mNearAdapter.notifyDataSetChanged();
        }
    }
    @Subscribe
    public void onReceiveItemSelcetedEvent(NearItemSelectedEvent event) {
        L.v("Near","附近接收到了事件" + event.getPosition());
        // Events that arrive before the adapter exists are dropped, and the event's position must
        // be within the current size of the shared list.
        if (mNearAdapter != null && mRvNear != null) {
            mPersonListInfoArrayList.get(event.getPosition()).setSelected(true);
        }
    }
}
