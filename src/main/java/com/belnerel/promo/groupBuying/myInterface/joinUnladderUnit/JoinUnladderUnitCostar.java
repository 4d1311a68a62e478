/*
 * Turns the five request fields into arguments for groupBuyingController.joinUnladderUnit, an
 * inherited field, and puts nothing into promoReturn.
 */
package com.belnerel.promo.groupBuying.myInterface.joinUnladderUnit;

import com.belnerel.promo.Common.PromoException;
import com.belnerel.promo.Common.PromoReturn;
import com.belnerel.promo.groupBuying.myJava.GroupBuyingCostar;
import com.pabula.fw.exception.RuleException;

import java.util.Map;

public class JoinUnladderUnitCostar extends GroupBuyingCostar {
    public JoinUnladderUnitCostar() throws InstantiationException, IllegalAccessException {
    }

    @Override
    public void doPromo(Map data, PromoReturn promoReturn) throws PromoException, InstantiationException, IllegalAccessException, RuleException {
        // Each numeric field must be a String holding a decimal int, e.g. NUM "3" becomes 3. A
        // missing key makes parseInt throw NumberFormatException, and a non-String value throws
        // ClassCastException.
        int member_id = Integer.parseInt((String) data.get("MEMBER_ID"));
        int unit_id = Integer.parseInt((String) data.get("UNIT_ID"));
        int group_buying_id = Integer.parseInt((String) data.get("GROUP_BUYING_ID"));
        int num = Integer.parseInt((String) data.get("NUM"));
        // PHONE is passed on as given and is null when the key is absent.
        String phone = (String) data.get("PHONE");

        groupBuyingController.joinUnladderUnit(member_id, unit_id, group_buying_id, num, phone);
    }
}
