/*
 * Click listener that AbView_t_t_t.bindBack attaches. Every click finishes the stored activity,
 * whichever view was clicked.
 */
package com.minedor.shark.widget.actionbar;

import android.app.Activity;
import android.view.View;

class TitleButtonFinishListener implements View.OnClickListener {

    final AbView_t_t_t view;
    final Activity activity;

    TitleButtonFinishListener(AbView_t_t_t view, Activity activity) {
        this.view = view;
        this.activity = activity;

    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
