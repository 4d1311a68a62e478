/*
 * Declares the three CommonCommand hooks for the getByServiceId role request, initdata, validate
 * and execute, and leaves each one empty. As a result this command adds no data, records no
 * validation errors and changes nothing in the returned data.
 */
package com.belnerel.promo.role.getByServiceId;

import com.pabula.api.data.APIData;
import com.pabula.api.data.ReturnData;
import com.pabula.common.util.ValidateUtil;
import com.pabula.fw.cmd.CommonCommand;
import com.pabula.fw.exception.DataAccessException;
import com.pabula.fw.exception.RuleException;

/**
 * 
 * getByServiceId
 *
 */
public class Command extends CommonCommand {

    @Override
    public void initdata(APIData data) {
        
    }

    @Override
    public void validate(APIData data, ValidateUtil validate) throws RuleException {
        
    }

    @Override
    public void execute(APIData data, ReturnData returnData) throws DataAccessException {
        
    }

}
