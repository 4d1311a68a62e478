/*
 * One tier of a plan's role. The condition fields price, num and numAll are thresholds checked
 * against the covered skus, and the action fields give what a met tier grants.
 */
package com.belnerel.promo.promotion.myJava.role;

import com.belnerel.promo.promotion.myJava.range.SkuVO;

import java.util.List;

/**
 * 策略的一档（由 promotion_role 的 JSON 解析）：条件 price、num、numAll，动作 cut、discount、presents
 */
public class RoleDetailVO {
    private int price;
    private int num;
    private int numAll;
    private int cut;
    /**
     * A percentage kept of the total, e.g. 90 turns 230 into 207.
     */
    private int discount;
    /**
     * Under eachNum the gift count is multiplied by how many times num fits into the pieces, e.g.
     * 6 / 2 = 3.
     */
    private List<SkuVO> presents;

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getNumAll() {
        return numAll;
    }

    public void setNumAll(int numAll) {
        this.numAll = numAll;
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
