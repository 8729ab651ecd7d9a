/*
 * Fills the customer service screen from the service-parameter response. On status 0 it sets the
 * hotline and service-time texts, rebuilds the blocks list with one row for each non-blank contact
 * channel, and refreshes the adapter. Any other status only shows the error message. Rows are
 * added in a fixed order with type codes 1 to 5, and the QQ group string expands into one type-4
 * row per group.
 */
package com.minedor.shark.ui;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.minedor.shark.net.ApiResponseHandler;
import com.minedor.shark.entity.Block;
import com.minedor.shark.entity.QQGroup;
import com.minedor.shark.entity.ServiceParam;
import com.minedor.shark.entity.ServiceParamObj;
import com.minedor.shark.utils.StringUtil;

import org.apache.http.Header;

class CustomerServiceParamHandler extends ApiResponseHandler {
    final CustomerServiceActivity activity;

    CustomerServiceParamHandler(CustomerServiceActivity customerServiceActivity, Context context, String message, Boolean cancelable, Boolean cancelListenerEnabled) {
        super(context, message, cancelable, cancelListenerEnabled);
        activity = customerServiceActivity;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String responseString) {
        ServiceParamObj serviceParamObj = JSON.parseObject(responseString, ServiceParamObj.class);
        if (serviceParamObj.getStatus() == 0) {
            ServiceParam serviceParam = serviceParamObj.getData();
            // The hotline label is added as a prefix here; CustomerServiceCallListener removes the
            // same prefix and the dashes before dialing.
            activity.mobileText.setText("客服热线:" + serviceParam.getHotline());
            activity.serviceTimeText.setText("服务时间:" + serviceParam.getServiceTime());
            // Clearing before re-adding keeps a repeated request from duplicating rows. A blank
            // channel is left out, not added as an empty row.
            activity.blocks.clear();
            String temp;
            temp = serviceParam.getWeixin();
            if (!StringUtil.isBlank(temp)) activity.blocks.add(new Block(1, "微信订阅号", temp));
            temp = serviceParam.getWeibo();
            if (!StringUtil.isBlank(temp)) activity.blocks.add(new Block(2, "新浪微博", temp));
            temp = serviceParam.getQQ();
            if (!StringUtil.isBlank(temp)) activity.blocks.add(new Block(3, "客服QQ", temp));
            temp = serviceParam.getQQGroup();
            if (!StringUtil.isBlank(temp)) {
                // Group numbers and keys are comma lists paired by position; a group without a
                // key gets none. "111,222" gives "1号群 111" and "2号群 222".
                String[] groups = temp.split(",");
                // A blank key string gives an empty array, so every group gets an empty key. Keys
                // beyond the number of groups are ignored.
                String[] keys = StringUtil.isBlank(serviceParam.getQQGroupKey()) ? new String[0] : serviceParam.getQQGroupKey().split(",");
                for (int i = 0; i < groups.length; ++i) {
                    String groupName = (i + 1) + "号群";
                    String groupNumber = groups[i];
                    // With groups '111,222,333' and keys 'a,b', the third group gets an empty key.
                    String groupKey = i < keys.length ? keys[i] : "";
                    QQGroup group = new QQGroup(groupName, groupNumber, groupKey);
                    // Only the first group row carries the section title; later group rows pass an
                    // empty title. Each group row also carries its QQGroup object.
                    activity.blocks.add(new Block(4, i == 0 ? "客服QQ群" : "", groupName + " " + groupNumber, group));
                }
            }
            temp = serviceParam.getEmail();
            if (!StringUtil.isBlank(temp)) activity.blocks.add(new Block(5, "客服邮箱", temp));
            activity.adapter.notifyDataSetChanged();
        } else {
            activity.showToast(serviceParamObj.getErrorMsg());
        }
    }
}
