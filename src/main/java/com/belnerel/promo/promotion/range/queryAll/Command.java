/*
 * A framework command whose initdata, validate and execute bodies are all empty. Running it adds
 * nothing to the ReturnData and raises no validation errors.
 */
package com.belnerel.promo.promotion.range.queryAll;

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
