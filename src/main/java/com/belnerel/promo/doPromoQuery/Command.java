/*
 * Serves a product promotion query: validate demands a non-empty PRDREQUESTVO parameter, and
 * execute parses it into a PrdRequestVO, runs doPromoQuery and stores the whole result list as one
 * JSON string under the key prdUnitVOs. Unlike the cart command, the units are not spread into
 * returnData's data list.
 */
package com.belnerel.promo.doPromoQuery;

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

	@Override
	public void initdata(APIData apiData) {

	}

	@Override
	public void validate(APIData apiData,ValidateUtil validate) throws RuleException {
        Map<String, String> data = apiData.getData();
        // The empty-map check returns early so an empty request reports only the general error.
        if(data.size() == 0){
            validate.addError("参数不能为空");
            return ;
        }
        String prdRequestVO = data.get("PRDREQUESTVO");
        if(prdRequestVO == null || prdRequestVO.isEmpty()){
            validate.addError("prdRequestVO不能为空");
            return ;
        }
	}


	@Override
	public void execute(APIData apiData, ReturnData returnData) throws DataAccessException {
        Map<String, String> data = apiData.getData();
        String prdRequestVO = data.get("PRDREQUESTVO");

        PrdRequestVO prdRequest =  JSON.parseObject(prdRequestVO,PrdRequestVO.class);
        //入口
        Controller controller = new Controller();
        try {
            List<PrdUnitVO> prdUnitVOs= controller.doPromoQuery(prdRequest);
            // The list is stored as text, so a client must parse the prdUnitVOs value again to
            // reach the individual units.
            returnData.put("prdUnitVOs",JSON.toJSONString(prdUnitVOs));
        }catch (RuleException e){
            // A RuleException sets code 500 with the exception's message, and prdUnitVOs is then
            // never put into returnData.
            e.printStackTrace();
            returnData.setCode("500");
            returnData.setMsg(e.getMessage());
        }
	}

}
