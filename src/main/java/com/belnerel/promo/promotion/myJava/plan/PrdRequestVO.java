/*
 * Carries a product promotion query into plan Controller.doPromoQuery: the member and the skus to
 * look up.
 */
package com.belnerel.promo.promotion.myJava.plan;

import com.belnerel.promo.promotion.myJava.area.MemberVO;
import com.belnerel.promo.promotion.myJava.range.SkuVO;

import java.util.List;

public class PrdRequestVO {

	/**
	 * Must be set, because doPromoQuery reads the service id from it.
	 */
	private MemberVO memberVO;// 会员信息
	private List<SkuVO> skuVOs;// 客户端传来的skulist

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
