/*
 * Runs as a no-op: initdata, validate and execute are empty, so nothing in the request is read and
 * returnData is left untouched.
 */
package com.belnerel.promo.range.modifyById;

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
    }
       
}
