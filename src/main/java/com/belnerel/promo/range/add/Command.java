/*
 * Echoes a range id back to the caller: execute reads it from the request key
 * PROMOTION_RANGE.PROMOTION_RANGE_ID and puts it in the result as PROMOTION_RANGE_ID, while
 * initdata and validate do nothing.
 */
package com.belnerel.promo.range.add;

import com.pabula.api.data.APIData;
import com.pabula.api.data.ReturnData;
import com.pabula.common.util.ValidateUtil;
import com.pabula.fw.cmd.CommonCommand;
import com.pabula.fw.exception.DataAccessException;
import com.pabula.fw.exception.RuleException;

/**
 * RangeCmd
 */
public class Command extends CommonCommand {

    @Override
    public void initdata(APIData apiData) {
    }

    @Override
    public void validate(APIData apiData, ValidateUtil validate) throws RuleException {
    }

    @Override
    public void execute(APIData apiData, ReturnData returnData) throws DataAccessException {
        // A missing key passes null through, and a value that is not a String makes the cast throw
        // ClassCastException.
        String id = (String)(apiData.getData().get("PROMOTION_RANGE.PROMOTION_RANGE_ID"));
        returnData.putData("PROMOTION_RANGE_ID", id);
    }
}
