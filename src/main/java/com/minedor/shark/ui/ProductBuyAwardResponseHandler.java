/*
 * Loads the user's card packs (awards) and commission for ProductBuyActivity and reconciles the
 * activity's selected award with them. While loading, showDialog shows the card pack and
 * commission spinners and makes the card pack row unclickable. dismissDialog hides the spinners,
 * shows the card pack text and refreshes the card pack, commission and income displays; when
 * refreshAfter is set, it also ends the pull refresh. The commission is copied from every status-0
 * response.
 */
package com.minedor.shark.ui;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.minedor.shark.entity.Award;
import com.minedor.shark.entity.AwardObj;
import com.minedor.shark.net.ApiResponseHandler;
import com.minedor.shark.widget.dialog.MessageDialog;

import java.util.List;

import org.apache.http.Header;

class ProductBuyAwardResponseHandler extends ApiResponseHandler {

    final ProductBuyActivity activity;
    /**
     * When true, dismissDialog also ends the scroll view's refresh.
     */
    final Boolean refreshAfter;

    ProductBuyAwardResponseHandler(ProductBuyActivity activity, Context context, Boolean refreshAfter) {
        super(context);
        this.activity = activity;
        this.refreshAfter = refreshAfter;
    }

    @Override
    public void showDialog() {
        super.showDialog();
        this.activity.cardPackLoadingBar.setVisibility(View.VISIBLE);
        this.activity.cardPackText.setVisibility(View.GONE);
        this.activity.cardPackLayout.setClickable(false);
        this.activity.commissionLoadingBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void dismissDialog() {
        super.dismissDialog();
        this.activity.cardPackLoadingBar.setVisibility(View.GONE);
        this.activity.cardPackText.setVisibility(View.VISIBLE);
        this.activity.commissionLoadingBar.setVisibility(View.GONE);
        this.activity.updateCardPackText();
        this.activity.updateCommissionInfo();
        this.activity.updateEstimatedIncome();
        if (this.refreshAfter) {
            this.activity.scrollView.finishRefresh();
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        AwardObj result = JSON.parseObject(response, AwardObj.class);
        if (result.getStatus() == 0) {
            List<Award> awards = result.getRewardList();
            // Empty list: a real selection (not null, and with an id other than -1) gets the
            // invalid dialog, and the selection becomes null either way.
            if (awards == null || awards.size() == 0) {
                if (this.activity.award != null && this.activity.award.getId() != -1) {
                    MessageDialog dialog = new MessageDialog(this.activity);
                    dialog.setContent("您选择的卡券包已失效, 请重新选择");
                    dialog.setLeftButton("确定", new ProductBuyAwardInvalidDismissListener(this, dialog));
                    dialog.show();
                }

                this.activity.award = null;
            } else {
                Award firstCard = awards.get(0);
                // With no selection yet, the first award is picked by default. An id of -1 is left
                // as it is, keeping the explicit no-award choice.
                if (this.activity.award == null) {
                    this.activity.award = firstCard;
                } else if (this.activity.award.getId() != -1) {
                    Boolean found = false;
                    for (Award award : awards) {
                        // A match needs both id and type to be equal; for example, id 7 of another
                        // type does not count.
                        if (award.getId() == this.activity.award.getId() && award.getType().equals(this.activity.award.getType())) {
                            found = true;
                            break;
                        }
                    }

                    if (!found) {
                        // an award with id -1 stands for "no award selected"
                        Award emptyAward = new Award();
                        // Unlike the empty-list case, the selection becomes the -1 award rather
                        // than null, so the first-award default above does not replace it on the
                        // next load.
                        emptyAward.setId(-1L);
                        this.activity.award = emptyAward;
                        MessageDialog dialog = new MessageDialog(this.activity);
                        dialog.setContent("您选择的卡券包已失效, 请重新选择");
                        dialog.setLeftButton("确定", new ProductBuyAwardInvalidConfirmListener(this, dialog));
                        dialog.show();
                    }
                }
            }

            // Set on every status-0 response, even when no award is valid.
            this.activity.commission = result.getCommission();
        } else {
            this.activity.showToast(result.getErrorMsg());
        }
    }

}
