/*
 * Dismisses a ShareDialog when its outer container is tapped, but only while the dialog's
 * cancelOnTouchOutside flag is true.
 */
package com.minedor.shark.widget.dialog;

import android.view.View;

class ContainerClickListener implements View.OnClickListener {
    final ShareDialog dialog;

    ContainerClickListener(ShareDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (dialog.cancelOnTouchOutside) {
            dialog.dismiss();
        }
    }
}
