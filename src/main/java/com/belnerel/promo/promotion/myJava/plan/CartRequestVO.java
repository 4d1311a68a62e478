/*
 * Carries one cart request into plan Controller.doPromo: the optional member, the cart's skus and
 * the units chosen on earlier calls. doPromo appends newly accepted units to the checked list and
 * returns that list.
 */
package com.belnerel.promo.promotion.myJava.plan;

import com.belnerel.promo.promotion.myJava.area.MemberVO;
import com.belnerel.promo.promotion.myJava.range.SkuVO;

import java.util.List;

public class CartRequestVO {
	
	private MemberVO memberVO;//会员信息,未登录会员可以为null
	private List<SkuVO> skuVOs;//客户端传来的skulist
	/**
	 * Units accepted on earlier calls; when this is null, doPromo starts from an empty list
	 * instead.
	 */
	private List<PlanUnitVO> checkedPlanUnitVOs;
	
	
	public List<PlanUnitVO> getCheckedPlanUnitVOs() {
		return checkedPlanUnitVOs;
	}
	
	public void setCheckedPlanUnitVOs(List<PlanUnitVO> checkedPlanUnitVOs) {
		this.checkedPlanUnitVOs = checkedPlanUnitVOs;
	}
	
	public MemberVO getMemberVO() {
		return memberVO;
	}
	
	public void setMemberVO(MemberVO memberVO) {
		this.memberVO = memberVO;
	}
	
	public List<SkuVO> getSkuVOs() {
		return skuVOs;
	}
	
	public void setSkuVOs(List<SkuVO> skuVOs) {
		this.skuVOs = skuVOs;
	}
	
	
}
