/*
 * Serves the queryInHome request. No field is validated. execute passes the raw request map to the
 * shared QueryInHomeCostar and stores its PromoReturn under promoReturn.
 */
package com.belnerel.promo.groupBuying.myInterface.queryInHome;

import com.belnerel.promo.Common.PromoReturn;
import com.belnerel.promo.Common.SingleFactory;
import com.pabula.api.data.APIData;
import com.pabula.api.data.ReturnData;
import com.pabula.common.util.ValidateUtil;
import com.pabula.fw.cmd.CommonCommand;
import com.pabula.fw.exception.DataAccessException;
import com.pabula.fw.exception.RuleException;

public class Command extends CommonCommand {

    @Override
    public void initdata(APIData apiData) {

    }

    /**
     * validate adds no error for any input, so a map without SERVICE_ID is not rejected here. How
     * that key is read is left to QueryInHomeCostar.
     */
    @Override
    public void validate(APIData apiData, ValidateUtil validateUtil) throws RuleException {
    }

    @Override
    public void execute(APIData apiData, ReturnData returnData) throws DataAccessException {

        // The three caught exceptions share one handling: the stack trace is printed, and the
        // response gets code 500 and the exception message without a promoReturn entry.
        try {
            QueryInHomeCostar queryInHome = SingleFactory.getObject(QueryInHomeCostar.class);
            PromoReturn promoReturn = queryInHome.control(apiData.getData());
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
