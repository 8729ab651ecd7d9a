/*
 * Closes a LuckyDrawDialog when the tapped view is its close button. Clicks from views with any
 * other id fall through the switch and do nothing.
 */
package com.minedor.shark.widget.dialog;

import android.view.View;

import com.minedor.shark.R;

class DismissClickListener implements View.OnClickListener {
    final LuckyDrawDialog dialog;

    DismissClickListener(LuckyDrawDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.closeBtn:
                dialog.dismiss();
                break;
        }
    }
}
