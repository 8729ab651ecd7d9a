/*
 * Formats numbers with a DecimalFormat pattern and can override its rounding mode; passing null
 * keeps DecimalFormat's default HALF_EVEN, and grouping and decimal symbols follow the default
 * locale.
 */
package com.minedor.shark.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class NumberFormatUtil {
	/**
	 * With comma grouping and a dot decimal, 1234.5 gives "1,234.50" and 0.5 gives "0.50".
	 */
	public static final String FORMAT_MONEY = "###,##0.00";
	public static final String FORMAT_INTEGER = "###,###";
	public static final String FORMAT_TWO_DECIMAL = "0.00";
	public static final String FORMAT_ONE_DECIMAL = "0.0";
	public static String format(double number, String pattern, RoundingMode roundingMode){
		DecimalFormat decimalFormat = new DecimalFormat(pattern);
		if(roundingMode != null){
			decimalFormat.setRoundingMode(roundingMode);
		}
		return decimalFormat.format(number);
	}

	public static String format(long number, String pattern, RoundingMode roundingMode){
		DecimalFormat decimalFormat = new DecimalFormat(pattern);
		if(roundingMode != null){
			decimalFormat.setRoundingMode(roundingMode);
		}
		return decimalFormat.format(number);
	}

	public static String format(BigDecimal number, String pattern, RoundingMode roundingMode){
		// A null BigDecimal formats as zero; other values pass through double, so digits beyond
		// double precision are lost.
		return format((number==null?0:number.doubleValue()), pattern, roundingMode);
	}
}
