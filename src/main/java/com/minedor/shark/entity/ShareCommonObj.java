/*
 * Response wrapper that adds a ShareCommonData payload, named data, to the inherited BaseMsg
 * fields.
 */
package com.minedor.shark.entity;

import com.minedor.shark.entity.base.BaseMsg;

public class ShareCommonObj extends BaseMsg {
    private ShareCommonData data;

    public ShareCommonData getData() {
        return data;
    }

    public void setData(ShareCommonData data) {
        this.data = data;
    }

}
