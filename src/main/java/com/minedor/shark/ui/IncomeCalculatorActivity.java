/*
 * Estimates simple-interest income for a product passed as JSON in the "Product" extra. onCreate
 * parses the product before initViews, because initViews reads its name, term, rate and minimum
 * amount. The header shows the term and the rate in red. Each edit to the amount field goes
 * through the watcher to updateEstimate and then calculateIncome. calculateIncome parses the
 * amount, computes rate / 365 * days * amount, and shows the result.
 */
package com.minedor.shark.ui;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.minedor.shark.R;
import com.minedor.shark.entity.Product;
import com.minedor.shark.ui.base2.BaseActivity;
import com.minedor.shark.utils.NumberFormatUtil;
import com.minedor.shark.widget.actionbar.AbView_t_t_t;
import com.umeng.analytics.MobclickAgent;

import java.math.RoundingMode;
import java.text.DecimalFormat;

/**
 * 普通计算器界面
 * 
 */
public class IncomeCalculatorActivity extends BaseActivity {

	private static final String TAG = "IncomeCalculatorActivity";
	private static final String PAGE_NAME = "IncomeCalculatorActivity(普通计算器页面)";

	private Product product;
	
	private AbView_t_t_t actionBar;
	
    private TextView nameText;
    private TextView propertyText;
    
	EditText amountEdit;
	private TextView estimateIncomeText;
	
	TextWatcher textWatcher = new IncomeCalculatorTextWatcher(this);
	
	// Lets the amount watcher recompute the estimate through the private method.
	static void updateEstimate(IncomeCalculatorActivity activity, String amountStr) {
		activity.calculateIncome(amountStr);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_income_calculator);
		
		// This must run before initViews, which reads this field straight away.
		product = JSON.parseObject(this.getIntent().getStringExtra("Product"), Product.class);
		
		initViews();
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
		
		nameText = (TextView) findViewById(R.id.nameText);
		nameText.setText(product.getName());
		
		propertyText = (TextView) findViewById(R.id.propertyText);
		String term = String.valueOf(product.getTerm());
		// A final rate of 0.085 becomes "8.50%", always with two decimals.
		String rate = new DecimalFormat("0.00").format(product.getFinalRate().doubleValue() * 100) + "%";
		SpannableStringBuilder builder = new SpannableStringBuilder(String.format("理财期限%s天 年化收益%s", term, rate));   
		ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources().getColor(R.color.red_num));
		ForegroundColorSpan rateSpan = new ForegroundColorSpan(getResources().getColor(R.color.red_num));
		// Start index 4 skips the four-character prefix "理财期限". A 30-day term colours characters 4
		// to 5.
		builder.setSpan(redSpan, 4, 4 + term.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); 
		// The rate is the last part of the text, so its span runs from the end minus its length to
		// the end.
		builder.setSpan(rateSpan, builder.length() - rate.length(), builder.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE); 
		propertyText.setText(builder);
		
		amountEdit = (EditText) findViewById(R.id.amountEdit);
		amountEdit.addTextChangedListener(textWatcher);
		// The minimum amount is truncated to a whole number and used for both placeholders. For
		// example, 100 gives "最低100起 每100累加".
		long amount = (long) product.getMinAmount();
		amountEdit.setHint(String.format("最低%d起 每%d累加", amount, amount));
		estimateIncomeText = (TextView) findViewById(R.id.estimateIncomeText);
		// The field starts empty, so the first estimate shows "0".
		calculateIncome(amountEdit.getText().toString().trim());
	}
	
	private void calculateIncome(String amountStr) {
		// Blank input, or text that does not parse as a long (such as "12a" or a number too large
		// for a long), leaves amount at 0 and only prints the stack trace.
		long amount = 0;
		try {
			if (amountStr != null) {
				amountStr = amountStr.trim();
				if (!"".equals(amountStr)) {
					amount = Long.parseLong(amountStr);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		double income = computeIncome(amount, product.getFinalRate().doubleValue(), product.getTerm());
		// A zero result shows "0" instead of "0.00". Any other result is grouped and rounded up to
		// cents. For example, 10000 at 0.05 for 30 days is 41.0958..., which shows as "41.10".
		String incomeStr = String.format("预估收益 %s元", income == 0 ? "0" : NumberFormatUtil.format(income, "###,##0.00", RoundingMode.UP));
		SpannableStringBuilder builder = new SpannableStringBuilder(incomeStr);   
		ForegroundColorSpan redSpan = new ForegroundColorSpan(getResources().getColor(R.color.red_num));
		// Index 5 skips "预估收益 " (four characters and a space), and ending at length - 1 leaves the
		// trailing "元" uncoloured.
		builder.setSpan(redSpan, 5, incomeStr.length() - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);     
		estimateIncomeText.setText(builder);
	}
	
	private double computeIncome(double money, double annualInterestRate, int days) {
		// Interest is daily: the annual rate divided by 365, times days, times principal.
		return annualInterestRate / 365 * days * money;
	}

}
