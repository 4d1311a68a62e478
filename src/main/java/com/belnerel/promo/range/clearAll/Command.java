/*
 * Clears all range details, but only when no plan refers to a range. validate fetches every plan
 * from /promo/plan/getAll and records a single error as soon as a plan has a positive
 * promotion_range_id. execute then calls /promo/rangeDetail/clearAll with no parameters.
 */
package com.belnerel.promo.range.clearAll;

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
 * RangeCmd
 */
public class Command extends CommonCommand {

    @Override
    public void initdata(APIData apiData) {
    }

    @Override
    public void validate(APIData apiData, ValidateUtil validate) throws RuleException {
        //先查询所有的Plan,查询当前是否有被调用的range
        API api = new API();
        ReturnData returnData1 = api.call("/promo/plan/getAll");
        List<JSONObject> datas = returnData1.getData();
        for (int i = 0; i < datas.size(); i++) {
            JSONObject tmp = datas.get(i);
            // The cast unboxes an Integer, so a plan without this key gives null and a
            // NullPointerException that validate does not catch.
            int range_id = (int) tmp.get("promotion_range_id");
            // Zero or a negative id counts as no range, so plans with ids 0, 0 and 3 fail on the
            // third.
            if (range_id > 0) {
                validate.addError("存在被plan调用的range，不能删除");
                return;
            }
        }
    }

    @Override
    public void execute(APIData apiData, ReturnData returnData) throws DataAccessException {
        // A RuleException from the call is reported to the caller with code 500.
        try {
            API api = new API();
            api.call("/promo/rangeDetail/clearAll");
        } catch (RuleException e) {
            e.printStackTrace();
            returnData.setCode("500");
            returnData.setMsg(e.getMessage());
        }
    }

}
