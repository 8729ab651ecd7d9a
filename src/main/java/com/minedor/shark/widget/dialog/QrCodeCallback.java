/*
 * Handles the account request made by QrCodeDialog. While the request runs it swaps the QR image
 * for the loading bar and back, and on success it parses the JSON into IntegralObj. A status of 0
 * means the QR URL is URL-decoded and drawn into the image with the launcher icon; any other
 * status shows the server's error message as a toast.
 */
package com.minedor.shark.widget.dialog;

import android.content.Context;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.minedor.shark.R;
import com.minedor.shark.net.ApiResponseHandler;
import com.minedor.shark.entity.IntegralObj;
import com.minedor.shark.utils.QrCodeUtil;
import com.minedor.shark.utils.ToastUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

import org.apache.http.Header;

class QrCodeCallback extends ApiResponseHandler {
    final QrCodeDialog owner;

    QrCodeCallback(QrCodeDialog owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public void showDialog() {
        // Runs the base behavior first, then hides the QR image behind the loading bar.
        super.showDialog();
        owner.qrCodeLoadingBar.setVisibility(View.VISIBLE);
        owner.qrCodeImage.setVisibility(View.GONE);
    }

    @Override
    public void dismissDialog() {
        super.dismissDialog();
        owner.qrCodeLoadingBar.setVisibility(View.GONE);
        owner.qrCodeImage.setVisibility(View.VISIBLE);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String response) {
        IntegralObj obj = JSON.parseObject(response, IntegralObj.class);
        if (obj.getStatus() == 0) {
            try {
                //解码二维码地址
                String qrCodeContent = URLDecoder.decode(obj.getQr_code_url() ,"UTF-8");
                QrCodeUtil.showQrCode(owner.getContext(), owner.qrCodeImage, qrCodeContent, R.mipmap.ic_launcher);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        } else {
            ToastUtils.show(owner.getContext(), obj.getErrorMsg());
        }
    }
}
