/*
 * Fetches the team units of one group-buying order and puts them into the PromoReturn as a list of
 * JSON objects. It extends GroupBuyingCostar, supplies doPromo and uses the inherited
 * groupBuyingController. The constructor only declares the parent's reflection exceptions.
 */
package com.belnerel.promo.groupBuying.myInterface.QueryInGroupDescribe;

import com.alibaba.fastjson.JSONObject;
import com.belnerel.promo.Common.PromoException;
import com.belnerel.promo.Common.PromoReturn;
import com.belnerel.promo.Common.Utils;
import com.belnerel.promo.groupBuying.myJava.GroupBuyingCostar;
import com.belnerel.promo.groupBuying.myJava.GroupUnitVO;
import com.pabula.fw.exception.RuleException;

import java.util.List;
import java.util.Map;

/**
 * 拼团记录查询服务
 */
public class QueryInGroupDescribeCostar extends GroupBuyingCostar {

    public QueryInGroupDescribeCostar() throws InstantiationException, IllegalAccessException {
    }

    @Override
    public void doPromo(Map map, PromoReturn promoReturn) throws PromoException, InstantiationException, IllegalAccessException, RuleException {
        // The value must be a String holding an integer, so "12" becomes 12; any other type fails
        // the cast.
        int groupBuyingId = Integer.parseInt((String)map.get("GROUP_BUYING_ID"));
        List<GroupUnitVO> groupUnitVOs = groupBuyingController.queryInGroupDescribe(groupBuyingId);
        // The controller's GroupUnitVO list is turned into JSON objects before it goes into the
        // PromoReturn.
        List<JSONObject>jsonObjects = Utils.initReturnData(groupUnitVOs);
        promoReturn.setData(jsonObjects);
    }
}
