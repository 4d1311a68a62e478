/*
 * Seckill order rollback step: doPromo reads the seckill id, member id and quantity from the
 * request map and passes them to backspaceOrder on the inherited seckillController, member id
 * first.
 */
package com.belnerel.promo.seckill.myInterface.backspaceOrder;

import com.belnerel.promo.Common.PromoException;
import com.belnerel.promo.Common.PromoReturn;
import com.belnerel.promo.seckill.myJava.SeckillCostar;
import com.pabula.fw.exception.RuleException;

import java.util.Map;

public class BackspaceOrderCostar extends SeckillCostar {

    public BackspaceOrderCostar() throws InstantiationException, IllegalAccessException {
    }

    @Override
    public void doPromo(Map map, PromoReturn result) throws PromoException, InstantiationException, IllegalAccessException, RuleException {
        // toString before parseInt accepts numbers or numeric strings alike; a missing key throws
        // NullPointerException, and text that is not an integer throws NumberFormatException.
        int seckillId = Integer.parseInt(map.get("SECKILL_ID").toString());
        int memberId = Integer.parseInt(map.get("MEMBER_ID").toString());
        int num = Integer.parseInt(map.get("NUM").toString());
        seckillController.backspaceOrder(memberId, seckillId, num);
    }

}
