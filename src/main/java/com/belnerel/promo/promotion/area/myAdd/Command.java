package com.belnerel.promo.promotion.area.myAdd;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pabula.api.API;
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
	}

	/**
	 * AREAVO is JSON text holding the area fields plus a "list" array of detail entries.
	 */
	public void validate(APIData apiData, ValidateUtil validate) throws RuleException {
		Map data = apiData.getData();
		if (data.size() == 0) {
			validate.addError("参数不能为空");
			return;
		} else {
			String areaVO = (String) data.get("AREAVO");
			if (areaVO == null || areaVO.isEmpty()) {
				validate.addError("areaVO不能为空");
				return;
			}
		}
	}

	public void execute(APIData apiData, ReturnData returnData) throws DataAccessException {
		API api = new API();
		Map data = apiData.getData();
		String areaVO = (String) data.get("AREAVO");
		JSONObject jsonObject = JSON.parseObject(areaVO);
		try {
			// The area is created first because every detail needs its generated id, returned as a
			// String under PROMOTION_AREA_ID.
			ReturnData returnData1 = api.call("/promo/promotion/area/add", jsonObject);
			int areaId = Integer.parseInt((String) returnData1.getExtraData().get("PROMOTION_AREA_ID"));
			returnData.putData("PROMOTION_AREA_ID", areaId + "");
			// Without a "list" array no detail is added; each entry is stamped with the new id before its
			// own add call.
			JSONArray jsonArray = jsonObject.getJSONArray("list");
			for (int i = 0; jsonArray != null && i < jsonArray.size(); i++) {
				Map map = (Map) jsonArray.get(i);
				map.put("PROMOTION_AREA_DETAIL.PROMOTION_AREA_ID", areaId + "");
				api.call("/promo/areaDetail/add", map);
			}
		} catch (RuleException e) {
			// A failed call stops the loop, details added before it stay, and the error is
			// reported with code 500.
			e.printStackTrace();
			returnData.setCode("500");
			returnData.setMsg(e.getMessage());
		}
	}
}
