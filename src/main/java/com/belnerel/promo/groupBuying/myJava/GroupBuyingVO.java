/*
 * Mutable holder for one group-buying promotion: its ids, name and description, lifecycle
 * timestamps, status, quantity totals and per-person limit, type strings and a JSON text payload.
 * It has only getters and setters. None of them check or link values, so each field keeps exactly
 * what was last set.
 */
package com.belnerel.promo.groupBuying.myJava;

import java.util.Date;

/** 
* 团购基本信息
*/
public class GroupBuyingVO {
	/**
	 * An int field, so it reads 0 until a setter runs; the other int fields behave the same.
	 */
	private int group_buying_id;
	private int service_id;
	private String name;// 拼团名称
	private String describes;// 拼团描述
	private Date add_datetime;
	private Date update_datetime;
	/**
	 * The class attaches no meaning to this int's values and never reads it itself.
	 */
	private int is_del;
	private String state;// 拼团状态
	private Date begin_datetime;
	private Date end_datetime;
	private int sum_num;// 拼团数量
	/**
	 * Nothing here changes this when sum_num is set, so callers must keep the two counts in step
	 * themselves.
	 */
	private int surplus_num;// 剩余数量
	/**
	 * This field, type_add_unit, type_num and type are set independently, so setting one never
	 * updates the others.
	 */
	private String type_ladder;// 拼团类型,有梯度和无梯度 (ladder)
	private String type_add_unit;// 团队类型，可自行建团队，不可以建团队
	private String type_num;// 团队成员算法（人数累加，商品累加）
	/**
	 * Held as raw text; no parsing or format check happens in this class.
	 */
	private String json;// json格式描述拼团产品及其他信息
	private int unit_max_num;// 每人可以买的数量
	private int sku_id;

	private Date pick_up_goods_time;//团购拿货时间
	private String type;// 团购类型：ladderMeber、unLadderMember、ladderPrd、unLadderPrd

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

	public String getDescribes() {
		return describes;
	}

	public void setDescribes(String describes) {
		this.describes = describes;
	}

	public int getGroup_buying_id() {
		return group_buying_id;
	}

	public void setGroup_buying_id(int group_buying_id) {
		this.group_buying_id = group_buying_id;
	}

	/**
	 * Every Date getter and setter passes the same Date object through without copying, so
	 * changing a returned or passed-in Date also changes this object's field.
	 */
	public Date getAdd_datetime() {
		return add_datetime;
	}

	public void setAdd_datetime(Date add_datetime) {
		this.add_datetime = add_datetime;
	}

	public Date getUpdate_datetime() {
		return update_datetime;
	}

	public void setUpdate_datetime(Date update_datetime) {
		this.update_datetime = update_datetime;
	}

	public int getIs_del() {
		return is_del;
	}

	public void setIs_del(int is_del) {
		this.is_del = is_del;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public Date getBegin_datetime() {
		return begin_datetime;
	}

	public void setBegin_datetime(Date begin_datetime) {
		this.begin_datetime = begin_datetime;
	}

	public Date getEnd_datetime() {
		return end_datetime;
	}

	public void setEnd_datetime(Date end_datetime) {
		this.end_datetime = end_datetime;
	}

	public int getSum_num() {
		return sum_num;
	}

	public void setSum_num(int sum_num) {
		this.sum_num = sum_num;
	}

	public int getSurplus_num() {
		return surplus_num;
	}

	public void setSurplus_num(int surplus_num) {
		this.surplus_num = surplus_num;
	}

	public String getType_ladder() {
		return type_ladder;
	}

	public void setType_ladder(String type_ladder) {
		this.type_ladder = type_ladder;
	}

	public String getType_add_unit() {
		return type_add_unit;
	}

	public void setType_add_unit(String type_add_unit) {
		this.type_add_unit = type_add_unit;
	}

	public String getType_num() {
		return type_num;
	}

	public void setType_num(String type_num) {
		this.type_num = type_num;
	}

	public String getJson() {
		return json;
	}

	public void setJson(String json) {
		this.json = json;
	}

	public int getUnit_max_num() {
		return unit_max_num;
	}

	public void setUnit_max_num(int unit_max_num) {
		this.unit_max_num = unit_max_num;
	}

	public int getSku_id() {
		return sku_id;
	}

	public void setSku_id(int sku_id) {
		this.sku_id = sku_id;
	}

	public Date getPick_up_goods_time() {
		return pick_up_goods_time;
	}

	/**
	 * Stored like the other Date fields: no check ties this time to begin_datetime or
	 * end_datetime.
	 */
	public void setPick_up_goods_time(Date pick_up_goods_time) {
		this.pick_up_goods_time = pick_up_goods_time;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
