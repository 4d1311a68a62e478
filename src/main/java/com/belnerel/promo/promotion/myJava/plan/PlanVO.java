/*
 * Holds one promotion plan row, parsed by Controller.getPlanVO after the key prefix is stripped.
 * Service filters plans on its state, deletion flag and range id.
 */
package com.belnerel.promo.promotion.myJava.plan;

import java.util.Date;

public class PlanVO {
	// 属性from plan
	private int promotion_plan_id = 0;
	private int service_Id;
	private int promotion_area_id = 0;// 默认0
	private int promotion_role_id = 0;
	/**
	 * Zero marks an order-level plan, and Service.orderFilter moves such plans out of the ranged
	 * list.
	 */
	private int promotion_range_id = 0;// 默认0
	private String name;
	private String promotion_info;
	private String promotion_describe;
	/**
	 * Begin and end bound the in_time window; Util.initState treats begin as inclusive and end as
	 * exclusive.
	 */
	private Date begin_DateTime;
	private Date end_DateTime;
	/**
	 * Util.initState sets before_time, in_time or out_time here unless the value is cancel;
	 * Service.stateFilter keeps only in_time plans.
	 */
	private String state;
	private Date add_DateTime;
	private Date update_DateTime;
	/**
	 * A value of 1 makes Service.stateFilter drop the plan.
	 */
	private int is_del;

	public int getPromotion_plan_id() {
		return promotion_plan_id;
	}

	public void setPromotion_plan_id(int promotion_plan_id) {
		this.promotion_plan_id = promotion_plan_id;
	}

	public int getService_Id() {
		return service_Id;
	}

	public void setService_Id(int service_Id) {
		this.service_Id = service_Id;
	}

	public int getPromotion_area_id() {
		return promotion_area_id;
	}

	public void setPromotion_area_id(int promotion_area_id) {
		this.promotion_area_id = promotion_area_id;
	}

	public int getPromotion_role_id() {
		return promotion_role_id;
	}

	public void setPromotion_role_id(int promotion_role_id) {
		this.promotion_role_id = promotion_role_id;
	}

	public int getPromotion_range_id() {
		return promotion_range_id;
	}

	public void setPromotion_range_id(int promotion_range_id) {
		this.promotion_range_id = promotion_range_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPromotion_info() {
		return promotion_info;
	}

	public void setPromotion_info(String promotion_info) {
		this.promotion_info = promotion_info;
	}

	public String getPromotion_describe() {
		return promotion_describe;
	}

	public void setPromotion_describe(String promotion_describe) {
		this.promotion_describe = promotion_describe;
	}

	public Date getBegin_DateTime() {
		return begin_DateTime;
	}

	public void setBegin_DateTime(Date begin_DateTime) {
		this.begin_DateTime = begin_DateTime;
	}

	public Date getEnd_DateTime() {
		return end_DateTime;
	}

	public void setEnd_DateTime(Date end_DateTime) {
		this.end_DateTime = end_DateTime;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public Date getAdd_DateTime() {
		return add_DateTime;
	}

	public void setAdd_DateTime(Date add_DateTime) {
		this.add_DateTime = add_DateTime;
	}

	public Date getUpdate_DateTime() {
		return update_DateTime;
	}

	public void setUpdate_DateTime(Date update_DateTime) {
		this.update_DateTime = update_DateTime;
	}

	public int getIs_del() {
		return is_del;
	}

	public void setIs_del(int is_del) {
		this.is_del = is_del;
	}
	
}
