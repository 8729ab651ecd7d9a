package com.zcw.togglebutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the toggle button library's ToggleButton, which no registry serves: an on/off
 * switch that flips on click and tells its listener the new state. setToggleOn()/setToggleOff()
 * and toggleOn()/toggleOff() set the state from code without calling the listener.
 */
public class ToggleButton extends View {

    /** Hears the state a click sets. */
    public interface OnToggleChanged {
        void onToggle(boolean on);
    }

    private OnToggleChanged listener;
    private boolean on;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();

    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public void setOnToggleChanged(OnToggleChanged listener) {
        this.listener = listener;
    }

    /** Shows on. */
    public void setToggleOn() {
        setOn(true);
    }

    /** Shows off. */
    public void setToggleOff() {
        setOn(false);
    }

    public void toggleOn() {
        setOn(true);
    }

    public void toggleOff() {
        setOn(false);
    }

    private void setOn(boolean on) {
        this.on = on;
        invalidate();
    }

    @Override
    public boolean performClick() {
        setOn(!on);
        if (listener != null) {
            listener.onToggle(on);
        }
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (50 * density), widthMeasureSpec),
                resolveSize((int) (30 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float h = getHeight();
        float w = getWidth();
        rect.set(0, 0, w, h);
        // green track when on, grey when off; the white knob sits on the side of the state
        paint.setColor(on ? 0xFF4CD964 : 0xFFBBBBBB);
        canvas.drawRoundRect(rect, h / 2, h / 2, paint);
        paint.setColor(0xFFFFFFFF);
        float r = h / 2 - 2;
        canvas.drawCircle(on ? w - h / 2 : h / 2, h / 2, r, paint);
    }
}
