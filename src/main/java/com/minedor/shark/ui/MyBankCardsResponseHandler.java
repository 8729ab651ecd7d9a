/*
 * Refreshes MyBankCardsActivity's card list from the bank card API. On status 0 the shared cards
 * list is rebuilt from the response and the adapter is notified; only the card whose id matches
 * the activity's selectedCard is marked as selected. Other statuses toast the server error and
 * keep the old list. dismissDialog ends the pull refresh and shows either the empty image or the
 * footer, depending on whether cards is empty.
 */
package com.minedor.shark.ui;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.minedor.shark.entity.BankCard;
import com.minedor.shark.entity.BankCardTotalObj;
import com.minedor.shark.net.ApiResponseHandler;

import java.util.List;

import org.apache.http.Header;

class MyBankCardsResponseHandler extends ApiResponseHandler {

    final MyBankCardsActivity activity;

    MyBankCardsResponseHandler(MyBankCardsActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    public void dismissDialog() {
        super.dismissDialog();
        this.activity.listView.stopRefresh();
        if (this.activity.cards.size() == 0) {
            this.activity.emptyImage.setVisibility(View.VISIBLE);
            this.activity.footView.setVisibility(View.GONE);
        } else {
            this.activity.emptyImage.setVisibility(View.GONE);
            this.activity.footView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        BankCardTotalObj result = JSON.parseObject(response, BankCardTotalObj.class);
        if (result.getStatus() == 0) {
            this.activity.cards.clear();
            List<BankCard> cardList = result.getBankcards();
            if (cardList != null) {
                for (BankCard card : cardList) {
                    // Selection is matched by id, so the chosen card stays marked after a refresh
                    // even though the list holds new objects. With no selectedCard, every card is
                    // unmarked.
                    if (this.activity.selectedCard != null && this.activity.selectedCard.getId() == card.getId()) {
                        card.setIsSelected(true);
                    } else {
                        card.setIsSelected(false);
                    }

                    this.activity.cards.add(card);
                }
            }

            this.activity.adapter.notifyDataSetChanged();
        } else {
            this.activity.showToast(result.getErrorMsg());
        }
    }

}
