/*
 * Shows a paged, refreshable vertical list of nearby users under a banner header, and plays each
 * user's short voice intro with an on-screen countdown. Data flows from loadList, which posts the
 * current page and a random seed to the server, into the shared personList. setupRecyclerView
 * builds the adapter and its listeners on the first response and afterwards only notifies it.
 * Voice playback is tracked by playState, voiceIdle, playingPosition and countDownTimer, which
 * toggleVoice, resetVoiceView, startVoiceCountdown and the pause, visibility and event handlers
 * all read and update.
 */
package com.bridario.module_tenth.home.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sylavex.lib.bean.PersonListInfo;
import com.sylavex.lib.dialogFragment.TextMessageMatchDialogFragment;
import com.sylavex.lib.view.BannerView;
import com.netease.nim.uikit.api.NimUIKit;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.AppPrefs;
import unnamed.Callback;
import unnamed.BaseAdapter;
import unnamed.BaseFragment;
import unnamed.ApiRequestVariant;
import unnamed.AppRouter;
import unnamed.ClickGuard;
import org.greenrobot.eventbus.EventBus;
import unnamed.JsonListParser;
import unnamed.NearbyUserAdapter;
import unnamed.PreferenceStore;
import unnamed.RefreshLayoutHandle;
import unnamed.ResIds;
import unnamed.StopVoiceEvent;
import unnamed.StringResultCallback;
import org.greenrobot.eventbus.Subscribe;
import unnamed.UpdateCallback;
import unnamed.ValueHolderAlt;
import unnamed.VoicePlayer;

public class TenthNearbyFragment extends BaseFragment {
    /**
     * Backing list for the adapter. The adapter is built over this same instance, so later clear
     * and addAll calls show up after notifyDataSetChanged. It is created in initData.
     */
    private List<PersonListInfo> personList ;

    @BindView(ResIds.id.banner_home)
    Banner mBannerHome;
    @BindView(ResIds.id.rv_home)
    RecyclerView mRvNearly;
    @BindView(ResIds.id.smart_refresh)
    SmartRefreshLayout mSmartRefresh;

    private NearbyUserAdapter adapter;
    private VoicePlayer voicePlayer;

    /**
     * Seed sent with every page request. It is regenerated only when paging restarts at page 1, so
     * later pages reuse the same value. (Math.random() * 9 + 1) * 100000 truncated to int gives a
     * six-digit number from 100000 to 999999.
     */
    private String randomNum = "";
    /**
     * 1-based page index. Pull-down and reload paths reset it to 1, and load-more increments it
     * before requesting.
     */
    private int page = 1;

    private Unbinder unbinder;
    private View rootView;

    /**
     * True when no countdown is running; toggleVoice uses it to choose between starting playback
     * and pausing the current intro.
     */
    private Boolean voiceIdle = true;

    /**
     * Set to "2" once a voice intro has started; the pause, hide, refresh and stop-event paths
     * only stop playback when it is "2".
     */
    private String playState = "1";
    /**
     * Index into personList, not the adapter position, of the intro last started; its row views
     * are looked up at playingPosition + 1 because of the banner header.
     */
    private int playingPosition;

    /**
     * Replaced by startVoiceCountdown on each start; only the latest timer is reachable for
     * cancelling.
     */
    private CountDownTimer countDownTimer;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(ResIds.layout.fragment_tenth_recommend, container, false);
        unbinder = ButterKnife.bind(this, rootView);

