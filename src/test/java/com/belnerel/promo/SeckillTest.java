/*
 * Runs the flash-sale routes end to end: each test creates its own sales through seckill, buys or
 * returns units through go, and then checks the remaining stock through bySku and the member's
 * running total through bought. The helpers find a sale by its SKU, so no test needs the generated
 * sale ID. The static sku counter is the only state the tests share; it gives every sale created
 * in a run its own SKU, so the tests do not depend on their order. PAST and FUTURE set the time
 * windows: PAST to FUTURE is running, FUTURE to FUTURE has not started, and PAST to PAST has
 * ended.
 */
package com.belnerel.promo;

import com.alibaba.fastjson.JSONObject;
import com.belnerel.promo.Common.PromoReturn;
import com.belnerel.promo.seckill.seckill.SeckillVO;
import com.pabula.fw.exception.RuleException;
import org.junit.jupiter.api.Test;

import java.util.List;

import static com.belnerel.promo.Calls.call;
import static com.belnerel.promo.Calls.rows;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

class SeckillTest {
    private static final String PAST = "2000-01-01 00:00:00", FUTURE = "2099-01-01 00:00:00";
    /**
     * Static, so the count carries over between test methods; the first sale created gets SKU
     * 6001, the next 6002, and so on.
     */
    private static int sku = 6000;

    /** 新建秒杀，返回它的 SKU。 */
    private static int seckill(String type, int stock, int limit, String begin, String end, String state) throws RuleException {
        // The stock is written as both SUM_NUM and SURPLUS_NUM, so a new sale starts full; every
        // helper sale belongs to service 700, and the pre-increment makes the SKU written here
        // equal to the value returned below.
        call("/promo/seckill/seckill/add", "SECKILL.SERVICE_ID", 700, "SECKILL.TYPE", type, "SECKILL.SUM_NUM", stock, "SECKILL.SURPLUS_NUM", stock,
                "SECKILL.LIMIT_NUM", limit, "SECKILL.BEGIN_DATETIME", begin, "SECKILL.END_DATETIME", end, "SECKILL.STATE", state, "SECKILL.SKU_ID", ++sku);
        return sku;
    }

    private static JSONObject bySku(int sku) throws RuleException {
        // Takes the first matching row, which is this sale only while each SKU is used once, as
        // the counter ensures.
        return rows("/promo/seckill/seckill/getBySkuId", "SECKILL.SKU_ID", sku).get(0);
    }

    /**
     * Looks the sale ID up again on every call and sends the member and quantity as strings; the
     * tests treat state 0 as success and read the reason for a refusal from getMessage.
     */
    private static PromoReturn go(String route, int sku, int member, int num) throws RuleException {
        return (PromoReturn) call(route, "SECKILL_ID", bySku(sku).getString("SECKILL.SECKILL_ID"), "MEMBER_ID", member + "", "NUM", num + "")
                .getExtraData().get("promoReturn");
    }

    /**
     * get(0) throws if the member has no purchase row, so call this only after a successful
     * purchase.
     */
    private static int bought(int sku, int member) throws RuleException {
        return rows("/promo/seckill/seckillMember/getBySeckillIdAndMemberId", "SECKILL_MEMBER.SECKILL_ID", bySku(sku).get("SECKILL.SECKILL_ID"),
                "SECKILL_MEMBER.MEMBER_ID", member).get(0).getIntValue("SECKILL_MEMBER.NUM");
    }

    @Test
    void goSeckillTakesStockAndRecordsWhatTheMemberBought() throws Exception {
        // Stock 5, limit 3: buying 2 and then 1 reaches the limit exactly and is still allowed,
        // which leaves 5 - 3 = 2 in stock.
        int sku = seckill("timeAndNum", 5, 3, PAST, FUTURE, null);
        assertEquals(0, go("/promo/seckill/myInterface/goSeckill", sku, 1, 2).getState());
        assertEquals(0, go("/promo/seckill/myInterface/goSeckill", sku, 1, 1).getState());
        assertEquals(2, bySku(sku).getIntValue("SECKILL.SURPLUS_NUM"));
        assertEquals(3, bought(sku, 1));
        // A "time" sale accepts 9 units, more than both its stock of 5 and its limit of 3, so that
        // type checks no quantity.
        int time = seckill("time", 5, 3, PAST, FUTURE, null);
        assertEquals(0, go("/promo/seckill/myInterface/goSeckill", time, 1, 9).getState());
    }

    @Test
    void backspaceOrderGivesStockBackAndRefusesMoreThanWasBought() throws Exception {
        // Member 2 buys 3 of 5, leaving 2; a return of 4 exceeds the 3 bought, and member 3 bought
        // nothing, so both returns are refused.
        int sku = seckill("num", 5, 3, PAST, FUTURE, null);
        go("/promo/seckill/myInterface/goSeckill", sku, 2, 3);
        assertEquals("退单数量异常", go("/promo/seckill/myInterface/backspaceOrder", sku, 2, 4).getMessage());
        assertEquals("退单数量异常", go("/promo/seckill/myInterface/backspaceOrder", sku, 3, 1).getMessage());
        // Returning 2 raises the stock from 2 to 4 and lowers member 2's total from 3 to 1.
        assertEquals(0, go("/promo/seckill/myInterface/backspaceOrder", sku, 2, 2).getState());
        assertEquals(4, bySku(sku).getIntValue("SECKILL.SURPLUS_NUM"));
        assertEquals(1, bought(sku, 2));
    }

