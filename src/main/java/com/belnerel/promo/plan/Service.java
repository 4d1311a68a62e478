/*
 * Supplies the list steps of the promotion pipeline: filtering plans by state, splitting off
 * order-level plans, dropping units priced to 0, totalling a cart after product units, and marking
 * which units stay selected. Most of them change the lists passed in rather than copying them, so
 * callers see the removals and additions.
 */
package com.belnerel.promo.plan;

import com.belnerel.promo.range.SkuVO;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class Service {
        //不在使用时间内，与被删除的活动，禁止使用，不返回结果
        public void stateFilter(List<PlanVO> planVOs) {
            // Keeps a plan only if its state is in_time and is_del is not 1; iterator.remove drops
            // the rest in place, so the caller's list must be modifiable.
            for (Iterator<PlanVO> iterator = planVOs.iterator(); iterator.hasNext(); ) {
                PlanVO planVO = iterator.next();
                if (planVO.getState().equals("in_time") && planVO.getIs_del() != 1) {
                    continue;
                } else {
                    iterator.remove();
                }
            }
        }

        //从planVOs中分离出订单级别的活动（range_id为0）
        public List<PlanVO> orderFilter(List<PlanVO> planVOs) {
            List<PlanVO> orderPlanVOs = new LinkedList<PlanVO>();
            // Plans with range id 0 are moved: added to the returned list and removed from
            // planVOs, so the two lists never share a plan.
            for (Iterator<PlanVO> iterator = planVOs.iterator(); iterator.hasNext(); ) {
                PlanVO planVO = iterator.next();
                if (planVO.getPromotion_range_id() == 0) {
                    orderPlanVOs.add(planVO);
                    iterator.remove();
                }
            }
            return orderPlanVOs;
        }

        //过滤使用后金额为0无法再减钱的活动
        public void planUnitVOFilter(List<PlanUnitVO> planUnitVOs) {
            // Units whose price after the discount is 0 leave nothing to reduce and are removed in
            // place.
            for (Iterator<PlanUnitVO> i = planUnitVOs.iterator(); i.hasNext(); ) {
                PlanUnitVO p = i.next();
                if (p.getAfterSumPrice() == 0) {
                    i.remove();
                }
            }
        }


        //计算商品优惠后的总金额：参加优惠的按优惠后金额，其余商品按原价
        public int calculateSumPrice(List<SkuVO> skuVOs, List<PlanUnitVO> planUnitVOs) {
            // Each unit's SKUs are removed from skuVOs and the unit adds its afterSumPrice
            // instead; leftover SKUs add unitPrice times num. Example: SKUs 1 (30x2), 2 (20x1), 3
            // (10x3) with one unit on SKU 1 priced 50 give 50+20+30=100. The caller's skuVOs loses
            // the covered SKUs.
            int sum = 0;
            //对于参加优惠活动的商品，要去除所有参加优惠活动的商品,
            for (PlanUnitVO planUnitVO : planUnitVOs) {
                List<SkuVO> skuVOList = planUnitVO.getSkuVOs();
                for (Iterator<SkuVO> iterator = skuVOs.iterator(); iterator.hasNext(); ) {
                    SkuVO skuVO = iterator.next();
                    for (SkuVO skuVO2 : skuVOList) {
                        if (skuVO.getSkuId() == skuVO2.getSkuId()) {
                            iterator.remove();
                            break;
                        }
                    }
                }
                sum += planUnitVO.getAfterSumPrice();
            }
            for (SkuVO s : skuVOs) {
                sum += s.getUnitPrice() * s.getNum();
            }
            return sum;
        }


    //计算订单金额
    public int calculateSumPrice(List<SkuVO> skuVOs) {
        // With no units the unit loop does nothing and skuVOs stays intact, so the result is
        // unitPrice times num summed over every SKU.
        List<PlanUnitVO> planUnitVOs  = new LinkedList<PlanUnitVO>();
        return calculateSumPrice(skuVOs, planUnitVOs);
    }


    //智能标识选择项用于“选择”的筛选
    public void  checkPlanUnitVO(List<PlanUnitVO> planUnitVOs,List<PlanUnitVO>checkedPlanUnitVOs ) {
        // A new unit matching a checked one on plan id and first SKU id is dropped as a repeat;
        // every unit on both sides needs at least one SKU for get(0).
        for (Iterator<PlanUnitVO> iterator = planUnitVOs.iterator(); iterator.hasNext(); ) {
            PlanUnitVO p = iterator.next();
            for (PlanUnitVO planUnitVO : checkedPlanUnitVOs){
                if (planUnitVO.getPlanVO().getPromotion_plan_id() == p.getPlanVO().getPromotion_plan_id()&&planUnitVO.getSkuVOs().get(0).getSkuId()==p.getSkuVOs().get(0).getSkuId()){//这里假设sku只能参加一个活动
                    iterator.remove();
                    break;
                }
            }
        }
        checkedPlanUnitVOs.addAll(planUnitVOs);
        // Only the local name is rebound; the caller's planUnitVOs keeps just the non-repeat new
        // units, and the merged list is the caller's checkedPlanUnitVOs.
        planUnitVOs = checkedPlanUnitVOs;
        //sku id已在前面的项中出现过的，标识为unchecked
        //其余仍为unsure的项，标识为checked
        Map<Integer, Integer> map = new HashMap<Integer, Integer>();
        for (PlanUnitVO planUnitVO : planUnitVOs){
            List<SkuVO> skuVOs = planUnitVO.getSkuVOs();
            for (SkuVO s : skuVOs){
                if (map.put(s.getSkuId(),1)!=null){
                    planUnitVO.setState("unchecked");
                }
            }
            // A unit that was not unsure, such as one the customer already checked, keeps its
            // state; state must be non-null here.
            if (planUnitVO.getState().equals("unsure")) {
                planUnitVO.setState("checked");
            }
        }
    }

}
