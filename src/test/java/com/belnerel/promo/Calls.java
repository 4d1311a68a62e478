/*
 * Test helpers that turn alternating key and value arguments into a request map and send it
 * through the API, returning the whole reply, its rows or a new id read from the extra data.
 */
package com.belnerel.promo;

import com.alibaba.fastjson.JSONObject;
import com.pabula.api.API;
import com.pabula.api.data.ReturnData;
import com.pabula.fw.exception.RuleException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** 测试用：以键值对调用路由。 */
final class Calls {
    private Calls() {
    }

    static ReturnData call(String route, Object... keyValues) throws RuleException {
        Map<String, Object> request = new HashMap<>();
        // Arguments come in pairs: an odd count reads past the end and throws, and a key that is
        // not a String fails the cast.
        for (int i = 0; i < keyValues.length; i += 2) {
            request.put((String) keyValues[i], keyValues[i + 1]);
        }
        return new API().call(route, request);
    }

    static List<JSONObject> rows(String route, Object... keyValues) throws RuleException {
        return call(route, keyValues).getData();
    }

    static int newId(String route, String idKey, Object... keyValues) throws RuleException {
        // String.valueOf accepts an id stored as either a number or text before parsing.
        return Integer.parseInt(String.valueOf(call(route, keyValues).getExtraData().get(idKey)));
    }
}
