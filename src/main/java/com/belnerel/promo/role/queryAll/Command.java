/*
 * Post-processing for listing promotion roles. Only execute does work: it reorders the rows
 * already held in the returned data by their update time.
 */
package com.belnerel.promo.role.queryAll;

import com.belnerel.promo.Common.Utils;
import com.pabula.api.data.APIData;
import com.pabula.api.data.ReturnData;
import com.pabula.common.util.ValidateUtil;
import com.pabula.fw.cmd.CommonCommand;
import com.pabula.fw.exception.DataAccessException;
import com.pabula.fw.exception.RuleException;

/**
 * 
 * queryAll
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
        // Rows are ordered by the PROMOTION_ROLE.UPDATE_DATETIME column. The direction of the sort
        // is decided inside Utils.sortByTime.
        Utils.sortByTime(returnData.getData(), "PROMOTION_ROLE.UPDATE_DATETIME");
    }

}
