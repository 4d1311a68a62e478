/*
 * Holds one promotion area detail row as a bean of private fields, each with a getter and setter.
 * The area query fills it with fastjson from rows whose keys have lost their table prefix.
 */
package com.belnerel.promo.areaDetail;

public class AreaDetailVO {
    private int promotion_area_detail_id;
    private int service_id;
    /**
     * Links the detail to its area; the area query groups details by matching this value with ==.
     */
    private int promotion_area_id;
    /**
     * Chooses which typed field receives the target: memberId, levelId, homeRegion (into
     * homeRegionIdSon) or district.
     */
    private String target_type;
    /**
     * Int fields missing from a row, or not chosen by target_type, stay at 0.
     */
    private int memberId;
    private int levelId;
    private String homeRegionIdSon;
    private String district;
    private String districtIdSon;
    /**
     * Raw target text as stored; it must be numeric when target_type is memberId or levelId,
     * because those cases parse it as an int.
     */
    private String target;

    public int getPromotion_area_detail_id() {
        return promotion_area_detail_id;
    }

    public void setPromotion_area_detail_id(int promotion_area_detail_id) {
        this.promotion_area_detail_id = promotion_area_detail_id;
    }

    public int getService_id() {
        return service_id;
    }

    public void setService_id(int service_id) {
        this.service_id = service_id;
    }

    public int getPromotion_area_id() {
        return promotion_area_id;
    }

    public void setPromotion_area_id(int promotion_area_id) {
        this.promotion_area_id = promotion_area_id;
    }

    public String getTarget_type() {
        return target_type;
    }

    public void setTarget_type(String target_type) {
        this.target_type = target_type;
    }

    public int getMemberId() {
        return memberId;
    }

    public void setMemberId(int memberId) {
        this.memberId = memberId;
    }

    public int getLevelId() {
        return levelId;
    }

    public void setLevelId(int levelId) {
        this.levelId = levelId;
    }

    public String getHomeRegionIdSon() {
        return homeRegionIdSon;
    }

    public void setHomeRegionIdSon(String homeRegionIdSon) {
        this.homeRegionIdSon = homeRegionIdSon;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }

    public String getDistrictIdSon() {
        return districtIdSon;
    }

    public void setDistrictIdSon(String districtIdSon) {
        this.districtIdSon = districtIdSon;
    }

    public String getTarget() {
        return target;
    }

    public void setTarget(String target) {
        this.target = target;
    }
}
