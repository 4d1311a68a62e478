/*
 * Serves the request to create a team on a group-buying order whose product has no price ladder.
 * validate accepts only a five-entry map. execute passes the map to a CreateUnladderUnitCostar
 * obtained from SingleFactory and stores the returned PromoReturn in rd under "promoReturn". Any
 * of the three caught exceptions sets code "500" with its message.
 */
package com.belnerel.promo.groupBuying.myInterface.createUnladderUnit;

import com.belnerel.promo.Common.PromoReturn;
import com.belnerel.promo.Common.SingleFactory;
import com.pabula.api.data.APIData;
import com.pabula.api.data.ReturnData;
import com.pabula.common.util.ValidateUtil;
import com.pabula.fw.cmd.CommonCommand;
import com.pabula.fw.exception.DataAccessException;
import com.pabula.fw.exception.RuleException;

import java.util.Map;

/**
 * 建立团单的无阶梯产品团单
 */
public class Command extends CommonCommand {


    public Command() {
    }

    @Override
    public void initdata(APIData data) {

    }

    @Override
    public void validate(APIData data, ValidateUtil vu) throws RuleException {
        Map map = data.getData();
        // Five entries are expected, matching the MEMBER_ID, GROUP_BUYING_ID, NUM, PHONE and NAME
        // keys the costar reads. Only the count is checked, so wrongly named keys still pass this
        // step.
        if (map.size() != 5){
            vu.addError("参数不规范");
            return;
        }
    }

    @Override
    public void execute(APIData data, ReturnData rd) throws DataAccessException {
        Map map = data.getData();
        try {
            CreateUnladderUnitCostar createUnladderUnitCostar = SingleFactory.getObject(CreateUnladderUnitCostar.class);
            PromoReturn promoReturn = createUnladderUnitCostar.control(map);
            rd.putData("promoReturn",promoReturn);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            rd.setCode("500");
            rd.setMsg(e.getMessage());
        } catch (InstantiationException e) {
            e.printStackTrace();
            rd.setCode("500");
            rd.setMsg(e.getMessage());
        } catch (RuleException e) {
            e.printStackTrace();
            rd.setCode("500");
            rd.setMsg(e.getMessage());
        }
    }
}
