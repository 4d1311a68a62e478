/*
 * Reads SERVICE_ID with Utils.getIntFromMap and fetches the GroupBuyingVO list that
 * groupBuyingController.queryInHome returns for it. It stores that list, converted by
 * Utils.initReturnData, as the data of promoReturn.
 */
package com.belnerel.promo.groupBuying.myInterface.queryInHome;

import com.alibaba.fastjson.JSONObject;
import com.belnerel.promo.Common.PromoException;
import com.belnerel.promo.Common.PromoReturn;
import com.belnerel.promo.Common.Utils;
import com.belnerel.promo.groupBuying.myJava.GroupBuyingCostar;
import com.belnerel.promo.groupBuying.myJava.GroupBuyingVO;
import com.pabula.fw.exception.RuleException;

import java.io.IOException;
import java.util.List;
import java.util.Map;

public class QueryInHomeCostar extends GroupBuyingCostar {
    public QueryInHomeCostar() throws InstantiationException, IllegalAccessException {
    }

    @Override
    public void doPromo(Map data, PromoReturn promoReturn) throws PromoException, InstantiationException, IllegalAccessException, RuleException {
        // Unlike the other Costars, which call Integer.parseInt directly, this read goes through
        // Utils.getIntFromMap. A missing key is therefore handled only by that helper.
        int service_id = Utils.getIntFromMap(data, "SERVICE_ID");
        List<GroupBuyingVO> groupBuyingVOList = groupBuyingController.queryInHome(service_id);

        List<JSONObject> list = Utils.initReturnData(groupBuyingVOList);
        promoReturn.setData(list);
    }
}
