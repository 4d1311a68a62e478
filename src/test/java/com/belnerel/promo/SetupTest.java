/*
 * Tests the setup routes for areas, ranges, roles and plans, many of which answer under both
 * /promo/x and /promo/promotion/x; the tests mix the two prefixes to show that both reach the same
 * data. plan adds a plan under service 77 and returns the ID of the last row listed for that
 * service, and newId is used to get the ID of a row just added. The database carries over between
 * tests. The delete test therefore first clears every plan, so plans left by other tests cannot
 * block it, and it ends by clearing all areas, ranges and roles. Several checks depend on the
 * order in which rows are listed, and the short sleeps exist to make that order certain.
 */
package com.belnerel.promo;

import com.alibaba.fastjson.JSONObject;
import com.pabula.fw.exception.RuleException;
import org.junit.jupiter.api.Test;

import java.util.List;

import static com.belnerel.promo.Calls.call;
import static com.belnerel.promo.Calls.newId;
import static com.belnerel.promo.Calls.rows;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class SetupTest {

    /**
     * The last row is the plan just added only if getByServiceId lists a service's plans oldest
     * first; every plan made here shares service 77.
     */
    private static int plan(String begin, String end, String state, int area, int range, int role) throws RuleException {
        call("/promo/promotion/plan/add", "PROMOTION_PLAN.NAME", "p", "PROMOTION_PLAN.SERVICE_ID", 77,
                "PROMOTION_PLAN.BEGIN_DATETIME", begin, "PROMOTION_PLAN.END_DATETIME", end, "PROMOTION_PLAN.STATE", state,
                "PROMOTION_PLAN.PROMOTION_AREA_ID", area, "PROMOTION_PLAN.PROMOTION_RANGE_ID", range, "PROMOTION_PLAN.PROMOTION_ROLE_ID", role);
        List<JSONObject> plans = rows("/promo/plan/getByServiceId", "PROMOTION_PLAN.SERVICE_ID", 77);
        return plans.get(plans.size() - 1).getIntValue("PROMOTION_PLAN.PROMOTION_PLAN_ID");
    }

    @Test
    void areaDetailsAddModifyAndDeleteByArea() throws Exception {
        // Details are added through both prefixes to the same area, so the lookup below finds 2.
        int area = newId("/promo/area/add", "PROMOTION_AREA_ID", "PROMOTION_AREA.NAME", "a");
        call("/promo/areaDetail/add", "PROMOTION_AREA_DETAIL.PROMOTION_AREA_ID", area, "target_type", "district", "target", "朝阳");
        call("/promo/promotion/areaDetail/add", "PROMOTION_AREA_DETAIL.PROMOTION_AREA_ID", area, "target_type", "district", "target", "海淀");
        // The area ID is sent here as a string and at the final lookup as an int; both find the
        // details.
        List<JSONObject> details = rows("/promo/areaDetail/getByAreaId", "PROMOTION_AREA_DETAIL.PROMOTION_AREA_ID", area + "");
        assertEquals(2, details.size());
        int first = details.get(0).getIntValue("PROMOTION_AREA_DETAIL.PROMOTION_AREA_DETAIL_ID");
        // Only TARGET is sent, and the check reads back just that column.
        call("/promo/areaDetail/modifyById", "PROMOTION_AREA_DETAIL.PROMOTION_AREA_DETAIL_ID", first, "PROMOTION_AREA_DETAIL.TARGET", "东城");
        assertEquals("东城", rows("/promo/areaDetail/getById", "PROMOTION_AREA_DETAIL.PROMOTION_AREA_DETAIL_ID", first).get(0).getString("PROMOTION_AREA_DETAIL.TARGET"));
        call("/promo/areaDetail/delByAreaId", "PROMOTION_AREA_DETAIL.PROMOTION_AREA_ID", area);
        // Deleting by area ID removes every detail of the area; the check reads through the other
        // prefix.
        assertTrue(rows("/promo/promotion/areaDetail/getByAreaId", "PROMOTION_AREA_DETAIL.PROMOTION_AREA_ID", area).isEmpty());
    }

    @Test
    void rangeMyAddThenMyQueryAllInBothTrees() throws Exception {
        // The range has two details, a sku detail with target 101 and a tag detail with target 5.
        int range = newId("/promo/promotion/range/myAdd", "PROMOTION_RANGE_ID", "RANGEVO", "{\"name\":\"r\",\"type_role\":\"sku\","
                + "\"rangeDetailVOs\":[{\"target_type\":\"sku\",\"target\":\"101\"},{\"target_type\":\"tag\",\"target\":\"5\"}]}");
        for (String route : new String[]{"/promo/range/myQueryAll", "/promo/promotion/range/myQueryAll"}) {
            // findFirst().get() throws if the new range is not listed; these rows use lowercase
            // keys.
            JSONObject found = rows(route).stream().filter(r -> r.getIntValue("promotion_range_id") == range).findFirst().get();
            // A sku detail exposes its target as skuId and a tag detail as tagId, in the order the
            // details were sent.
            assertEquals(101, found.getJSONArray("rangeDetailVOs").getJSONObject(0).getIntValue("skuId"));
            assertEquals(5, found.getJSONArray("rangeDetailVOs").getJSONObject(1).getIntValue("tagId"));
        }
        // Both details are stored as rows of their own under the range.
        assertEquals(2, rows("/promo/rangeDetail/getByRangeId", "PROMOTION_RANGE_DETAIL.PROMOTION_RANGE_ID", range).size());
    }

    @Test
    void rolesAreListedNewestUpdateFirst() throws Exception {
        int older = newId("/promo/role/add", "PROMOTION_ROLE_ID", "PROMOTION_ROLE.NAME", "old");
        // The 5 ms pauses keep the update times apart, so the order below cannot end in a tie.
        Thread.sleep(5);
        int newer = newId("/promo/promotion/role/add", "PROMOTION_ROLE_ID", "PROMOTION_ROLE.NAME", "new");
        Thread.sleep(5);
        // The older role is changed last, so it must come first and the newer one second.
        call("/promo/role/modifyById", "PROMOTION_ROLE.PROMOTION_ROLE_ID", older, "PROMOTION_ROLE.NAME", "touched");
        List<JSONObject> roles = rows("/promo/role/queryAll");
        assertEquals("touched", roles.get(0).getString("PROMOTION_ROLE.NAME"));
        assertEquals(newer, roles.get(1).getIntValue("PROMOTION_ROLE.PROMOTION_ROLE_ID"));
    }

    @Test
    void planStateFollowsItsTimeWindowAndCancelStays() throws Exception {
        // The state comes from the window measured against the current time: a start in the future
        // gives before_time, a window around now gives in_time, and an end in the past gives
        // out_time.
        int before = plan("2099-01-01 00:00:00", "2099-02-01 00:00:00", null, 0, 0, 0);
        int in = plan("2000-01-01 00:00:00", "2099-02-01 00:00:00", null, 0, 0, 0);
        int after = plan("2000-01-01 00:00:00", "2000-02-01 00:00:00", null, 0, 0, 0);
        // The pause makes the cancelled plan strictly the newest, which the check on queryAll
        // relies on.
        Thread.sleep(5);
        // The window is current, yet the explicit cancel state is kept instead of in_time.
        int cancel = plan("2000-01-01 00:00:00", "2099-02-01 00:00:00", "cancel", 0, 0, 0);
        // Four IDs joined with commas go in as one list; reading by index assumes the rows come
        // back in creation order.
        List<JSONObject> plans = rows("/promo/promotion/plan/getById", "PROMOTION_PLAN.PROMOTION_PLAN_ID", before + "," + in + "," + after + "," + cancel);
        assertEquals("before_time", plans.get(0).getString("PROMOTION_PLAN.STATE"));
        assertEquals("in_time", plans.get(1).getString("PROMOTION_PLAN.STATE"));
        assertEquals("out_time", plans.get(2).getString("PROMOTION_PLAN.STATE"));
        assertEquals("cancel", plans.get(3).getString("PROMOTION_PLAN.STATE"));
        // queryAll lists the newest plan first, which is the cancelled one.
        assertEquals(cancel, rows("/promo/plan/queryAll").get(0).getIntValue("PROMOTION_PLAN.PROMOTION_PLAN_ID"));
    }

    @Test
    void deletesAreRefusedWhileAPlanUsesTheirPartAndLetThroughAfter() throws Exception {
        // Removes every plan, including those from other tests, so the one plan below is the only
        // user of these parts.
        call("/promo/plan/clearAll");
        int area = newId("/promo/promotion/area/myAdd", "PROMOTION_AREA_ID", "AREAVO", "{\"name\":\"x\",\"list\":[{\"target_type\":\"levelId\",\"target\":\"1\"}]}");
        int range = newId("/promo/range/add", "PROMOTION_RANGE_ID", "PROMOTION_RANGE.NAME", "x");
        int role = newId("/promo/role/add", "PROMOTION_ROLE_ID", "PROMOTION_ROLE.NAME", "x");
        // The plan refers to the new area, range and role, and that reference blocks their
        // deletion below.
        int plan = plan("2000-01-01 00:00:00", "2099-02-01 00:00:00", null, area, range, role);

        // A single delete is refused with a thrown RuleException; the ID keys are given in
        // different cases on different routes.
        assertEquals("area已经被plan调用，不能删除", assertThrows(RuleException.class,
                () -> call("/promo/area/delById", "promotion_area.promotion_area_id", area)).getMessage());
        assertEquals("range已经被plan调用，不能删除", assertThrows(RuleException.class,
                () -> call("/promo/promotion/range/delById", "promotion_range.promotion_range_id", range)).getMessage());
        assertEquals("role已经被plan调用，不能删除", assertThrows(RuleException.class,
                () -> call("/promo/promotion/role/delById", "PROMOTION_ROLE.PROMOTION_ROLE_ID", role)).getMessage());
        // clearAll is refused as well while any of its rows is in use.
        assertEquals("存在被plan调用的area，不能删除", assertThrows(RuleException.class, () -> call("/promo/area/clearAll")).getMessage());
        assertEquals("存在被plan调用的range，不能删除", assertThrows(RuleException.class, () -> call("/promo/promotion/range/clearAll")).getMessage());
        assertEquals("存在role被plan调用，不能删除", assertThrows(RuleException.class, () -> call("/promo/role/clearAll")).getMessage());

        // Once the plan is gone, each delete goes through, here with the prefixes swapped.
        call("/promo/plan/delById", "PROMOTION_PLAN.PROMOTION_PLAN_ID", plan);
        call("/promo/promotion/area/delById", "promotion_area.promotion_area_id", area);
        call("/promo/range/delById", "promotion_range.promotion_range_id", range);
        call("/promo/role/delById", "PROMOTION_ROLE.PROMOTION_ROLE_ID", role);
        assertTrue(rows("/promo/area/getById", "PROMOTION_AREA.PROMOTION_AREA_ID", area).isEmpty());
        // Deleting the area also removed its details.
        assertTrue(rows("/promo/areaDetail/getByAreaId", "PROMOTION_AREA_DETAIL.PROMOTION_AREA_ID", area).isEmpty());
        assertTrue(rows("/promo/range/getById", "PROMOTION_RANGE.PROMOTION_RANGE_ID", range).isEmpty());
        assertTrue(rows("/promo/role/getById", "PROMOTION_ROLE.PROMOTION_ROLE_ID", role).isEmpty());

        // With no plan left, clearAll succeeds and empties the details of every area and range and
        // every role, including rows from other tests.
        call("/promo/promotion/area/clearAll");
        call("/promo/range/clearAll");
        call("/promo/promotion/role/clearAll");
        assertTrue(rows("/promo/areaDetail/queryAll").isEmpty());
        assertTrue(rows("/promo/promotion/rangeDetail/queryAll").isEmpty());
        assertTrue(rows("/promo/role/queryAll").isEmpty());
    }

    @Test
    void aFailedStepIsReportedWith500AndARangeWithoutDetailsIsAdded() throws Exception {
        // A service_id of "x" makes the detail step fail.
        String badDetail = "[{\"target_type\":\"sku\",\"target\":\"1\",\"service_id\":\"x\"}]";
        for (String route : new String[]{"/promo/area/myAdd", "/promo/promotion/area/myAdd"}) {
            // The failure comes back as code "500" in the returned data instead of being thrown;
            // the route is passed as the assertion message.
            assertEquals("500", call(route, "AREAVO", "{\"name\":\"a\",\"list\":" + badDetail + "}").getCode(), route);
        }
        for (String route : new String[]{"/promo/range/myAdd", "/promo/promotion/range/myAdd"}) {
            assertEquals("500", call(route, "RANGEVO", "{\"name\":\"r\",\"rangeDetailVOs\":" + badDetail + "}").getCode(), route);
            // A range with no detail list is still added, with its name.
            int range = newId(route, "PROMOTION_RANGE_ID", "RANGEVO", "{\"name\":\"没有明细\"}");
            assertEquals("没有明细", rows("/promo/range/getById", "PROMOTION_RANGE.PROMOTION_RANGE_ID", range).get(0).getString("PROMOTION_RANGE.NAME"));
        }
        // A bad role is enough to make the whole call fail.
        assertEquals("500", call("/promo/promotion/myInterface/addWholePromotion", "PLANVO", "{\"roleVO\":{\"service_id\":\"x\"}}").getCode());
    }

    @Test
    void addWholePromotionCreatesAreaRangeRoleAndThePlanJoiningThem() throws Exception {
        // A single call creates an area, a range and a role from the nested objects, plus the plan
        // that points to them.
        call("/promo/promotion/myInterface/addWholePromotion", "PLANVO", "{\"PROMOTION_PLAN.NAME\":\"whole\",\"PROMOTION_PLAN.SERVICE_ID\":88,"
                + "\"PROMOTION_PLAN.BEGIN_DATETIME\":\"2000-01-01 00:00:00\",\"PROMOTION_PLAN.END_DATETIME\":\"2099-01-01 00:00:00\","
                + "\"areaVO\":{\"name\":\"wa\",\"type_role\":\"dist\",\"list\":[{\"target_type\":\"district\",\"target\":\"朝阳\"}]},"
                + "\"rangeVO\":{\"name\":\"wr\",\"type_role\":\"sku\",\"rangeDetailVOs\":[{\"target_type\":\"sku\",\"target\":\"9\"}]},"
                + "\"roleVO\":{\"name\":\"wrole\",\"promotion_type_condition\":\"price\",\"promotion_type_action\":\"cut\"}}");
        // Service 88 is used only here, so the first row is this plan.
        JSONObject plan = rows("/promo/promotion/plan/getByServiceId", "PROMOTION_PLAN.SERVICE_ID", 88).get(0);
        // No state was sent; in_time follows from the window 2000 to 2099.
        assertEquals("in_time", plan.getString("PROMOTION_PLAN.STATE"));
        // Each ID column of the plan points to the row built from the nested object that was sent.
        assertEquals("wa", rows("/promo/area/getById", "PROMOTION_AREA.PROMOTION_AREA_ID", plan.get("PROMOTION_PLAN.PROMOTION_AREA_ID")).get(0).getString("PROMOTION_AREA.NAME"));
        assertEquals("9", rows("/promo/rangeDetail/getByRangeId", "PROMOTION_RANGE_DETAIL.PROMOTION_RANGE_ID", plan.get("PROMOTION_PLAN.PROMOTION_RANGE_ID")).get(0).getString("PROMOTION_RANGE_DETAIL.TARGET"));
        assertEquals("wrole", rows("/promo/role/getById", "PROMOTION_ROLE.PROMOTION_ROLE_ID", plan.get("PROMOTION_PLAN.PROMOTION_ROLE_ID")).get(0).getString("PROMOTION_ROLE.NAME"));
    }
}
