/*
 * Fetches the AddingUnitVO list that groupBuyingController.myAddingUnit returns for one member id.
 * It converts that list with Utils.initReturnData and sets the result as the data of promoReturn.
 */
package com.belnerel.promo.groupBuying.myInterface.myAddUnit;

import com.alibaba.fastjson.JSONObject;
import com.belnerel.promo.Common.PromoException;
import com.belnerel.promo.Common.PromoReturn;
import com.belnerel.promo.Common.Utils;
import com.belnerel.promo.groupBuying.myJava.AddingUnitVO;
import com.belnerel.promo.groupBuying.myJava.GroupBuyingCostar;
import com.pabula.fw.exception.RuleException;

import java.util.List;
import java.util.Map;

public class MyAddUnitCostar extends GroupBuyingCostar {

    public MyAddUnitCostar() throws InstantiationException, IllegalAccessException {
    }

    @Override
    public void doPromo(Map data, PromoReturn promoReturn) throws PromoException, InstantiationException, IllegalAccessException, RuleException {
        // MEMBER_ID must be a String of decimal digits, e.g. "42" becomes 42. The Command checks
        // only that it is present, so a non-numeric value makes parseInt throw here.
        int member_id = Integer.parseInt((String) data.get("MEMBER_ID"));

        List<AddingUnitVO> addingUnitVOList = groupBuyingController.myAddingUnit(member_id);

        List<JSONObject> returnData = Utils.initReturnData(addingUnitVOList);
        promoReturn.setData(returnData);
    }

}
