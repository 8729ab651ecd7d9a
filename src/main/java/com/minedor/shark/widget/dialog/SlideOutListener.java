package com.minedor.shark.widget.dialog;

import com.nineoldandroids.a.a;

class SlideOutListener implements a.a_2 {

    final WheelPickerDialog dialog;

    SlideOutListener(WheelPickerDialog wheelPickerDialog) {
        this.dialog = wheelPickerDialog;
    }

    @Override
    public void a(a animator) {

    }

    @Override
    public void b(a animator) {
        dialog.dismiss();
    }

    @Override
    public void c(a animator) {

    }

    @Override
    public void d(a animator) {

    }
}
