/*
 * Matches products against condition ranges in two ways and packages the matches. prdQueryFilter
 * goes product by product and collects, for each matched product, the plans whose ranges include
 * it. prdFilter goes range by range, pairs each range with every plan sharing its id, and lets
 * type_role choose one of nine rules that group matched products into PlanUnitVO entries. Both
 * paths append to list fields of the instance and return those same lists, so repeated calls on
 * one Service accumulate results. Details are expected to have skuId, classSonIds or tagId already
 * filled.
 */
package com.belnerel.promo.promotion.myJava.range;

import com.belnerel.promo.Common.Utils;
import com.belnerel.promo.promotion.myJava.plan.PlanUnitVO;
import com.belnerel.promo.promotion.myJava.plan.PlanVO;
import com.belnerel.promo.promotion.myJava.plan.PrdUnitVO;

import java.util.LinkedList;
import java.util.List;

public class Service {
    /**
     * Every do*Filter method appends into this list, and prdFilter returns it as is rather than a
     * copy.
     */
    List<PlanUnitVO> planUnitVOs = new LinkedList<PlanUnitVO>();
    List<PrdUnitVO> prdUnitVOs = new LinkedList<PrdUnitVO>();

    /**
     * 适用于按单品过滤活动
     * 遍历所有SKU，为每一商品获取参与的活动集合，并将这两个集合合并为一个PrdUnitVO。
     * 收集所有的PrdUnitVO并返回(在封装时就已将商品分组)
     * @param promoToRangeVO
     * @param rangeVOs
     * @return
     */
    public List<PrdUnitVO> prdQueryFilter(PromoToRangeVO promoToRangeVO, List<RangeVO> rangeVOs){

        List<PlanVO> planVOs = promoToRangeVO.getPlanVOs();
        List<SkuVO> skuVOs = promoToRangeVO.getSkuVOs();
        // Every range is checked for each product, so a product inside three ranges gets three
        // plans, in range order.
        for(SkuVO skuVO:skuVOs){
            PrdUnitVO prdUnitVO = new PrdUnitVO();
            List<PlanVO> planVOs1 = new LinkedList<PlanVO>();
            for(RangeVO rangeVO:rangeVOs) {
                // planVOs1 gathers the plans for this one product across all ranges.
                unitPrdQueryFilter(planVOs, skuVO, rangeVO, planVOs1);
            }
            //考虑商品可能参与不到任何活动
            if(planVOs1 == null || planVOs1.size() <= 0) continue;
            prdUnitVO.setPlanVOs(planVOs1);
            prdUnitVO.setSkuVO(skuVO);
            prdUnitVOs.add(prdUnitVO);
        }
        return prdUnitVOs;
    }

    /**
     * 判断当前商品是否属于当前rangeVO的范围
     * 遍历当前rangeVO的范围明细，若商品属于该范围，则将rangeVO对应的PlanVO收集到planVOs1中
     * @param planVOs
     * @param skuVO
     * @param rangeVO
     * @param planVOs1
     */
    private void unitPrdQueryFilter(List<PlanVO> planVOs, SkuVO skuVO, RangeVO rangeVO, List<PlanVO> planVOs1){
        List<RangeDetailVO> rangeDetailVOs = rangeVO.getRangeDetailVOs();
        //没有明细的条件范围不匹配任何商品
        if(rangeDetailVOs == null){
            return;
        }
        for(RangeDetailVO rangeDetailVO:rangeDetailVOs){
            // Each detail carries its own target type, so one range may mix sku, class and tag
            // details.
            if(rangeDetailVO.getTarget_type().equals("sku")){
                if(skuVO.getSkuId() == rangeDetailVO.getSkuId()){
                    planVOs1.add(planForRange(planVOs, rangeVO));
                    // Stopping at the first matching detail adds the range's plan once, so one
                    // range contributes at most one plan per product.
                    break;
                }
            }else if(rangeDetailVO.getTarget_type().equals("class")){
                //部分商品的classId可能为0
                if(skuVO.getClassId()!=0 && Utils.containsId(rangeDetailVO.getClassSonIds(), skuVO.getClassId())){
                    planVOs1.add(planForRange(planVOs, rangeVO));
                    break;
                }
            }else if(rangeDetailVO.getTarget_type().equals("tag")){
                //部分商品的tagIds可能为null或''
                if(skuVO.getTagIds() != null && skuVO.getTagIds() != "" && Utils.containsId(skuVO.getTagIds(), rangeDetailVO.getTagId())){
                    planVOs1.add(planForRange(planVOs, rangeVO));
                    break;
                }
            }
        }
    }

