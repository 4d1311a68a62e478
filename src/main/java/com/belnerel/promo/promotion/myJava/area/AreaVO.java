/*
 * One promotion area, parsed from the area getById rows after their PROMOTION_AREA. prefix is
 * stripped. Its type_role picks which filter Service applies, and the list field carries the
 * AreaDetailVO rows whose promotion_area_id equals this area's.
 */
package com.belnerel.promo.promotion.myJava.area;

import java.util.Date;
import java.util.List;

public class AreaVO {

    /**
     * Join key: Controller.addDetails attaches details by equality on it, and memberFilter keeps
     * plans whose promotion_area_id is among the passing ids.
     */
    private int promotion_area_id;
    private  int service_id;
    private String  name;
    /**
     * Service.isMemberContent recognises level, home, dist, levelAndHome, levelAndDist and
     * homeAndDist; any other value makes the area match no member, and a null value throws
     * NullPointerException there.
     */
    private String type_role;
    private Date add_dateTime;
    private Date update_dateTime;
    private int is_del;
    private String  describes;
    /**
     * Controller.addDetails gives every area a fresh list before it appends the details.
     */
    private List<AreaDetailVO> list;

    public int getPromotion_area_id() {
        return promotion_area_id;
    }

    public void setPromotion_area_id(int promotion_area_id) {
        this.promotion_area_id = promotion_area_id;
    }

    public int getService_id() {
        return service_id;
    }

    public void setService_id(int service_id) {
        this.service_id = service_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType_role() {
        return type_role;
    }

    public void setType_role(String type_role) {
        this.type_role = type_role;
    }

    public Date getAdd_dateTime() {
        return add_dateTime;
    }

    public void setAdd_dateTime(Date add_dateTime) {
        this.add_dateTime = add_dateTime;
    }

    public Date getUpdate_dateTime() {
        return update_dateTime;
    }

    public void setUpdate_dateTime(Date update_dateTime) {
        this.update_dateTime = update_dateTime;
    }

    public int getIs_del() {
        return is_del;
    }

    public void setIs_del(int is_del) {
        this.is_del = is_del;
    }

    public List<AreaDetailVO> getList() {
        return list;
    }

    public void setList(List<AreaDetailVO> list) {
        this.list = list;
    }

    public String getDescribes() {
        return describes;
    }

    public void setDescribes(String describes) {
        this.describes = describes;
    }
}
