/*
 * Applies promotion roles to plan units. Each unit is paired with every role of the same role id,
 * and its before-sum price is computed from its SKUs if still 0. The role's condition type then
 * picks either a single best tier or, for the "each" types, a repeat count from the first tier.
 * Finally the action type sets a cut, discount or presents, plus the after-sum price. Both lists
 * are the caller's own, so all results land on the caller's units. When several roles match one
 * unit, later roles overwrite fields set by earlier ones.
 */
package com.belnerel.promo.promotion.myJava.role;

import com.alibaba.fastjson.JSON;
import com.belnerel.promo.promotion.myJava.plan.PlanUnitVO;
import com.belnerel.promo.promotion.myJava.range.SkuVO;

import java.util.List;

public class Service{
    List<PlanUnitVO> planUnitVOs;
    List<RoleVO> roleVOs;
    /**
     * Stores the caller's list references directly, so changes appear in Controller's list.
     */
    Service(List<PlanUnitVO> planUnitVOs, List<RoleVO> roleVOs){
        this.planUnitVOs = planUnitVOs;
        this.roleVOs = roleVOs;
    }
    public void calculate(){
        for(PlanUnitVO planUnitVO: planUnitVOs){
            for(RoleVO roleVO : roleVOs){
                // Ids are ints, so this compares values. A unit with no matching role is left
                // unchanged.
                if(planUnitVO.getPlanVO().getPromotion_role_id() == roleVO.getPromotion_role_id()){
                    unitCalculate(planUnitVO, roleVO);
                }
            }
        }
    }

    public void unitCalculate(PlanUnitVO planUnitVO, RoleVO roleVO){
        List<SkuVO> skuVOs = planUnitVO.getSkuVOs();
        // A 0 total is treated as not yet computed, so a unit matched by several roles sums once:
        // 2 × 150 + 1 × 80 = 380.
        if(planUnitVO.getBeforeSumPrice() == 0){
            int price = 0;
            for(SkuVO skuVO: skuVOs){
                price += skuVO.getUnitPrice() * skuVO.getNum();
            }
            planUnitVO.setBeforeSumPrice(price);
        }
        // Matching is exact and case-sensitive.
        if (roleVO.getPromotion_type_condition().equals("price")) {
            doPriceCalculate(skuVOs, roleVO, planUnitVO);
        } else if (roleVO.getPromotion_type_condition().equals("num")) {
            doNumCalculate(skuVOs, roleVO, planUnitVO);
        } else if (roleVO.getPromotion_type_condition().equals("numAll")) {
            doNumAllCalculate(skuVOs, roleVO, planUnitVO);
        } else if (roleVO.getPromotion_type_condition().equals("eachPrice")) {
            doEachPriceCalculate(roleVO, planUnitVO);
        } else if (roleVO.getPromotion_type_condition().equals("eachNum")) {
            doEachNumCalculate(skuVOs, roleVO, planUnitVO);
        } else if (roleVO.getPromotion_type_condition().equals("eachNumAll")) {
            doEachNumAllCalculate(skuVOs, roleVO, planUnitVO);
        }
    }

    private void doEachPriceCalculate(RoleVO roleVO, PlanUnitVO planUnitVO) {
        planUnitVO.setConditionType("eachPrice");
        RoleDetailVO roleDetailVO = roleVO.getRoleDetailVOs().get(0);
        // Integer division counts whole multiples of the first tier's price: a total of 350
        // against 100 gives 3.
        int numTimes = planUnitVO.getBeforeSumPrice() / roleVO.getRoleDetailVOs().get(0).getPrice();
        doMultiplyActionCalculate(roleDetailVO, planUnitVO, roleVO, numTimes);
    }

    private void doEachNumCalculate(List<SkuVO> skuVOs, RoleVO roleVO, PlanUnitVO planUnitVO) {
        planUnitVO.setConditionType("eachNum");
        RoleDetailVO roleDetailVO = roleVO.getRoleDetailVOs().get(0);
        int num = 0;
        for (SkuVO skuVO : skuVOs) {
            num = num + skuVO.getNum();
        }
        // The quantity is summed over all SKUs: 2 + 3 = 5 items against a tier num of 2 gives 2.
        int numTimes = num / roleVO.getRoleDetailVOs().get(0).getNum();
        doMultiplyActionCalculate(roleDetailVO, planUnitVO, roleVO, numTimes);
    }

