/*
 * Reports a successful payment for one unit by parsing UNIT_ID and passing it to
 * groupBuyingController.paySuccess. Nothing is written to promoReturn.
 */
package com.belnerel.promo.groupBuying.myInterface.paySuccess;

import com.belnerel.promo.Common.PromoException;
import com.belnerel.promo.Common.PromoReturn;
import com.belnerel.promo.groupBuying.myJava.GroupBuyingCostar;
import com.pabula.fw.exception.RuleException;

import java.io.IOException;
import java.util.Map;

public class PaySuccessCostar extends GroupBuyingCostar {
    public PaySuccessCostar() throws InstantiationException, IllegalAccessException {
    }

    @Override
    public void doPromo(Map data, PromoReturn promoReturn) throws PromoException, InstantiationException, IllegalAccessException, RuleException {
        // UNIT_ID must be a String of decimal digits, e.g. "7" becomes 7.
        int unit_id = Integer.parseInt((String) data.get("UNIT_ID"));

        groupBuyingController.paySuccess(unit_id);
    }
}
