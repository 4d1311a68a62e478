/*
 * Pairs one plan with the cart skus it covers and records the outcome of its met tier: totals
 * before and after, the condition and action types, and any cut, discount or gifts. The cart
 * calculation returns a list of these units. A client can send one back with state checked to keep
 * that choice, and units that overlap it are then marked unchecked.
 */
package com.belnerel.promo.promotion.myJava.plan;

import com.belnerel.promo.promotion.myJava.range.SkuVO;

import java.util.List;

/**
 * 一个活动与它范围内的商品：活动前后的总价、状态(unsure、checked、unchecked)、条件、动作及其结果
 */
public class PlanUnitVO {
    private PlanVO planVO;
    /**
     * Null for an order-level unit, whose plan has no range, so such a unit lists no skus.
     */
    private List<SkuVO> skuVOs;
    private int beforeSumPrice;
    private int afterSumPrice;
    /**
     * Starts as unsure; the calculation replaces it with checked or unchecked, and a unit sharing
     * a sku with a checked unit becomes unchecked.
     */
    private String state = "unsure";
    private String conditionType;
    private String actionType;
    private int cut;
    private int discount;
    /**
     * Gift lines of sku id and count, multiplied for this unit alone even when several units share
     * one tier.
     */
    private List<SkuVO> presents;

    public PlanVO getPlanVO() {
        return planVO;
    }

    public void setPlanVO(PlanVO planVO) {
        this.planVO = planVO;
    }

    public List<SkuVO> getSkuVOs() {
        return skuVOs;
    }

    public void setSkuVOs(List<SkuVO> skuVOs) {
        this.skuVOs = skuVOs;
    }

    public int getBeforeSumPrice() {
        return beforeSumPrice;
    }

    public void setBeforeSumPrice(int beforeSumPrice) {
        this.beforeSumPrice = beforeSumPrice;
    }

    public int getAfterSumPrice() {
        return afterSumPrice;
    }

    public void setAfterSumPrice(int afterSumPrice) {
        this.afterSumPrice = afterSumPrice;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getConditionType() {
        return conditionType;
    }

    public void setConditionType(String conditionType) {
        this.conditionType = conditionType;
    }

    public String getActionType() {
        return actionType;
    }

    public void setActionType(String actionType) {
        this.actionType = actionType;
    }

    public int getCut() {
        return cut;
    }

    public void setCut(int cut) {
        this.cut = cut;
    }

    public int getDiscount() {
        return discount;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public List<SkuVO> getPresents() {
        return presents;
    }

    public void setPresents(List<SkuVO> presents) {
        this.presents = presents;
    }
}
