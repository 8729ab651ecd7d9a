/*
 * Checks NumberFormatUtil's money and decimal formats and StringUtil's spacing, separators and
 * masks for cards, names and phones, each against one fixed input and its expected text.
 */
package com.minedor.shark.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.math.BigDecimal;
import java.math.RoundingMode;

import org.junit.Test;

/** The text rules that the screens show money, card numbers and phones with. */
public class FormatRulesTest {

    @Test
    public void moneyFormats() {
        // Digits are grouped by three with two decimals, so the third decimal is dropped here.
        assertEquals("1,234,567.89", NumberFormatUtil.format(1234567.891, NumberFormatUtil.FORMAT_MONEY, null));
        // A null amount prints as 0.00.
        assertEquals("0.00", NumberFormatUtil.format((BigDecimal) null, NumberFormatUtil.FORMAT_TWO_DECIMAL, null));
        // DOWN cuts 1.29 to 1.2 instead of rounding.
        assertEquals("1.2", NumberFormatUtil.format(1.29, NumberFormatUtil.FORMAT_ONE_DECIMAL, RoundingMode.DOWN));
    }

    @Test
    public void cardAndPhoneTexts() {
        // Digits go in groups of four, with the last group shorter.
        assertEquals("1234 5678 90", StringUtil.formatWithSpaces("1234567890"));
        assertEquals("1234 5678", StringUtil.formatWithSpaces("12345678"));
        // A phone splits 3-4-4.
        assertEquals("138-0013-8000", StringUtil.insertSeparators("13800138000", "-"));
        // Four characters are kept at each end; a name keeps its first and last letter, and a
        // phone keeps three and four.
        assertEquals("1234**7890", StringUtil.maskMiddle("1234567890"));
        assertEquals("a**d", StringUtil.maskName("abcd"));
        assertEquals("138****8000", StringUtil.maskPhone("13800138000"));
        assertTrue(StringUtil.isDigits("2024") && !StringUtil.isDigits("20a4"));
    }
}
