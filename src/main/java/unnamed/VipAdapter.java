/*
 * Binds each VIP or diamond offer into a priced card showing its name, real price, struck-through
 * original price and description. An optional tag is shown when present, and the default offer
 * gets a highlighted border. The view references are stored in fields but re-fetched for every
 * row, so they only ever point at the row currently being bound.
 */
package unnamed;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.sylavex.lib.bean.VIPAndDiamondInfo;
import com.qmuiteam.qmui.layout.QMUIRelativeLayout;

import java.util.List;

public class VipAdapter extends BaseAdapter<VIPAndDiamondInfo, ViewHolderHelper> {

    private TextView nameView;
    private TextView realPriceView;
    private TextView originPriceView;
    private TextView descView;
    private QMUIRelativeLayout borderLayout;
    private ImageView tagIcon;
    private TextView tagView;

    public VipAdapter(Context context, int layoutResId, List<VIPAndDiamondInfo> data) {
        super(layoutResId, data);
        // mContext is inherited from the base adapter and assigned here. convert relies on it to
        // resolve the border colours.
        this.mContext = context;
    }

    @Override
    protected void convert(ViewHolderHelper helper, VIPAndDiamondInfo item) {
        nameView = (TextView) helper.getView(R.id.tv_vip_name);
        nameView.setText(item.getName());
        realPriceView = (TextView) helper.getView(R.id.tv_vip_real_price);
        // Both prices get a yuan sign prefix and are shown exactly as the bean returns them, with
        // no rounding or formatting.
        realPriceView.setText("￥" + item.getRealAmount());
        originPriceView = (TextView) helper.getView(R.id.tv_vip_per_day_price);
        originPriceView.setText("￥" + item.getOriginAmount());
        // setFlags replaces all paint flags with the strike-through flag alone, rather than adding
        // it to the flags already set.
        originPriceView.getPaint().setFlags( Paint.STRIKE_THRU_TEXT_FLAG );
        descView = (TextView) helper.getView(R.id.tv_vip_desc);
        descView.setText(item.getDescri());
        tagView = (TextView) helper.getView(R.id.tv_vip_tag);
        tagIcon = (ImageView) helper.getView(R.id.iv_tag);
        // TextUtils.isEmpty treats a null tag as empty too. INVISIBLE keeps the tag's space in the
        // layout, so cards with and without a tag stay the same size.
        if (TextUtils.isEmpty(item.getTag())) {
            tagView.setVisibility(View.INVISIBLE);
        } else {
            tagView.setVisibility(View.VISIBLE);
            tagView.setText(item.getTag());
        }
        borderLayout = (QMUIRelativeLayout) helper.getView(R.id.rl_vip);
        // Only isDefault == 1 selects the pink border and the visible tag icon. Any other value,
        // such as 0 or 2, gets the grey border and a hidden icon. Both branches set this state
        // because rows are reused for other items.
        if (item.getIsDefault() == 1) {
            borderLayout.setBorderColor(ColorUtils.getColor(mContext, R.color.c_E9486C));
            tagIcon.setVisibility(View.VISIBLE);
        } else {
            borderLayout.setBorderColor(ColorUtils.getColor(mContext, R.color.c_BFBFBF));
            tagIcon.setVisibility(View.INVISIBLE);
        }
    }
}
