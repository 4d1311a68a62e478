/*
 * Holds one detail row of a condition range: the range it belongs to, a target type and the raw
 * target text. It also carries three derived fields that Controller.initData fills from the target
 * according to that type. Service compares products against the derived fields rather than
 * reparsing the target.
 */
package com.belnerel.promo.promotion.myJava.range;

/**
 * 条件范围明细类
 */
public class RangeDetailVO {
    private int promotion_range_detail_id;
    private int service_id;
    /**
     * Links the detail to its RangeVO; Controller.addDetails groups details under ranges by this
     * id.
     */
    private int promotion_range_id;
    /**
     * The values "sku", "class" and "tag" decide which derived field gets filled; other values
     * leave them unset.
     */
    private String target_type;
    private String target;

    /**
     * 以下为tool字段，减少判断target_type类型后的相应转换操作
     */
    private int skuId;
    private String classSonIds;
    private int tagId;

    public int getPromotion_range_detail_id() {
        return promotion_range_detail_id;
    }

    public void setPromotion_range_detail_id(int promotion_range_detail_id) {
        this.promotion_range_detail_id = promotion_range_detail_id;
    }

    public int getService_id() {
        return service_id;
    }

    public void setService_id(int service_id) {
        this.service_id = service_id;
    }

    public int getPromotion_range_id() {
        return promotion_range_id;
    }

    public void setPromotion_range_id(int promotion_range_id) {
        this.promotion_range_id = promotion_range_id;
    }

    public String getTarget_type() {
        return target_type;
    }

    public void setTarget_type(String target_type) {
        this.target_type = target_type;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }

    public int getSkuId() {
        return skuId;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public String getClassSonIds() {
        return classSonIds;
    }

    public void setClassSonIds(String classSonIds) {
        this.classSonIds = classSonIds;
    }

    public int getTagId() {
        return tagId;
    }

    public void setTagId(int tagId) {
        this.tagId = tagId;
    }
}
