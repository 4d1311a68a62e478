/*
 * Serves the join-unladder-unit request. validate rejects any input map that does not hold exactly
 * five entries. execute hands the map to the shared JoinUnladderUnitCostar and stores the
 * PromoReturn it gives back under the key promoReturn.
 */
package com.belnerel.promo.groupBuying.myInterface.joinUnladderUnit;

import com.belnerel.promo.Common.PromoReturn;
import com.belnerel.promo.Common.SingleFactory;
import com.pabula.api.data.APIData;
import com.pabula.api.data.ReturnData;
import com.pabula.common.util.ValidateUtil;
import com.pabula.fw.cmd.CommonCommand;
import com.pabula.fw.exception.DataAccessException;
import com.pabula.fw.exception.RuleException;

import java.util.Map;

public class Command extends CommonCommand {

    @Override
    public void initdata(APIData apiData) {

    }

    @Override
    public void validate(APIData apiData, ValidateUtil validateUtil) throws RuleException {
        Map data = apiData.getData();

        // Only the number of entries is checked, not their keys or values. A map with five wrong
        // keys passes, while one with four or six entries is rejected.
        if (data.size() != 5) {
            validateUtil.addError("参数不规范");
            return;
        }

    }

    @Override
    public void execute(APIData apiData, ReturnData returnData) throws DataAccessException {
        Map data = apiData.getData();

        // Each of the three caught exceptions is handled the same way: its stack trace is printed,
        // and the response gets code 500 and the exception message. No promoReturn entry is added,
        // because putData is reached only when control returns.
        try {
            JoinUnladderUnitCostar joinUnladderCostar = SingleFactory.getObject(JoinUnladderUnitCostar.class);
            PromoReturn promoReturn = joinUnladderCostar.control(data);
            returnData.putData("promoReturn", promoReturn);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            returnData.setCode("500");
            returnData.setMsg(e.getMessage());
        } catch (InstantiationException e) {
            e.printStackTrace();
            returnData.setCode("500");
            returnData.setMsg(e.getMessage());
        } catch (RuleException e) {
            e.printStackTrace();
            returnData.setCode("500");
            returnData.setMsg(e.getMessage());
        }

    }

}
