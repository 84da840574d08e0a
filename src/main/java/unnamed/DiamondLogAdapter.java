/*
 * Binds each diamond log entry to one list row, showing its type description, creation time,
 * change amount and the balance after the change.
 */
package unnamed;

import android.content.Context;

import com.sylavex.lib.bean.DiamondLogBean;

import java.util.List;

public class DiamondLogAdapter extends BaseAdapter<DiamondLogBean, ViewHolderHelper> {

    private Context context;
    private List<DiamondLogBean> logs;


    public DiamondLogAdapter(Context context, int layoutResId, List<DiamondLogBean> data) {
        super(layoutResId, data);
        this.logs=data;
        this.context = context;

    }


    @Override
    protected void convert(ViewHolderHelper helper, DiamondLogBean item) {
        // A null entry returns before any setText call, so none of the row's views are updated for
        // it.
        if (item == null ) return;

        helper.setText(R.id.tv_desc,item.getTypeDesc());
        helper.setText(R.id.tv_creat_time,item.getCreatedTime());
        // Concatenating with "" turns the change value into its string form for setText.
        helper.setText(R.id.tv_diamond_num,""+item.getChangeNum());
        helper.setText(R.id.tv_diamond_rest_num,"余额："+item.getNewDiamondNum());
    }
}
