/*
 * Front door of the group-buying logic: most methods forward their arguments to the
 * GroupBuyingService in groupBuyingService and return its result unchanged. The constructor is
 * private, so other classes obtain an instance through SingleFactory.getObject, as
 * GroupBuyingCostar does. The constructor also starts a thread running the GroupBuyingThread from
 * SingleFactory. The two unladder methods differ from the rest: they first assemble a GroupUnitVO
 * with the GroupBuyingVO loaded through the service. They then call the addUnit or joinUnit
 * overloads that also take a phone.
 */
package com.belnerel.promo.groupBuying.myJava;

import com.belnerel.promo.Common.PromoException;
import com.belnerel.promo.Common.SingleFactory;
import com.pabula.fw.exception.RuleException;

import java.util.List;

public class GroupBuyingController {
    /**
     * Obtained once in the constructor and shared by every method.
     */
    private GroupBuyingService groupBuyingService;
    private GroupBuyingController() throws InstantiationException, IllegalAccessException {
        groupBuyingService=SingleFactory.getObject(GroupBuyingService.class);
        // Each construction starts one more thread, and nothing here keeps a reference to it or
        // stops it.
        GroupBuyingThread groupBuyingThread=SingleFactory.getObject(GroupBuyingThread.class);
        new Thread(groupBuyingThread).start();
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
        // Only the GroupMemberVO inside the message reaches the service; the rest of the MessageVO
        // is not used.
        groupBuyingService.pay(messageVO.getGroupMemberVO());
    }

    /**
     * 查看团购单的所有组队记录
     * @param group_buying_id
     * @return
     * @throws RuleException
     */
    public List<GroupUnitVO> queryInGroupDescribe(int group_buying_id) throws RuleException {
        return groupBuyingService.queryInGroupDescribe(group_buying_id);
    }

    /**
     * 回退未支付的参团
     * @throws PromoException
     * @throws RuleException
     */
    public void backspaceNotPay(int member_id,int unit_id,int group_buying_id,int num) throws PromoException, RuleException {
        groupBuyingService.backspaceNotPay(member_id,unit_id,group_buying_id,num);
    }

    /**
     * 建立无阶梯团单并加入
     * @throws PromoException
     * @throws RuleException
     */
    public void createUnladderUnit(int member_id,int group_buying_id,int num,String phone,String name) throws PromoException, RuleException {
        // Only group_buying_id, name and the loaded GroupBuyingVO are set on the new unit; its
        // unit id is not set here.
        GroupUnitVO groupUnitVO=new GroupUnitVO();
        groupUnitVO.setGroup_buying_id(group_buying_id);
        groupUnitVO.setName(name);
        // The activity is loaded by group_buying_id so the service receives the full
        // GroupBuyingVO, not just its id.
        groupUnitVO.setGroupBuyingVO(groupBuyingService.getById(group_buying_id));
        groupBuyingService.addUnit(groupUnitVO,num,member_id,phone);
    }

    /**
     * 加入无阶梯团单
     * @throws PromoException
     * @throws RuleException
     */
    public void joinUnladderUnit(int member_id,int unit_id,int group_buying_id,int num,String phone) throws PromoException, RuleException {
        // Unlike createUnladderUnit, this sets the existing unit id from unit_id and leaves name
        // unset, so the service is told which unit to join by id.
        GroupUnitVO groupUnitVO=new GroupUnitVO();
        groupUnitVO.setGroup_unit_id(unit_id);
        groupUnitVO.setGroup_buying_id(group_buying_id);
        groupUnitVO.setGroupBuyingVO(groupBuyingService.getById(group_buying_id));
        groupBuyingService.joinUnit(groupUnitVO,num,member_id,phone);
    }

    /**
     * 用户参加的所有组团
     * @param member_id
     * @return
     * @throws RuleException
     */
    public List<AddingUnitVO> myAddingUnit(int member_id) throws RuleException {
        return groupBuyingService.myAddingUnit(member_id);
    }

    /**
     * 组团支付成功：组团内的全部团员记为已支付
     * @param unit_id
     * @throws PromoException
     * @throws RuleException
     */
    public void paySuccess(int unit_id) throws PromoException, RuleException {
        groupBuyingService.paySuccess(unit_id);
    }

    /**
     * 首页：服务下进行中的团购
     * @param service_id
     * @return
     * @throws RuleException
     */
    public List<GroupBuyingVO> queryInHome(int service_id) throws RuleException {
        return groupBuyingService.queryInHome(service_id);
    }
}
