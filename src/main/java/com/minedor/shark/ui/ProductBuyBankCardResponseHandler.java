/*
 * Loads the user's bank cards for ProductBuyActivity and keeps the activity's selected bankCard
 * consistent with them. showDialog swaps the card text for a spinner, and dismissDialog swaps it
 * back and redraws the card text. On status 0, an empty list clears the selection, an existing
 * selection is kept only if its card number is still listed, and no selection picks the first
 * card. Other statuses only toast.
 */
package com.minedor.shark.ui;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.minedor.shark.entity.BankCard;
import com.minedor.shark.entity.BankCardTotalObj;
import com.minedor.shark.net.ApiResponseHandler;
import com.minedor.shark.widget.dialog.MessageDialog;

import java.util.List;

import org.apache.http.Header;

class ProductBuyBankCardResponseHandler extends ApiResponseHandler {

    final ProductBuyActivity activity;

    ProductBuyBankCardResponseHandler(ProductBuyActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void showDialog() {
        super.showDialog();
        this.activity.bankCardLoadingBar.setVisibility(View.VISIBLE);
        this.activity.bankCardText.setVisibility(View.GONE);
    }

    @Override
    public void dismissDialog() {
        super.dismissDialog();
        this.activity.bankCardLoadingBar.setVisibility(View.GONE);
        this.activity.bankCardText.setVisibility(View.VISIBLE);
        this.activity.updateBankCardText();
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        BankCardTotalObj result = JSON.parseObject(response, BankCardTotalObj.class);
        if (result.getStatus() == 0) {
            List<BankCard> cards = result.getBankcards();
            if (cards == null || cards.size() == 0) {
                // An empty list shows the invalid dialog only when a card had been chosen;
                // bankCard becomes null either way.
                if (this.activity.bankCard != null) {
                    MessageDialog dialog = new MessageDialog(this.activity);
                    dialog.setContent("您选择的银行卡已失效, 请重新选择");
                    dialog.setLeftButton("确定", new ProductBuyBankCardInvalidDismissListener(this, dialog));
                    dialog.show();
                }

                this.activity.bankCard = null;
            } else {
                if (this.activity.bankCard != null) {
                    // the selected card must still be among the user's cards
                    Boolean found = false;
                    for (BankCard card : cards) {
                        // Cards are matched by card number, not by id. A kept selection stays the
                        // old object rather than the one from the response.
                        if (card.getCardNumber().equals(this.activity.bankCard.getCardNumber())) {
                            found = true;
                            break;
                        }
                    }

                    if (!found) {
                        this.activity.bankCard = null;
                        MessageDialog dialog = new MessageDialog(this.activity);
                        dialog.setContent("您选择的银行卡已失效, 请重新选择");
                        dialog.setLeftButton("确定", new ProductBuyBankCardInvalidConfirmListener(this, dialog));
                        dialog.show();
                    }
                } else {
                    // Defaults to the first card; for example, cards [A, B] selects A.
                    this.activity.bankCard = cards.get(0);
                }
            }
        } else {
            // bankCard is left unchanged on error.
            this.activity.showToast(result.getErrorMsg());
        }
    }

}
