/*
 * Creates a promotion range together with its details from one JSON string passed under RANGEVO.
 * validate only checks that the input is non-empty and that RANGEVO is present. execute first
 * calls the range add API, reads back the new PROMOTION_RANGE_ID, and then calls the detail add
 * API once per entry in rangeDetailVOs, stamping each entry with that id. The range must be added
 * first because the details need its id.
 */
package com.belnerel.promo.promotion.range.myAdd;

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

/***
 *RangeVO {
         promotion_range_id;
         range_name;
         rangeDetailVOs: [{ 
                   promotion_range_detail_id;
			 target_type;
			 target;
			 range_type;
			 promotion_range_id;
		}]
	}
 */

public class Command extends CommonCommand {

	@Override
	public void initdata(APIData apidata) {
	}

	@Override
	public void validate(APIData apidata, ValidateUtil validate) throws RuleException {
		Map map = apidata.getData();
		// An empty input map stops validation here, so the RANGEVO check below runs only when
		// there is some input.
		if (map.size()==0) {
			validate.addError("参数不能为空");
			return ;
		}
		String rangeVO = (String)map.get("RANGEVO");
		if (rangeVO == null || rangeVO.equals("")) {
			validate.addError("rangeVO不能为空");
			return ;
		}
		
	}

	@Override
	public void execute(APIData apidata, ReturnData re) throws DataAccessException {
		API api = new API();
		Map map = apidata.getData();
		String rangeVO = (String)map.get("RANGEVO");
		// The whole object, detail array included, is sent as-is to the range add call. Its nested
		// rangeDetailVOs is read back from the same parsed object.
		JSONObject json =  JSON.parseObject(rangeVO);
		try {
			ReturnData addResult = api.call("/promo/promotion/range/add",json);
			Map extraData = addResult.getExtraData();
			// The add call returns the new id as a string in its extra data. It is parsed to int
			// and sent back to the caller as a string again, e.g. "12" becomes 12 and is returned
			// as "12".
			int rangeId = Integer.parseInt((String)extraData.get("PROMOTION_RANGE_ID"));
			re.putData("PROMOTION_RANGE_ID", rangeId + "");
			// each detail is added under the id of the newly created range
			JSONArray rangeDetails= (JSONArray) json.get("rangeDetailVOs");
			// A missing rangeDetailVOs array adds only the range. Two entries with rangeId 12 each
			// get key PROMOTION_RANGE_DETAIL.PROMOTION_RANGE_ID = 12 and cause two separate add
			// calls.
			for (int i=0 ;rangeDetails!=null&&i<rangeDetails.size();i++) {
				Map detail = (Map)rangeDetails.get(i);
				detail.put("PROMOTION_RANGE_DETAIL.PROMOTION_RANGE_ID", rangeId) ;
				api.call("/promo/promotion/rangeDetail/add", detail);
			}
		} catch (RuleException e) {
			// A RuleException from any call is reported with code 500. Details added before the
			// failure remain added.
			e.printStackTrace();
			re.setCode("500");
			re.setMsg(e.getMessage());
		}
	}

}
