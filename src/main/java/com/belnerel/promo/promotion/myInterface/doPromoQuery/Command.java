/*
 * Serves the promotion lookup for products: validate requires a non-empty PRDREQUESTVO string, and
 * execute parses it with fastjson into a PrdRequestVO and passes it to the plan Controller's
 * doPromoQuery, whose PrdUnitVO list goes back as described below.
 */
package com.belnerel.promo.promotion.myInterface.doPromoQuery;

import com.alibaba.fastjson.JSON;
import com.belnerel.promo.promotion.myJava.plan.Controller;
import com.belnerel.promo.promotion.myJava.plan.PrdRequestVO;
import com.belnerel.promo.promotion.myJava.plan.PrdUnitVO;
import com.pabula.api.data.APIData;
import com.pabula.api.data.ReturnData;
import com.pabula.common.util.ValidateUtil;
import com.pabula.fw.cmd.CommonCommand;
import com.pabula.fw.exception.DataAccessException;
import com.pabula.fw.exception.RuleException;

import java.util.List;
import java.util.Map;

public class Command extends CommonCommand {

    public void initdata(APIData data) {
        // 自定义，如改变传入的参数等
    }

    public void validate(APIData data, ValidateUtil validate) throws RuleException {
        // 自定义，如验证传入的参数等
        Map map = data.getData();

        // With no parameters at all only this error is reported and the PRDREQUESTVO check is
        // skipped.
        if (map.size() == 0) {
            validate.addError("参数不能为空");
            return;
        }

        // Both validate and execute read the parameter as a String under the upper-case key
        // PRDREQUESTVO.
        String PRD_REQUEST_VO = (String) map.get("PRDREQUESTVO");
        if (PRD_REQUEST_VO == null || PRD_REQUEST_VO.isEmpty()) {
            validate.addError("prdRequestVO不能为空");
            return;
        }
    }

    public void execute(APIData data, ReturnData returnData) throws DataAccessException {
        // 自定义
        // 当前服务用于实现优惠信息查询
        // 调此服务要求输入参数key为： PRDREQUESTVO
        // 返回数据key为： prdUnitVOs
        Map map = data.getData();
        String PRD_REQUEST_VO = (String) map.get("PRDREQUESTVO");

        PrdRequestVO prdRequestVO = JSON.parseObject(PRD_REQUEST_VO, PrdRequestVO.class);

        Controller controller = new Controller();
        List<PrdUnitVO> prdUnitVOS = null;
        try {
            prdUnitVOS = controller.doPromoQuery(prdRequestVO);
            // The whole list goes back as one JSON string under prdUnitVOs, not as data rows.
            returnData.put("prdUnitVOs", JSON.toJSONString(prdUnitVOS));

        } catch (RuleException e) {
            // On a RuleException nothing is put under prdUnitVOs, and code 500 tells the caller.
            e.printStackTrace();
            returnData.setCode("500");
            // The exception's text becomes the response message, so callers get it alongside the
            // 500 code.
            returnData.setMsg(e.getMessage());
        }

    }
}
