/*
 * Exercises promotion plans end to end through the calculate and product-query routes. Each case
 * creates its plans under a fresh service id, prices one fixed cart and compares a compact text of
 * the returned units. The cart holds 101 (2 × 60, class 7, tags 5,6), 102 (1 × 50, class 1, tag 9)
 * and 103 (3 × 20, class 8, tag 15). Cases cover member areas, range collection, tier conditions
 * and actions, overlap between units and refused requests.
 */
package com.belnerel.promo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pabula.fw.exception.RuleException;
import org.junit.jupiter.api.Test;

import java.util.List;

import static com.belnerel.promo.Calls.call;
import static com.belnerel.promo.Calls.rows;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class CalculateTest {
    /**
     * Shared counter; each case takes ++serviceId so that plans made for one case stay apart from
     * the others.
     */
    private static int serviceId = 1000;
    private static final String CART = "[{\"skuId\":101,\"num\":2,\"unitPrice\":60,\"classId\":7,\"tagIds\":\"5,6\"},"
            + "{\"skuId\":102,\"num\":1,\"unitPrice\":50,\"classId\":1,\"tagIds\":\"9\"},{\"skuId\":103,\"num\":3,\"unitPrice\":20,\"classId\":8,\"tagIds\":\"15\"}]";
    private static final String LEVEL_3 = "{\"type_role\":\"level\",\"list\":[{\"target_type\":\"levelId\",\"target\":\"3\"}]}";
    /**
     * Tier used across the tests: a total of at least 50 takes 5 off.
     */
    private static final String CUT_5 = "{\"promotion_type_condition\":\"price\",\"promotion_type_action\":\"cut\",\"promotion_role\":\"[{\\\"price\\\":50,\\\"cut\\\":5}]\"}";

    /** 用 addWholePromotion 建一个进行中的方案；area 为 null 时不限会员，range 为 null 时是订单级。 */
    private static void plan(int service, String area, String range, String role) throws RuleException {
        // The fixed begin and end span the present, so the plan counts as running; areaVO and
        // rangeVO are left out entirely rather than sent as null.
        call("/promo/promotion/myInterface/addWholePromotion", "PLANVO", "{\"PROMOTION_PLAN.SERVICE_ID\":" + service
                + ",\"PROMOTION_PLAN.BEGIN_DATETIME\":\"2000-01-01 00:00:00\",\"PROMOTION_PLAN.END_DATETIME\":\"2099-01-01 00:00:00\""
                + (area == null ? "" : ",\"areaVO\":" + area) + (range == null ? "" : ",\"rangeVO\":" + range) + ",\"roleVO\":" + role + "}");
    }

    /**
     * Builds a rangeVO from alternating target_type and target strings, e.g.
     * ("sku","101","sku","102") gives two details.
     */
    private static String range(String type, String... targets) {
        StringBuilder details = new StringBuilder();
        for (int i = 0; i < targets.length; i += 2) {
            // A comma goes only before the second and later details, so the JSON array stays
            // valid.
            details.append(i == 0 ? "" : ",").append("{\"target_type\":\"").append(targets[i]).append("\",\"target\":\"").append(targets[i + 1]).append("\"}");
        }
        return "{\"type_role\":\"" + type + "\",\"rangeDetailVOs\":[" + details + "]}";
    }

    private static String role(String condition, String action, String tiers) {
        // The tiers are embedded as a JSON string rather than an array, in the same form as CUT_5;
        // toJSONString adds the quotes and escapes.
        return "{\"promotion_type_condition\":\"" + condition + "\",\"promotion_type_action\":\"" + action + "\",\"promotion_role\":" + JSON.toJSONString(tiers) + "}";
    }

    private static List<JSONObject> calculate(String route, int service, String member) throws RuleException {
        // Every request carries the same cart; member is raw JSON placed after serviceId, e.g.
        // "levelId":3.
        return rows(route, "CARTREQUESTVO", "{\"memberVO\":{\"serviceId\":" + service + "," + member + "},\"skuVOs\":" + CART + "}");
    }

    /**
     * Renders each unit as "state before->after skuIds;" so one string comparison checks order,
     * state, prices and covered skus; an order-level unit has no skuVOs and prints only its
     * prices.
     */
    private static String units(List<JSONObject> units) {
        StringBuilder text = new StringBuilder();
        for (JSONObject unit : units) {
            text.append(unit.getString("state")).append(' ').append(unit.getIntValue("beforeSumPrice")).append("->").append(unit.getIntValue("afterSumPrice"));
            for (Object sku : unit.getJSONArray("skuVOs") == null ? List.of() : unit.getJSONArray("skuVOs")) {
                text.append(' ').append(sku == null ? "ref" : ((JSONObject) sku).getIntValue("skuId"));
            }
            text.append(';');
        }
        return text.toString();
    }

    @Test
    void cartPricesEachPlanUnitMarksTheOverlapAndPutsTheOrderPlanOnTop() throws Exception {
        int service = ++serviceId;
        plan(service, LEVEL_3, range("sku", "sku", "101", "sku", "102"), role("price", "cut", "[{\"price\":100,\"cut\":10},{\"price\":200,\"cut\":30}]"));
        // Classes 7 and 8 cover 101 and 103: 120 + 60 = 180, and 180 × 80% = 144.
        plan(service, LEVEL_3, range("class", "class", "7,8"), role("num", "discount", "[{\"num\":2,\"discount\":80}]"));
        // Level 9 shuts out the level-3 member, so this plan yields no unit.
        plan(service, "{\"type_role\":\"level\",\"list\":[{\"target_type\":\"levelId\",\"target\":\"9\"}]}", range("sku", "sku", "101"), CUT_5);
        // With no range this is the order-level plan, expected as the last unit.
        plan(service, LEVEL_3, null, CUT_5);
        // 170 满100减10；180 两件以上八折，101 已在前一个方案中；订单级：160 + 103 的原价 60 = 220，满50减5
        assertEquals("checked 170->160 101 102;unchecked 180->144 101 103;checked 220->215;",
                units(calculate("/promo/doPromoCalculate", service, "\"levelId\":3")));
        // The route under promotion/myInterface must give exactly the same text.
        assertEquals(units(calculate("/promo/doPromoCalculate", service, "\"levelId\":3")),
                units(calculate("/promo/promotion/myInterface/doPromoCalculate", service, "\"levelId\":3")));
        // 会员改选第二个方案并送回：它保持 checked，与它重叠的改为 unchecked；订单级：144 + 102 的原价 50 = 194
        JSONObject picked = calculate("/promo/doPromoCalculate", service, "\"levelId\":3").get(1);
        picked.put("state", "checked");
        assertEquals("checked 180->144 101 103;unchecked 170->160 101 102;checked 194->189;", units(rows("/promo/doPromoCalculate", "CARTREQUESTVO",
                "{\"memberVO\":{\"serviceId\":" + service + ",\"levelId\":3},\"skuVOs\":" + CART + ",\"checkedPlanUnitVOs\":[" + picked + "]}")));
    }

    @Test
    void productQueryListsThePlansEachSkuCanJoin() throws Exception {
        int service = ++serviceId;
        // Sku 101 is reached by all three plans (id, class 7, tag 5), 102 only by class 1, and 103
        // by none.
        plan(service, LEVEL_3, range("sku", "sku", "101"), CUT_5);
        plan(service, LEVEL_3, range("class", "class", "7,1"), CUT_5);
        plan(service, LEVEL_3, range("tag", "tag", "5"), CUT_5);
        for (String route : new String[]{"/promo/doPromoQuery", "/promo/promotion/myInterface/doPromoQuery"}) {
            // This route returns its result as a JSON string under prdUnitVOs in the extra data,
            // not as rows.
            String prdUnitVOs = (String) call(route, "PRDREQUESTVO", "{\"memberVO\":{\"serviceId\":" + service + ",\"levelId\":3},\"skuVOs\":" + CART + "}")
                    .getExtraData().get("prdUnitVOs");
            List<JSONObject> units = JSON.parseArray(prdUnitVOs, JSONObject.class);
            // 103 fits no plan and gets no entry, which leaves two entries in cart order.
            assertEquals(2, units.size());
            assertEquals(101, units.get(0).getJSONObject("skuVO").getIntValue("skuId"));
            assertEquals(3, units.get(0).getJSONArray("planVOs").size());
            assertEquals(102, units.get(1).getJSONObject("skuVO").getIntValue("skuId"));
            assertEquals(1, units.get(1).getJSONArray("planVOs").size());
        }
    }

    @Test
    void eachAreaTypeKeepsOnlyTheMembersInside() throws Exception {
        String member = "\"levelId\":3,\"homeRegionId\":110,\"district\":\"北京朝阳\"";
        // Each row is a type_role followed by two (type, target) details, and every row should
        // admit this member, including the And types that need both parts to match.
        String[][] areas = {
                {"level", "levelId", "3", "levelId", "4"}, {"home", "homeRegion", "110,120", "homeRegion", "120"},
                {"dist", "district", "朝阳", "district", "海淀"}, {"levelAndHome", "levelId", "3", "homeRegion", "110"},
                {"levelAndDist", "levelId", "3", "district", "朝阳"}, {"homeAndDist", "homeRegion", "110", "district", "朝阳"}};
        for (String[] area : areas) {
            int inside = ++serviceId;
            plan(inside, "{\"type_role\":\"" + area[0] + "\",\"list\":[{\"target_type\":\"" + area[1] + "\",\"target\":\"" + area[2]
                    + "\"},{\"target_type\":\"" + area[3] + "\",\"target\":\"" + area[4] + "\"}]}", range("sku", "sku", "101"), CUT_5);
            // One unit means the area admitted the member and the range found sku 101.
            assertEquals(1, calculate("/promo/doPromoCalculate", inside, member).size(), area[0]);
        }
        // The level-and-district area fails on 海淀 although level 3 matches, so both parts must
        // hold; level 4 fails outright.
        int outside = ++serviceId;
        plan(outside, "{\"type_role\":\"levelAndDist\",\"list\":[{\"target_type\":\"levelId\",\"target\":\"3\"},{\"target_type\":\"district\",\"target\":\"海淀\"}]}",
                range("sku", "sku", "101"), CUT_5);
        plan(outside, "{\"type_role\":\"level\",\"list\":[{\"target_type\":\"levelId\",\"target\":\"4\"}]}", range("sku", "sku", "101"), CUT_5);
        // 居住城市按项比较：110 不在 "1100,2110" 中
        plan(outside, "{\"type_role\":\"home\",\"list\":[{\"target_type\":\"homeRegion\",\"target\":\"1100,2110\"}]}", range("sku", "sku", "101"), CUT_5);
        assertTrue(calculate("/promo/doPromoCalculate", outside, member).isEmpty());
        // 没有区域的方案不限会员
        plan(outside, null, range("sku", "sku", "102"), CUT_5);
        assertEquals("checked 50->45 102;", units(calculate("/promo/doPromoCalculate", outside, member)));
    }

    @Test
    void eachRangeTypeCollectsItsSkus() throws Exception {
        // Each row holds the expected text, the range type, then detail pairs. Plain types give
        // one unit for all matched skus, and a sku reached twice counts once (tags 5 and 6 both
        // hit 101). skuAll needs every listed sku in the cart, so 104 yields nothing. The Alone
        // types give one unit per matched sku, in cart order rather than detail order.
        String[][] cases = {
                {"checked 180->175 101 103;", "class", "class", "7,8"},
                {"checked 180->175 101 103;", "sku", "sku", "101", "sku", "103"},
                {"checked 180->175 101 103;", "classOrSku", "sku", "101", "class", "7,8"},
                {"checked 170->165 101 102;", "tag", "tag", "5", "tag", "9"},
                {"checked 120->115 101;", "tag", "tag", "5", "tag", "6"},
                {"", "class", "class", "17"},
                {"checked 170->165 101 102;", "skuAll", "sku", "101", "sku", "102"},
                {"", "skuAll", "sku", "101", "sku", "104"},
                {"checked 120->115 101;checked 50->45 102;", "skuAlone", "sku", "101", "sku", "102"},
                {"checked 120->115 101;checked 60->55 103;", "classAlone", "class", "7", "class", "8"},
                {"checked 120->115 101;", "tagAlone", "tag", "5", "tag", "6"},
                {"checked 120->115 101;checked 50->45 102;", "classOrSkuAlone", "sku", "102", "class", "7"}};
        for (String[] c : cases) {
            int service = ++serviceId;
            // copyOfRange drops the expected text and the type, leaving only the detail pairs.
            plan(service, null, range(c[1], java.util.Arrays.copyOfRange(c, 2, c.length)), CUT_5);
            // The range type is the failure message, so a broken row is named.
            assertEquals(c[0], units(calculate("/promo/doPromoCalculate", service, "\"levelId\":3")), c[1]);
        }
    }

    @Test
    void eachRoleConditionAndActionPricesTheCart() throws Exception {
        // 购物车：101 2×60，102 1×50，103 3×20，共 230 元 6 件，单品最少 1 件、最多 3 件
        String[][] cases = {
                {"price", "cut", "[{\"price\":100,\"cut\":10},{\"price\":200,\"cut\":30}]", "200"},
                {"price", "discount", "[{\"price\":100,\"discount\":90}]", "207"},
                {"price", "present", "[{\"price\":100,\"presents\":[{\"skuId\":900,\"num\":1}]}]", "230 900x1"},
                {"num", "cut", "[{\"num\":2,\"cut\":7},{\"num\":6,\"cut\":20}]", "210"},
                {"numAll", "cut", "[{\"numAll\":1,\"cut\":3},{\"numAll\":2,\"cut\":8}]", "227"},
                {"eachPrice", "cut", "[{\"price\":100,\"cut\":10}]", "210"},
                {"eachNum", "present", "[{\"num\":2,\"presents\":[{\"skuId\":900,\"num\":1}]}]", "230 900x3"},
                {"eachNumAll", "cut", "[{\"numAll\":2,\"cut\":4}]", "226"},
                {"eachNum", "discount", "[{\"num\":10,\"discount\":80}]", null},
                {"price", "cut", "[{\"price\":1000,\"cut\":10}]", null}};
        // Traces over 230 and 6 pieces: price takes the highest met tier (30 off = 200); discount
        // 90 gives 207; num counts all 6 pieces, meeting the second tier (20 off = 210); numAll is
        // met only at 1 because 102 has a single piece (3 off = 227); eachPrice repeats per full
        // 100 (2 × 10 off = 210); eachNum gives 6 / 2 = 3 gifts. A null row expects no unit
        // because no tier is met.
        for (String[] c : cases) {
            int service = ++serviceId;
            // All three skus are in range, so every case prices the whole cart.
            plan(service, null, range("sku", "sku", "101", "sku", "102", "sku", "103"), role(c[0], c[1], c[2]));
            List<JSONObject> units = calculate("/promo/doPromoCalculate", service, "\"levelId\":3");
            if (c[3] == null) {
                assertTrue(units.isEmpty());
                continue;
            }
            JSONObject unit = units.get(0);
            // Only the first gift is printed, as skuId x num after the price.
            String presents = unit.getJSONArray("presents") == null ? "" : " " + unit.getJSONArray("presents").getJSONObject(0).getIntValue("skuId")
                    + "x" + unit.getJSONArray("presents").getJSONObject(0).getIntValue("num");
            assertEquals(c[3], unit.getIntValue("afterSumPrice") + presents, c[0] + " " + c[1]);
            assertEquals(c[0], unit.getString("conditionType"));
        }
        // 两个单元共用一档赠品：各按自己的倍数，互不累乘
        int service = ++serviceId;
        // skuAlone makes one unit per sku, and num 1 fits 2 times into 101's pieces and 3 times
        // into 103's.
        plan(service, null, range("skuAlone", "sku", "101", "sku", "103"), role("eachNum", "present", "[{\"num\":1,\"presents\":[{\"skuId\":900,\"num\":1}]}]"));
        List<JSONObject> units = calculate("/promo/doPromoCalculate", service, "\"levelId\":3");
        assertEquals(2, units.get(0).getJSONArray("presents").getJSONObject(0).getIntValue("num"));
        assertEquals(3, units.get(1).getJSONArray("presents").getJSONObject(0).getIntValue("num"));
    }

    @Test
    void requestsWithoutTheirVoAreRefused() {
        // Key X leaves CARTREQUESTVO absent, and an empty PRDREQUESTVO counts as missing too; both
        // throw RuleException rather than replying.
        assertEquals("cartRequestVO不能为空", assertThrows(RuleException.class, () -> call("/promo/doPromoCalculate", "X", "1")).getMessage());
        assertEquals("prdRequestVO不能为空", assertThrows(RuleException.class,
                () -> call("/promo/promotion/myInterface/doPromoQuery", "PRDREQUESTVO", "")).getMessage());
    }
}
