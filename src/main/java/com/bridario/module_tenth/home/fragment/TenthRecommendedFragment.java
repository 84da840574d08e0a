/*
 * Shows recommended users in a two-column grid under a header holding voice-match and text-match
 * buttons, with pull-down refresh, load-more and a greet action per item. loadList posts the page
 * and random seed and fills the shared personList. setupRecyclerView builds the adapter and
 * listeners on the first response and only notifies it later. Tab visibility and an EventBus event
 * restart paging at page 1.
 */
package com.bridario.module_tenth.home.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sylavex.lib.bean.PersonListInfo;
import com.sylavex.lib.dialogFragment.TextMessageMatchDialogFragment;
import com.qmuiteam.qmui.widget.QMUIRadiusImageView2;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiRequest;
import unnamed.ApiRequestVariant;
import unnamed.AppPrefs;
import unnamed.AppRouter;
import unnamed.BaseAdapter;
import unnamed.BaseFragment;
import unnamed.Callback;
import unnamed.ClickGuard;
import org.greenrobot.eventbus.EventBus;
import unnamed.JsonListParser;
import unnamed.PersonSimpleAdapter;
import unnamed.RefreshLayoutHandle;
import unnamed.ResIds;
import unnamed.StringResultCallback;
import unnamed.SuccessCallback;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtils;
import unnamed.UpdateCallback;
import unnamed.ValueHolderAlt;

public class TenthRecommendedFragment extends BaseFragment {
    private PersonSimpleAdapter adapter;
    private List<PersonListInfo> personList ;
    @BindView(ResIds.id.banner_home)
    Banner mBannerHome;
    @BindView(ResIds.id.rv_home)
    RecyclerView mRvRecommended;
    @BindView(ResIds.id.smart_refresh)
    SmartRefreshLayout mSmartRefresh;

    /**
     * Inflated once in onCreateView and added as the adapter's header on the first load.
     */
    private View headerView;

    private QMUIRadiusImageView2 voiceMatchButton;
    private QMUIRadiusImageView2 textMatchButton;

    private int page = 1;

    private String randomNum = "";

    private Unbinder unbinder;
    private View rootView;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(ResIds.layout.fragment_tenth_recommend, container, false);
        unbinder = ButterKnife.bind(this, rootView);
        // The RecyclerView's parent supplies layout params without attaching; the adapter adds the
        // header later.
        headerView = getLayoutInflater().inflate(ResIds.layout.top_tenth_near_match,
                (ViewGroup) mRvRecommended.getParent(), false);
        voiceMatchButton = headerView.findViewById(ResIds.id.img_near_match_voice);
        textMatchButton = headerView.findViewById(ResIds.id.img_near_match_text);

        // Both header buttons route to this fragment's onClick.
        voiceMatchButton.setOnClickListener(this);
        textMatchButton.setOnClickListener(this);

        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public static TenthRecommendedFragment newInstance() {
        TenthRecommendedFragment fragment = new TenthRecommendedFragment();
        return fragment;
    }

