/*
 * Runs the message tab: an embedded recent-contacts list, an advertising banner above it, and
 * popups driven by the server. The banner list is fetched once when the view is created. User info
 * and popup data are fetched each time the tab becomes visible, through onResume or
 * onHiddenChanged. The banner field is shared by setBanner and getBaseInfo: VIP status shows or
 * hides it, but only once setBanner has assigned it. After the activity is created, the recent
 * contacts are tagged and the embedded list gets a callback that passes unread counts to
 * MainActivity and opens sessions on click.
 */
package com.evranor.makefriends.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sylavex.lib.okgoutils.OkGoUtils;
import com.sylavex.lib.okgoutils.callback.NetResultCallback;
import com.sylavex.lib.okgoutils.utils.GsonFactory;
import com.sylavex.lib.util.DataUtil;
import com.sylavex.lib.util.SPUtil;
import com.evranor.makefriends.MainActivity;
import com.evranor.makefriends.R;
import com.evranor.makefriends.activity.CallActivity;
import com.evranor.makefriends.activity.WebViewActivity;
import com.evranor.makefriends.base.BaseFragment;
import com.evranor.makefriends.bean.AlertViewInfo;
import com.evranor.makefriends.bean.BannerListInfo;
import com.evranor.makefriends.bean.UserInfo;
import com.evranor.makefriends.bean.UserInfoManager;
import com.evranor.makefriends.dialogFragment.CertificationDialogFragment;
import com.evranor.makefriends.dialogFragment.HomeDialogFragment;
import com.evranor.makefriends.utils.BannerImagLoader;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.recent.RecentContactsCallback;
import com.netease.nim.uikit.business.recent.RecentContactsFragment;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MessageFragment extends BaseFragment {

    private LinearLayout mLlReturn;
    private TextView mTitle;
    private RecentContactsFragment recentContactsFragment;

    private View mView;

    private Banner banner;
    /**
     * These lists run in parallel and are filled in server order: entry i of imgList is the
     * picture for slide i, and entry i of linkUrlList is the address that slide opens, so both are
     * rebuilt together.
     */
    private List<String> imgList;
    private List<String> linkUrlList;

    public MessageFragment(){

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // mView is kept because initView looks up the title views inside it.
        mView = inflater.inflate(R.layout.fragment_message, container, false);

        // Sent once per view creation, unlike user info and popups, which refresh every time the
        // tab is shown.
        getBannerInfo();

        return mView;
    }

    public static MessageFragment newInstance() {
        MessageFragment fragment = new MessageFragment();
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both calls need the activity: setStickTag returns early without it, and the child list
        // fragment is found by id in the inflated layout.
        setStickTag();
        addRecentContactsFragment();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if(!hidden){
            getBaseInfo();
            getAlertData();

        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment resumes with its activity too; onHiddenChanged fetches once its tab shows.
        if (!isHidden()) {
            getBaseInfo();
            getAlertData();
        }
    }

    /*
    * 获取提示数据
    * */
    private void getAlertData(){
        Map<String,String> paraMap = new ArrayMap<>();
        paraMap.put("scene","msgTab");
        // The scene "msgTab" selects the popups for this tab, and hashCode() is passed as the
        // request tag; a failed request shows nothing.
        OkGoUtils.doStringPostRequest(getBaseActivity(), paraMap, "/v1/popup/getPopupData", hashCode(), new NetResultCallback() {
            @Override
            public void onSuccess(String data) {
                final AlertViewInfo alertViewInfo = GsonFactory.fromJson(data,AlertViewInfo.class);
                // Nothing shows unless isPopup is set; isText 0 picks the picture dialog, and any
                // other value picks the plain text dialog.
                if (alertViewInfo.getIsPopup()){
                    if (alertViewInfo.getIsText()==0){
                        showAlertImg(alertViewInfo);
                    }else {
                        showAlertText(alertViewInfo);
                    }
                }
            }

            @Override
            public void onFail(String code, String error) {

            }
        });
    }

    private void showAlertImg(AlertViewInfo alertViewInfo){
        // The popup's picture, link, title and open type reach HomeDialogFragment as arguments
        // under these keys.
        HomeDialogFragment dialogFragment = new HomeDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("picUrl",alertViewInfo.getPicUrl());
        bundle.putString("linkUrl",alertViewInfo.getLinkUrl());
        bundle.putString("title",alertViewInfo.getTitle());
        bundle.putInt("openType",alertViewInfo.getOpenType());
        dialogFragment.setArguments(bundle);
        dialogFragment.show(getBaseActivity().getFragmentManager(),"");
    }

    private void showAlertText(final AlertViewInfo alertViewInfo){
        AlertDialog.Builder builder = new AlertDialog.Builder(getBaseActivity());
        builder.setTitle(alertViewInfo.getTitle());
        builder.setMessage(alertViewInfo.getDescri());
        // Type 0 gives an information dialog whose only button, confirm, just closes it; any other
        // type adds a cancel button and makes confirm open the popup's link.
        if (alertViewInfo.getType()==0){
            builder.setPositiveButton("确认",null);
        }else {
            builder.setNegativeButton("取消",null);
            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    String linkUrl = alertViewInfo.getLinkUrl();
                    // openType 0 opens the link inside the app's WebViewActivity with the popup
                    // title; other values hand it to any app that handles ACTION_VIEW, and if none
                    // resolves, the click does nothing.
                    if (alertViewInfo.getOpenType() == 0){
                        Bundle bundle = new Bundle();
                        bundle.putString("title",alertViewInfo.getTitle());
                        Intent intent = new Intent();
                        intent.putExtras(bundle);
                        getBaseActivity().toWebViewActivity(WebViewActivity.class, linkUrl, bundle);
                    }else {
                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkUrl));
                        if (intent.resolveActivity(getActivity().getPackageManager()) !=null){
                            startActivity(intent);
                        }
                    }
                }
            });
        }
        builder.create().show();
    }

    /*
    * 获取Banner广告
    * */
    public void getBannerInfo(){
        Map<String,String> paraMap = new ArrayMap<>();
        paraMap.put("scene","msgList");
        // The scene "msgList" asks for this page's banners; on a failed request or a null list,
        // the banner is left unset.
        OkGoUtils.doStringPostRequest(getBaseActivity(), paraMap, "/v1/banner/getBannerList", hashCode(), new NetResultCallback() {
            @Override
            public void onSuccess(String data) {
                List<BannerListInfo> bannerListInfos = DataUtil.jsonToArrayList(data,BannerListInfo.class);
                if (bannerListInfos!= null){
                    // Both lists are rebuilt in one pass so they stay the same length; for two
                    // entries A and B, slide 0 shows A's cover and opens A's url.
                    imgList = new ArrayList<>();
                    linkUrlList = new ArrayList<>();
                    for (BannerListInfo tmpInfo:bannerListInfos){
                        imgList.add(tmpInfo.getCoverPic());
                        linkUrlList.add(tmpInfo.getUrl());
                    }
                    setBanner();
                }
            }

            @Override
            public void onFail(String code, String error) {

            }
        });
    }

    /*
    * 设置banner
    * */
    public void setBanner(){
        // An empty reply returns before touching the view, so banner stays null and the visibility
        // changes in getBaseInfo are skipped.
        if (imgList == null || imgList.size() == 0)
            return;
        // Looked up through the activity rather than through mView.
        banner = (Banner) getBaseActivity().findViewById(R.id.banner_message_ad);
        banner.setImageLoader(new BannerImagLoader());
        banner.setImages(imgList);
        // 5000 ms between slides.
        banner.setDelayTime(5000);
        banner.start();
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // position indexes linkUrlList, which lines up with the images passed to
                // setImages; if no app handles the link, the tap is ignored.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(linkUrlList.get(position)));
                if (intent.resolveActivity(getActivity().getPackageManager()) !=null){
                    startActivity(intent);
                }
            }
        });
    }

    /*
    * 获取用户基本信息
    * */
    private void getBaseInfo(){
        // Sent with no parameters. Because it runs on every show, the certification dialog appears
        // again each time a VIP user opens the tab while phoneAuth stays "0".
        OkGoUtils.doStringPostRequest(getBaseActivity(), null, "/v1/user/baseInfo", hashCode(), new NetResultCallback() {
            @Override
            public void onSuccess(String data) {
                UserInfo mUserInfo = GsonFactory.fromJson(data, UserInfo.class);
                if(mUserInfo != null){
                    // Only isVip 1 shows the banner, and any other value hides it; the phone auth
                    // check runs only for VIP users.
                    if (mUserInfo.getIsVip() == 1){
                        if (banner!=null){
                            banner.setVisibility(View.VISIBLE);
                        }
                        if ("0".equals(mUserInfo.getPhoneAuth())){
                            CertificationDialogFragment certificationDialogFragment = new CertificationDialogFragment();
                            certificationDialogFragment.show(getActivity().getFragmentManager(),"");
                        }
                    }else {
                        if (banner!=null){
                            banner.setVisibility(View.GONE);
                        }
                    }
                }
            }

            @Override
            public void onFail(String code, String error) {

            }
        });
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Depends on mView, which onCreateView sets.
        mLlReturn = (LinearLayout) mView.findViewById(R.id.ll_return);
        mLlReturn.setVisibility(View.GONE);
        mTitle = (TextView) mView.findViewById(R.id.tv_title);
    }

    @Override
    public void initData() {
        mTitle.setText(getString(R.string.xiao_xi));
    }

    @Override
    public void setListener() {
    }

    @Override
    public void onClick(View v) {
        // Opens a fixed web page in an external app; if no app handles the intent, the click is
        // ignored.
        Intent intent = new Intent();
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse("http://books.example/index.php/cms/index/index.html");
        intent.setData(content_url);
       if (intent.resolveActivity(getBaseActivity().getPackageManager()) !=null){
           startActivity(intent);
       }
    }

    private void setStickTag(){
        NIMClient.getService(MsgService.class).queryRecentContacts()
                .setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
                    @Override
                    public void onResult(int code, List<RecentContact> recents, Throwable exception) {
                        if (recents==null || recents.size() == 0 || getBaseActivity() == null)
                            return;
                        // The service account id comes from shared preferences and falls back to
                        // "myservice001" when missing or empty. Each recent contact with that id
                        // gets tag 1 and is written back through updateRecent.
                        String accid = SPUtil.getString(getBaseActivity(),"YUN_XIN_SERVICE_ACCID");
                        if (accid != null && !TextUtils.isEmpty(accid)){
                        }else {
                            accid = "myservice001";
                        }
                        for (RecentContact tmp : recents) {
                            if (tmp.getContactId().equals(accid)){
                                tmp.setTag(1);
                                NIMClient.getService(MsgService.class).updateRecent(tmp);
                            }
                        }
                    }
                });
    }

    private void addRecentContactsFragment() {
        // The list fragment is declared in this fragment's layout, so it is taken from the child
        // fragment manager by id and exists only after the view is inflated.
        recentContactsFragment = (RecentContactsFragment)getChildFragmentManager().findFragmentById(R.id.recent_contacts_fragment);
        recentContactsFragment.setCallback(new RecentContactsCallback() {
            @Override
            public void onRecentContactsLoaded() {

            }

            @Override
            public void onUnreadCountChange(int unreadCount) {
                // Casts the host to MainActivity, so this fails in any other host activity.
                MainActivity mainActivity = (MainActivity) getBaseActivity();
                mainActivity.setUnReadCount(unreadCount);
            }

            @Override
            public void onItemClick(RecentContact recent) {
                // Only P2P sessions react to a click. The contact "myservice002" opens
                // CallActivity instead of a chat and has its unread count cleared. Other contacts
                // start a P2P chat and are recorded in UserInfoManager as the account currently
                // being chatted with.
                switch (recent.getSessionType()) {
                    case P2P:
                        String call = "myservice002";
                        if (recent.getContactId().equals(call)){
                            getBaseActivity().toActivity(CallActivity.class,null);
                            NIMClient.getService(MsgService.class).clearUnreadCount(call,SessionTypeEnum.P2P);
                        }else {
                            NimUIKit.startP2PSession(getActivity(), recent.getContactId());
                            UserInfoManager.shareUserInfoManager(getActivity()).setIsChattingAccid(recent.getContactId());
                        }
                        break;
                }
            }

            @Override
            public String getDigestOfAttachment(RecentContact recent, MsgAttachment attachment) {
                // Returns null, so no custom digest text is supplied for attachments or tip
                // messages.
                return null;
            }

            @Override
            public String getDigestOfTipMsg(RecentContact recent) {
                return null;
            }
        });
    }
}
