/*
 * Guards clearing every promotion role. validate fetches all plans through the /promo/plan/getAll
 * call and records an error if any plan still points at a role. initdata and execute do nothing.
 */
package com.belnerel.promo.role.clearAll;

import com.alibaba.fastjson.JSONObject;
import com.pabula.api.API;
import com.pabula.api.data.APIData;
import com.pabula.api.data.ReturnData;
import com.pabula.common.util.ValidateUtil;
import com.pabula.fw.cmd.CommonCommand;
import com.pabula.fw.exception.DataAccessException;
import com.pabula.fw.exception.RuleException;

import java.util.List;

/**
 * 
 * clearAll
 *
 */
public class Command extends CommonCommand {

    @Override
    public void initdata(APIData data) {
        
    }

    @Override
    public void validate(APIData data, ValidateUtil validate) throws RuleException {
        API api = new API();
        ReturnData returnData;
        returnData = api.call("/promo/plan/getAll");
        List<JSONObject> planData = returnData.getData();
        for (int i = 0;i < planData.size();i++) {
            // A plan counts as using a role when its promotion_role_id is above zero, so 0 means
            // none. The first match records the error and ends the scan. The value must be a boxed
            // Integer for the cast to work.
            if((int)planData.get(i).get("promotion_role_id") > 0) {
                validate.addError("存在role被plan调用，不能删除");
                return;
            }
        }
    }

    @Override
    public void execute(APIData data, ReturnData returnData) throws DataAccessException {
        
    }

}
