/*
 * Loads the user's charging settings from the server, shows the text-chat and voice-chat prices
 * and the receive switch, and lets the user change each of them. initData starts the load, and its
 * success callback fills settingBean and the two label lists that the pickers opened in onClick
 * then show. A pick or a switch tap goes through saveSwitchData, which posts a type and value and,
 * for the price types, updates the matching text only after the server accepts it. A picker
 * position indexes both the label lists and settingBean's option lists, so both must keep the same
 * order.
 */
package com.sylavex.lib.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.util.ArrayMap;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.sylavex.lib.base.BaseActivity;
import com.sylavex.lib.bean.ChargingSetttringBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import unnamed.ApiRequest;
import unnamed.ApiRequestVariant;
import unnamed.JsonListUtils;
import unnamed.OnOptionSelectListener;
import unnamed.OptionPicker;
import unnamed.OptionPickerBuilder;
import unnamed.PickerResIds;
import unnamed.ResIds;
import unnamed.StringResultCallback;
import unnamed.SuccessCallback;
import unnamed.ToastUtils;

/**
 * 收费设置
 */
public class ChargingSettingActivity extends BaseActivity implements View.OnClickListener {

    @BindView(ResIds.id.ll_return)
    LinearLayout mLlReturn;
    @BindView(ResIds.id.tv_direct_message)
    TextView mTvDirectMessage;
    @BindView(ResIds.id.iv_switc)
    ImageView mIvSwitc;
    @BindView(ResIds.id.tv_direct_voice)
    TextView mTvDirectVoice;


    /**
     * Server response from loadSwitchData; it stays null until that request succeeds, and the
     * picker listeners read its option lists to get the value to send.
     */
    private ChargingSetttringBean settingBean;
    /**
     * Display texts of the text-chat price options, in the same order as settingBean's text-chat
     * options, so one picker index picks the same option in both.
     */
    private List<String> textChatCostLabels;
    private List<Integer> textChatCostValues;
    private List<String> voiceChatCostLabels;
    private List<Integer> voiceChatCostValues;
    /**
     * True when the receive switch shows closed; it is set from receiveMh on load (1 means open)
     * and flipped on each tap before the save request is sent.
     */
    private Boolean switchClosed = false;


    /**
     * The view binding must come after setContentView so that the annotated views exist.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResIds.layout.activity_charging_setting);
        ButterKnife.bind(this);
    }


    /**
     * The label lists are created right after the request is started; the request's success
     * callback appends to them, so they have to exist by the time it runs.
     */
    @Override
    public void initData() {
        setTitleText("收费设置");
        loadSwitchData();
        textChatCostValues = new ArrayList<>();
        textChatCostLabels = new ArrayList<>();
        voiceChatCostValues = new ArrayList<>();
        voiceChatCostLabels = new ArrayList<>();
    }


    /**
     * Posts an empty parameter map and, on success, shows the current prices with their units,
     * sets the switch image and state, and collects the option labels for the pickers. Labels are
     * appended, so each successful load adds the server's options after any that are already
     * there.
     */
    private void loadSwitchData() {
        Map<String, String> map = new ArrayMap<>();
        ApiRequest.postRequest(this, map, "/v1/user/getSwitchData", new SuccessCallback() {
            @Override
            public void onSuccess(String response) {
                settingBean = JsonListUtils.fromJson2(response, ChargingSetttringBean.class);

                mTvDirectMessage.setText(settingBean.getTextChatCost() + "钻石/条");
                mTvDirectVoice.setText(settingBean.getVoiceChatCost() + "钻石/分钟");

                // Any receiveMh value other than 1 counts as closed; for example, 2 shows the
                // closed image and sets switchClosed to true.
                if (settingBean.getReceiveMh() == 1) {
                    mIvSwitc.setImageResource(ResIds.drawable.setting_switch_open);
                    switchClosed = false;
                } else {
                    mIvSwitc.setImageResource(ResIds.drawable.setting_switch_close);
                    switchClosed = true;
                }


                if (settingBean == null) return;
                for (int i = 0; i < settingBean.getTextChatCostSelectOptions().size(); i++) {
                    textChatCostLabels.add(settingBean.getTextChatCostSelectOptions().get(i).getText());
                }

                for (int i = 0; i < settingBean.getVoiceChatCostSelectOptions().size(); i++) {
                    voiceChatCostLabels.add(settingBean.getVoiceChatCostSelectOptions().get(i).getText());
                }

            }
        });

    }


