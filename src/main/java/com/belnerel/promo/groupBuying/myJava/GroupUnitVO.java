/*
 * Represents one team inside a group-buying campaign, linked by group_buying_id. Its num is the
 * counter that joins and rollbacks change and that ladder pricing compares with the tier
 * thresholds.
 */
package com.belnerel.promo.groupBuying.myJava;

import java.util.Date;

public class GroupUnitVO	{

	private int group_unit_id;
	private Date add_datetime;
	private Date update_datetime;
	private int group_buying_id;
	/**
	 * Counts members for member-type campaigns and products for product-type campaigns.
	 */
	private int num;
	private String name;
	
	/**
	 * Set by getUnitBySkuId; addUnit and joinUnit read it to check that the campaign is active
	 * before doing anything.
	 */
	private GroupBuyingVO groupBuyingVO;
	
	public GroupBuyingVO getGroupBuyingVO() {
		return groupBuyingVO;
	}
	public void setGroupBuyingVO(GroupBuyingVO groupBuyingVO) {
		this.groupBuyingVO = groupBuyingVO;
	}
	public int getGroup_unit_id() {
		return group_unit_id;
	}
	public void setGroup_unit_id(int group_unit_id) {
		this.group_unit_id = group_unit_id;
	}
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
	public int getGroup_buying_id() {
		return group_buying_id;
	}
	public void setGroup_buying_id(int group_buying_id) {
		this.group_buying_id = group_buying_id;
	}
	public int getNum() {
		return num;
	}
	public void setNum(int num) {
		this.num = num;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}

	
}
