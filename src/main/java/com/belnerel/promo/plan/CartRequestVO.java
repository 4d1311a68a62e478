/*
 * Holds the input of a cart price calculation, the member, the cart SKUs and any plan units the
 * customer already chose, with plain getters and setters for JSON binding.
 */
package com.belnerel.promo.plan;

import com.belnerel.promo.area.MemberVO;
import com.belnerel.promo.range.SkuVO;

import java.util.List;

//计算订单金额的参数
public class CartRequestVO {
    private MemberVO memberVO   ;//会员信息

    /**
     * orderPromo hands this same list to Service.calculateSumPrice, which removes from it the SKUs
     * covered by product-level units.
     */
    private List<SkuVO> skuVOs;//商品list

    /**
     * May be null; doPromo then starts from an empty list. checkPlanUnitVO appends newly found
     * product-level units to this list.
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
