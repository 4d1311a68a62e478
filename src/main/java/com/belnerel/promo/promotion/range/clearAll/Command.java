/*
 * Guards and carries out clearing of all promotion ranges through internal API calls. validate
 * loads every plan from /promo/plan/getAll and records one error if any plan refers to a range
 * with a positive id. execute calls /promo/rangeDetail/clearAll and turns a RuleException from it
 * into an error response.
 */
package com.belnerel.promo.promotion.range.clearAll;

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
        ReturnData ret = api.call("/promo/plan/getAll");
        List<JSONObject> list=ret.getData();
        // An empty plan list adds no error.
        for(int i=0;i<list.size();i++)
        {
            // Every plan row must carry this field as an Integer; null throws on unboxing.
            int rId=(int)list.get(i).get("promotion_range_id");
            // Example: plans with range ids 0, 0 and 7 add one error at the third row; if every id
            // is 0 or below, no error is added.
            if(rId>0)
            {
                validate.addError("存在被plan调用的range，不能删除");
                // Stopping here means several referencing plans still yield just one error
                // message.
                break;
            }
        }
    }
    @Override
    public void execute(APIData apiData, ReturnData returnData) throws DataAccessException {
        // A RuleException from clearing details is reported with code 500.
        try {
            new API().call("/promo/rangeDetail/clearAll");

        }
        catch (RuleException e)
        {
            e.printStackTrace();
            // The code is set as the string "500", and the exception text becomes the message
            // returned to the caller.
            returnData.setCode("500");
            returnData.setMsg(e.getMessage());
        }
    }
}