    @Override
    public void onInitData(Bundle savedInstanceState) {
        super.onInitData(savedInstanceState);
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser){
            // On each visible transition, a stored sex value of 1 forces a fresh first page. The
            // tab name is recorded either way.
            if (AppPrefs.getUserSex()==1){
                page = 1;
                randomNum = (int) ((Math.random() * 9 + 1) * 100000) + "";
                loadList("2");
            }
            AppPrefs.setRefreshtab("recommended");
        }
    }

    @Override
    public void onLazyLoad() {
        super.onLazyLoad();
    }

    @Override
    public void initData() {
        super.initData();
        // Records this as the current tab before the first load.
        AppPrefs.setRefreshtab("recommended");
        personList = new ArrayList<>();
        randomNum = (int) ((Math.random() * 9 + 1) * 100000) + "";

        loadList("2");
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View view) {
        // The voice-match button opens the voice chat route. The text-match button shows
        // TextMessageMatchDialogFragment with an empty bundle through the host's FragmentManager.
        if (view.getId() == ResIds.id.img_near_match_voice) {
            AppRouter.openVoiceChatYijian();
        } else if (view.getId() == ResIds.id.img_near_match_text) {
            TextMessageMatchDialogFragment dialogFragment = new TextMessageMatchDialogFragment();
            Bundle bundle = new Bundle();
            dialogFragment.setArguments(bundle);
            dialogFragment.show(getHostContext().getFragmentManager(), "");
        }
    }

    /**
     * refreshType "2" replaces personList and "1" appends to it. This request passes only a
     * success callback.
     */
    private void loadList(final String refreshType) {
        Map<String, String> map = new ArrayMap<>();
        // Sends type "1" to getRecList, while the nearby fragment sends "2".
        map.put("type","1");
        map.put("page", page + "");
        map.put("randomNum", randomNum);
        ApiRequest.postRequest(getHostContext(), map, "/v1/ta/getRecList", new SuccessCallback() {
            @Override
            public void onSuccess(String response) {
                if ("2".equals(refreshType)) {
                    personList.clear();
                }
                List<PersonListInfo> list = JsonListParser.parseList(response, PersonListInfo.class);
                personList.addAll(list);
                setupRecyclerView();
            }
        });
    }

    /**
     * The first response creates the adapter, header and listeners. Later responses only notify
     * the adapter, so listeners are set once.
     */
    private void setupRecyclerView() {
        if(adapter == null){
            adapter = new PersonSimpleAdapter(ResIds.layout.item_tenth_recommended,personList);
            mRvRecommended.setLayoutManager(new GridLayoutManager(getHostContext(), 2));
            adapter.addHeaderView(headerView);
            mRvRecommended.setAdapter(adapter);


            adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseAdapter adapter, View view, int position) {
                    if (!ClickGuard.isAllowed()) {
                        return;
                    }
                    handleItemClick(position);
                }
            });

            adapter.setOnItemChildClickListener(new BaseAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseAdapter adapter, View view, int position) {

                    // The greet icon is disabled before the request, so repeated taps on it send
                    // nothing more. Only the item id is passed; the other arguments are null.
                    if (view.getId() == ResIds.id.iv_greet){
                        view.setEnabled(false);
                        greetUser(personList.get(position).getId(), null, position, null);
                    }
                }
            });

            //下拉刷新操作
            mSmartRefresh.a(new UpdateCallback() {
                @Override
                public void onUpdate(RefreshLayoutHandle refreshlayout) {
                    // Pull-down restarts from page 1 with a new seed; the response replaces the
                    // list.
                    page = 1;
                    randomNum = (int) ((Math.random() * 9 + 1) * 100000) + "";
                    loadList("2");
                    mSmartRefresh.l();
                }
            });
            //上拉加载
            mSmartRefresh.a(new Callback() {
                @Override
                public void onResult(RefreshLayoutHandle refreshlayout) {
                    // Load-more requests the next page and appends the results.
                    page ++;
                    loadList("1");
                    mSmartRefresh.m();
                }
            });
        }else {
            adapter.notifyDataSetChanged();
        }

    }
    /**
     * dataType 0 opens user detail by account id unless it is null. dataType 1 opens the url
     * in-app for openType "0", or externally for "1" when an app can handle it.
     */
    private void handleItemClick(int position) {
        PersonListInfo personListInfo = personList.get(position);
        if (personListInfo.getDataType() == 0){
            if (personListInfo.getYunxinAccid()==null){
                return;
            }
            AppRouter.openUserDetail(personListInfo.getYunxinAccid());
        }else if (personListInfo.getDataType() == 1){
            if ("0".equals(personListInfo.getOpenType())){
                AppRouter.openWebView(personListInfo.getTitle(),personListInfo.getUrl());
            }else if ("1".equals(personListInfo.getOpenType())){
                Uri uri = Uri.parse(personListInfo.getUrl());
                Intent it = new Intent(Intent.ACTION_VIEW, uri);
                if (it.resolveActivity(getHostContext().getPackageManager()) != null) {
                    startActivity(it);
                }
            }
        }
    }

    /**
     * Posts the user id to the greet endpoint and shows a toast on success; onFail does nothing.
     */
    private void greetUser(int userId, final View cbGreet, final int position, final String actionUrl) {
        Map<String, String> map = new ArrayMap<>();
        map.put("id", userId + "");
        ApiRequestVariant.postRequestVariant(this.getHostContext(), map, "/v1/ta/greet",hashCode(), new StringResultCallback() {
            @Override
            public void onSuccess(String response) {
                ToastUtils.show(getString(ResIds.string.say_hello));
            }

            @Override
            public void onFail(String code, String msg) {
            }
        });
    }
    /**
     * Delivered on the main thread; only the value "recommended" reloads page 1 with a new seed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveSendIRefreshEvent(ValueHolderAlt event) {
        if (event.getValue().equals("recommended")){
            page = 1;
            randomNum = (int) ((Math.random() * 9 + 1) * 100000) + "";
            loadList("2");
        }

    }
}
