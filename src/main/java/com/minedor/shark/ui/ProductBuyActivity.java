/*
 * Runs the product purchase screen. It reads a serial, a product and an optional money roll from
 * the launching Intent as JSON, shows the amount still available and an estimated income, and lets
 * the user pick a bank card and a coupon on child screens started for a result. onActivityResult
 * matches the request codes to store the returned award or card and refresh the texts and income.
 * Three watcher objects and several network response handlers are built with this activity and
 * work through its package-visible fields and methods. Tapping next checks the input before an
 * order is created; request code 4 with result 2 opens the finish page, and that page's result
 * closes this screen.
 */
package com.minedor.shark.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.minedor.shark.R;
import com.minedor.shark.api.BankCardApi;
import com.minedor.shark.api.ProductApi;
import com.minedor.shark.core.Constants;
import com.minedor.shark.core.UserStore;
import com.minedor.shark.entity.Award;
import com.minedor.shark.entity.BankCard;
import com.minedor.shark.entity.Commission;
import com.minedor.shark.entity.MoneyRoll;
import com.minedor.shark.entity.Order;
import com.minedor.shark.entity.Product;
import com.minedor.shark.entity.User;
import com.minedor.shark.ui.base2.BaseActivity;
import com.minedor.shark.utils.NumberFormatUtil;
import com.minedor.shark.utils.ScreenUtils;
import com.minedor.shark.utils.StringUtil;
import com.minedor.shark.widget.actionbar.AbView_t_t_t;
import com.minedor.shark.widget.moneyrollview.MoneyRollIncomeView;
import com.minedor.shark.widget.textview.NumberText;
import com.tom.xlistview.XScrollView;
import com.umeng.analytics.MobclickAgent;

import java.math.RoundingMode;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Handles clicks for the next button, the bank and coupon rows and the agreement link, and
 * pull-refresh callbacks from the scroll view; members left without private are package-visible.
 */
public class ProductBuyActivity extends BaseActivity implements View.OnClickListener, XScrollView.XScrollViewListener {

    /**
     * Parsed from the "Product" extra in onCreate; showProductInfo and most later methods
     * dereference it without a null check, so the extra must hold a valid product.
     */
    Product product;

    /**
     * May be null; showProductInfo then passes null templates to the income view.
     */
    MoneyRoll moneyRoll;
    /**
     * Selected coupon: null means no coupon is available, and id -1 is the "not used" choice,
     * which updateEstimatedIncome ignores and updateCardPackText shows as unused.
     */
    Award award;
    /**
     * Payment card; null means none chosen, and submitPurchase stops with a toast in that case.
     */
    BankCard bankCard;
    /**
     * When null, updateCommissionInfo hides the whole commission area and clears its texts.
     */
    Commission commission;

    /**
     * Serial from the Intent, used only by reloadProductDetail; every other call uses
     * product.getSerial().
     */
    private String serial = "";

    private static final String PAGE_NAME = "ProductBuyActivity(产品购买页面)";
    private static final String TAG = "ProductBuyActivity";

    // UI引用
    private AbView_t_t_t actionBar;
    XScrollView scrollView;

    ProgressBar cardPackLoadingBar;
    ProgressBar bankCardLoadingBar;
    ProgressBar commissionLoadingBar;

    private TextView maxAmountText;
    private TextView estimateIncomeText;
    private TextView protocolText;
    private NumberText commissionText;
    private NumberText resetCommissionText;
    private TextView commissionTipText;
    TextView cardPackText;
    TextView bankCardText;

    private LinearLayout bankLayout;
    LinearLayout cardPackLayout;
    private LinearLayout commissionLayout;

    private MoneyRollIncomeView moneyRollIncomeView;

    EditText amountEdit;
    Button nextButton;
    private CheckBox agreeCheckBox;

    /**
     * Built with this at construction, before any view exists; initViews attaches each one to its
     * view.
     */
    TextWatcher amountWatcher = new ProductBuyAmountWatcher(this);
    TextWatcher bankCardWatcher = new ProductBuyBankCardWatcher(this);
    TextWatcher cardPackWatcher = new ProductBuyCouponWatcher(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_buy);

