/*
 * Orders boxed Double values ascending so the rule table can sort its distinct starting amounts;
 * equal values and NaN compare as 0.
 */
package com.minedor.shark.widget.moneyrollview;

import java.util.Comparator;

class DoubleComparator implements Comparator {
    final MoneyRollIncomeRuleView view;

    DoubleComparator(MoneyRollIncomeRuleView view) {
        this.view = view;
    }

    @Override
    public int compare(Object arg0, Object arg1) {
        Double item1 = (Double) arg0;
        Double item2 = (Double) arg1;
        return item1 < item2 ? -1 : (item1 > item2 ? 1 : 0);
    }
}
