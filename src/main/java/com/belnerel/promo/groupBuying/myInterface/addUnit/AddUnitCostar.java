/*
 * Turns an add-unit request into a call on the group-buying controller: doPromo takes a JSON
 * GROUP_UNIT_VO and the PRD_NUM and MEMBER_ID strings from the request map, builds a GroupUnitVO
 * and two ints, and passes them to addUnit on the inherited groupBuyingController.
 */
package com.belnerel.promo.groupBuying.myInterface.addUnit;

import com.alibaba.fastjson.JSON;
import com.belnerel.promo.Common.PromoException;
import com.belnerel.promo.Common.PromoReturn;
import com.belnerel.promo.groupBuying.myJava.GroupBuyingCostar;
import com.belnerel.promo.groupBuying.myJava.GroupUnitVO;
import com.pabula.fw.exception.RuleException;

import java.util.Map;

public class AddUnitCostar extends GroupBuyingCostar {

    public AddUnitCostar() throws InstantiationException, IllegalAccessException
    {
    }

    @Override
    public void doPromo(Map srcParam, PromoReturn promoReturn) throws PromoException, InstantiationException, IllegalAccessException, RuleException {
        String unit = (String)srcParam.get("GROUP_UNIT_VO");
        // Both values must be decimal strings; "3" gives 3, while null or "abc" throws
        // NumberFormatException before addUnit is reached.
        int prdNum = Integer.parseInt((String)srcParam.get("PRD_NUM"));
        int userId = Integer.parseInt((String)srcParam.get("MEMBER_ID"));

        GroupUnitVO groupUnitVO = JSON.parseObject(unit, GroupUnitVO.class);

        this.groupBuyingController.addUnit(groupUnitVO, prdNum, userId);
    }
}
