/*
 * Forwards seckill purchase, listing and return requests to a SeckillService taken from
 * SingleFactory at construction, and adds no checks of its own. Failures reach the caller as
 * RuleException or PromoException thrown by the service.
 */
package com.belnerel.promo.seckill.myJava;

import com.belnerel.promo.Common.PromoException;
import com.belnerel.promo.Common.SingleFactory;
import com.pabula.fw.exception.RuleException;

import java.util.List;

public class SeckillController {

    public SeckillController() throws InstantiationException, IllegalAccessException {
        this.seckillService = SingleFactory.getObject(SeckillService.class);
    }
    public SeckillService seckillService ;

    public void goSeckill(int seckillId , int memberId ,int num ) throws RuleException, PromoException {
        seckillService.timeOrSumNumFilter(seckillId,num,memberId);
    }

    public List<SeckillVO> indexQuerySeckill() throws RuleException {
        List<SeckillVO> seckillVOS = seckillService.queryByTimeAndState();
        return seckillVOS;
    }

    /**
     * Parameters arrive as member, seckill, quantity, but the service takes seckill, quantity,
     * member, so this reordering must stay in step with that signature.
     */
    public void backspaceOrder(int memberId , int seckillId , int num) throws RuleException, PromoException {
        seckillService.backspaceOrder(seckillId,num,memberId);
    }

}