    /**
     * 遍历活动集合，获得当前Range对应的PlanVO
     * @param planVOs
     * @param rangeVO
     * @return
     */
    private PlanVO planForRange(List<PlanVO> planVOs, RangeVO rangeVO){
        // Returns the first plan with the same range id, so when several plans share a range only
        // that first one is used here. It returns null when no plan matches.
        for(PlanVO planVO:planVOs){
            if(planVO.getPromotion_range_id() == rangeVO.getPromotion_range_id()){
                return planVO;
            }
        }
        return null;
    }

    /**
     * 适用于按多单品过滤活动
     * 遍历所有Range，获取每一个Range的类型和SKU、Class和Tag具体内容两个属性后，再调用相应的算法实现
     * 收集所有的PlanUnitVO并返回(在封装时就已将活动分组)
     * @param promoToRangeVO
     * @param rangeVOs
     * @return
     */
    public List<PlanUnitVO> prdFilter(PromoToRangeVO promoToRangeVO, List<RangeVO> rangeVOs){
        List<PlanVO> planVOs = promoToRangeVO.getPlanVOs();
        List<SkuVO> skuVOs = promoToRangeVO.getSkuVOs();
        // Every plan that shares the range id gets its own run of the filter, so two plans on one
        // range yield separate units. Output order follows range order, then plan order.
        for(RangeVO rangeVO:rangeVOs){
            for(PlanVO planVO:planVOs){
                if(rangeVO.getPromotion_range_id() == planVO.getPromotion_range_id()){
                    unitPrdFilter(rangeVO, planVO, skuVOs);
                }
            }
        }
        return planUnitVOs;
    }

    /**
     * 根据当前RangeVO的type_role调用相应的过滤算法
     * @param rangeVO
     * @param planVO
     * @param skuVOs
     */
    private void unitPrdFilter(RangeVO rangeVO, PlanVO planVO, List<SkuVO> skuVOs){
        List<RangeDetailVO> rangeDetailVOs = rangeVO.getRangeDetailVOs();
        // A range without details produces no units for its plan.
        if(rangeDetailVOs == null || rangeDetailVOs.size() == 0){
            return;
        }
        // The "Alone" rules and classOrSkuAlone emit one unit per matched product; the others emit
        // a single unit per plan holding all matched products.
        if(rangeVO.getType_role().equals("class")){
            doClassFilter(rangeDetailVOs, planVO, skuVOs);
        }else if(rangeVO.getType_role().equals("sku")){
            doSkuFilter(rangeDetailVOs, planVO, skuVOs);
        }else if(rangeVO.getType_role().equals("classOrSku")){
            doClassOrSkuFilter(rangeDetailVOs, planVO, skuVOs);
        }else if(rangeVO.getType_role().equals("tag")){
            doTagFilter(rangeDetailVOs, planVO, skuVOs);
        }else if(rangeVO.getType_role().equals("skuAll")){
            doSkuAllFilter(rangeDetailVOs, planVO, skuVOs);
        }else if(rangeVO.getType_role().equals("skuAlone")){
            doSkuAloneFilter(rangeDetailVOs, planVO, skuVOs);
        }else if(rangeVO.getType_role().equals("classAlone")){
            doClassAloneFilter(rangeDetailVOs, planVO, skuVOs);
        }else if(rangeVO.getType_role().equals("tagAlone")){
            doTagAloneFilter(rangeDetailVOs, planVO, skuVOs);
        }else if(rangeVO.getType_role().equals("classOrSkuAlone")){
            doClassOrSkuAlone(rangeDetailVOs, planVO, skuVOs);
        }
    }

