/*
 * Exposes the add-unit operation as a framework command: validate requires a non-empty map with
 * GROUP_UNIT_VO, PRD_NUM and MEMBER_ID present, then execute hands the whole map to an
 * AddUnitCostar from SingleFactory and returns its PromoReturn under the key promoReturn.
 */
package com.belnerel.promo.groupBuying.myInterface.addUnit;

import com.belnerel.promo.Common.PromoReturn;
import com.belnerel.promo.Common.SingleFactory;
import com.pabula.api.data.APIData;
import com.pabula.api.data.ReturnData;
import com.pabula.common.util.ValidateUtil;
import com.pabula.fw.cmd.CommonCommand;
import com.pabula.fw.exception.DataAccessException;
import com.pabula.fw.exception.RuleException;

import java.util.Map;

public class Command extends CommonCommand {

    @Override
    public void initdata(APIData data) {
    }

    @Override
    public void validate(APIData data, ValidateUtil validate) throws RuleException {
        Map<String, Object> paramMap = data.getData();

        // An empty map gets one generic error and skips the per-key checks.
        if(paramMap.size() == 0)
        {
            validate.addError("参数不能为空");
            return;
        }

        // Keys are checked in this order and validation returns at the first missing or empty one,
        // so at most one key error is reported per call; each value is cast to String, so a
        // non-string value throws ClassCastException.
        String srcUnit = (String)paramMap.get("GROUP_UNIT_VO");
        if(null == srcUnit || srcUnit.isEmpty()){
            validate.addError("GROUP_UNIT_VO不能为空");
            return;
        }

        // Only presence is checked; a non-numeric PRD_NUM or MEMBER_ID passes here and fails later
        // when AddUnitCostar parses it.
        srcUnit = (String)paramMap.get("PRD_NUM");
        if(null == srcUnit || srcUnit.isEmpty()){
            validate.addError("PRD_NUM不能为空");
            return;
        }

        srcUnit = (String)paramMap.get("MEMBER_ID");
        if(null == srcUnit || srcUnit.isEmpty()){
            validate.addError("MEMBER_ID不能为空");
            return;
        }

    }

    @Override
    public void execute(APIData data, ReturnData rtnData) throws DataAccessException {
        Map<String, Object> paramMap = data.getData();

        // These three checked exceptions become code 500 with the exception message and no
        // promoReturn entry; any other exception is not caught here.
        try
        {
            AddUnitCostar costar = SingleFactory.getObject(AddUnitCostar.class);
            PromoReturn ret = costar.control(paramMap);
            rtnData.putData("promoReturn", ret);
        }
        catch (IllegalAccessException e)
        {
            e.printStackTrace();
            rtnData.setCode("500");
            rtnData.setMsg(e.getMessage());
        }
        catch (InstantiationException e)
        {
            e.printStackTrace();
            rtnData.setCode("500");
            rtnData.setMsg(e.getMessage());
        }
        catch (RuleException e)
        {
            e.printStackTrace();
            rtnData.setCode("500");
            rtnData.setMsg(e.getMessage());
        }
    }
}
