/*
 * Supplies empty initdata, validate and execute overrides of CommonCommand. Whatever apiData
 * carries, the command neither reads nor checks it, and the ReturnData passed to execute comes
 * back exactly as it went in.
 */
package com.belnerel.promo.rangeDetail.clearAll;

import com.pabula.api.data.APIData;
import com.pabula.api.data.ReturnData;
import com.pabula.common.util.ValidateUtil;
import com.pabula.fw.cmd.CommonCommand;
import com.pabula.fw.exception.DataAccessException;
import com.pabula.fw.exception.RuleException;

public class Command extends CommonCommand {

    @Override
    public void initdata(APIData apiData) {


    }

    @Override
    public void validate(APIData apiData, ValidateUtil vu) throws RuleException {

    }

    @Override
    public void execute(APIData apiData, ReturnData result) throws DataAccessException {

    }
}