    /**
     * 遍历商品集合
     * 外层遍历当前商品，内部遍历所有Range的具体信息
     * 判断两个key与当前商品的字段是否相等
     * 将通过条件范围的商品收集并封装成一个PlanUnitVO，返回集合
     * @param rangeDetailVOs
     * @param planVO
     * @param skuVOs
     */
    private void doClassOrSkuAlone(List<RangeDetailVO> rangeDetailVOs, PlanVO planVO, List<SkuVO> skuVOs){
        // Each product gets its own unit, and the first matching detail ends the scan for it.
        for (SkuVO skuVO : skuVOs) {
            // A unit is prepared for every product but is added only if that product matched a
            // detail.
            PlanUnitVO planUnitVO = new PlanUnitVO();
            planUnitVO.setPlanVO(planVO);
            List<SkuVO> skuVOs1 = new LinkedList<SkuVO>();
            for (RangeDetailVO rangeDetailVO : rangeDetailVOs) {
                // For example, with details sku 5 and class "10,11", a product with sku 5 stops at
                // the first detail, and a product with class 11 matches the second.
                if (rangeDetailVO.getTarget_type().equals("sku")) {
                    if (skuVO.getSkuId() == rangeDetailVO.getSkuId()) {
                        skuVOs1.add(skuVO);
                        break;
                    }
                } else if (rangeDetailVO.getTarget_type().equals("class")) {
                    //部分商品的classId可能为0
                    if (skuVO.getClassId() != 0 && Utils.containsId(rangeDetailVO.getClassSonIds(), skuVO.getClassId())) {
                        skuVOs1.add(skuVO);
                        break;
                    }
                }
            }
            if (!skuVOs1.isEmpty()) {
                planUnitVO.setSkuVOs(skuVOs1);
                planUnitVOs.add(planUnitVO);
            }
        }
    }

    /**
     * 遍历商品集合
     * 与doTagFilter()差别：
     *  doTagFilter()用一个PlanUnitVO收集通过条件范围筛选的所有商品后再加入到PlanUnitVO总集合中
     *  而doTagAloneFilter()使用多个小PlanUnitVO分别收集通过条件范围筛选的单个商品，再加入PlanUnitVO总集合中
     * 外层遍历当前商品，判断当前商品是否设置tagIds，
     * 内部遍历当前Tag的目标对象集合，判断当前商品的tagIds是否包含明细的tagId
     * 若包含则将通过条件范围的商品收集，封装成一个PlanUnitVO，返回集合
     * @param rangeDetailVOs
     * @param planVO
     * @param skuVOs
     */
    private void doTagAloneFilter(List<RangeDetailVO> rangeDetailVOs, PlanVO planVO, List<SkuVO> skuVOs){
        for (SkuVO skuVO : skuVOs){
            // Products without tags are skipped before any unit is built for them.
            if(skuVO.getTagIds() != null && skuVO.getTagIds() != "") {
                PlanUnitVO planUnitVO = new PlanUnitVO();
                planUnitVO.setPlanVO(planVO);
                List<SkuVO> skuVOs1 = new LinkedList<SkuVO>();
                for (RangeDetailVO rangeDetailVO : rangeDetailVOs) {
                    if (skuVO.getTagIds() == null) {
                        break;
                    }
                    //只要当前商品属于任何一个指定标签，即属于该Range的范围
                    if (Utils.containsId(skuVO.getTagIds(), rangeDetailVO.getTagId())) {
                        // This check keeps a product whose tags hit several details from being
                        // listed twice in its own unit.
                        if (skuVOs1.contains(skuVO)) {
                            continue;
                        }
                        skuVOs1.add(skuVO);
                    }
                }
                if (!skuVOs1.isEmpty()) {
                    planUnitVO.setSkuVOs(skuVOs1);
                    planUnitVOs.add(planUnitVO);
                }
            }
        }
    }

