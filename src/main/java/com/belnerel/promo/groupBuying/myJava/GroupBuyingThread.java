/*
 * Polls every 3 seconds. Each round it loads all campaigns, drops those that are cancelled or
 * already notified, and marks ended ones "hasNotify". It then builds member messages for the
 * remaining campaigns through GroupBuyingService.initMessage and removes paid ones. A campaign
 * marked in one round is still processed in that round and skipped from the next one on.
 */
package com.belnerel.promo.groupBuying.myJava;

import com.belnerel.promo.Common.SingleFactory;
import com.pabula.fw.exception.RuleException;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class GroupBuyingThread implements Runnable	{

	private GroupBuyingDAO groupBuyingDAO;
	private GroupBuyingService groupBuyingService;

	/**
	 * Both dependencies come from SingleFactory, so the service used here is the one SingleFactory
	 * hands out.
	 */
	private GroupBuyingThread()throws InstantiationException, IllegalAccessException 	{
		this.groupBuyingDAO = SingleFactory.getObject(GroupBuyingDAO.class);
		this.groupBuyingService=SingleFactory.getObject(GroupBuyingService.class);
	}

	@Override
	public void run()	{//每隔3秒从数据库抽取所有团购，将到期的团购标记为已通知，并生成未支付团员的消息;

		try	{
			// The loop ends only when sleep throws InterruptedException, which is caught outside
			// the loop.
			while(true)	{

				Thread.sleep(3000);

				try	{//一次接口请求失败不停止轮询，下一轮再试；
				List<GroupBuyingVO> groupBuyingVOs=timeAndStateFilter();//调用过滤方法，得到未取消且未通知的团购集合；
				if(null==groupBuyingVOs||groupBuyingVOs.size()==0)	{//未发现需执行的事件；
					continue;
				}

				//调用initMessage方法，得到消息集合；
				List<MessageVO> messageVOs=getMessageVOs(groupBuyingVOs);
				messageVOs=hasPayFilter(messageVOs);//去除已支付的消息;
				}
				catch(RuleException e)	{
					e.printStackTrace();
				}
			}
		}
		catch (InterruptedException e) {
			e.printStackTrace();
		}
	}

	private List<MessageVO> hasPayFilter(List<MessageVO> messageVOs)	{

		Iterator<MessageVO> iterator=messageVOs.iterator();
		while(iterator.hasNext())	{
			MessageVO messageVO=iterator.next();
			// is_pay 1 means paid, as set by GroupBuyingService.pay.
			if(messageVO.getGroupMemberVO().getIs_pay()==1)	{
				iterator.remove();
			}
		}

		return messageVOs;
	}

	private List<GroupBuyingVO> timeAndStateFilter() throws RuleException	{
		//去除已取消或已通知的团购，到期的团购将其状态改变为hasNotify;

		List<GroupBuyingVO> groupBuyingVOs=groupBuyingDAO.queryAll();

		Iterator<GroupBuyingVO> iterator=groupBuyingVOs.iterator();
		while(iterator.hasNext())	{
			GroupBuyingVO groupBuyingVO=iterator.next();
			if(groupBuyingVO.getState().equals("cancel")||groupBuyingVO.getState().equals("hasNotify"))	{
				iterator.remove();
				continue;
			}
			//判断团购时间是否已结束;
			long end=groupBuyingVO.getEnd_datetime().getTime();
			long now=new Date().getTime();
			// Strictly after end. The campaign stays in the returned list, so messages are still
			// built for it in this round.
			if(now>end)	{
				groupBuyingVO.setState("hasNotify");
				groupBuyingDAO.modifyById(groupBuyingVO);
			}
		}
		return groupBuyingVOs;
	}

	private List<MessageVO> getMessageVOs(List<GroupBuyingVO> groupBuyingVOs) throws RuleException	{


		StringBuffer stringBuffer=new StringBuffer();		
		for(GroupBuyingVO groupBuyingVO:groupBuyingVOs)	{
			if(stringBuffer.length()>0){
				stringBuffer.append(",");
			}
			stringBuffer.append(groupBuyingVO.getGroup_buying_id());
		}

		//查找出这些团购下的单元
		List<GroupUnitVO> groupUnitVOs=groupBuyingDAO.getUnitByGroupBuyingIds(stringBuffer.toString());

		stringBuffer=new StringBuffer();
		for(GroupUnitVO groupUnitVO:groupUnitVOs)	{
			if(stringBuffer.length()>0){
				stringBuffer.append(",");
			}
			stringBuffer.append(groupUnitVO.getGroup_unit_id());
		}

		//通过组id的集合，得到团购员的集合，初始化消息集合;
		List<GroupMemberVO> groupMemberVOs=groupBuyingDAO.getGroupMemberByUnitId(stringBuffer.toString());

		//取团员、单元、团购三个集合放入消息中;
		List<MessageVO> messageVOs=groupBuyingService.initMessage(groupBuyingVOs
				,groupUnitVOs,groupMemberVOs);

		return messageVOs;
	}



}
