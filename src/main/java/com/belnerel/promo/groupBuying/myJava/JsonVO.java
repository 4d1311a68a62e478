/*
 * Holds one tier of a campaign's JSON array: a member or product threshold and the unit price that
 * applies once it is reached. Fastjson fills it, and keys that are absent stay 0.
 */
package com.belnerel.promo.groupBuying.myJava;

public class JsonVO	{

	private int memberNum;
	private int prdNum;
	private int unitPrice;
	
	public int getMemberNum() {
		return memberNum;
	}
	public void setMemberNum(int memberNum) {
		this.memberNum = memberNum;
	}
	public int getPrdNum() {
		return prdNum;
	}
	public void setPrdNum(int prdNum) {
		this.prdNum = prdNum;
	}
	public int getUnitPrice() {
		return unitPrice;
	}
	public void setUnitPrice(int unitPrice) {
		this.unitPrice = unitPrice;
	}
	
}
