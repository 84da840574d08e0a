/*
 * Fills a point-log row with the change reason, the time, the change amount and the balance after
 * the change; the row layout's ids keep the diamond-log names.
 */
package unnamed;

import android.content.Context;

import com.sylavex.lib.bean.PointLogBean;

import java.util.List;

/** Point change records, in the diamond-log row layout. */
public class PointChangeAdapter extends BaseAdapter<PointLogBean, ViewHolderHelper> {

    public PointChangeAdapter(Context context, int layoutResId, List<PointLogBean> data) {
        super(layoutResId, data);
        this.mContext = context;
    }

    @Override
    protected void convert(ViewHolderHelper helper, PointLogBean item) {
        // A null entry leaves the row untouched, so a recycled row keeps the texts of the entry it
        // last showed.
        if (item == null) return;
        helper.setText(R.id.tv_desc, item.getTypeDesc());
        helper.setText(R.id.tv_creat_time, item.getCreatedTime());
        helper.setText(R.id.tv_diamond_num, "" + item.getChangeNum());
        // The balance gets a fixed label prefix: a new balance of 120 shows as "余额：120".
        helper.setText(R.id.tv_diamond_rest_num, "余额：" + item.getNewPointNum());
    }
}
