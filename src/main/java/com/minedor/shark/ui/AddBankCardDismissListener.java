/*
 * When the bind-success dialog closes, this serializes the bank card from the saved submit
 * response to JSON. It puts the card under the "BankCard" extra, sets RESULT_FIRST_USER and
 * finishes the activity.
 */
package com.minedor.shark.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.alibaba.fastjson.JSON;

class AddBankCardDismissListener implements DialogInterface.OnDismissListener {

    final AddBankCardSuccessListener listener;

    AddBankCardDismissListener(AddBankCardSuccessListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        Intent intent = new Intent();
        // The card comes from the parsed submit response that the success listener kept, not from
        // the activity.
        intent.putExtra("BankCard", JSON.toJSONString(listener.obj.getBankCard()));
        listener.handler.activity.setResult(Activity.RESULT_FIRST_USER, intent);  //成功绑卡
        listener.handler.activity.finish();
    }

}
