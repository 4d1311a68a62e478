/*
 * Filtering and pricing steps for plan Controller, working on the lists passed in and mostly
 * changing them in place. Three filters remove entries, calculateSumPrice prices a cart against
 * chosen units, and checkPlanUnitVO merges new units into the checked list and settles sku
 * overlaps through state.
 */
package com.belnerel.promo.promotion.myJava.plan;

import com.belnerel.promo.promotion.myJava.range.SkuVO;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class Service {
	/**
	 * 去除state过滤后 不满足条件的plan
	 */
	public void stateFilter(List<PlanVO> planVOs) {
		Iterator<PlanVO> iterator = planVOs.iterator();
		while (iterator.hasNext()) {
			PlanVO planVO = iterator.next();
			if (!planVO.getState().equals("in_time") || planVO.getIs_del() == 1) {
				iterator.remove();
			}
		}
	}

	/**
	 * -过滤订单级别的plan，并返回过滤后的订单级别planVO集合
	 */
	public List<PlanVO> orderFilter(List<PlanVO> planVOs) {
		List<PlanVO> orderPlanVOs = new LinkedList<PlanVO>();
		Iterator<PlanVO> iterator = planVOs.iterator();
		while (iterator.hasNext()) {
			PlanVO planVO = iterator.next();
			// For example, range ids [0, 5, 0] leave [5] in the input and return the two
			// zero-range plans in their original order.
			if (planVO.getPromotion_range_id() == 0) {
				orderPlanVOs.add(planVO);
				iterator.remove();
			}
		}
		return orderPlanVOs;
	}

	/**
	 * 去除3中不满足条件的planVO
	 */
	public void planUnitVOFilter(List<PlanUnitVO> planUnitVOs) {
		Iterator<PlanUnitVO> iterator = planUnitVOs.iterator();
		while (iterator.hasNext()) {
			PlanUnitVO planUnitVO = iterator.next();
			if (planUnitVO.getAfterSumPrice() == 0) {// 不分是满减还是用券，值在afterSumPrice
				iterator.remove();
			}
		}
	}

	/**
	 * For example, take skus A (price 100, num 2) and B (price 50, num 1) with one checked unit
	 * covering A whose after price is 150. A is removed and the sum becomes 150, then B adds 50,
	 * giving 200. Matched skus are removed from the list passed in.
	 */
	public int calculateSumPrice(List<SkuVO> skuVOs, List<PlanUnitVO> planUnitVOs) {
		int sum = 0;
		// 遍历planUnitVOs，用sum统计价格
		for (PlanUnitVO planUnitVO : planUnitVOs) {
			// 未选中(unchecked)的planUnitVO不参与，其商品以原价或所在选中活动的价格计算
			if ("unchecked".equals(planUnitVO.getState())) {
				continue;
			}
			// 1.对于每一个planUnitVO，计算出其参与过满减后的skuVOs。
			List<SkuVO> skuVOList = planUnitVO.getSkuVOs();
			// 2.将此planUnitVO的满减结果累增入sum中
			// 过滤掉skuVOs中所有在此planUnitVO中的skuVOs
			Iterator<SkuVO> iterator = skuVOs.iterator();
			while (iterator.hasNext()) {
				SkuVO skuVO = iterator.next();
				for (SkuVO planSkuVO : skuVOList) {
					// 此处使用id匹配
					if (skuVO.getSkuId() == planSkuVO.getSkuId()) {
						iterator.remove();
						break;
					}
				}
			}
			sum += planUnitVO.getAfterSumPrice();// planUnitVO是否需要加入权值。
		}
		// 此时sku没有在planUnitVO中的所有sku，都将以原价参与计算
		for (SkuVO skuVO : skuVOs) {
			sum += skuVO.getUnitPrice() * skuVO.getNum();
		}
		return sum;
	}

	/**
	 * Uses an empty unit list, so every sku is priced at unit price times count.
	 */
	public int calculateSumPrice(List<SkuVO> skuVOs) {
		List<PlanUnitVO> planUnitVOs = new LinkedList<PlanUnitVO>();
		return calculateSumPrice(skuVOs, planUnitVOs);
	}

	/**
	 * 对于state()是sure的给最优的planUnitVO(全场满减只计算一个最优的，merchandlist是一样的)标上sure，其余中范围相同的全部设置为unsure,其余中范围交叉的设置为unchecked。
	 * 
	 * @param planUnitVOs     新的planUnitVO集合
	 * @param checkedPlanUnitVOs  之前已经选中的planUnitVO集合。
	 */
	public void checkPlanUnitVO(List<PlanUnitVO> planUnitVOs, List<PlanUnitVO> checkedPlanUnitVOs) {
		// 1.新的planUnitVOs中与checkedPlanUnitVOs重复的记录从新集合中移除
		//遍历
		Iterator<PlanUnitVO> iterator = planUnitVOs.iterator();
		while(iterator.hasNext()){//遍历新被选中的planUnitVO ，若与已经被选中的记录重复则将其移除
			PlanUnitVO planUnit = iterator.next();
			for( PlanUnitVO planUnitVO : checkedPlanUnitVOs){
				// Identity uses the plan id and only the first sku of each unit, so both units
				// need at least one sku.
				if( planUnitVO.getPlanVO().getPromotion_plan_id() == planUnit.getPlanVO().getPromotion_plan_id() && planUnitVO.getSkuVOs().get(0).getSkuId() == planUnit.getSkuVOs().get(0).getSkuId()){//promotionid和skuid都相同则算作同一条记录。
						iterator.remove();
						break;
				}
			}
		}
		//在checkd表中追加上新被选中的表
		checkedPlanUnitVOs.addAll(planUnitVOs);
		
		// This only rebinds the parameter; the caller's planUnitVOs list keeps its old contents.
		planUnitVOs = checkedPlanUnitVOs;
		// 记录已出现过的skuId
		Map<Integer, Integer> map = new HashMap<Integer, Integer>();
		// 2.遍历，如果可以put进去，保持其状态，否则将其状态设为unchecked
		for (PlanUnitVO planUnitVO : planUnitVOs) {
			List<SkuVO> skuVOs = planUnitVO.getSkuVOs();
			for (SkuVO skuVO : skuVOs) {
				// put returns the previous value, so non-null means an earlier unit already holds
				// this sku and earlier units win. For example, with units {7,8} then {8,9}, the
				// second becomes unchecked.
				if (map.put(skuVO.getSkuId(), 1) != null) {// 存在
					// 则将状态置为unchecked
					planUnitVO.setState("unchecked");
				}
			}
			// 3.对于当前状态为unsure的，更新为checked
			if (planUnitVO.getState().equals("unsure")) {
				planUnitVO.setState("checked");
			}
		}
	}

}
