/*
 * Confirms the exchange of points for one item described by the "id", "type", "name" and "point"
 * arguments. onCreateView reads those arguments, shows the item name and its point cost, and wires
 * a close view and a submit view. Submit needs a non-empty type and a non-zero id. With those, a
 * "money" item goes to the withdrawal screen; any other type posts a withdraw application to the
 * server. On success the dialog closes, the host activity finishes and a toast is shown. A submit
 * without a valid item only closes the dialog.
 */
package unnamed;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import java.util.Map;

public class PointStoreDialog extends DialogFragment implements View.OnClickListener {

    private Context context;

    private TextView tvClose;
    private TextView tvMoneyNum;
    private TextView tvPointNum;
    private TextView tvSubmit;

    /**
     * Zero means no item was given; submit then only closes the dialog.
     */
    private int goodsId = 0;
    private String type = "";
    private String moneyName = "";
    private int point = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The arguments are used without a null check, so this dialog must be created with a
        // Bundle that holds these keys.
        Bundle arguments = getArguments();
        goodsId = arguments.getInt("id");
        type = arguments.getString("type");
        moneyName = arguments.getString("name");
        point = arguments.getInt("point");


        LayoutInflater from = LayoutInflater.from(context);
        View view = from.inflate(ResIds.layout.dialog_fragment_point_store, null);

        tvClose = view.findViewById(ResIds.id.tv_close);
        tvClose.setOnClickListener(this);

        tvMoneyNum = view.findViewById(ResIds.id.tv_money_num);
        tvMoneyNum.setText(moneyName);

        tvPointNum = view.findViewById(ResIds.id.tv_point_num);
        // The cost is added to a fixed label; for example, point 200 shows the label followed by
        // 200.
        tvPointNum.setText("消耗积分：" + point);

        tvSubmit = view.findViewById(ResIds.id.tv_submit);
        tvSubmit.setOnClickListener(this);

        //设置背景为空白
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return view;
    }


    @Override
    public void onAttach(Activity activity) {
        context = activity;
        super.onAttach(activity);
    }

    @Override
    public void onClick(View v) {
        if (v == tvClose) {
            dismissSafely();
            return;
        } else if (v == tvSubmit) {

            // For example, type "money" with goodsId 5 opens the withdrawal screen for item 5,
            // while type "" or goodsId 0 only closes the dialog.
            if (!TextUtils.isEmpty(type) && goodsId != 0) {
                if (type.equals("money")) {
                    dismissSafely();
                    // The host activity is finished before the withdrawal screen is opened.
                    getActivity().finish();
                    AppRouter.openWithdrawal(goodsId);
                } else {
                    applyWithdraw();
                }
            } else {
                dismissSafely();
            }
            return;
        }
    }

    private void applyWithdraw() {
        Map<String, String> params = new ArrayMap<>();
        // goodsId is sent as its decimal text under the key withdrawGoodsId.
        params.put("withdrawGoodsId", goodsId + "");
        ApiRequest.postRequest(context, params, "/v1/withdraw/withdrawApply", new SuccessCallback() {
            @Override
            public void onSuccess(String result) {
                // Runs when the request reports success: the dialog closes, then the host activity
                // finishes, then the toast confirms the exchange.
                dismissSafely();
                getActivity().finish();
                ToastUtils.show("兑换成功");
            }
        });
    }


    @Override
    public void show(FragmentManager manager, String tag) {
        // An IllegalStateException from showing at the wrong lifecycle moment is swallowed, so
        // nothing is shown.
        try {
            super.show(manager, tag);
        } catch (IllegalStateException e) {
        }
    }

    /**
     * Guards against dismissing when there is no activity or it is finishing, and allows a dismiss
     * after the state is saved.
     */
    public void dismissSafely() {

        if (getActivity() == null || getActivity().isFinishing()) {
            return;
        }

        super.dismissAllowingStateLoss();
    }

}
