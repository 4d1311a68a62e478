/*
 * A command whose three framework hooks have empty bodies. It accepts any input and returns the
 * ReturnData unchanged, with no data or message added.
 */
package com.belnerel.promo.promotion.rangeDetail.queryAll;

import com.pabula.api.data.APIData;
import com.pabula.api.data.ReturnData;
import com.pabula.common.util.ValidateUtil;
import com.pabula.fw.cmd.CommonCommand;
import com.pabula.fw.exception.DataAccessException;
import com.pabula.fw.exception.RuleException;

public class Command extends CommonCommand {

	@Override
	public void initdata(APIData apidata) {
	}

	@Override
	public void validate(APIData apidata, ValidateUtil validate) throws RuleException {
	}

	@Override
	public void execute(APIData apidata, ReturnData re) throws DataAccessException {
	}

}
