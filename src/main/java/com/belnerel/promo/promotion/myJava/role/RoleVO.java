/*
 * Holds one promotion role record as parsed from the API response by fastjson, together with its
 * parsed tier list. Service reads the id, condition type, action type and details to price plan
 * units.
 */
package com.belnerel.promo.promotion.myJava.role;

import java.util.Date;
import java.util.List;

public class RoleVO {
    /**
     * Compared by value with each plan's promotion_role_id in Service.calculate to pair units with
     * roles.
     */
    private int promotion_role_id;
    private int service_id;
    private String name;
    private String describes;
    /**
     * Selects the condition branch in Service.unitCalculate: "price", "num", "numAll",
     * "eachPrice", "eachNum" or "eachNumAll". Any other value leaves the unit's prices and types
     * unset by that role.
     */
    private String promotion_type_condition;
    /**
     * Selects the action: "cut", "discount" or "present". Other values set no action and no
     * after-sum price.
     */
    private String promotion_type_action;
    /**
     * Raw JSON array text of tier details. Controller.initRoleDetail parses it into roleDetailVOs,
     * and that list is what pricing reads.
     */
    private String promotion_role;
    private Date add_Datetime;
    private Date update_Datetime;
    private int is_del;
    /**
     * Not part of the fetched record. It is filled after parsing and stays null until
     * initRoleDetail runs.
     */
    private List<RoleDetailVO> roleDetailVOs;

    public int getPromotion_role_id() {
        return promotion_role_id;
    }

    public void setPromotion_role_id(int promotion_role_id) {
        this.promotion_role_id = promotion_role_id;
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

    public String getPromotion_type_condition() {
        return promotion_type_condition;
    }

    public void setPromotion_type_condition(String promotion_type_condition) {
        this.promotion_type_condition = promotion_type_condition;
    }

    public String getPromotion_type_action() {
        return promotion_type_action;
    }

    public void setPromotion_type_action(String promotion_type_action) {
        this.promotion_type_action = promotion_type_action;
    }

    public String getPromotion_role() {
        return promotion_role;
    }

    public void setPromotion_role(String promotion_role) {
        this.promotion_role = promotion_role;
    }

    public Date getAdd_Datetime() {
        return add_Datetime;
    }

    public void setAdd_Datetime(Date add_Datetime) {
        this.add_Datetime = add_Datetime;
    }

    public Date getUpdate_Datetime() {
        return update_Datetime;
    }

    public void setUpdate_Datetime(Date update_Datetime) {
        this.update_Datetime = update_Datetime;
    }

    public int getIs_del() {
        return is_del;
    }

    public void setIs_del(int is_del) {
        this.is_del = is_del;
    }

    public List<RoleDetailVO> getRoleDetailVOs() {
        return roleDetailVOs;
    }

    public void setRoleDetailVOs(List<RoleDetailVO> roleDetailVOs) {
        this.roleDetailVOs = roleDetailVOs;
    }

    public String getDescribes() {
        return describes;
    }

    public void setDescribes(String describes) {
        this.describes = describes;
    }
}
