/*
 * Supplies empty initdata, validate and execute overrides of CommonCommand, so the command reads
 * nothing from apiData and writes nothing into returnData.
 */
package com.belnerel.promo.promotion.range.modifyById;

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
    public void validate(APIData apiData, ValidateUtil validate) throws RuleException {

    }

    @Override
    public void execute(APIData apiData, ReturnData returnData) throws DataAccessException {

    }
}
