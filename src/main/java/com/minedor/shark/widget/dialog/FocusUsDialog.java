/*
 * Scaled-in dialog offering ways to follow the app. Taps on the backdrop or the cancel button
 * close it. The wxText option closes it and opens a MessageDialog asking the user to confirm. show
 * plays the scale animation on the inner panel once the window is shown.
 */
package com.minedor.shark.widget.dialog;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minedor.shark.R;
import com.minedor.shark.widget.anim.ScaleDialog;

public class FocusUsDialog extends ScaleDialog implements View.OnClickListener {
  private RelativeLayout containerLayout;
  private LinearLayout dialogLayout;
  private TextView wxText;
  private TextView sinWbText;
  private Button cancelButton;

  public FocusUsDialog(Context context) {
    super(context);
    setContentView(R.layout.dialog_focus_us);
    initViews();
  }

  private void initViews() {
    containerLayout = (RelativeLayout) findViewById(R.id.containerLayout);
    containerLayout.setOnClickListener(this);
    dialogLayout = (LinearLayout) findViewById(R.id.dialogLayout);
    // setOnClickListener makes the panel clickable even with a null listener, so taps inside it
    // are consumed and don't reach containerLayout, whose click dismisses the dialog.
    dialogLayout.setOnClickListener(null);
    wxText = (TextView) findViewById(R.id.wxText);
    wxText.setOnClickListener(this);
    sinWbText = (TextView) findViewById(R.id.sinWbText);
    sinWbText.setOnClickListener(this);
    cancelButton = (Button) findViewById(R.id.cancelBtn);
    cancelButton.setOnClickListener(this);
  }

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.containerLayout:
        dismiss();
        break;
      case R.id.wxText:
        dismiss();
        MessageDialog dialog = new MessageDialog(getContext());
        // The leading spaces indent the first line of the message text.
        dialog.setContent("    " + getContext().getResources().getString(R.string.focusUsMessage));
        dialog.setButtons("取消", new FocusUsDismissListener(this, dialog), "去关注",
            new FocusUsFollowListener(this, dialog));
        dialog.show();
        break;
      case R.id.cancelBtn:
        dismiss();
        break;
    }
  }

  @Override
  public void show() {
    super.show();
    playScaleAnimation(dialogLayout);
  }
}
