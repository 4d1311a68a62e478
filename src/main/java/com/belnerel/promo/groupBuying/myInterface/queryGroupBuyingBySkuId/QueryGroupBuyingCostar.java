/*
 * Fetches the group units of one SKU from groupBuyingController. It converts them to JSON objects
 * with Utils.initReturnData and sets them as the PromoReturn data.
 */
package com.belnerel.promo.groupBuying.myInterface.queryGroupBuyingBySkuId;

import com.alibaba.fastjson.JSONObject;
import com.belnerel.promo.Common.PromoException;
import com.belnerel.promo.Common.PromoReturn;
import com.belnerel.promo.Common.Utils;
import com.belnerel.promo.groupBuying.myJava.GroupBuyingCostar;
import com.belnerel.promo.groupBuying.myJava.GroupUnitVO;
import com.pabula.fw.exception.RuleException;

import java.util.List;
import java.util.Map;

public class QueryGroupBuyingCostar extends GroupBuyingCostar {
    public QueryGroupBuyingCostar() throws InstantiationException, IllegalAccessException {

    }

    @Override
    public void doPromo(Map map, PromoReturn promoReturn) throws PromoException, InstantiationException, IllegalAccessException, RuleException {
        // SKU_ID must parse as an int; text such as "abc" throws NumberFormatException.
        int sku_id=Integer.parseInt((String) map.get("SKU_ID"));
        List<GroupUnitVO> groupUnitVOList=groupBuyingController.getUnitBySkuId(sku_id);
        // Only a null list counts as no running group purchase. An empty list passes through and
        // yields empty data.
        if(groupUnitVOList==null){
            throw new PromoException().setMessage("团购不在进行中");
        }
        List<JSONObject> returnData=Utils.initReturnData(groupUnitVOList);
        promoReturn.setData(returnData);
    }
}
