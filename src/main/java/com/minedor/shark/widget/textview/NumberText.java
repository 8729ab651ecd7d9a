/*
 * Shows numbers in the zt.otf asset typeface. Setters format values as percentages, two-decimal
 * amounts or comma-grouped integers. The BigDecimal overloads treat null as 0 and convert to
 * double before formatting.
 */
package com.minedor.shark.widget.textview;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.widget.TextView;

import com.minedor.shark.utils.NumberFormatUtil;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * 使用 zt.otf 自定义字体显示数字
 */
public class NumberText extends TextView {

	public NumberText(Context context) {
		super(context);
		initTypeface();
	}

	public NumberText(Context context, AttributeSet attrs) {
		super(context, attrs);
		initTypeface();
	}

	private void initTypeface(){
		// The typeface is loaded from assets anew on each construction.
		setTypeface(Typeface.createFromAsset(getContext().getAssets(),
				"zt.otf"));
	}

	/**
	 * 格式化百分比，保留两位小数
	 */
	public void setTextWithPercent(BigDecimal value){
		if (value == null){
			value = new BigDecimal(0);
		}
		setText(formatPercent(value.doubleValue()));
	}

	public void setTextWithPercent(double value) {
		setText(formatPercent(value));
	}
	/**
	 * 格式化百分比，保留两位小数
	 */
	public String formatPercent(double value){
		NumberFormat format = new DecimalFormat("0.00");
		// Example: 0.1234 becomes 12.34, shown as "12.34%".
		return format.format(value * 100) + "%";
	}

	public void setTextWithPattern(BigDecimal value, String pattern){
		if (value == null){
			value = new BigDecimal(0);
		}
		setText(formatPercentWithPattern(value.doubleValue(), pattern));
	}

	public void setTextWithPattern(double value, String pattern){
		setText(formatPercentWithPattern(value, pattern));
	}

	/**
	 * 按指定格式格式化百分比
	 */
	public String formatPercentWithPattern(double value, String pattern){
		NumberFormat format = new DecimalFormat(pattern);
		// The caller gives the pattern. Example: pattern "0.0" with 0.05 gives "5.0%".
		return format.format(value * 100) + "%";
	}

	/**
	 * 格式化小数，保留两位小数
	 */
	public void setTextWithDecimals(double value) {
		// The pattern groups thousands and always shows two decimals. Example: 1234.5 gives
		// "1,234.50".
		setText(NumberFormatUtil.format(value, "###,##0.00", null));
	}

	/**
	 * 格式化小数点后2位，非四舍五入的处理方式 <code>RoundingMode.UP</code>
	 */
	public void setTextWithDecimalsUp(double value){
		// Same pattern as setTextWithDecimals, but NumberFormatUtil gets RoundingMode.UP, which
		// rounds any nonzero discarded fraction away from zero.
		setText(NumberFormatUtil.format(value, "###,##0.00", RoundingMode.UP));
	}

	/**
	 * 格式化小数，保留两位小数
	 */
	public void setTextWithDecimals(BigDecimal value) {
		if(value == null){
			value = new BigDecimal(0);
		}
		setText(NumberFormatUtil.format(value.doubleValue(), "###,##0.00", null));
	}

	/**
	 * 格式化整型数字，每三位数字用逗号分隔
	 */
	public void setTextWithInteger(BigDecimal value){
		if (value == null){
			value = new BigDecimal(0);
		}
		// The pattern groups by thousands with no decimals. Example: 1234567 gives "1,234,567".
		setText(NumberFormatUtil.format(value.doubleValue(), ",###", null));
	}

	/**
	 * 整型数字，每三位数字用逗号分隔
	 */
	public void setTextWithInteger(double value){
		setText(NumberFormatUtil.format(value, ",###", null));
	}

}
