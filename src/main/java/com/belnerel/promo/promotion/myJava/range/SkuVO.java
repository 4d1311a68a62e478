/*
 * A cart line holding what range and role rules read: id, quantity, unit price, class and tags.
 */
package com.belnerel.promo.promotion.myJava.range;

/**
 * 购物车中的商品：skuId、数量、单价、分类id、标签id（逗号分隔）
 */
public class SkuVO {
    private int skuId;
    private int num;
    /**
     * A line's total is unitPrice times num, e.g. 2 × 60 = 120 for sku 101 in the tests.
     */
    private int unitPrice;
    private int classId;
    /**
     * Tags are compared as separate items: a tag rule of 5 matches "5,6" but not "15".
     */
    private String tagIds;

    public int getSkuId() {
        return skuId;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getUnitPrice() {
        return unitPrice;
    }

    public void setUnitPrice(int unitPrice) {
        this.unitPrice = unitPrice;
    }

    public int getClassId() {
        return classId;
    }

    public void setClassId(int classId) {
        this.classId = classId;
    }

    public String getTagIds() {
        return tagIds;
    }

    public void setTagIds(String tagIds) {
        this.tagIds = tagIds;
    }
}
