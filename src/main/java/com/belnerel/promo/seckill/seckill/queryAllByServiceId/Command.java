/*
 * Defines a CommonCommand whose three hooks, initdata, validate and execute, all have empty
 * bodies, so it reads no request data and throws no RuleException.
 */
package com.belnerel.promo.seckill.seckill.queryAllByServiceId;

import com.pabula.api.data.APIData;
import com.pabula.api.data.ReturnData;
import com.pabula.common.util.ValidateUtil;
import com.pabula.fw.cmd.CommonCommand;
import com.pabula.fw.exception.DataAccessException;
import com.pabula.fw.exception.RuleException;

public class Command extends CommonCommand {

    @Override
    public void initdata(APIData req) {}

    @Override
    public void validate(APIData req,ValidateUtil validate) throws RuleException {}

    /**
     * Adds nothing to ret and leaves it unchanged.
     */
    @Override
    public void execute(APIData req, ReturnData ret) throws DataAccessException {
    }

}