    /**
     * 遍历商品集合
     * 与doClassFilter()差别：
     *  doClassFilter()用一个PlanUnitVO收集通过条件范围筛选的所有商品后再加入到PlanUnitVO总集合中
     *  而doClassAloneFilter()使用多个小PlanUnitVO分别收集通过条件范围筛选的单个商品，再加入PlanUnitVO总集合中
     * 外层遍历当前商品，跳过classId为0的商品
     * 内部遍历当前Class的目标对象集合，通过classId和classSonIds判断当前商品是否属于当前条件范围
     * 若相同则将通过条件范围的商品收集，封装成一个PlanUnitVO，返回集合
     * @param rangeDetailVOs
     * @param planVO
     * @param skuVOs
     */
    private void doClassAloneFilter(List<RangeDetailVO> rangeDetailVOs, PlanVO planVO, List<SkuVO> skuVOs){
        for(SkuVO skuVO:skuVOs){
            //部分商品的classId可能为0
            if(skuVO.getClassId() == 0){
                continue;
            }
            PlanUnitVO planUnitVO = new PlanUnitVO();
            planUnitVO.setPlanVO(planVO);
            List<SkuVO> skuVOs1 = new LinkedList<SkuVO>();
            for(RangeDetailVO rangeDetailVO:rangeDetailVOs){
                // The first detail whose classSonIds contains the product's class decides the
                // match.
                if(Utils.containsId(rangeDetailVO.getClassSonIds(), skuVO.getClassId())){
                    skuVOs1.add(skuVO);
                    break;
                }
            }
            if(!skuVOs1.isEmpty()) {
                planUnitVO.setSkuVOs(skuVOs1);
                planUnitVOs.add(planUnitVO);
            }
        }
    }

    /**
     * 遍历商品集合
     * 与doSkuFilter()差别：
     *  doSkuFilter()用一个PlanUnitVO收集通过条件范围筛选的所有商品后再加入到PlanUnitVO总集合中
     *  doSkuAloneFilter()使用多个小PlanUnitVO分别收集通过条件范围筛选的单个商品，再加入PlanUnitVO总集合中
     * 外层遍历当前商品，内部只要当前商品的SkuId等于当前条件范围的目标对象集合中的任意一个
     * 若相同则将通过条件范围的商品收集，封装成一个PlanUnitVO，返回集合
     * @param rangeDetailVOs
     * @param planVO
     * @param skuVOs
     */
    private void doSkuAloneFilter(List<RangeDetailVO> rangeDetailVOs, PlanVO planVO, List<SkuVO> skuVOs){
        for(SkuVO skuVO:skuVOs){
            //每个商品单独封装一个PlanUnitVO
            PlanUnitVO planUnitVO = new PlanUnitVO();
            planUnitVO.setPlanVO(planVO);
            List<SkuVO> skuVOs1 = new LinkedList<SkuVO>();
            for(RangeDetailVO rangeDetailVO:rangeDetailVOs){
                // The product is compared against every detail without stopping early.
                if(skuVO.getSkuId() == rangeDetailVO.getSkuId()){
                    skuVOs1.add(skuVO);
                }

            }
            if(!skuVOs1.isEmpty()) {
                planUnitVO.setSkuVOs(skuVOs1);
                planUnitVOs.add(planUnitVO);
            }
        }
    }

