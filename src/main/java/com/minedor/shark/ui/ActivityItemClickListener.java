/*
 * Opens WebActivity for one row of the activity list that ProductDetailHandler builds. The row
 * item's URL and name go in as the KEY_Url and KEY_Title extras, and the handler's activity both
 * builds and starts the intent.
 */
package com.minedor.shark.ui;

import android.content.Intent;
import android.view.View;

import com.minedor.shark.entity.Activity;

class ActivityItemClickListener implements View.OnClickListener {

    final ProductDetailHandler handler;
    final Activity item;
    ActivityItemClickListener(ProductDetailHandler handler,
            Activity item) {
        this.handler = handler;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.handler.activity, WebActivity.class);
        intent.putExtra("KEY_Url", this.item.getUrl());
        intent.putExtra("KEY_Title", this.item.getName());
        this.handler.activity.startActivity(intent);
    }

}
