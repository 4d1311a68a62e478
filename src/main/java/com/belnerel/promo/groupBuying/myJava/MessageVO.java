/*
 * Bundles one member row with its unit and campaign, plus the tier that unit has reached.
 * initMessage in GroupBuyingService builds these lists and also computes the two derived fields.
 */
package com.belnerel.promo.groupBuying.myJava;

public class MessageVO	{

	private GroupBuyingVO groupBuyingVO;
	private GroupUnitVO groupUnitVO;
	private GroupMemberVO groupMemberVO;
	/**
	 * "未达到条件" when no tier is reached, otherwise the threshold met; left null for campaign types
	 * not priced by ladder.
	 */
	private String ladder_condition;
	/**
	 * The reached tier's price, or 0 when no tier is reached.
	 */
	private int unit_price;
	
	public GroupBuyingVO getGroupBuyingVO() {
		return groupBuyingVO;
	}
	public void setGroupBuyingVO(GroupBuyingVO groupBuyingVO) {
		this.groupBuyingVO = groupBuyingVO;
	}
	public GroupUnitVO getGroupUnitVO() {
		return groupUnitVO;
	}
	public void setGroupUnitVO(GroupUnitVO groupUnitVO) {
		this.groupUnitVO = groupUnitVO;
	}
	public GroupMemberVO getGroupMemberVO() {
		return groupMemberVO;
	}
	public void setGroupMemberVO(GroupMemberVO groupMemberVO) {
		this.groupMemberVO = groupMemberVO;
	}
	public String getLadder_condition() {
		return ladder_condition;
	}
	public void setLadder_condition(String ladder_condition) {
		this.ladder_condition = ladder_condition;
	}
	public int getUnit_price() {
		return unit_price;
	}
	public void setUnit_price(int unit_price) {
		this.unit_price = unit_price;
	}
	
}
