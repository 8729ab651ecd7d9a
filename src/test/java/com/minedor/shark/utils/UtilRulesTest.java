/*
 * Checks DateUtils and DateUtil formatting, day arithmetic, the countdown text and calendar-day
 * counts on dates built by the local date helper. It then checks the LLPay result's MD5 signature
 * and its parsing. The signed result is built here from the fields, the sorted sign text and
 * LlPayConfig.signKey, so a change to the key or to the sign-text rules changes what verify
 * accepts.
 */
package com.minedor.shark.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import com.minedor.shark.utils.llpay.LlPayParser;
import com.minedor.shark.utils.llpay.LlPayVerifier;
import com.minedor.shark.utils.llpay.payment.LlPayConfig;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

/** The date texts the screens show, the countdown, and the check of an LLPay result's signature. */
public class UtilRulesTest {

    /**
     * clear() zeroes the milliseconds and every unset field, so equal arguments give equal Dates;
     * month is 1-based here, while Calendar's is 0-based.
     */
    private static Date date(int year, int month, int day, int hour, int minute, int second) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day, hour, minute, second);
        return calendar.getTime();
    }

    @Test
    public void dateTexts() {
        Date date = date(2025, 1, 2, 3, 4, 5);
        // A pattern may hold a line break.
        assertEquals("2025-01-02\n03:04:05", DateUtils.format(date, "yyyy-MM-dd\nHH:mm:ss"));
        assertEquals("2025-01-02", DateUtils.formatDate(date));
        assertEquals("2025-01-02", DateUtils.format(date));
        assertEquals("2025-01-02 03:04:05", DateUtils.formatDateTime(date));
        assertEquals("2025年01月02日", DateUtil.format(date, "yyyy年MM月dd日"));
        // A 30-day term from Jan 2 ends on Jan 31; across a month and a year end.
        assertEquals("2025-01-31", DateUtils.addDays(date, 29));
        // 2025 isn't a leap year, so Feb 28 plus one day is Mar 1, and the time of day is kept.
        assertEquals(date(2025, 3, 1, 3, 4, 5), DateUtil.addDays(date(2025, 2, 28, 3, 4, 5), 1));
        // Going back two days from Jan 2 crosses into 2024.
        assertEquals(date(2024, 12, 31, 3, 4, 5), DateUtil.addDays(date, -2));
    }

    @Test
    public void countdown() {
        // 90000 ms is 1 min 30 s; with false the text has only hours and minutes, and the extra
        // 999 ms are dropped.
        assertEquals("00:01:30", DateUtils.formatDuration(90000, true));
        assertEquals("00:01", DateUtils.formatDuration(90999, false));
        // 26 h 3 min 4 s splits into 1天 for the full 24 hours and 02:03:04 for the rest.
        assertEquals("1天02:03:04", DateUtils.formatDuration(((26 * 60 + 3) * 60 + 4) * 1000L, true));
        // Less than a second shows as zero.
        assertEquals("00:00:00", DateUtils.formatDuration(999, true));
    }

    @Test
    public void daysLeftCountCalendarDays() {
        Date now = date(2025, 1, 2, 23, 59, 0);
        // Days count calendar dates, not 24-hour spans: two minutes past midnight is already 1
        // day, earlier on the same date is 0, one second before midnight the day before is -1, and
        // Feb 1 is 30 days after Jan 2.
        assertEquals(1, DateUtils.daysBetween(date(2025, 1, 3, 0, 1, 0), now));
        assertEquals(0, DateUtils.daysBetween(date(2025, 1, 2, 0, 0, 0), now));
        assertEquals(-1, DateUtils.daysBetween(date(2025, 1, 1, 23, 59, 59), now));
        assertEquals(30, DateUtils.daysBetween(date(2025, 2, 1, 8, 0, 0), now));
    }

    /**
     * The result's fields are kept without braces, so tests can add sign fields or wrap them as
     * needed.
     */
    private static final String RESULT = "\"ret_code\":\"0000\",\"ret_msg\":\"交易成功\",\"result_pay\":\"SUCCESS\","
            + "\"oid_partner\":\"201500000000001\",\"no_order\":\"O001\",\"money_order\":\"100.00\",\"info_order\":\"\"";

    private static String md5Signed(String fields, String signText) throws Exception {
        // %032x pads the digest to the full 32 hex digits, keeping the leading zeros that
        // BigInteger's hex would drop.
        byte[] digest = MessageDigest.getInstance("MD5").digest((signText + "&key=" + LlPayConfig.signKey).getBytes("UTF-8"));
        return "{" + fields + ",\"sign_type\":\"MD5\",\"sign\":\"" + String.format("%032x", new BigInteger(1, digest)) + "\"}";
    }

    @Test
    public void llPaySignature() throws Exception {
        // Fields sorted by name, the empty info_order and the sign left out.
        String signText = "money_order=100.00&no_order=O001&oid_partner=201500000000001&result_pay=SUCCESS"
                + "&ret_code=0000&ret_msg=交易成功&sign_type=MD5";
        String signed = md5Signed(RESULT, signText);
        // verify() returns 2 for this correctly signed result, and each case below expects some
        // other value.
        assertEquals(2, new LlPayVerifier(signed).verify());
        // The amount changed after signing.
        assertNotEquals(2, new LlPayVerifier(signed.replace("100.00", "1.00")).verify());
        // A failed payment relabelled as paid.
        assertNotEquals(2, new LlPayVerifier(signed.replace("\"SUCCESS\"", "\"FAILURE\"")).verify());
        // No signature, an unknown sign type, a forged RSA signature, no result at all.
        assertNotEquals(2, new LlPayVerifier("{" + RESULT + "}").verify());
        // The sign is empty.
        assertNotEquals(2, new LlPayVerifier("{" + RESULT + ",\"sign_type\":\"MD5\",\"sign\":\"\"}").verify());
        // The sign type is unknown.
        assertNotEquals(2, new LlPayVerifier(signed.replace("\"MD5\"", "\"NONE\"")).verify());
        assertNotEquals(2, new LlPayVerifier("{" + RESULT + ",\"sign_type\":\"RSA\",\"sign\":\"c2lnbmF0dXJl\"}").verify());
        // A valid MD5 digest is labelled RSA.
        assertNotEquals(2, new LlPayVerifier(signed.replace("\"MD5\"", "\"RSA\"")).verify());
        assertNotEquals(2, new LlPayVerifier(null).verify());
        assertNotEquals(2, new LlPayVerifier("not json").verify());
    }

    @Test
    public void llPayResultParsesToAnObject() {
        assertEquals("0000", LlPayParser.parse("{" + RESULT + "}").optString("ret_code"));
        // Null still yields an object, and text that isn't JSON gives an object without ret_code,
        // for which optString returns an empty string.
        assertNotNull(LlPayParser.parse(null));
        assertEquals("", LlPayParser.parse("<html>").optString("ret_code"));
    }
}
