package com.belnerel.promo.range.delById;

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
 * RangeCmd
 */
public class Command extends CommonCommand {
    @Override
    public void initdata(APIData apiData) {
    }

    @Override
    public void validate(APIData apiData, ValidateUtil validate) throws RuleException {
        Map map = apiData.getData();
        Map tempMap = new HashMap();
        // The id arrives under the range-prefixed key and is passed on under the plan-prefixed key.
        tempMap.put("promotion_plan.promotion_range_id", map.get("promotion_range.promotion_range_id"));
        API api = new API();
        ReturnData returnData = api.call("/promo/plan/getByRangeId", tempMap);
        List<JSONObject> list = returnData.getData();
        // Any plan that uses this range blocks the deletion.
        if (list.size() > 0) {
            validate.addError("range已经被plan调用，不能删除");
            return;
        }
    }

    @Override
    public void execute(APIData apiData, ReturnData returnData) throws DataAccessException {
        Map map = apiData.getData();
        // execute reads the same key as validate, as an Integer, or the cast or unboxing throws.
        int rangeId = (int) map.get("promotion_range.promotion_range_id");
        //先删除所有该range的rangeDetail
        Map tempMap = new HashMap();
        tempMap.put("promotion_range_detail.promotion_range_id", rangeId);
        API api = new API();
        try {
            // Only this range's details are deleted here, and a RuleException is reported with
            // code 500.
            api.call("/promo/rangeDetail/delByRangeId", tempMap);
        } catch (RuleException e) {
            e.printStackTrace();
            returnData.setCode("500");
            returnData.setMsg(e.getMessage());
        }
    }

}
