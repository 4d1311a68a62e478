/*
 * Works out which promotion plans apply to a cart or to a product query. doPromo loads plans, by
 * the member's service id when a member is given and otherwise all of them, then keeps only
 * in-time, undeleted plans and lets the area controller filter them by member. It then splits off
 * order-level plans (range id 0). The remaining plans go through the range controller into units,
 * are priced by the role controller, lose units priced at zero, and are merged into the previously
 * checked list by Service.checkPlanUnitVO. An order-level unit, priced on the cart total after
 * those units, is appended last.
 */
package com.belnerel.promo.promotion.myJava.plan;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belnerel.promo.promotion.myJava.area.PromoToAreaVO;
import com.belnerel.promo.promotion.myJava.range.PromoToRangeVO;
import com.pabula.api.API;
import com.pabula.api.data.ReturnData;
import com.pabula.fw.exception.RuleException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class Controller {
	Service service = new Service();
	/**
	 * Controllers from sibling packages, created once per plan Controller and reused by every
	 * call.
	 */
	com.belnerel.promo.promotion.myJava.area.Controller areaController = new com.belnerel.promo.promotion.myJava.area.Controller();
	com.belnerel.promo.promotion.myJava.range.Controller rangeController = new com.belnerel.promo.promotion.myJava.range.Controller();
	com.belnerel.promo.promotion.myJava.role.Controller roleController = new com.belnerel.promo.promotion.myJava.role.Controller(); 

	/**
	 * plan
	 * 
	 * @param cartRequestVO
	 *            推送来的购物车信息
	 * @return List<PlanUnitVO> skuVO用来显示，需要标注出加入此活动后的最终价格。
	 */
	public List<PlanUnitVO> doPromo(CartRequestVO cartRequestVO) throws RuleException {
		// 从数据库获取所有plan
		List<PlanVO> planVOs = null;
		// Without a member there is no service id, so every plan is fetched.
		if (null != cartRequestVO && null != cartRequestVO.getMemberVO()) {
			int serviceId = cartRequestVO.getMemberVO().getServiceId();
			planVOs = getPlanVO(serviceId);
		} else {
			planVOs = getPlanVO();
		}
		List<PlanUnitVO> planUnitVOs = null;
		List<PlanUnitVO> checkedPlanUnitVOs = null;
		//获取先前已选中的planUnitvo表
		if(cartRequestVO.getCheckedPlanUnitVOs() != null){
			checkedPlanUnitVOs = cartRequestVO.getCheckedPlanUnitVOs();
		}else{
			checkedPlanUnitVOs = new ArrayList<PlanUnitVO>();
		}
		// 1.state筛选
		service.stateFilter(planVOs);

		// 2.area筛选(若用户未登陆，则不进行地区筛选,直接进行范围筛选)
		if (null != cartRequestVO.getMemberVO()) {// 用户登陆了
			PromoToAreaVO promoToAreaVO = new PromoToAreaVO();
			promoToAreaVO.setList(planVOs);
			promoToAreaVO.setMemberVO(cartRequestVO.getMemberVO());
			areaController.memberFilter(promoToAreaVO);
		}

		// 从area筛选后的planVOs中取出订单级别的plan
		List<PlanVO> orderPlanVOs = null;// 订单级别的plan
		// orderFilter removes the range-id-0 plans from planVOs, so the range step below only sees
		// plans that have a range.
		orderPlanVOs = service.orderFilter(planVOs);// area过滤后的plan集合里可能包含orderLevel
													// plan
		if (planVOs != null && planVOs.size() > 0) {
			PromoToRangeVO promoToRangeVO = new PromoToRangeVO();
			promoToRangeVO.setPlanVOs(planVOs);
			promoToRangeVO.setSkuVOs(cartRequestVO.getSkuVOs());
			// 3.cartVO过滤
			planUnitVOs = rangeController.prdFilter(promoToRangeVO);
			// 4.role过滤
			roleController.calculate(planUnitVOs);
			// 5.删除afterSumPrice为0的planUnitVO
			service.planUnitVOFilter(planUnitVOs);
			// 6.对于state()是sure的给最优的planUnitVO(全场满减只计算一个最优的，merchandlist是一样的)标上sure，其余中范围相同的全部设置为unsure,其余中范围交叉的设置为unchecked。
			if (planUnitVOs != null && planUnitVOs.size() > 0) {
				service.checkPlanUnitVO(planUnitVOs, checkedPlanUnitVOs);
				// checkPlanUnitVO fills the checked list in place, and reassigning its parameter
				// there does not reach this method, so the result is taken from checkedPlanUnitVOs
				// here.
				planUnitVOs = checkedPlanUnitVOs;// checkPlanUnitVO 把新的 planUnitVO 追加在已选中的集合后
			}
		}// else 再判断是否有订单级别满减activity，不存在则planUnitVOs没有数据。
		// This runs even when no ranged plan is left, so a cart can end up with only the
		// order-level unit.
		if (orderPlanVOs != null && orderPlanVOs.size() > 0) {
			// 计算订单级别满减的价格
			PlanUnitVO planUnitVO = orderPromo(orderPlanVOs, planUnitVOs, cartRequestVO);// 可能为null
			if (null == planUnitVOs) {
				planUnitVOs = new LinkedList<PlanUnitVO>();
			}
			if (null != planUnitVO) {
				planUnitVOs.add(planUnitVO);
			}
		}
		return planUnitVOs;
	}

	/**
	 * 对订单级别的plan计算满减并标注状态。
	 * 
	 * @param orderPlanVOs
	 *            订单级别满减plan集合。
	 * @param planUnitVOs
	 *            其他级别满减plan集合，并有被标注出的状态。
	 * @return 计算后的订单级别planUnitVO，可能为null
	 */
	private PlanUnitVO orderPromo(List<PlanVO> orderPlanVOs, List<PlanUnitVO> planUnitVOs, CartRequestVO cartRequestVO)
			throws RuleException {
		// 1.
		if (planUnitVOs != null && planUnitVOs.size() > 0) {
			// Base price for the order-level plan: units that are not unchecked add their
			// after-promotion price, and the remaining skus add unit price times count. The cart's
			// own sku list is passed in, so the skus covered by those units are removed from it.
			int afterPromoSumPrice = service.calculateSumPrice(cartRequestVO.getSkuVOs(), planUnitVOs);
			// 2.构建orderplantunitvo
			PlanUnitVO planUnitVO = new PlanUnitVO();
			// Only the first order-level plan is priced; any others are ignored.
			planUnitVO.setPlanVO(orderPlanVOs.get(0));
			planUnitVO.setBeforeSumPrice(afterPromoSumPrice);
			// 3.对于orderPlanVO执行满减返回节约的总金额
			List<PlanUnitVO> planUnitVOList = new LinkedList<PlanUnitVO>();
			planUnitVOList.add(planUnitVO);
			roleController.calculate(planUnitVOList);
			if (null != planUnitVOList && planUnitVOList.size() > 0) {
				// The order-level unit is marked checked directly, without the overlap check that
				// ranged units get.
				planUnitVOList.get(0).setState("checked");
				return planUnitVOList.get(0);
			}
		} else {
			// 1.
			PlanUnitVO planUnitVO = new PlanUnitVO();
			planUnitVO.setPlanVO(orderPlanVOs.get(0));
			// With no ranged units, the whole cart is priced at unit price times count.
			int sumPrice = service.calculateSumPrice(cartRequestVO.getSkuVOs());
			planUnitVO.setBeforeSumPrice(sumPrice);
			// 2.
			List<PlanUnitVO> planUnitVOList = new LinkedList<PlanUnitVO>();
			planUnitVOList.add(planUnitVO);
			roleController.calculate(planUnitVOList);
			if (null != planUnitVOList && planUnitVOList.size() > 0) {
				planUnitVOList.get(0).setState("checked");
				return planUnitVOList.get(0);
			}
		}
		return null;
	}

	/**
	 * 通过API调用获取指定service的planVO
	 * 
	 * @return
	 */
	public List<PlanVO> getPlanVO(int serviceId) throws RuleException {
		Map<String, String> map = new HashMap<String, String>();
		map.put("PROMOTION_PLAN.SERVICE_ID", serviceId + "");
		// The rows come back with keys prefixed by the table name, which is why the replace below
		// is needed.
		ReturnData returnData = new API().call("/promo/promotion/plan/getByServiceId", map);
		List<JSONObject> list = returnData.getData();
		String json = JSON.toJSONString(list);
		// Stripping the prefix lets the keys line up with PlanVO's property names before parsing.
		json = json.replace("PROMOTION_PLAN.", "");
		List<PlanVO> planVOs = JSON.parseArray(json, PlanVO.class);
		return planVOs;
	}

	public List<PlanVO> getPlanVO() throws RuleException {
		ReturnData returnData = new API().call("/promo/promotion/plan/queryAll");
		List<JSONObject> list = returnData.getData();
		String json = JSON.toJSONString(list);
		json = json.replace("PROMOTION_PLAN.", "");
		List<PlanVO> planVOs = JSON.parseArray(json, PlanVO.class);
		return planVOs;
	}

	/**
	 * @param prdRequestVO
	 */
	public List<PrdUnitVO> doPromoQuery(PrdRequestVO prdRequestVO) throws RuleException {
		// A product query needs a member, because its service id picks the plans and the area
		// filter always runs.
		int serviceId = prdRequestVO.getMemberVO().getServiceId();
		// 2.从数据库获取所有plan
		List<PlanVO> planVOs = getPlanVO(serviceId);
		// 3.state过滤
		service.stateFilter(planVOs);
		// 4.area过滤
		PromoToAreaVO promoToAreaVO = new PromoToAreaVO();
		promoToAreaVO.setList(planVOs);
		promoToAreaVO.setMemberVO(prdRequestVO.getMemberVO());
		areaController.memberFilter(promoToAreaVO);
		// 5.range过滤
		if (planVOs != null && planVOs.size() > 0) {
			PromoToRangeVO promoToRangeVO = new PromoToRangeVO();
			promoToRangeVO.setPlanVOs(planVOs);
			promoToRangeVO.setSkuVOs(prdRequestVO.getSkuVOs());
			List<PrdUnitVO> prdUnitVOs = rangeController.prdQueryFilter(promoToRangeVO);
			return prdUnitVOs;
		}
		// Returns null, not an empty list, when no plan survives the state and area filters.
		return null;
	}

}
