/*
 * Holds one member's join of a group unit: the quantity ordered, the payment flag and an optional
 * phone. GroupBuyingService writes it when a member joins, and updates or deletes it on payment or
 * rollback.
 */
package com.belnerel.promo.groupBuying.myJava;

import java.util.Date;

public class GroupMemberVO 	{
	private  int  group_member_id  ;              
	private  Date  add_datetime  ;                
	private  Date  update_datetime  ;             
	private  int  group_unit_id  ;                
	/**
	 * Quantity taken off the campaign stock on join; backspaceNotPay only removes a row whose
	 * prd_num equals its num argument exactly.
	 */
	private  int  prd_num  ;
	private  int  member_id  ;
	/**
	 * 0 means unpaid, and joinUnit never sets it so it stays 0; pay sets it to 1. backspaceNotPay
	 * only rolls back 0 rows.
	 */
	private  int  is_pay  ;
	/**
	 * May be null when the join overloads without a phone are used.
	 */
	private  String  phone  ;
	                                                                     
	private GroupUnitVO groupUnitVO;
	
	public int getIs_pay() {
		return is_pay;
	}
	public void setIs_pay(int is_pay) {
		this.is_pay = is_pay;
	}
	public GroupUnitVO getGroupUnitVO() {
		return groupUnitVO;
	}
	public void setGroupUnitVO(GroupUnitVO groupUnitVO) {
		this.groupUnitVO = groupUnitVO;
	}
	public int getMember_id() {
		return member_id;
	}
	public void setMember_id(int member_id) {
		this.member_id = member_id;
	}
	public int getGroup_member_id() {
		return group_member_id;
	}
	public void setGroup_member_id(int group_member_id) {
		this.group_member_id = group_member_id;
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
	public int getGroup_unit_id() {
		return group_unit_id;
	}
	public void setGroup_unit_id(int group_unit_id) {
		this.group_unit_id = group_unit_id;
	}
	public int getPrd_num() {
		return prd_num;
	}
	public void setPrd_num(int prd_num) {
		this.prd_num = prd_num;
	}

	
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
}
