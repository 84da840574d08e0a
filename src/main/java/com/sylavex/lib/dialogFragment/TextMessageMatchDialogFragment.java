/*
 * Shows a dialog with a text box, a submit button and a close icon. onCreateView inflates the
 * layout, keeps the input field and routes both buttons to onClick. On submit the trimmed text is
 * checked, and an empty message stops with a toast. Otherwise the text goes out as the single
 * "content" parameter through ApiRequest. The dialog is dismissed only on close or inside the
 * success callback.
 */
package com.sylavex.lib.dialogFragment;

import android.app.DialogFragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import java.util.Map;

import unnamed.ApiRequest;
import unnamed.ArrayMap2;
import unnamed.ResIds;
import unnamed.SuccessCallback;
import unnamed.ToastUtils;

/**
 * 文字匹配: the user writes one message, which the server sends to users matched for a text chat
 * (/v1/ta/textMatch, "content"). The dialog closes once the server takes it.
 */
public class TextMessageMatchDialogFragment extends DialogFragment implements View.OnClickListener {
    /**
     * Set in onCreateView; onClick reads it, which is safe because clicks can only come from views
     * created there.
     */
    private EditText contentInput;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(ResIds.layout.dialog_fragment_text_message_match, container, false);
        contentInput = view.findViewById(ResIds.id.et_content);
        view.findViewById(ResIds.id.tv_submit).setOnClickListener(this);
        view.findViewById(ResIds.id.img_dismiss).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == ResIds.id.img_dismiss) {
            dismissAllowingStateLoss();
        } else if (v.getId() == ResIds.id.tv_submit) {
            // Trimming makes a message of only spaces count as empty, so it is never sent.
            String content = contentInput.getText().toString().trim();
            if (TextUtils.isEmpty(content)) {
                ToastUtils.showToast("请输入想说的话");
                return;
            }
            Map<String, String> params = new ArrayMap2<>();
            params.put("content", content);
            ApiRequest.postRequest(getActivity(), params, "/v1/ta/textMatch", new SuccessCallback() {
                @Override
                public void onSuccess(String response) {
                    ToastUtils.showToast("已发送，请等待回复");
                    // dismissAllowingStateLoss is used because the reply can arrive after the
                    // host's state was saved, when a plain dismiss would throw.
                    dismissAllowingStateLoss();
                }
            });
        }
    }
}
