/*
 * A person-search screen that posts a keyword, a province, and age, height and weight ranges with
 * a page number to the search endpoint, then shows the collected results in a paged list. A
 * keyword search, the filter screen's result and the try-luck animation each set the shared filter
 * fields and page, then call searchListData. Its success handler appends the page to
 * mPersonListInfoArrayList and switches between the list and the no-result text. initRvList builds
 * the adapter once over that same list and afterwards only notifies it. Greeting a row marks its
 * entry as selected, so the detail screen gets it as already greeted.
 */
package com.evranor.makefriends.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.sylavex.lib.okgoutils.OkGoUtils;
import com.sylavex.lib.okgoutils.callback.NetResultCallback;
import com.sylavex.lib.util.DataUtil;
import com.sylavex.lib.util.ToastUtils;
import com.evranor.makefriends.R;
import com.evranor.makefriends.activity.ChooseActivity;
import com.evranor.makefriends.adapter.SearchAdapter;
import com.evranor.makefriends.base.BaseFragment;
import com.evranor.makefriends.bean.PersonListInfo;
import com.evranor.makefriends.secondui.SecondDetailActivity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class SearchFragment extends BaseFragment {

    private LinearLayout mLlReturn;
    private TextView mTvTitle;
    private TextView mTvChoose;
    private EditText mEtSearch;
    private ImageView mImgSearch;
    private RecyclerView mRvSearch;
    private TextView mTvSearchResult;
    private ImageView mGifSearchLuck;
    private TextView mTvSearchLuck;
    private SmartRefreshLayout mSmartRefreshLayout;
    private SearchAdapter mSearchAdapter;
    // 每次分页加载返回的数据集合
    private List<PersonListInfo> mPersonListInfoArrayList;
    // 查询的分页
    private int page = 1;
    /**
     * Root view inflated in onCreateView; initView finds every child view through it, so it must
     * be set before initView runs.
     */
    private View mView;
    // 所在城市
    private String cityStr = "";
    // 年龄段 例1822 从18到22岁
    private String ageMinStr = "";
    /**
     * The filter fields start empty and are sent as empty strings until the filter screen returns;
     * onActivityResult overwrites all seven together.
     */
    private String ageMaxStr = "";
    // 身高
    private String heightMinStr = "";
    private String heightMaxStr = "";
    // 体重
    private String weightMinStr = "";
    private String weightMaxStr = "";
    // 关键字搜索
    private String searchResultStr = "";
    // 试试手气 标签
    private String isTryLuckStr = "0";


    public SearchFragment() {
        // Required empty public constructor
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        mView = inflater.inflate(R.layout.fragment_search, container, false);

        return mView;
    }

    public static SearchFragment newInstance() {
        return new SearchFragment();
    }

    @Override
    public void initData() {
        mTvTitle.setText("搜索");
        // Needs initView to have run first, since mTvTitle is only assigned there; this one list
        // is reused by every search and by the adapter, so it must exist before any response
        // arrives.
        mPersonListInfoArrayList = new ArrayList<>();
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        mLlReturn = mView.findViewById(R.id.ll_return);
        mLlReturn.setVisibility(View.GONE);
        mTvTitle = mView.findViewById(R.id.tv_title);
        mTvChoose = mView.findViewById(R.id.tv_choose);
        mEtSearch = mView.findViewById(R.id.et_search);
        mImgSearch = mView.findViewById(R.id.img_search);
        mRvSearch = mView.findViewById(R.id.rv_search);
        mSmartRefreshLayout = mView.findViewById(R.id.smart_refresh);
        mTvSearchResult = mView.findViewById(R.id.tv_search_result);
        mGifSearchLuck = mView.findViewById(R.id.gif_search_luck);
        mTvSearchLuck = mView.findViewById(R.id.tv_search_luck);
    }

    // 搜索TA的列表数据
    private void searchListData() {
        //网络请求
        Map<String, String> paraMap = new ArrayMap<>();
        // Every filter is sent on every request, even when empty; the page goes as text, so page 3
        // is sent as "3".
        paraMap.put("key", searchResultStr);  // 关键字
        paraMap.put("page", page + "");   // 分页
        paraMap.put("province", cityStr);    // 省份
        paraMap.put("ageMin", ageMinStr);  // 最小年龄
        paraMap.put("ageMax", ageMaxStr);  // 最大年龄
        paraMap.put("heightMin", heightMinStr);  // 身高最小
        paraMap.put("heightMax", heightMaxStr);  // 身高最大
        paraMap.put("weightMin", weightMinStr);  // 体重最小
        paraMap.put("weightMax", weightMaxStr);  // 体重最大
        paraMap.put("isTryLuck", isTryLuckStr);  // 是否试试手气
        // The fragment's hashCode is passed with each request; onFail is empty, so a failed
        // request leaves the shown list as it was.
        OkGoUtils.doStringPostRequest(getBaseActivity(), paraMap, "/v1/search/ta", hashCode(), new NetResultCallback() {
            @Override
            public void onSuccess(String data) {
                if (data != null) {
                    // Each response page is appended rather than replacing the list, so after
                    // pages 1 and 2 it holds both; keyword and filter searches clear it before
                    // page 1.
                    ArrayList<PersonListInfo> personListInfos = DataUtil.jsonToArrayList(data, PersonListInfo.class);
                    mPersonListInfoArrayList.addAll(personListInfos);
                    // Any successful non-null response hides the try-luck gif and its label.
                    if (mGifSearchLuck != null) {
                        mGifSearchLuck.setVisibility(View.GONE);
                        mTvSearchLuck.setVisibility(View.GONE);
                    }
                    // Emptiness is judged on the whole list, so an empty later page keeps earlier
                    // rows visible; only an empty total shows the no-result text.
                    if (mPersonListInfoArrayList.size() == 0){
                        mTvSearchResult.setVisibility(View.VISIBLE);
                        mRvSearch.setVisibility(View.GONE);
                        mSmartRefreshLayout.setVisibility(View.GONE);
                    }else {
                        mTvSearchResult.setVisibility(View.GONE);
                        mRvSearch.setVisibility(View.VISIBLE);
                        mSmartRefreshLayout.setVisibility(View.VISIBLE);
                        initRvList();
                    }
                }
            }

            @Override
            public void onFail(String code, String error) {

            }
        });
    }

    /**
     * The adapter wraps mPersonListInfoArrayList itself, so later appends need only
     * notifyDataSetChanged; the click, refresh and load-more listeners are attached once, on the
     * first call.
     */
    private void initRvList() {
        if (mSearchAdapter == null){
            mSearchAdapter = new SearchAdapter(getBaseActivity(),R.layout.item_search,mPersonListInfoArrayList);
            mRvSearch.setLayoutManager(new LinearLayoutManager(getBaseActivity(), LinearLayoutManager.VERTICAL, false));
            mRvSearch.setAdapter(mSearchAdapter);
            mSearchAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
                @Override
                public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                    // position indexes the shared list directly, which matches the adapter's rows
                    // because both use the same list.
                    switch (view.getId()){
                        case R.id.img_icon: //点击头像
                          Bundle bundle = new Bundle();
                            // isSayHello carries the row's selected flag, which sayGreet sets
                            // after a successful greeting; from is always "1" here.
                            bundle.putBoolean("isSayHello",mPersonListInfoArrayList.get(position).isSelected());
                            bundle.putString("id",mPersonListInfoArrayList.get(position).getId()+"");
                            bundle.putString("from","1");
                            bundle.putInt("position",position);
                          bundle.putString("yunxinAccid", mPersonListInfoArrayList.get(position).getYunxinAccid());
                          getBaseActivity().toActivity(SecondDetailActivity.class,bundle);
                            break;
                        case R.id.img_hi: //点击打招呼
                            sayGreet(mPersonListInfoArrayList.get(position).getId(),view,position);
                            break;
                            default:break;
                    }
                }
            });
            mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() { //下拉刷新
                @Override
                public void onRefresh(RefreshLayout refreshlayout) {
                    // Pull-down refresh only closes the refresh header; it does not reset page or
                    // send a new request.
                    mSmartRefreshLayout.finishRefresh();
                }
            });
            mSmartRefreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() { //加载更多
                @Override
                public void onLoadmore(RefreshLayout refreshlayout) {
                    // Load-more advances page before requesting, e.g. from 1 to 2, and closes the
                    // footer right away instead of waiting for the response.
                    page++;
                    searchListData();
                    mSmartRefreshLayout.finishLoadmore();
                }
            });
        }else {
            mSearchAdapter.notifyDataSetChanged();
        }
    }

    // 点击打招呼
    private void sayGreet(int id, View view, int position) {
        // Only the person's id is sent; view and position are captured so the success handler
        // updates that exact row.
        Map<String, String> map = new ArrayMap<>();
        map.put("id", id + "");
        OkGoUtils.doStringPostRequest(getBaseActivity(), map, "/v1/ta/greet", hashCode(), new NetResultCallback() {
            @Override
            public void onSuccess(String data) {
                // On success the hi icon becomes selected and disabled so it can't be tapped
                // again, and the entry's flag is set for later detail screens.
                ImageView imageView = (ImageView) view;
                imageView.setSelected(true);
                imageView.setEnabled(false);
                mPersonListInfoArrayList.get(position).setSelected(true);
                ToastUtils.showSafeToast(getBaseActivity(), getString(R.string.say_hello));
            }

            @Override
            public void onFail(String code, String error) {

            }
        });
    }

    @Override
    public void setListener() {
        // The fragment itself is the click listener for these four views; onClick dispatches on
        // view id.
        mTvChoose.setOnClickListener(this);
        mImgSearch.setOnClickListener(this);
        mGifSearchLuck.setOnClickListener(this);
        mTvSearchLuck.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_choose: // 去筛选身高城市等
                Intent intent = new Intent(getBaseActivity(), ChooseActivity.class);
                // Request code 1 is matched in onActivityResult to read back the chosen filters.
                startActivityForResult(intent, 1);
                break;
            case R.id.img_search: // 关键字搜索
                if (TextUtils.isEmpty(mEtSearch.getText().toString())){
                    ToastUtils.showSafeToast(getBaseActivity(),"请输入想要搜索的关键字");
                }else {
                    // A new keyword search clears earlier results and restarts at page 1 with
                    // try-luck off, while the filters from the last filter screen stay in effect.
                    if (mPersonListInfoArrayList != null){
                        mPersonListInfoArrayList.clear();
                    }
                    page = 1;
                    isTryLuckStr = "0";
                    searchResultStr = mEtSearch.getText().toString();
                    searchListData();
                }

                break;
            case R.id.gif_search_luck: //试试手气
                // The gif and its label both start the same luck search.
                startGif();
                break;
            case R.id.tv_search_luck: //试试手气
                startGif();
                break;
                default:break;
        }
    }

    public void startGif() {
        mTvSearchLuck.setVisibility(View.GONE);
        // With the label hidden and the gif made unclickable, neither entry point can start
        // another delayed search while the animation plays.
        mGifSearchLuck.setClickable(false);
        RequestOptions requestOptions = new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.RESOURCE);
        Glide.with(getBaseActivity()).load(R.drawable.search_luck).apply(requestOptions).into(mGifSearchLuck);
        // Five seconds (5000 ms) after the animation starts, the search runs at page 1 with the
        // keyword cleared and isTryLuck set to "1", the other filters unchanged.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                // 动画播放后按试试手气搜索
                page = 1;
                searchResultStr = "";
                isTryLuckStr = "1";
                searchListData();
            }
        }, 5000);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // A null Intent, such as when the filter screen closes without a result, leaves
                // the filters and list untouched.
                if (data != null) {
                    cityStr = data.getStringExtra("city");
                    ageMinStr = data.getStringExtra("ageMin");
                    ageMaxStr = data.getStringExtra("ageMax");
                    heightMinStr = data.getStringExtra("heightMin");
                    heightMaxStr = data.getStringExtra("heightMax");
                    weightMinStr = data.getStringExtra("weightMin");
                    weightMaxStr = data.getStringExtra("weightMax");
                    // The adapter exists whenever the list is non-empty, because initRvList runs
                    // for every non-empty result, so skipping the clear without an adapter leaves
                    // nothing stale.
                    if (mPersonListInfoArrayList != null && mSearchAdapter != null){
                        mPersonListInfoArrayList.clear();
                        mSearchAdapter.notifyDataSetChanged();
                    }
                    page = 1;
                    // The keyword box and try-luck flag are reset so the new request filters only
                    // by the returned city, age, height and weight.
                    mEtSearch.setText("");
                    searchResultStr = "";
                    isTryLuckStr = "0";
                    searchListData();
                }
                break;
                default:break;
        }
    }
}
