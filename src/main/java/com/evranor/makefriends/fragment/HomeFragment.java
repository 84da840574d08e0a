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
import android.text.TextUtils;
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
import com.sylavex.lib.okgoutils.utils.GsonFactory;
import com.sylavex.lib.util.DataUtil;
import com.sylavex.lib.util.L;
import com.sylavex.lib.util.SPUtil;
import com.evranor.makefriends.R;
import com.evranor.makefriends.activity.DetailsActivity;
import com.evranor.makefriends.activity.WebViewActivity;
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

public class HomeFragment extends BaseFragment {

    private View mView;
    private RecyclerView mRvFriends;
    private List<PersonListInfo> mPersonListInfoArrayList;
    private HomeRvAdapter mHomeRvAdapter;

    private static HomeFragment sFragment;
    private SmartRefreshLayout mSlRefresh;
    /**
     * This is a six-digit value from 100000 to 999999. It is picked once per process and sent with
     * every page request.
     */
    private static final String RANDOM_NUM = "" + (int) ((Math.random() * 9 + 1) * 100000);
    private int page = 1;
    private TextView mTvTitle;
    private LinearLayout mLlReturn;
    private static final String LOAD_MORE = "1";
    private static final String REFRESH = "2";
    private boolean isLoadMore;
    private List<Integer> twoMarksIndexList = new ArrayList<>();
    private List<PersonListInfo> oldPersonInfoList = new ArrayList<>();
    private String firstTaId;
    private String lastTaId;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_home, container, false);
        return mView;
    }


    /**
     * Every call returns the same instance, so fields such as page and the loaded lists stay
     * across views.
     */
    public static HomeFragment newInstance() {
        Bundle args = new Bundle();
        if (sFragment == null) {
            sFragment = new HomeFragment();
        }
        return sFragment;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
        mRvFriends = mView.findViewById(R.id.rv_friends);
        mTvTitle = mView.findViewById(R.id.tv_title);
        mLlReturn = mView.findViewById(R.id.ll_return);
        mSlRefresh = mView.findViewById(R.id.smart_refresh);
        // With no add, change, move or remove animation, each full notifyDataSetChanged redraws
        // the grid without items fading or sliding.
        mRvFriends.getItemAnimator().setAddDuration(0);
        mRvFriends.getItemAnimator().setChangeDuration(0);
        mRvFriends.getItemAnimator().setMoveDuration(0);
        mRvFriends.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) mRvFriends.getItemAnimator()).setSupportsChangeAnimations(false);
    }

    @Override
    public void setListener() {
        super.setListener();
    }

    @Override
    public void initData() {
        super.initData();
        // Registration comes before the first load, so events sent while it runs are not lost.
        // newInstance keeps one fragment, so a main screen opened again finds it registered already.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mTvTitle.setText(getString(R.string.tui_jian));
        mLlReturn.setVisibility(View.GONE);
        mPersonListInfoArrayList = new ArrayList<>();
        L.v("Home", "init初始化数据");
        getRecList(REFRESH);
        getAlertData();
        // The greeting list is asked for only when FIRST_LOGIN holds exactly "yes".
        String firstLogin = SPUtil.getString(getActivity(), "FIRST_LOGIN");
        if (firstLogin != null && firstLogin.equals("yes")) {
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

    //获取推荐列表
    private void getRecList(final String tag) {
        Map<String, String> map = new ArrayMap<>();
        map.put("type", "1");
        map.put("page", "" + page);
        map.put("randomNum", RANDOM_NUM);
        OkGoUtils.doStringPostRequest(getBaseActivity(), map, "/v1/ta/getRecList", hashCode(), new NetResultCallback() {
            @Override
            public void onSuccess(String data) {
                //刷新数据
                if (REFRESH.equals(tag)) {
                    // A refresh drops every page already loaded, along with the pair marks, and
                    // starts a new accumulated list.
                    mPersonListInfoArrayList.clear();
                    twoMarksIndexList.clear();
                    isLoadMore = false;
                    oldPersonInfoList.clear();
                    oldPersonInfoList.addAll(DataUtil.
                            jsonToArrayList(data, PersonListInfo.class));
                    mPersonListInfoArrayList.addAll(oldPersonInfoList);
                    L.v("HomeFragment", "集合的size" + oldPersonInfoList.size());
                }
                //加载更多数据
                if (LOAD_MORE.equals(tag)) {
                    isLoadMore = true;
                    twoMarksIndexList.clear();
                    // All pages are kept unmerged in oldPersonInfoList, and the shown list is
                    // rebuilt from them every time. This lets the big-card and pair layout be
                    // worked out again over the whole list. Appending only the new page to the
                    // shown list would throw off the index pattern.
                    oldPersonInfoList.addAll(DataUtil.
                            jsonToArrayList(data, PersonListInfo.class));
                    mPersonListInfoArrayList.clear();
                    mPersonListInfoArrayList.addAll(oldPersonInfoList);
                    L.v("HomeFragment", "加载更多集合的size" + oldPersonInfoList.size());
                }
                initRecyList(mPersonListInfoArrayList);
            }

            @Override
            public void onFail(String code, String error) {

            }
        });
    }

    //初始化列表和大图显示
    private void initRecyList(List<PersonListInfo> personListInfoArrayList) {
        // Sections 2 and 3 below depend on each other. Merging copies each marked item's
        // right-hand neighbour into its "Second" fields, and the removal pass then drops that
        // neighbour. Each big card is followed by one row that holds two people.
        int defalultPosition = 3;
        // With exactly 3 items, the loop never reaches index 3, so the list stays as it is.
        if (mPersonListInfoArrayList.size() >= 3) {
            for (int i = 0; i < mPersonListInfoArrayList.size(); i++) {
                if (i == 3) {
                    mPersonListInfoArrayList.get(3).setItemType(1);
                    mPersonListInfoArrayList.get(3).setSpanSize(6);
                    if (4 < mPersonListInfoArrayList.size()) {
                        mPersonListInfoArrayList.get(4).setItemType(2);
                        mPersonListInfoArrayList.get(4).setSpanSize(3);
                        twoMarksIndexList.add(4);
                    }
                }
                // Big cards go at index 3 and then every 9 items after it: 12, 21, 30 and so on.
                // defalultPosition moves ahead only after a match, so each index is hit once per
                // pass.
                if (i == defalultPosition + 9) {
                    L.v("HomeFragment", "大图" + defalultPosition + "数据" + i);
                    mPersonListInfoArrayList.get(i).setItemType(1);
                    mPersonListInfoArrayList.get(i).setSpanSize(6);
                    if (i + 1 < mPersonListInfoArrayList.size()) {
                        PersonListInfo info = mPersonListInfoArrayList.get(i + 1);
                        info.setItemType(2);
                        mPersonListInfoArrayList.get(i + 1).setSpanSize(3);
                        twoMarksIndexList.add(i+1);
                    }
                    defalultPosition += 9;
                }
            }

            // Indexes here are positions before anything is removed. Merging must finish before
            // the removal loop shifts the list. A mark on the last index has no neighbour, so it
            // stays a single item.
            for (int i = 0; i < twoMarksIndexList.size(); i++) {
                if (twoMarksIndexList.get(i) + 1 < mPersonListInfoArrayList.size()) {
                    PersonListInfo info = mPersonListInfoArrayList.get(twoMarksIndexList.get(i));
                    PersonListInfo infoSecond = mPersonListInfoArrayList.get(twoMarksIndexList.get(i) + 1);
                    info.setDataTypeSecond(infoSecond.getDataType());
                    info.setIdSecond(infoSecond.getId());
                    info.setSexSecond(infoSecond.getSex());
                    info.setNameSecond(infoSecond.getName());
                    info.setAppStatusSecond(infoSecond.getAppStatus());
                    info.setYunxinAccidSecond(infoSecond.getYunxinAccid());
                    info.setCoverPicSecond(infoSecond.getCoverPic());
                    info.setAgeSecond(infoSecond.getAge());
                    info.setHeightSecond(infoSecond.getHeight());
                    info.setTitleSecond(infoSecond.getTitle());
                    info.setUrlSecond(infoSecond.getUrl());
                    info.setSelectedSecond(infoSecond.isSelected());
                    info.setOpenTypeSecond(infoSecond.getOpenType());
                    info.setColorTypeSecond(infoSecond.getColorType());
                }
            }
            // Removal looks only for a non-empty nameSecond, not at twoMarksIndexList. With 14
            // items, index 5 is removed first. Old 12 and 13 then move to 11 and 12, and the loop
            // then removes old index 14, which is the new index 13.
            for (int i = 0; i < mPersonListInfoArrayList.size(); i++) {
                if (!TextUtils.isEmpty(mPersonListInfoArrayList.get(i).getNameSecond()) && i + 1 < mPersonListInfoArrayList.size()) {
                    mPersonListInfoArrayList.remove(i+1);
                }
            }
        }

        // The adapter and all its listeners are built only once. Later loads only call
        // notifyDataSetChanged. onDestroy clears the adapter so the next view gets them built
        // again.
        if (mHomeRvAdapter == null) {
            mRvFriends.setLayoutManager(new GridLayoutManager(getBaseActivity(), 9));
            mHomeRvAdapter = new HomeRvAdapter(mPersonListInfoArrayList, mRvFriends);
            mRvFriends.setAdapter(mHomeRvAdapter);
            mHomeRvAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
                @Override
                public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                    // The span comes from the same list the adapter holds, out of 9 columns. A big
                    // card takes 6 and the paired row takes 3. Position must stay a valid index
                    // into mPersonListInfoArrayList.
                    return mPersonListInfoArrayList.get(position).getSpanSize();
                }
            });
            mHomeRvAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    PersonListInfo personListInfo = mPersonListInfoArrayList.get(position);
                    // Type 2 rows hold two people. They open through rl_virtual_first and
                    // rl_virtual_second, not through the item click.
                    if (personListInfo.getItemType() == 0 || personListInfo.getItemType() == 1) {
                        toSwitchTypeActivity(personListInfo, position, null);
                    }
                }
            });
            mHomeRvAdapter.openLoadAnimation();
            mHomeRvAdapter.setEnableLoadMore(true);
            mHomeRvAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    switch (view.getId()) {
                        case R.id.iv_greet:
                            // Only items with dataType "0" (people) can be greeted from the top
                            // button.
                            if (mPersonListInfoArrayList.get(position).getDataType().equals("0")) {
                                //发起打招呼的请求的接口
                                sayGreet(mPersonListInfoArrayList.get(position).getId(), view, position, null);
                            }
                            break;
                        case R.id.rl_virtual_first:
                            toSwitchTypeActivity(mPersonListInfoArrayList.get(position),position,null);
                            break;
                        case R.id.rl_virtual_second:
                            toSwitchTypeActivity(mPersonListInfoArrayList.get(position),position,"second");
                            break;
                        case R.id.iv_below_greet:
                            // The lower greet button sends the id of the second person merged into
                            // this row.
                            sayGreet(mPersonListInfoArrayList.get(position).getIdSecond(), view.findViewById(R.id.iv_below_greet), position, "second");
                            break;
                    }
                    L.v("home", "点击了" + position);
                }
            });
            mSlRefresh.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshlayout) {
                    // Pull-to-refresh also moves page forward. The list is therefore replaced with
                    // the next page, not page 1. finishRefresh runs right after the request is
                    // sent, not when the reply arrives.
                    page++;
                    L.v("Home", "page" + page);
                    getRecList(REFRESH);
                    mSlRefresh.finishRefresh();
                }
            });
            mSlRefresh.setOnLoadmoreListener(new OnLoadmoreListener() {
                @Override
                public void onLoadmore(RefreshLayout refreshlayout) {
                    // finishLoadmore(true) is also called before the reply arrives. The data shows
                    // up later, through notifyDataSetChanged.
                    page++;
                    L.v("Home", "page" + page);
                    getRecList(LOAD_MORE);
                    mSlRefresh.finishLoadmore(true);
                }
            });
        } else {
            L.v("Home", "notifyDataSetChanged()执行了数据");
            mHomeRvAdapter.notifyDataSetChanged();
        }
    }


    //进入到具体类型的详情界面
    private void toSwitchTypeActivity(PersonListInfo personListInfo, int position, String tag) {
        //0代表个人
        String dataType;
        // A non-empty tag means the lower (second) person of a paired row. The "Second" fields are
        // then read and isSecond is set.
        int id;
        boolean isSayHello;
        String yunxinAccid;
        String title;
        String openType;
        String url;
        boolean isSecond=false;
        if (!TextUtils.isEmpty(tag)) {//下面的View
            dataType = personListInfo.getDataTypeSecond();
            id = personListInfo.getIdSecond();
            isSayHello = personListInfo.isSelectedSecond();
            yunxinAccid = personListInfo.getYunxinAccidSecond();
            title = personListInfo.getTitleSecond();
            openType = personListInfo.getOpenTypeSecond();
            url = personListInfo.getUrlSecond();
            isSecond = true;
        } else {
            dataType = personListInfo.getDataType();
            id = personListInfo.getId();
            isSayHello = personListInfo.isSelected();
            yunxinAccid = personListInfo.getYunxinAccid();
            title = personListInfo.getTitle();
            openType = personListInfo.getOpenType();
            url = personListInfo.getUrl();
        }
        if ("0".equals(dataType)) {
            //个人
            Bundle bundle = new Bundle();
            bundle.putString("id", "" + id);
            bundle.putBoolean("isSayHello", isSayHello);
            bundle.putString("from", "0");
            // position and isSecond match the fields read back from HomeItemSelectedEvent.
            bundle.putInt("position", position);
            bundle.putString("yunxinAccid", yunxinAccid);
            bundle.putBoolean("isSecond", isSecond);
            getBaseActivity().toActivity(DetailsActivity.class, bundle);
        } else if ("1".equals(dataType)) {
            //广告
            //广告的逻辑需要把跳转的url传递过去，跳转到h5界面显示内容。
            //0代表内部打开  1代表外部打开
            if ("0".equals(openType)) {
                Bundle bundle = new Bundle();
                bundle.putString("title", title);
                Intent intent = new Intent();
                intent.putExtras(bundle);
                getBaseActivity().toWebViewActivity(WebViewActivity.class, url, bundle);
            } else if ("1".equals(openType)) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                if (intent.resolveActivity(getBaseActivity().getPackageManager()) != null) {
                    startActivity(intent);
                }
            }
        }
    }

    private void sayGreet(int id, final View view, final int position, final String tag) {
        Map<String, String> map = new ArrayMap<>();
        map.put("id", "" + id);
        OkGoUtils.doStringPostRequest(getBaseActivity(), map, "/v1/ta/greet", hashCode(), new NetResultCallback() {
            @Override
            public void onSuccess(String data) {
                // Both the view and the item flag are updated, so a rebound row still shows the
                // greeted state. position is the one captured when the request was sent.
                ImageView iv = (ImageView) view;
                iv.setSelected(true);
                iv.setEnabled(false);
                if (!TextUtils.isEmpty(tag)) {
                    mPersonListInfoArrayList.get(position).setSelectedSecond(true);
                } else {
                    mPersonListInfoArrayList.get(position).setSelected(true);
                }
            }

            @Override
            public void onFail(String code, String error) {

            }
        });
    }

    //接收到是否打招呼成功的eventBus的消息
    @Subscribe
    public void onReceiveHomeItemSelcetedEvent(HomeItemSelectedEvent event) {
        // Clicks are relayed from another screen. The event's position and isSecond pick the row
        // and which of its two greet buttons to disable.
        if (mHomeRvAdapter != null && mRvFriends != null) {
            if (event.isSecond()) {
                View viewByPosition = mHomeRvAdapter.getViewByPosition(mRvFriends, event.getPosition(), R.id.iv_below_greet);
                viewByPosition.setEnabled(false);
                mPersonListInfoArrayList.get(event.getPosition()).setSelectedSecond(true);
            }else {
                View viewByPosition = mHomeRvAdapter.getViewByPosition(mRvFriends, event.getPosition(), R.id.iv_greet);
                viewByPosition.setEnabled(false);
                mPersonListInfoArrayList.get(event.getPosition()).setSelected(true);
            }
        }
    }

    //获取首页是否需要弹框的接口
    private void getAlertData() {
        OkGoUtils.doStringPostRequest(getBaseActivity(), null, "/v1/popup/getPopupData",
                hashCode(), new NetResultCallback() {
                    @Override
                    public void onSuccess(String data) {
                        AlertViewInfo alertViewInfo = GsonFactory.fromJson(data, AlertViewInfo.class);
                        // isText 0 shows the picture dialog, and any other value shows the text
                        // dialog.
                        if (alertViewInfo.getIsPopup()) {
                            //判断是否是文本显示框
                            if (alertViewInfo.getIsText() == 0) {
                                //0是图文显示框
                                showAlertImg(alertViewInfo);
                            } else {
                                //1代表文本显示框
                                showAlertText(alertViewInfo);
                            }
                        }
                    }

                    @Override
                    public void onFail(String code, String error) {

                    }
                });
    }


    //显示招呼信息框
    private void showGreetInfo(String greetInfo) {
        GreetDialogFragment fragment = new GreetDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("greetInfo", greetInfo);
        fragment.setArguments(bundle);
        fragment.show(getBaseActivity().getFragmentManager(), "");
    }

    //显示图文弹框
    private void showAlertImg(final AlertViewInfo alertViewInfo) {
        HomeDialogFragment fragment = new HomeDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("picUrl", alertViewInfo.getPicUrl());
        bundle.putString("linkUrl", alertViewInfo.getLinkUrl());
        bundle.putString("title", alertViewInfo.getTitle());
        bundle.putInt("openType", alertViewInfo.getOpenType());
        fragment.setArguments(bundle);
        fragment.show(getBaseActivity().getFragmentManager(), "");
    }

    //显示文本弹框
    private void showAlertText(final AlertViewInfo alertViewInfo) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getBaseActivity());
        builder.setTitle(alertViewInfo.getTitle());
        builder.setMessage(alertViewInfo.getDescri());
        // Type 0 shows only a confirm button. Any other type adds cancel, and its confirm opens
        // linkUrl.
        if (alertViewInfo.getType() == 0) {
            //提醒型
            builder.setPositiveButton("确认", null);
        } else {
            //选择型
            builder.setNegativeButton("取消", null);
            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    String linkUrl = alertViewInfo.getLinkUrl();
                    // openType 0 opens the link inside the app, and any other value hands it to an
                    // outside app.
                    if (alertViewInfo.getOpenType() == 0) {
                        //内部跳转
                        Bundle bundle = new Bundle();
                        bundle.putString("title", alertViewInfo.getTitle());
                        Intent intent = new Intent();
                        intent.putExtras(bundle);
                        getBaseActivity().toWebViewActivity(WebViewActivity.class, linkUrl, bundle);
                    } else {
                        //外部跳转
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



    private void getGreetList() {
        OkGoUtils.doStringPostRequest(getBaseActivity(), null, "/v1/ta/getGreetList",
                hashCode(), new NetResultCallback() {
                    @Override
                    public void onSuccess(String data) {
                        // The raw reply string is passed as is to the greeting dialog.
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
        mHomeRvAdapter = null;
    }
}
