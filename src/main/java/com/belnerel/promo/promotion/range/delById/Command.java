/*
 * Guards and carries out removal of one promotion range's details through internal API calls.
 * validate sends the request's promotion_range.promotion_range_id as
 * promotion_plan.promotion_range_id to /promo/plan/getByRangeId and adds an error if any plan
 * comes back. execute sends the same id as promotion_range_detail.promotion_range_id to
 * /promo/rangeDetail/delByRangeId.
 */
package com.belnerel.promo.promotion.range.delById;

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
        Map map = apiData.getData();
        Map map1 = new HashMap<String, String>();
        // map1 is a raw Map, so the id is forwarded with whatever type the request holds, despite
        // the String type arguments on HashMap.
        map1.put("promotion_plan.promotion_range_id", map.get("promotion_range.promotion_range_id"));
        API api = new API();
        ReturnData ret = api.call("/promo/plan/getByRangeId", map1);
        List<JSONObject> list=ret.getData();
        // Example: one or more returned plans add a single error; an empty list adds none.
        if(list.size()>0)
        {
            validate.addError("range已经被plan调用，不能删除");
        }

    }
    @Override
    public void execute(APIData apiData, ReturnData returnData) throws DataAccessException {
        Map map=apiData.getData();
        // The cast needs an Integer in the request; a null value throws NullPointerException and a
        // String throws ClassCastException here.
        int rangeId=(int)map.get("promotion_range.promotion_range_id");
        Map map1 = new HashMap<String, String>();
        map1.put("promotion_range_detail.promotion_range_id",rangeId);

        API api = new API();
        // A RuleException from removing the range details is reported with code 500.
        try {
            api.call("/promo/rangeDetail/delByRangeId",map1);
        }
        catch (RuleException e)
        {
            e.printStackTrace();
            returnData.setCode("500");
            // A failure of the detail deletion leaves the code "500" and the exception message in
            // returnData instead of propagating.
            returnData.setMsg(e.getMessage());
        }
    }
}
