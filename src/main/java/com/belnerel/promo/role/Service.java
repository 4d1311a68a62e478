/*
 * Applies promotion roles to plan units and writes the outcome back onto each PlanUnitVO.
 * calculate hands each matching unit and role pair to unitCalculate, which fills beforeSumPrice
 * from the skus when it is still 0 and then dispatches on the role's condition string. The price,
 * num and numAll branches pick the largest qualifying RoleDetailVO and apply the action once; the
 * each* branches read the first detail only and pass a count of full thresholds to
 * doMultiplyActionCalculate. Actions set the action fields and afterSumPrice, which Controller
 * later tests for 0.
 */
package com.belnerel.promo.role;

import com.alibaba.fastjson.JSON;
import com.belnerel.promo.plan.PlanUnitVO;
import com.belnerel.promo.range.SkuVO;

import java.util.List;

public class Service {

    /**
     * Both fields hold the caller's own lists, so changes made to units are seen by Controller,
     * which filters that same list afterwards.
     */
    List<PlanUnitVO> planUnitVOs;
    List<RoleVO> roleVOs;

    Service(List<PlanUnitVO> planUnitVOs, List<RoleVO> roleVOList) {
        this.planUnitVOs = planUnitVOs;
        roleVOs = roleVOList;
    }

    /**
     * Every unit is checked against every role, so if roleVOs holds two roles with the unit's id,
     * both run and the later one can overwrite afterSumPrice.
     */
    public void calculate() {
        for (PlanUnitVO planUnitVO : planUnitVOs) {
            for (RoleVO roleVO : roleVOs) {
                if (planUnitVO.getPlanVO().getPromotion_role_id() == roleVO.getPromotion_role_id()) {
                    unitCalculate(planUnitVO, roleVO);
                }
            }
        }
    }

