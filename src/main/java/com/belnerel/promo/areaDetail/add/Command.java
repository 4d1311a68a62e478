/*
 * Declares a command whose initdata, validate and execute bodies are empty, so it neither checks
 * the request data nor calls another API nor writes anything to the return data.
 */
package com.belnerel.promo.areaDetail.add;

import com.pabula.api.data.APIData;
import com.pabula.api.data.ReturnData;
import com.pabula.common.util.ValidateUtil;
import com.pabula.fw.cmd.CommonCommand;
import com.pabula.fw.exception.DataAccessException;
import com.pabula.fw.exception.RuleException;

public class Command extends CommonCommand {

    @Override
    public void initdata(APIData pApiData) {

    }

    @Override
    public void validate(APIData pApiData, ValidateUtil pValidate) throws RuleException {

    }

    @Override
    public void execute(APIData pApiData, ReturnData pReturnData) throws DataAccessException {

    }
}
