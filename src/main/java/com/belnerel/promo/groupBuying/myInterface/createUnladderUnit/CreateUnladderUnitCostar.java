/*
 * Creates a team without a price ladder for a member. It parses three integer fields, takes two
 * string fields as they are and passes all five to the inherited groupBuyingController. The
 * PromoReturn is left as it is.
 */
package com.belnerel.promo.groupBuying.myInterface.createUnladderUnit;

import com.belnerel.promo.Common.PromoException;
import com.belnerel.promo.Common.PromoReturn;
import com.belnerel.promo.groupBuying.myJava.GroupBuyingCostar;
import com.pabula.fw.exception.RuleException;

import java.util.Map;

public class CreateUnladderUnitCostar extends GroupBuyingCostar {

    public CreateUnladderUnitCostar() throws InstantiationException, IllegalAccessException {
    }

    @Override
    public void doPromo(Map map, PromoReturn promoReturn) throws PromoException, InstantiationException, IllegalAccessException, RuleException {
        // MEMBER_ID, GROUP_BUYING_ID and NUM must be Strings of digits; for example "3" gives num
        // 3.
        int memberId = Integer.parseInt((String)map.get("MEMBER_ID"));
        int groupBuyingId = Integer.parseInt((String)map.get("GROUP_BUYING_ID"));
        int num = Integer.parseInt((String)map.get("NUM"));
        // PHONE and NAME are passed on unparsed, and a missing key yields null.
        String phone = (String)map.get("PHONE");
        String name = (String)map.get("NAME");
        groupBuyingController.createUnladderUnit(memberId,groupBuyingId,num,phone,name);
    }
}
