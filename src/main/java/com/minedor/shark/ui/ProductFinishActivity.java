/*
 * Shows the outcome of a finished purchase, identified by the "PayNumber" extra. onCreate builds
 * the views and asks ProductApi.getRedResult for the order result, which is delivered to an
 * OrderFinishHandler bound to this activity. Many views, plus loadOrderDetail, scheduleRefresh and
 * the loading helpers, are package-visible, and the handler and listener classes here are all
 * given this activity. Closing always reports resultCode to the caller through the finish
 * override: 1 by default, or 2 when the product name row is tapped. A share button offers content
 * read from online config parameters.
 */
package com.minedor.shark.ui;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.minedor.shark.R;
import com.minedor.shark.api.ProductApi;
import com.minedor.shark.entity.Share;
import com.minedor.shark.entity.ShareObj;
import com.minedor.shark.ui.base2.BaseActivity;
import com.minedor.shark.widget.actionbar.AbView_t_t_t;
import com.minedor.shark.widget.dialog.ShareDialog;
import com.minedor.shark.widget.dialog2.ToastDialog;
import com.minedor.shark.widget.textview.NumberText;
import com.umeng.analytics.MobclickAgent;

public class ProductFinishActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = ProductFinishActivity.class
            .getSimpleName();
    private static final String PAGE_NAME = "ProductFinishActivity(产品购买完成页面)";

    private AbView_t_t_t actionBar;

    TextView productNameText;
    TextView timeLimitText;
    TextView expireDateText;
    TextView payTitleText;
    TextView expireDateTitleText;
    TextView estimatedAmountTitleText;
    TextView payContentText;
    private Button sureBtn;
    Button shareBtn;
    private TableRow productNameRow;
    TableRow rewardRow;
    TableLayout orderLayout;

    NumberText amountText;
    NumberText estimatedAmountText;
    NumberText rewardText;

    private ToastDialog loadingDialog;

    private String payNumber;

    private Share share;
    /**
     * Sent by finish(); it stays 1 unless the product name row sets it to 2 just before closing.
     */
    private int resultCode = 1;
    /**
     * True until onDestroy or until the loading dialog is cancelled. It is package-visible, so
     * ProductFinishCancelListener can clear it and OrderFinishHandler can read it.
     */
    Boolean isActive = true;

    FrameLayout rewardLine;

    /**
     * Created with this activity when the instance is constructed; scheduleRefresh posts its
     * delayed message here.
     */
    private Handler handler = new ProductFinishHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_finish);

        payNumber = getIntent().getStringExtra("PayNumber");

        initViews();
        loadOrderDetail();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(PAGE_NAME);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(PAGE_NAME);
        MobclickAgent.onPause(this);
    }

    private void initViews() {
        loadingDialog = new ToastDialog(this);
        loadingDialog.setMessage("请稍候...");
        loadingDialog.setCancelable(true);
        // The loading dialog can be cancelled, and its cancel listener receives this activity.
        loadingDialog
                .setOnCancelListener(new ProductFinishCancelListener(this));

        actionBar = (AbView_t_t_t) findViewById(R.id.abView);
        actionBar.bindBack(this);

        sureBtn = (Button) findViewById(R.id.sureBtn);
        sureBtn.setOnClickListener(this);
        shareBtn = (Button) findViewById(R.id.shareBtn);
        shareBtn.setOnClickListener(this);

        productNameRow = (TableRow) findViewById(R.id.productNameRow);
        productNameRow.setOnClickListener(this);
        payContentText = (TextView) findViewById(R.id.payContentText);
        productNameText = (TextView) findViewById(R.id.productNameText);
        timeLimitText = (TextView) findViewById(R.id.timeLimitText);
        expireDateText = (TextView) findViewById(R.id.expireDateText);
        payTitleText = (TextView) findViewById(R.id.payTitleText);
        expireDateTitleText = (TextView) findViewById(R.id.expireDateTitleText);
        estimatedAmountTitleText = (TextView) findViewById(R.id.estimatedAmountTitleText);

        orderLayout = (TableLayout) findViewById(R.id.orderLayout);

        amountText = (NumberText) findViewById(R.id.amountText);
        estimatedAmountText = (NumberText) findViewById(R.id.estimatedAmountText);

        rewardLine = (FrameLayout) findViewById(R.id.rewardLine);
        rewardRow = (TableRow) findViewById(R.id.rewardRow);
        rewardText = (NumberText) findViewById(R.id.rewardText);

        // 分享内容: 在线参数, 同"更多"页的微信分享
        share = new Share();
        // The title, text and URL are three separate online config lookups, each with its own key.
        share.setTitle(com.umeng.onlineconfig.OnlineConfigAgent.getInstance().getConfigParams(this, "share_title_weixin"));
        share.setText(com.umeng.onlineconfig.OnlineConfigAgent.getInstance().getConfigParams(this, "share_weixin"));
        share.setUrl(com.umeng.onlineconfig.OnlineConfigAgent.getInstance().getConfigParams(this, "share_url"));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cleared after the superclass teardown, so code that still holds the activity can see
        // that it is gone.
        isActive = false;
    }

    @Override
    public void finish() {
        // Setting the result here, rather than in each button handler, makes every close report
        // the current code, including closes from the back and confirm buttons.
        setResult(resultCode);
        super.finish();
    }

    private void showShareDialog() {
        if (share != null) {
            ShareObj shareObj = new ShareObj();
            shareObj.setAllShare(share);
            ShareDialog dialog = new ShareDialog(this);
            dialog.setCanceledOnTouchOutside(true);
            dialog.shareContent(shareObj);
            // A new dialog is built on each tap; ShareResultListener receives both the activity
            // and that dialog.
            dialog.setShareListener(new ShareResultListener(this, dialog));
            dialog.show();
        }
    }

    final void scheduleRefresh() {
        // Posts message 0x1 to ProductFinishHandler after 500 ms; repeated calls queue repeated
        // messages.
        handler.sendEmptyMessageDelayed(0x1, 500);
    }

    final void showLoading() {
        // The isShowing check stops repeated calls from showing the dialog twice.
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    final void hideLoading() {
        // Likewise, dismiss runs only while the dialog is showing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.backBtn:
                finish();
                break;
            case R.id.sureBtn:
                finish();
                break;
            case R.id.shareBtn:
                showShareDialog();
                break;
            case R.id.productNameRow:
                // Result 2 lets the caller tell this exit apart from the back and confirm buttons,
                // which report 1.
                resultCode = 2;
                finish();
                break;
        }
    }

    final void loadOrderDetail() {
        // Keyed by payNumber, which is null if the extra was missing; the result goes to
        // OrderFinishHandler together with this activity.
        ProductApi.getRedResult(this, payNumber, new OrderFinishHandler(this, this));
    }
}
