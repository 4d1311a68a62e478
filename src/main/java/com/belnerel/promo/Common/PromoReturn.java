/*
 * Result envelope that myInterface group-buying routes place in the reply's extra data under
 * promoReturn; callers check state, show message when a request is refused, and read any rows from
 * data.
 */
package com.belnerel.promo.Common;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

/**
 * 促销服务的返回：state 0 成功，1 失败；message 为提示；data 为返回的数据。
 */
public class PromoReturn {
    private int state;
    private String message;
    private List<JSONObject> data;

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public List<JSONObject> getData() {
        return data;
    }

    public void setData(List<JSONObject> data) {
        this.data = data;
    }
}
