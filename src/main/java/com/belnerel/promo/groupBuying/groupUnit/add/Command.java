/*
 * Echoes a group unit id back to the caller: execute reads the GROUP_UNIT.GROUP_UNIT_ID request
 * value, parses it as an int and returns it as GROUP_UNIT_ID, with nothing checked beforehand.
 */
package com.belnerel.promo.groupBuying.groupUnit.add;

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

    }

    @Override
    public void execute(APIData data, ReturnData rtnData) throws DataAccessException {
        Map paramMap = data.getData();

        // A missing or non-numeric value makes parseInt throw NumberFormatException; "42" becomes
        // 42.
        int id = Integer.parseInt((String)paramMap.get("GROUP_UNIT.GROUP_UNIT_ID"));

        rtnData.putData("GROUP_UNIT_ID", id);
    }
}
