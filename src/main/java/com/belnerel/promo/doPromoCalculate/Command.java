/*
 * Serves a cart price request: validate demands a non-empty CARTREQUESTVO parameter, and execute
 * parses that JSON into a CartRequestVO, runs doPromo on it and copies each resulting PlanUnitVO
 * into returnData's data list as a JSONObject. execute reads the parameter without a check of its
 * own, leaving the null and empty cases to validate.
 */
package com.belnerel.promo.doPromoCalculate;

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

	@Override
	public void initdata(APIData apiData) {

	}

	@Override
	public void validate(APIData apiData,ValidateUtil validate) throws RuleException {
	    Map<String, String> data = apiData.getData();
        // An empty map gets one general error and returns, so the missing-key error below is not
        // added as well.
        if(data.size() == 0){
            validate.addError("参数不能为空");
            return ;
        }
        String cartRequestVO = data.get("CARTREQUESTVO");
        if(cartRequestVO == null || cartRequestVO.isEmpty()){
            validate.addError("cartRequestVO不能为空");
            return ;
        }

	}


	@Override
	public void execute(APIData apiData, ReturnData returnData) throws DataAccessException {
        Map<String, String> data = apiData.getData();
        String cartRequestVO = data.get("CARTREQUESTVO");

        CartRequestVO cartRequest =  JSON.parseObject(cartRequestVO,CartRequestVO.class);
        //入口
        Controller planController = new Controller();
        try {
            List<PlanUnitVO> planUnitVOs= planController.doPromo(cartRequest);
			List<JSONObject> jsonObjectList  = new LinkedList<JSONObject>();
			// A null result from doPromo is treated as no units, so nothing is added to the data
			// list.
			if (planUnitVOs != null){
				for (PlanUnitVO planUnitVO: planUnitVOs) {
					// Each unit is serialized and parsed back because returnData's data list holds
					// JSONObject elements; the round trip turns the bean's properties into map
					// entries.
					String json = JSON.toJSONString(planUnitVO);
					JSONObject jsonObject = JSON.parseObject(json);
					jsonObjectList.add(jsonObject);
				}
			}
			returnData.getData().addAll(jsonObjectList);
        }catch (RuleException r){
            // On a RuleException only the code is set to 500, with no message, and data gets
            // nothing because addAll comes after doPromo.
            returnData.setCode("500");
        }
	}

}
