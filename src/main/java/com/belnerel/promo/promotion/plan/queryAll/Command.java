/*
 * Post-processes the full plan listing: execute takes the JSON object rows from returnData, runs
 * Util.initState over them and then has Utils.sortByTime reorder them by update time; the initdata
 * and validate hooks are empty.
 */
package com.belnerel.promo.promotion.plan.queryAll;

import com.alibaba.fastjson.JSONObject;
import com.belnerel.promo.Common.Utils;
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

    //初始化状态后再排序
    @Override
    public void execute(APIData apiData, ReturnData returnData) throws DataAccessException {
        List<JSONObject> res = returnData.getData();
        Util.initState(res);
        // The sort key is the upper-case, table-qualified field PROMOTION_PLAN.UPDATE_DATETIME, so
        // each row must carry that exact key.
        Utils.sortByTime(res, "PROMOTION_PLAN.UPDATE_DATETIME");

    }
}
