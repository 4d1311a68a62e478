/*
 * Blocks deleting a role that a plan still uses: validate queries plans by the request's role id
 * and adds an error when any come back; initdata and execute are empty.
 */
package com.belnerel.promo.promotion.role.delById;

import com.alibaba.fastjson.JSONObject;
import com.pabula.api.API;
import com.pabula.api.data.APIData;
import com.pabula.api.data.ReturnData;
import com.pabula.common.util.ValidateUtil;
import com.pabula.fw.cmd.CommonCommand;
import com.pabula.fw.exception.DataAccessException;
import com.pabula.fw.exception.RuleException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Command extends CommonCommand {
    @Override
    public void initdata(APIData apiData) {

    }

    @Override
    public void validate(APIData apiData, ValidateUtil validate) throws RuleException {
        // 查询某策略是否被plan调用
        Map<String,Object> data = apiData.getData();
        int role_Id  = (int) data.get("PROMOTION_ROLE.PROMOTION_ROLE_ID");
        Map<String,Object> p = new HashMap<>();
        // The id read under the PROMOTION_ROLE key is sent under the PROMOTION_PLAN key; e.g. role
        // 7 used by two plans gives a list of size 2 and the error.
        p.put("PROMOTION_PLAN.PROMOTION_ROLE_ID",role_Id);
        API api = new API();
        ReturnData r = api.call("/promo/plan/getByRoleId",p);
        List<JSONObject> promoPlans = r.getData();
        if(promoPlans.size()>0){
            validate.addError("role已经被plan调用，不能删除");
        }
    }

    @Override
    public void execute(APIData apiData, ReturnData returnData) throws DataAccessException {

    }
}
