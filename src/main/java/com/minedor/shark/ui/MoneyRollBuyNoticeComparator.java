/*
 * Orders MoneyTemplet items by ascending redemption date by comparing the unboxed Long values. For
 * example, dates 5 and 9 give -1, and equal dates give 0.
 */
package com.minedor.shark.ui;

import com.minedor.shark.entity.MoneyTemplet;

import java.util.Comparator;

class MoneyRollBuyNoticeComparator implements Comparator {

    final MoneyRollBuyNoticeActivity activity;

    MoneyRollBuyNoticeComparator(MoneyRollBuyNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public int compare(Object o1, Object o2) {
        Long date1 = ((MoneyTemplet) o1).getRedemptionDate();
        Long date2 = ((MoneyTemplet) o2).getRedemptionDate();
        return (date1 < date2) ? -1 : ((date1 > date2) ? 1 : 0);
    }

}
