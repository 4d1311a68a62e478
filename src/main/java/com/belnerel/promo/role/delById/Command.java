/*
 * Guards deleting one promotion role. validate asks the /promo/plan/getByRoleId call for plans
 * that name the role and records an error when any come back. initdata and execute are empty.
 */
package com.belnerel.promo.role.delById;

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

/**
 * 
 * delById
 *
 */
public class Command extends CommonCommand {

    @Override
    public void initdata(APIData data) {
        
    }

    @Override
    public void validate(APIData data, ValidateUtil validate) throws RuleException {
        Map<String, Object> map = data.getData();
        // Here the role id must arrive as an Integer. The add command, by contrast, parses a
        // String, and a String here throws ClassCastException.
        int roleId = (int) map.get("PROMOTION_ROLE.PROMOTION_ROLE_ID");
        Map <String, Object> map2 = new HashMap<>();
        // The same id is sent under the plan table's column name, so plans are matched by the role
        // they reference.
        map2.put("PROMOTION_PLAN.PROMOTION_ROLE_ID", roleId);
        API api = new API();
        ReturnData returnData;
        returnData = api.call("/promo/plan/getByRoleId", map2);
        List<JSONObject> planData = returnData.getData();
        // Any non-empty result blocks the deletion; an empty list lets it through.
        if (planData.size() > 0) {
            validate.addError("role已经被plan调用，不能删除");
        }
    }

    @Override
    public void execute(APIData data, ReturnData returnData) throws DataAccessException {
        
    }

}
