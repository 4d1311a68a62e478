/*
 * Looks up the group-buying messages of one member through the inherited groupBuyingController. It
 * converts them to JSON objects with Utils.initReturnData and sets them as the data of the given
 * PromoReturn.
 */
package com.belnerel.promo.groupBuying.myInterface.getMessageByMemberId;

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
    public void doPromo(Map map, PromoReturn promoReturn) throws PromoException, InstantiationException, IllegalAccessException, RuleException {
        // MEMBER_ID arrives as a String, so Integer.parseInt throws NumberFormatException for text
        // such as "12a" or for a number beyond the int range.
        int member_id=Integer.parseInt((String) map.get("MEMBER_ID"));
        List<MessageVO> messageVOList=groupBuyingController.getMessageByMemberId(member_id);
        List<JSONObject> returnData= Utils.initReturnData(messageVOList);
        promoReturn.setData(returnData);
    }
}
