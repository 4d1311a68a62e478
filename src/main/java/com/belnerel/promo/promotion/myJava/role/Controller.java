/*
 * Computes final prices for a list of plan units in place. It first joins every unit's plan role
 * id into one comma-separated string and fetches the matching role records through an API call. It
 * then parses them with fastjson into RoleVO objects and expands each role's embedded JSON into
 * its detail list. Service applies those roles to the units, and units whose after-sum price is 0
 * are then dropped. The roleVOs field is shared state written by initRole and read when Service is
 * built, so roles must load before pricing.
 */
package com.belnerel.promo.promotion.myJava.role;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belnerel.promo.promotion.myJava.plan.PlanUnitVO;
import com.pabula.api.API;
import com.pabula.api.data.ReturnData;
import com.pabula.fw.exception.RuleException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * ClassName: 促销策略
 * Function: 根据输入的购物车构成的planUnitVOs，计算出每个planUnitVOs的最终价格，方式是通过回调API的形式取得RoleVO的列表，
 *          更新planUnitVOs的结构体。
 */
public class Controller {
    /**
     * Replaced on each calculate call and stays null until the first one.
     */
    List<RoleVO> roleVOs = null;

    /**
     * The order is required: Service reads roleVOs when it is built, and the filter must run after
     * Service has set prices. The caller's list itself shrinks.
     */
    public void calculate(List<PlanUnitVO> planUnitVOs) throws RuleException {
        initRole(planUnitVOs);
        Service service = new Service(planUnitVOs,roleVOs);
        service.calculate();
        afterSumPriceFilter(planUnitVOs);
    }

    /**
     * Removing through the iterator, not the list, avoids a ConcurrentModificationException while
     * looping.
     */
    private void afterSumPriceFilter(List<PlanUnitVO> planUnitVOs) {
        Iterator<PlanUnitVO> i = planUnitVOs.iterator();
        while (i.hasNext()){
            PlanUnitVO planUnitVO = i.next(); // must be called before you can call i.remove()
            if(planUnitVO.getAfterSumPrice() == 0)
                i.remove();
        }
    }

    private void initRole(List<PlanUnitVO> planUnitVOs) throws RuleException {
        StringBuffer stringBuffer = new StringBuffer();
        // Role ids 3, 5 and 3 give "3, 5, 3"; duplicates are kept.
        for(PlanUnitVO planUnitVO : planUnitVOs){
            if(stringBuffer.length()>0)
                stringBuffer.append(", ");
            stringBuffer.append(planUnitVO.getPlanVO().getPromotion_role_id());
        }
        Map<String, String> map = new HashMap<>();
        map.put("PROMOTION_ROLE.PROMOTION_ROLE_ID",stringBuffer.toString());

        API api = new API();
        ReturnData returnData = api.call("/promo/promotion/role/getById", map);
        List<JSONObject> jsonObjects = returnData.getData();
        String rawJson = JSON.toJSONString(jsonObjects);
        // Strips the table prefix from the serialized text so keys such as "PROMOTION_ROLE.NAME"
        // become "NAME" before being mapped onto RoleVO.
        String stringConvert = rawJson.replace("PROMOTION_ROLE.", "");
        roleVOs = JSON.parseArray(stringConvert, RoleVO.class);
        // for RoleDetailVO List
        for(RoleVO roleVO: roleVOs){
            // Each role must have its details parsed before Service runs, because every condition
            // branch reads getRoleDetailVOs().
            initRoleDetail(roleVO);
        }
    }

    /**
     * Parses the role's raw promotion_role JSON array text into tier objects and overwrites any
     * earlier list.
     */
    private void initRoleDetail(RoleVO roleVO){
        String jsonStr = roleVO.getPromotion_role();
        List<RoleDetailVO> roleDetailVOs = JSON.parseArray(jsonStr, RoleDetailVO.class);
        roleVO.setRoleDetailVOs(roleDetailVOs);
    }

}
