/*
 * Looks up the seckill sale for one SKU. validate insists that the request carries exactly one
 * field. execute reads that field as an int SKU id, asks the SeckillController from SingleFactory
 * for the sale and returns it under seckillVO. Any exception in execute is caught and turned into
 * code 500 with a failure message instead of propagating.
 */
package com.belnerel.promo.seckill.myInterface.queryBySkuId;

import com.belnerel.promo.Common.SingleFactory;
import com.belnerel.promo.seckill.seckill.SeckillController;
import com.belnerel.promo.seckill.seckill.SeckillVO;
import com.pabula.api.data.APIData;
import com.pabula.api.data.ReturnData;
import com.pabula.common.util.ValidateUtil;
import com.pabula.fw.cmd.CommonCommand;
import com.pabula.fw.exception.DataAccessException;
import com.pabula.fw.exception.RuleException;

import java.util.Map;

/**
 * 
 * queryBySkuId
 *
 */
public class Command extends CommonCommand {

    @Override
    public void initdata(APIData data) {
        
    }

    @Override
    public void validate(APIData data, ValidateUtil validate) throws RuleException {
        Map<String, Object> map = data.getData();
        // Both an empty request and one with two or more fields fail. The return stops validation
        // after this one error.
        if (map.size() != 1) {
            validate.addError("参数不规范");
            return;
        }
    }

    @Override
    public void execute(APIData data, ReturnData returnData) throws DataAccessException {
        Map<String, Object> map = data.getData();
        SeckillVO seckillVO;
        try {
            // Only the field count is checked in validate, not the name. The single field must be
            // SKUID holding an Integer, or the call fails with code 500.
            int skuId = (int) map.get("SKUID");
            // The controller has a private constructor, so it is obtained through SingleFactory
            // rather than with new.
            SeckillController seckillController = SingleFactory.getObject(SeckillController.class);
            seckillVO = seckillController.queryBySkuId(skuId);
            // The stored value is null when the sale for this SKU has already ended, because
            // SeckillService.queryBySkuId returns null in that case.
            returnData.putData("seckillVO", seckillVO);
        } catch (Exception e) {
            returnData.setCode("500");
            returnData.setMsg("执行失败");
            e.printStackTrace();
        }   
        
    }

}
