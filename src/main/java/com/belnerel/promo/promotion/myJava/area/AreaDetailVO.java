/*
 * Holds one area-detail row: promotion_area_id links it to its AreaVO, and target_type with target
 * is the raw condition. Controller.initData copies target into memberId, levelId, homeRegionIdSon
 * or district according to the type, and Service's filters test the member against those typed
 * fields rather than target.
 */
package com.belnerel.promo.promotion.myJava.area;

public class AreaDetailVO {
    private  int promotion_area_detail_id;
    private  int service_id;
    private int promotion_area_id;
    /**
     * The type values the shown code acts on are memberId, levelId, homeRegion and district; for
     * any other value initData fills no typed field.
     */
    private String  target_type;
    private String target;
    /**
     * Set only for memberId rows, by Integer.parseInt on target; on every other row it keeps the
     * int default 0, and levelId likewise stays 0 on rows that are not levelId rows.
     */
    private int memberId;
    private String district;
    /**
     * Holds target unchanged for homeRegion rows; the filters test the member's home region
     * against it with Utils.containsId.
     */
    private String homeRegionIdSon;
    private int levelId;
    private String districtIdSon;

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
