/*
 * Overrides the CommonCommand hooks for data setup, validation and execution, each with an empty
 * body, so running it reads nothing, adds no validation rule and leaves the ReturnData untouched.
 */
package com.belnerel.promo.plan.delById;

import com.pabula.api.data.APIData;
import com.pabula.api.data.ReturnData;
import com.pabula.common.util.ValidateUtil;
import com.pabula.fw.cmd.CommonCommand;
import com.pabula.fw.exception.DataAccessException;
import com.pabula.fw.exception.RuleException;

public class Command extends CommonCommand {

    @Override
    public void initdata(APIData dat){


    }

    @Override
    public void validate(APIData dat, ValidateUtil validate) throws RuleException{


    }

    @Override
    public void execute(APIData dat, ReturnData rt) throws DataAccessException{


    }

}