    private void doEachNumAllCalculate(List<SkuVO> skuVOs, RoleVO roleVO, PlanUnitVO planUnitVO) {
        planUnitVO.setConditionType("eachNumAll");
        RoleDetailVO roleDetailVO = roleVO.getRoleDetailVOs().get(0);
        int num = 0;
        for (SkuVO skuVO : skuVOs) {
            // Uses the largest single SKU quantity: quantities 4 and 7 against numAll 3 give 7 / 3
            // = 2.
            if (num < skuVO.getNum()) {
                num = skuVO.getNum();
            }
        }
        int numTimes = num / roleVO.getRoleDetailVOs().get(0).getNumAll();
        doMultiplyActionCalculate(roleDetailVO, planUnitVO, roleVO, numTimes);
    }

    // multiply times for eachCondition
    private void doMultiplyActionCalculate(RoleDetailVO roleDetailVO, PlanUnitVO planUnitVO, RoleVO roleVO, int numTimes) {
        // Discount is applied once, and only when numTimes reaches 1.
        if (roleVO.getPromotion_type_action().equals("cut")) {
            // Cut and present scale with numTimes. Discount does not.
            doMultiplyCutCalculate(roleDetailVO, planUnitVO, numTimes);
        } else if (roleVO.getPromotion_type_action().equals("discount")) {
            if (numTimes > 0)
                doDiscountCalculate(roleDetailVO, planUnitVO);
        } else if (roleVO.getPromotion_type_action().equals("present")) {
            doMultiplyPresentCalculate(roleDetailVO, planUnitVO, numTimes);
        }
    }


    // multiply times for eachCondition
    private void doMultiplyPresentCalculate(RoleDetailVO roleDetailVO, PlanUnitVO planUnitVO, int numTimes) {
        planUnitVO.setActionType("present");
        // 赠品复制一份再按倍数计，同一策略的其他单元不受影响
        List<SkuVO> skuVOs = JSON.parseArray(JSON.toJSONString(roleDetailVO.getPresents()), SkuVO.class);
        for (SkuVO vo : skuVOs) {
            // A present of 1 with numTimes 3 becomes 3. With numTimes 0 the presents are still
            // set, with quantity 0.
            vo.setNum(vo.getNum() * numTimes);
        }
        planUnitVO.setPresents(skuVOs);
        // When no multiple is reached, the after-sum price is left unchanged.
        if (numTimes > 0)
            planUnitVO.setAfterSumPrice(planUnitVO.getBeforeSumPrice());
    }

    // multiply times for eachCondition
    private void doMultiplyCutCalculate(RoleDetailVO roleDetailVO, PlanUnitVO planUnitVO, int numTimes) {
        planUnitVO.setActionType("cut");
        // A cut of 20 reached 3 times gives 60, so 380 becomes 320.
        int cut = roleDetailVO.getCut() * numTimes;
        planUnitVO.setCut(cut);
        if (numTimes > 0)
            planUnitVO.setAfterSumPrice(planUnitVO.getBeforeSumPrice() - planUnitVO.getCut());
    }

    public void doPriceCalculate(List<SkuVO> skuVOs, RoleVO roleVO, PlanUnitVO planUnitVO) {
        planUnitVO.setConditionType("price");
        int pricePeak = 0;
        RoleDetailVO roleDetailVO = null;
        List<RoleDetailVO> roleDetailVOs = roleVO.getRoleDetailVOs();
        for (RoleDetailVO roleDetailVO1 : roleDetailVOs) {
            // Picks the highest threshold not above the total: tiers 100, 200 and 300 with a total
            // of 250 choose 200. List order doesn't matter, and ties keep the first.
            if (pricePeak < roleDetailVO1.getPrice() &&
                    planUnitVO.getBeforeSumPrice() >= roleDetailVO1.getPrice()) {
                pricePeak = roleDetailVO1.getPrice();
                roleDetailVO = roleDetailVO1;
            }
        }
        doActionCalculate(roleDetailVO, planUnitVO, roleVO);
    }

