package com.evranor.makefriends.dialogFragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.evranor.makefriends.activity.BindingPhoneActivity;

/**
 * Asks a VIP user without phone authentication to bind a phone; BindingPhoneActivity then opens
 * with putway "certification", which keeps the user there until the phone is bound.
 */
public class CertificationDialogFragment extends DialogFragment {

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setCancelable(false);
        return new AlertDialog.Builder(getActivity())
                .setTitle("手机认证")
                .setMessage("为保障账号安全，请先完成手机认证")
                .setPositiveButton("去认证", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(getActivity(), BindingPhoneActivity.class);
                        intent.putExtra("putway", "certification");
                        startActivity(intent);
                    }
                })
                .create();
    }
}
