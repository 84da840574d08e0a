/*
 * Shows the paged list of users the current user likes, which is request type "1". It has an
 * empty-state view and refresh and load-more callbacks. A full reload resets page to 1 and
 * replaces the shared likes list, and a load-more raises page and appends to it. Full reloads
 * happen when the fragment becomes visible, on resume while the current tab index is 2, and on
 * refresh. Tapping a row's avatar opens that user's detail page.
 */
package com.bridario.module_tenth.message.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.sylavex.lib.bean.RelatedUserInfo;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.AppPrefs;
import unnamed.AppResources;
import unnamed.AppRouter;
import unnamed.ArrayMap2;
import unnamed.BaseAdapter;
import unnamed.BaseFragment;
import unnamed.Callback;
import unnamed.ApiRequest;
import unnamed.SuccessCallback;
import unnamed.ClickGuard;
import unnamed.JsonListParser;
import unnamed.RefreshLayoutHandle;
import unnamed.RelatedUserAdapter2;
import unnamed.UpdateCallback;

public class TenthMyLikeFragment extends BaseFragment {
    @BindView(AppResources.ViewIds.rv_my_like)
    RecyclerView mRvMyLike;
    @BindView(AppResources.ViewIds.ll_empty)
    LinearLayout mLlEmpty;
    @BindView(AppResources.ViewIds.smart_refresh)
    SmartRefreshLayout mSmartRefresh;
    private Unbinder unbinder;


    /**
     * The adapter is built over the likes list itself, so loadLikes updates the list in place and
     * then calls notifyDataSetChanged.
     */
    RelatedUserAdapter2 adapter;
    private List<RelatedUserInfo> likes = new ArrayList<>();
    /**
     * The page number starts at 1 and is sent as a string; every full reload sets it back to 1
     * before requesting.
     */
    private int page = 1;
    @Override
    public void onClick(View v) {

    }
    @Override
    public void initData() {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View mView =  inflater.inflate(AppResources.LayoutIds.fragment_tenth_my_like, container, false);
        unbinder = ButterKnife.bind(this, mView);

        initAdapter();

        return mView;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser){ //可见的时候加载数据
            page = 1;
            loadLikes();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads on resume only when the stored current tab index is 2.
        if (AppPrefs.getCurTabIndex() == 2) {
            page = 1;
            loadLikes();
        }
    }

    public static TenthMyLikeFragment newInstance() {
        TenthMyLikeFragment fragment = new TenthMyLikeFragment();

        return fragment;
    }

    private void initAdapter() {
        adapter = new RelatedUserAdapter2(getActivity(), AppResources.LayoutIds.item_tenth_my_like, likes);
        mRvMyLike.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        mRvMyLike.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new BaseAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseAdapter adapter, View view, int position) {
                // Skips null entries, and ClickGuard then rejects clicks that come too soon after
                // an earlier one.
                if (likes.get(position) == null){
                    return;
                }
                final RelatedUserInfo info = likes.get(position);
                if (!ClickGuard.allowClick()) {
                    return;
                }

                // Only taps on the avatar child view act; they open the detail page for that
                // user's Yunxin account id.
                if (view.getId() == AppResources.ViewIds.img_user_icon) {
                    AppRouter.openUserDetail(info.getYunxinAccid());
                }
            }
        });
    }

    private void loadLikes() {
        Map<String, String> params = new ArrayMap2<>();
        params.put("type", "1");
        params.put("page", page+"");

        ApiRequest.postRequest(getActivity(), params, "/v1/user/getRelatedUserList", new SuccessCallback() {
            @Override
            public void onSuccess(String res) {
                ArrayList<RelatedUserInfo> data = (ArrayList<RelatedUserInfo>) JsonListParser.parseList(res, RelatedUserInfo.class);
                // The empty view appears only when page 1 comes back empty. An empty later page
                // goes to the else branch: for example, page 3 returning no items adds nothing and
                // leaves the list as it was.
                if (data.size() == 0 && page == 1){
                    mLlEmpty.setVisibility(View.VISIBLE);
                    mSmartRefresh.setVisibility(View.GONE);
                } else{
                    mLlEmpty.setVisibility(View.GONE);
                    mSmartRefresh.setVisibility(View.VISIBLE);
                    if (page == 1){
                        likes.clear();
                        likes.addAll(data);
                    } else{
                        likes.addAll(data);
                    }

                    adapter.notifyDataSetChanged();
                }


            }
        });
    }


    @Override
    public void initListener() {
        // The first callback resets page to 1 and reloads; l() is called right after loadLikes
        // returns, before the response arrives.
        mSmartRefresh.a(new UpdateCallback() {
            @Override
            public void onUpdate(RefreshLayoutHandle refreshlayout) {
                page = 1;
                loadLikes();
                mSmartRefresh.l();
            }
        });
        // The second callback raises page by one and appends that page's results; m() is likewise
        // called before the request finishes.
        mSmartRefresh.a(new Callback() {
            @Override
            public void onResult(RefreshLayoutHandle refreshlayout) {
                page += 1;
                loadLikes();
                mSmartRefresh.m();
            }
        });

    }


}
