package com.belnerel.promo.groupBuying.myJava;

import com.belnerel.promo.Common.PromoException;
import com.belnerel.promo.Common.SingleFactory;
import com.pabula.fw.exception.RuleException;

import java.util.List;

public class GroupBuyingController {
    private GroupBuyingService groupBuyingService;
    private GroupBuyingController() throws InstantiationException, IllegalAccessException {
        groupBuyingService=SingleFactory.getObject(GroupBuyingService.class);
        GroupBuyingThread groupBuyingThread=SingleFactory.getObject(GroupBuyingThread.class);
        groupBuyingThread.run();
    }

    /**
     * 根据skuid查询组团信息
     * @param sku_id
     * @return
     * @throws RuleException
     */
    public List<GroupUnitVO> getUnitBySkuId(int sku_id) throws RuleException {
        List<GroupUnitVO> groupUnitVOList=groupBuyingService.getUnitBySkuId(sku_id);
        return groupUnitVOList;
    }

    /**
     * 发起拼团活动
     * @param groupUnitVO
     * @param num
     * @param member_id
     * @throws RuleException
     */
    public void addUnit(GroupUnitVO groupUnitVO,int num,int member_id) throws RuleException, PromoException {
        groupBuyingService.addUnit(groupUnitVO,num,member_id);
    }

    /**
     * 加入拼团活动
     * @param groupUnitVO
     * @throws PromoException
     */
    public void joinUnit(GroupUnitVO groupUnitVO,int num,int member_id) throws PromoException {
        groupBuyingService.joinUnit(groupUnitVO,num,member_id);
    }

    /**
     * 根据用户id查询相关订单状态
     * @param member_id
     * @return
     * @throws RuleException
     */
    public List<MessageVO> getMessageByMemberId(int member_id) throws RuleException {
        List<MessageVO> messageVOList=groupBuyingService.getMessageByMemberId(member_id);
        return messageVOList;
    }

    /**
     * 对已支付的订单进行处理
     * @param messageVO
     * @throws PromoException
     * @throws RuleException
     */
    public void pay(MessageVO messageVO) throws PromoException, RuleException {
        groupBuyingService.pay(messageVO.getGroupMemberVO());
    }
}
