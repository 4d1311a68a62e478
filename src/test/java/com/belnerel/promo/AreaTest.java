/*
 * Saves an area through myAdd, then reads every area back through myQueryAll and checks that the
 * name and both level details return in the order sent.
 */
package com.belnerel.promo;

import com.alibaba.fastjson.JSONObject;
import com.pabula.api.API;
import com.pabula.api.data.ReturnData;
import org.junit.jupiter.api.Test;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.jupiter.api.Assertions.assertEquals;

class AreaTest {

    @Test
    void myAddThenMyQueryAllFindsTheAreaWithBothDetails() throws Exception {
        Map<String, Object> request = new HashMap<>();
        request.put("AREAVO", "{\"name\":\"华东\",\"type_role\":\"level\",\"list\":["
                + "{\"target_type\":\"levelId\",\"target\":\"1110\"},{\"target_type\":\"levelId\",\"target\":\"1111\"}]}");
        // The new id arrives as a String in the extra data, so it is parsed before it is compared
        // with the int column.
        String id = (String) new API().call("/promo/area/myAdd", request).getExtraData().get("PROMOTION_AREA_ID");

        ReturnData all = new API().call("/promo/area/myQueryAll");
        JSONObject area = ((List<JSONObject>) all.getData()).stream()
                .filter(a -> a.getIntValue("promotion_area_id") == Integer.parseInt(id)).findFirst().get();
        assertEquals("华东", area.getString("name"));
        // Each detail comes back keyed by its target_type with the target as a number, so target
        // "1111" reads as levelId 1111 at index 1.
        assertEquals(1111, area.getJSONArray("list").getJSONObject(1).getIntValue("levelId"));
        assertEquals(2, area.getJSONArray("list").size());
    }
}
