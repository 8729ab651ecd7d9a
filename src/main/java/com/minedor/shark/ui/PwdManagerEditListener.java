package com.minedor.shark.ui;

import com.minedor.shark.widget.dialog.GesturePwdCreateDialog;
import com.minedor.shark.widget.dialog.GesturePwdVerifyDialog;

/**
 * Once the current gesture password is verified, a create dialog opens to set a new one. The
 * verified password and its link are not used.
 */
class PwdManagerEditListener implements
        GesturePwdVerifyDialog.OnPasswordVerifiedListener {
    final PwdManagerActivity activity;
    PwdManagerEditListener(PwdManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPasswordVerified(GesturePwdVerifyDialog dialog, String password,
            String link) {
        GesturePwdCreateDialog createDialog = new GesturePwdCreateDialog(this.activity);
        createDialog.show();
    }
}
