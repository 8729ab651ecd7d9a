/*
 * Orders MoneyTemplet items by redemption date, shortest term first, for MoneyRollIncomeView to
 * sort its templets whenever they are set. An argument that is not a MoneyTemplet throws
 * ClassCastException.
 */
package com.minedor.shark.widget.moneyrollview;

import com.minedor.shark.entity.MoneyTemplet;

import java.util.Comparator;

class IncomeRedemptionComparator implements Comparator {

    final MoneyRollIncomeView view;

    IncomeRedemptionComparator(MoneyRollIncomeView view) {
        this.view = view;
    }

    @Override
    public int compare(Object arg0, Object arg1) {
        Long item1 = ((MoneyTemplet) arg0).getRedemptionDate();
        Long item2 = ((MoneyTemplet) arg1).getRedemptionDate();
        return item1 < item2 ? -1 : (item1 > item2 ? 1 : 0);
    }
}
