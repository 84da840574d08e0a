/*
 * Shows a swipeable stack of recommended people or link cards, fetched page by page from
 * /v1/ta/getRecList, and lets the user pass, greet, undo one swipe, open a card or play a card's
 * voice clip. initData creates the lists and loads the first page. loadRecList fills pendingList
 * and, on a full reload, the displayed cards list; setupAdapter builds the adapter and swipe
 * handling once and afterwards only refreshes. Swipe, button and event handlers share cards,
 * pendingList, lastRemoved, canUndo and the playback state (voicePlayer, voiceIdle,
 * countDownTimer, voiceIcon, timeText), and lifecycle, visibility and StopVoiceEvent callbacks all
 * stop playback and cancel the countdown.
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.sylavex.lib.bean.PersonListInfo;
import com.sylavex.lib.helper.OverLayCardLayoutManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.ThreadMode;

import unnamed.ApiRequestVariant;
import unnamed.BaseAdapter;
import unnamed.BaseFragment;
import unnamed.CardConfig;
import unnamed.CardSwipeHelper;
import unnamed.ClickGuard;
import org.greenrobot.eventbus.EventBus;
import unnamed.JsonListParser;
import unnamed.PersonListAdapter;
import unnamed.AppRouter;
import unnamed.R;
import unnamed.StopVoiceEvent;
import unnamed.StringResultCallback;
import unnamed.SwipeAttacher;
import org.greenrobot.eventbus.Subscribe;
import unnamed.ToastUtils;
import unnamed.VoicePlayer;

public class TenthEncounterFragment extends BaseFragment {

    // Sent with every list request; fixed for the lifetime of the process
    private static final String randomNum = "" + (int) ((Math.random() * 9 + 1) * 100000);
    private View rootView;
    private Unbinder unbinder;
    /**
     * Cards the adapter displays; the adapter is built on this same list, so handlers change it in
     * place and then notify. sendGreet greets its last element.
     */
    private List<PersonListInfo> cards;
    /**
     * Most recently parsed page; it is replaced on every successful load and copied into cards
     * when the deck is rebuilt.
     */
    private List<PersonListInfo> pendingList;
    private CardSwipeHelper swipeHelper;
    private PersonListAdapter adapter;
    /**
     * Page number sent to the server; it starts at 1 and only grows, when the card at adapter
     * position 4 is swiped.
     */
    private int page = 1;
    private VoicePlayer voicePlayer;
    /**
     * True when no clip is playing; playVoiceDesc uses it to choose between starting and stopping.
     * It becomes false only right after startCountDown, so while it is false countDownTimer is
     * set.
     */
    private boolean voiceIdle = true;
    private ImageView voiceIcon;
    private TextView timeText;
    private CountDownTimer countDownTimer;
    private PersonListInfo lastRemoved;
    /**
     * Allows one undo per swipe: an undo clears it, and each swipe and each like or unlike press
     * sets it again.
     */
    private boolean canUndo = true;
    /**
     * Id sent with a greet; it keeps the previous value when cards is empty.
     */
    private int lastId = 0;
    @BindView(R.id.rv_home)
    RecyclerView mRvHome;
    @BindView(R.id.iv_unlike)
    ImageButton mIvUnlike;
    @BindView(R.id.iv_like)
    ImageButton mIvLike;
    @BindView(R.id.ll_refresh)
    LinearLayout mLlRefresh;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_tenth_encounter, container, false);
        // Fills the @BindView fields and click handlers; onDestroyView releases the returned
        // Unbinder.
        unbinder=ButterKnife.bind(this, rootView);
        EventBus.getDefault().register(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    public static TenthEncounterFragment newInstance() {
        return new TenthEncounterFragment();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // When hidden, stops playback and the countdown but leaves the play/pause icon as it is,
        // unlike onPause.
        if (!isVisibleToUser) {
            if (voicePlayer != null) {
                voicePlayer.stop();
                voiceIdle = true;
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
            }
        }
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);
    }

    @Override
    public void initData() {
        super.initData();
        // The lists and swipe helper must exist before the first load, because the response
        // callback and setupAdapter use them. Mode "2" replaces the whole deck.
        voicePlayer = new VoicePlayer();
        cards = new ArrayList<>();
        pendingList = new ArrayList<>();
        swipeHelper = new CardSwipeHelper();
        loadRecList("2");
    }

    /**
     * p selects the mode: "2" replaces the displayed deck with the new page, and any other value
     * only stores the page in pendingList for the rebuild at position 0. Failures are ignored and
     * leave the current deck.
     */
    private void loadRecList(final String p) {
        Map<String, String> map = new ArrayMap<>();
        map.put("type", "4");
        map.put("page", page + "");
        map.put("randomNum", randomNum);
        ApiRequestVariant.postRequestVariant(getHostContext(), map, "/v1/ta/getRecList", hashCode(), new StringResultCallback() {
            @Override
            public void onSuccess(String result) {
                pendingList.clear();
                pendingList = JsonListParser.parseList(result, PersonListInfo.class);
                // A null parse result stops here without touching cards or the adapter.
                if (pendingList == null) {
                    return;
                } else if (p.equals("2")) {
                    cards.clear();
                    // Reversed so the first card of the response ends up last, e.g. a response [A,
                    // B, C] becomes cards [C, B, A].
                    Collections.reverse(pendingList);
                    cards.addAll(pendingList);
                }
                // Reached for every non-null page, so a load in "1" mode still refreshes the
                // adapter.
                setupAdapter();
            }

            @Override
            public void onFail(String code, String msg) {
                return;
            }
        });
    }

    /**
     * The first call creates the adapter over cards, the overlapping card layout manager, the card
     * config and the swipe attachment; later calls only notify data changes.
     */
    private void setupAdapter() {
        if (adapter == null) {
            adapter = new PersonListAdapter(getActivity(), R.layout.item_tenth_encounter, cards);
            mRvHome.setLayoutManager(new OverLayCardLayoutManager(getActivity()));
            CardConfig.init(getHostContext());
            CardConfig.style = 2;
            mRvHome.setAdapter(adapter);
            swipeHelper.setSwipeListener(new CardSwipeHelper.OnSwipeListener() {
                @Override
                public void onSwiped(int adapterPosition, int direction) {
                    // A swipe removes the card at adapterPosition, keeps it for undo, stops any
                    // playing clip and re-enables undo.
                    canUndo = true;
                    if (cards.size() > adapterPosition) {
                        lastRemoved = cards.get(adapterPosition);
                    }
                    cards.remove(adapterPosition);
                    if (voicePlayer != null) {
                        voicePlayer.stop();
                        voiceIdle = true;
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                        }
                    }

                    // Position 4 requests the next page; position 0 rebuilds the deck from the latest page
                    if (adapterPosition == 4) {
                        // Loads the next page in "1" mode, so it lands in pendingList while the
                        // cards still shown stay unchanged.
                        page++;
                        loadRecList("1");
                    } else if (adapterPosition == 0) {
                        // Rebuilds the deck by copying pendingList and reversing the copy, leaving
                        // pendingList in server order. An empty page shows the refresh layout,
                        // whose click reloads in mode "2".
                        cards.clear();
                        cards.addAll(pendingList);
                        Collections.reverse(cards);
                        if (cards.size() == 0) {
                            mLlRefresh.setVisibility(View.VISIBLE);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    mRvHome.getAdapter().notifyDataSetChanged();
                }

                @Override
                public void onSwiping(RecyclerView.ViewHolder viewHolder, float ratio) {
                }
            });
            new SwipeAttacher(swipeHelper).attach(mRvHome);

            adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseAdapter adapter, View view, int position) {
                    // ClickGuard throttles repeated taps before the card opens.
                    if (!ClickGuard.isAllowed()) {
                        return;
                    }
                    openItem(position);
                }
            });

            adapter.setOnItemChildClickListener(new BaseAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseAdapter adapter, View view, int position) {
                    int viewId = view.getId();
                    // The voice area toggles playback for that card, the avatar opens it like a
                    // card tap, and iv_back is the undo.
                    if (viewId == R.id.rl_voice_desc) {
                        playVoiceDesc(position);
                    } else if (viewId == R.id.img_user_icon) {
                        if (!ClickGuard.isAllowed()) {
                            return;
                        }
                        openItem(position);
                    } else if (viewId == R.id.iv_back) {
                        if (canUndo) {
                            if (voicePlayer != null) {
                                voicePlayer.stop();
                                if (countDownTimer != null) {
                                    countDownTimer.cancel();
                                }
                            }
                            if (lastRemoved == null) {
                                return;
                            }
                            // Undo re-appends the removed card at the end of cards, the position
                            // sendGreet reads.
                            cards.add(lastRemoved);
                            mRvHome.getAdapter().notifyDataSetChanged();
                            canUndo = false;
                        } else {
                            // A second undo without a swipe or a like/unlike press in between only
                            // shows a short toast.
                            ToastUtils.showShort("不能返回更多了");
                        }
                    }
                }
            });
        } else {
            adapter.notifyDataSetChanged();
        }
    }


    /**
     * Routes by getDataType(): 0 opens the user detail screen by getYunxinAccid(), skipped when
     * that id is null. 1 opens the url, in the in-app web view for openType "0" or in an external
     * ACTION_VIEW activity for "1". Other values do nothing.
     */
    private void openItem(int position) {
        PersonListInfo personListInfo = cards.get(position);
        if (personListInfo.getDataType() == 0) {
            if (personListInfo.getYunxinAccid() == null) {
                return;
            }
            AppRouter.openUserDetail(personListInfo.getYunxinAccid());
        } else if (personListInfo.getDataType() == 1) {
            if ("0".equals(personListInfo.getOpenType())) {
                AppRouter.openWebView(personListInfo.getTitle(), personListInfo.getUrl());
            } else if ("1".equals(personListInfo.getOpenType())) {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(personListInfo.getUrl()));
                // Starting only when some activity resolves the intent avoids
                // ActivityNotFoundException for urls nothing handles.
                if (intent.resolveActivity(getHostContext().getPackageManager()) != null) {
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    @OnClick({R.id.iv_unlike, R.id.iv_like, R.id.ll_refresh})
    public void onClick(View view) {
        if (!ClickGuard.isAllowed()) {
            return;
        }
        int id = view.getId();
        if (id == R.id.iv_unlike) {
            // Unlike swipes the card out at once; like first posts a greet and swipes only on
            // success.
            swipeHelper.swipeOut(mRvHome);
            canUndo = true;
        } else if (id == R.id.iv_like) {
            sendGreet();
            canUndo = true;
        } else if (id == R.id.ll_refresh) {
            loadRecList("2");
        }
    }

    /**
     * Posts a greet for the card at the end of cards and calls swipeHelper.swipeIn only on
     * success; a failed request leaves the card in place.
     */
    private void sendGreet() {
        Map<String, String> map = new ArrayMap<>();
        if (cards.size() > 0) {
            lastId = cards.get(cards.size() - 1).getId();
        }
        map.put("id", lastId + "");
        map.put("scene", "1");
        ApiRequestVariant.postRequestVariant(getHostContext(), map, "/v1/ta/greet", hashCode(), new StringResultCallback() {
            @Override
            public void onSuccess(String result) {
                swipeHelper.swipeIn(mRvHome);
            }

            @Override
            public void onFail(String code, String msg) {
                return;
            }
        });
    }

    /**
     * Toggles the clip for the card at position. When idle, it starts the countdown, shows the
     * pause icon and plays; otherwise it stops and restores the full-duration label and the play
     * icon. It looks up the label and icon views on each call.
     */
    private void playVoiceDesc(final int position) {
        voicePlayer.setSource(cards.get(position).getVoiceDescInfo().getUrl());
        timeText = (TextView) adapter.getViewByPosition(mRvHome, position, R.id.tv_time);
        voiceIcon = (ImageView) adapter.getViewByPosition(mRvHome, position, R.id.iv_encounter_voice_paly);
        if (voiceIdle) {
            startCountDown(cards.get(position).getVoiceDescInfo().getDur());
            voiceIcon.setImageDrawable(getResources().getDrawable(R.drawable.img_tenth_details_voice_desc_pause));
            voiceIdle = false;
            voicePlayer.play();

        } else {
            voicePlayer.stop();
            // One-digit durations get a leading zero, e.g. "5" shows 00:05” and "12" shows 00:12”.
            if (cards.get(position).getVoiceDescInfo().getDur().length() == 1) {
                timeText.setText("00:0" + cards.get(position).getVoiceDescInfo().getDur() + "”");
            } else {
                timeText.setText("00:" + cards.get(position).getVoiceDescInfo().getDur() + "”");
            }
            voiceIcon.setImageDrawable(getResources().getDrawable(R.drawable.img_tenth_details_voice_desc_play));
            countDownTimer.cancel();
            voiceIdle = true;
        }
    }

    private void startCountDown(final String dur) {

        // dur holds whole seconds as text, and appending "000" turns it into milliseconds, e.g.
        // "15" gives 15000 ms with a tick each second. A non-numeric dur makes parseLong throw.
        countDownTimer = new CountDownTimer(Long.parseLong(dur + "000"), 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates, e.g. 14500 ms left shows 00:14”.
                long m = millisUntilFinished / 1000;
                if (("" + m).length() == 1) {
                    timeText.setText("00:0" + m + "”");
                } else {
                    timeText.setText("00:" + m + "”");
                }
            }

            @Override
            public void onFinish() {
                // The final text is the padded full duration, the same format playVoiceDesc shows
                // when stopped.
                timeText.setText(dur + "”");
                if (dur.length() == 1) {
                    timeText.setText("00:0" + dur + "”");
                } else {
                    timeText.setText("00:" + dur + "”");
                }
                voiceIcon.setImageDrawable(getResources().getDrawable(R.drawable.img_tenth_details_voice_desc_play));
                voiceIdle = true;
            }
        }.start();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen stops playback, resets the icon and cancels the countdown, so the
        // next tap on the voice area starts over.
        if (voicePlayer != null) {
            voicePlayer.stop();
            voiceIdle = true;
            if (voiceIcon != null) {
                voiceIcon.setImageDrawable(getResources().getDrawable(R.drawable.img_tenth_details_voice_desc_play));
            }
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (voicePlayer != null) {
            // Releases the player and cancels the countdown, so no later tick writes to timeText.
            voicePlayer.release();
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveSendIStopVoiceEvent(StopVoiceEvent sendIStopVoiceEvent) {
        if (voicePlayer != null) {
            voicePlayer.stop();
            voiceIdle = true;
            if (voiceIcon != null) {
                voiceIcon.setImageDrawable(getResources().getDrawable(R.drawable.img_tenth_details_voice_desc_play));
            }
            if (countDownTimer != null) {
                countDownTimer.cancel();
            }
        }
    }
}
