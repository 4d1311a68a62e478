/*
 * Blocks clearing roles while any plan uses one: validate loads every plan from /promo/plan/getAll
 * and adds an error if a role id is set there; initdata and execute are empty.
 */
package com.belnerel.promo.promotion.role.clearAll;

import com.alibaba.fastjson.JSONObject;
import com.pabula.api.API;
import com.pabula.api.data.APIData;
import com.pabula.api.data.ReturnData;
import com.pabula.common.util.ValidateUtil;
import com.pabula.fw.cmd.CommonCommand;
import com.pabula.fw.exception.DataAccessException;
import com.pabula.fw.exception.RuleException;

import java.util.List;

public class Command extends CommonCommand {
    @Override
    public void initdata(APIData apiData) {

    }

    @Override
    public void validate(APIData apiData, ValidateUtil validate) throws RuleException {
        API api = new API();
        ReturnData r = api.call("/promo/plan/getAll");
        List<JSONObject> promoPlans = r.getData();
        // Ends at the first plan whose promotion_role_id is above zero and adds one error; e.g.
        // ids 0, 0, 5 fail on the third plan, while all zeros or an empty list pass.
        for(int i = 0 ; i<promoPlans.size() ; i++){
            int roleId = (int) promoPlans.get(i).get("promotion_role_id");
            if(roleId>0){
                validate.addError("存在role被plan调用，不能删除");
                return;
            }
        }
    }

    @Override
    public void execute(APIData apiData, ReturnData returnData) throws DataAccessException {

    }
}
