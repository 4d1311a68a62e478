/*
 * Holds one range detail: its own id, a service id, the id of the range it belongs to, a
 * target_type and a raw target string, plus three derived fields that myQueryAll's initData fills
 * from target according to the type. It has no logic beyond one getter and setter per field, which
 * fastjson uses to build it from query rows and to serialise it back out.
 */
package com.belnerel.promo.rangeDetail;

/**
 * @Description: 用来封装一些range详情的预处理
 */
public class RangeDetailVO {
    /**
     * 主键id
     */
    private int promotion_range_detail_id;
    /**
     * 业务id
     */
    private int service_id;
    /**
     * 关联的range的id
     */
    private int promotion_range_id;
    /**
     * 目标类型，class， sku， tag
     */
    private String target_type;
    /**
     * 具体的数据
     */
    private String target;

    /**
     * 一下属性为经过处理的字段。
     */

    /**
     * 如果是sku类型，此处会存目标skuId
     */
    private int skuId;

    /**
     * 如果是class类型，此处存目标类型的son的ids
     */
    private String classSonIds;

    /**
     * 如果是tag型，此处会存tagID
     */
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

    /**
     * initRange in myQueryAll compares this value with a range's id to decide which range the
     * detail is nested under.
     */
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

    /**
     * skuId and tagId read 0 unless initData set them, and classSonIds stays null.
     */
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
