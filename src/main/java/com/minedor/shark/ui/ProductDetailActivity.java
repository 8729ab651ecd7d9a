/*
 * Shows one product's details inside a pull-to-refresh scroll view; the product is identified by
 * the "Serial" extra of the launching intent. Its refresh callback requests the detail through
 * ProductApi and passes a ProductDetailHandler bound to this activity. The product and moneyRoll
 * fields are never assigned in this class, yet the calculator, buy and notice actions read them
 * and pass them on as fastjson strings. Buying needs a stored user: without one, the login screen
 * opens with request code 1, and a result of 1 continues to the buy screen. The buy screen runs
 * under request code 2, and its result of 1 closes this page as well.
 */
package com.minedor.shark.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.minedor.shark.R;
import com.minedor.shark.api.ProductApi;
import com.minedor.shark.core.Constants;
import com.minedor.shark.core.UserStore;
import com.minedor.shark.entity.MoneyRoll;
import com.minedor.shark.entity.Product;
import com.minedor.shark.entity.User;
import com.minedor.shark.ui.base2.BaseActivity;
import com.minedor.shark.widget.actionbar.AbView_t_t_t;
import com.minedor.shark.widget.moneyrollview.MoneyRollIncomeRuleView;
import com.minedor.shark.widget.textview.NumberText;
import com.minedor.shark.widget.textview.ProductTagText;
import com.tom.xlistview.XScrollView;
import com.umeng.analytics.MobclickAgent;

/**
 * 产品详情页
 */
public class ProductDetailActivity extends BaseActivity implements View.OnClickListener, XScrollView.XScrollViewListener {
    private final static String TAG = ProductDetailActivity.class.getSimpleName();
    private final static String PAGE_NAME = "ProductDetailActivity(产品详情页面)";

    private AbView_t_t_t actionBar;
    XScrollView scrollView;
    private TextView baseInfoText;
    private TextView moreInfoText;
    private TextView sinosigText;
    private LinearLayout securityLayout;

    TextView productNameText;
    TextView termText;
    TextView buyCountText;
    TextView securityText;
    LinearLayout activityLayout;
    NumberText interestText;
    NumberText minMoneyText;

    LinearLayout buyNoticeLayout;
    ProductTagText productTagText;
    ImageView riskImage;
    MoneyRollIncomeRuleView moneyRollIncomeRuleView;
    NumberText totalMoneyText;
    NumberText buyMoneyText;
    NumberText extraInterestText;
    private ImageButton calculatorBtn;

    Button buyButton;

    /**
     * Stays null until something outside this class sets it, and the buy and calculator paths do
     * nothing while it is null.
     */
    Product product;
    /**
     * Also set only from outside this class: the notice row does nothing while it is null, and the
     * buy and calculator paths serialize it as it is.
     */
    MoneyRoll moneyRoll;

