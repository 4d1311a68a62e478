/*
 * doPromo reads MEMBER_ID from the request map and fetches that member's MessageVO list through
 * the inherited groupBuyingController. It converts the list with Utils.initReturnData into JSON
 * objects and stores them as the PromoReturn data.
 */
package com.belnerel.promo.groupBuying.myInterface.geyMessageByMemberId;

import com.alibaba.fastjson.JSONObject;
import com.belnerel.promo.Common.PromoException;
import com.belnerel.promo.Common.PromoReturn;
import com.belnerel.promo.Common.Utils;
import com.belnerel.promo.groupBuying.myJava.GroupBuyingCostar;
import com.belnerel.promo.groupBuying.myJava.MessageVO;
import com.pabula.fw.exception.RuleException;

import java.util.List;
import java.util.Map;

public class GetMessageByMemberIdCostar extends GroupBuyingCostar {
	public GetMessageByMemberIdCostar() throws InstantiationException, IllegalAccessException {

	}

	@Override
	public void doPromo(Map reqParam, PromoReturn promoReturn)
			throws PromoException, InstantiationException, IllegalAccessException, RuleException {
		// MEMBER_ID arrives as a string, so "42" becomes 42; Command.validate only ensures it is
		// non-empty.
		int member_id = Integer.parseInt((String) reqParam.get("MEMBER_ID"));		
		//根据MEMBER_ID检索到当前用户的聊天记录		
		List<MessageVO> messageVOList = groupBuyingController.getMessageByMemberId(member_id);
		
		//将list 数据和 返回的response  拼装起来
		List<JSONObject> jsonObjects = Utils.initReturnData(messageVOList);
		
		promoReturn.setData(jsonObjects);
	}
}
