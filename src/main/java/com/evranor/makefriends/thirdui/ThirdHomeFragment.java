/*
 * Shows a two-column grid of recommended people and ads fetched page by page from
 * /v1/ta/getRecList, and routes taps to a detail screen, an in-app web view or an external link.
 * initData registers with EventBus, starts the first list request and loads the current user's
 * info, which later decides whether a chat may start. Each list response either replaces or
 * extends mPersonListInfoArrayList, the one list the adapter also holds, and initRv then creates
 * or refreshes the adapter. The chat and greeting handlers act on the last item of that list, and
 * greeting results and events mark items selected in place.
 */
package com.evranor.makefriends.thirdui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sylavex.lib.okgoutils.OkGoUtils;
import com.sylavex.lib.okgoutils.callback.NetResultCallback;
import com.sylavex.lib.okgoutils.utils.GsonFactory;
import com.sylavex.lib.util.DataUtil;
import com.evranor.makefriends.R;
import com.evranor.makefriends.activity.WebViewActivity;
import com.evranor.makefriends.base.BaseFragment;
import com.evranor.makefriends.bean.PersonListInfo;
import com.evranor.makefriends.bean.UserInfo;
import com.evranor.makefriends.bean.UserInfoManager;
import com.evranor.makefriends.dialog.VipTipsDialog;
import com.evranor.makefriends.event.ThirdHomeEnableEvent;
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

public class ThirdHomeFragment extends BaseFragment {

