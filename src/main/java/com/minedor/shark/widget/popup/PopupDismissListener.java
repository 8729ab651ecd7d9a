/*
 * Runs when the popup closes and turns the arrow back to 0 degrees over 300 ms, starting from
 * whatever angle it shows at that moment.
 */
package com.minedor.shark.widget.popup;

import android.widget.PopupWindow;

import com.nineoldandroids.animation.ObjectAnimator;

class PopupDismissListener implements PopupWindow.OnDismissListener {
    final SelectPopupView selectView;

    PopupDismissListener(SelectPopupView selectView) {
        this.selectView = selectView;
    }

    @Override
    public void onDismiss() {
        ObjectAnimator.ofFloat(selectView.arrowImage, "rotation",
                0.0f).setDuration(300L).start();
    }
}
