/*
 * Guards a bulk removal of promotion area details. Validation fetches every plan and adds an error
 * when any plan has a positive promotion_area_id. Execution then calls the area-detail clearAll
 * service and turns a RuleException into a code 500 response.
 */
package com.belnerel.promo.promotion.area.clearAll;

import com.alibaba.fastjson.JSONObject;
import com.pabula.api.API;
import com.pabula.api.data.APIData;
import com.pabula.api.data.ReturnData;
import com.pabula.common.util.ValidateUtil;
import com.pabula.fw.cmd.CommonCommand;
import com.pabula.fw.exception.DataAccessException;
import com.pabula.fw.exception.RuleException;

import java.util.List;

/**
 * @ClassName Command
 */
public class Command extends CommonCommand {
	public void initdata(APIData apiData) {
	}

	public void validate(APIData apiData, ValidateUtil validate) throws RuleException {
		API api = new API();
		// A RuleException from this call propagates out of validate.
		ReturnData returnData = api.call("/promo/plan/getAll");
		List<JSONObject> jsonObjects = returnData.getData();
		for (int i = 0; i < jsonObjects.size(); i++) {
			JSONObject jsonObject = jsonObjects.get(i);
			// The cast needs promotion_area_id to be an Integer; a missing key unboxes null and
			// throws NullPointerException. Ids of 0 or below count as not linked.
			if ((int) jsonObject.get("promotion_area_id") > 0) {
				validate.addError("存在被plan调用的area，不能删除");
				// One linked plan is enough, so the loop stops at the first match.
				return;
			}
		}
	}

	public void execute(APIData apiData, ReturnData returnData) throws DataAccessException {
		API api = new API();
		//删除areaDetail
		try {
			// Only area details are cleared here; a RuleException is reported with code 500.
			api.call("/promo/areaDetail/clearAll");
	} catch (RuleException e) {
		e.printStackTrace();
		returnData.setCode("500");
		returnData.setMsg(e.getMessage());
	}
	}
}
