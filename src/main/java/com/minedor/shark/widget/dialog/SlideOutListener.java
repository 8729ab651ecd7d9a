/*
 * Animator listener for WheelPickerDialog.slideOut: when the slide-down animation reaches its end
 * it dismisses the dialog, and the start, cancel and repeat callbacks do nothing.
 */
package com.minedor.shark.widget.dialog;

import com.nineoldandroids.animation.Animator;

class SlideOutListener implements Animator.AnimatorListener {

    final WheelPickerDialog dialog;

    SlideOutListener(WheelPickerDialog wheelPickerDialog) {
        this.dialog = wheelPickerDialog;
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {
        dialog.dismiss();
    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

    }
}
