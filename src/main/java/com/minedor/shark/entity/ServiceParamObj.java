/*
 * Response wrapper that adds a ServiceParam payload, named data, to the inherited BaseMsg fields.
 */
package com.minedor.shark.entity;

import com.minedor.shark.entity.base.BaseMsg;

public class ServiceParamObj extends BaseMsg {
    private ServiceParam data;

    public ServiceParam getData() {
        return data;
    }

    public void setData(ServiceParam data) {
        this.data = data;
    }
}
