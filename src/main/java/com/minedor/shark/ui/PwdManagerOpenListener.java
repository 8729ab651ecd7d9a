/*
 * Reacts to a newly created gesture password by switching the password screen's toggle on and
 * showing the row used to edit the gesture.
 */
package com.minedor.shark.ui;

import android.view.View;

import com.minedor.shark.widget.dialog.GesturePwdCreateDialog;

class PwdManagerOpenListener implements GesturePwdCreateDialog.OnPasswordCreatedListener {
    final PwdManagerActivity activity;
    PwdManagerOpenListener(PwdManagerActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onPasswordCreated(GesturePwdCreateDialog dialog, String password, String link) {
        activity.gesturePwdToggle.toggleOn();
        activity.gesturePwdEditLayout.setVisibility(View.VISIBLE);
    }
}
