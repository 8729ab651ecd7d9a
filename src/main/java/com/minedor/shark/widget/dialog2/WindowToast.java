/*
 * Shows a text toast by adding a view directly to the WindowManager and removing it after a delay.
 * makeText and the setters fill in the text, duration, gravity and animation. show builds the view
 * on first use, attaches it with the shared layout params and posts ToastHideTask on a Handler
 * created lazily. hide detaches the view and cancels that pending task. The view is built only
 * once, so a later setText does not change a view that already exists.
 */
package com.minedor.shark.widget.dialog2;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.minedor.shark.R;

public class WindowToast {
    private Context context;
    private WindowManager windowManager;
    private WindowManager.LayoutParams params;
    private String text = "";
    /**
     * Milliseconds before the toast hides. At the default 0, the hide task runs on the handler's
     * next pass.
     */
    private int duration = 0;
    private int animation = android.R.style.Animation_Toast;
    private View view;
    private Handler handler;
    private final Runnable hideTask = new ToastHideTask(this);

    public static final int LENGTH_SHORT = 2000;
    public static final int LENGTH_LONG = 3500;


    public WindowToast(Context context) {
        Context appContext = context.getApplicationContext();
        // The application context is used when one is available, otherwise the given context.
        this.context = appContext == null ? context : appContext;
        this.windowManager = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        initParams();
    }

    public static WindowToast makeText(final Context context, final String text, final int duration, final int gravity) {
        WindowToast result = new WindowToast(context);
        result.setDuration(duration);
        result.setText(text);
        result.setGravity(gravity);
        return result;
    }

    private void initParams() {
        params = new WindowManager.LayoutParams();
        // The window takes no focus and no touches, so input reaches whatever lies beneath it
        // while it is on screen.
        params.flags = WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
        params.alpha = 1f;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.TOP;
        params.format = PixelFormat.TRANSLUCENT;
        params.type = WindowManager.LayoutParams.TYPE_TOAST;
        params.setTitle("WToastHelper");
        params.packageName = context.getPackageName();
        params.windowAnimations = animation;
    }

    public void setGravity(int gravity) {
        params.gravity = gravity;
    }

    private View createView() {
        TextView resultView = (TextView) LayoutInflater.from(context).inflate(R.layout.view_wtoast, null);
        resultView.setText(this.text);
        resultView.setFocusable(false);
        resultView.setClickable(false);
        resultView.setFocusableInTouchMode(false);
        return resultView;
    }

    public void show() {
        hide();
        if (view == null) {
            view = createView();
        }
        hide();
        windowManager.addView(view, params);
        if (handler == null) {
            // The Handler is created on the first show, so it posts to the looper of the thread
            // that first calls show.
            handler = new Handler();
        }
        handler.postDelayed(hideTask, duration);
    }

    public void hide() {
        // The parent check makes hide do nothing before the first show or after the toast is gone.
        // It also keeps handler, which is still null before the first show, from being used.
        if (view != null && view.getParent() != null) {
            windowManager.removeView(view);
            handler.removeCallbacks(hideTask);
        }
    }

    public WindowToast setText(final String text) {
        this.text = text;
        return this;
    }

    public WindowToast setDuration(final int durationInMillis) {
        this.duration = durationInMillis;
        return this;
    }

    public WindowToast setAnimation(final int animation) {
        this.animation = animation;
        params.windowAnimations = this.animation;
        return this;
    }

    public WindowToast setView(View view) {
        this.view = view;
        return this;
    }
}
