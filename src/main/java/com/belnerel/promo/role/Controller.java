/*
 * Runs promotion roles over a list of plan units and prunes the result. calculate first calls
 * initRole, which joins each unit plan's role id into one comma-separated value, fetches those
 * roles through the /promo/role/getById API, parses them into the roleVOs field and expands each
 * role's promotion_role JSON into detail objects. Service then works on the same unit list with
 * those roles, and afterSumPriceFilter removes units whose afterSumPrice is 0. Only initRole fills
 * roleVOs, so it must run before Service is built.
 */
package com.belnerel.promo.role;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belnerel.promo.plan.PlanUnitVO;
import com.pabula.api.API;
import com.pabula.api.data.ReturnData;
import com.pabula.fw.exception.RuleException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class Controller {
    List<RoleVO> roleVOs = null;


    public void calculate(List<PlanUnitVO> planUnitVOs) throws RuleException {
        initRole(planUnitVOs);

        Service service = new Service(planUnitVOs, roleVOs);
        service.calculate();
        afterSumPriceFilter(planUnitVOs);
    }

    private void afterSumPriceFilter(List<PlanUnitVO> planUnitVOs) {
        Iterator<PlanUnitVO> it = planUnitVOs.iterator();
        while (it.hasNext()) {
            PlanUnitVO unitVO = it.next();
            // A unit whose cut equals its total, e.g. 100 minus 100, also ends at 0 and is removed
            // here.
            if (unitVO.getAfterSumPrice() == 0)
                it.remove();
        }
    }

    private void initRole(List<PlanUnitVO> planUnitVOs) throws RuleException {
        StringBuffer role_id = new StringBuffer();
        for (PlanUnitVO unitVO : planUnitVOs) {
            if (role_id.length() > 0)
                role_id.append(", ");
            role_id.append(unitVO.getPlanVO().getPromotion_role_id());
        }

        // request role table info
        Map<String, String> params = new HashMap<String, String>();
        params.put("PROMOTION_ROLE.PROMOTION_ROLE_ID", role_id.toString());
        ReturnData result = new API().call("/promo/role/getById", params);

        List<JSONObject> roleInfo = (List<JSONObject>) result.getData();
        String JsonText = JSON.toJSONString(roleInfo);
        JsonText = JsonText.replace("PROMOTION_ROLE.", "");
        roleVOs = JSON.parseArray(JsonText, RoleVO.class);

        for (RoleVO roleVO : roleVOs) {
            initRoleDetail(roleVO);
        }
    }

    // 将促销方案的JSON字段抽出来单独放置在使用对象内
    private void initRoleDetail(RoleVO roleVO) {
        String roleInfo = roleVO.getPromotion_role();
        List<RoleDetailVO> roleDetailVOs = JSON.parseArray(roleInfo, RoleDetailVO.class);
        roleVO.setRoleDetailVOs(roleDetailVOs);
    }
}