	private View mView;
	private ThirdNearAdapter mNearAdapter;
	private SmartRefreshLayout mSmartRefreshLayout;
	private RecyclerView mRvHome;
	private List<PersonListInfo> mPersonListInfoArrayList;
	/**
	 * Computed once per class load: Math.random() lies in [0,1), so the value spans 100000 to
	 * 999999 after truncation; for example 0.5 gives (4.5+1)*100000 = 550000, and that same number
	 * is sent with every list request.
	 */
	private static final String RANDOM_NUM = (int) ((Math.random() * 9 + 1) * 100000) + "";
	/**
	 * Page number sent to the server; it starts at 1 and both the refresh and load-more listeners
	 * advance it before requesting.
	 */
	private int page = 1;
	/**
	 * Tags for getRecList: REFRESH replaces the list contents, while LOAD_MORE or any other value
	 * appends to them.
	 */
	private static final String LOAD_MORE = "1";
	private static final String REFRESH = "2";
	private ArrayList<PersonListInfo> mNewPersonListInfos;
	private ThirdHomeAdapter mThirdHomeAdapter;
	private ImageView mIvNear;
	private ImageView mIvChat;
	private ImageView mIvSayHi;
	private UserInfo mUserInfo;
	/**
	 * Position of the last tapped grid item, later used by onThirdHomeEnableEvent to mark that
	 * item selected.
	 */
	private int mClickPosition;
	private int mCourentShowPosition;
	/**
	 * Holds the single instance that newInstance hands out.
	 */
	private static ThirdHomeFragment sFragment;

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
		mView = inflater.inflate(R.layout.activity_nearby, container, false);
		return mView;
	}

	@Override
	public void initView(Bundle savedInstanceState) {
		super.initView(savedInstanceState);
		mView.findViewById(R.id.ll_return).setVisibility(View.GONE);
		((TextView) mView.findViewById(R.id.tv_title)).setText("首页");
		mIvNear = (ImageView) mView.findViewById(R.id.iv_near);
		mView.findViewById(R.id.iv_near).setVisibility(View.VISIBLE);
		mRvHome = (RecyclerView) mView.findViewById(R.id.rv_friends);
		mSmartRefreshLayout = (SmartRefreshLayout) mView.findViewById(R.id.smart_refresh);
	}

	@Override
	public void setListener() {
		super.setListener();
		mIvNear.setOnClickListener(this);
		mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(RefreshLayout refreshlayout) {
				// Pull-down also moves on to the next page rather than back to page 1, then sends
				// REFRESH, so the grid is replaced by that page's results.
				page++;
				getRecList(REFRESH);
				// The refresh animation is ended here in the listener, not in onSuccess or onFail.
				mSmartRefreshLayout.finishRefresh();

			}
		});
		mSmartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
			@Override
			public void onLoadmore(RefreshLayout refreshlayout) {
				// Load-more advances the page and appends its results to the items already shown.
				page++;
				getRecList(LOAD_MORE);
				mSmartRefreshLayout.finishLoadmore();
			}
		});
	}

	@Override
	public void initData() {
		super.initData();
		// Registration is needed before onThirdHomeEnableEvent can be delivered to this fragment.
		EventBus.getDefault().register(this);
		// The lists are created before the first request, because its callback clears and fills
		// mPersonListInfoArrayList.
		mPersonListInfoArrayList = new ArrayList<>();
		mNewPersonListInfos = new ArrayList<>();
		getRecList(REFRESH);
		//获取基本数据
		getBaseInfo();
	}


	/**
	 * @param tag 当为1时，代表上拉加载 ，当是2时，是手动下拉刷新
	 */
	private void getRecList(String tag) {
		Map<String, String> map = new ArrayMap<>();
		map.put("type", "1");
		map.put("page", page + "");
		map.put("styleNo", 4 + "");
		map.put("randomNum", RANDOM_NUM);
		OkGoUtils.doStringPostRequest(getBaseActivity(), map, "/v1/ta/getRecList", hashCode(),
				new NetResultCallback() {
					@Override
					public void onSuccess(String data) {
						// Clearing and refilling the same list object, instead of assigning a new
						// one, keeps the adapter's reference pointing at the current data.
						if (REFRESH.equals(tag)) {
							mPersonListInfoArrayList.clear();
							mPersonListInfoArrayList.addAll(DataUtil.jsonToArrayList(data, PersonListInfo.class));
						} else {
							mPersonListInfoArrayList.addAll(DataUtil.jsonToArrayList(data, PersonListInfo.class));
						}
						// Runs after every successful response, so the first response builds the
						// grid and later ones only refresh it.
						initRv();

					}

					@Override
					public void onFail(String code, String error) {
						// On failure only mNewPersonListInfos is cleared; the shown list stays as
						// it was and page keeps its advanced value.
						mNewPersonListInfos.clear();

					}
				});
	}

	private void initRv() {

		// The adapter is built on the first response around mPersonListInfoArrayList itself, so
		// later clear and addAll calls show up after notifyDataSetChanged without passing the list
		// again.
		if (mNearAdapter == null) {
			mNearAdapter = new ThirdNearAdapter(R.layout.item_third_near, mPersonListInfoArrayList);
			mRvHome.setLayoutManager(new GridLayoutManager(getBaseActivity(), 2));
			mRvHome.setAdapter(mNearAdapter);
		} else {
			mNearAdapter.notifyDataSetChanged();
		}
		// Set on every call, each time replacing the listener from the call before.
		mNearAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
				// Saved so the EventBus callback can later mark the same item selected.
				mClickPosition = position;
				toSwitchTypeActivity(position);
			}
		});

	}

	/**
	 * 根据不同的类型，跳转不同的activity
	 *
	 * @param position
	 */
	private void toSwitchTypeActivity(int position) {
		// position comes from the adapter click, so it indexes the same list the adapter displays.
		PersonListInfo info = mPersonListInfoArrayList.get(position);
		if ("0".equals(info.getDataType())) {
			Bundle bundle = new Bundle();
			bundle.putString("id", info.getId() + "");
			// The selected flag, set by sayGreet or onThirdHomeEnableEvent, is passed on as
			// isSayHello.
			bundle.putBoolean("isSayHello", info.isSelected());
			bundle.putString("from", "0");
			bundle.putInt("position", position);
			bundle.putString("yunxinAccid", info.getYunxinAccid());
			getBaseActivity().toActivity(ThirdDetailActivity.class, bundle);
		} else if ("1".equals(info.getDataType())) {
			// openType "0" opens the URL in WebViewActivity with the title; "1" hands it to the
			// system as ACTION_VIEW; any other value does nothing.
			if ("0".equals(info.getOpenType())) {
				Bundle bundle = new Bundle();
				bundle.putString("title", info.getTitle());
				Intent intent = new Intent();
				intent.putExtras(bundle);
				getBaseActivity().toWebViewActivity(WebViewActivity.class, info.getUrl(), bundle);
			} else {
				if ("1".equals(info.getOpenType())) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(info.getUrl()));
					// resolveActivity returns null when no installed app can handle the URI, so
					// startActivity is only reached when a handler exists and cannot throw
					// ActivityNotFoundException.
					if (intent.resolveActivity(getBaseActivity().getPackageManager()) != null) {
						startActivity(intent);
					}
				}
			}

		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.iv_near:
				getBaseActivity().toActivity(NearByActivity.class, null);
				break;
			case R.id.iv_chat:
				toP2PActivity();
				break;
			case R.id.iv_say_hi:
				// Uses the last item of the list, not a tapped one; size() - 1 is -1 on an empty
				// list, so the list must hold at least one item here.
				PersonListInfo info = mPersonListInfoArrayList.get(mPersonListInfoArrayList.size() - 1);
				if ("1".equals(info.getDataType())) {
					if ("0".equals(info.getOpenType())) {
						Bundle bundle = new Bundle();
						bundle.putString("title", info.getTitle());
						Intent intent = new Intent();
						intent.putExtras(bundle);
						getBaseActivity().toWebViewActivity(WebViewActivity.class, info.getUrl(), bundle);
					} else {
						if ("1".equals(info.getOpenType())) {
							Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(info.getUrl()));
							if (intent.resolveActivity(getBaseActivity().getPackageManager()) != null) {
								startActivity(intent);
							}
						}
					}
				} else if ("0".equals(info.getDataType())) {
					// The button is disabled before the request goes out, so further taps cannot
					// send another greeting while it is disabled.
					mIvSayHi.setEnabled(false);
					sayGreet(info.getId());
				}
				break;
			default:
				break;
		}
	}

	/**
	 * 对列表最后一项：个人则发起聊天，广告则打开链接
	 */
	private void toP2PActivity() {

		// Same last-item rule as the say-hi case: the list must not be empty.
		PersonListInfo info = mPersonListInfoArrayList.get(mPersonListInfoArrayList.size() - 1);
		if ("0".equals(info.getDataType())) {
			// The three chat conditions are checked in order, and each one needs a non-empty accid
			// and loaded user info: sex 1, then isAlwaysChat 1, then isVip 1. The chatting accid
			// is stored before the session opens.
			if (!TextUtils.isEmpty(info.getYunxinAccid()) && mUserInfo != null && mUserInfo.getSex() == 1) {
				UserInfoManager.shareUserInfoManager(getBaseActivity()).setIsChattingAccid(info.getYunxinAccid());
				NimUIKit.startP2PSession(getBaseActivity(), info.getYunxinAccid());
			} else if (!TextUtils.isEmpty(info.getYunxinAccid()) && mUserInfo != null && 1 == mUserInfo.getIsAlwaysChat()) {
				UserInfoManager.shareUserInfoManager(getBaseActivity()).setIsChattingAccid(info.getYunxinAccid());
				NimUIKit.startP2PSession(getBaseActivity(), info.getYunxinAccid());
			} else if (!TextUtils.isEmpty(info.getYunxinAccid()) && mUserInfo != null && 1 == mUserInfo.getIsVip()) {
				UserInfoManager.shareUserInfoManager(getBaseActivity()).setIsChattingAccid(info.getYunxinAccid());
				NimUIKit.startP2PSession(getBaseActivity(), info.getYunxinAccid());
			} else if (mUserInfo != null && mUserInfo.getIsVip() == 0) {
				VipTipsDialog vipTipsDialog = new VipTipsDialog(getBaseActivity(), R.style.customDialogStyle, "");
				vipTipsDialog.show();
			}
		} else if ("1".equals(info.getDataType())) {
			if ("0".equals(info.getOpenType())) {
				Bundle bundle = new Bundle();
				bundle.putString("title", info.getTitle());
				Intent intent = new Intent();
				intent.putExtras(bundle);
				getBaseActivity().toWebViewActivity(WebViewActivity.class, info.getUrl(), bundle);
			} else {
				if ("1".equals(info.getOpenType())) {
					Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(info.getUrl()));
					if (intent.resolveActivity(getBaseActivity().getPackageManager()) != null) {
						startActivity(intent);
					}
				}
			}
		}
	}

	/**
	 * Lazily creates the fragment on the first call; every later call returns that same instance,
	 * and synchronized keeps two threads from each creating one.
	 */
	public static synchronized ThirdHomeFragment newInstance() {
		if (sFragment == null) {
			sFragment = new ThirdHomeFragment();
		}
		return sFragment;
	}

	/**
	 * @param id 打招呼
	 */

	private void sayGreet(int id) {
		Map<String, String> map = new ArrayMap<>();
		// The numeric id is sent as a string.
		map.put("id", "" + id);
		OkGoUtils.doStringPostRequest(getBaseActivity(), map, "/v1/ta/greet", hashCode(),
				new NetResultCallback() {
					@Override
					public void onSuccess(String data) {
						// Marks the last list item selected, which matches the greeted item as
						// long as the list did not change while the request was pending.
						mPersonListInfoArrayList.get(mPersonListInfoArrayList.size() - 1).setSelected(true);
					}

					@Override
					public void onFail(String code, String error) {
					}
				});
	}


	/**
	 * 得到个人信息
	 */
	private void getBaseInfo() {
		// Sent with no parameters; until this succeeds mUserInfo stays null, and toP2PActivity
		// then ignores person items.
		OkGoUtils.doStringPostRequest(getBaseActivity(), null, "/v1/user/baseInfo", hashCode(), new NetResultCallback() {
			@Override
			public void onSuccess(String data) {
				mUserInfo = GsonFactory.fromJson(data, UserInfo.class);
			}

			@Override
			public void onFail(String code, String error) {

			}
		});
	}

	/**
	 * 打招呼回调
	 *
	 * @param event
	 */
	@Subscribe
	public void onThirdHomeEnableEvent(ThirdHomeEnableEvent event) {
		// Marks the item at the last tapped position; the list must still hold that index.
		mPersonListInfoArrayList.get(mClickPosition).setSelected(true);
	}
}
