/*
 * Loads the condition ranges for a set of promotion plans and their detail rows from the remote
 * API, then hands them to Service for product matching. Both public methods run the same steps in
 * the same order. They join the plans' range ids into one comma-separated string, fetch the
 * ranges, fetch the details (with typed target fields filled by initData) and nest each detail
 * under its range with addDetails. Only then do they delegate to a new Service. They differ only
 * in which Service method runs: per-product grouping or per-plan grouping.
 */
package com.belnerel.promo.promotion.myJava.range;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belnerel.promo.promotion.myJava.plan.PlanUnitVO;
import com.belnerel.promo.promotion.myJava.plan.PlanVO;
import com.belnerel.promo.promotion.myJava.plan.PrdUnitVO;
import com.pabula.api.API;
import com.pabula.api.data.ReturnData;
import com.pabula.fw.exception.RuleException;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class Controller {
    /**
     * 初始化活动、商品信息和条件范围信息
     * 调用Service从对应算法逻辑模块中获得PrdUnitVO集合并返回
     * description 适用于按单品过滤活动
     * @param promoToRangeVO
     * @return
     * @throws RuleException
     */
    public List<PrdUnitVO> prdQueryFilter(PromoToRangeVO promoToRangeVO) throws RuleException{
        //初始化活动信息
        List<PlanVO> planVOs = promoToRangeVO.getPlanVOs();
        // The same id string feeds both API calls, so the ranges and the details come from one set
        // of range ids.
        String ids = getIds(planVOs);

        //初始化range范围信息和rangeDetail范围详情信息
        List<RangeVO> rangeVOs = initRange(ids);
        List<RangeDetailVO> rangeDetailVOs = initRangeDetail(ids);

        //组装
        addDetails(rangeVOs, rangeDetailVOs);

        // A new Service per call matters because Service collects results in instance lists that
        // it only appends to, so a reused instance would return earlier results as well.
        Service service = new Service();
        List<PrdUnitVO> prdUnitVOs = service.prdQueryFilter(promoToRangeVO, rangeVOs);
        return prdUnitVOs;
    }

    /**
     * 初始化活动、商品信息和条件范围信息
     * 调用Service从对应算法逻辑模块中获得PlanUnitVO集合并返回
     * description 适用于按多单品过滤活动
     * @param promoToRangeVO
     * @return
     * @throws RuleException
     */
    public List<PlanUnitVO> prdFilter(PromoToRangeVO promoToRangeVO) throws RuleException{
        //初始化活动信息
        List<PlanVO> planVOs = promoToRangeVO.getPlanVOs();
        String ids = getIds(planVOs);

        //初始化range范围信息和rangeDetail范围详情信息
        List<RangeVO> rangeVOs = initRange(ids);
        List<RangeDetailVO> rangeDetailVOs = initRangeDetail(ids);

        //组装
        addDetails(rangeVOs, rangeDetailVOs);

        // A fresh Service here too, for the same reason: its planUnitVOs list would otherwise keep
        // units from earlier calls.
        Service service = new Service();
        List<PlanUnitVO> planUnitVOs = service.prdFilter(promoToRangeVO, rangeVOs);
        return planUnitVOs;
    }

    /**
     * 遍历活动集合，获得对应活动的range Id集合
     * @param planVOs
     * @return
     */
    private String getIds(List<PlanVO> planVOs){
        StringBuffer stringBuffer = new StringBuffer();
        for(PlanVO planVO:planVOs){
            // A comma goes in only before the second and later ids, so plans with range ids 3, 7
            // and 3 give "3,7,3". Repeated ids are kept as they are.
            if(stringBuffer.length() > 0){
                stringBuffer.append(",");
            }
            // Concatenating with an empty string turns the int id into its decimal text.
            stringBuffer.append(planVO.getPromotion_range_id()+"");
        }
        return stringBuffer.toString();
    }

    /**
     * 调用条件范围主表API，获得当前活动涉及到的所有条件范围数据集合
     * @param ids
     * @return rangeVOs
     * @throws RuleException
     */
    //条件范围主表
    private List<RangeVO> initRange(String ids) throws RuleException{
        Map<String, String> map = new HashMap<String, String>();
        // The filter key is the table-qualified column name, and the whole comma-separated id list
        // goes in as a single value.
        map.put("PROMOTION_RANGE.PROMOTION_RANGE_ID", ids);
        ReturnData returnData = new API().call("/promo/promotion/range/getById", map);
        List<JSONObject> jsonObjects = returnData.getData();
        // The returned rows are serialized back to JSON text so the table prefix can be stripped
        // from the keys before they are mapped to the entity.
        String json = JSON.toJSONString(jsonObjects);
        // After the prefix is removed, the keys line up with RangeVO's field names, such as
        // promotion_range_id, for parseArray.
        json = json.replace("PROMOTION_RANGE.", "");
        List<RangeVO> rangeVOs = JSON.parseArray(json, RangeVO.class);
        return rangeVOs;
    }

    /**
     * 调用条件范围信息明细表API，获得当前活动涉及到的所有条件范围细信息数据集合
     * @param ids
     * @return rangeDetailVOs
     * @throws RuleException
     */
    //条件范围明细表
    private List<RangeDetailVO> initRangeDetail(String ids) throws RuleException{
        Map<String,String> map = new HashMap<String, String>();
        map.put("PROMOTION_RANGE_DETAIL.PROMOTION_RANGE_ID", ids);
        ReturnData returnData = new API().call("/promo/promotion/rangeDetail/getByRangeId", map);
        List<JSONObject> jsonObjects = returnData.getData();
        String json = JSON.toJSONString(jsonObjects);
        // The same prefix stripping is done for the detail table, so keys match RangeDetailVO's
        // fields.
        json = json.replace("PROMOTION_RANGE_DETAIL.", "");
        List<RangeDetailVO> rangeDetailVOs = JSON.parseArray(json, RangeDetailVO.class);
        // The derived fields are filled here, before returning, so every detail already carries
        // its typed target when Service compares it.
        initData(rangeDetailVOs);
        return rangeDetailVOs;
    }

    /**
     * 将条件范围信息明细集合组装到对应的条件范围对象中
     * @param rangeVOs
     * @param rangeDetailVOs
     */
    private void addDetails(List<RangeVO> rangeVOs, List<RangeDetailVO> rangeDetailVOs){
        for(RangeVO rangeVO:rangeVOs){
            for(RangeDetailVO rangeDetailVO:rangeDetailVOs){
                // Matching uses int equality, so each detail lands under every range with the same
                // id. A range with no details keeps a null list, and Service treats that as
                // matching nothing.
                if(rangeVO.getPromotion_range_id() == rangeDetailVO.getPromotion_range_id()){
                    // The list is created lazily on the first matching detail.
                    if(rangeVO.getRangeDetailVOs() == null) {
                        rangeVO.setRangeDetailVOs(new LinkedList<RangeDetailVO>());
                    }
                    rangeVO.getRangeDetailVOs().add(rangeDetailVO);
                }
            }
        }
    }

    /**
     * 根据不同的类型获得相应的skuId/classSonIds/tagId，减少对应的转换操作
     * @param rangeDetailVOs
     */
    private void initData(List<RangeDetailVO> rangeDetailVOs){
        for (RangeDetailVO rangeDetailVO:rangeDetailVOs){
            if("sku".equals(rangeDetailVO.getTarget_type())){
                // Integer.parseInt throws NumberFormatException if a sku target is not numeric.
                // Class targets stay as text because Utils.containsId later searches them for a
                // product's class id. Any other target type leaves all three derived fields at
                // their defaults.
                rangeDetailVO.setSkuId(Integer.parseInt(rangeDetailVO.getTarget()));
            }else if("class".equals(rangeDetailVO.getTarget_type())){
                rangeDetailVO.setClassSonIds(rangeDetailVO.getTarget());
            }else if("tag".equals(rangeDetailVO.getTarget_type())){
                rangeDetailVO.setTagId(Integer.parseInt(rangeDetailVO.getTarget()));
            }
        }
    }
}
