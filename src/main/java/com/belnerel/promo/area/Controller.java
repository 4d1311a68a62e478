/*
 * Narrows a member's candidate promotion plans to those whose area the member satisfies.
 * memberFilter joins the plans' area ids, fetches the areas and their detail rows through the
 * internal API, turns each detail's generic target into a typed field, and attaches details to
 * their areas. Service then returns the matching area ids, which decide which plans stay in the
 * caller's list, edited in place.
 */
package com.belnerel.promo.area;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belnerel.promo.areaDetail.AreaDetailVO;
import com.belnerel.promo.plan.PlanVO;
import com.pabula.api.API;
import com.pabula.api.data.ReturnData;
import com.pabula.fw.exception.RuleException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Controller {
    /**
     *
     * @param promoToAreaVO: memberVO 会员数据，List({promotion_area_id:jj}) 为调用promotion_plan表的数据
     */
    public void memberFilter(PromoToAreaVO promoToAreaVO) throws RuleException {
        //初始化，使用会员信息
        MemberVO memberVO = promoToAreaVO.getMemberVO();

        //初始化，area信息
        List<PlanVO> planList = promoToAreaVO.getList();
        String ids = getIds(planList);
        List<AreaVO> areaVOs = initArea(ids);
        List<AreaDetailVO> areaDetailVOs = initAreaDetail(ids);
        addDetails(areaVOs, areaDetailVOs);

        //将过滤任务交给Service
        Service service = new Service();
        List<Integer> list = service.memberFilter(memberVO, areaVOs);

        //修改promoToAreaVO,保存结果
        Iterator <PlanVO> iterator = planList.iterator();
        while (iterator.hasNext()) {
            boolean flag = false;
            PlanVO planVO = iterator.next();
            for (Integer i : list) {
                if (planVO.getPromotion_area_id() == i) {
                    flag = true;
                    break;
                }
            }
            if (!flag) {
                iterator.remove();
            }
        }
    }
    /**
     * Joins the ids with a comma before every id but the first, e.g. areas 3 and 7 give "3,7";
     * duplicates are kept, and an empty list gives an empty string.
     */
    private String getIds(List<PlanVO> planVOs) {
        StringBuffer stringBuffer = new StringBuffer();
        for (PlanVO planVO : planVOs) {
            if (stringBuffer.length() > 0) {
                stringBuffer.append(",");
            }
            stringBuffer.append(planVO.getPromotion_area_id() + "");
        }
        return stringBuffer.toString();
    }
    private List<AreaVO> initArea(String ids) throws RuleException {
        Map<String, String> map = new HashMap<>();
        map.put("PROMOTION_AREA.PROMOTION_AREA_ID", ids);
        ReturnData returnData = new API().call("/promo/area/getById", map);
        List<JSONObject> jsonObjects = (List<JSONObject>) returnData.getData();
        // Round-trips the rows through JSON text so the table prefix can be cut from keys; the
        // replace works on the whole text, values included, before fastjson maps keys onto AreaVO
        // fields.
        String json = JSON.toJSONString(jsonObjects);
        json = json.replace("PROMOTION_AREA.", "");
        List<AreaVO> areaVOs = JSON.parseArray(json, AreaVO.class);
        return areaVOs;
    }
    private List<AreaDetailVO> initAreaDetail(String ids) throws RuleException {
        Map<String, String> map = new HashMap<>();
        map.put("PROMOTION_AREA_DETAIL.PROMOTION_AREA_ID", ids);
        ReturnData returnData = new API().call("/promo/areaDetail/getByAreaId", map);
        List<JSONObject> jsonObjects = (List<JSONObject>) returnData.getData();
        String json = JSON.toJSONString(jsonObjects);
        json = json.replace("PROMOTION_AREA_DETAIL.", "");
        List<AreaDetailVO> areaDetailVOs = JSON.parseArray(json, AreaDetailVO.class);
        // Must run after parsing and before filtering, since Service reads the typed fields it
        // fills rather than the raw target.
        initData(areaDetailVOs);
        return areaDetailVOs;
    }
    /**
     * Each detail goes to every area with the same id; a detail whose id matches no area is
     * dropped.
     */
    private void addDetails(List<AreaVO> areaVOs, List<AreaDetailVO> areaDetailVOs) {
        for (AreaVO areaVO : areaVOs) {
            // 解析出的area不带明细列表，先初始化
            if (areaVO.getList() == null) {
                areaVO.setList(new ArrayList<>());
            }
            for (AreaDetailVO areaDetailVO : areaDetailVOs) {
                if (areaVO.getPromotion_area_id() == areaDetailVO.getPromotion_area_id()) {
                    areaVO.getList().add(areaDetailVO);
                }
            }
        }
    }
    /**
     * Copies each detail's target into the field named by its target_type; memberId and levelId
     * are parsed as ints, so a non-numeric target throws NumberFormatException, and unknown types
     * leave all four fields untouched.
     */
    private void initData(List<AreaDetailVO> areaDetailVOs) {
        for (AreaDetailVO areaDetailVO : areaDetailVOs) {
            if ("memberId".equals(areaDetailVO.getTarget_type())) {
                areaDetailVO.setMemberId(Integer.parseInt(areaDetailVO.getTarget()));
            } else if ("levelId".equals(areaDetailVO.getTarget_type())) {
                areaDetailVO.setLevelId(Integer.parseInt(areaDetailVO.getTarget()));
            } else if ("homeRegion".equals(areaDetailVO.getTarget_type())) {
                areaDetailVO.setHomeRegionIdSon(areaDetailVO.getTarget());
            } else if ("district".equals(areaDetailVO.getTarget_type())) {
                areaDetailVO.setDistrict(areaDetailVO.getTarget());
            }
        }
    }
}
