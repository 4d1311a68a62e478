/*
 * Post-processes a plan lookup by id: execute passes the rows already in ReturnData to
 * Util.initState, which rewrites each row's PROMOTION_PLAN.STATE from the current time; initdata
 * and validate are empty.
 */
package com.belnerel.promo.plan.getById;

import com.alibaba.fastjson.JSONObject;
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
		// Editing these JSONObjects edits the response itself, because ret still holds the same
		// list.
		List<JSONObject> data = ret.getData();
		
		Util.initState(data);
	}

}
