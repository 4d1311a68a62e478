/*
 * Builds a list of promotion areas, each with its own area details nested inside. execute fetches
 * all areas and all details from two queryAll services. It strips the table prefix from their keys
 * so fastjson can bind them to AreaVO and AreaDetailVO, then attaches details to areas by
 * promotion_area_id. Each area is returned as a JSONObject. A RuleException from either call
 * yields code 500 and no data.
 */
package com.belnerel.promo.promotion.area.myQueryAll;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belnerel.promo.promotion.myJava.area.AreaDetailVO;
import com.belnerel.promo.promotion.myJava.area.AreaVO;
import com.pabula.api.API;
import com.pabula.api.data.APIData;
import com.pabula.api.data.ReturnData;
import com.pabula.common.util.ValidateUtil;
import com.pabula.fw.cmd.CommonCommand;
import com.pabula.fw.exception.DataAccessException;
import com.pabula.fw.exception.RuleException;

import java.util.LinkedList;
import java.util.List;

/**
 * @ClassName Command
 */
public class Command extends CommonCommand {
	public void initdata(APIData apiData) {
	}

	public void validate(APIData apiData, ValidateUtil validate) throws RuleException {
	}

	public void execute(APIData apiData, ReturnData returnData) throws DataAccessException {
		try {
			List<AreaVO> areaVOS = queryAllAreaVO();
			List<AreaDetailVO> areaDetailVOS = queryAllAreaDetailVO();
			initArea(areaVOS, areaDetailVOS);
			List<JSONObject> list = new LinkedList<JSONObject>();
			for (AreaVO areaVO : areaVOS) {
				// The round trip through a JSON string turns each AreaVO, with its nested list,
				// into a JSONObject.
				String s = JSON.toJSONString(areaVO);
				JSONObject jsonObject = JSON.parseObject(s);
				list.add(jsonObject);
			}
			returnData.getData().addAll(list);
		} catch (RuleException e) {
			e.printStackTrace();
			returnData.setCode("500");
			returnData.setMsg(e.getMessage());
		}
	}

	private void initArea(List<AreaVO> areaVOS, List<AreaDetailVO> areaDetailVOS) {
		for (AreaVO areaVO : areaVOS
				) {
			areaVO.setList(new LinkedList<AreaDetailVO>());
			for (AreaDetailVO areaDetailVO : areaDetailVOS
					) {
				// Example: area 3 collects every detail whose promotion_area_id is 3; an area with
				// no match keeps the empty list set above.
				if (areaDetailVO.getPromotion_area_id() == areaVO.getPromotion_area_id()) {
					areaVO.getList().add(areaDetailVO);
				}
			}
		}
	}

	private List<AreaVO> queryAllAreaVO() throws RuleException {
		API api = new API();
		ReturnData returnData = api.call("/promo/promotion/area/queryAll");
		List<JSONObject> list = returnData.getData();
		String s = JSON.toJSONString(list);
		//convert
		s = s.replace("PROMOTION_AREA.", "");
		List<AreaVO> areaVOS = JSON.parseArray(s, AreaVO.class);
		return areaVOS;
	}

	private List<AreaDetailVO> queryAllAreaDetailVO() throws RuleException {
		API api = new API();
		ReturnData returnData = api.call("/promo/promotion/areaDetail/queryAll");
		List<JSONObject> list = returnData.getData();
		String s = JSON.toJSONString(list);
		//convert
		s = s.replace("PROMOTION_AREA_DETAIL.", "");
		List<AreaDetailVO> areaDetailVOS = JSON.parseArray(s, AreaDetailVO.class);
		// Typed fields are filled before initArea attaches the details to areas.
		initData(areaDetailVOS);
		return areaDetailVOS;
	}

	private void initData(List<AreaDetailVO> areaDetailVOS) {
		for (AreaDetailVO areaDetailVO : areaDetailVOS
				) {
			// A memberId or levelId target is parsed as an int, so non-numeric text throws
			// NumberFormatException; details with other target types keep only their raw target.
			if ("memberId".equals(areaDetailVO.getTarget_type())) {
				areaDetailVO.setMemberId(Integer.parseInt(areaDetailVO.getTarget()));
			} else if ("levelId".equals(areaDetailVO.getTarget_type())) {
				areaDetailVO.setLevelId(Integer.parseInt(areaDetailVO.getTarget()));
			} else if ("homeRegion".equals(areaDetailVO.getTarget_type())) {
				areaDetailVO.setHomeRegionIdSon(areaDetailVO.getTarget());
			} else if ("district".equals(areaDetailVO.getTarget_type())) {
				areaDetailVO.setDistrict(areaDetailVO.getTarget());
			}
		}
	}
}
