/*
 * Builds promotion-range objects for a list of plans and hands them to Service for product
 * filtering. Both public methods join the plans' range ids into one comma-separated string, fetch
 * ranges and range details through the /promo/range/getById and /promo/rangeDetail/getByRangeId
 * API calls, attach each detail to its range, then delegate to Service.prdQueryFilter or
 * Service.prdFilter. Each fetch turns JSON rows into VOs by stripping the table prefix from the
 * keys before parsing.
 */
package com.belnerel.promo.range;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belnerel.promo.plan.PlanUnitVO;
import com.belnerel.promo.plan.PlanVO;
import com.belnerel.promo.plan.PrdUnitVO;
import com.belnerel.promo.rangeDetail.RangeDetailVO;
import com.pabula.api.API;
import com.pabula.api.data.ReturnData;
import com.pabula.fw.exception.RuleException;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class Controller {
	/**
	 * @param promoToRangeVO
	 * @return 营销单位活动集合
	 * @throws RuleException 
	 */
	public List<PrdUnitVO> prdQueryFilter(PromoToRangeVO promoToRangeVO) throws RuleException{
		List<PlanVO> planVOs = promoToRangeVO.getPlanVOs();
		// The same id string feeds both fetches, so ranges and details cover the same set of range
		// ids.
		String planRangeIds = getIds(planVOs);
		
		List<RangeVO> rangeVOs = initRange(planRangeIds);
		List<RangeDetailVO> rangeDetailVOs = initRangeDetail(planRangeIds);
		// Must run after both fetches and before the Service call, which receives the ranges with
		// their details already attached.
		addDetails(rangeVOs, rangeDetailVOs);
		
		Service service = new Service();
		List<PrdUnitVO> prdUnitVOs = service.prdQueryFilter(promoToRangeVO, rangeVOs);
		
		return prdUnitVOs;
	}
	
	/**
	 * @param promoToRangeVO
	 * @return 营销单位活动集合
	 * @throws RuleException 
	 */
	public List<PlanUnitVO> prdFilter(PromoToRangeVO promoToRangeVO) throws RuleException{
		List<PlanVO> planVOs = promoToRangeVO.getPlanVOs();
		String planRangeIds = getIds(planVOs);
		
		List<RangeVO> rangeVOs = initRange(planRangeIds);
		List<RangeDetailVO> rangeDetailVOs = initRangeDetail(planRangeIds);
		// Same order as prdQueryFilter: details are attached before Service sees the ranges.
		addDetails(rangeVOs, rangeDetailVOs);
		
		Service service = new Service();
		List<PlanUnitVO> planUnitVOs = service.prdFilter(promoToRangeVO, rangeVOs);
		
		return planUnitVOs;
	}
	
	/**
	 * 取营销目标序号集合
	 * @param planVOs
	 * @return 逗号分隔的营销目标序号(String)
	 */
	private String getIds(List<PlanVO> planVOs){
		// Plans with range ids 3, 7, 3 give "3,7,3": duplicates are kept, and an empty plan list
		// gives an empty string.
		StringBuffer sb = new StringBuffer();
		for(PlanVO plan : planVOs){
			if(sb.length() > 0){
				sb.append(",");
			}
			sb.append(plan.getPromotion_range_id() + "");
		}
		
		return sb.toString();
	}
	
	private List<RangeVO> initRange(String ids) throws RuleException{
		Map<String,String> param=new HashMap<String,String>();
		param.put("PROMOTION_RANGE.PROMOTION_RANGE_ID", ids);
		API api =new API();
		ReturnData ret = api.call("/promo/range/getById",param);
	
		List<JSONObject> rangeData = ret.getData();
		String rangeStr = JSON.toJSONString(rangeData);
		// Removing the prefix turns keys such as PROMOTION_RANGE.NAME into NAME so they line up
		// with RangeVO's properties.
		rangeStr = rangeStr.replace("PROMOTION_RANGE.", "");
		List<RangeVO> rangeVOs = JSON.parseArray(rangeStr, RangeVO.class);
		
		return rangeVOs;
	}
	
	private List<RangeDetailVO> initRangeDetail(String ids) throws RuleException{
		Map<String,String> param=new HashMap<String,String>();
		param.put("PROMOTION_RANGE_DETAIL.PROMOTION_RANGE_ID", ids);
		API api =new API();
		ReturnData ret = api.call("/promo/rangeDetail/getByRangeId",param);
	
		List<JSONObject> rangeDetailData = ret.getData();
		String rangeDetailStr = JSON.toJSONString(rangeDetailData);
		// The detail prefix ends in _DETAIL., so it is distinct from the range prefix and only
		// strips the detail table name.
		rangeDetailStr = rangeDetailStr.replace("PROMOTION_RANGE_DETAIL.", "");
		List<RangeDetailVO> rangeDetails = JSON.parseArray(rangeDetailStr, RangeDetailVO.class);
		// Fills the typed target fields before the details are attached to ranges.
		initData(rangeDetails);
		
		return rangeDetails;
	}
	
	private void addDetails(List<RangeVO> rangeVOs,List<RangeDetailVO> rangeDetailVOs){
		for(RangeVO rangeVO : rangeVOs){
			for(RangeDetailVO rangeDetailVO : rangeDetailVOs){
				// Every range is checked against every detail; a detail matching no range is
				// dropped, and a range with no match keeps a null detail list.
				if(rangeVO.getPromotion_range_id() == rangeDetailVO.getPromotion_range_id()){
					// The list is created on the first match only, so callers must handle a null
					// list.
					if(rangeVO.getRangeDetailVOs() == null ){
						rangeVO.setRangeDetailVOs(new LinkedList<RangeDetailVO>());
					}
					
					rangeVO.getRangeDetailVOs().add(rangeDetailVO);
				}
			}
		}
		
	}
	
	private void initData(List<RangeDetailVO> rangeDetailVOs){
		for(RangeDetailVO rangeDetailVO : rangeDetailVOs){
			if("sku".equals(rangeDetailVO.getTarget_type())){
				// Sku and tag targets must be numeric text or parseInt throws
				// NumberFormatException; class targets are kept as the raw string, and other
				// target types get no derived field.
				rangeDetailVO.setSkuId(Integer.parseInt(rangeDetailVO.getTarget()));
			}else if("class".equals(rangeDetailVO.getTarget_type())){
				rangeDetailVO.setClassSonIds(rangeDetailVO.getTarget());
			}else if("tag".equals(rangeDetailVO.getTarget_type())){
				rangeDetailVO.setTagId(Integer.parseInt(rangeDetailVO.getTarget()));
			}
		}
	}
}
