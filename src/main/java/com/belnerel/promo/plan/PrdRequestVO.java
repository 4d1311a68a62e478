/*
 * Carries the input of a product promotion query; doPromoQuery reads the member's service id
 * directly, so memberVO must be set, and passes skuVOs on to the range filter.
 */
package com.belnerel.promo.plan;

import com.belnerel.promo.area.MemberVO;
import com.belnerel.promo.range.SkuVO;

import java.util.List;

public class PrdRequestVO {
    private MemberVO memberVO;//会员信息

    private List<SkuVO> skuVOs;//商品id，以及商品数量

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
