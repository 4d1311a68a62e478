/*
 * Plain data holder for one promotion range row, filled by fastjson from API rows after the
 * PROMOTION_RANGE. prefix has been stripped from their keys. Its property names correspond to the
 * column names that remain, and it also carries the range's detail list, which is assembled
 * separately rather than read from a column.
 */
package com.belnerel.promo.range;

import com.belnerel.promo.rangeDetail.RangeDetailVO;

import java.util.Date;
import java.util.List;

/**
 * 营销目标表
 */
public class RangeVO {
	/**
	 * Key that Controller.addDetails compares with each detail's range id; as an int, a missing
	 * value reads as 0.
	 */
	private int promotion_range_id;
	private int service_id;
	private String name;
	private String describes;
	private String type_role;		//活动对象分类
	private Date add_dateTime;
	private Date update_dateTime;
	private int is_del;
	/**
	 * Not bound from the range row: stays null until Controller.addDetails attaches at least one
	 * matching detail.
	 */
	private List<RangeDetailVO> rangeDetailVOs;	//营销目标表详情
	
	public int getPromotion_range_id() {
		return promotion_range_id;
	}
	public void setPromotion_range_id(int promotion_range_id) {
		this.promotion_range_id = promotion_range_id;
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
	public List<RangeDetailVO> getRangeDetailVOs() {
		return rangeDetailVOs;
	}
	public void setRangeDetailVOs(List<RangeDetailVO> rangeDetailVOs) {
		this.rangeDetailVOs = rangeDetailVOs;
	}
	public String getDescribes() {
		return describes;
	}
	public void setDescribes(String describes) {
		this.describes = describes;
	}
}
