/*
 * Command hook for adding a promotion role. initdata and validate are empty. execute reads the new
 * role id from the request and returns it under PROMOTION_ROLE_ID.
 */
package com.belnerel.promo.role.add;

import com.pabula.api.data.APIData;
import com.pabula.api.data.ReturnData;
import com.pabula.common.util.ValidateUtil;
import com.pabula.fw.cmd.CommonCommand;
import com.pabula.fw.exception.DataAccessException;
import com.pabula.fw.exception.RuleException;

import java.util.Map;

/**
 * 
 * add
 *
 */
public class Command extends CommonCommand {

    @Override
    public void initdata(APIData data) {
        
    }

    @Override
    public void validate(APIData data, ValidateUtil validate) throws RuleException {
        
    }

    @SuppressWarnings("unchecked")
    @Override
    public void execute(APIData data, ReturnData returnData) throws DataAccessException {
        Map<String, Object> map = data.getData();
        // The value must be a String of decimal digits. A non-String value fails the cast, and a
        // null or non-numeric String makes parseInt throw NumberFormatException.
        int id = Integer.parseInt((String) map.get("PROMOTION_ROLE.PROMOTION_ROLE_ID"));
        returnData.putData("PROMOTION_ROLE_ID", id);
    }

}
