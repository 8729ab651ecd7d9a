/*
 * Maps a bank code string to the drawable resource id of its icon. Any code not in the list gets a
 * gray background drawable instead.
 */
package com.minedor.shark.utils;

import com.minedor.shark.R;

/**
 * 银行图标的处理类
 *
 */
public class BankIconUtils {

    /**
     * 根据银行Code选取相应Icon
     *
     * @param bankCode 银行代码
     * @return 对应银行的图标
     */
    public static int getBankIconRes(String bankCode) {
        int defaultDrawable = R.drawable.bg_gray_l; // 未匹配银行代码

        // Comparing from the constant side means a null bankCode matches nothing and falls through
        // to the default. Each code appears only once, so the first match is the only match.
        if ("01020000".equals(bankCode)) {
            return R.mipmap.icon_bank1;
        } else if ("01030000".equals(bankCode)) {
            return R.mipmap.icon_bank5;
        } else if ("01040000".equals(bankCode)) {
            return R.mipmap.icon_bank9;
        } else if ("01050000".equals(bankCode)) {
            return R.mipmap.icon_bank4;
        } else if ("03080000".equals(bankCode)) {
            return R.mipmap.icon_bank8;
        } else if ("03100000".equals(bankCode)) {
            return R.mipmap.icon_bank7;
        } else if ("03030000".equals(bankCode)) {
            return R.mipmap.icon_bank2;
        } else if ("03070000".equals(bankCode)) {
            return R.mipmap.icon_bank6;
        } else if ("03040000".equals(bankCode)) {
            return R.mipmap.icon_bank3;
        } else if ("03090000".equals(bankCode)) {
            return R.mipmap.icon_bank10;
        } else if ("03020000".equals(bankCode)) {
            return R.mipmap.icon_bank11;
        } else if ("01000000".equals(bankCode)) {
            return R.mipmap.icon_bank12;
        } else {
            // Unknown, empty and null codes all end here.
            return defaultDrawable;
        }
    }
}
