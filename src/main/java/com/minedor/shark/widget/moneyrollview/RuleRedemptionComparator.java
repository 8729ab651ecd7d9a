/*
 * Orders MoneyTemplet items by ascending redemption date so MoneyRollIncomeRuleView lays out its
 * table rows from the shortest term to the longest; items with equal dates compare as 0.
 */
package com.minedor.shark.widget.moneyrollview;

import com.minedor.shark.entity.MoneyTemplet;

import java.util.Comparator;

class RuleRedemptionComparator implements Comparator {
    final MoneyRollIncomeRuleView view;

    RuleRedemptionComparator(MoneyRollIncomeRuleView view) {
        this.view = view;
    }

    @Override
    public int compare(Object arg0, Object arg1) {
        Long item1 = ((MoneyTemplet) arg0).getRedemptionDate();
        Long item2 = ((MoneyTemplet) arg1).getRedemptionDate();
        return item1 < item2 ? -1 : (item1 > item2 ? 1 : 0);
    }
}
