/*
 * Framework command over promotion-area request data: initdata sets IS_DEL to -1, validate checks
 * nothing, and execute returns the area id found in the request.
 */
package com.belnerel.promo.area.add;

import com.pabula.api.data.APIData;
import com.pabula.api.data.ReturnData;
import com.pabula.common.util.ValidateUtil;
import com.pabula.fw.cmd.CommonCommand;
import com.pabula.fw.exception.DataAccessException;
import com.pabula.fw.exception.RuleException;

import java.util.Map;

public class Command extends CommonCommand {
    public void initdata(APIData apiData) {
        Map<String, Object> data = apiData.getData();
        data.put("PROMOTION_AREA.IS_DEL", -1);
    }
    

    public void validate(APIData apiData, ValidateUtil validate)
            throws RuleException {
        
    }

    public void execute(APIData apiData, ReturnData returnData)
            throws DataAccessException {
        Map<String, Object> data = apiData.getData();
        // The id is read from the prefixed key and returned without the prefix, as
        // PROMOTION_AREA_ID.
        String id = (String) data.get("PROMOTION_AREA.PROMOTION_AREA_ID");
        returnData.putData("PROMOTION_AREA_ID", id);
    }
}
