/*
 * Collects the real name, ID number, bank and card number needed to bind a bank card. onCreate
 * prepares the user store and views, prefills and hides the name and ID rows that are already
 * known, then requests the bindable bank list through BankListHandler. Tapping the bank row
 * reveals the card and limit rows and slides in the wheel picker. Picking a bank shows its name
 * and its limit text with the digits highlighted. Submit checks the three fields, then calls
 * BankCardApi.signBank with an AddBankCardCallback. submitBankCardDetails passes the returned sign
 * values on to handleAuthSignReturn with an AddBankCardSubmitHandler. A result of 1 for request
 * code 1 is relayed back to the caller.
 */
package com.minedor.shark.ui;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TableRow;
import android.widget.TextView;

import com.minedor.shark.R;
import com.minedor.shark.api.BankCardApi;
import com.minedor.shark.entity.Bank;
import com.minedor.shark.entity.User;
import com.minedor.shark.core.UserStore;
import com.minedor.shark.ui.base2.BaseActivity;
import com.minedor.shark.utils.StringUtil;
import com.minedor.shark.widget.actionbar.AbView_t_t_t;
import com.minedor.shark.widget.dialog2.ToastDialog;
import com.minedor.shark.widget.dialog.WheelPickerDialog;
import com.kankan.wheel.WheelView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/** 添加银行卡界面 */
public class AddBankCardActivity extends BaseActivity implements View.OnClickListener,
        WheelPickerDialog.ItemSelectListener {
    private static final String TAG = "AddBankCardActivity";
    private static final String PAGE_NAME = "AddBankCardActivity(添加银行卡页面)";

    private AbView_t_t_t actionBar;
    private TableRow realNameRow;
    private EditText realNameEdit;          // 真实姓名输入框
    private TableRow idcardRow;
    private EditText idcardEdit;            // 证件号码输入框
    private TableRow bankNameRow;           // 银行名称行
    private TextView bankNameText;          // 银行名称文本框
    private TableRow bankCardRow;           // 银行卡号行
    private EditText bankCardEdit;          // 银行卡号输入框
    /**
     * Package-private, like loadingDialog, bankPicker, banks and the show/hide methods, so the
     * watcher and handler classes in this package that receive this activity can reach it.
     */
    TextView bankCardFormatText;            // 银行卡号格式文本框
    private TextView limitText;             // 限额文本框
    private Button commitBtn;               // 提交按钮

    ToastDialog loadingDialog;              // 加载提示框
    WheelPickerDialog bankPicker;           // 选择银行框
    /**
     * Built with this activity at field initialisation and attached to bankCardEdit in initViews,
     * so it sees every edit of the card number.
     */
    TextWatcher bankCardWatcher = new BankCardTextWatcher(this);

    UserStore userManager;                  // 用户数据管理对象
    /**
     * onItemSelected indexes this list directly, so the picker's index must fall within its size.
     */
    List<Bank> banks = new ArrayList<Bank>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_bankcard);

        userManager = new UserStore(this);
        initViews();
        // 加载可以绑定的银行列表
        loadBankList();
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
        // Not cancelable, so the loading box can't be dismissed by the user while a request is
        // pending.
        loadingDialog.setCancelable(false);

        actionBar = (AbView_t_t_t) findViewById(R.id.abView);
        actionBar.bindBack(this);

        realNameRow = (TableRow) findViewById(R.id.realNameRow);
        idcardRow = (TableRow) findViewById(R.id.idcardRow);
        bankNameRow = (TableRow) findViewById(R.id.bankNameRow);
        bankNameRow.setOnClickListener(this);
        bankCardRow = (TableRow) findViewById(R.id.bankCardRow);

        realNameEdit = (EditText) findViewById(R.id.realNameEdit);
        idcardEdit = (EditText) findViewById(R.id.idcardEdit);
        bankCardEdit = (EditText) findViewById(R.id.bankCardEdit);
        bankCardEdit.addTextChangedListener(bankCardWatcher);
        limitText = (TextView) findViewById(R.id.limitText);

        bankNameText = (TextView) findViewById(R.id.bankNameText);
        bankCardFormatText = (TextView) findViewById(R.id.bankCardFormatText);

        commitBtn = (Button) findViewById(R.id.commitBtn);
        commitBtn.setOnClickListener(this);

        bankPicker = new WheelPickerDialog(this);
        bankPicker.setItemListener(this);

        // 设置用户信息(姓名和身份证号已认证时不允许修改)
        User user = userManager.getUser();
        // When there is no stored user, the fields stay empty and the rows keep their layout
        // visibility.
        if (user != null) {
            String realName = user.getRealName();
            String idCard = user.getIdCard();

            realNameEdit.setText(realName);
            // A known name only hides its row. The edit box still holds the text, so submit reads
            // the stored value without the user typing it. The ID row below works the same way.
            realNameRow.setVisibility(StringUtil.isBlank(realName) ? View.VISIBLE : View.GONE);
            idcardEdit.setText(idCard);
            idcardRow.setVisibility(StringUtil.isBlank(idCard) ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 返回时将添加的成功的银行卡信息传递给上一级页面
            case 1:
                // On success the card value is read from the "Bandcard" extra, passed on as
                // "BankCard" with result 1, and this page closes. Any other result leaves the page
                // open.
                if (resultCode == 1) {
                    Intent intent = new Intent();
                    intent.putExtra("BankCard", data.getStringExtra("Bandcard"));
                    setResult(1, intent);
                    finish();
                }
                break;
        }
    }

    /**
     * The showing check makes repeated calls harmless, and a null dialog is skipped.
     */
    final void showLoading() {
        if (loadingDialog != null && !loadingDialog.isShowing()) {
            loadingDialog.show();
        }
    }

    /**
     * Dismisses only a dialog that is showing, so calling it twice or before showLoading does
     * nothing.
     */
    final void hideLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // 选择银行
            case R.id.bankNameRow:
                // The card number row and the limit text are revealed as soon as the picker is
                // opened, before any bank is chosen.
                bankCardRow.setVisibility(View.VISIBLE);
                limitText.setVisibility(View.VISIBLE);
                bankPicker.slideIn();
                break;

            // 提交
            case R.id.commitBtn:
                // All three values are trimmed. They are checked in the order name, ID card, card
                // number, and only the first missing one gets a toast. For example, if all three
                // are empty, only the name prompt appears.
                String idCard = idcardEdit.getText().toString().trim();
                String realName = realNameEdit.getText().toString().trim();
                String bankCard = bankCardEdit.getText().toString().trim();

                if (StringUtil.isBlank(realName)) {
                    showToast("请输入姓名");
                }
                else if (StringUtil.isBlank(idCard)) {
                    showToast("请输入身份证");
                }
                else if (StringUtil.isBlank(bankCard)) {
                    showToast("请输入银行卡号");
                }
                else {
                    // 提交银行卡信息
                    submitBankCard(idCard, realName, bankCard);
                }
                break;
        }
    }

    @Override
    public void onItemSelected(WheelView wheel, int index) {
        // The selected wheel index is used directly as a position in banks.
        Bank bank = banks.get(index);
        bankNameText.setText(bank.getBankName());

        String info = bank.getMaxPayInfo();
        SpannableStringBuilder style = new SpannableStringBuilder(info);
        // Each character is tested on its own, so every digit gets its own colour span. For
        // example, in "Max 5000 per day" only the four digits 5, 0, 0, 0 turn #e97037, and the
        // letters stay unchanged.
        for (int i = 0; i < info.length(); i++) {
            String c = String.valueOf(info.charAt(i));
            if (StringUtil.isDigits(c)) {
                style.setSpan(new ForegroundColorSpan(Color.parseColor("#e97037")), i, i + 1,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        limitText.setText(style);
        // Shown again here so the limit stays visible even if it was hidden after the row was
        // tapped.
        limitText.setVisibility(View.VISIBLE);
    }

    /** 加载可以绑定的银行列表 */
    private void loadBankList() {
        // The bank list result is delivered to BankListHandler, which receives this activity both
        // as context and as its owner.
        BankCardApi.getBindableBanks(this, new BankListHandler(this,
                this, "请稍候...", false, false));
    }

    /** 提交银行卡信息 */
    private void submitBankCard(String idCard, String realName, String bankCard) {
        // The callback keeps the ID card, name and card number so later steps can reuse them after
        // signing.
        BankCardApi.signBank(this, idCard, realName, bankCard,
                new AddBankCardCallback(this, this, idCard, realName, bankCard));
    }

    /** 提交银行卡详细信息 */
    final void submitBankCardDetails(final String idCard, String realName, String cardNumber,
                                     String retCode, String retMsg, String signType, String sign,
                                     String oidPartner, String userId, String resultSign, String agreeNo) {
        // Only the name and ID card go to the handler; the remaining values are passed straight to
        // the API call.
        BankCardApi.handleAuthSignReturn(this, cardNumber, retCode, retMsg, signType,
                sign, oidPartner, userId, resultSign, agreeNo,
                new AddBankCardSubmitHandler(this, this, realName, idCard));
    }

}