    public void unitCalculate(PlanUnitVO planUnitVO, RoleVO roleVO) {
        List<SkuVO> skuVOs = planUnitVO.getSkuVOs();

        // The sum is built only while beforeSumPrice is 0, so a second matching role reuses the
        // first total; e.g. skus at 30 x 2 and 20 x 1 give 80.
        if (planUnitVO.getBeforeSumPrice() == 0) {
            int price = 0;
            for (SkuVO skuVO : skuVOs)
                price += skuVO.getUnitPrice() * skuVO.getNum();
            planUnitVO.setBeforeSumPrice(price);

        }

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

    // the action applies once for every full limitPrice in the total price
    private void doEachPriceCalculate(RoleVO roleVO, PlanUnitVO planUnitVO) {
        planUnitVO.setConditionType("eachPrice");

        // Only the first detail is used; e.g. a total of 250 with a detail price of 100 gives
        // number 2 after integer division.
        RoleDetailVO confirm = roleVO.getRoleDetailVOs().get(0);
        int number = planUnitVO.getBeforeSumPrice() / roleVO.getRoleDetailVOs().get(0).getPrice();
        doMultiplyActionCalculate(confirm, planUnitVO, roleVO, number);
    }

    // the action applies once for every full limitNum in the total num
    private void doEachNumCalculate(List<SkuVO> skuVOs, RoleVO roleVO, PlanUnitVO planUnitVO) {
        planUnitVO.setConditionType("eachNum");

        RoleDetailVO confirm = roleVO.getRoleDetailVOs().get(0);
        int number = 0;
        for (SkuVO skuVO : skuVOs)
            number += skuVO.getNum();
        // e.g. quantities 4 and 3 total 7; with a detail num of 3 the integer division gives
        // number 2.
        number /= roleVO.getRoleDetailVOs().get(0).getNum();

        doMultiplyActionCalculate(confirm, planUnitVO, roleVO, number);
    }

    // the action applies once for every full numAll in the largest single sku num
    private void doEachNumAllCalculate(List<SkuVO> skuVOs, RoleVO roleVO, PlanUnitVO planUnitVO) {
        planUnitVO.setConditionType("eachNumAll");

        RoleDetailVO confirm = roleVO.getRoleDetailVOs().get(0);
        int max = 0;
        for (SkuVO skuVO : skuVOs) {
            if (max < skuVO.getNum()) {
                max = skuVO.getNum();
            }
        }
        // e.g. quantities 5 and 9 give max 9; with numAll 4 the number is 2.
        int number = max / roleVO.getRoleDetailVOs().get(0).getNumAll();

        doMultiplyActionCalculate(confirm, planUnitVO, roleVO, number);
    }

    /**
     * Picks the highest tier price the total reaches; e.g. tiers 100, 200 and 300 with a total of
     * 250 choose 200. If no tier is reached, confirm stays null and no action is applied.
     */
    public void doPriceCalculate(List<SkuVO> skuVOs, RoleVO roleVO, PlanUnitVO planUnitVO) {
        planUnitVO.setConditionType("price");
        int max = 0;
        RoleDetailVO confirm = null;

        List<RoleDetailVO> roleDetailVOs = roleVO.getRoleDetailVOs();
        for (RoleDetailVO roleDetailVO : roleDetailVOs) {
            if (max < roleDetailVO.getPrice() && planUnitVO.getBeforeSumPrice() >= roleDetailVO.getPrice()) {
                max = roleDetailVO.getPrice();
                confirm = roleDetailVO;
            }
        }
        doActionCalculate(confirm, planUnitVO, roleVO);
    }

    /**
     * Sums all sku quantities and picks the largest num tier not above that sum; e.g. quantities 1
     * and 3 give 4, so of tiers 2 and 5 only 2 qualifies.
     */
    public void doNumCalculate(List<SkuVO> skuVOs, RoleVO roleVO, PlanUnitVO planUnitVO) {
        planUnitVO.setConditionType("num");
        int num = 0;
        for (SkuVO skuVO : skuVOs)
            num += skuVO.getNum();

        int max = 0;
        RoleDetailVO confirm = null;

        List<RoleDetailVO> roleDetailVOs = roleVO.getRoleDetailVOs();
        for (RoleDetailVO roleDetailVO : roleDetailVOs) {
            if (max < roleDetailVO.getNum() && roleDetailVO.getNum() <= num) {
                max = roleDetailVO.getNum();
                confirm = roleDetailVO;
            }
        }
        doActionCalculate(confirm, planUnitVO, roleVO);
    }

    public void doNumAllCalculate(List<SkuVO> skuVOs, RoleVO roleVO, PlanUnitVO planUnitVO) {
        planUnitVO.setConditionType("numAll");
        int num = 0;
        for (SkuVO skuVO : skuVOs) {
            // With quantities 3, 5 and 2 the loop leaves num at 2, so only tiers with numAll at
            // most 2 qualify and the largest of those is taken.
            if (num == 0 || skuVO.getNum() < num) {
                num = skuVO.getNum();
            }
        }

        RoleDetailVO confirm = null;
        List<RoleDetailVO> roleDetailVOs = roleVO.getRoleDetailVOs();
        int max = 0;
        for (RoleDetailVO roleDetailVO : roleDetailVOs) {
            if (max < roleDetailVO.getNumAll() && roleDetailVO.getNumAll() <= num) {
                max = roleDetailVO.getNumAll();
                confirm = roleDetailVO;
            }
        }
        doActionCalculate(confirm, planUnitVO, roleVO);
    }

    /**
     * A null confirm, meaning no tier qualified, or an action other than cut, discount and present
     * leaves actionType and afterSumPrice as they were.
     */
    public void doActionCalculate(RoleDetailVO confirm, PlanUnitVO planUnitVO, RoleVO roleVO) {
        if (confirm != null) {
            if (roleVO.getPromotion_type_action().equals("cut")) {
                doCutCalculate(confirm, planUnitVO);
            } else if (roleVO.getPromotion_type_action().equals("discount")) {
                doDiscountCalculate(confirm, planUnitVO);
            } else if (roleVO.getPromotion_type_action().equals("present")) {
                doPresentCalculate(confirm, planUnitVO);
            }
        }
    }

    private void doMultiplyActionCalculate(RoleDetailVO confirm, PlanUnitVO planUnitVO, RoleVO roleVO, int number) {
        // With number 0 no branch changes afterSumPrice, so a unit below one full threshold keeps
        // 0 and is dropped.
        if (roleVO.getPromotion_type_action().equals("cut")) {
            doMultiplyCutCalculate(confirm, planUnitVO, number);
        } else if (roleVO.getPromotion_type_action().equals("discount")) {
            // The discount is not scaled by number: any count of one or more applies the same
            // single percentage.
            if (number > 0)
                doDiscountCalculate(confirm, planUnitVO);
        } else if (roleVO.getPromotion_type_action().equals("present")) {
            doMultiplyPresentCalculate(confirm, planUnitVO, number);
        }
    }

    // subtract the configured cut from the total price
    public void doCutCalculate(RoleDetailVO confirm, PlanUnitVO planUnitVO) {
        planUnitVO.setActionType("cut");
        planUnitVO.setCut(confirm.getCut());
        // e.g. a total of 250 with a cut of 30 gives 220.
        planUnitVO.setAfterSumPrice(planUnitVO.getBeforeSumPrice() - planUnitVO.getCut());
    }

    // apply the discount as a percentage of the total price
    public void doDiscountCalculate(RoleDetailVO confirm, PlanUnitVO planUnitVO) {
        planUnitVO.setActionType("discount");
        planUnitVO.setDiscount(confirm.getDiscount());
        // Integer arithmetic truncates: a total of 250 with discount 85 gives 21250 / 100 = 212.
        planUnitVO.setAfterSumPrice(planUnitVO.getBeforeSumPrice() * planUnitVO.getDiscount() / 100);
    }

    private void doPresentCalculate(RoleDetailVO confirm, PlanUnitVO planUnitVO) {
        planUnitVO.setActionType("present");
        planUnitVO.setPresents(confirm.getPresents());
        // The total is kept unchanged, so a unit with a nonzero total, now carrying its presents,
        // survives the zero-price filter in Controller.
        planUnitVO.setAfterSumPrice(planUnitVO.getBeforeSumPrice());
    }

    private void doMultiplyCutCalculate(RoleDetailVO confirm, PlanUnitVO planUnitVO, int number) {
        planUnitVO.setActionType("cut");
        // The cut is stored even when number is 0, as 0; e.g. a cut of 20 with number 2 stores 40
        // and takes 250 to 210.
        planUnitVO.setCut(confirm.getCut() * number);
        if (number > 0)
            planUnitVO.setAfterSumPrice(planUnitVO.getBeforeSumPrice() - planUnitVO.getCut());
    }

    private void doMultiplyPresentCalculate(RoleDetailVO confirm, PlanUnitVO planUnitVO, int number) {
        planUnitVO.setActionType("present");

        // The presents are copied before scaling, so other units of the same role keep theirs.
        List<SkuVO> skuVOList = JSON.parseArray(JSON.toJSONString(confirm.getPresents()), SkuVO.class);
        for (SkuVO skuVO : skuVOList) {
            // e.g. a present quantity of 1 with number 3 becomes 3; with number 0 every quantity
            // becomes 0, yet the list is still stored.
            skuVO.setNum(skuVO.getNum() * number);
        }
        planUnitVO.setPresents(skuVOList);
        if (number > 0)
            planUnitVO.setAfterSumPrice(planUnitVO.getBeforeSumPrice());
    }
}
