/*
 * Entry point for seckill operations used by the request commands. Each public method passes
 * straight through to a SeckillService, which the private constructor takes from SingleFactory. No
 * method adds logic of its own.
 */
package com.belnerel.promo.seckill.seckill;

import com.belnerel.promo.Common.SingleFactory;
import com.pabula.fw.exception.RuleException;

import java.util.List;

/**
 * 秒杀控制类
 */
public class SeckillController {
    private SeckillService seckillService;

    private SeckillController() throws InstantiationException, IllegalAccessException {
        seckillService = SingleFactory.getObject(SeckillService.class);
    }

    /**
     * 执行秒杀操作
     * seckillId: 秒杀活动id
     * num: 购买数量
     * memberId: 用户id
     */
    public boolean goSeckill(int seckillId, int memberId, int num) throws RuleException {
        // The arguments are forwarded in the service's order (seckillId, num, memberId), which
        // differs from this method's own order (seckillId, memberId, num).
        return seckillService.timeOrSumNumFilter(seckillId, num, memberId);
    }

    /**
     * 查看所有未结束秒杀
     */
    public List<SeckillVO> queryAllDisOutTime() throws RuleException {
        return seckillService.queryAllDisOutTime();
    }

    /**
     * 查看所有正在进行秒杀
     */
    public List<SeckillVO> queryAllInTime() throws RuleException {
        return seckillService.queryAllInTime();
    }

    /**
     * 通过skuId查看秒杀
     */
	public SeckillVO queryBySkuId(int skuId) throws RuleException {
        return seckillService.queryBySkuId(skuId);
    }
}
