/*
 * Holds one group buying, one unit and one member record together as a single item. It is the
 * element type of the list that MyAddUnitCostar gets from myAddingUnit.
 */
package com.belnerel.promo.groupBuying.myJava;

/**
 * A plain holder whose fields stay null until their setters run.
 */
public class AddingUnitVO {
    private GroupBuyingVO groupBuyingVO;
    private GroupUnitVO groupUnitVO;
    private GroupMemberVO groupMemberVO;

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
}
