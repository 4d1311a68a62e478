/*
 * Deletes a promotion area's data by id. validate asks the plan API for plans that reference the
 * area and adds an error if any exist. execute then removes the area's detail rows through another
 * API call.
 */
package com.belnerel.promo.area.delById;

import com.alibaba.fastjson.JSONObject;
import com.pabula.api.API;
import com.pabula.api.data.APIData;
import com.pabula.api.data.ReturnData;
import com.pabula.common.util.ValidateUtil;
import com.pabula.fw.cmd.CommonCommand;
import com.pabula.fw.exception.DataAccessException;
import com.pabula.fw.exception.RuleException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Command extends CommonCommand {

    @Override
    public void initdata(APIData pApiData) {

    }

    @Override
    public void validate(APIData pApiData, ValidateUtil pValidate) throws RuleException {
        Map<String,Object> apiParam = pApiData.getData();

        Map<String,Object> param = new HashMap<>();
        // The id is sent under the plan table's key, so the lookup returns only plans that use
        // this area; the value is passed on as given, with no type check.
        param.put("promotion_plan.promotion_area_id",apiParam.get("promotion_area.promotion_area_id"));

        API api = new API();
        ReturnData returnData = api.call("/promo/plan/getByAreaId",param);
        List<JSONObject> list = returnData.getData();
        // One returned plan is enough to add the error saying the area is used by a plan and
        // cannot be deleted.
        if (list.size()>0){
            pValidate.addError("area已经被plan调用，不能删除");
        }


    }

    @Override
    public void execute(APIData pApiData, ReturnData pReturnData) throws DataAccessException {
        Map<String,Object> param = pApiData.getData();

        // The cast expects the area id to hold an Integer; a missing key or another type throws here.
        int areaId = (int)param.get("promotion_area.promotion_area_id");


        Map<String,Object> con = new HashMap<>();
        // The same id is put under the detail table's key, so only detail rows of this area match
        // the delete.
        con.put("promotion_area_detail.promotion_area_id",areaId);

        API api = new API();
        try {
            // Removes the area's detail rows by area id. A RuleException from the call is reported
            // with code 500.
            api.call("/promo/areaDetail/delByAreaId",con);
        } catch (RuleException e) {
            e.printStackTrace();
            pReturnData.setCode("500");
            pReturnData.setMsg(e.getMessage());
        }



    }
}