    /**
     * 外层遍历当前条件范围的明细，内部遍历商品集合
     * 只要商品的tagIds包含当前明细的tagId，则收集该商品
     * 将通过条件范围的商品封装到一个PlanUnitVO中，添加至最终结果集合中
     * @param rangeDetailVOs
     * @param planVO
     * @param skuVOs
     */
    private void doTagFilter(List<RangeDetailVO> rangeDetailVOs, PlanVO planVO, List<SkuVO> skuVOs){
        // One unit for the whole plan gathers tagged products across all tag details.
        PlanUnitVO planUnitVO = new PlanUnitVO();
        planUnitVO.setPlanVO(planVO);
        List<SkuVO> skuVOs1 = new LinkedList<SkuVO>();
        for(RangeDetailVO rangeDetailVO:rangeDetailVOs){
            for(SkuVO skuVO:skuVOs){
                //部分商品的tagIds可能为null或''
                if(skuVO.getTagIds() != null && skuVO.getTagIds() != "" && Utils.containsId(skuVO.getTagIds(), rangeDetailVO.getTagId())
                        && !skuVOs1.contains(skuVO)){
                    // The contains check keeps a product matching several tag details from
                    // appearing more than once. The result is ordered by detail first, then by
                    // product.
                    skuVOs1.add(skuVO);
                }
            }
        }
        if(!skuVOs1.isEmpty()) {
            planUnitVO.setSkuVOs(skuVOs1);
            planUnitVOs.add(planUnitVO);
        }
    }

    /**
     * 遍历商品集合
     * 双层遍历，外层遍历当前条件范围的明细，内部遍历商品集合
     * 只要当前明细对象的SkuId等于任意一个商品，则收集该商品
     * 若收集到的商品数与当前范围明细数相等，则将通过条件范围的商品封装成一个PlanUnitVO，返回集合
     * @param rangeDetailVOs
     * @param planVO
     * @param skuVOs
     */
    private void doSkuAllFilter(List<RangeDetailVO> rangeDetailVOs, PlanVO planVO, List<SkuVO> skuVOs){
        PlanUnitVO planUnitVO = new PlanUnitVO();
        planUnitVO.setPlanVO(planVO);
        List<SkuVO> skuVOs1 = new LinkedList<SkuVO>();
        for(RangeDetailVO rangeDetailVO:rangeDetailVOs){
            for(SkuVO skuVO:skuVOs){
                // Each detail takes the first product with its skuId and then moves to the next
                // detail.
                if(rangeDetailVO.getSkuId() == skuVO.getSkuId()){
                    skuVOs1.add(skuVO);
                    break;
                }
            }
        }
        //判断是否是全集
        if(skuVOs1.size() == rangeDetailVOs.size() && !skuVOs1.isEmpty()) {
            // The unit is added only when every detail found a product. With details for skus 1, 2
            // and 3, products 1 and 3 give 2 of 3 and no unit. Products 1, 2, 3 and 4 give 3 of 3,
            // and the unit holds products 1, 2 and 3 but not 4.
            planUnitVO.setSkuVOs(skuVOs1);
            planUnitVOs.add(planUnitVO);
        }
    }

