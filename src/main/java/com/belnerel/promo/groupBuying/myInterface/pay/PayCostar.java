/*
 * Records a payment by parsing the MESSAGEVO JSON text into a MessageVO and passing it to
 * groupBuyingController.pay. It sets nothing on the PromoReturn and reads no other key, SKU_ID
 * included.
 */
package com.belnerel.promo.groupBuying.myInterface.pay;

import com.alibaba.fastjson.JSON;
import com.belnerel.promo.Common.PromoException;
import com.belnerel.promo.Common.PromoReturn;
import com.belnerel.promo.groupBuying.myJava.GroupBuyingCostar;
import com.belnerel.promo.groupBuying.myJava.MessageVO;
import com.pabula.fw.exception.RuleException;

import java.util.Map;

public class PayCostar extends GroupBuyingCostar {
    public PayCostar() throws InstantiationException, IllegalAccessException {
    }

    @Override
    public void doPromo(Map map, PromoReturn promoReturn) throws PromoException, InstantiationException, IllegalAccessException, RuleException {
        String messageString=(String) map.get("MESSAGEVO");
        // fastjson throws JSONException for malformed text.
        MessageVO messageVO=JSON.parseObject(messageString,MessageVO.class);
        groupBuyingController.pay(messageVO);
    }
}
