/*
 * Drives group buying through its routes. Each test creates a group buying (type, tier JSON,
 * stock, sku, period, state) with its own sku from a counter, then opens and joins units. It
 * checks stock, unit counts, payment flags, refusal messages and the background expiry job. Table
 * routes answer with rows whose keys carry the table name, myInterface routes answer with a
 * PromoReturn, and a failing step is reported as code 500. The helpers find ids by sku, so each
 * sku must belong to one group buying.
 */
package com.belnerel.promo;

import com.alibaba.fastjson.JSONObject;
import com.belnerel.promo.Common.PromoReturn;
import com.pabula.api.data.ReturnData;
import com.pabula.fw.exception.RuleException;
import org.junit.jupiter.api.Test;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.List;

import static com.belnerel.promo.Calls.call;
import static com.belnerel.promo.Calls.rows;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class GroupBuyingTest {
    /**
     * RUNNING is a start long past and LATER an end far ahead, so a group buying with both is in
     * progress.
     */
    private static final String RUNNING = "2000-01-01 00:00:00", LATER = "2099-01-01 00:00:00";
    /**
     * Sku counter; each new group buying takes the next value, which keeps every sku above the
     * 4999 used as an unknown one.
     */
    private static int sku = 5000;

    /** 新建团购，返回它的 SKU；其 id 为 idOf(sku)。 */
    private static int groupBuying(String type, String json, int surplus, String end, String state) throws RuleException {
        // SUM_NUM and SURPLUS_NUM start equal, and joins draw from the surplus. Service 900 is the
        // one the home listing queries.
        call("/promo/groupBuying/groupBuying/add", "GROUP_BUYING.SERVICE_ID", 900, "GROUP_BUYING.TYPE", type, "GROUP_BUYING.JSON", json,
                "GROUP_BUYING.SUM_NUM", surplus, "GROUP_BUYING.SURPLUS_NUM", surplus, "GROUP_BUYING.SKU_ID", ++sku,
                "GROUP_BUYING.BEGIN_DATETIME", RUNNING, "GROUP_BUYING.END_DATETIME", end, "GROUP_BUYING.STATE", state);
        return sku;
    }

    private static JSONObject byId(int sku) throws RuleException {
        // Looks up by sku rather than by id; get(0) relies on the sku being unique, which the
        // counter provides, and throws once the row is deleted.
        return rows("/promo/groupBuying/groupBuying/getBySkuId", "GROUP_BUYING.SKU_ID", sku).get(0);
    }

    private static int idOf(int sku) throws RuleException {
        return byId(sku).getIntValue("GROUP_BUYING.GROUP_BUYING_ID");
    }

    private static PromoReturn run(String route, Object... keyValues) throws RuleException {
        // myInterface routes put their PromoReturn object in the extra data, while table routes
        // are read with rows.
        return (PromoReturn) call(route, keyValues).getExtraData().get("promoReturn");
    }

    /** 发起组团：GROUP_UNIT_VO 带着客户端拿到的团购信息。 */
    private static PromoReturn addUnit(int sku, int num, int member) throws RuleException {
        JSONObject gb = byId(sku);
        // The client sends back the end time and state it read; substring(0, 19) keeps only the
        // yyyy-MM-dd HH:mm:ss part of the stored value.
        String unit = "{\"group_buying_id\":" + gb.getIntValue("GROUP_BUYING.GROUP_BUYING_ID") + ",\"name\":\"团\",\"groupBuyingVO\":{\"begin_datetime\":\""
                + RUNNING + "\",\"end_datetime\":\"" + gb.getString("GROUP_BUYING.END_DATETIME").substring(0, 19) + "\",\"state\":\"" + gb.getString("GROUP_BUYING.STATE") + "\"}}";
        return run("/promo/groupBuying/myInterface/addUnit", "GROUP_UNIT_VO", unit, "PRD_NUM", num + "", "MEMBER_ID", member + "");
    }

    private static int unitOf(int sku) throws RuleException {
        List<JSONObject> units = rows("/promo/groupBuying/groupUnit/getByGroupBuyingId", "GROUP_UNIT.GROUP_BUYING_ID", idOf(sku));
        // Takes the last unit listed for the group buying.
        return units.get(units.size() - 1).getIntValue("GROUP_UNIT.GROUP_UNIT_ID");
    }

    private static PromoReturn addMember(int sku, int unit, int num, int member) throws RuleException {
        String vo = "{\"group_unit_id\":" + unit + ",\"group_buying_id\":" + idOf(sku) + ",\"groupBuyingVO\":{\"begin_datetime\":\"" + RUNNING
                + "\",\"end_datetime\":\"" + LATER + "\",\"state\":\"disCancel\"}}";
        return run("/promo/groupBuying/myInterface/addMember", "GROUP_UNIT_VO", vo, "PRD_NUM", num + "", "MEMBER_ID", member + "");
    }

    private static JSONObject unit(int unit) throws RuleException {
        return rows("/promo/groupBuying/groupUnit/getById", "GROUP_UNIT.GROUP_UNIT_ID", unit).get(0);
    }

    @Test
    void plainTableRoutesAddReadModifyAndDelete() throws Exception {
        int sku = groupBuying("ladderPrd", "[{\"prdNum\":2,\"unitPrice\":9}]", 5, LATER, null);
        // Omitting STATE leaves disCancel in the row.
        assertEquals("disCancel", byId(sku).getString("GROUP_BUYING.STATE"));
        call("/promo/groupBuying/groupBuying/modifyById", "GROUP_BUYING.GROUP_BUYING_ID", idOf(sku), "GROUP_BUYING.NAME", "改名");
        assertEquals("改名", rows("/promo/groupBuying/groupBuying/getById", "GROUP_BUYING.GROUP_BUYING_ID", idOf(sku)).get(0).getString("GROUP_BUYING.NAME"));
        // The add route reports the new unit id under GROUP_UNIT_ID, and String.valueOf before
        // parseInt accepts it as either a number or text.
        int unit = Integer.parseInt(String.valueOf(call("/promo/groupBuying/groupUnit/add", "GROUP_UNIT.GROUP_BUYING_ID", idOf(sku), "GROUP_UNIT.NAME", "u")
                .getExtraData().get("GROUP_UNIT_ID")));
        call("/promo/groupBuying/groupMember/add", "GROUP_MEMBER.GROUP_UNIT_ID", unit, "GROUP_MEMBER.MEMBER_ID", 1, "GROUP_MEMBER.PRD_NUM", 2);
        JSONObject member = rows("/promo/groupBuying/groupMember/getByGroupUnitId", "GROUP_MEMBER.GROUP_UNIT_ID", unit).get(0);
        // IS_PAY starts at 0 when not given.
        assertEquals(0, member.getIntValue("GROUP_MEMBER.IS_PAY"));
        // Deletion runs member, unit, then group buying, and each read afterwards must come back
        // empty.
        call("/promo/groupBuying/groupMember/delById", "GROUP_MEMBER.GROUP_MEMBER_ID", member.get("GROUP_MEMBER.GROUP_MEMBER_ID"));
        call("/promo/groupBuying/groupUnit/delById", "GROUP_UNIT.GROUP_UNIT_ID", unit);
        call("/promo/groupBuying/groupBuying/delById", "GROUP_BUYING.GROUP_BUYING_ID", idOf(sku));
        assertTrue(rows("/promo/groupBuying/groupMember/getById", "GROUP_MEMBER.GROUP_MEMBER_ID", member.get("GROUP_MEMBER.GROUP_MEMBER_ID")).isEmpty());
        assertTrue(rows("/promo/groupBuying/groupUnit/getById", "GROUP_UNIT.GROUP_UNIT_ID", unit).isEmpty());
        assertTrue(rows("/promo/groupBuying/groupBuying/getBySkuId", "GROUP_BUYING.SKU_ID", sku).isEmpty());
    }

    @Test
    void addUnitOpensAUnitThatTheSkuQueryAndTheDescribeList() throws Exception {
        int sku = groupBuying("ladderMeber", "[{\"memberNum\":2,\"unitPrice\":80}]", 10, LATER, "disCancel");
        // Opening a unit with 1 piece for member 31 succeeds and takes 1 from the stock of 10,
        // leaving 9.
        assertEquals(0, addUnit(sku, 1, 31).getState());
        // Each listed unit carries its num and a nested groupBuyingVO with lower-case keys, unlike
        // the table routes.
        List<JSONObject> units = run("/promo/groupBuying/myInterface/queryGroupBuyingBySkuId", "SKU_ID", sku + "").getData();
        assertEquals(1, units.get(0).getIntValue("num"));
        assertEquals(sku, units.get(0).getJSONObject("groupBuyingVO").getIntValue("sku_id"));
        assertEquals(9, byId(sku).getIntValue("GROUP_BUYING.SURPLUS_NUM"));
        // QueryInGroupDescribe, keyed by group buying id, lists the same unit first.
        assertEquals(units.get(0).getIntValue("group_unit_id"), run("/promo/groupBuying/myInterface/QueryInGroupDescribe",
                "GROUP_BUYING_ID", idOf(sku) + "").getData().get(0).getIntValue("group_unit_id"));
    }

    @Test
    void eachTypeCountsMembersOrProductsAndRefusesWhenFullOrShort() throws Exception {
        // unLadderMember with memberNum 2: NUM counts members, and a third member is refused as
        // full. After 3 + 3 pieces the stock is down to 4, so asking for 5 reports the shortage
        // even though the unit is also full.
        int unladderMember = groupBuying("unLadderMember", "[{\"memberNum\":2,\"unitPrice\":80}]", 10, LATER, "disCancel");
        addUnit(unladderMember, 3, 41);
        int unit = unitOf(unladderMember);
        assertEquals(0, addMember(unladderMember, unit, 3, 42).getState());
        assertEquals(2, unit(unit).getIntValue("GROUP_UNIT.NUM"));
        assertEquals("团员已满", addMember(unladderMember, unit, 1, 43).getMessage());
        assertEquals("剩余商品数量不足", addMember(unladderMember, unit, 5, 43).getMessage());

        // ladderMeber keeps accepting members past memberNum 2, and NUM reaches 3; only the stock
        // of 3, spent 1 + 1 + 1, stops member 47.
        int ladderMember = groupBuying("ladderMeber", "[{\"memberNum\":2,\"unitPrice\":80}]", 3, LATER, "disCancel");
        addUnit(ladderMember, 1, 44);
        unit = unitOf(ladderMember);
        addMember(ladderMember, unit, 1, 45);
        assertEquals(0, addMember(ladderMember, unit, 1, 46).getState());
        assertEquals(3, unit(unit).getIntValue("GROUP_UNIT.NUM"));
        assertEquals("剩余商品数量不足", addMember(ladderMember, unit, 1, 47).getMessage());

        // unLadderPrd counts pieces: the unit holds 3 when the 2-piece join is accepted, so NUM
        // becomes 5, past prdNum 4, and the next join is refused as full.
        int unladderPrd = groupBuying("unLadderPrd", "[{\"prdNum\":4,\"unitPrice\":70}]", 10, LATER, "disCancel");
        addUnit(unladderPrd, 3, 48);
        unit = unitOf(unladderPrd);
        addMember(unladderPrd, unit, 2, 49);
        assertEquals(5, unit(unit).getIntValue("GROUP_UNIT.NUM"));
        assertEquals("团员已满", addMember(unladderPrd, unit, 1, 50).getMessage());

        // Opening with 4 pieces empties the stock of 4, so any join gets the shortage message.
        int ladderPrd = groupBuying("ladderPrd", "[{\"prdNum\":4,\"unitPrice\":70}]", 4, LATER, "disCancel");
        addUnit(ladderPrd, 4, 51);
        assertEquals(0, byId(ladderPrd).getIntValue("GROUP_BUYING.SURPLUS_NUM"));
        assertEquals("剩余商品数量不足", addMember(ladderPrd, unitOf(ladderPrd), 1, 52).getMessage());
    }

    @Test
    void aMissingGroupBuyingOrAFailedStepIsReportedWith500() throws Exception {
        // Sku 4999 is below every sku the counter gives, so no group buying has it; this refusal
        // comes in the ReturnData message, not in a PromoReturn.
        assertEquals("没有该拼团活动", call("/promo/groupBuying/myInterface/queryGroupBuyingBySkuId", "SKU_ID", "4999").getMsg());
        // Group buying id 0 finds nothing, and the reply carries code 500 with the same message.
        ReturnData created = call("/promo/groupBuying/myInterface/createUnladderUnit", "MEMBER_ID", "62", "GROUP_BUYING_ID", "0", "NUM", "1", "PHONE", "1", "NAME", "n");
        assertEquals("500", created.getCode());
        assertEquals("没有该拼团活动", created.getMsg());
        int sku = groupBuying("ladderMeber", "[{\"memberNum\":2,\"unitPrice\":80}]", 10, LATER, "disCancel");
        String longName = "{\"group_buying_id\":" + idOf(sku) + ",\"name\":\"" + "团".repeat(300) + "\",\"groupBuyingVO\":{\"begin_datetime\":\""
                + RUNNING + "\",\"end_datetime\":\"" + LATER + "\",\"state\":\"disCancel\"}}";
        // A 300-character unit name makes the add step fail, reported as code 500.
        assertEquals("500", call("/promo/groupBuying/myInterface/addUnit", "GROUP_UNIT_VO", longName, "PRD_NUM", "1", "MEMBER_ID", "62").getCode());
        addUnit(sku, 1, 62);
        String id = idOf(sku) + "", unit = unitOf(sku) + "";
        // With the group buying deleted, backspaceNotPay must report code 500.
        call("/promo/groupBuying/groupBuying/delById", "GROUP_BUYING.GROUP_BUYING_ID", idOf(sku));
        assertEquals("500", call("/promo/groupBuying/myInterface/backspaceNotPay", "MEMBER_ID", "62", "GROUP_BUYING_ID", id, "UNIT_ID", unit, "NUM", "1").getCode());
    }

    @Test
    void endedOrCancelledGroupBuyingsAreNotRunning() throws Exception {
        // An end already past and a cancel state both count as not running, and opening a unit,
        // the sku query and createUnladderUnit all refuse with the same message.
        int ended = groupBuying("ladderMeber", "[{\"memberNum\":2,\"unitPrice\":80}]", 10, "2001-01-01 00:00:00", "disCancel");
        assertEquals("团购不在进行中", addUnit(ended, 1, 61).getMessage());
        assertEquals("团购不在进行中", run("/promo/groupBuying/myInterface/queryGroupBuyingBySkuId", "SKU_ID", ended + "").getMessage());
        int cancelled = groupBuying("ladderMeber", "[{\"memberNum\":2,\"unitPrice\":80}]", 10, LATER, "cancel");
        assertEquals("团购不在进行中", addUnit(cancelled, 1, 61).getMessage());
        assertEquals("团购不在进行中", run("/promo/groupBuying/myInterface/createUnladderUnit", "MEMBER_ID", "61", "GROUP_BUYING_ID",
                idOf(cancelled) + "", "NUM", "1", "PHONE", "1", "NAME", "n").getMessage());
    }

    @Test
    void unladderUnitIsCreatedAndJoinedWithNameAndPhoneThenAnUnpaidJoinIsUndone() throws Exception {
        // Stock 10: creating takes 2 and joining takes 3, leaving 5; undoing the 3-piece join
        // returns those pieces, giving 8.
        int sku = groupBuying("unLadderPrd", "[{\"prdNum\":6,\"unitPrice\":70}]", 10, LATER, "disCancel");
        String id = idOf(sku) + "";
        assertEquals(0, run("/promo/groupBuying/myInterface/createUnladderUnit", "MEMBER_ID", "71", "GROUP_BUYING_ID", id,
                "NUM", "2", "PHONE", "13800000001", "NAME", "小王的团").getState());
        String unit = unitOf(sku) + "";
        assertEquals("小王的团", unit(Integer.parseInt(unit)).getString("GROUP_UNIT.NAME"));
        assertEquals(0, run("/promo/groupBuying/myInterface/joinUnladderUnit", "MEMBER_ID", "72", "UNIT_ID", unit, "GROUP_BUYING_ID", id,
                "NUM", "3", "PHONE", "13800000002").getState());
        List<JSONObject> members = rows("/promo/groupBuying/groupMember/getByGroupUnitId", "GROUP_MEMBER.GROUP_UNIT_ID", unit);
        assertEquals("13800000001", members.get(0).getString("GROUP_MEMBER.PHONE"));
        assertEquals("13800000002", members.get(1).getString("GROUP_MEMBER.PHONE"));
        assertEquals(5, byId(sku).getIntValue("GROUP_BUYING.SURPLUS_NUM"));

        // NUM must equal the count of the unpaid join: 1 does not match member 72's 3, so nothing
        // is undone.
        assertEquals("没有可回退的未支付参团", run("/promo/groupBuying/myInterface/backspaceNotPay",
                "MEMBER_ID", "72", "GROUP_BUYING_ID", id, "UNIT_ID", unit, "NUM", "1").getMessage());
        assertEquals(0, run("/promo/groupBuying/myInterface/backspaceNotPay", "MEMBER_ID", "72", "GROUP_BUYING_ID", id, "UNIT_ID", unit, "NUM", "3").getState());
        assertEquals(8, byId(sku).getIntValue("GROUP_BUYING.SURPLUS_NUM"));
        // Unit NUM falls back to the creator's 2 pieces, and the undone member's row is removed.
        assertEquals(2, unit(Integer.parseInt(unit)).getIntValue("GROUP_UNIT.NUM"));
        assertEquals(1, rows("/promo/groupBuying/groupMember/getByGroupUnitId", "GROUP_MEMBER.GROUP_UNIT_ID", unit).size());

        // Once the creator is marked paid, its join can no longer be undone.
        call("/promo/groupBuying/groupMember/modifyById", "GROUP_MEMBER.GROUP_MEMBER_ID", members.get(0).get("GROUP_MEMBER.GROUP_MEMBER_ID"), "GROUP_MEMBER.IS_PAY", 1);
        assertEquals("没有可回退的未支付参团", run("/promo/groupBuying/myInterface/backspaceNotPay",
                "MEMBER_ID", "71", "GROUP_BUYING_ID", id, "UNIT_ID", unit, "NUM", "2").getMessage());
    }

    @Test
    void payMarksOneMemberAndPaySuccessTheWholeUnit() throws Exception {
        int sku = groupBuying("ladderMeber", "[{\"memberNum\":2,\"unitPrice\":80}]", 10, LATER, "disCancel");
        addUnit(sku, 1, 81);
        int unit = unitOf(sku);
        addMember(sku, unit, 1, 82);
        List<JSONObject> members = rows("/promo/groupBuying/groupMember/getByGroupUnitId", "GROUP_MEMBER.GROUP_UNIT_ID", unit);
        // Dropping the GROUP_MEMBER. prefix turns the table row into the plain keys the pay
        // message expects.
        String member = members.get(0).toJSONString().replace("GROUP_MEMBER.", "");
        assertEquals(0, run("/promo/groupBuying/myInterface/pay", "SKU_ID", sku + "", "MESSAGEVO", "{\"groupMemberVO\":" + member + "}").getState());
        members = rows("/promo/groupBuying/groupMember/getByGroupUnitId", "GROUP_MEMBER.GROUP_UNIT_ID", unit);
        assertEquals(1, members.get(0).getIntValue("GROUP_MEMBER.IS_PAY"));
        // The second member stays unpaid until paySuccess marks every member of the unit.
        assertEquals(0, members.get(1).getIntValue("GROUP_MEMBER.IS_PAY"));
        run("/promo/groupBuying/myInterface/paySuccess", "UNIT_ID", unit + "");
        assertEquals(1, rows("/promo/groupBuying/groupMember/getByGroupUnitId", "GROUP_MEMBER.GROUP_UNIT_ID", unit).get(1).getIntValue("GROUP_MEMBER.IS_PAY"));
    }

    @Test
    void messagesShowTheLadderReachedAndItsUnitPriceAndMyUnitsListThem() throws Exception {
        // Tiers: 2 pieces at 90 each, 5 pieces at 70 each.
        int sku = groupBuying("ladderPrd", "[{\"prdNum\":2,\"unitPrice\":90},{\"prdNum\":5,\"unitPrice\":70}]", 10, LATER, "disCancel");
        addUnit(sku, 1, 91);
        List<JSONObject> messages = run("/promo/groupBuying/myInterface/getMessageByMemberId", "MEMBER_ID", "91").getData();
        // One piece reaches no tier.
        assertEquals("未达到条件", messages.get(0).getString("ladder_condition"));
        addMember(sku, unitOf(sku), 2, 92);
        messages = run("/promo/groupBuying/myInterface/geyMessageByMemberId", "MEMBER_ID", "91").getData();
        // 1 + 2 = 3 pieces meet the first tier, so its price of 90 applies; 2 more pieces make 5
        // and reach the 70 tier.
        assertEquals("满足商品数2", messages.get(0).getString("ladder_condition"));
        assertEquals(90, messages.get(0).getIntValue("unit_price"));
        addMember(sku, unitOf(sku), 2, 93);
        // Member 93 sees the state of the same unit, not only member 91.
        messages = run("/promo/groupBuying/myInterface/getMessageByMemberId", "MEMBER_ID", "93").getData();
        assertEquals("满足商品数5", messages.get(0).getString("ladder_condition"));
        assertEquals(70, messages.get(0).getIntValue("unit_price"));

        // For each unit the member joined, myAddUnit returns the unit, the member's own row and
        // the group buying as nested objects.
        JSONObject mine = run("/promo/groupBuying/myInterface/myAddUnit", "MEMBER_ID", "92").getData().get(0);
        assertEquals(unitOf(sku), mine.getJSONObject("groupUnitVO").getIntValue("group_unit_id"));
        assertEquals(92, mine.getJSONObject("groupMemberVO").getIntValue("member_id"));
        assertEquals(sku, mine.getJSONObject("groupBuyingVO").getIntValue("sku_id"));
    }

    @Test
    void homeListsTheServicesRunningGroupBuyingsAndTheExpiryJobMarksEndedOnes() throws Exception {
        int running = groupBuying("ladderMeber", "[]", 10, LATER, "disCancel");
        int ended = groupBuying("ladderMeber", "[]", 10, "2001-01-01 00:00:00", "disCancel");
        int cancelled = groupBuying("ladderMeber", "[]", 10, "2001-01-01 00:00:00", "cancel");
        // Home lists only the service's group buyings that are in progress, leaving out the ended
        // and cancelled ones.
        List<JSONObject> home = run("/promo/groupBuying/myInterface/queryInHome", "SERVICE_ID", "900").getData();
        assertTrue(home.stream().anyMatch(g -> g.getIntValue("sku_id") == running));
        assertTrue(home.stream().noneMatch(g -> g.getIntValue("sku_id") == ended || g.getIntValue("sku_id") == cancelled));
        // The expiry job marks an ended disCancel group buying hasNotify, leaves a cancelled one
        // at cancel and a running one at disCancel.
        assertEquals("hasNotify", stateOnceNotified(ended));
        assertEquals("cancel", byId(cancelled).getString("GROUP_BUYING.STATE"));
        assertEquals("disCancel", byId(running).getString("GROUP_BUYING.STATE"));

        // 一轮里读表失败，过期任务不停，下一轮照常标记
        try (Connection connection = DriverManager.getConnection(System.getProperty("promo.db.url", "jdbc:h2:mem:promo;MODE=MySQL;DB_CLOSE_DELAY=-1"));
             Statement statement = connection.createStatement()) {
            // The URL comes from promo.db.url when set, otherwise an in-memory H2 database in
            // MySQL mode that DB_CLOSE_DELAY=-1 keeps alive between connections. While the table
            // is renamed away for 3.5 seconds, reads of GROUP_BUYING fail; it is renamed back
            // before the next group buying is created.
            statement.execute("ALTER TABLE GROUP_BUYING RENAME TO GROUP_BUYING_AWAY");
            Thread.sleep(3500);
            statement.execute("ALTER TABLE GROUP_BUYING_AWAY RENAME TO GROUP_BUYING");
        }
        assertEquals("hasNotify", stateOnceNotified(groupBuying("ladderMeber", "[]", 10, "2001-01-01 00:00:00", "disCancel")));
    }

    /** 等过期任务把团购标记为 hasNotify（至多 10 秒），返回其状态。 */
    private static String stateOnceNotified(int sku) throws Exception {
        // Stops as soon as the state reads hasNotify; after 40 polls the last state is returned
        // anyway, so a job that never runs fails the caller's assertEquals instead of hanging.
        for (int i = 0; i < 40 && !"hasNotify".equals(byId(sku).getString("GROUP_BUYING.STATE")); i++) {
            Thread.sleep(250);
        }
        return byId(sku).getString("GROUP_BUYING.STATE");
    }

    @Test
    void requestsMissingTheirKeysAreRefused() {
        // A missing GROUP_UNIT_VO and an empty MEMBER_ID are both refused by throwing
        // RuleException, with the key name in the message.
        assertEquals("GROUP_UNIT_VO不能为空", assertThrows(RuleException.class,
                () -> call("/promo/groupBuying/myInterface/addUnit", "MEMBER_ID", "1")).getMessage());
        assertEquals("MEMBER_ID不能为空", assertThrows(RuleException.class,
                () -> call("/promo/groupBuying/myInterface/geyMessageByMemberId", "MEMBER_ID", "")).getMessage());
    }
}