        // The Product extra must be parsed before the next calls, since showProductInfo and
        // updateEstimatedIncome read product.
        serial = getIntent().getStringExtra("Serial");
        product = JSON.parseObject(getIntent().getStringExtra("Product"), Product.class);
        moneyRoll = JSON.parseObject(getIntent().getStringExtra("MoneyRoll"), MoneyRoll.class);

        // initViews must run first because the following methods write into the views it looks up.
        initViews();
        showProductInfo();
        updateEstimatedIncome();
        // Both loads are asynchronous; their handlers fill in bankCard and award later.
        loadBankCards();
        loadAwards(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Page start and resume are paired with the page end and pause in onPause so the analytics
        // agent can time this page.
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
        actionBar = (AbView_t_t_t) findViewById(R.id.abView);
        actionBar.bindBack(this);

        scrollView = (XScrollView) findViewById(R.id.scrollView);
        // Load-more is turned off; onLoadMore also stops at once, so only pull-refresh is active.
        scrollView.setPullLoadEnable(false);
        scrollView.setXScrollViewListener(this);

        // The content is inflated with no parent and handed to the scroll view, so its children
        // are found through view rather than the activity.
        View view = getLayoutInflater().inflate(R.layout.view_product_buy, null);
        scrollView.setContentView(view);

        cardPackLoadingBar = (ProgressBar) view.findViewById(R.id.cardpackLoadingBar);
        bankCardLoadingBar = (ProgressBar) view.findViewById(R.id.bankCardLoadingBar);
        commissionLoadingBar = (ProgressBar) view.findViewById(R.id.commissionLoadingBar);

        maxAmountText = (TextView) view.findViewById(R.id.maxAmountText);
        estimateIncomeText = (TextView) view.findViewById(R.id.estimateIncomeText);
        protocolText = (TextView) view.findViewById(R.id.protocolText);
        protocolText.setOnClickListener(this);

        bankCardText = (TextView) view.findViewById(R.id.bankCardText);
        // These watchers fire on the text that updateBankCardText and updateCardPackText set in
        // code, not only on user input.
        bankCardText.addTextChangedListener(bankCardWatcher);
        cardPackText = (TextView) view.findViewById(R.id.cardpackText);
        cardPackText.addTextChangedListener(cardPackWatcher);
        commissionTipText = (TextView) view.findViewById(R.id.commissionTipText);
        commissionText = (NumberText) view.findViewById(R.id.commissionText);
        resetCommissionText = (NumberText) view.findViewById(R.id.resetCommissionText);

        nextButton = (Button) view.findViewById(R.id.nextBtn);
        nextButton.setOnClickListener(this);

        moneyRollIncomeView = (MoneyRollIncomeView) view.findViewById(R.id.moneyRollIncomeView);
        amountEdit = (EditText) view.findViewById(R.id.amountEdit);
        amountEdit.addTextChangedListener(amountWatcher); // 监听购买金额

        bankLayout = (LinearLayout) view.findViewById(R.id.bankLayout);
        bankLayout.setOnClickListener(this);
        cardPackLayout = (LinearLayout) view.findViewById(R.id.cardpackLayout);
        cardPackLayout.setOnClickListener(this);
        commissionLayout = (LinearLayout) view.findViewById(R.id.commissionLayout);
        agreeCheckBox = (CheckBox) view.findViewById(R.id.checkbox);
    }

