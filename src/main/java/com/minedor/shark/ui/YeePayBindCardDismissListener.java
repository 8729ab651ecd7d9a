/*
 * When the YeePay bind success dialog closes, this serializes the activity's bankCard to JSON
 * under the "Bandcard" extra. It then sets RESULT_FIRST_USER and finishes the activity.
 */
package com.minedor.shark.ui;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import com.alibaba.fastjson.JSON;

class YeePayBindCardDismissListener implements DialogInterface.OnDismissListener {

    final YeePayBindCardSuccessListener listener;

    YeePayBindCardDismissListener(YeePayBindCardSuccessListener listener) {
        this.listener = listener;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        Intent intent = new Intent();
        // Callers must read this exact key; the other bind flow in this package uses "BankCard".
        intent.putExtra("Bandcard", JSON.toJSONString(listener.owner.activity.bankCard));
        listener.owner.activity.setResult(Activity.RESULT_FIRST_USER, intent);  //成功绑卡
        listener.owner.activity.finish();
    }

}