    /**
     * Replaced in onCreate by the "Serial" extra, which is null when the intent lacks it; it is
     * formatted into the info page URLs and forwarded to the buy page.
     */
    private String serial = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);

        serial = getIntent().getStringExtra("Serial");

        initViews();

        // Starts a refresh on the scroll view rather than calling loadProductDetail directly;
        // onRefresh is the only caller of that method in this class.
        scrollView.autoRefresh();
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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request 1 comes from the login step of the buy button, so a result of 1 continues
        // straight to the buy page. Request 2 is the buy page opened by openBuyPage, and a result
        // of 1 closes this detail page too. Any other code or result is ignored.
        switch (requestCode) {
            case 1:
                if (resultCode == 1) {
                    openBuyPage();
                }
                break;
            case 2:
                if (resultCode == 1) {
                    finish();
                }
                break;
        }
    }

    private void initViews() {
        actionBar = (AbView_t_t_t) findViewById(R.id.abView);
        actionBar.bindBack(this);

        scrollView = (XScrollView) findViewById(R.id.scrollView);
        // Only pull-down refresh is used here; onLoadMore just ends the loading state.
        scrollView.setPullLoadEnable(false);
        scrollView.setXScrollViewListener(this);

        // Inflated without a parent and then set as the scroll view's content, so the detail
        // fields below must be looked up in detailView rather than in the activity.
        View detailView = getLayoutInflater().inflate(R.layout.view_product_detail, null);
        scrollView.setContentView(detailView);

        productNameText = (TextView) detailView.findViewById(R.id.productNameText);
        termText = (TextView) detailView.findViewById(R.id.termText);
        buyCountText = (TextView) detailView.findViewById(R.id.buyCountText);
        securityText = (TextView) detailView.findViewById(R.id.securityText);

        baseInfoText = (TextView) detailView.findViewById(R.id.baseInfoText);
        baseInfoText.setOnClickListener(this);
        moreInfoText = (TextView) detailView.findViewById(R.id.moreInfoText);
        moreInfoText.setOnClickListener(this);

        sinosigText = (TextView) detailView.findViewById(R.id.sinosigText);
        ProductImageGetter imageGetter = new ProductImageGetter(this);
        // The img source is the drawable's resource id written as a decimal string, so
        // ProductImageGetter receives that number as its source; the assurance text is then
        // appended after the image.
        sinosigText.setText(Html.fromHtml("<img src='" + R.mipmap.icon_sinosig + "'/>", imageGetter, null));
        sinosigText.append(getResources().getString(R.string.sinosig_assure));
        sinosigText.setOnClickListener(this);

        securityLayout = (LinearLayout) detailView.findViewById(R.id.securityLayout);
        securityLayout.setOnClickListener(this);

        activityLayout = (LinearLayout) detailView.findViewById(R.id.activityLayout);
        buyNoticeLayout = (LinearLayout) detailView.findViewById(R.id.buyNoticeLayout);
        buyNoticeLayout.setOnClickListener(this);

        interestText = (NumberText) detailView.findViewById(R.id.interestText);

        totalMoneyText = (NumberText) detailView.findViewById(R.id.totalMoneyText);
        buyMoneyText = (NumberText) detailView.findViewById(R.id.buyMoneyText);
        minMoneyText = (NumberText) detailView.findViewById(R.id.minMoneyText);
        extraInterestText = (NumberText) detailView.findViewById(R.id.extraInterestText);
        productTagText = (ProductTagText) detailView.findViewById(R.id.productTagText);
        riskImage = (ImageView) detailView.findViewById(R.id.riskImage);

        moneyRollIncomeRuleView = (MoneyRollIncomeRuleView) detailView.findViewById(R.id.moneyRollIncomeRuleView);

        // buyButton and calculatorBtn sit in the activity layout, outside the scrolling content.
        buyButton = (Button) findViewById(R.id.buyBtn);
        buyButton.setOnClickListener(this);

        calculatorBtn = (ImageButton) findViewById(R.id.calculatorBtn);
        calculatorBtn.setOnClickListener(this);
    }

    /**
     * Sends the serial, plus the product and money roll as fastjson strings. Request code 2 lets
     * onActivityResult close this page when the buy screen returns 1.
     */
    private void openBuyPage() {
        if (product != null) {
            Intent intent = new Intent(this, ProductBuyActivity.class);
            intent.putExtra("Serial", serial);
            intent.putExtra("Product", JSON.toJSONString(product));
            intent.putExtra("MoneyRoll", JSON.toJSONString(moneyRoll));
            startActivityForResult(intent, 2);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.calculatorBtn:
                if (product != null) {
                    Intent intent = new Intent();
                    // Product types accepted by Constants.isSpecialProduct open the money-roll
                    // calculator, which also gets the moneyRoll JSON; every other type gets only
                    // the product.
                    if (Constants.isSpecialProduct(product.getType())) {
                        intent.putExtra("Product", JSON.toJSONString(product));
                        intent.putExtra("MoneyRoll", JSON.toJSONString(moneyRoll));
                        intent.setClass(this, IncomeCalculatorMoneyRollActivity.class);
                    } else {
                        intent.putExtra("Product", JSON.toJSONString(product));
                        intent.setClass(this, IncomeCalculatorActivity.class);
                    }
                    startActivity(intent);
                }
                break;
            case R.id.buyBtn:
                // The stored user is read on each tap, so a login finished through request 1 is
                // seen at once; a null user means no one is logged in.
                UserStore userStore = new UserStore(this);
                User user = userStore.getUser();
                if (user == null) {
                    openActivityForResult(LoginActivity.class, 1);
                } else {
                    openBuyPage();
                }
                break;
            case R.id.securityLayout:
                Intent intent4 = new Intent(this, WebActivity.class);
                // The insurance, summary and description pages differ only in URL path and title,
                // each formed from the serial; the sinosigText link uses a fixed URL and passes no
                // title.
                intent4.putExtra("KEY_Url", String.format("http://www.p2p-platform.example/products/%s/insurance", serial));
                intent4.putExtra("KEY_Title", "安全保障");
                startActivity(intent4);
                break;
            case R.id.baseInfoText:
                Intent intent1 = new Intent(this, WebActivity.class);
                intent1.putExtra("KEY_Url", String.format("http://www.p2p-platform.example/products/%s/summary", serial));
                intent1.putExtra("KEY_Title", "基本信息");
                startActivity(intent1);
                break;
            case R.id.moreInfoText:
                Intent intent2 = new Intent(this, WebActivity.class);
                intent2.putExtra("KEY_Url", String.format("http://www.p2p-platform.example/products/%s/description", serial));
                intent2.putExtra("KEY_Title", "更多详情");
                startActivity(intent2);
                break;
            case R.id.sinosigText:
                Intent intent3 = new Intent(this, WebActivity.class);
                intent3.putExtra("KEY_Url", "http://www.p2p-platform.example/page/ygbx");
                startActivity(intent3);
                break;
            case R.id.buyNoticeLayout:
                // The notice opens only once moneyRoll is set; it receives moneyRoll as JSON
                // together with the product's minimum amount.
                if (moneyRoll != null) {
                    Intent intent5 = new Intent(this, MoneyRollBuyNoticeActivity.class);
                    intent5.putExtra("MoneyRoll", JSON.toJSONString(moneyRoll));
                    intent5.putExtra("MinAmount", product.getMinAmount());
                    startActivity(intent5);
                }
                break;
        }
    }

    @Override
    public void onRefresh(XScrollView view) {
        loadProductDetail();
    }

    @Override
    public void onLoadMore(XScrollView view) {
        // Pull-load is disabled in initViews, so a load-more callback only ends the loading state.
        scrollView.stopLoading();
    }


    private void loadProductDetail() {
        // The result goes to ProductDetailHandler, which is given this activity; this class never
        // ends the refresh itself.
        ProductApi.getProductDetail(this, serial, new ProductDetailHandler(this, this));
    }
}
