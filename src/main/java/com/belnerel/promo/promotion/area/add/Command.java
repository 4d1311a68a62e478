/*
 * Adds a default IS_DEL value of -1 to the request data and, on execute, copies the
 * PROMOTION_AREA_ID found in that data into the response.
 */
package com.belnerel.promo.promotion.area.add;

import com.pabula.api.data.APIData;
import com.pabula.api.data.ReturnData;
import com.pabula.common.util.ValidateUtil;
import com.pabula.fw.cmd.CommonCommand;
import com.pabula.fw.exception.DataAccessException;
import com.pabula.fw.exception.RuleException;

import java.util.Map;

/**
 * @ClassName Command
 */
public class Command extends CommonCommand {
	public void initdata(APIData apiData) {
		Map data = apiData.getData();
		// Any IS_DEL value already in the map is replaced with -1.
		data.put("PROMOTION_AREA.IS_DEL", -1);
	}

	public void validate(APIData apiData, ValidateUtil validate) throws RuleException {

	}

	public void execute(APIData apiData, ReturnData returnData) throws DataAccessException {
		Map data = apiData.getData();
		// The cast fails with a ClassCastException if the stored id is not a String.
		String areaId = (String) data.get("PROMOTION_AREA.PROMOTION_AREA_ID");
		returnData.putData("PROMOTION_AREA_ID", areaId);
		return;
	}
}
