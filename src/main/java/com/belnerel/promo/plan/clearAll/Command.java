/*
 * Framework command whose initdata, validate and execute overrides all have empty bodies, so
 * running it leaves both the incoming APIData and the ReturnData exactly as they were.
 */
package com.belnerel.promo.plan.clearAll;

import com.pabula.api.data.APIData;
import com.pabula.api.data.ReturnData;
import com.pabula.common.util.ValidateUtil;
import com.pabula.fw.cmd.CommonCommand;
import com.pabula.fw.exception.DataAccessException;
import com.pabula.fw.exception.RuleException;

public class Command extends CommonCommand {
	@Override
	public void initdata(APIData dataBox) {
	}

	@Override
	public void validate(APIData dataBox, ValidateUtil vu) throws RuleException {
	}

	@Override
	public void execute(APIData dataBox, ReturnData ret) throws DataAccessException {
		
	}

}
