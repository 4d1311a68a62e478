/*
 * Post-processes the rows found in returnData when execute runs: execute takes them as a list of
 * JSON objects and passes that list to Util.initState, while initdata and validate do nothing.
 */
package com.belnerel.promo.promotion.plan.getByAreaId;

import com.alibaba.fastjson.JSONObject;
import com.belnerel.promo.promotion.myJava.plan.Util;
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

    }
    @Override
    public void execute(APIData apiData, ReturnData returnData) throws DataAccessException {
        List<JSONObject> res = returnData.getData();
        // The call's result is not stored, so any effect of initState has to reach the caller
        // through the row objects of this list.
        Util.initState(res);
    }
}
