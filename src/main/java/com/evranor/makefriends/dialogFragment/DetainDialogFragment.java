package com.evranor.makefriends.dialogFragment;

import android.app.Activity;
import android.view.View;

import com.evranor.makefriends.R;

import unnamed.DetainDialog;

/**
 * The purchase screens' detain dialog: {@link DetainDialog}. Its leave button also closes the screen, whose
 * return bar and back key only open this dialog.
 */
public class DetainDialogFragment extends DetainDialog {

    @Override
    public void onClick(View v) {
        Activity screen = getActivity();
        super.onClick(v);
        if (v.getId() == R.id.tv_bear && screen != null) {
            screen.finish();
        }
    }
}
