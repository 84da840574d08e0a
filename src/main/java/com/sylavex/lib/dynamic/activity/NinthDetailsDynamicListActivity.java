/*
 * Shows a list of dynamic posts, taken from a JSON list cached under the "personListInfos"
 * preference key or, when that value is empty, from "/v1/action/getList" for the "id" passed in
 * the intent extras. mDynamicList is shared with DiscoveryAdapter, so each update replaces its
 * contents in place and calls notifyDataSetChanged. An empty result hides the list and shows the
 * empty-video layout. Child clicks on a row toggle a like, play a video, open comments, or confirm
 * and delete a post, and a deletion reloads the list from the server.
 */
package com.sylavex.lib.dynamic.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylavex.lib.R2;
import com.sylavex.lib.activity.DynamicDetailsActivity;
import com.sylavex.lib.activity.VideoPlayActivity;
import com.sylavex.lib.base.BaseActivity;
import com.sylavex.lib.bean.DiscoveryBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.PreferenceStore;
import unnamed.ToastUtils;
import unnamed.BaseAdapter;
import unnamed.DiscoveryAdapter;
import unnamed.JsonListUtils;
import unnamed.ApiRequest;
import unnamed.SuccessCallback;
import unnamed.AppRouter;
import unnamed.JsonListParser;
import unnamed.ClickGuard;
import unnamed.ResIds;
import unnamed.ArrayMap2;

/**
 * 某用户的动态列表，可点赞、评论、删除
 */
public class NinthDetailsDynamicListActivity extends BaseActivity implements View.OnClickListener {
    @BindView(R2.id.img_return)
    ImageView mImgReturn;
    @BindView(R2.id.ll_empty_video)
    LinearLayout mLlEmptyVideo;
    @BindView(R2.id.rv_friends)
    RecyclerView mRvFriends;
    @BindView(R2.id.tv_more)
    TextView mTvMore;
    @BindView(R2.id.iv_send)
    ImageView mIvSend;

