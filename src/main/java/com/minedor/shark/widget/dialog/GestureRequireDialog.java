/*
 * Non-cancelable prompt asking the user to create a gesture password. Create opens
 * GesturePwdCreateDialog, whose success listener closes this prompt. Cancel opens a confirmation
 * MessageDialog: its Skip button records the choice and closes both dialogs, and its Cancel button
 * returns here.
 */
package com.minedor.shark.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;

import com.minedor.shark.R;

public class GestureRequireDialog extends android.app.Dialog implements View.OnClickListener {
  private Button createButton;
  private Button cancelButton;

  public GestureRequireDialog(Context context) {
    super(context, R.style.dialog_trans);
    this.setContentView(R.layout.dialog_gesture_require);
    initViews();
  }

  private void initViews() {
    // With back disabled, the prompt closes only through a confirmed skip or a created password.
    setCancelable(false);
    createButton = (Button) findViewById(R.id.createBtn);
    createButton.setOnClickListener(this);
    cancelButton = (Button) findViewById(R.id.cancelBtn);
    cancelButton.setOnClickListener(this);
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.cancelBtn:
        // show confirm dialog
        MessageDialog dialog = new MessageDialog(getContext());
        dialog.setTitle("提示");
        dialog.setContent("手势密码可以保护你的账户安全，确定跳过?");
        dialog.setButtons("跳过", new SkipGestureListener(this, dialog),
            "取消", new CancelSkipListener(this, dialog));
        dialog.show();
        break;
      case R.id.createBtn:
        // This prompt stays open beneath the create dialog until GestureCreatedListener dismisses
        // it.
        GesturePwdCreateDialog createDialog = new GesturePwdCreateDialog(getContext());
        createDialog.setListener(new GestureCreatedListener(this));
        createDialog.show();
        break;

    }
  }
}
