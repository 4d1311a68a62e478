/*
 * Returns every promotion range as JSON, each holding its own details. Both full lists are fetched
 * through the queryAll APIs. Table prefixes are stripped from their keys so they bind to RangeVO
 * and RangeDetailVO. Each detail's target is decoded by type, and details are grouped under their
 * range. The result is one JSONObject per range in the returned data list.
 */
package com.belnerel.promo.promotion.range.myQueryAll;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belnerel.promo.promotion.myJava.range.RangeDetailVO;
import com.belnerel.promo.promotion.myJava.range.RangeVO;
import com.pabula.api.API;
import com.pabula.api.data.APIData;
import com.pabula.api.data.ReturnData;
import com.pabula.common.util.ValidateUtil;
import com.pabula.fw.cmd.CommonCommand;
import com.pabula.fw.exception.DataAccessException;
import com.pabula.fw.exception.RuleException;

import java.util.LinkedList;
import java.util.List;

public class Command extends CommonCommand {

	@Override
	public void initdata(APIData apidata) {
	}

	@Override
	public void validate(APIData apidata, ValidateUtil validate) throws RuleException {
	}

	@Override
	public void execute(APIData apidata, ReturnData re) throws DataAccessException {
		try {
			//query data;
			List<RangeVO> rangeVOs  = queryAllRangeVO();
			List<RangeDetailVO> rangeDetailVOs = queryAllRangeDetailVO();
			// The details must be decoded before grouping so that the grouped objects already
			// carry skuId, classSonIds or tagId when they are serialized.
			initRange(rangeVOs,rangeDetailVOs);
			List<JSONObject> jsonDatas = new LinkedList<JSONObject>();
			//to json
			for(RangeVO o:rangeVOs) {
				String jsonString = JSON.toJSONString(o);
				JSONObject parseObject = JSON.parseObject(jsonString);
				jsonDatas.add(parseObject);
			}
			re.getData().addAll(jsonDatas);
		} catch (RuleException e) {
			e.printStackTrace();
			re.setCode("500");
			re.setMsg(e.getMessage());
		}
	}

	/**
	 * Each range gets a fresh list, so repeated calls never duplicate entries. Every detail is
	 * compared with every range. A detail whose range id matches no range is dropped from the
	 * output.
	 */
	private void initRange(List<RangeVO> rangeVOs, List<RangeDetailVO> rangeDetailVOs) {
		for (RangeVO ran: rangeVOs) {
			ran.setRangeDetailVOs(new LinkedList<>());
			for (RangeDetailVO detail : rangeDetailVOs) {
				if (detail.getPromotion_range_id()==ran.getPromotion_range_id()) {
					ran.getRangeDetailVOs().add(detail);
				}
			}
		}
		
	}

	private List<RangeVO> queryAllRangeVO() throws RuleException {
		ReturnData returnData = new API().call("/promo/promotion/range/queryAll");
		List<JSONObject> data = returnData.getData();
		String jsonObjString = JSON.toJSONString(data);
		// Every occurrence of the prefix in the serialized text is removed, values included. A key
		// such as PROMOTION_RANGE.RANGE_NAME becomes RANGE_NAME and can then bind to a RangeVO
		// field.
		jsonObjString = jsonObjString.replace("PROMOTION_RANGE.", "");
		List<RangeVO> rangeVOs = JSON.parseArray(jsonObjString, RangeVO.class);
		return rangeVOs;
	}

	private List<RangeDetailVO> queryAllRangeDetailVO() throws RuleException {
		ReturnData returnData = new API().call("/promo/promotion/rangeDetail/queryAll");
		List<JSONObject> data = returnData.getData();
		String jsonObjString = JSON.toJSONString(data);
		// Same prefix stripping as for ranges. This lets fields like
		// PROMOTION_RANGE_DETAIL.TARGET_TYPE bind to RangeDetailVO.
		jsonObjString = jsonObjString.replace("PROMOTION_RANGE_DETAIL.", "");
		List<RangeDetailVO> rangeDetailVOs = JSON.parseArray(jsonObjString, RangeDetailVO.class);
		initData(rangeDetailVOs);
		return rangeDetailVOs;
	}

	/**
	 * A target of type sku or tag is parsed to an int, e.g. "305" becomes 305. A class target is
	 * copied as text. Any other type leaves all three fields unset. A non-numeric sku or tag
	 * target throws NumberFormatException, which the RuleException handler in execute does not
	 * catch.
	 */
	private void initData(List<RangeDetailVO> rangeDetailVOs) {
		for (RangeDetailVO vo : rangeDetailVOs) {
			if ("sku".equals(vo.getTarget_type())) {
				vo.setSkuId(Integer.parseInt(vo.getTarget()));
			}else if ("class".equals(vo.getTarget_type())) {
				vo.setClassSonIds(vo.getTarget());
			}else if ("tag".equals(vo.getTarget_type())) {
				vo.setTagId(Integer.parseInt(vo.getTarget()));
			}
		}
	}

}
