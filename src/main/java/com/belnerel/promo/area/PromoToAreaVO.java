/*
 * Carries the member and the candidate plans into Controller.memberFilter, which prunes the list
 * in place to plans whose area the member matches.
 */
package com.belnerel.promo.area;

import com.belnerel.promo.plan.PlanVO;

import java.util.List;

public class PromoToAreaVO {
    private MemberVO memberVO;
    private List<PlanVO> list;

    public MemberVO getMemberVO() {
        return memberVO;
    }

    public void setMemberVO(MemberVO memberVO) {
        this.memberVO = memberVO;
    }

    public List<PlanVO> getList() {
        return list;
    }

    public void setList(List<PlanVO> list) {
        this.list = list;
    }
}