    /**
     * 双层遍历当前范围详细和商品，类似于单品的实现
     * doSkuFilter与doClassFilter的处理结果符合OR的逻辑运算关系
     * 外层遍历当前条件范围的明细，内部若当前明细的目标类型为sku，遍历商品集合，
     * 若当前商品的SkuId等于当前明细的SkuId，收集当前商品
     * 否则若当前明细的目标类型为class，内部再遍历商品集合，
     * 若当前商品的classId为0或不在明细的classSonIds中，说明该商品不属于当前分类
     * 若当前商品的classId位于当前明细的classSonIds中，则收集当前商品
     * 将通过条件范围的商品收集并封装到一个PlanUnitVO，添加至最终结果集合中
     * @param rangeDetailVOs
     * @param planVO
     * @param skuVOs
     */
    private void doClassOrSkuFilter(List<RangeDetailVO> rangeDetailVOs, PlanVO planVO, List<SkuVO> skuVOs){
        PlanUnitVO planUnitVO = new PlanUnitVO();
        planUnitVO.setPlanVO(planVO);
        List<SkuVO> skuVOs1 = new LinkedList<SkuVO>();
        for(RangeDetailVO rangeDetailVO:rangeDetailVOs){
            // A sku detail collects only the first product whose skuId equals it.
            if(rangeDetailVO.getTarget_type().equals("sku")){
                for(SkuVO skuVO:skuVOs){
                    if(skuVO.getSkuId() == rangeDetailVO.getSkuId()){
                        // 已被分类明细收集的商品不重复收集
                        if(!skuVOs1.contains(skuVO)) skuVOs1.add(skuVO);
                        break;
                    }
                }
            }else if(rangeDetailVO.getTarget_type().equals("class")){
                for(SkuVO skuVO:skuVOs){
                    //部分商品的classId可能为0
                    if(skuVO.getClassId()==0 || !Utils.containsId(rangeDetailVO.getClassSonIds(), skuVO.getClassId()) || skuVOs1.contains(skuVO)){
                        // This skips unclassified products, products outside the class list and
                        // products already collected, which gives OR semantics across the sku and
                        // class details.
                        continue;
                    }
                    skuVOs1.add(skuVO);
                }
            }
        }
        //确保skuVOs1中的目标商品集合为空时，planUnitVOs不添加进去
        if(!skuVOs1.isEmpty()) {
            planUnitVO.setSkuVOs(skuVOs1);
            planUnitVOs.add(planUnitVO);
        }
    }

    /**
     * 双层遍历当前范围详细和商品
     * 遍历当前商品集合，内部遍历当前条件范围的明细集合
     * 只要当前遍历到的商品在当前数据集合中能遍历到，收集当前商品
     * 将通过条件范围的商品收集并封装到一个PlanUnitVO，添加至最终结果集合中
     * @param rangeDetailVOs
     * @param planVO
     * @param skuVOs
     */
    private void doSkuFilter(List<RangeDetailVO> rangeDetailVOs, PlanVO planVO, List<SkuVO> skuVOs){
        PlanUnitVO planUnitVO = new PlanUnitVO();
        planUnitVO.setPlanVO(planVO);
        List<SkuVO> skuVOs1 = new LinkedList<SkuVO>();
        for(SkuVO skuVO:skuVOs){
            for(RangeDetailVO rangeDetailVO:rangeDetailVOs){
                // Stopping at the first matching detail adds each product at most once, and the
                // result keeps the product order.
                if(skuVO.getSkuId() == rangeDetailVO.getSkuId()){
                    skuVOs1.add(skuVO);
                    break;
                }
            }
        }
        if(!skuVOs1.isEmpty()) {
            planUnitVO.setSkuVOs(skuVOs1);
            planUnitVOs.add(planUnitVO);
        }
    }

    /**
     * 外层遍历当前商品，内部遍历当前条件范围的明细集合
     * 只要当前明细的classSonIds中有当前商品的classId，则说明当前商品属于当前条件范围
     * 将通过条件范围的商品收集并封装到一个PlanUnitVO，添加至最终结果集合中
     * @param rangeDetailVOs
     * @param planVO
     * @param skuVOs
     */
    private void doClassFilter(List<RangeDetailVO> rangeDetailVOs, PlanVO planVO, List<SkuVO> skuVOs){
        PlanUnitVO planUnitVO = new PlanUnitVO();
        planUnitVO.setPlanVO(planVO);
        List<SkuVO> skuVOs1 = new LinkedList<SkuVO>();
        for(SkuVO skuVO:skuVOs){
            //部分商品的classId可能为0
            if(skuVO.getClassId() == 0){
                continue;
            }
            for(RangeDetailVO rangeDetailVO:rangeDetailVOs){
                // A product is kept if any detail's classSonIds contains its class id.
                if(Utils.containsId(rangeDetailVO.getClassSonIds(), skuVO.getClassId())){
                    skuVOs1.add(skuVO);
                    break;
                }
            }
        }
        if(!skuVOs1.isEmpty()) {
            planUnitVO.setSkuVOs(skuVOs1);
            planUnitVOs.add(planUnitVO);
        }
    }
}
