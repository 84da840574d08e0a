/*
 * Fills a point-store row with the name of the goods and its price in points.
 */
package unnamed;

import android.content.Context;

import com.sylavex.lib.bean.GetWithdrawGoodsInfo;

import java.util.List;

/** Goods of the point store: name and the points needed. */
public class PointStoreAdapter extends BaseAdapter<GetWithdrawGoodsInfo, ViewHolderHelper> {

    public PointStoreAdapter(Context context, int layoutResId, List<GetWithdrawGoodsInfo> data) {
        super(layoutResId, data);
        // The context is stored in the mContext field that BaseAdapter declares.
        this.mContext = context;
    }

    @Override
    protected void convert(ViewHolderHelper helper, GetWithdrawGoodsInfo item) {
        helper.setText(R.id.tv_name, item.getName());
        // The price gets a points-unit suffix: a need of 500 shows as "500积分".
        helper.setText(R.id.tv_point, item.getNeedPoint() + "积分");
    }
}