    final void showProductInfo() {
        actionBar.setTitleText(product.getName());

        // The minimum is cut to a whole number and used twice in the hint, as both the starting
        // amount and the step.
        long minAmount = (long) product.getMinAmount();
        amountEdit.setHint(String.format("最低%d起 每%d累加", minAmount, minAmount));

        // Remaining share is total minus sold; for example 1,000,000 total and 250,000 sold gives
        // 750,000, shown as "750,000".
        long max = product.getTotalAmount() - product.getSoldAmount();
        String formatMax = NumberFormatUtil.format(max, "###,###", null);
        String text = String.format("可购份额:%s元", formatMax);
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        // The span starts after the 5-character label and stops before the final unit character,
        // so only the number is red.
        builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red_num)), 5, text.length() - 1,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        maxAmountText.setText(builder);

        // 按产品类型决定显示收益视图还是预估收益文字
        if (Constants.isSpecialProduct(product.getType())) {
            // For special products both views start hidden; updateEstimatedIncome shows the money
            // roll view once the amount is above 0.
            moneyRollIncomeView.setVisibility(View.GONE);
            estimateIncomeText.setVisibility(View.GONE);

            List templet = moneyRoll != null ? moneyRoll.getMoneyTemplet() : null;
            moneyRollIncomeView.setTemplets(templet);
        }
        else {
            moneyRollIncomeView.setVisibility(View.GONE);
            estimateIncomeText.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request codes: 1 coupon picker, 2 bank card list, 3 finish page, 4 order result. Result
        // 1 from codes 1 and 2 means a choice was made; other results keep the current selection.
        switch (requestCode) {
            case 1: // 卡劵包
                {
                    if (resultCode == 1) {
                        award = JSON.parseObject(intent.getStringExtra("Award"), Award.class);
                        updateCardPackText();
                        updateEstimatedIncome();
                    }
                }
                break;
            case 2: // 银行卡
                {
                    if (resultCode == 1) {
                        bankCard = JSON.parseObject(intent.getStringExtra("BankCard"), BankCard.class);
                        updateBankCardText();
                    }
                }
                break;
            case 3: // 完成页面
                {
                    if (resultCode == 1) {
                        // A result of 1 from the finish page is passed on to this screen's caller,
                        // and this screen closes whatever the result.
                        setResult(1);
                    }
                    finish();
                }
                break;
            case 4:
                {
                    if (resultCode == 2) {
                        Order order = JSON.parseObject(intent.getStringExtra("Order"), Order.class); // 金额 流水号
                        // The returned order supplies the amount and pay number used for the
                        // analytics event and the finish page.
                        openFinishPage(order.getAmount(), order.getPayNumber());
                    }
                }
                break;

        }

    }

    final void updateEstimatedIncome() {
        String text = amountEdit.getText().toString().trim();
        // A blank field counts as 0, which gives zero income and hides the money roll view.
        long amount = StringUtil.isBlank(text) ? 0 : Long.parseLong(text);

        int rewardType = 0; // 0:无返现
        double rewardValue = 0;

        // Only "reward" coupons other than reward type 3 change the rate; red envelopes, type 3
        // and the id -1 choice leave rewardType at 0.
        if (award != null && award.getId() != -1L && award.getType().equals("reward") && award.getRewardType() != 3) {
            int awardRewardType = award.getRewardType();
            if (awardRewardType == 1) { // 1加息券
                rewardType = 1;
                // A rate coupon holds a percent, so a value of 0.5 adds 0.005 to the rate.
                rewardValue = award.getValue() / 100.0;
            }
            else if (awardRewardType == 2) { // 2加倍卡
                rewardType = 2;
                // A multiplier card's value is used as the factor itself, for example 2 for a
                // doubled rate.
                rewardValue = award.getValue();
            }
        }

        // 更新返现预览
        if (Constants.isSpecialProduct(product.getType())) {
            moneyRollIncomeView.refreshRows(amount, rewardType, rewardValue);
            moneyRollIncomeView.setVisibility(amount > 0 ? View.VISIBLE : View.GONE); // 金额大于0才显示
        }
        else {
            //判断是否有加息加倍卡
            double actualRate = product.getFinalRate();
            if (rewardType == 1) {
                actualRate += rewardValue;
            }
            else if (rewardType == 2) {
                actualRate = product.getInterestRate() * rewardValue + product.getBonusRate();
            }

            // For example 10,000 at rate 0.073 over a term of 30 gives 0.073 / 365 * 30 * 10,000 =
            // 60.
            double income = calculateIncome(amount, actualRate, product.getTerm());
            String incomeStr = "0";
            // Zero is shown as a plain "0"; any other value gets two decimals rounded up, so
            // 12.341 becomes "12.35".
            if (income != 0.0 ) {
                incomeStr =  NumberFormatUtil.format(income, "###,##0.00", RoundingMode.UP);
            }

            boolean isAddIncome = false;
            // The up arrow shows only when a rate or multiplier coupon applies and the income is
            // above zero.
            if (rewardType == 1 || rewardType == 2) {
                isAddIncome = income > 0.0;
            }

            String text2 = String.format("预估收益:%s元", incomeStr);
            if (isAddIncome) {
                text2 += "↑";
            }
            SpannableStringBuilder builder2 = new SpannableStringBuilder(text2);
            if (isAddIncome) {
                // With the arrow the text ends in the unit and the arrow, so the number span stops
                // two characters from the end; the arrow gets its own red span and a 16dp size.
                builder2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red_num)), 5, text2.length() - 2,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red_num)), text2.length() - 1,
                        text2.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder2.setSpan(new AbsoluteSizeSpan(ScreenUtils.dpToPx(this, 16.0F)), text2.length() - 1, text2.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            else {
                // Without the arrow only the last character, the unit, is left out of the red
                // span.
                builder2.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red_num)), 5, text2.length() - 1,
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }

            estimateIncomeText.setText(builder2);
        }

    }

    /**
     * Simple interest that treats term as days in a 365-day year, with no compounding.
     */
    private double calculateIncome(double amount, double finalRate, int term) {
        return (finalRate / 365.0) * term * amount;
    }

    final void updateBankCardText() {
        if (bankCard == null) {
            bankCardText.setText("添加银行卡");
        }
        else {
            String cardNo = bankCard.getCardNumber();
            if (cardNo == null) {
                cardNo = "";
            }
            // Numbers longer than four characters lose their spaces and keep the last four, so
            // "6222 0000 1234 5678" shows "5678"; shorter numbers are shown as stored.
            if (cardNo.length() > 4) { // 去除空格, 后四位
                cardNo = cardNo.replace(" ", "");
                cardNo = cardNo.substring(cardNo.length() - 4, cardNo.length());
            }
            bankCardText.setText(String.format("%s(" + "尾号%s)", bankCard.getBankName(), cardNo));
        }
    }

    final void updateCardPackText() {
        // Products of type id 5 turn off the coupon row whatever award is loaded.
        if (product.getType().getId() == 5L) {
            cardPackText.setText("不支持使用卡券包");
            cardPackText.setTextColor(getResources().getColor(R.color.gray));
            cardPackLayout.setClickable(false);
        }
        else if (award == null) {
            cardPackText.setText("无可用卡券包");
            cardPackText.setTextColor(getResources().getColor(R.color.gray));
            cardPackLayout.setClickable(false);
        }
        else { // 显示可用卡券包
            cardPackText.setTextColor(getResources().getColor(R.color.black));
            // The row stays tappable here, including for the "not used" choice, so the user can
            // pick again.
            cardPackLayout.setClickable(true);
            if (award.getId() == -1L) {
                cardPackText.setText("不使用");
            }
            else {
                String name = award.getName();
                SpannableString spannableString = null;

                String type = award.getType();
                if (type.equals("red")) {
                    // Red envelopes show their value as whole yuan after the name.
                    spannableString = new SpannableString(name + " " + award.getValue().longValue() + "元");
                }
                else if (type.equals("reward")) {
                    int rewardType = award.getRewardType();
                    if (rewardType == 1) { // 1加息券
                        spannableString = new SpannableString(name + " +" + NumberFormatUtil.format(award.getValue(), "###,##0.00", null) + "%");
                    }
                    else if (rewardType == 2) { // 2加倍券
                        spannableString = new SpannableString(name + " " + NumberFormatUtil.format(award.getValue(), "###,##0.00", null) + "倍");
                    }
                    else if (rewardType == 3) {
                        spannableString = new SpannableString(name + " " + award.getValue().longValue() + "元");
                    }
                }

                if (spannableString != null) {
                    // The red span starts at the end of the name and colors the value and its
                    // unit; award types that match no branch leave the text empty.
                    spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red_num)), name.length(),
                            spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    cardPackText.setText(spannableString);
                }
                else {
                    cardPackText.setText("");
                }
            }
        }
    }
    
    /**
     * Checks run in order: amount, card chosen, card number present, card usable, agreement
     * checked. The first one that fails shows a toast and returns without sending anything.
     */
    private void submitPurchase() {
        MobclickAgent.onEvent(this, "Product_Buy");

        UserStore store = new UserStore(this);
        User user = store.getUser();

        // Identity number and real name come from the stored user and are sent with the order.
        String idCard = user.getIdCard(); // 身份证
        String realname = user.getRealName(); // 真实姓名

        // 判断状态
        String text = amountEdit.getText().toString().trim();
        long amount = StringUtil.isBlank(text) ? 0 : Long.parseLong(text);
        if (amount <= 0) {
            showToast("请输入购买金额");
            return;
        }

        if (bankCard == null) {
            showToast("请选择付款银行");
            return;
        }

        if (StringUtil.isEmpty(bankCard.getCardNumber())) {
            showToast("该选择的付款银行的卡号是空的");
            return;
        }

        if (!bankCard.getUseable()) {
            showToast("该选择的付款银行正在维护中");
            return;
        }

        if (!agreeCheckBox.isChecked()) {
            showToast("请阅读并同意《用户服务协议》");
            return;
        }

        // 提交
        String cardNo = bankCard.getCardNumber(); // 银行卡号
        long bankCardId = bankCard.getId();
        // The award goes out as it stands, so it may be null or the id -1 choice.
        submitOrder(amount, idCard, realname, cardNo, bankCardId, award);

    }

    /**
     * Logs the paid amount as an analytics event, then opens the finish page with request code 3,
     * so its result closes this screen in onActivityResult.
     */
    void openFinishPage(long amount, String payNumber) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("Amount", String.valueOf(amount));
        MobclickAgent.onEventValue(this, "Product_Buy_Amount", map, 0);

        Intent intent = new Intent(this, ProductFinishActivity.class);
        intent.putExtra("PayNumber", payNumber); // 流水号
        startActivityForResult(intent, 3); // 完成(页面)
    }

    /**
     * Shows the commission balance, the withdrawal ratio tip, how much commission this amount can
     * use and what would be left.
     */
    final void updateCommissionInfo() {
        if (commission == null) {
            commissionLayout.setVisibility(View.GONE);
            commissionTipText.setVisibility(View.GONE);
            commissionText.setText("");
            resetCommissionText.setText("");
            commissionTipText.setText("");
        }
        else {
            commissionLayout.setVisibility(View.VISIBLE);
            commissionTipText.setVisibility(View.VISIBLE);

            double commissionTotal = commission.getCommission();
            int proportion = commission.getProportion();
            String proportionStr = String.valueOf(proportion);
            String textCommissionTip = String.format("当前佣金提现比例%s:1,提现金额向上取整。", proportionStr);
            SpannableStringBuilder builder = new SpannableStringBuilder(textCommissionTip);
            // 按比例赋颜色
            builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red_num)), 8, 8 + proportionStr.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            builder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.red_num)), 9 + proportionStr.length(),
                    10 + proportionStr.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            commissionTipText.setText(builder);

            // 判断是否大于最大
            String text = amountEdit.getText().toString().trim();
            long amount = StringUtil.isBlank(text) ? 0 : Long.parseLong(text);
            // Usable commission is amount / proportion, capped at the balance, then rounded up but
            // never past the whole-yuan balance. Example: amount 1000, proportion 10, balance 120.7
            // gives min(100, 120.7) = 100, shown as 100; amount 1300 gives 120, not 121.
            double maxCommission = (double) amount / proportion; // 按比例换成佣金
            double useCommission = maxCommission > commissionTotal ? commissionTotal : maxCommission;

            long integerPart = Math.min((long) Math.ceil(useCommission), (long) commissionTotal);
            String text0 = NumberFormatUtil.format(integerPart, "###,###", null);
            commissionText.setText(text0);

            // What is left is the whole-yuan balance minus the part used; a balance of 120.7 with
            // 100 used shows 20.
            long restPart = (long) commissionTotal - integerPart;
            String text1 = NumberFormatUtil.format(restPart, "###,###", null);
            resetCommissionText.setText("剩余" + text1 + "元");
        }

    }

    @Override
    public void onClick(View v) {
        // Picker screens are started for a result with request codes 1 and 2 to match the cases in
        // onActivityResult.
        switch (v.getId()) {
            case R.id.nextBtn:
                submitPurchase();
                break;
            case R.id.bankLayout:
                {
                    Intent intent = new Intent(this, MyBankCardsActivity.class);
                    // The current card is sent so the list can show which one is selected.
                    String bankString = JSON.toJSONString(bankCard); // 购买状态下, 显示当前选择的
                    intent.putExtra("BankCard", bankString);
                    intent.putExtra("From", 1);
                    startActivityForResult(intent, 2);
                }
                break;
            case R.id.cardpackLayout:
                {
                    Intent intent = new Intent(this, SelectCardPackActivity.class);
                    // The coupon picker gets the product serial and the current award as JSON.
                    intent.putExtra("Serial", product.getSerial());
                    String awardString = JSON.toJSONString(award); // 当前选择的卡劵包
                    intent.putExtra("Award", awardString);
                    startActivityForResult(intent, 1);
                }
                break;
            case R.id.protocolText:
                {
                    Intent intent = new Intent(this, WebActivity.class);
                    // The agreement page is loaded with the product serial and the stored user key
                    // as query values.
                    String serial = product.getSerial();
                    String userKey = new UserStore(this).getUserKey();
                    String url = String.format("https://www.lender.example/order/agreement/%s?userKey=%s", serial, userKey);
                    intent.putExtra("KEY_Url", url);
                    intent.putExtra("KEY_Title", "用户服务协议");
                    startActivity(intent);
                }
                break;
        }
    }

    // Pull刷新
    @Override
    public void onRefresh(XScrollView view) {
        // Pull-refresh reloads the product detail using the serial from the Intent.
        reloadProductDetail();
    }

    @Override
    public void onLoadMore(XScrollView view) {
        scrollView.stopLoading();
    }

    // 网络访问
    final void loadBankCards() {
        // The handler gets this activity so it can fill in bankCard when the card list arrives.
        BankCardApi.getBankCards(this, new ProductBuyBankCardResponseHandler(this, this));
    }

    final void loadAwards(Boolean refresh) {
        // The first load passes refresh as false; the pull refresh passes true.
        ProductApi.payRedRebate(this, product.getSerial(), new ProductBuyAwardResponseHandler(this, this, refresh));
    }

    private void submitOrder(long amount, String idCard, String realname, String cardNo, long bankCardId, Award award) {
        // The handler gets a progress message and the amount alongside the activity.
        ProductApi.createPayment(this, product.getSerial(), amount, idCard, realname, cardNo, bankCardId, award,
                new BuyOrderResponseHandler(this, this, "订单提交中...", false, false, amount));
    }

    private void cancelOrder(String orderSerial, String cancelReason) {
        ProductApi.cancelOrder(this, orderSerial, cancelReason, new CancelOrderResponseHandler(this,  this));
    }

    private void reloadProductDetail() {
        // Uses the serial field from the Intent, not product.getSerial().
        ProductApi.getProductDetail(this, serial, new ProductBuyDetailHandler(this, this));
    }

}
