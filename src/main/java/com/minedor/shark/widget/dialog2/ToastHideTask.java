/*
 * Runnable that WindowToast.show posts with the toast's duration to remove the toast again.
 */
package com.minedor.shark.widget.dialog2;

class ToastHideTask implements Runnable {

    final WindowToast windowToast;

    ToastHideTask(WindowToast windowToast) {
        this.windowToast = windowToast;
    }

    @Override
    public void run() {
        this.windowToast.hide();
    }
}
