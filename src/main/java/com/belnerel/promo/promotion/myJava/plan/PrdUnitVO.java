/*
 * One entry of the product query's answer for each cart sku that at least one plan can cover; the
 * tests expect entries in cart order, with uncovered skus left out.
 */
package com.belnerel.promo.promotion.myJava.plan;

import com.belnerel.promo.promotion.myJava.range.SkuVO;

import java.util.List;

/**
 * 单品查询的结果：一个商品和它可参与的活动
 */
public class PrdUnitVO {
    private SkuVO skuVO;
    private List<PlanVO> planVOs;

    public SkuVO getSkuVO() {
        return skuVO;
    }

    public void setSkuVO(SkuVO skuVO) {
        this.skuVO = skuVO;
    }

    public List<PlanVO> getPlanVOs() {
        return planVOs;
    }

    public void setPlanVOs(List<PlanVO> planVOs) {
        this.planVOs = planVOs;
    }
}
