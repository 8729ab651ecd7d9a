/*
 * Decides which status icon or text badge a product row shows, and builds the eligibility hint for
 * products with purchase thresholds. Every branch of setProductTag sets both views, so at most one
 * of them is visible afterwards. buildPurchaseHint returns either a formatted string or an empty
 * one.
 */
package com.minedor.shark.core;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.minedor.shark.R;
import com.minedor.shark.entity.ProductType;
import com.minedor.shark.utils.StringUtil;
import com.umeng.onlineconfig.OnlineConfigAgent;

public class ProductViewHelper {
    /**
     * Branch order sets priority. SOLDOUT and HONOUR icons beat a non-blank badge, which beats
     * PRESELL and ONSELL. Any other tag hides both views.
     */
    public static void setProductTag(
            Context context,
            String productTag,
            ProductType productType,
            ImageView statusView,
            String badge,
            TextView badgeView,
            Boolean isNew) {
        // Each tag comparison calls equals on the literal, so a null productTag never throws and
        // falls through to the badge check or to the final branch that hides both views.
        if ("SOLDOUT".equals(productTag)) {
            statusView.setImageResource(R.mipmap.icon_sellout);
            statusView.setVisibility(View.VISIBLE);
            badgeView.setVisibility(View.GONE);
        } else if ("HONOUR".equals(productTag)) {
            statusView.setImageResource(R.mipmap.icon_honour);
            statusView.setVisibility(View.VISIBLE);
            badgeView.setVisibility(View.GONE);
        } else if (!StringUtil.isBlank(badge)) {
            badgeView.setText(badge);
            badgeView.setVisibility(View.VISIBLE);
            statusView.setVisibility(View.GONE);
        } else if ("PRESELL".equals(productTag)) {
            statusView.setImageResource(R.mipmap.icon_presell);
            statusView.setVisibility(View.VISIBLE);
            badgeView.setVisibility(View.GONE);
        } else if ("ONSELL".equals(productTag)) {
            statusView.setVisibility(View.VISIBLE);
            badgeView.setVisibility(View.GONE);

            long id = productType.getId();
            if (id == 5) {
                statusView.setImageResource(R.mipmap.icon_firstuser);
            } else if (isNew) {
                statusView.setImageResource(R.mipmap.icon_new);
            } else {
                // Only an online config value of exactly "1" shows the hot icon. Null, blank or
                // any other value hides the status view, which leaves both views hidden.
                String hotflag = OnlineConfigAgent.getInstance().getConfigParams(context, "show_hot_sale_tag");
                if (hotflag != null && "1".equals(hotflag)) {
                    statusView.setImageResource(R.mipmap.icon_hot);
                } else {
                    statusView.setVisibility(View.GONE);
                }
            }
        } else {
            statusView.setVisibility(View.GONE);
            badgeView.setVisibility(View.GONE);
        }
    }


    /**
     * Picks a template by which thresholds are positive, and returns the empty string when both
     * are zero or negative. The long cast cuts amounts to whole numbers: (5000.9, 0) gives the
     * first-argument-only template showing 5000.
     */
    public static String buildPurchaseHint(double aggregatePurchaseRequired, double oncePurchaseRequired) {
        String tips = "";
        if (aggregatePurchaseRequired > 0 && oncePurchaseRequired > 0) {
            tips = String.format("购买过金禾产品且累计满%d元或一次性购买%s%d元以上, 方可购买。",
                    (long)aggregatePurchaseRequired, "聚宝盆", (long)oncePurchaseRequired);
        } else if (aggregatePurchaseRequired <= 0 && oncePurchaseRequired > 0) {
            tips = String.format("购买过金禾产品且一次性购买%s%d元以上, 方可购买。",
                    "聚宝盆", (long)oncePurchaseRequired);
        } else if (aggregatePurchaseRequired > 0 && oncePurchaseRequired <= 0) {
            tips = String.format("购买过金禾产品且累计满%d元, 方可购买。",
                    (long)aggregatePurchaseRequired);
        }

        return tips;
    }
}
