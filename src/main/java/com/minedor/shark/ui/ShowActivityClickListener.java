/*
 * Lucky draw button listener set up by OrderFinishHandler. It dismisses the LuckyDrawDialog and
 * opens the show activity's URL in WebActivity. Unlike ActivityItemClickListener, it passes no
 * KEY_Title extra.
 */
package com.minedor.shark.ui;

import android.content.Intent;
import android.view.View;

import com.minedor.shark.widget.dialog.LuckyDrawDialog;

class ShowActivityClickListener implements View.OnClickListener {

    final OrderFinishHandler handler;
    final LuckyDrawDialog dialog;
    final String url;
    ShowActivityClickListener(OrderFinishHandler handler,final LuckyDrawDialog dialog, final String url) {
        this.handler = handler;
        this.dialog = dialog;
        this.url = url;
    }

    @Override
    public void onClick(View view) {
        this.dialog.dismiss();
        Intent intent = new Intent(this.handler.activity, WebActivity.class);
        intent.putExtra("KEY_Url", this.url);
        this.handler.activity.startActivity(intent);
    }

}
