/*
 * The range step tests each plan's range against these cart skus by id, class or tag to decide
 * which skus each plan covers.
 */
package com.belnerel.promo.promotion.myJava.range;

import com.belnerel.promo.promotion.myJava.plan.PlanVO;

import java.util.List;

/**
 * range Controller 的输入：经过 area 筛选的活动和购物车商品
 */
public class PromoToRangeVO {
    private List<PlanVO> planVOs;
    private List<SkuVO> skuVOs;

    public List<PlanVO> getPlanVOs() {
        return planVOs;
    }

    public void setPlanVOs(List<PlanVO> planVOs) {
        this.planVOs = planVOs;
    }

    public List<SkuVO> getSkuVOs() {
        return skuVOs;
    }

    public void setSkuVOs(List<SkuVO> skuVOs) {
        this.skuVOs = skuVOs;
    }
}
