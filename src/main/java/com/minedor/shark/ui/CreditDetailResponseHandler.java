/*
 * Handles the credit detail response. It parses the response as CreditOperationObj and writes the
 * formatted credit total into integralText, with a colored span sized at 14sp. On status 0 it
 * merges one page of credit operations into the screen's operations list, keeps pageIndex pointing
 * at the next page and turns load-more on or off. dismissDialog stops the list loading and shows
 * the empty image when the operations list is empty.
 */
package com.minedor.shark.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.minedor.shark.net.ApiResponseHandler;
import com.minedor.shark.entity.CreditOperation;
import com.minedor.shark.entity.CreditOperationObj;
import com.minedor.shark.entity.CreditOperationPage;
import com.minedor.shark.utils.NumberFormatUtil;
import com.minedor.shark.utils.ScreenUtils;

import java.util.List;

import org.apache.http.Header;

class CreditDetailResponseHandler extends ApiResponseHandler {
    final CreditDetailActivity activity;

    CreditDetailResponseHandler(CreditDetailActivity creditDetailActivity, Context context) {
        super(context);
        activity = creditDetailActivity;
    }

    @Override
    public void dismissDialog() {
        super.dismissDialog();
        activity.listView.stopLoading();
        activity.emptyImage.setVisibility(activity.operations.size() == 0 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        CreditOperationObj operationObj = JSON.parseObject(responseString, CreditOperationObj.class);
        // The ',###' pattern groups the credit total by thousands, so 1234567 shows as 1,234,567.
        // This runs before the status check, so getCredit() must be non-null even on an error
        // response, or a NullPointerException follows.
        String credits = NumberFormatUtil.format(operationObj.getCredit().getCredits(), ",###", null);
        String integral = String.format("当前财宝宝:%s分", credits);
        SpannableStringBuilder builder = new SpannableStringBuilder(integral);
        // Both spans run from offset 5 to the end of the string. The text before that offset keeps
        // its default style, while the rest gets the color and the 14sp size converted to pixels
        // for this screen.
        builder.setSpan(
                new ForegroundColorSpan(Color.parseColor("#f7b934")), 5, integral.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        builder.setSpan(
                new AbsoluteSizeSpan(ScreenUtils.spToPx(activity, 14.0F)), 5, integral.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE
        );
        activity.integralText.setText(builder);
        if (operationObj.getStatus() == 0) {
            CreditOperationPage operationPage = operationObj.getPager();
            int currentPageIndex = operationPage.getPageNumber();
            int pageCount = operationPage.getPageCount();
            // Page 1 clears the list first, so a refresh replaces the rows; later pages append.
            if (currentPageIndex == 1) activity.operations.clear();
            List<CreditOperation> list = operationPage.getList();
            if (list != null) activity.operations.addAll(list);
            // Page 2 of 5, for example, sets pageIndex to 3 and keeps load-more on. The last page
            // turns load-more off and leaves pageIndex unchanged.
            if (currentPageIndex < pageCount) {
                activity.pageIndex = currentPageIndex + 1;
                activity.listView.enableLoadMore();
            } else {
                activity.listView.disableLoadMore();
            }
            activity.adapter.notifyDataSetChanged();
        } else {
            // Any other status leaves the list untouched and only shows the server's error
            // message. The credit text above has already been updated.
            activity.showToast(operationObj.getErrorMsg());
        }
    }
}
