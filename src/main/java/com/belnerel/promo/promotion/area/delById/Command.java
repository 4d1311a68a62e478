package com.belnerel.promo.promotion.area.delById;

import com.alibaba.fastjson.JSONObject;
import com.pabula.api.API;
import com.pabula.api.data.APIData;
import com.pabula.api.data.ReturnData;
import com.pabula.common.util.ValidateUtil;
import com.pabula.fw.cmd.CommonCommand;
import com.pabula.fw.exception.DataAccessException;
import com.pabula.fw.exception.RuleException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @ClassName Command
 */
public class Command extends CommonCommand {
	public void initdata(APIData apiData) {
	}

	/**
	 * Blocks deletion when /promo/plan/getByAreaId returns any plan for this area.
	 */
	public void validate(APIData apiData, ValidateUtil validate) throws RuleException {
		Map data = apiData.getData();
		//检查是否被plan调用，
		Map map = new HashMap();
		// The id is read from the lowercase key promotion_area.promotion_area_id.
		map.put("promotion_plan.promotion_area_id", data.get("promotion_area.promotion_area_id"));
		API api = new API();
		ReturnData returnData = api.call("/promo/plan/getByAreaId", map);
		List<JSONObject> jsonObjects = returnData.getData();
		if (jsonObjects.size() > 0) {
			validate.addError("area已经被plan调用，不能删除");
		}
	}

	public void execute(APIData apiData, ReturnData returnData) throws DataAccessException {
		Map data = apiData.getData();
		// Execute reads the id from the same key as validate; the value must be an Integer.
		int areaId = (int) data.get("promotion_area.promotion_area_id");
		Map map = new HashMap();
		map.put("promotion_area_detail.promotion_area_id", areaId);
		API api = new API();
		//删除areaDetail
		try {
			// Only details of the area are removed by this call; a RuleException is reported
			// with code 500.
			api.call("/promo/areaDetail/delByAreaId", map);
		} catch (RuleException e) {
			e.printStackTrace();
			returnData.setCode("500");
			returnData.setMsg(e.getMessage());
		}

	}
}
