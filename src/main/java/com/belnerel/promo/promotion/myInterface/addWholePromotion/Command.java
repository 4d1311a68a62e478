/*
 * Creates a whole promotion plan from a JSON string passed as PLANVO. validate accepts only a
 * non-empty parameter map with a non-empty PLANVO. execute then adds the area and range sections
 * when they exist, always adds the role section, and finally adds the plan with the three returned
 * ids written into it. A RuleException from any call becomes code 500 with its message.
 */
package com.belnerel.promo.promotion.myInterface.addWholePromotion;

import com.alibaba.fastjson.JSON;
import com.pabula.api.API;
import com.pabula.api.data.APIData;
import com.pabula.api.data.ReturnData;
import com.pabula.common.util.ValidateUtil;
import com.pabula.fw.cmd.CommonCommand;
import com.pabula.fw.exception.DataAccessException;
import com.pabula.fw.exception.RuleException;

import java.util.HashMap;
import java.util.Map;

public class Command extends CommonCommand{

	@Override
	public void initdata(APIData apiData) {
		
	}

	@Override
	public void validate(APIData apiData, ValidateUtil util) throws RuleException {
		Map paramsMap = apiData.getData();
		if (paramsMap.size() == 0) {
			util.addError("参数不能为空");
			return;
		}
		
		String planVO = (String) paramsMap.get("PLANVO");
		// Returns without an error only when PLANVO is present and not empty.
		if( planVO!=null && !"".equals(planVO) ) return;
		util.addError("PLANVO不能为空");
		
	}

	@Override
	public void execute(APIData apiData, ReturnData returnData) throws DataAccessException {
		try {
			
			API api = new API();
			
			// PLANVO holds the plan as JSON, with its areaVO, rangeVO and roleVO.
			Map plan = JSON.parseObject((String) apiData.getData().get("PLANVO"));
			
			/* 创建活动区域 */
			Map area = (Map) plan.get("areaVO");
			/* 创建商品范围 */
			Map range = (Map) plan.get("rangeVO");
			/* 创建优惠策略 */
			Map role = (Map) plan.get("roleVO");
			
			/* 多次传参 */
			Map paramsMap = new HashMap();
			
			// Stays 0 when the plan has no areaVO, and that 0 is then stored as the plan's area
			// id.
			int PROMOTION_AREA_ID = 0;
			if(area!=null) {
				// 转为JSON字符串
				String areaVOString = JSON.toJSONString(area);
				paramsMap.put("AREAVO", areaVOString);
				ReturnData areaVOreturnData = api.call("/promo/promotion/area/myAdd", paramsMap);
				PROMOTION_AREA_ID = Integer.parseInt((String) areaVOreturnData.getExtraData().get("PROMOTION_AREA_ID"));
			}
			
			int PROMOTION_RANGE_ID = 0;
			if(range!=null) {
				// 转为JSON字符串
				String rangeVOString = JSON.toJSONString(range);
				// paramsMap is reused, so when an area was created the range call also receives
				// AREAVO.
				paramsMap.put("RANGEVO", rangeVOString);
				ReturnData rangeVOreturnData = api.call("/promo/promotion/range/myAdd", paramsMap);
				PROMOTION_RANGE_ID = Integer.parseInt((String) rangeVOreturnData.getExtraData().get("PROMOTION_RANGE_ID"));
			}
			
			// The role map is passed directly as the parameters, not wrapped as a JSON string as
			// area and range are.
			ReturnData roleVOreturnData = api.call("/promo/promotion/role/add", role);
			// The role id is read as an Integer, while the area and range ids come back as strings
			// and are parsed.
			int PROMOTION_ROLE_ID = (Integer) roleVOreturnData.getExtraData().get("PROMOTION_ROLE_ID");
			
			// Ids are added to the plan map under keys prefixed with the table name.
			plan.put("PROMOTION_PLAN.PROMOTION_AREA_ID", PROMOTION_AREA_ID);
			plan.put("PROMOTION_PLAN.PROMOTION_RANGE_ID", PROMOTION_RANGE_ID);
			plan.put("PROMOTION_PLAN.PROMOTION_ROLE_ID", PROMOTION_ROLE_ID);
			
			api.call("/promo/promotion/plan/add", plan);
			
		} catch (RuleException e) {
			e.printStackTrace();
			// The exception is caught rather than rethrown, so the caller sees the failure only
			// through code 500 and the message.
			returnData.setCode("500");
			returnData.setMsg(e.getMessage());
		}
		
	}

}
