/*
 * Defines the area queryAll command with empty initdata, validate and execute bodies, so it adds
 * no defaults, raises no errors and writes nothing to the response.
 */
package com.belnerel.promo.promotion.area.queryAll;

import com.pabula.api.data.APIData;
import com.pabula.api.data.ReturnData;
import com.pabula.common.util.ValidateUtil;
import com.pabula.fw.cmd.CommonCommand;
import com.pabula.fw.exception.DataAccessException;
import com.pabula.fw.exception.RuleException;

/**
 * @ClassName Command
 */
public class Command extends CommonCommand {
	public void initdata(APIData apiData) {
	}

	public void validate(APIData apiData, ValidateUtil validate) throws RuleException {

	}

	public void execute(APIData apiData, ReturnData returnData) throws DataAccessException {

	}
}
