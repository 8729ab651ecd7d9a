/*
 * Parses a bank list reply into BankObj. On status "0" it replaces AddBankCardActivity's banks
 * list with the returned banks and gives their names to the bank picker. Any other status shows
 * the reply's error message as a toast.
 */
package com.minedor.shark.ui;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.minedor.shark.entity.Bank;
import com.minedor.shark.entity.BankObj;
import com.minedor.shark.net.ApiResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

class BankListHandler extends ApiResponseHandler {
    final AddBankCardActivity activity;
    BankListHandler(AddBankCardActivity activity, Context context,
            String message, Boolean cancelable, Boolean cancelListenerEnabled) {
        super(context, message, cancelable, cancelListenerEnabled);
        this.activity = activity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers,
            String response) {
        BankObj result = JSON
                .parseObject(response, BankObj.class);
        // Status is compared as the string "0", so a null status falls into the else branch and
        // toasts the error message.
        if ("0".equals(result.getStatus())) {
            // Clearing first makes a repeated reply replace the list instead of appending to it. A
            // null bank list leaves the list empty, and the picker then gets no items.
            this.activity.banks.clear();
            List<Bank> bankList = result.getBankList();
            if (bankList != null)
                this.activity.banks.addAll(
                        bankList);
            List<String> bankNames = new ArrayList<String>();
            // Picker names follow banks order, so a picker position maps to the same banks
            // index.
            for (Bank bank : this.activity.banks)
                bankNames.add(bank.getBankName());
            this.activity.bankPicker.setItems(bankNames);
        } else {
            this.activity.showToast(result.getErrorMsg());
        }
    }

}
