/*
 * Shows a money-roll income view for a product and a money-roll, both passed as JSON extras named
 * "Product" and "MoneyRoll". initViews sets the amount hint from the product's minimum and gives
 * the view the money-roll's templates, or null when no money-roll was parsed. onCreate then seeds
 * the view with the field's current amount. Later edits reach a text watcher built with this
 * activity.
 */
package com.minedor.shark.ui;

import android.os.Bundle;
import android.text.TextWatcher;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.minedor.shark.R;
import com.minedor.shark.entity.MoneyRoll;
import com.minedor.shark.entity.Product;
import com.minedor.shark.ui.base2.BaseActivity;
import com.minedor.shark.utils.StringUtil;
import com.minedor.shark.widget.actionbar.AbView_t_t_t;
import com.minedor.shark.widget.moneyrollview.MoneyRollIncomeView;
import com.umeng.analytics.MobclickAgent;

/**
 * 聚宝盆计算器详细页
 * 
 *
 */
public class IncomeCalculatorMoneyRollActivity extends BaseActivity {

	private static final String TAG = "IncomeCalculatorMoneyRollActivity";
	private static final String PAGE_NAME = "IncomeCalculatorMoneyRollActivity(聚宝盆计算器页面)";

	private Product product;
	private MoneyRoll moneyRoll;
	
	private AbView_t_t_t actionBar;
	
	EditText amountEdit;
	MoneyRollIncomeView moneyRollView;
	
	TextWatcher textWatcher = new IncomeCalculatorMoneyRollTextWatcher(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_incomecalculator_moneyroll);

		// The product must parse, because initViews reads its minimum amount. The money-roll may
		// be null, which initViews allows for.
		product = JSON.parseObject(this.getIntent().getStringExtra("Product"), Product.class);
		moneyRoll = JSON.parseObject(this.getIntent().getStringExtra("MoneyRoll"), MoneyRoll.class);
		
		initViews();
		
		String amountStr = amountEdit.getText().toString().trim();
		// Blank text gives 0. Any other text goes straight to Long.parseLong, so it must be a
		// whole number within the long range.
		long amount = StringUtil.isBlank(amountStr) ? 0 : Long.parseLong(amountStr);
		moneyRollView.setTargetData(amount);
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
		actionBar = (AbView_t_t_t) findViewById(R.id.abView);
		actionBar.bindBack(this);
		
		amountEdit = (EditText) findViewById(R.id.amountEdit);
		amountEdit.addTextChangedListener(textWatcher);
		
		long amount = (long) product.getMinAmount();
		// The minimum is truncated to a whole number and fills both placeholders. For example, 500
		// gives "最低500起 每500累加".
		amountEdit.setHint(String.format("最低%d起 每%d累加", amount, amount));

		moneyRollView = (MoneyRollIncomeView) findViewById(R.id.moneyRollIncomeView);
		// A missing money-roll passes null templates instead of throwing here.
		moneyRollView.setTemplets(moneyRoll == null ? null : moneyRoll.getMoneyTemplet());
	}
}
