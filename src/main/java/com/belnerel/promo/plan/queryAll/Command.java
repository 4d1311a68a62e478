/*
 * Post-processes the full plan list: execute refreshes every row's time-based PROMOTION_PLAN.STATE
 * through Util.initState, then reorders the rows by update time with Utils.sortByTime; initdata
 * and validate are empty.
 */
package com.belnerel.promo.plan.queryAll;

import com.alibaba.fastjson.JSONObject;
import com.belnerel.promo.Common.Utils;
import com.belnerel.promo.plan.utils.Util;
import com.pabula.api.data.APIData;
import com.pabula.api.data.ReturnData;
import com.pabula.common.util.ValidateUtil;
import com.pabula.fw.cmd.CommonCommand;
import com.pabula.fw.exception.DataAccessException;
import com.pabula.fw.exception.RuleException;

import java.util.List;

public class Command extends CommonCommand {

	@Override
	public void initdata(APIData dataBox) {
	}

	@Override
	public void validate(APIData dataBox, ValidateUtil vu) throws RuleException {
	}

	@Override
	public void execute(APIData dataBox, ReturnData ret) throws DataAccessException {
		List<JSONObject> data = ret.getData();
		
		Util.initState(data);
		
		// Sorting after the state refresh keeps the updated rows; the order depends on how
		// Utils.sortByTime compares PROMOTION_PLAN.UPDATE_DATETIME values.
		Utils.sortByTime(data, "PROMOTION_PLAN.UPDATE_DATETIME");
	}

}
