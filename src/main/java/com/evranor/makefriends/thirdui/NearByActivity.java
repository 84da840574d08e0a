/*
 * Shows nearby people and ads as a stack of swipeable cards, lets the user greet or chat with the
 * card on top, and opens details or ad links on tap. Pages come from /v1/ta/getRecList: a refresh
 * replaces the list with the reversed page, while a load-more page is staged in
 * mNewPersonArrayList and swapped in once the stack is swiped down to position 0. Every action
 * treats the last element of mPersonListInfoArrayList as the current card, so the list must be
 * non-empty when buttons are pressed or events arrive. User VIP data from /v1/user/baseInfo
 * arrives asynchronously and gates chatting; greetings posted elsewhere arrive through
 * ThirdHomeEnableEvent.
 */
package com.evranor.makefriends.thirdui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sylavex.lib.okgoutils.OkGoUtils;
import com.sylavex.lib.okgoutils.callback.NetResultCallback;
import com.sylavex.lib.okgoutils.utils.GsonFactory;
import com.sylavex.lib.util.DataUtil;
import com.sylavex.lib.util.L;
import com.sylavex.lib.util.ToastUtils;
import com.evranor.makefriends.R;
import com.evranor.makefriends.activity.WebViewActivity;
import com.evranor.makefriends.base.BaseActivity;
import com.evranor.makefriends.bean.PersonListInfo;
import com.evranor.makefriends.bean.UserInfo;
import com.evranor.makefriends.bean.UserInfoManager;
import com.evranor.makefriends.databinding.ActivityNearbyBinding;
import com.evranor.makefriends.dialog.VipTipsDialog;
import com.evranor.makefriends.event.ThirdHomeEnableEvent;
import com.mcxtzhang.layoutmanager.swipecard.CardConfig;
import com.mcxtzhang.layoutmanager.swipecard.OverLayCardLayoutManager;
import com.netease.nim.uikit.api.NimUIKit;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class NearByActivity extends BaseActivity implements View.OnClickListener {
    /**
     * These tags only choose the local behaviour of getRecList; they are not sent to the server.
     */
    private  static final String REFRESH = "2";
    private  static final String LOAD_MORE = "1";
    /**
     * Holds the most recently fetched page; for load-more it waits here until the current stack is
     * used up.
     */
    private List<PersonListInfo> mNewPersonArrayList;
    /**
     * The list the card adapter displays; swipes remove from it and its last element is the
     * current card.
     */
    private List<PersonListInfo> mPersonListInfoArrayList;
    private RecyclerView mRvHome;
    private ImageView mIvSayHi;
    private ImageView mIvChat;
    private UserInfo mUserInfo;
    private ThirdHomeAdapter mThirdHomeAdapter;//广泛推荐
    private ThirdNearAdapter mNearAdapter ;//附近
    private int mClickPosition;
    /**
     * Computed once per class load: Math.random() in [0,1) gives a value in [100000, 1000000), for
     * example 0.5 gives (4.5 + 1) * 100000 = 550000, and every request from this process reuses
     * that same number.
     */
    private static final String RANDOM_NUM = ((int)((Math.random() * 9 + 1) * 100000)) + "";
    /**
     * Starts at 1 and is incremented only by load-more, never reset while the activity lives.
     */
    private int page = 1;
    private ActivityNearbyBinding mBinding;
    /**
     * Views must be found before listeners are attached and before data loads, since the callbacks
     * use mRvHome and mIvSayHi; registration pairs with the unregister in onDestroy.
     */
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_third_home);
        lodView();
        initListener();
        loadData();
        EventBus.getDefault().register(this);
    }

    private void lodView() {
        ImageView imageView  = ((ImageView)findViewById(R.id.iv_return));
        imageView.setImageResource(R.drawable.third_top_return);
        mRvHome = (RecyclerView)findViewById(R.id.rv_home);
        mIvSayHi = (ImageView)findViewById(R.id.iv_say_hi);
        mIvChat = (ImageView)findViewById(R.id.iv_chat);
    }

    private void initListener() {

        mIvChat.setOnClickListener(this);
        mIvSayHi.setOnClickListener(this);

    }

    /**
     * Both lists are created before any request, because the response callbacks clear and fill
     * them; getBaseInfo runs alongside, so mUserInfo stays null until its response arrives.
     */
    private void loadData() {
        initTitle("附近");
        mPersonListInfoArrayList = new ArrayList<>();
        mNewPersonArrayList = new ArrayList<>();
        getBaseInfo();//获取用户VIP信息

        getRecList(REFRESH);
    }



    /**
     * For load-more the page counter is advanced before the request is built, so the first
     * load-more asks for page 2.
     */
    private void getRecList(final String tag) {
        if (LOAD_MORE.equals(tag)) {
            page ++;
            mNewPersonArrayList.clear();
        }
        Map<String,String> map = new ArrayMap<>();
        map.put("type","2");
        map.put("page",""+page);
        map.put("styleNo","4");
        map.put("randomNum",RANDOM_NUM);
        OkGoUtils.doStringPostRequest(this, map, "/v1/ta/getRecList", hashCode(), new NetResultCallback() {
            @Override
            public void onSuccess(String data) {
                mNewPersonArrayList.clear();
                // Replaces the staged list with the parsed page; if parsing yields null nothing
                // below runs and the displayed cards stay as they were.
                mNewPersonArrayList = DataUtil.jsonToArrayList(data, PersonListInfo.class);

                if (mNewPersonArrayList!= null) {
                    if (REFRESH.equals(tag)) {
                        mPersonListInfoArrayList.clear();
                        // Reversing puts the first card from the server at the end of the list,
                        // which is the position every action treats as the current card; a page
                        // A,B,C becomes C,B,A with A current.
                        Collections.reverse(mNewPersonArrayList);
                        mPersonListInfoArrayList.addAll(mNewPersonArrayList);
                    }
                    // On load-more the displayed list is left unchanged here; the new page only
                    // sits in mNewPersonArrayList.
                    initRecyList(mPersonListInfoArrayList);
                }

            }

            @Override
            public void onFail(String code, String error) {

            }
        });
    }

    /**
     * Builds the adapter, card layout and swipe handling once, bound to mPersonListInfoArrayList
     * itself, so later calls only change that list and notify the adapter.
     */
    private void initRecyList(final List<PersonListInfo> personListInfoArrayList) {
        if (mThirdHomeAdapter == null) {
            mThirdHomeAdapter = new ThirdHomeAdapter(R.layout.item_third_home, mPersonListInfoArrayList);
            mRvHome.setLayoutManager(new OverLayCardLayoutManager());
            CardConfig.initConfig(this);
            // Assigned after initConfig, so the overlay layout stacks two visible cards.
            CardConfig.MAX_SHOW_COUNT = 2;
            // Drag flags are 0 and swipe is allowed in all four directions, so cards can be
            // dismissed but never reordered.
            ItemTouchHelper.Callback callback = new ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT) {

                @Override
                public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                    return false;
                }

                @Override
                public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                    L.v("Third", "viewHolder.getLayoutPosition()" + viewHolder.getLayoutPosition());
                    // The swiped card is removed from the shared list, and the layout position
                    // read below is taken from the same holder.
                    mPersonListInfoArrayList.remove(viewHolder.getLayoutPosition());


                    // Re-enables say-hi because the next card has not been greeted from this
                    // button yet.
                    mIvSayHi.setEnabled(true);
                    // Swiping at layout position 4 requests the next page in the background;
                    // swiping at position 0 replaces the list with the staged page, reversed so
                    // its first entry becomes the current card.
                    if (viewHolder.getLayoutPosition() == 4) {
                        getRecList(LOAD_MORE);
                    } else if (viewHolder.getLayoutPosition() == 0) {
                        mPersonListInfoArrayList.clear();
                        mPersonListInfoArrayList.addAll(mNewPersonArrayList);
                        Collections.reverse(mPersonListInfoArrayList);
                        mThirdHomeAdapter.notifyDataSetChanged();
                    } else {
                        mThirdHomeAdapter.notifyDataSetChanged();
                    }
                }

            };
            ItemTouchHelper itemTouchHelper = new ItemTouchHelper(callback);
            itemTouchHelper.attachToRecyclerView(mRvHome);
            mRvHome.setAdapter(mThirdHomeAdapter);
        }
        //添加条目监听
        mThirdHomeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Log.v("ThirdHome", "点击了条目"+position);
                mThirdHomeAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                    @Override
                    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                        Log.v("ThirdHome", "点击了条目"+position);
                        toSwitchTypeActivity(mPersonListInfoArrayList.get(mPersonListInfoArrayList.size() - 1));
                    }
                });
            }
        });

    }

    /**
     * Person cards open ThirdDetailAdapter's screen, ThirdDetailActivity, with id, greeted flag,
     * accid and from "0"; ads with open type "0" open the in-app web view with their title, and
     * open type "1" hands the URL to another app.
     */
    private void toSwitchTypeActivity(PersonListInfo personListInfo) {
        if ("0".equals(personListInfo.getDataType())) {
            Bundle bundle = new Bundle();
            bundle.putString("id",""+personListInfo.getId());
            bundle.putBoolean("isSayHello",personListInfo.isSelected());
            bundle.putString("from", "0");
            bundle.putString("yunxinAccid", personListInfo.getYunxinAccid());
            toActivity(ThirdDetailActivity.class, bundle);
        }else if ("1".equals(personListInfo.getDataType())) {
            if ("0".equals(personListInfo.getOpenType())) {
                Bundle bundle = new Bundle();
                bundle.putString("title", personListInfo.getTitle());
                Intent intent = new Intent();
                intent.putExtras(bundle);
                toWebViewActivity(WebViewActivity.class, personListInfo.getUrl(), bundle);
            }else if ("1".equals(personListInfo.getOpenType())) {
                Intent intent = new Intent(Intent.ACTION_VIEW,Uri.parse(personListInfo.getUrl()));
                // The external view is started only when some installed activity can handle the
                // URL, so an unresolvable link does nothing.
                if(intent.resolveActivity(getPackageManager())!=null){
                    startActivity(intent);
                }
            }
        }

    }

    /**
     * 监听EvenBus事件
     * @param  event
     */
    @Subscribe
    public void onThirdHomeEnableEvent(ThirdHomeEnableEvent event) {
        // Marks the current card as greeted; with an empty list the index is -1 and get throws.
        mIvSayHi.setEnabled(false);
        mPersonListInfoArrayList.get(mPersonListInfoArrayList.size()-1).setSelected(true);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }




    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_chat:
                toP2PActivity();
                break;
            case R.id.iv_say_hi:
                // Say-hi acts on the card at the end of the list; ads open their link instead of
                // greeting.
                PersonListInfo personListInfo = mPersonListInfoArrayList.get(mPersonListInfoArrayList.size() - 1);

                if ("1".equals(personListInfo.getDataType())) {
                    if ("0".equals(personListInfo.getOpenType())) {
                        Bundle bundle = new Bundle();
                        bundle.putString("title", personListInfo.getTitle());
                        Intent intent = new Intent();
                        intent.putExtras(bundle);
                        toWebViewActivity(WebViewActivity.class, personListInfo.getUrl(), bundle);
                    } else if ("1".equals(personListInfo.getOpenType())) {

                        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(personListInfo.getUrl()));
                        if (intent.resolveActivity(getPackageManager()) != null) {
                            startActivity(intent);
                        }

                    }
                } else if ("0".equals(personListInfo.getDataType())) {
                    // The button is disabled before the request so repeated taps do not send more
                    // greetings while it is pending.
                    mIvSayHi.setEnabled(false);
                    sayGreet(personListInfo.getId());
                }
                break;
        }
    }

    /**
     * Posts the greeting; on success the card that is last when the response arrives is marked
     * greeted and a toast is shown, and on failure nothing changes.
     */
    private void sayGreet(int id) {
        Map<String,String> map = new ArrayMap<>();
        map.put("id",id+"");
        OkGoUtils.doStringPostRequest(this, map, "/v1/ta/greet", hashCode(), new NetResultCallback() {
            @Override
            public void onSuccess(String data) {
                mPersonListInfoArrayList.get(mPersonListInfoArrayList.size()-1).setSelected(true);
                ToastUtils.showSafeToast(NearByActivity.this, getString(R.string.say_hello));
            }

            @Override
            public void onFail(String code, String error) {

            }
        });
    }

    /**
     * Chat opens only for person cards with a non-empty accid once user info has loaded, and then
     * only for users whose sex is 1, who have always-chat set to 1 or who are VIP.
     */
    private void toP2PActivity() {
        PersonListInfo personListInfo = mPersonListInfoArrayList.get(mPersonListInfoArrayList.size() - 1);
        if ("0".equals(personListInfo.getDataType())) {
            // The accid is recorded in UserInfoManager before the session starts, as the three
            // chat branches all do.
            if (!TextUtils.isEmpty(personListInfo.getYunxinAccid()) && mUserInfo != null && mUserInfo.getSex() == 1) {
                UserInfoManager.shareUserInfoManager(this).setIsChattingAccid(personListInfo.getYunxinAccid());
                NimUIKit.startP2PSession(this,personListInfo.getYunxinAccid());
            } else if (!TextUtils.isEmpty(personListInfo.getYunxinAccid()) && mUserInfo != null && 1 == mUserInfo.getIsAlwaysChat()) {
                UserInfoManager.shareUserInfoManager(this).setIsChattingAccid(personListInfo.getYunxinAccid());
                NimUIKit.startP2PSession(this, personListInfo.getYunxinAccid());
            } else if (!TextUtils.isEmpty(personListInfo.getYunxinAccid()) && mUserInfo != null && 1 == mUserInfo.getIsVip()) {
                UserInfoManager.shareUserInfoManager(this).setIsChattingAccid(personListInfo.getYunxinAccid());
                NimUIKit.startP2PSession(this, personListInfo.getYunxinAccid());
            } else if (mUserInfo != null && mUserInfo.getIsVip() == 0) {
                VipTipsDialog vipTipsDialog = new VipTipsDialog(this, R.style.customDialogStyle, "");
                vipTipsDialog.show();
            }
        } else if ("1".equals(personListInfo.getDataType())) {
            if ("0".equals(personListInfo.getOpenType())) {
                Bundle bundle = new Bundle();
                bundle.putString("title", personListInfo.getTitle());
                Intent intent = new Intent();
                intent.putExtras(bundle);
                toWebViewActivity(WebViewActivity.class, personListInfo.getUrl(), bundle);
            } else if ("1".equals(personListInfo.getOpenType())) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(personListInfo.getUrl()));
                if (intent.resolveActivity(this.getPackageManager()) != null) {
                    startActivity(intent);
                }
            }
        }
    }

    /**
     * Sends no parameters; the parsed UserInfo replaces mUserInfo, and a failure leaves it null so
     * chat stays unavailable.
     */
    private void getBaseInfo() {
        OkGoUtils.doStringPostRequest(this, null, "/v1/user/baseInfo", hashCode(), new NetResultCallback() {
            @Override
            public void onSuccess(String data) {
                mUserInfo = GsonFactory.fromJson(data, UserInfo.class);
            }

            @Override
            public void onFail(String code, String error) {

            }
        });
    }
}
