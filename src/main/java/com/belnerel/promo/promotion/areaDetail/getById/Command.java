/*
 * Provides empty initdata, validate and execute overrides of CommonCommand, so a call reads no
 * parameters, raises no validation error and writes nothing to the ReturnData that the caller
 * passes in.
 */
package com.belnerel.promo.promotion.areaDetail.getById;

import com.pabula.api.data.APIData;
import com.pabula.api.data.ReturnData;
import com.pabula.common.util.ValidateUtil;
import com.pabula.fw.cmd.CommonCommand;
import com.pabula.fw.exception.DataAccessException;
import com.pabula.fw.exception.RuleException;

public class Command extends CommonCommand {

    public void initdata(APIData data){
        // 自定义，如改变传入的参数等
    };

    public void validate(APIData data, ValidateUtil validate) throws RuleException {
        // 自定义，如验证传入的参数等
    };

    public void execute(APIData data, ReturnData returnData) throws  DataAccessException {

    };



}
