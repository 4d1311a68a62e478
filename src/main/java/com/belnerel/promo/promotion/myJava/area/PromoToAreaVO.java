/*
 * Input to area Controller.memberFilter: the member whose attributes are checked and the plan list
 * that memberFilter prunes in place, so the list set here must support Iterator.remove.
 */
package com.belnerel.promo.promotion.myJava.area;

import com.belnerel.promo.promotion.myJava.plan.PlanVO;

import java.util.List;

public class PromoToAreaVO {
    private MemberVO  memberVO;

    private List<PlanVO>  list;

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