    @Test
    void salesNotStartedEndedOrCancelledAreRefused() throws Exception {
        // Each check gets a fresh sale that breaks exactly one rule: not started, ended,
        // cancelled, or a quantity of 0.
        assertEquals("秒杀还未开始", go("/promo/seckill/myInterface/goSeckill", seckill("num", 5, 3, FUTURE, FUTURE, null), 4, 1).getMessage());
        assertEquals("秒杀已经过期", go("/promo/seckill/myInterface/goSeckill", seckill("timeAndNum", 5, 3, PAST, PAST, null), 4, 1).getMessage());
        assertEquals("秒杀已经禁用", go("/promo/seckill/myInterface/goSeckill", seckill("num", 5, 3, PAST, FUTURE, "cancel"), 4, 1).getMessage());
        assertEquals("购买数量异常", go("/promo/seckill/myInterface/goSeckill", seckill("num", 5, 3, PAST, FUTURE, null), 4, 0).getMessage());
        // Without MEMBER_ID and NUM the call throws a RuleException instead of returning a
        // PromoReturn with a message.
        assertEquals("参数不规范", assertThrows(RuleException.class, () -> call("/promo/seckill/myInterface/goSeckill", "SECKILL_ID", "1")).getMessage());
    }

    @Test
    void stockRunningOutAndThePerMemberLimitGiveTheStockBack() throws Exception {
        // Stock 10, limit 3: member 5 holds 2, so another 2 would make 4; member 6 asks for 4
        // outright; both exceed 3 and are refused.
        int sku = seckill("num", 10, 3, PAST, FUTURE, null);
        go("/promo/seckill/myInterface/goSeckill", sku, 5, 2);
        assertEquals("单人购买数量超出限制", go("/promo/seckill/myInterface/goSeckill", sku, 5, 2).getMessage());
        assertEquals("单人购买数量超出限制", go("/promo/seckill/myInterface/goSeckill", sku, 6, 4).getMessage());
        // The refused attempts hold no stock: 10 - 2 = 8 remain.
        assertEquals(8, bySku(sku).getIntValue("SECKILL.SURPLUS_NUM"));
        assertEquals(2, bought(sku, 5));
        // Limit 5 allows 3, but stock 2 does not, and the stock stays at 2 after the refusal.
        int few = seckill("num", 2, 5, PAST, FUTURE, null);
        assertEquals("秒杀商品数量不足", go("/promo/seckill/myInterface/goSeckill", few, 7, 3).getMessage());
        assertEquals(2, bySku(few).getIntValue("SECKILL.SURPLUS_NUM"));
    }

    @Test
    void indexQueryListsStartedSalesThatAreNotCancelled() throws Exception {
        int started = seckill("num", 5, 3, PAST, FUTURE, null);
        int ended = seckill("num", 5, 3, PAST, PAST, null);
        int notStarted = seckill("num", 5, 3, FUTURE, FUTURE, null);
        int cancelled = seckill("num", 5, 3, PAST, FUTURE, "cancel");
        // These rows use lowercase keys such as sku_id, not the TABLE.COLUMN keys of the CRUD
        // routes.
        List<JSONObject> sales = ((PromoReturn) call("/promo/seckill/myInterface/indexQuerySeckill").getExtraData().get("promoReturn")).getData();
        assertTrue(sales.stream().anyMatch(s -> s.getIntValue("sku_id") == started));
        // The ended sale is still listed, so this query filters on the start time and the cancel
        // state but not on the end time.
        assertTrue(sales.stream().anyMatch(s -> s.getIntValue("sku_id") == ended));
        assertTrue(sales.stream().noneMatch(s -> s.getIntValue("sku_id") == notStarted || s.getIntValue("sku_id") == cancelled));
    }

    @Test
    void queryBySkuIdGivesTheSaleUnlessItHasEnded() throws Exception {
        int running = seckill("num", 5, 3, PAST, FUTURE, null);
        assertEquals(running, ((SeckillVO) call("/promo/seckill/myInterface/queryBySkuId", "SKUID", running).getExtraData().get("seckillVO")).getSKU_ID());
        // For a sale that has ended, no seckillVO is put in the extra data.
        assertNull(call("/promo/seckill/myInterface/queryBySkuId", "SKUID", seckill("num", 5, 3, PAST, PAST, null)).getExtraData().get("seckillVO"));
    }

    @Test
    void queryAllByServiceIdListsTheServicesSales() throws Exception {
        // Added without the helper, under service 701 with a fixed SKU, so it is the only sale of
        // that service; the helper's sales all use 700.
        call("/promo/seckill/seckill/add", "SECKILL.SERVICE_ID", 701, "SECKILL.SKU_ID", 6999, "SECKILL.TYPE", "num",
                "SECKILL.BEGIN_DATETIME", PAST, "SECKILL.END_DATETIME", FUTURE);
        List<JSONObject> sales = rows("/promo/seckill/seckill/queryAllByServiceId", "SECKILL.SERVICE_ID", 701);
        assertEquals(1, sales.size());
        assertEquals(6999, sales.get(0).getIntValue("SECKILL.SKU_ID"));
    }
}