    /**
     * Sends one setting as a type/value pair. position is only used to look up the new label for
     * the two price types; for receiveMh neither branch matches, because the caller has already
     * switched the image.
     */
    private void saveSwitchData(final String type, final int position, final String value) {

        Map<String, String> map = new ArrayMap<>();
        map.put("type", type);
        map.put("value", value);
        ApiRequestVariant.postRequestVariant(this, map, "/v1/user/saveSwitchData", hashCode(), new StringResultCallback() {
            @Override
            public void onSuccess(String response) {
                // Example: a voice pick at index 2 shows voiceChatCostLabels[2] followed by the
                // per-minute unit.
                if (type.equals("voiceChatCost")) {
                    mTvDirectVoice.setText(voiceChatCostLabels.get(position) + "钻石/分钟");
                } else if (type.equals("textChatCost")) {
                    mTvDirectMessage.setText(textChatCostLabels.get(position) + "钻石/条");
                }
            }

            @Override
            public void onFail(String status, String json) {
                // Every failure status gets the same message, and the price text keeps its old
                // value because it is only set on success.
                ToastUtils.show("设置失败，等级不够");
            }
        });

    }


    /**
     * The binding class routes clicks from all three bound views to this method.
     */
    @Override
    @OnClick({ResIds.id.tv_direct_message, ResIds.id.iv_switc, ResIds.id.tv_direct_voice})
    public void onClick(View view) {
        switch (view.getId()) {
            case ResIds.id.tv_direct_message:

                // Turns the chosen index into that option's value from settingBean and saves it as
                // textChatCost; only the first picker column index is used.
                OptionPicker mProvinceOps = new OptionPickerBuilder(ChargingSettingActivity.this, new OnOptionSelectListener() {
                    @Override
                    public void onOptionSelect(int i, int i1, int i2, View view) {

                        saveSwitchData("textChatCost", i, settingBean.getTextChatCostSelectOptions().get(i).getValue() + "");


                    }
                }).asDialog(true).build();

                // getDialog can return null; the picker is then still filled and shown, only
                // without the full-width bottom layout below.
                Dialog dialog = mProvinceOps.getDialog();
                if (dialog != null) {

                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            Gravity.BOTTOM);

                    WindowManager windowManager = getWindowManager();

                    DisplayMetrics dm = new DisplayMetrics();

                    windowManager.getDefaultDisplay().getMetrics(dm);
                    // Stretches the picker container to the full screen width with no side
                    // margins, and the dialog window slides in at the bottom.
                    params.width = dm.widthPixels;
                    params.leftMargin = 0;
                    params.rightMargin = 0;
                    mProvinceOps.getDialogContainer().setLayoutParams(params);
                    Window dialogWindow = dialog.getWindow();
                    if (dialogWindow != null) {
                        dialogWindow.setWindowAnimations(PickerResIds.style.picker_view_slide_anim);
                        dialogWindow.setGravity(Gravity.BOTTOM);
                    }
                }


                // The items come from textChatCostLabels, so the list is empty until
                // loadSwitchData has succeeded.
                mProvinceOps.setItems(textChatCostLabels);
                mProvinceOps.show();
                break;
            case ResIds.id.iv_switc:


                // The image and the state change before the request; "1" is sent for open and "2"
                // for closed, and the position argument is not used for this type.
                if (switchClosed) {
                    mIvSwitc.setImageResource(ResIds.drawable.setting_switch_open);
                    switchClosed = false;
                    saveSwitchData("receiveMh", 1, "1");
                } else {
                    mIvSwitc.setImageResource(ResIds.drawable.setting_switch_close);
                    switchClosed = true;
                    saveSwitchData("receiveMh", 1, "2");
                }
                break;
            case ResIds.id.tv_direct_voice:
                // Same as the text-price picker above, but it uses the voiceChatCost values and
                // labels.
                OptionPicker mProvinceOps1 = new OptionPickerBuilder(ChargingSettingActivity.this, new OnOptionSelectListener() {
                    @Override
                    public void onOptionSelect(int i, int i1, int i2, View view) {

                        saveSwitchData("voiceChatCost", i, settingBean.getVoiceChatCostSelectOptions().get(i).getValue() + "");
                    }
                }).asDialog(true).build();

                Dialog dialog1 = mProvinceOps1.getDialog();
                if (dialog1 != null) {

                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            LinearLayout.LayoutParams.MATCH_PARENT,
                            Gravity.BOTTOM);

                    WindowManager windowManager = getWindowManager();

                    DisplayMetrics dm = new DisplayMetrics();

                    windowManager.getDefaultDisplay().getMetrics(dm);
                    params.width = dm.widthPixels;
                    params.leftMargin = 0;
                    params.rightMargin = 0;
                    mProvinceOps1.getDialogContainer().setLayoutParams(params);
                    Window dialogWindow = dialog1.getWindow();
                    if (dialogWindow != null) {
                        dialogWindow.setWindowAnimations(PickerResIds.style.picker_view_slide_anim);
                        dialogWindow.setGravity(Gravity.BOTTOM);
                    }
                }


                mProvinceOps1.setItems(voiceChatCostLabels);
                mProvinceOps1.show();

                break;
        }
    }
}
