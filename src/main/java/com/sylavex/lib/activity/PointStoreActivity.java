/*
 * Shows the user's point balance, its money equivalent and a three-column grid of goods that can
 * be exchanged for points. onCreate binds views with ButterKnife, builds the grid and its footer
 * hint, then sends two independent requests: one for the withdraw limit (balance, amount and
 * notice text) and one for the goods list. Tapping a good compares its point cost with the loaded
 * balance and either warns or opens PointStoreDialog with the good's id, type, name and cost. The
 * header buttons close the screen or open PointChangeActivity.
 */
package com.sylavex.lib.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.sylavex.lib.base.BaseActivity;
import com.sylavex.lib.bean.GetWithdrawGoodsInfo;
import com.sylavex.lib.bean.WithdrawLimitBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.ToastUtils;
import unnamed.BaseAdapter;
import unnamed.PointStoreAdapter;
import unnamed.PointStoreDialog;
import unnamed.JsonListUtils;
import unnamed.ApiRequest;
import unnamed.SuccessCallback;
import unnamed.R;

@Route(path = "/common/PointStoreActivity")
public class PointStoreActivity extends BaseActivity {

    @BindView(R.id.img_return)
    ImageView mImgReturn;
    @BindView(R.id.tv_exchange_detail)
    TextView mTvExchangeDetail;
    @BindView(R.id.tv_account_count)
    TextView mTvAccountCount;
    @BindView(R.id.tv_money_count)
    TextView mTvMoneyCount;
    @BindView(R.id.rv_goods)
    RecyclerView mRvGoods;
    private PointStoreAdapter adapter;
    private List<GetWithdrawGoodsInfo> goodsList = new ArrayList<>();
    private WithdrawLimitBean withdrawLimit;
    private TextView bottomHintText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_point_store);
        ButterKnife.bind(this);
        initGoods();
        loadWithdrawLimit();
        loadGoods();
    }

    /**
     * The footer inflated here holds bottomHintText, which loadWithdrawLimit fills later, so this
     * must run before that request's callback.
     */
    private void initGoods() {
        mRvGoods.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new PointStoreAdapter(this, R.layout.item_point_store, goodsList);
        View view = View.inflate(this, R.layout.view_point_store_bottom_hint, null);
        bottomHintText = view.findViewById(R.id.tv_bottom_hint);
        adapter.addFooterView(view);
        mRvGoods.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseAdapter adapter, View view, int position) {
                // Taps before the withdraw limit has loaded are ignored, since there is no balance
                // to compare with.
                if (withdrawLimit == null) return;

                GetWithdrawGoodsInfo info = goodsList.get(position);
                // Only a balance strictly below the cost warns; an equal balance is enough. E.g.
                // balance 80 and cost 100 shows the toast, while balance 100 opens the dialog.
                if (withdrawLimit.getPoint() < info.getNeedPoint()) {
                    ToastUtils.show("您的积分余额不足哟~");
                } else {
                    PointStoreDialog pointStoreDialog = new PointStoreDialog();
                    Bundle bundle = new Bundle();
                    bundle.putInt("id", info.getId());
                    bundle.putString("type", info.getType());
                    bundle.putString("name", info.getName());
                    bundle.putInt("point", info.getNeedPoint());
                    pointStoreDialog.setArguments(bundle);
                    pointStoreDialog.show(getFragmentManager(), "");
                }
            }
        });
    }

    /**
     * Sends no parameters. Stores the parsed result in withdrawLimit, which the item click reads,
     * and shows its point count, money amount and notice text.
     */
    private void loadWithdrawLimit() {
        ApiRequest.postRequest(this, null, "/v1/withdraw/getWithdrawLimit", new SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                withdrawLimit = JsonListUtils.fromJson2(result, WithdrawLimitBean.class);
                mTvAccountCount.setText(withdrawLimit.getPoint() + "");
                mTvMoneyCount.setText(withdrawLimit.getAmountByPoint() + "");
                bottomHintText.setText(withdrawLimit.getNoticeText());
            }
        });
    }

    /**
     * Appends to goodsList, the list the adapter was built with, then refreshes the grid.
     */
    private void loadGoods() {
        ApiRequest.postRequest(this, null, "/v1/withdraw/getWithdrawGoods", new SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                ArrayList<GetWithdrawGoodsInfo> goodsInfoList = JsonListUtils.parseList(result, GetWithdrawGoodsInfo.class);
                goodsList.addAll(goodsInfoList);
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void setupData() {
        super.setupData();
    }

    /**
     * Bound through PointStoreActivity_ViewBinding, which forwards clicks on both header views
     * here.
     */
    @OnClick({R.id.img_return, R.id.tv_exchange_detail})
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.img_return) {
            finish();
        } else if (id == R.id.tv_exchange_detail) {
            startActivity(PointChangeActivity.class);
        }
    }
}
