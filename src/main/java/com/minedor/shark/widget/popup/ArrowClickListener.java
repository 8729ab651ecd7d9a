/*
 * Handles taps on the selector header: it opens the popup first, then turns the arrow from 0 to
 * 180 degrees over 300 ms to show the open state.
 */
package com.minedor.shark.widget.popup;

import android.view.View;

import com.nineoldandroids.animation.ObjectAnimator;

class ArrowClickListener implements View.OnClickListener {
    final SelectPopupView selectView;

    ArrowClickListener(SelectPopupView selectView) {
        this.selectView = selectView;
    }

    @Override
    public void onClick(View view) {
        selectView.showPopup();
        ObjectAnimator.ofFloat(selectView.arrowImage, "rotation",
                0.0f, 180.0f).setDuration(300L).start();
    }
}
