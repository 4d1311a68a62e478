/*
 * Gives CommonCommand empty implementations of initdata, validate and execute. A call therefore
 * takes no input from apiData, applies no validation through the ValidateUtil argument and leaves
 * the ReturnData result unchanged.
 */
package com.belnerel.promo.rangeDetail.getById;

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
