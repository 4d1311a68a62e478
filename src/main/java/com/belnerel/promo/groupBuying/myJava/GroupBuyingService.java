/*
 * Runs group-buying campaigns, their units (teams) and the members who join them, using a DAO
 * obtained from SingleFactory. addUnit inserts a unit and then calls joinUnit. joinUnit checks
 * that the campaign is active, takes both locks, re-reads the campaign and the unit, checks
 * capacity for the campaign type, and then updates the remaining stock, the unit count and a new
 * member row. getMessageByMemberId walks from member rows to units to campaigns through
 * comma-separated id lists, and initMessage pairs them and works out the ladder tier that has been
 * reached. backspaceNotPay undoes one unpaid join under the same two locks.
 */
package com.belnerel.promo.groupBuying.myJava;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.belnerel.promo.Common.PromoException;
import com.belnerel.promo.Common.SingleFactory;
import com.pabula.fw.exception.RuleException;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class GroupBuyingService 	{

	private GroupBuyingDAO groupBuyingDAO;

	/**
	 * Private, so the instance comes from SingleFactory.getObject, as GroupBuyingThread does.
	 * Every DAO call in this class goes through the field set here.
	 */
	private GroupBuyingService()throws InstantiationException, IllegalAccessException 	{
		this.groupBuyingDAO = SingleFactory.getObject(GroupBuyingDAO.class);
	}

	/**
	 * Both locks are instance fields, so they only serialize callers that share this instance.
	 * joinUnit and backspaceNotPay take them in the same order, surplus first and then member, and
	 * release them in reverse.
	 */
	private Lock surplusNumLock=new ReentrantLock();//剩余商品数或剩余位置锁
	private Lock memberNumLock=new ReentrantLock();//团员人数锁

	/**
	 * 通过sku id 找到单元团购，在进行中且在时段内则返回对应单元，不在进行中则返回null；
	 * */
	public List<GroupUnitVO> getUnitBySkuId(int skuId)throws RuleException	{

		// Returns null rather than an empty list when the campaign is not active, so callers must
		// check for null.
		GroupBuyingVO groupBuyingVO=groupBuyingDAO.getBySkuId(skuId);
		if(!timeAndStateFilter(groupBuyingVO))	{
			return null;
		}

		// The DAO takes ids as a comma-separated string; here it gets a single id.
		List<GroupUnitVO> groupUnitVOs=groupBuyingDAO.getUnitByGroupBuyingIds(groupBuyingVO.getGroup_buying_id()+"");
		for(GroupUnitVO groupUnitVO:groupUnitVOs)	{
			// The campaign is attached to each unit because addUnit and joinUnit test activity
			// through groupUnitVO.getGroupBuyingVO().
			groupUnitVO.setGroupBuyingVO(groupBuyingVO);
		}
		return groupUnitVOs;
	}

	/**
	 * 如果该单元团购在进行中则添加单元并加入单元；
	 * */
	public void addUnit(GroupUnitVO groupUnitVO,int prdNum,int memberId)throws RuleException, PromoException	{
		addUnit(groupUnitVO,prdNum,memberId,null);
	}
	/**
	 * phone may be null when the three-argument overload is used.
	 */
	public void addUnit(GroupUnitVO groupUnitVO,int prdNum,int memberId,String phone)throws RuleException, PromoException	{

		GroupBuyingVO groupBuyingVO=groupUnitVO.getGroupBuyingVO();
		if(!timeAndStateFilter(groupBuyingVO))	{

			throw new PromoException().setMessage("团购不在进行中");
		}
		
		int groupUnitId=groupBuyingDAO.addGroupUnit(groupUnitVO);
		// The generated id must be set before joinUnit runs, because joinUnit re-reads the unit by
		// this id.
		groupUnitVO.setGroup_unit_id(groupUnitId);		
		joinUnit(groupUnitVO,prdNum,memberId,phone);
	}

	/**
	 * 如果该单元团购在进行中则加入，否则提示不在进行中;
	 * @throws PromoException 
	 * */
	public void joinUnit(GroupUnitVO groupUnitVO,int memberPrdNum,int memberId) throws PromoException	{
		joinUnit(groupUnitVO,memberPrdNum,memberId,null);
	}
	public void joinUnit(GroupUnitVO groupUnitVO,int memberPrdNum,int memberId,String phone) throws PromoException	{


		// This first check uses whatever campaign the caller attached. Counts are re-read from the
		// DAO only after the locks are taken.
		if(!timeAndStateFilter(groupUnitVO.getGroupBuyingVO()))	{
			throw new PromoException().setMessage("团购不在进行中");
		}

		// Both ids are captured before locking because groupUnitVO is replaced by a freshly loaded
		// row at the re-read below.
		int groupBuyingId=groupUnitVO.getGroup_buying_id();
		int groupUnitId=groupUnitVO.getGroup_unit_id();

		surplusNumLock.lock();
		memberNumLock.lock();
		try	{
		// The campaign and unit are reloaded under both locks so that the capacity test sees
		// current stock and counts, not the caller's copies.
		GroupBuyingVO groupBuyingVO=groupBuyingDAO.getById(groupBuyingId);
		groupUnitVO=groupBuyingDAO.getUnitByUnitId(groupUnitId);

		String type=groupBuyingVO.getType();

		// Member types: the unit's num counts people, so each join adds 1 to num but takes
		// memberPrdNum off the campaign's stock.
		if("ladderMeber".equals(type)||"unLadderMember".equals(type))
		{
			
			int surplusNum=groupBuyingVO.getSurplus_num();//剩余商品数或剩余位置
			int memberNumNow=groupUnitVO.getNum();//当前团员人数
			String json=groupBuyingVO.getJson();
			JSONArray jsonArray=JSON.parseArray(json);
			// Only the first tier of the JSON array sets the member cap.
			JSONObject jsonObject=jsonArray.getJSONObject(0);
			int memberNum=jsonObject.getInteger("memberNum");
			
			// Ladder types need only enough stock; unladder types also need the unit not yet full.
			// Example: surplus 5, memberPrdNum 2, memberNumNow 3, memberNum 4 passes, leaving
			// surplus 3 and num 4.
			if(	( "ladderMeber".equals(type)&&surplusNum>=memberPrdNum	 )//团购类型为阶梯团员，剩余数量大约等于人数(认为一人订单债数为1)
				||( "unLadderMember".equals(type)&&surplusNum>=memberPrdNum&&memberNumNow<memberNum ))//团购类型为非阶梯团员，剩余数量大约等于人数(认为一人订单债数为1)，且团员未满)
			{
				//商品数会减少
				groupBuyingVO.setSurplus_num(surplusNum-memberPrdNum);
				groupBuyingDAO.modifyById(groupBuyingVO);
				
				//团员数会增加
				groupUnitVO.setNum(groupUnitVO.getNum()+1);
				groupBuyingDAO.modifyGroupUnit(groupUnitVO);
			}
			else	{
				// Stock is tested first, so a unit that is full and also short of stock reports
				// the stock message.
				if(surplusNum<memberPrdNum)	{
					throw new PromoException().setMessage("剩余商品数量不足");
				}
				else if("unLadderMember".equals(type)&&memberNumNow>=memberNum)	{
					throw new PromoException().setMessage("团员已满");
				}
				else{
					throw new PromoException().setMessage("未知错误");
				}
			}

			// The member row is written only after both counters are saved. is_pay is left at 0,
			// which backspaceNotPay treats as unpaid.
			GroupMemberVO groupMemberVO=new GroupMemberVO();
			groupMemberVO.setPrd_num(memberPrdNum);
			groupMemberVO.setGroup_unit_id(groupUnitId);
			groupMemberVO.setMember_id(memberId);
			groupMemberVO.setPhone(phone);
			groupBuyingDAO.addGroupMember(groupMemberVO);
			
			//判断是否团购成功，发送团购成功的消息
			if("unLadderMember".equals(type)&&(memberNumNow+1)>=memberNum){	
				goMessages(groupBuyingVO, groupUnitVO);
			}
		}
		else if(( "ladderPrd".equals(type)||"unLadderPrd".equals(type) ))
		{
			int surplusNum=groupBuyingVO.getSurplus_num();//剩余商品数或剩余位置
			int prdNumNow=groupUnitVO.getNum();//当前商品数量
			String json=groupBuyingVO.getJson();
			JSONArray jsonArray=JSON.parseArray(json);
			JSONObject jsonObject=jsonArray.getJSONObject(0);
			// Only the first tier's prdNum sets the product cap.
			int prdNum=jsonObject.getInteger("prdNum");
			
			if(	( "ladderPrd".equals(type)&&surplusNum>=memberPrdNum	 )//团购类型为阶梯团购商品，剩余数量大约等于人数(认为一人订单债数为1)
				||( "unLadderPrd".equals(type)&&surplusNum>=memberPrdNum&&prdNumNow<prdNum ))//团购类型为非阶梯团购商品，剩余数量大约等于人数(认为一人订单债数为1)，且未团购完成)
			{

				//商品数会减少
				groupBuyingVO.setSurplus_num(surplusNum-memberPrdNum);
				groupBuyingDAO.modifyById(groupBuyingVO);

				//团员订购的商品数会增加
				groupUnitVO.setNum(groupUnitVO.getNum()+memberPrdNum);
				groupBuyingDAO.modifyGroupUnit(groupUnitVO);
				
			}
			else	{
				if(surplusNum<memberPrdNum)	{
					throw new PromoException().setMessage("剩余商品数量不足");
				}
				else if("unLadderPrd".equals(type)&&prdNumNow>=prdNum)	{
					throw new PromoException().setMessage("团员已满");
				}
				else{
					throw new PromoException().setMessage("未知错误");
				}
			}

			GroupMemberVO groupMemberVO=new GroupMemberVO();
			groupMemberVO.setPrd_num(memberPrdNum);
			groupMemberVO.setGroup_unit_id(groupUnitId);
			groupMemberVO.setMember_id(memberId);
			groupMemberVO.setPhone(phone);
			groupBuyingDAO.addGroupMember(groupMemberVO);
			
			//判断是否团购成功，发送团购成功的消息
			if(("unLadderPrd".equals(type)&&(prdNumNow+memberPrdNum)>=prdNum))	{
				goMessages(groupBuyingVO, groupUnitVO);
			}
		}
		}
		catch (RuleException e) {
			// A DAO RuleException becomes a PromoException with a generic message, and the
			// original exception is not attached.
			throw new PromoException().setMessage("接口请求错误");
		}
		finally	{
			// Runs on every exit, including thrown PromoExceptions, so neither lock stays held.
			memberNumLock.unlock();
			surplusNumLock.unlock();
		}
	}

	/**
	 * 取团员、单元、团购三个集合放入消息中;
	 * */
	public List<MessageVO> initMessage(List<GroupBuyingVO> groupBuyingVOs
			,List<GroupUnitVO> groupUnitVOs,List<GroupMemberVO> groupMemberVOs)	{


		// Members are first paired with their unit and campaign; only then can prices be set,
		// because pricing reads both.
		List<MessageVO> messageVOs=addUnitBuying(groupBuyingVOs
				, groupUnitVOs, groupMemberVOs);

		messageVOs=initMessagePrice(messageVOs);

		return messageVOs;
	}

	/**
	 * 该方法会同时初始化价格和条件;
	 * @throws RuleException 
	 * */
	public List<MessageVO> getMessageByMemberId(int memberId) throws RuleException	{

		// Each member row yields its unit id, so a member who joined the same unit twice adds that
		// id twice.
		List<GroupMemberVO> groupMemberVOs=groupBuyingDAO.getGroupMemberByMemberId(memberId);

		StringBuffer stringBuffer=new StringBuffer();		
		for(GroupMemberVO groupMemberVO:groupMemberVOs)	{
			if(stringBuffer.length()>0){
				stringBuffer.append(",");
			}
			stringBuffer.append(groupMemberVO.getGroup_unit_id());
		}
	
		List<GroupUnitVO> groupUnitVOs=groupBuyingDAO.getUnitByUnitIds(stringBuffer.toString());
		
		// The same pattern then collects the campaign ids of the units that were found.
		stringBuffer=new StringBuffer();		
		for(GroupUnitVO groupUnitVO:groupUnitVOs)	{
			if(stringBuffer.length()>0){
				stringBuffer.append(",");
			}
			stringBuffer.append(groupUnitVO.getGroup_buying_id());
		}

		List<GroupBuyingVO> groupBuyingVOs=groupBuyingDAO.getByIds(stringBuffer.toString());

		List<MessageVO> messageVOs=initMessage(groupBuyingVOs
				, groupUnitVOs, groupMemberVOs);
		
		return messageVOs;
	}
	
	public void pay(GroupMemberVO groupMemberVO) throws PromoException, RuleException	{
		
		// Only the passed object is changed and saved; other rows of the same member are left
		// alone.
		groupMemberVO.setIs_pay(1);
		groupBuyingDAO.modifyMemberById(groupMemberVO);
	}

	/**
	 * Nested matching on ids: for each member, the unit with an equal id is found, then the
	 * campaign of that unit. If several match, the last one wins. A member whose unit or campaign
	 * is not in the lists gets no message.
	 */
	private List<MessageVO> addUnitBuying(List<GroupBuyingVO> groupBuyingVOs
			,List<GroupUnitVO> groupUnitVOs,List<GroupMemberVO> groupMemberVOs)	{

		List<MessageVO> messageVOs=new ArrayList<MessageVO>();

		for(GroupMemberVO groupMemberVO:groupMemberVOs)	{

			MessageVO messageVO=new MessageVO();//向messageVOs中添加消息;
			messageVO.setGroupMemberVO(groupMemberVO);

			for(GroupUnitVO groupUnitVO:groupUnitVOs)	{
				if(groupMemberVO.getGroup_unit_id()==groupUnitVO.getGroup_unit_id())	{
					//向每条消息中添加单元;
					messageVO.setGroupUnitVO(groupUnitVO);
					for(GroupBuyingVO groupBuyingVO:groupBuyingVOs)	{
						if(groupUnitVO.getGroup_buying_id()==groupBuyingVO.getGroup_buying_id())	{
							//向每条消息中添加团购;
							messageVO.setGroupBuyingVO(groupBuyingVO);
						}
					}
				}
			}
			if(messageVO.getGroupBuyingVO()!=null)	{
				messageVOs.add(messageVO);
			}
		}		
		return messageVOs;
	}

	/**
	 * Picks the highest tier whose threshold is at or below the unit's current num, whatever order
	 * the tiers are in. Example: tiers prdNum 5 at 90 and 10 at 80, num 7, gives price 90 and
	 * condition "满足商品数5".
	 */
	private List<MessageVO> initMessagePrice(List<MessageVO> messageVOs)	{

		for(MessageVO messageVO:messageVOs)	{

			String json=messageVO.getGroupBuyingVO().getJson();
			String type=messageVO.getGroupBuyingVO().getType();

			int unitPriceMax=0;

			// Keys missing from a tier parse as 0, and a threshold of 0 can never pass the strict
			// greater-than test against the running max.
			List<JsonVO> jsonVOs = JSON.parseArray(json, JsonVO.class);
			if(("ladderPrd".equals(type)||"unLadderPrd".equals(type)))	{//阶梯商品团购;

				int prdNumNow=messageVO.getGroupUnitVO().getNum();
				int prdNumMax=0;//达到的团购条件商品数
				for(JsonVO jsonVO:jsonVOs)	{

					int prdNum=jsonVO.getPrdNum();
					if(prdNumMax<prdNum&&prdNum<=prdNumNow)	{
						unitPriceMax=jsonVO.getUnitPrice();
						prdNumMax=prdNum;
					}
				}
				// No tier reached leaves unit_price at 0. Types outside these branches also get
				// price 0 and keep a null ladder_condition.
				if(prdNumMax==0)	{
					messageVO.setLadder_condition("未达到条件");
				}
				else	{
					messageVO.setLadder_condition("满足商品数"+prdNumMax);
				}
			}
			else if(("ladderMeber".equals(type)||"unLadderMember".equals(type)))	{//阶梯团员团购;

				int memberNumNow=messageVO.getGroupUnitVO().getNum();
				int memberNumMax=0;//达到的团购条件客户数
				for(JsonVO jsonVO:jsonVOs)	{

					int memberNum=jsonVO.getMemberNum();
					if(memberNumMax<memberNum&&memberNum<=memberNumNow)	{
						memberNumMax=memberNum;
						unitPriceMax=jsonVO.getUnitPrice();
					}
				}
				if(memberNumMax==0)	{
					messageVO.setLadder_condition("未达到条件");
				}
				else	{
					messageVO.setLadder_condition("满足客户数"+memberNumMax);
				}
			}
			messageVO.setUnit_price(unitPriceMax);
		}

		return messageVOs;
	}
	
	public GroupBuyingVO getById(int groupBuyingId) throws RuleException	{
		return groupBuyingDAO.getById(groupBuyingId);
	}
	/**
	 * 团购单的所有组队
	 * */
	public List<GroupUnitVO> queryInGroupDescribe(int groupBuyingId) throws RuleException	{
		return groupBuyingDAO.getUnitByGroupBuyingIds(groupBuyingId+"");
	}
	/**
	 * 回退该用户在该单元中未支付、数量为num的参团：删除记录，归还剩余数量和单元人数(或商品数);
	 * */
	public void backspaceNotPay(int memberId,int unitId,int groupBuyingId,int num) throws PromoException, RuleException	{
		surplusNumLock.lock();
		memberNumLock.lock();
		try	{
			GroupMemberVO notPay=null;
			for(GroupMemberVO groupMemberVO:groupBuyingDAO.getGroupMemberByMemberIdAndBuyingId(memberId,groupBuyingId))	{
				if(groupMemberVO.getGroup_unit_id()==unitId&&groupMemberVO.getIs_pay()==0&&groupMemberVO.getPrd_num()==num)	{
					notPay=groupMemberVO;
					break;
				}
			}
			if(notPay==null)	{
				// Thrown inside try, so the finally block still releases both locks.
				throw new PromoException().setMessage("没有可回退的未支付参团");
			}
			GroupBuyingVO groupBuyingVO=groupBuyingDAO.getById(groupBuyingId);
			GroupUnitVO groupUnitVO=groupBuyingDAO.getUnitByUnitId(unitId);
			groupBuyingDAO.delGroupMember(notPay.getGroup_member_id());
			groupBuyingVO.setSurplus_num(groupBuyingVO.getSurplus_num()+num);
			groupBuyingDAO.modifyById(groupBuyingVO);
			String type=groupBuyingVO.getType();
			groupUnitVO.setNum(groupUnitVO.getNum()-("ladderPrd".equals(type)||"unLadderPrd".equals(type)?num:1));
			groupBuyingDAO.modifyGroupUnit(groupUnitVO);
		}
		finally	{
			memberNumLock.unlock();
			surplusNumLock.unlock();
		}
	}
	/**
	 * 用户参加的所有组团
	 * */
	public List<AddingUnitVO> myAddingUnit(int memberId) throws RuleException	{
		List<AddingUnitVO> addingUnitVOs=new ArrayList<AddingUnitVO>();
		for(MessageVO messageVO:getMessageByMemberId(memberId))	{
			AddingUnitVO addingUnitVO=new AddingUnitVO();
			addingUnitVO.setGroupBuyingVO(messageVO.getGroupBuyingVO());
			addingUnitVO.setGroupUnitVO(messageVO.getGroupUnitVO());
			addingUnitVO.setGroupMemberVO(messageVO.getGroupMemberVO());
			addingUnitVOs.add(addingUnitVO);
		}
		return addingUnitVOs;
	}
	/**
	 * 单元支付成功，单元内的团员都记为已支付;
	 * */
	public void paySuccess(int unitId) throws PromoException, RuleException	{
		for(GroupMemberVO groupMemberVO:groupBuyingDAO.getGroupMemberByUnitId(unitId+""))	{
			pay(groupMemberVO);
		}
	}
	/**
	 * 服务下进行中的团购;
	 * */
	public List<GroupBuyingVO> queryInHome(int serviceId) throws RuleException	{
		// Inactive campaigns are removed in place from the DAO's list through the iterator.
		List<GroupBuyingVO> groupBuyingVOs=groupBuyingDAO.queryAllByServiceId(serviceId);
		Iterator<GroupBuyingVO> iterator=groupBuyingVOs.iterator();
		while(iterator.hasNext())	{
			if(!timeAndStateFilter(iterator.next()))	{
				iterator.remove();
			}
		}
		return groupBuyingVOs;
	}
	/**
	 * Loads every member of the completed unit and runs them through initMessage with one-element
	 * unit and campaign lists.
	 */
	private void goMessages(GroupBuyingVO groupBuyingVO,GroupUnitVO groupUnitVO) throws RuleException	{

		List<GroupMemberVO> groupMemberVOs=groupBuyingDAO
				.getGroupMemberByUnitId(groupUnitVO.getGroup_unit_id()+"");//查找出单元下全部组员;

		List<GroupUnitVO> groupUnitVOs=new ArrayList<GroupUnitVO>();
		groupUnitVOs.add(groupUnitVO);
		
		List<GroupBuyingVO> groupBuyingVOs=new ArrayList<GroupBuyingVO>();
		groupBuyingVOs.add(groupBuyingVO);
		
		initMessage( groupBuyingVOs , groupUnitVOs , groupMemberVOs);
	}

	private boolean timeAndStateFilter(GroupBuyingVO groupBuyingVO)	{

		//团购是否在进行中;
		if(timeFilter(groupBuyingVO)&&stateFilter(groupBuyingVO))	{
			return true;
		}
		return false;
	}
	
	/**
	 * The bounds are strict, so a campaign is inactive at exactly its begin or end instant.
	 */
	private boolean timeFilter(GroupBuyingVO groupBuyingVO)	{

		//团购是否在时段内;
		long now=new Date().getTime();
		long begin=groupBuyingVO.getBegin_datetime().getTime();
		long end=groupBuyingVO.getEnd_datetime().getTime();
		if(begin<now&&now<end)	{
			return true;
		}
		return false;
	}
	
	/**
	 * Only the "disCancel" state counts as active, so the "hasNotify" state that GroupBuyingThread
	 * sets also makes a campaign inactive.
	 */
	private boolean stateFilter(GroupBuyingVO groupBuyingVO)	{
		
		//团购状态是否为未取消;
		if("disCancel".equals(groupBuyingVO.getState()))	{
			return true;
		}
		return false;
	}
}
