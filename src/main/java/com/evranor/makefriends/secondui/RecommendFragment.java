/*
 * Shows a paged recommendation grid. It requests /v1/ta/getRecList with a page number and a
 * per-process random number, then regroups the results so that every fifth entry becomes a large
 * row and the entry after it carries a second person merged into its ...Second fields. Raw
 * responses accumulate in oldPersonInfoList, and every load rebuilds the displayed
 * mPersonListInfoArrayList from it before progressData merges and removes entries again. Row
 * clicks either send a greeting or route by dataType to a detail screen, an in-app web view or an
 * external app. Loading also fetches a popup alert, and a greeting dialog when the FIRST_LOGIN
 * preference is "yes"; an EventBus subscriber marks rows as greeted.
 */
package com.evranor.makefriends.secondui;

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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sylavex.lib.okgoutils.OkGoUtils;
import com.sylavex.lib.okgoutils.callback.NetResultCallback;
import com.sylavex.lib.okgoutils.utils.GsonFactory;
import com.sylavex.lib.util.DataUtil;
import com.sylavex.lib.util.SPUtil;
import com.evranor.makefriends.R;
import com.evranor.makefriends.activity.WebViewActivity;
import com.evranor.makefriends.base.BaseFragment;
import com.evranor.makefriends.bean.AlertViewInfo;
import com.evranor.makefriends.bean.PersonListInfo;
import com.evranor.makefriends.dialogFragment.GreetDialogFragment;
import com.evranor.makefriends.dialogFragment.HomeDialogFragment;
import com.evranor.makefriends.event.HomeItemSelectedEvent;
import com.evranor.makefriends.secondui.adapter.SecondHomeAdapter;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class RecommendFragment extends BaseFragment {

    private View mView;
    private RecyclerView mRvRecommend;
    /**
     * 刷新;
     */
    private SmartRefreshLayout mSmartRefreshLayout;
    /**
     * The list the adapter shows; it is rebuilt from oldPersonInfoList on every load and then
     * shortened by progressData, so its indices are display positions, not response positions.
     */
    private List<PersonListInfo> mPersonListInfoArrayList;
    private SecondHomeAdapter mSecondHomeAdapter;
    /**
     * Starts at 1 and only grows: both refresh and load-more increment it before requesting.
     */
    private int page = 1;
    private static final String LOAD_MORE = "1";
    private static final String REFRESH = "2";
    /**
     * 六位随机数;
     */
    private static final String RANDOM_NUM = (int) (((Math.random()*9 + 1)*100000))+"";

    /**
     * Filled by the first newInstance call and held in a static field, so every later call returns
     * this same object.
     */
    private static RecommendFragment sFragment = null;

    /**
     * Every entry received since the last refresh, in response order and without removals;
     * load-more appends here so the display list can be regenerated from the unmerged data.
     */
    private List<PersonListInfo> oldPersonInfoList = new ArrayList<>();

    /**
     * Display-list indices given itemType 2 in the current progressData pass; it is cleared at the
     * start of each load so indices from an earlier layout are not reused.
     */
    private List<Integer> twoMarksIndexList = new ArrayList<>();
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_recommend, container, false);
        return mView;
    }

    public static RecommendFragment newInstance(){
        Bundle args = new Bundle();
        if (sFragment == null){
            sFragment = new RecommendFragment();
        }
        return sFragment;
    }
    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        mRvRecommend = (RecyclerView) mView.findViewById(R.id.rv);
        mSmartRefreshLayout = (SmartRefreshLayout) mView.findViewById(R.id.smart_refresh);

        // Zero durations make the notifyDataSetChanged used by every load redraw rows at once
        // instead of animating them.
        mRvRecommend.getItemAnimator().setAddDuration(0);
        mRvRecommend.getItemAnimator().setChangeDuration(0);
        mRvRecommend.getItemAnimator().setMoveDuration(0);
        mRvRecommend.getItemAnimator().setRemoveDuration(0);
        ((SimpleItemAnimator) mRvRecommend.getItemAnimator()).setSupportsChangeAnimations(false);

    }

    @Override
    public void setListener() {
        super.setListener();
        // Refresh does not reset the page: it advances it and then requests with REFRESH, which
        // replaces the whole list with that next page.
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                page++;
                getRecList(REFRESH);
                // Finished immediately after the request starts, without waiting for the
                // asynchronous response.
                mSmartRefreshLayout.finishRefresh();
            }


        });
        mSmartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                page++;
                getRecList(LOAD_MORE);
                mSmartRefreshLayout.finishLoadmore(true);

            }
        });

    }

    @Override
    public void initData() {
        super.initData();
        mPersonListInfoArrayList = new ArrayList<>();

        // Registration lets onHomeItemSelectedEvent receive events and happens before any of the
        // requests below start.
        EventBus.getDefault().register(this);
        getAlertData();

        // The greeting list is fetched only when the stored FIRST_LOGIN string is exactly "yes"; a
        // missing value skips it.
        String firstLogin = SPUtil.getString(getActivity(), "FIRST_LOGIN");
        if(firstLogin!=null&&firstLogin.equals("yes")){
            getGreetList();
        }

        getRecList(REFRESH);

    }

    @Override
    public void onClick(View v) {

    }

    /**
     * 推荐列表;
     * @param tag 加载方式;
     * */
    private void getRecList(final String tag) {
        Map<String ,String > map = new ArrayMap<>();
        map.put("type", "1");
        map.put("page", page+"");
        map.put("styleNo", "2");
        // RANDOM_NUM is fixed once per process: Math.random() returns r in [0, 1), so
        // (r*9+1)*100000 lies in [100000, 1000000); for example r = 0.5 gives 550000, and the cast
        // always leaves six digits.
        map.put("randomNum", RANDOM_NUM);
        OkGoUtils.doStringPostRequest(getBaseActivity(), map, "/v1/ta/getRecList", hashCode(), new NetResultCallback() {
            @Override
            public void onSuccess(String data) {
                ArrayList<PersonListInfo> personListInfos = DataUtil.jsonToArrayList(data, PersonListInfo.class);
                // A null parse result leaves all three lists untouched and skips the redraw.
                if (personListInfos != null) {

                    // REFRESH discards everything and starts both the accumulated list and the
                    // display list from this response; the JSON is parsed a second time here, so
                    // oldPersonInfoList holds different objects from personListInfos.
                    if (REFRESH.equals(tag)) {

                        mPersonListInfoArrayList.clear();
                        oldPersonInfoList.clear();
                        twoMarksIndexList.clear();
                        oldPersonInfoList.addAll(DataUtil.jsonToArrayList(data, PersonListInfo.class));
                        // Both lists now hold the same objects, so fields that progressData writes
                        // into an entry are also seen through oldPersonInfoList.
                        mPersonListInfoArrayList.addAll(oldPersonInfoList);
                    }
                    // The display list cannot simply be extended, because it has already lost its
                    // merged entries; it is refilled from all accumulated responses and regrouped
                    // from scratch.
                    if (LOAD_MORE.equals(tag)) {

                        twoMarksIndexList.clear();
                        //保留原始数据
                        oldPersonInfoList.addAll(DataUtil.jsonToArrayList(data, PersonListInfo.class));
                        mPersonListInfoArrayList.clear();
                        mPersonListInfoArrayList.addAll(oldPersonInfoList);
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
     * 显示集合;
     * 默认第一条为大的数据,第二条为两个小的数据;
     * 并且跳过之前的第二条;
     * */
    private void initRecyList(List<PersonListInfo> personListInfoArrayList) {
        // progressData must run before the adapter is created or notified, since it sets item
        // types and removes merged entries from the list the adapter shows.
        progressData();
        if (mSecondHomeAdapter == null) {
            mSecondHomeAdapter = new SecondHomeAdapter(mPersonListInfoArrayList);
            mRvRecommend.setLayoutManager(new GridLayoutManager(getBaseActivity(), 2));
            mRvRecommend.setAdapter(mSecondHomeAdapter);
        }else {
            mSecondHomeAdapter.notifyDataSetChanged();
        }

        // Both listeners are set again on every load, replacing the previous ones; positions index
        // mPersonListInfoArrayList after the merge.
        mSecondHomeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.iv_say_hi:    //第一个打招呼icon;
                        // Disabling the icon and setting the flag before the request blocks a
                        // second tap; sayGreet's failure branch does nothing, so the icon stays
                        // disabled.
                        view.setEnabled(false);//防止重复点击;
                        mPersonListInfoArrayList.get(position).setSelected(true);
                        sayGreet(mPersonListInfoArrayList.get(position).getId(), position, null);
                        break;
                    case R.id.iv_say_hi_below:  //第二个打招呼icon;
                        view.setEnabled(false);
                        mPersonListInfoArrayList.get(position).setSelectedSecond(true);
                        sayGreet(mPersonListInfoArrayList.get(position).getIdSecond(), position, "second");
                        break;
                    case R.id.rl_second_home_above:     //第一个区域;
                        toSwitchTypeActivity(mPersonListInfoArrayList.get(position), position, null);
                        break;
                    case R.id.rl_second_home_below:     //第二个区域;
                        toSwitchTypeActivity(mPersonListInfoArrayList.get(position), position, "second");
                        break;
                }
            }
        });
        mSecondHomeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                PersonListInfo personListInfo = mPersonListInfoArrayList.get(position);
                // Only types 0 and 1 react to a whole-row click; type-2 rows hold two people and
                // open through their above and below areas instead.
                if (personListInfo.getItemType() == 0
                        || personListInfo.getItemType() == 1) {
                    toSwitchTypeActivity(personListInfo, position, null);
                }
            }
        });
    }

    /**
     * 处理数据;
     * */
    private void progressData() {
        // Index of the next large row; it grows by 5, so large rows are assigned at 0, 5, 10 and
        // so on of the current list.
        int defalultPosition = 0;
        /**
         * 先将标记数据;
         * */
        if (mPersonListInfoArrayList.size() != 0) {
            for (int i = 0; i < mPersonListInfoArrayList.size(); i++) {
                if (defalultPosition == i) {
                    mPersonListInfoArrayList.get(i).setItemType(1);
                    if ((i + 1) < mPersonListInfoArrayList.size()) {
                        // The entry after each large row becomes a paired row and its index is
                        // recorded for the merge step; a large row at the last index gets no
                        // partner.
                        twoMarksIndexList.add(i + 1);
                        mPersonListInfoArrayList.get(i + 1).setItemType(2);
                    }
                    defalultPosition += 5;
                }
            }
        }

        /**
         * 填充小数据;
         * */
        for (int i = 0; i < twoMarksIndexList.size(); i++) {
            // A merge needs a following entry, so a paired row at the end of the list keeps
            // whatever second fields it already has.
            if (twoMarksIndexList.get(i) + 1 < mPersonListInfoArrayList.size()) {

                // Copies the next entry's fields into the paired row's second slot; the next entry
                // itself is removed in the last step.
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

        /**
         * 再删除第二条;
         * */

        for (int y = 0; y < mPersonListInfoArrayList.size(); y++) {
            // Removal depends only on a non-empty nameSecond. Example with A to G at indices 0 to
            // 6: A and F become large rows and B and G paired rows; B takes C's fields (assuming C
            // has a name) while G has no follower; C is removed, leaving A, B, D, E, F, G. After a
            // removal the loop moves on to the entry that followed the removed one.
            if (!TextUtils.isEmpty(mPersonListInfoArrayList.get(y).getNameSecond())) {
                if (y + 1 < mPersonListInfoArrayList.size())
                    mPersonListInfoArrayList.remove(y + 1);
            }
        }

    }

    /**
     * 获取打招呼的信息;
     * */
    private void getGreetList() {
        // Sent with no parameters; the raw response string is handed on unparsed.
        OkGoUtils.doStringPostRequest(getBaseActivity(), null, "/v1/ta/getGreetList", hashCode(), new NetResultCallback() {
            @Override
            public void onSuccess(String data) {
                //如果是打招呼的数据
                showGreetInfo(data);

            }
            @Override
            public void onFail(String code, String error) {

            }
        });
    }
    /**
     * 显示打招呼的弹框;
     * */
    private void showGreetInfo(String greetInfo) {
        // The raw greeting JSON travels to the dialog as the "greetInfo" argument and is shown
        // through the activity's fragment manager.
        GreetDialogFragment fragment = new GreetDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("greetInfo", greetInfo);
        fragment.setArguments(bundle);
        fragment.show(getBaseActivity().getFragmentManager() , "");
    }


    /**
     * 跳转;
     * 将跳转的控制逻辑统一放在这里;
     *
     * @param personListInfo 要传递的数据
     * @param position       下标
     * @param tag            标记第几个条目
     */
    private void toSwitchTypeActivity(PersonListInfo personListInfo, int position, String tag) {
        String dataType;
        int id;
        boolean isSelected;
        String yunxinAccid;
        String title;
        String openType;
        String url;
        boolean isSecond = false;
        // Any non-empty tag selects the second slot; null or "" selects the first.
        if (!TextUtils.isEmpty(tag)) {

            //第二个条目点击
            isSecond = true;
            dataType = personListInfo.getDataTypeSecond();
            id = personListInfo.getIdSecond();
            isSelected = personListInfo.isSelectedSecond();
            yunxinAccid = personListInfo.getYunxinAccidSecond();
            title = personListInfo.getTitleSecond();
            openType = personListInfo.getOpenTypeSecond();
            url = personListInfo.getUrlSecond();

        } else {
            //第一个条目点击
            dataType = personListInfo.getDataType();
            id = personListInfo.getId();
            isSelected = personListInfo.isSelected();
            yunxinAccid = personListInfo.getYunxinAccid();
            title = personListInfo.getTitle();
            openType = personListInfo.getOpenType();
            url = personListInfo.getUrl();

        }
        // dataType "0" opens the person detail screen and "1" opens a link; any other value does
        // nothing.
        if ("0".equals(dataType)) {
            //如果是跳转的Activity

            Bundle bundle = new Bundle();
            bundle.putString("id", id + "");
            bundle.putBoolean("isSayHello", isSelected);
            bundle.putString("from", "0");
            // position and isSecond identify which display row and which slot in that row this
            // person occupies.
            bundle.putInt("position", position);
            bundle.putString("yunxinAccid", yunxinAccid);
            bundle.putBoolean("isSecond", isSecond);
            getBaseActivity().toActivity(SecondDetailActivity.class, bundle);

        } else if ("1".equals(dataType)) {
            //如果是跳转的url;
            if ("0".equals(openType)) {
                //跳转内部浏览器;

                Bundle bundle = new Bundle();
                // openType "0" keeps the link inside WebViewActivity, titled with the entry's
                // title; "1" sends it to another app, and other values do nothing.
                bundle.putString("title", title);

                Intent intent = new Intent();
                intent.putExtras(bundle);
                getBaseActivity().toWebViewActivity(WebViewActivity.class, url, bundle);
            } else if ("1".equals(openType)) {
                //跳转外部应用
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                // resolveActivity returns null when no installed app can handle the URI; the click
                // is then ignored instead of starting an activity that cannot be found.
                if (intent.resolveActivity(getBaseActivity().getPackageManager()) != null) {
                    startActivity(intent);
                }
            }
        }
    }
    /**
     * Home详情中打招呼的EventBus回调;
     */
    @Subscribe
    public void onHomeItemSelectedEvent(HomeItemSelectedEvent event) {
        // Events arriving before the first list has been shown are ignored.
        if (mSecondHomeAdapter != null && mRvRecommend != null) {
            // isSecond picks the lower greet icon and selectedSecond, otherwise the upper icon and
            // selected; getPosition is used as an index into the display list.
            if (event.isSecond()) {
                //第二个数据;
                mSecondHomeAdapter.getViewByPosition(mRvRecommend, event.getPosition(), R.id
                        .iv_say_hi_below).setEnabled(false);
                mPersonListInfoArrayList.get(event.getPosition()).setSelectedSecond(true);

            } else {
                mSecondHomeAdapter.getViewByPosition(mRvRecommend, event.getPosition(), R.id.iv_say_hi).setEnabled(false);
                mPersonListInfoArrayList.get(event.getPosition()).setSelected(true);
            }

        }

    }
    /**
     * 打招呼;
     * @param id 标记用户的Id;
     * @param position 标题条目数;
     * @param tag
     * */
    private void sayGreet(int id, final int position, final String tag) {
        Map<String , String > map = new ArrayMap<>();
        map.put("id" , id+"");
        OkGoUtils.doStringPostRequest(getBaseActivity(), map, "/v1/ta/greet", hashCode(), new NetResultCallback() {
            @Override
            public void onSuccess(String data) {
                //修改标记表示已经打过招呼;

                if (!TextUtils.isEmpty(tag)) {
                    //第二个条目的打招呼;
                    mPersonListInfoArrayList.get(position).setSelectedSecond(true);
                } else {
                    //第一个条目的打招呼;
                    mPersonListInfoArrayList.get(position).setSelected(true);
                }
            }

            @Override
            public void onFail(String code, String error) {

            }
        });

    }
    /**
     * 弹框数据;
     */
    private void getAlertData() {
        OkGoUtils.doStringPostRequest(getBaseActivity(), null, "/v1/popup/getPopupData", hashCode(), new NetResultCallback() {
            @Override
            public void onSuccess(String data) {

                // The popup shows only when isPopup is true; isText 0 gives the image dialog and
                // any other value the text dialog.
                AlertViewInfo alertViewInfo = GsonFactory.fromJson(data, AlertViewInfo.class);
                if (alertViewInfo.getIsPopup()) {

                    //显示弹框;
                    if (alertViewInfo.getIsText() == 0) {
                        //图片类型的弹框;
                        showAlertImg(alertViewInfo);
                    } else {
                        //文本类型的弹框;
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
     * 显示文本弹框;
     * */
    private void showAlertText(final AlertViewInfo alertViewInfo) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getBaseActivity());
        builder.setTitle(alertViewInfo.getTitle());
        builder.setMessage(alertViewInfo.getDescri());

        // Type 0 gives a single confirm button that only closes the dialog; any other type adds
        // cancel and makes confirm open linkUrl.
        if (alertViewInfo.getType() == 0) {
            //显示一个按钮的弹框;
            builder.setPositiveButton("确认", null);

        } else {
            //显示两个按钮的弹框;
            builder.setNegativeButton("取消", null);
            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    String url = alertViewInfo.getLinkUrl();
                    // openType is an int here: 0 opens the in-app web view, and any other value
                    // tries an external app only if one can resolve the URI.
                    if (alertViewInfo.getOpenType() == 0) {
                        //如果本应用跳转内部浏览器;

                        Bundle bundle = new Bundle();
                        bundle.putString("title", alertViewInfo.getTitle());

                        Intent intent = new Intent();
                        intent.putExtras(bundle);
                        getBaseActivity().toWebViewActivity(WebViewActivity.class, url, bundle);
                    } else {
                        //否则跳转外部应用;
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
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
     * 显示图片弹框;
     * */
    private void showAlertImg(AlertViewInfo alertViewInfo) {
        // The image popup's picture, link, title and openType travel as HomeDialogFragment
        // arguments, and the dialog is shown through the activity's fragment manager.
        HomeDialogFragment fragment = new HomeDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("picUrl", alertViewInfo.getPicUrl());
        bundle.putString("linkUrl", alertViewInfo.getLinkUrl());
        bundle.putString("title", alertViewInfo.getTitle());
        bundle.putInt("openType", alertViewInfo.getOpenType());
        fragment.setArguments(bundle);
        fragment.show(getBaseActivity().getFragmentManager(), "");

    }

}
