/*
 * Echoes a role id from the input back to the caller. execute reads the table-prefixed
 * PROMOTION_ROLE.PROMOTION_ROLE_ID string and returns it as an int under the unprefixed key
 * PROMOTION_ROLE_ID.
 */
package com.belnerel.promo.promotion.role.add;

import com.pabula.api.data.APIData;
import com.pabula.api.data.ReturnData;
import com.pabula.common.util.ValidateUtil;
import com.pabula.fw.cmd.CommonCommand;
import com.pabula.fw.exception.DataAccessException;
import com.pabula.fw.exception.RuleException;

import java.util.Map;

public class Command extends CommonCommand {

	@Override
	public void initdata(APIData apidata) {
	}

	@Override
	public void validate(APIData apidata, ValidateUtil validate) throws RuleException {
	}

	@Override
	public void execute(APIData apidata, ReturnData re) throws DataAccessException {
		Map map = apidata.getData();
		// The value must be a numeric string, e.g. "7" becomes 7. A missing or non-numeric value
		// makes parseInt throw NumberFormatException, because validate checks nothing beforehand.
		int insertedId = Integer.parseInt((String) map.get("PROMOTION_ROLE.PROMOTION_ROLE_ID"));
		re.putData("PROMOTION_ROLE_ID", insertedId);
	}

}
