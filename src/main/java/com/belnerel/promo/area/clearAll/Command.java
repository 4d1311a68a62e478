/*
 * Guards and runs the clearing of area details: validate refuses while any plan references an
 * area, and execute then calls the areaDetail clearAll endpoint.
 */
package com.belnerel.promo.area.clearAll;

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
    public void initdata(APIData apiData) {
    }

    public void validate(APIData apiData, ValidateUtil validate)
            throws RuleException {
        ReturnData returnData = new API().call("/promo/plan/getAll");
        List<JSONObject> jsonObjects = returnData.getData();
        // One plan with a positive promotion_area_id is enough to record the error, so the loop
        // returns at the first; ids of zero or less do not block.
        for (int i = 0; i < jsonObjects.size(); i++) {
            int id = (int) jsonObjects.get(i).get("promotion_area_id");
            if (id > 0) {
                validate.addError("存在被plan调用的area，不能删除");
                return;
            }
        }
    }

    public void execute(APIData apiData, ReturnData returnData)
            throws DataAccessException {
        // A failure here is reported to the caller with code 500.
        try {
            new API().call("/promo/areaDetail/clearAll");
        } catch (RuleException e) {
            e.printStackTrace();
            returnData.setCode("500");
            returnData.setMsg(e.getMessage());
        }
    }
}