        // Needed for the two @Subscribe handlers at the end of the class to receive events.
        EventBus.getDefault().register(this);

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public static TenthNearbyFragment newInstance() {
        TenthNearbyFragment fragment = new TenthNearbyFragment();
        return fragment;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Each time the tab becomes visible, a stored sex value of 1 forces a fresh first page
        // with a new seed; any other value keeps the list as loaded.
        if (isVisibleToUser){
            if (AppPrefs.getUserSex()==1){
                page = 1;
                randomNum = (int) ((Math.random() * 9 + 1) * 100000) + "";
                loadList("2");
            }
            // Records this tab as the current one for every visible transition, whatever the sex
            // value.
            AppPrefs.setRefreshtab("near");
        }else {
            // When hidden during playback, audio and countdown stop and voiceIdle is reset so the
            // next tap starts playback again.
            if (playState.equals("2")){
                if (voicePlayer!=null){
                    voicePlayer.pause();
                    countDownTimer.cancel();
                    voiceIdle = true;
                }

            }
        }

    }



    @Override
    public void onInitData(Bundle savedInstanceState) {
        super.onInitData(savedInstanceState);
    }

    @Override
    public void initData() {
        super.initData();
        personList = new ArrayList<>();
        randomNum = (int) ((Math.random() * 9 + 1) * 100000) + "";

        // refreshType "2" makes the success handler clear personList before adding the results.
        loadList("2");
        voicePlayer = new VoicePlayer();
    }
    //分页加载用户信息
    private void loadList(final String refreshType) {
        // refreshType "2" replaces the list (first load, pull-down, reloads) and "1" appends the
        // next page (load-more). onFail does nothing, so a failed request leaves the list
        // unchanged.
        Map<String, String> map = new ArrayMap<>();
        // This fragment sends type "2" to getRecList, while the recommended fragment sends "1" to
        // the same endpoint.
        map.put("type","2");
        map.put("page", page + "");
        map.put("randomNum", randomNum);
        ApiRequestVariant.postRequestVariant(this.getHostContext(), map, "/v1/ta/getRecList",hashCode(), new StringResultCallback() {
            @Override
            public void onSuccess(String response) {
                //刷新操作，第一次和下拉时候加载
                if ("2".equals(refreshType)) {
                    //避免再次刷新时候数据重复加载
                    personList.clear();
                }
                // Parsed items are appended after the optional clear, then the adapter is built or
                // refreshed.
                List<PersonListInfo> list = JsonListParser.parseList(response, PersonListInfo.class);
                personList.addAll(list);
                setupRecyclerView();

            }

            @Override
            public void onFail(String code, String msg) {
            }
        });
    }

    /**
     * The first call creates the adapter, header and all listeners. Every later call only notifies
     * the existing adapter, so listeners are registered once.
     */
    private void setupRecyclerView() {
        if(adapter == null){
            adapter = new NearbyUserAdapter(this.getHostContext(),ResIds.layout.item_tenth_near,personList);
            mRvNearly.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
            // The banner header takes adapter position 0, which is why row views are fetched at
            // list index + 1 elsewhere.
            adapter.addHeaderView(new BannerView(getHostContext()).loadBanner("nearTaList"));
            mRvNearly.setAdapter(adapter);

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
                public void onItemChildClick(BaseAdapter adapters, View view, int position) {
                    // The voice area toggles playback, and the message icon opens a chat with the
                    // item's getYunxinAccid value. The avatar behaves like a row click, including
                    // the ClickGuard check.
                    if (view.getId() == ResIds.id.ll_voice_desc){
                        toggleVoice(position);
                    }else  if (view.getId() == ResIds.id.img_nearby_message){
                        NimUIKit.startP2PSession(getHostContext(), personList.get(position).getYunxinAccid());
                    }else if (view.getId() == ResIds.id.img_user_icon) {
                        if (!ClickGuard.isAllowed()) {
                            return;
                        }
                        handleItemClick(position);
                    }
                }
            });

