/*
 * Shows a two-column grid of recommended people and link entries loaded page by page, with a greet
 * button in each cell. initData registers with EventBus, loads the first page, asks the server
 * whether to show a popup and, on first login, fetches and shows a greeting dialog. Every page
 * response is merged into one shared list that the adapter wraps; a tapped cell opens a detail
 * screen, an in-app web page or the browser depending on the item's type fields. A
 * HomeItemSelectedEvent marks a cell as greeted, and newInstance keeps one static instance so
 * callers share the same fragment.
 */
package com.evranor.makefriends.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sylavex.lib.okgoutils.OkGoUtils;
import com.sylavex.lib.okgoutils.callback.NetResultCallback;
import com.sylavex.lib.okgoutils.utils.GsonFactory;
import com.sylavex.lib.util.DataUtil;
import com.sylavex.lib.util.L;
import com.sylavex.lib.util.SPUtil;
import com.evranor.makefriends.R;
import com.evranor.makefriends.activity.FirstDetailActivity;
import com.evranor.makefriends.activity.WebViewActivity;
import com.evranor.makefriends.adapter.FirstHomeRvAdapter;
import com.evranor.makefriends.adapter.HomeRvAdapter;
import com.evranor.makefriends.base.BaseFragment;
import com.evranor.makefriends.bean.AlertViewInfo;
import com.evranor.makefriends.bean.PersonListInfo;
import com.evranor.makefriends.dialogFragment.GreetDialogFragment;
import com.evranor.makefriends.dialogFragment.HomeDialogFragment;
import com.evranor.makefriends.event.HomeItemSelectedEvent;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class FirstHomeFrgment extends BaseFragment {

    /**
     * Tags telling getRecList's success handler whether to replace the list (REFRESH) or append to
     * it (LOAD_MORE).
     */
    private static final String LOAD_MORE = "1";
    private static final String REFRESH = "2";
    /**
     * Cached instance handed out by newInstance.
     */
    private static FirstHomeFrgment sFragment;
    /**
     * Random six-digit number fixed once when the class loads: (r * 9 + 1) * 100000 with r in [0,
     * 1) lies in [100000, 1000000), e.g. r = 0.5 gives 550000. It is sent with every list request,
     * so it stays the same across pages and refreshes.
     */
    private static final String RANDOM_NUM = (int) ((Math.random() * 9 + 1) * 100000) + "";
    private LinearLayout mLlReturn;
    private TextView mTvTitle;
    private RecyclerView mRvFriends;
    private List<PersonListInfo> mPersonListInfoArrayList;
    private SmartRefreshLayout mSlRefresh;
    /**
     * Page number sent with each list request; starts at 1 and is increased by both refresh and
     * load-more.
     */
    private int page = 1;
    private View mView;
    private HomeRvAdapter mHomeRvAdapter;
    private FirstHomeRvAdapter mFirstHomeRvAdapter;
    private String firstTaId;
    private String lastTaId;
    private boolean isLoadMore;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_home, container, false);
        return mView;
    }


    /**
     * Creates the fragment on the first call and returns the same instance afterwards.
     */
    public static FirstHomeFrgment newInstance() {
        Bundle args = new Bundle();
        if (sFragment == null) {
            sFragment = new FirstHomeFrgment();
        }
        return sFragment;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mRvFriends = (RecyclerView) mView.findViewById(R.id.rv_friends);
        mTvTitle = (TextView) mView.findViewById(R.id.tv_title);
        mLlReturn = (LinearLayout) mView.findViewById(R.id.ll_return);
        mSlRefresh = (SmartRefreshLayout) mView.findViewById(R.id.smart_refresh);
        // All item animation durations are set to zero and change animations turned off, so
        // notifyDataSetChanged and greet-state updates redraw cells without animating.
        mRvFriends.getItemAnimator().setAddDuration(0);
        mRvFriends.getItemAnimator().setChangeDuration(0);
        mRvFriends.getItemAnimator().setMoveDuration(0);
        mRvFriends.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) mRvFriends.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    @Override
    public void setListener() {
        super.setListener();
        // Both gestures advance the page; a refresh then replaces the list with that page, while
        // load-more appends it. Example: after the first page, a pull-down requests page 2 and
        // shows only page 2.
        mSlRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page++;
                getRecList(REFRESH);
                // The indicator is closed right after the request is sent, before the reply
                // arrives.
                mSlRefresh.finishRefresh();
            }
        });
        mSlRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                page++;
                getRecList(LOAD_MORE);
                mSlRefresh.finishLoadmore();
            }
        });

    }

    @Override
    public void initData() {
        super.initData();
        // The check keeps the fragment from registering twice if initData runs again on the cached
        // instance.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mTvTitle.setText(getString(R.string.tui_jian));
        mLlReturn.setVisibility(View.GONE);
        mPersonListInfoArrayList = new ArrayList<>();
        L.v("Home", "init初始化数据");
        getRecList(REFRESH);
        getAlertData();
        // The greeting list is fetched only when the stored FIRST_LOGIN value is exactly "yes".
        String scValue = SPUtil.getString(getActivity(), "FIRST_LOGIN");
        if (scValue != null && scValue.equals("yes")) {
            getGreetList();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

    }


    @Override
    public void onClick(View v) {

    }

    /**
     * Sends type "1", the page, styleNo "2" and the fixed random number; on success a null parse
     * result is ignored, REFRESH replaces the rows, LOAD_MORE appends them and the grid is
     * updated. Failures are silent.
     */
    private void getRecList(final String tag) {
        Map<String, String> map = new ArrayMap<String, String>();
        map.put("type", "1");
        map.put("page", page + "");
        map.put("styleNo", "2");
        map.put("randomNum", RANDOM_NUM);
        OkGoUtils.doStringPostRequest(getBaseActivity(), map, "/v1/ta/getRecList", hashCode(), new NetResultCallback() {
            @Override
            public void onSuccess(String data) {

                ArrayList<PersonListInfo> personListInfos = DataUtil.jsonToArrayList(data, PersonListInfo.class);
                if (personListInfos != null) {
                    if (REFRESH.equals(tag)) {

                        mPersonListInfoArrayList.clear();
                        mPersonListInfoArrayList.addAll(personListInfos);
                    }
                    if (LOAD_MORE.equals(tag)) {
                        mPersonListInfoArrayList.addAll(personListInfos);
                    }
                    initRecyList(mPersonListInfoArrayList);
                }
            }

            @Override
            public void onFail(String code, String error) {

            }
        });
    }

    /**
     * The first call builds the adapter on the shared list with a two-column grid; later calls
     * only notify. Both click listeners are set again on every call.
     */
    private void initRecyList(List<PersonListInfo> personListInfoArrayList) {
        if (mFirstHomeRvAdapter == null) {
            mFirstHomeRvAdapter = new FirstHomeRvAdapter(R.layout.item_first_home, mPersonListInfoArrayList);
            mRvFriends.setLayoutManager(new GridLayoutManager(getBaseActivity(), 2));
            mRvFriends.setAdapter(mFirstHomeRvAdapter);
        } else {
            mFirstHomeRvAdapter.notifyDataSetChanged();
        }
        mFirstHomeRvAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                toSwitchTypeActivity(position);
            }
        });
        mFirstHomeRvAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_greet:
                        // The button is disabled and the item marked selected before the request,
                        // so the cell cannot greet twice and its selected flag later goes to the
                        // detail screen as isSayHello.
                        view.setEnabled(false);
                        mPersonListInfoArrayList.get(position).setSelected(true);
                        sayGreet(mPersonListInfoArrayList.get(position).getId(), null, position, null);
                        break;

                }
            }
        });

    }

    /**
     * dataType "0" opens FirstDetailActivity with id, isSayHello, from "0", position and
     * yunxinAccid. dataType "1" opens the item's url in the in-app web view for openType "0" or in
     * an external app for openType "1"; any other value does nothing.
     */
    private void toSwitchTypeActivity(int position) {
        PersonListInfo listInfo = mPersonListInfoArrayList.get(position);
        if ("0".equals(listInfo.getDataType())) {
            Bundle bundle = new Bundle();
            bundle.putString("id", listInfo.getId() + "");
            bundle.putBoolean("isSayHello", listInfo.isSelected());
            bundle.putString("from", "0");
            bundle.putInt("position", position);
            bundle.putString("yunxinAccid", listInfo.getYunxinAccid());
            getBaseActivity().toActivity(FirstDetailActivity.class, bundle);

        } else if ("1".equals(listInfo.getDataType())) {
            if ("0".equals(listInfo.getOpenType())) {
                //webView打开
                Bundle bundle = new Bundle();
                bundle.putString("title", listInfo.getTitle());
                Intent intent = new Intent();
                intent.putExtras(bundle);
                getBaseActivity().toWebViewActivity(WebViewActivity.class, listInfo.getUrl(),
                        bundle);
            } else if ("1".equals(listInfo.getOpenType())) {
                //浏览器
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(listInfo.getUrl()));
                // resolveActivity returns null when no installed app can handle the URL, and then
                // nothing is started instead of startActivity throwing.
                if (intent.resolveActivity(getBaseActivity().getPackageManager()) != null) {
                    startActivity(intent);
                }
            }

        }
    }

    /**
     * Posts only the person id; the reply and any failure are ignored, so the local greeted state
     * set by the caller stays as it is.
     */
    private void sayGreet(int id, final View view, final int position, String taid) {
        Map<String, String> map = new ArrayMap<>();
        map.put("id", id + "");
        OkGoUtils.doStringPostRequest(getBaseActivity(), map, "/v1/ta/greet", hashCode(), new NetResultCallback() {
            @Override
            public void onSuccess(String data) {
            }

            @Override
            public void onFail(String code, String error) {
            }
        });

    }

    /**
     * Disables the greet button of the event's position and marks that item selected; does nothing
     * until the adapter and list view exist.
     */
    @Subscribe
    public void onReceiveHomeItemSelcetedEvent(HomeItemSelectedEvent event) {
        if (mFirstHomeRvAdapter != null && mRvFriends != null) {
            View viewByPosition = mFirstHomeRvAdapter.getViewByPosition(mRvFriends, event.getPosition(), R.id.iv_greet);
            viewByPosition.setEnabled(false);
            mPersonListInfoArrayList.get(event.getPosition()).setSelected(true);
        }

    }

    /**
     * A popup is shown only when isPopup is true: isText 0 shows the image dialog, any other value
     * shows the text dialog.
     */
    private void getAlertData() {
        OkGoUtils.doStringPostRequest(getBaseActivity(), null, "/v1/popup/getPopupData", hashCode(), new NetResultCallback() {
            @Override
            public void onSuccess(String data) {
                final AlertViewInfo alertViewInfo = GsonFactory.fromJson(data, AlertViewInfo.class);
                if (alertViewInfo.getIsPopup()) {

                    if (alertViewInfo.getIsText() == 0) {
                        showAlertImg(alertViewInfo);
                    } else {
                        showAlertText(alertViewInfo);
                    }

                }
            }

            @Override
            public void onFail(String code, String error) {

            }
        });
    }

    /**
     * The raw greeting-list response string is passed unchanged to the dialog as "greetInfo".
     */
    private void showGreetInfo(String info) {
        GreetDialogFragment dialogFragment = new GreetDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("greetInfo", info);
        dialogFragment.setArguments(bundle);
        dialogFragment.show(getBaseActivity().getFragmentManager(), "");
    }

    /**
     * The dialog receives picture URL, link URL, title and openType as arguments.
     */
    private void showAlertImg(final AlertViewInfo alertViewInfo) {

        HomeDialogFragment dialogFragment = new HomeDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("picUrl", alertViewInfo.getPicUrl());
        bundle.putString("linkUrl", alertViewInfo.getLinkUrl());
        bundle.putString("title", alertViewInfo.getTitle());
        bundle.putInt("openType", alertViewInfo.getOpenType());
        dialogFragment.setArguments(bundle);
        dialogFragment.show(getBaseActivity().getFragmentManager(), "");

    }


    /**
     * Type 0 gives a single confirm button that only closes the dialog; other types add cancel,
     * and confirm opens the link in the in-app web view for openType 0 or in an external app
     * otherwise, after the same resolveActivity check.
     */
    private void showAlertText(final AlertViewInfo alertViewInfo) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getBaseActivity());
        builder.setTitle(alertViewInfo.getTitle());
        builder.setMessage(alertViewInfo.getDescri());
        if (alertViewInfo.getType() == 0) {
            builder.setPositiveButton("确认", null);
        } else {
            builder.setNegativeButton("取消", null);
            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    String linkUrl = alertViewInfo.getLinkUrl();
                    if (alertViewInfo.getOpenType() == 0) {
                        //内部浏览器打开
                        Bundle bundle = new Bundle();
                        bundle.putString("title", alertViewInfo.getTitle());
                        Intent intent = new Intent();
                        intent.putExtras(bundle);
                        getBaseActivity().toWebViewActivity(WebViewActivity.class, linkUrl,
                                bundle);
                    } else {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkUrl));
                        if (intent.resolveActivity(getActivity().getPackageManager()) != null) {
                            startActivity(intent);
                        }
                    }
                }
            });
        }
        builder.create().show();
    }

    /**
     * On success the reply is shown directly in the greeting dialog; failures are ignored.
     */
    private void getGreetList() {
        OkGoUtils.doStringPostRequest(getBaseActivity(), null, "/v1/ta/getGreetList", hashCode(), new NetResultCallback() {
            @Override
            public void onSuccess(String data) {
                showGreetInfo(data);

            }

            @Override
            public void onFail(String code, String error) {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        L.v("Home", "onDestory执行了");
        // Only the HomeRvAdapter reference is cleared here; the grid adapter and the cached
        // instance are kept.
        mHomeRvAdapter = null;
    }
}
