/*
 * Member attributes sent with a calculate or product query: serviceId ties the request to one
 * service's plans, and level, home region and district are what area rules test.
 */
package com.belnerel.promo.promotion.myJava.area;

/**
 * 会员信息：所属服务、会员级别、居住城市、归属地
 */
public class MemberVO {
    private int serviceId;
    private int levelId;
    private int homeRegionId;
    /**
     * Matched by containment rather than equality in the tests: an area target of 朝阳 admits the
     * district 北京朝阳.
     */
    private String district;

    public int getServiceId() {
        return serviceId;
    }

    public void setServiceId(int serviceId) {
        this.serviceId = serviceId;
    }

    public int getLevelId() {
        return levelId;
    }

    public void setLevelId(int levelId) {
        this.levelId = levelId;
    }

    public int getHomeRegionId() {
        return homeRegionId;
    }

    public void setHomeRegionId(int homeRegionId) {
        this.homeRegionId = homeRegionId;
    }

    public String getDistrict() {
        return district;
    }

    public void setDistrict(String district) {
        this.district = district;
    }
}
