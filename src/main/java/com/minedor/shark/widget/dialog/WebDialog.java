/*
 * Scaling dialog that shows a title, a WebView and one confirm button. initViews sets up the
 * WebView once: it clears the cache and history and turns on JavaScript and DOM storage.
 * WebUrlClient keeps followed links inside the view, and callers load a page with loadUrl.
 */
package com.minedor.shark.widget.dialog;

import android.content.Context;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.minedor.shark.R;
import com.minedor.shark.widget.anim.ScaleDialog;

public class WebDialog extends ScaleDialog implements View.OnClickListener {

    /**
     * WebUrlClient reads this field directly to load followed links into the same view.
     */
    WebView webView;
    private RelativeLayout container;
    private LinearLayout dialogLayout;
    private TextView titleText;
    private View line1;
    private Button sureBtn;

    public WebDialog(Context context) {
        super(context);
        setContentView(R.layout.dialog_web);
        initViews();
    }

    private void initViews() {
        container = (RelativeLayout) findViewById(R.id.containerLayout);
        container.setOnClickListener(this);
        dialogLayout = (LinearLayout) findViewById(R.id.dialogLayout);
        // A null listener still makes the body clickable, so taps inside it do not fall through to
        // the container, whose click dismisses the dialog.
        dialogLayout.setOnClickListener(null);
        titleText = (TextView) findViewById(R.id.titleText);
        line1 = findViewById(R.id.line1);

        webView = (WebView) findViewById(R.id.webView);
        webView.clearCache(true);
        webView.clearHistory();
        webView.setWebViewClient(new WebUrlClient(this));
        WebSettings webSettings = webView.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setSaveFormData(false);
        webSettings.setSavePassword(false);

        sureBtn = (Button) findViewById(R.id.sureBtn);
        // Until setSureButton replaces this listener, a tap on the button reaches onClick, which
        // has no case for it and does nothing.
        sureBtn.setOnClickListener(this);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleText.setVisibility(View.VISIBLE);
        line1.setVisibility(View.VISIBLE);
        titleText.setText(title);
    }

    public void loadUrl(String url) {
        webView.loadUrl(url);
    }

    public void setSureButton(String btnText, View.OnClickListener clickListener) {
        sureBtn.setText(btnText);
        sureBtn.setOnClickListener(clickListener);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.containerLayout:
                dismiss();
                break;
        }
    }
}
