/*
 * Static string helpers for blank checks, URL encoding, light HTML handling, half-width and
 * full-width conversion, and masking or grouping of number and name strings. Several return an
 * empty string for null, and capitalize, urlEncode and unescapeHtml hand null back.
 * normalizePunctuation, toFullWidth, toHalfWidth, isDigits and digitsOnly dereference their
 * argument and throw NullPointerException on null.
 */
package com.minedor.shark.utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {

    /**
     * Whitespace-only strings count as blank, since trim removes leading and trailing chars up to
     * U+0020: "  " gives true and " a " gives false.
     */
    public static boolean isBlank(final String str) {
        return !(str != null && str.trim().length() != 0);
    }

    /**
     * Returns {@code true} if the given string is null or is the empty string.
     */
    public static boolean isEmpty(final String str) {
        return str == null || str.length() == 0;
    }

    public static String nullToEmpty(final String str) {
        return (str == null) ? "" : str;
    }

    /**
     * Make the first character uppercase.
     */
    public static String capitalize(final String str) {
        // Only a first char that is a letter and not uppercase is changed: "abc" gives "Abc",
        // while "9abc" and "Abc" are returned as they are.
        if (!StringUtil.isEmpty(str)) {
            final char c = str.charAt(0);
            if (Character.isLetter(c) && !Character.isUpperCase(c)) {
                final StringBuilder buf = new StringBuilder(str.length());
                buf.append(Character.toUpperCase(c)).append(str.substring(1));
                return buf.toString();
            }
        }
        return str;
    }

    public static String urlEncode(String str) {
        // Encodes only when the default-charset byte count differs from the char count. ASCII-only
        // input such as "a b&c" is therefore returned unencoded, while any multi-byte char makes
        // the whole string UTF-8 encoded.
        if (!StringUtil.isEmpty(str) && str.getBytes().length != str.length()) {
            try {
                return URLEncoder.encode(str, "UTF-8");
            } catch (final UnsupportedEncodingException e) {
                throw new RuntimeException("UnsupportedEncodingException occurred. ", e);
            }
        }
        return str;
    }

    /**
     * Uses the same multi-byte test as urlEncode, and null or empty str returns str itself; def is
     * returned only if URLEncoder throws, which the standard UTF-8 charset of a Java platform does
     * not cause.
     */
    public static String urlEncodeSafe(final String str, final String def) {
        String result = def;

        if (StringUtil.isEmpty(str) || str.getBytes().length == str.length()) {
            result = str;
        } else {
            try {
                result = URLEncoder.encode(str, "UTF-8");
            } catch (final UnsupportedEncodingException e) {
                ;
            }
        }
        return result;
    }

    /**
     * Extracts the text of an anchor tag.
     *
     * @return the anchor text, or the input itself when no anchor matches
     */
    public static String extractAnchorText(final String htmlStr) {
        String anchorText = htmlStr;

        if (StringUtil.isEmpty(htmlStr)) {
            return "";
        }

        // Without DOTALL, '.' does not match line breaks, so input spanning lines does not match
        // and comes back unchanged. The greedy leading .* picks the last anchor:
        // "<a>x</a><a>y</a>" gives "y", and "<a href='u'>Home</a>" gives "Home".
        final Pattern ptn = Pattern.compile(".*<[\\s]*a[\\s]*.*>(.+?)<[\\s]*/a[\\s]*>.*", java.util.regex.Pattern.CASE_INSENSITIVE);
        final Matcher mc = ptn.matcher(htmlStr);
        if (mc.matches()) {
            anchorText = mc.group(1);
        }

        return anchorText;
    }

    /**
     * processing the standard characters
     *
     * @param str &lt; &gt; &amp; &quot;
     */
    public static String unescapeHtml(final String str) {
        // Only these four named entities are decoded; numeric and other entities stay as written,
        // and null or empty input is returned as is.
        String result = str;

        if (!StringUtil.isEmpty(str)) {
            // &amp; is replaced after &lt; and &gt;, so "&amp;lt;" becomes "&lt;" and only one
            // level is decoded.
            result = str.replaceAll("&lt;", "<").replaceAll("&gt;", ">").replaceAll("&amp;", "&").replaceAll("&quot;",
                    "\"");
        }
        return result;
    }

    public static String normalizePunctuation(String text) {
        // Full-width brackets, exclamation mark and colon become ASCII, the two corner-bracket
        // chars are deleted, and then surrounding whitespace is trimmed.
        text = text.replaceAll("【", "[").replaceAll("】", "]").replaceAll("！", "!").replaceAll("：", ":");
        final Pattern ptn = Pattern.compile("[『』]");
        text = ptn.matcher(text).replaceAll("");
        return text.trim();
    }

    public static String toFullWidth(final String str) {
        final char[] chars = str.toCharArray();
        // Every printable char from 33 to 126 moves up by 65248: 'A' (65) becomes 65313, space
        // becomes 12288, and control chars are kept.
        for (int i = 0; i < chars.length; i++) {
            // 半角空格
            if (chars[i] == 32) {
                chars[i] = (char) 12288;
            } else if (chars[i] > 32 && chars[i] < 127) {
                chars[i] += 65248;
            }
        }
        return new String(chars);
    }

    /**
     * Reverses toFullWidth: 12288 becomes a space and 65281..65374 move down by 65248, so 65313
     * becomes 'A' (65); all other chars are kept.
     */
    public static String toHalfWidth(final String str) {
        final char[] chars = str.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            if (chars[i] == 12288) {
                chars[i] = 32;
            } else if (chars[i] > 65280 && chars[i] < 65375) {
                chars[i] -= 65248;
            }
        }
        return new String(chars);
    }

    public static String datePart(final String dateTimeStr) {
        // Returns the text before the first uppercase 'T', or the whole string when there is none.
        // Input made only of 'T' chars splits into an empty array, so index 0 throws
        // ArrayIndexOutOfBoundsException.
        return StringUtil.isEmpty(dateTimeStr) ? "" : dateTimeStr.split("T")[0];
    }

    // Matches one or more digit characters.
    public static boolean isDigits(final String num) {
        // Needs at least one char, and every char must be ASCII 0-9: "" and "12a" give false, and
        // null throws NullPointerException.
        final Pattern ptn = Pattern.compile("[0-9]+");
        return ptn.matcher(num).matches();
    }

    public static String lastChars(final String str, final int n) {
        String ret = "";
        if (str != null) {
            final int len = str.length();
            // "abcdef" with n 2 gives "ef"; an n larger than the length returns the whole string,
            // and a negative n makes substring throw.
            ret = (n <= len) ? str.substring(len - n, len) : str;
        }
        return ret;
    }

    /**
     * 每隔4位添加一个空格,适用于数字型字符串
     */
    public static String formatWithSpaces(final String str) {
        // Each run of four digits not at the end gets a trailing space: "123456789" gives "1234
        // 5678 9" and "12345678" gives "1234 5678".
        return str != null ? str.replaceAll("\\d{4}(?!$)", "$0 ") : "";
    }

    /**
     * @param str
     * @param separator 1234567890 -> 123-4567-890
     */
    public static String insertSeparators(String str, final String separator) {
        if (str != null) {
            final int len = str.length();
            // Strings of three or fewer chars come back unchanged, and anything after the seventh
            // char stays after the second separator.
            if (len > 3 && len <= 7) {
                // 123-4567
                str = str.substring(0, 3) + separator + str.substring(3);
            } else if (len > 7) {
                // 123-4567-890
                str = str.substring(0, 3) + separator + str.substring(3, 7) + separator + str.substring(7);
            }
        } else {
            str = "";
        }
        return str;
    }

    /**
     * "ab" gives "*b" and "abcd" gives "a**d"; a single char is kept, and null or empty gives "".
     */
    public static String maskName(final String str) {
        final StringBuffer retStr = new StringBuffer();
        if (str != null) {
            final int len = str.length();
            if (len == 1) {
                retStr.append(str);
            } else if (len == 2) {
                retStr.append("*").append(str.substring(1, 2));
            } else if (len >= 3) {
                retStr.append(str.substring(0, 1));
                for (int i = 0; i < str.length() - 2; i++) {
                    retStr.append("*");
                }
                retStr.append(str.substring(len - 1, len));
            }
        }
        return retStr.toString();
    }

    public static String maskMiddle(final String str) {
        final StringBuffer retStr = new StringBuffer();
        if (str != null) {
            final int len = str.length();
            // Keeps four chars at each end only when the string is longer than 8: "abcdefghij"
            // gives "abcd**ghij", and 8 or fewer chars come back unchanged.
            if (len > 8) {
                retStr.append(str.substring(0, 4));
                for (int i = 0; i < len - 8; i++) {
                    retStr.append("*");
                }
                retStr.append(str.substring(len - 4, len));
            } else {
                retStr.append(str);
            }
        }
        return retStr.toString();
    }

    public static String maskPhone(final String str) {
        final StringBuffer retStr = new StringBuffer();
        if (str != null) {
            final int len = str.length();
            // Lengths of 8 or fewer are returned unchanged; for 9 or 10 chars, the same 3-and-4
            // split leaves 2 or 3 stars.
            if (len > 8) {
                retStr.append(str.substring(0, 3));
                // Keeps the first 3 and last 4 chars: "12345678901" gives "123****8901".
                for (int i = 0; i < len - 7; i++) {
                    retStr.append("*");
                }
                retStr.append(str.substring(len - 4, len));
            } else {
                retStr.append(str);
            }
        }
        return retStr.toString();
    }

    public static String digitsOnly(final String str) {
        final Pattern ptn = Pattern.compile("[^0-9]");
        // Strips every char except ASCII 0-9: "a1-2 3" gives "123".
        return ptn.matcher(str).replaceAll("").trim();
    }
}
