/*
 * Seckill purchase step: doPromo reads seckill id, member id and quantity from the request map and
 * calls goSeckill on the inherited seckillController with them, seckill id first.
 */
package com.belnerel.promo.seckill.myInterface.goSeckill;

import com.belnerel.promo.Common.PromoException;
import com.belnerel.promo.Common.PromoReturn;
import com.belnerel.promo.seckill.myJava.SeckillCostar;
import com.pabula.fw.exception.RuleException;

import java.util.Map;

public class GoSeckillCostar extends SeckillCostar {

    public GoSeckillCostar() throws InstantiationException, IllegalAccessException {
    }

    @Override
    public void doPromo(Map map, PromoReturn result) throws PromoException, InstantiationException, IllegalAccessException, RuleException {
        // Values must be Strings: the cast fails on an Integer, and parseInt throws on null or
        // non-numeric text.
        int seckillId = Integer.parseInt((String)map.get("SECKILL_ID"));
        int memberId = Integer.parseInt((String)map.get("MEMBER_ID"));
        int num = Integer.parseInt((String)map.get("NUM"));
        seckillController.goSeckill(seckillId, memberId, num);
    }

}
