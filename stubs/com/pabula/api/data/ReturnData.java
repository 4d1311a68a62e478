// 替身：com.pabula 框架（无仓库提供）的返回数据：行数据、附加数据、code 与 msg（成功时 msg 为空串）。
package com.pabula.api.data;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ReturnData {
    private String code = "200";
    private String msg = "";
    private final List data = new ArrayList();
    private final Map<String, Object> extraData = new LinkedHashMap<>();

    public List getData() {
        return data;
    }

    public void putData(String key, Object value) {
        extraData.put(key, value);
    }

    public void put(String key, Object value) {
        extraData.put(key, value);
    }

    public Map getExtraData() {
        return extraData;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
