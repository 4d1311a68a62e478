/*
 * Answers whether a SKU has group-buying units. validate insists on a non-empty map holding a
 * non-empty SKU_ID string. execute runs the QueryGroupBuyingCostar from SingleFactory on the map
 * and stores its PromoReturn under promoReturn. The three checked exceptions caught in execute set
 * code 500 and copy the exception message; other exceptions are not caught here.
 */
package com.belnerel.promo.groupBuying.myInterface.queryGroupBuyingBySkuId;

import com.belnerel.promo.Common.PromoReturn;
import com.belnerel.promo.Common.SingleFactory;
import com.pabula.api.data.APIData;
import com.pabula.api.data.ReturnData;
import com.pabula.common.util.ValidateUtil;
import com.pabula.fw.cmd.CommonCommand;
import com.pabula.fw.exception.DataAccessException;
import com.pabula.fw.exception.RuleException;

import java.util.Map;

/**
 * 拼团 根据sku_id查询是否有对应的拼团
 */
@SuppressWarnings("ALL")
public class Command extends CommonCommand {
    @Override
    public void initdata(APIData apiData) {

    }

    @Override
    public void validate(APIData apiData, ValidateUtil validateUtil) throws RuleException {
        Map map=apiData.getData();
        // When no parameters are sent at all, only the generic error is added and the SKU_ID check
        // is skipped.
        if(map.size()==0){
            validateUtil.addError("参数不能为空");
            return;
        }
        // The value must be a String to pass this cast, and it is not checked to be numeric here;
        // QueryGroupBuyingCostar parses it later.
        String SKU_ID=(String)map.get("SKU_ID");
         if(SKU_ID==null || SKU_ID.isEmpty()){
             validateUtil.addError("SKU_ID不能为空");
         }
    }

    @Override
    public void execute(APIData apiData, ReturnData returnData) throws DataAccessException {
        Map map=apiData.getData();

        try {
            QueryGroupBuyingCostar queryGroupBuyingCostar= SingleFactory.getObject(QueryGroupBuyingCostar.class);
            PromoReturn promoReturn= queryGroupBuyingCostar.control(map);
            returnData.putData("promoReturn",promoReturn);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            returnData.setCode("500");
            returnData.setMsg(e.getMessage());
        } catch (InstantiationException e) {
            e.printStackTrace();
            returnData.setCode("500");
            returnData.setMsg(e.getMessage());
        } catch (RuleException e) {
            e.printStackTrace();
            returnData.setCode("500");
            returnData.setMsg(e.getMessage());
        }
    }
}
