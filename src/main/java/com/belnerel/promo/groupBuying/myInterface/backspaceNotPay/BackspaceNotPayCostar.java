/*
 * Undoes an unpaid join to a group-buying team. It parses four integer fields from the request map
 * and passes them to the inherited groupBuyingController. Nothing is written into the PromoReturn.
 */
package com.belnerel.promo.groupBuying.myInterface.backspaceNotPay;

import com.belnerel.promo.Common.PromoException;
import com.belnerel.promo.Common.PromoReturn;
import com.belnerel.promo.groupBuying.myJava.GroupBuyingCostar;
import com.pabula.fw.exception.RuleException;

import java.util.Map;

public class BackspaceNotPayCostar extends GroupBuyingCostar {

    public BackspaceNotPayCostar() throws InstantiationException, IllegalAccessException {
    }

    @Override
    public void doPromo(Map map, PromoReturn promoReturn) throws PromoException, InstantiationException, IllegalAccessException, RuleException {
        // Each of the four values must be a String of digits. Note that the controller takes
        // unitId before groupBuyingId, the reverse of the order they are read here.
        int memberId = Integer.parseInt((String)map.get("MEMBER_ID"));
        int groupBuyingId = Integer.parseInt((String)map.get("GROUP_BUYING_ID"));
        int unitId = Integer.parseInt((String)map.get("UNIT_ID"));
        int num = Integer.parseInt((String)map.get("NUM"));
        groupBuyingController.backspaceNotPay(memberId,unitId,groupBuyingId,num);
    }
}