    public void doNumCalculate(List<SkuVO> skuVOs, RoleVO roleVO, PlanUnitVO planUnitVO) {
        planUnitVO.setConditionType("num");
        int num = 0;
        for (SkuVO skuVO : skuVOs) {  // by skuVOs
            num = num + skuVO.getNum();
        }
        int numPeak = 0;
        RoleDetailVO roleDetailVO = null;
        List<RoleDetailVO> roleDetailVOs = roleVO.getRoleDetailVOs();
        for (RoleDetailVO roleDetailVO1 : roleDetailVOs) {
            // Picks the highest quantity tier not above the summed item count: tiers 2 and 5 with
            // 4 items choose 2.
            if (numPeak < roleDetailVO1.getNum() && roleDetailVO1.getNum() <= num) {
                numPeak = roleDetailVO1.getNum();
                roleDetailVO = roleDetailVO1;
            }
        }
        doActionCalculate(roleDetailVO, planUnitVO, roleVO);
    }

    public void doNumAllCalculate(List<SkuVO> skuVOs, RoleVO roleVO, PlanUnitVO planUnitVO) {
        planUnitVO.setConditionType("numAll");
        int num = 0;
        for (SkuVO skuVO : skuVOs) {
            // Finds the smallest SKU quantity, with num == 0 seeding it from the first SKU:
            // quantities 3, 5 and 2 give 2.
            if (num == 0 || skuVO.getNum() < num) {
                num = skuVO.getNum();
            }
        }
        RoleDetailVO roleDetailVO = null;
        List<RoleDetailVO> roleDetailVOs = roleVO.getRoleDetailVOs();
        int newNum = 0;
        for (RoleDetailVO roleDetailVO1 : roleDetailVOs) {
            if (newNum < roleDetailVO1.getNumAll() && roleDetailVO1.getNumAll() <= num) {
                newNum = roleDetailVO1.getNumAll();
                roleDetailVO = roleDetailVO1;
            }
        }
        doActionCalculate(roleDetailVO, planUnitVO, roleVO);
    }

    public void doActionCalculate(RoleDetailVO roleDetailVO, PlanUnitVO planUnitVO, RoleVO roleVO) {
        // A null detail means no tier was reached, so the unit keeps its earlier values.
        if (roleDetailVO != null) {
            if (roleVO.getPromotion_type_action().equals("cut")) {
                doCutCalculate(roleDetailVO, planUnitVO);
            } else if (roleVO.getPromotion_type_action().equals("discount")) {
                doDiscountCalculate(roleDetailVO, planUnitVO);
            } else if (roleVO.getPromotion_type_action().equals("present")) {
                doPresentCalculate(roleDetailVO, planUnitVO);
            }
        }
    }

    public void doCutCalculate(RoleDetailVO roleDetailVO, PlanUnitVO planUnitVO) {
        planUnitVO.setActionType("cut");
        planUnitVO.setCut(roleDetailVO.getCut());
        // A single cut: 380 - 50 = 330.
        planUnitVO.setAfterSumPrice(planUnitVO.getBeforeSumPrice() - planUnitVO.getCut());
    }

    public void doDiscountCalculate(RoleDetailVO roleDetailVO, PlanUnitVO planUnitVO) {
        planUnitVO.setActionType("discount");
        planUnitVO.setDiscount(roleDetailVO.getDiscount());
        // The discount is a percentage. Multiplying before dividing keeps integer precision: 380 *
        // 85 / 100 = 323, and any remainder is truncated.
        planUnitVO.setAfterSumPrice(planUnitVO.getBeforeSumPrice() * planUnitVO.getDiscount() / 100);
    }

    private void doPresentCalculate(RoleDetailVO roleDetailVO, PlanUnitVO planUnitVO) {
        planUnitVO.setActionType("present");
        planUnitVO.setPresents(roleDetailVO.getPresents());
        // Presents leave the price as it was. Setting it here still gives the unit a non-zero
        // after-sum price if its items cost anything.
        planUnitVO.setAfterSumPrice(planUnitVO.getBeforeSumPrice());
    }

}
