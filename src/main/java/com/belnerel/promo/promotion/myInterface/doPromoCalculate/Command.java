/*
 * Serves the promotion calculation call: validate insists on a non-empty CARTREQUESTVO string, and
 * execute parses that string with fastjson into a CartRequestVO, runs it through the plan
 * Controller's doPromo and appends each returned PlanUnitVO as a JSONObject row of the ReturnData.
 */
package com.belnerel.promo.promotion.myInterface.doPromoCalculate;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belnerel.promo.promotion.myJava.plan.CartRequestVO;
import com.belnerel.promo.promotion.myJava.plan.Controller;
import com.belnerel.promo.promotion.myJava.plan.PlanUnitVO;
import com.pabula.api.data.APIData;
import com.pabula.api.data.ReturnData;
import com.pabula.common.util.ValidateUtil;
import com.pabula.fw.cmd.CommonCommand;
import com.pabula.fw.exception.DataAccessException;
import com.pabula.fw.exception.RuleException;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class Command extends CommonCommand {

    public void initdata(APIData data) {
        // 自定义，如改变传入的参数等
    }

    public void validate(APIData data, ValidateUtil validate) throws RuleException {
        // 自定义，如验证传入的参数等
        Map map = data.getData();

        // An empty parameter map stops at this first error, so the CARTREQUESTVO check below runs
        // only when some parameter was sent.
        if (map.size() == 0) {
            validate.addError("参数不能为空");
            return;
        }

        String CART_REQUEST_VO = (String) map.get("CARTREQUESTVO");
        if (CART_REQUEST_VO == null || CART_REQUEST_VO.isEmpty()) {
            validate.addError("cartRequestVO不能为空");
            return;
        }
    }

    public void execute(APIData data, ReturnData returnData) throws DataAccessException {
        // 自定义
        // 当前服务用于实现入口函数
        // 调此服务要求输入参数key为： CARTREQUESTVO
        // 返回数据为： List<JSONObject>
        Map map = data.getData();
        String CART_REQUEST_VO = (String) map.get("CARTREQUESTVO");

        CartRequestVO cartRequestVO = JSON.parseObject(CART_REQUEST_VO, CartRequestVO.class);

        Controller planController = new Controller();
        List<PlanUnitVO> planUnitVOS = null;
        try {
            planUnitVOS = planController.doPromo(cartRequestVO);

            // Each PlanUnitVO is serialized and reparsed so it goes out as a generic JSONObject; a
            // null result from doPromo gives no rows rather than an error.
            List<JSONObject> list = new LinkedList<>();

            if (planUnitVOS != null) {
                for (PlanUnitVO planUnitVO : planUnitVOS) {
                    String str = JSON.toJSONString(planUnitVO);
                    JSONObject jobj = JSON.parseObject(str);
                    list.add(jobj);
                }
            }

            // Rows are added only after the whole conversion, so a RuleException from doPromo
            // leaves the returned data untouched.
            returnData.getData().addAll(list);
        } catch (RuleException r) {
            // Unlike doPromoQuery, no message is set here, so the caller sees only the 500 code.
            returnData.setCode("500");
        }
    }
}