    /**
     * Stays empty until the intent extras supply "id"; it is given to the adapter and reused to
     * reload after a delete.
     */
    private String mDynamicId = "";
    private List<DiscoveryBean> mDynamicList = new ArrayList<>();
    private DiscoveryAdapter mAdapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResIds.layout.activity_ninth_detail_dynamic);
        ButterKnife.bind(this);
        initViews();
        setUp();
    }

    /**
     * Picks the data source. A non-empty cached string is parsed directly and no request is sent;
     * otherwise the intent id drives a server load. With neither a cached string nor extras,
     * nothing is loaded.
     */
    private void setUp() {
        String personListInfos = PreferenceStore.getString("personListInfos");
        if (!personListInfos.equals("")) {
            ArrayList<DiscoveryBean> discoveryBeans =
                    JsonListUtils.parseList(personListInfos, DiscoveryBean.class);
            if (discoveryBeans.size() != 0) {
                mDynamicList.clear();
                mDynamicList.addAll(discoveryBeans);
                mRvFriends.setVisibility(View.VISIBLE);
                mLlEmptyVideo.setVisibility(View.GONE);
                mAdapter.notifyDataSetChanged();
            } else{
                mRvFriends.setVisibility(View.GONE);
                mLlEmptyVideo.setVisibility(View.VISIBLE);
            }
        } else {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                mDynamicId = bundle.getString("id");
                loadDynamics(mDynamicId);
                // The send button is made visible only on the server-loaded path, not for cached
                // lists.
                mIvSend.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Always asks for page 1 of type "all" for the given taId, so only the first page is shown. On
     * success it replaces the list contents, or on an empty result switches to the empty layout.
     */
    private void loadDynamics(String id) {
        Map<String, String> params = new ArrayMap2<>();
        params.put("page", "1");
        params.put("taId", id);
        params.put("type", "all");

        ApiRequest.postRequest(this, params, "/v1/action/getList", new SuccessCallback() {
            @Override
            public void onSuccess(String jsonString) {
                ArrayList<DiscoveryBean> discoveryBeanList = JsonListParser.parseList(jsonString, DiscoveryBean.class);
                // Clearing and then adding keeps the adapter's list reference while replacing its
                // items.
                if (discoveryBeanList.size() != 0) {
                    mDynamicList.clear();
                    mDynamicList.addAll(discoveryBeanList);
                    mRvFriends.setVisibility(View.VISIBLE);
                    mLlEmptyVideo.setVisibility(View.GONE);
                    mAdapter.notifyDataSetChanged();
                } else {
                    mRvFriends.setVisibility(View.GONE);
                    mLlEmptyVideo.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    private void initViews() {
        // The id is read here because the adapter takes it at construction. initViews must run
        // before setUp, because setUp calls mAdapter.
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            mDynamicId = bundle.getString("id");
        }
        mAdapter = new DiscoveryAdapter(this, mDynamicId,
                ResIds.layout.item_detail_dynamic, mDynamicList);
        mRvFriends.setLayoutManager(new LinearLayoutManager(this,
                LinearLayoutManager.VERTICAL, false));
        mRvFriends.setAdapter(mAdapter);

        //添加动态点击事件
        mAdapter.setOnItemChildClickListener(new BaseAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseAdapter adapter, View view, final int position) {
                // The clicked child's id selects the action below; ClickGuard may still drop the
                // click after the id is read.
                final int ID = view.getId();
                if (!ClickGuard.isClickAllowed()) {
                    return;
                }
                if (ID == ResIds.id.ll_like) {
                    //动态点赞
                    int zan_num = Integer.valueOf(mDynamicList.get(position).getZanNum());
                    // The count text is taken from the row already on screen so it changes at
                    // once, before the server replies.
                    TextView tv_like_num=(TextView)mAdapter.getViewByPosition(mRvFriends, position, ResIds.id.tv_like_num);
                    DiscoveryBean discoveryBean = mDynamicList.get(position);
                    String status = "";
                    // The bean and the shown count change before the request. For example, a liked
                    // post with 5 likes becomes unliked, shows 4 and sends status "2"; an unliked
                    // one shows 6 and sends "1".
                    if (discoveryBean.getZan()) {
                        status = "2";
                        discoveryBean.setZan(false);
                        tv_like_num.setText(""+(zan_num-1));
                        discoveryBean.setZanNum(zan_num - 1);
                    } else {
                        status = "1";
                        discoveryBean.setZan(true);
                        tv_like_num.setText(""+(zan_num+1));
                        discoveryBean.setZanNum(zan_num + 1);

                    }
                    Map<String, String> params = new ArrayMap2<>();
                    params.put("actionId", "" + mDynamicList.get(position).getId());
                    params.put("status", status);

                    ApiRequest.postRequest(NinthDetailsDynamicListActivity.this,
                            params, "/v1/action/zanSubmit", new SuccessCallback() {
                                @Override
                                public void onSuccess(String jsonString) {
                                    // Once the server accepts, the same bean is stored back at its
                                    // position and the whole adapter redraws.
                                    mDynamicList.set(position, discoveryBean);
                                    mAdapter.notifyDataSetChanged();
                                }
                            });
                } else if (ID == ResIds.id.rl_video) {
                    // A video opens only when its URL is non-empty; the path is passed to
                    // VideoPlayActivity under "video_path".
                    if (!TextUtils.isEmpty(mDynamicList.get(position).getVideo().getUrl())
                            && mDynamicList.get(position).getVideo().getUrl() != null) {
                        Intent intent = new Intent(NinthDetailsDynamicListActivity.this, VideoPlayActivity.class);
                        intent.putExtra("video_path", mDynamicList.get(position).getVideo().getUrl());
                        startActivity(intent);
                    }
                } else if (ID == ResIds.id.ll_comments) {
                    //查看评论
                    Bundle bundle = new Bundle();
                    // The post's id goes under "actionId" so DynamicDetailsActivity receives the
                    // post whose comments are viewed.
                    bundle.putInt("actionId", mDynamicList.get(position).getId());
                    openActivity(DynamicDetailsActivity.class, bundle);
                } else if (ID == ResIds.id.img_dynamic_delete) {
                    // 删除动态提示框
                    try {
                        AlertDialog.Builder builder = new AlertDialog.Builder(NinthDetailsDynamicListActivity.this);
                        builder.setMessage("确定删除这条动态吗？");
                        builder.setNegativeButton("取消", null);
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The bean is looked up when the user confirms, using the position
                                // captured when the row was clicked.
                                DiscoveryBean bean = mDynamicList.get(position);
                                deleteDynamic(bean.getId());
                            }
                        });
                        builder.create().show();
                    } catch (Exception e) {
                    }
                }
            }
        });
    }

    /**
     * Sends the post's id as "actionId". On success it shows a toast and reloads page 1 with
     * mDynamicId, so the removed post disappears once the new list arrives.
     */
    private void deleteDynamic(int id) {
        Map<String, String> params = new ArrayMap2<>();
        params.put("actionId", "" + id);
        ApiRequest.postRequest(this, params, "/v1/action/delete", new SuccessCallback() {
            @Override
            public void onSuccess(String jsonString) {
                ToastUtils.show("删除成功~");
                loadDynamics(mDynamicId);
            }
        });
    }

    /**
     * Both bound views share this handler, which branches on the clicked view's id.
     */
    @OnClick({R2.id.img_return, R2.id.iv_send})
    @Override
    public void onClick(View view) {
        int i = view.getId();
        if (i == ResIds.id.img_return) {
            finish();
        } else if (i == ResIds.id.iv_send) {
            // finish runs before the release screen is opened, so this list is closed rather than
            // left below it.
            finish();
            AppRouter.openReleaseDynamic();
        }
    }
}
