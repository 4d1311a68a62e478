/*
 * Runs the promotion pipeline for a cart (doPromo) and for a product query (doPromoQuery). Plans
 * come from the /promo/plan API and pass in order through Service.stateFilter and the area
 * controller's memberFilter; doPromo then moves order-level plans aside, sends the rest through
 * the range, role and Service steps to get product-level units, and finally prices one order-level
 * unit on the total left after those units. The Service steps change the lists they get in place,
 * so the order of calls decides what each later step sees.
 */
package com.belnerel.promo.plan;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belnerel.promo.area.PromoToAreaVO;
import com.belnerel.promo.range.PromoToRangeVO;
import com.pabula.api.API;
import com.pabula.api.data.ReturnData;
import com.pabula.fw.exception.RuleException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class Controller {

    /**
     * Each Controller builds its own Service and the area, range and role controllers it delegates
     * to.
     */
    Service service = new Service();
    com.belnerel.promo.area.Controller areaController = new com.belnerel.promo.area.Controller();
    com.belnerel.promo.range.Controller rangeController = new com.belnerel.promo.range.Controller();
    com.belnerel.promo.role.Controller roleController = new com.belnerel.promo.role.Controller();


    //用于计算订单金额
    public  List<PlanUnitVO> doPromo(CartRequestVO cartRequestVO) throws RuleException {
        List<PlanVO> planVOs;
        // With a member, plans are limited to the member's service id; otherwise every plan is
        // fetched.
        if (cartRequestVO != null && null != cartRequestVO.getMemberVO()) {
            int serviceId = cartRequestVO.getMemberVO().getServiceId();
            planVOs = this.getPlanVO(serviceId);
        } else {
            planVOs = this.getPlanVO();
        }
        List<PlanUnitVO> planUnitVOs = null;//保存promo的返回结果
        List<PlanUnitVO> checkedPlanUnitVOs = null;//保存客户选择的活动，用做比对
        // The customer's earlier selection is the baseline that checkPlanUnitVO merges new units
        // into; a missing list becomes an empty one so that method can iterate it.
        if (cartRequestVO.getCheckedPlanUnitVOs() != null) {
            checkedPlanUnitVOs = cartRequestVO.getCheckedPlanUnitVOs();
        } else {
            checkedPlanUnitVOs = new ArrayList<PlanUnitVO>();
        }
        //方式四：对活动list去除不在时间内的和被逻辑删除的(1)
        service.stateFilter(planVOs);
        //方式五：对活动list根据参会的 area_value 进行筛选(1)
        if (null != cartRequestVO.getMemberVO()) {
            // The member filter runs only when a member is present; planVOs is passed by reference
            // and no result is taken back.
            PromoToAreaVO promoToAreaVO = new PromoToAreaVO();
            promoToAreaVO.setList(planVOs);
            promoToAreaVO.setMemberVO(cartRequestVO.getMemberVO());
            areaController.memberFilter(promoToAreaVO);
        }
        //方式一：去除planVOs中是order级别的活动，并为后边的“购物车”级别活动和“商品”级别做区分(1)
        List<PlanVO> orderPlanVOs = service.orderFilter(planVOs);
        //参加商品优惠的商品
        if (planVOs != null && planVOs.size() > 0) {
            // By now orderFilter has removed every plan with range id 0 from planVOs, so only
            // range-bound plans reach the product filter below.
            PromoToRangeVO promoToRangeVO = new PromoToRangeVO();
            promoToRangeVO.setPlanVOs(planVOs);
            promoToRangeVO.setSkuVOs(cartRequestVO.getSkuVOs());
            //方式三：对剩余活动list根据商品list，进行商品筛选(1)
            planUnitVOs = rangeController.prdFilter(promoToRangeVO);
            //方式二：对活动进行优惠计算(1)
            roleController.calculate(planUnitVOs);
            //方式七：去除不符合最小满减额的方式(1)
            service.planUnitVOFilter(planUnitVOs);
            //方式六：对活动结果进行不可用标识(1)
            if (planUnitVOs != null && planUnitVOs.size() > 0) {
                // Afterwards planUnitVOs holds only units that did not match an earlier checked
                // unit, while the merged, state-marked list is checkedPlanUnitVOs.
                service.checkPlanUnitVO(planUnitVOs, checkedPlanUnitVOs);
            }
        }
        //订单级别活动，在商品级别优惠之后进行购物车满减计算
        if (orderPlanVOs != null && orderPlanVOs.size() > 0) {
            // The order-level unit is priced after product-level units so its base total reflects
            // their discounts; when no product plan survived, planUnitVOs is still null and a list
            // is created to carry it.
            PlanUnitVO planUnitVO = orderPromo(orderPlanVOs, planUnitVOs, cartRequestVO);
            if (null == planUnitVOs) {
                planUnitVOs = new LinkedList<PlanUnitVO>();
            }
            if (null != planUnitVO) {
                planUnitVOs.add(planUnitVO);
            }
        }
        // Null when neither product-level units nor an order-level unit came out.
        return planUnitVOs;
    }

    //购物车级别满减
    private PlanUnitVO orderPromo(List<PlanVO> orderPlanVOs, List<PlanUnitVO> planUnitVOs, CartRequestVO cartRequestVO) throws RuleException {
        // Only the first order-level plan is used. With product units the base is their
        // afterSumPrice plus the full price of SKUs they do not cover, e.g. SKUs A at 100x2 and B
        // at 50x1 with a unit on A priced 180 give 180+50=230; without units it is the plain sum,
        // 250.
        if (planUnitVOs != null && planUnitVOs.size() > 0) {//若商品优惠存在，按商品优惠后的金额计算
            int afterPromoSumPrice = service.calculateSumPrice(cartRequestVO.getSkuVOs(), planUnitVOs);//计算商品优惠后的总金额
            PlanUnitVO planUnitVO = new PlanUnitVO();
            planUnitVO.setPlanVO(orderPlanVOs.get(0));
            planUnitVO.setBeforeSumPrice(afterPromoSumPrice);
            List<PlanUnitVO> planUnitVOList = new LinkedList<PlanUnitVO>();
            planUnitVOList.add(planUnitVO);
            roleController.calculate(planUnitVOList);
            if (null != planUnitVOList && planUnitVOList.size() > 0) {
                // The order-level unit is marked checked directly, without passing through
                // checkPlanUnitVO's duplicate-SKU marking.
                planUnitVOList.get(0).setState("checked");
                return planUnitVOList.get(0);
            }
        } else {//若商品优惠不存在，按商品原价计算总金额
            PlanUnitVO planUnitVO = new PlanUnitVO();
            planUnitVO.setPlanVO(orderPlanVOs.get(0));
            int sumPrice = service.calculateSumPrice(cartRequestVO.getSkuVOs());
            planUnitVO.setBeforeSumPrice(sumPrice);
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


    //按服务id查询planvo
    public List<PlanVO> getPlanVO(int serviceId) throws RuleException {
        // The service id is sent as text under the prefixed column key.
        Map<String, String> map = new HashMap<String, String>();
        map.put("PROMOTION_PLAN.SERVICE_ID", serviceId + "");
        API api = new API();
        ReturnData returnData = api.call("/promo/plan/getByServiceId", map);
        List<JSONObject> objects = returnData.getData();
        String planVOStr = JSON.toJSONString(objects);
        // Removing the PROMOTION_PLAN. prefix from the serialized text leaves bare column names
        // such as promotion_plan_id for parseArray to bind to PlanVO.
        planVOStr = planVOStr.replace("PROMOTION_PLAN.","");
        List<PlanVO> planVOs = JSON.parseArray(planVOStr, PlanVO.class);
        return planVOs;
    }

    //查询所有planvo
    public List<PlanVO> getPlanVO() throws RuleException {
        API api = new API();
        ReturnData returnData = api.call("/promo/plan/queryAll");
        List<JSONObject> objects = returnData.getData();
        String planVOStr = JSON.toJSONString(objects);
        // Same prefix removal as the service-id lookup, applied to every plan row.
        planVOStr = planVOStr.replace("PROMOTION_PLAN.","");
        List<PlanVO> planVOs = JSON.parseArray(planVOStr, PlanVO.class);
        return planVOs;
    }

    public List<PrdUnitVO> doPromoQuery(PrdRequestVO prdRequestVO) throws RuleException {
        // The member is read without a null check, so a PrdRequestVO here must carry a member.
        int serviceId = prdRequestVO.getMemberVO().getServiceId();
        List<PlanVO> planVOs = this.getPlanVO(serviceId);
        //方式四：对活动list去除不在时间内的和被逻辑删除的(1)
        service.stateFilter(planVOs);
        //方式五：对活动list根据参会的 area_value 进行筛选(1)
        PromoToAreaVO promoToAreaVO = new PromoToAreaVO();
        promoToAreaVO.setList(planVOs);
        promoToAreaVO.setMemberVO(prdRequestVO.getMemberVO());
        areaController.memberFilter(promoToAreaVO);
        //参加商品优惠的商品计算优惠金额
        if (planVOs != null && planVOs.size() > 0) {
            // There is no order-level split here: plans of every range id, 0 included, reach
            // prdQueryFilter. The method returns null when filtering leaves no plan.
            PromoToRangeVO promoToRangeVO = new PromoToRangeVO();
            promoToRangeVO.setPlanVOs(planVOs);
            promoToRangeVO.setSkuVOs(prdRequestVO.getSkuVOs());
            //方式三：对剩余活动list根据商品list，进行商品筛选(1)
            List<PrdUnitVO> prdUnitVOs = rangeController.prdQueryFilter(promoToRangeVO);
            return prdUnitVOs;
        }
        return null;
    }
}
