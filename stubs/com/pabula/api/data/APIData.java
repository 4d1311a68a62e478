// 替身：com.pabula 框架（无仓库提供）的请求数据：包住调用方自己的、可修改的 Map。
package com.pabula.api.data;

import java.util.Map;

public class APIData {
    private final Map data;

    public APIData(Map data) {
        this.data = data;
    }

    public Map getData() {
        return data;
    }
}