            // The pull-down callback first stops any playing intro and stores "nearRefresh" as
            // "1", then restarts from page 1 with a new seed.
            mSmartRefresh.a(new UpdateCallback() {
                @Override
                public void onUpdate(RefreshLayoutHandle refreshlayout) {
                    if (playState.equals("2")){
                        resetVoiceView();
                        PreferenceStore.putString("nearRefresh","1");
                    }


                    page = 1;
                    randomNum = (int) ((Math.random() * 9 + 1) * 100000) + "";
                    loadList("2");
                    mSmartRefresh.l();
                }
            });
            // The load-more callback also stops any playing intro, then requests the next page and
            // appends it.
            mSmartRefresh.a(new Callback() {
                @Override
                public void onResult(RefreshLayoutHandle refreshlayout) {
                    if (playState.equals("2")){
                        resetVoiceView();
                        PreferenceStore.putString("nearRefresh","1");
                    }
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
     * 创建倒计时
     */
    private void startVoiceCountdown(final String voiceTime, TextView tvTime, ImageView ivVoice) {
        // Appending "000" to the seconds string turns it into milliseconds, e.g. "15" becomes
        // 15000. A non-numeric duration makes parseLong throw NumberFormatException.
        long totalTime = Long.parseLong(voiceTime + "000");
        countDownTimer = new CountDownTimer(totalTime, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Whole seconds left, zero-padded to two digits: 7 shows as "00:07”" and 12 as
                // "00:12”".
                long time = millisUntilFinished / 1000;
                if ((time + "").length() == 1) {
                    tvTime.setText("00:" + "0" + time + "”");
                } else {
                    tvTime.setText("00:" + time + "”");
                }
                ivVoice.setImageDrawable(getResources().getDrawable(ResIds.drawable.img_tenth_home_voice_chat_desc));
            }

            @Override
            public void onFinish() {

                // When finished, the row shows the full duration again and voiceIdle returns to
                // true, so the next tap starts playback.
                if (voiceTime.length() == 1) {
                    tvTime.setText("00:" + "0" + voiceTime + "”");
                } else {
                    tvTime.setText("00:" + voiceTime + "”");
                }
                ivVoice.setImageDrawable(getResources().getDrawable(ResIds.drawable.img_tenth_home_voice_chat_desc));
                voiceIdle = true;

            }
        }.start();
    }

    @Override
    public void onClick(View view) {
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
     * 重置 正在播放的View
     */
    private void resetVoiceView() {
        // Stops audio and countdown, then restores the last-started row to its idle icon and full
        // duration.
        if (voicePlayer != null) {
            voicePlayer.pause();
            countDownTimer.cancel();
            voiceIdle = true;
            // getViewByPosition is given playingPosition + 1 to skip the header. Any exception
            // while restoring the row is caught and sets playState to "1".
            try {
                //恢复正在播放的View
                TextView tvTime = (TextView) adapter.getViewByPosition(mRvNearly, playingPosition + 1, ResIds.id.tv_time);
                ImageView ivPlayVoice = (ImageView) adapter.getViewByPosition(mRvNearly, playingPosition + 1, ResIds.id.iv_voice_play);
                ivPlayVoice.setImageDrawable(getResources().getDrawable(ResIds.drawable.img_tenth_home_voice_chat_desc));
                if (personList.get(playingPosition).getVoiceDescInfo().getDur().length() == 1) {
                    tvTime.setText("00:" + "0" + personList.get(playingPosition).getVoiceDescInfo().getDur() + "”");
                } else {
                    tvTime.setText("00:" + personList.get(playingPosition).getVoiceDescInfo().getDur() + "”");
                }
            } catch (Exception e) {
                playState = "1";
            }

        }

        playState = "2";
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen stops an active intro and restores its row.
        if (playState.equals("2")){
            resetVoiceView();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is released whenever it exists; the timer is cancelled only if one was ever
        // created.
        if (voicePlayer != null) {
            voicePlayer.release();
            if (countDownTimer != null){
                countDownTimer.cancel();
            }

        }
    }
    /**
     * dataType 0 opens the user detail page by account id and is skipped when that id is null.
     * dataType 1 opens the url in an in-app web view for openType "0", or in an external app for
     * "1". Any other value does nothing.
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
                // When no installed app can handle the url, the tap does nothing instead of
                // startActivity throwing ActivityNotFoundException.
                if (it.resolveActivity(getHostContext().getPackageManager()) != null) {
                    startActivity(it);
                }
            }
        }
    }
    /**
     * Example: with item 0 playing, tapping item 2 restores the row at adapter position 1 and sets
     * voiceIdle true, so item 2 starts and playingPosition becomes 2. Tapping item 2 again skips
     * the restore block, finds voiceIdle false and pauses it.
     */
    private void toggleVoice(int position) {
        if (playState.equals("2")) {
            if (playingPosition != position) {
                if (voicePlayer != null){
                    voicePlayer.pause();
                    countDownTimer.cancel();
                    voiceIdle = true;
                    try {
                        //恢复正在播放的View
                        TextView tvTime = (TextView) adapter.getViewByPosition(mRvNearly, playingPosition + 1, ResIds.id.tv_time);
                        ImageView ivPlayVoice = (ImageView) adapter.getViewByPosition(mRvNearly, playingPosition + 1, ResIds.id.iv_voice_play);
                        ivPlayVoice.setImageDrawable(getResources().getDrawable(ResIds.drawable.img_tenth_home_voice_chat_desc));
                        if (personList.get(playingPosition).getVoiceDescInfo().getDur().length() == 1) {
                            tvTime.setText("00:" + "0" + personList.get(playingPosition).getVoiceDescInfo().getDur() + "”");
                        } else {
                            tvTime.setText("00:" + personList.get(playingPosition).getVoiceDescInfo().getDur() + "”");
                        }
                    } catch (Exception e) {
                        // Any failure while restoring the old row is absorbed, and playState
                        // becomes "1".
                        playState = "1";
                    }
                }

            }
        }

        voicePlayer.play(personList.get(position).getVoiceDescInfo().getUrl());


        // +1 skips the banner header to reach the tapped row's views.
        TextView tvTime = (TextView) adapter.getViewByPosition(mRvNearly, position + 1, ResIds.id.tv_time);
        ImageView ivPlayVoice = (ImageView) adapter.getViewByPosition(mRvNearly, position + 1, ResIds.id.iv_voice_play);
        // voiceIdle true means nothing is counting down, so this starts the countdown and marks
        // this position as playing.
        if (voiceIdle) {
            startVoiceCountdown(personList.get(position).getVoiceDescInfo().getDur(), tvTime, ivPlayVoice);
            voiceIdle = false;
            voicePlayer.resume();
            playState = "2";
            playingPosition = position;
        } else {
            // Otherwise an intro is running: this pauses it, shows the full duration and idle
            // icon, and cancels the timer.
            voicePlayer.pause();
            if (personList.get(position).getVoiceDescInfo().getDur().length() == 1) {
                tvTime.setText("00:" + "0" + personList.get(position).getVoiceDescInfo().getDur() + "”");
            } else {
                tvTime.setText("00:" + personList.get(position).getVoiceDescInfo().getDur() + "”");
            }
            ivPlayVoice.setImageDrawable(getResources().getDrawable(ResIds.drawable.img_tenth_home_voice_chat_desc));
            countDownTimer.cancel();
            voiceIdle = true;
        }

    }
    /**
     * Delivered on the main thread, so it can load and update views. Only the value "near"
     * triggers a page-1 reload with a new seed.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveSendIRefreshEvent(ValueHolderAlt event) {
        if (event.getValue().equals("near")){
            page = 1;
            randomNum = (int) ((Math.random() * 9 + 1) * 100000) + "";
            loadList("2");
        }
    }
    /**
     * Lets other screens stop this tab's intro; it is ignored unless playState is "2".
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveSendIStopVoiceEvent(StopVoiceEvent event) {
        if (playState.equals("2")) {
            resetVoiceView();
        }
    }

}
