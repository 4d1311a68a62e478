/*
 * Creates a promotion area and its detail rows from one JSON string. validate requires the AREAVO
 * parameter. execute adds the area, reads back its new id, then adds each entry of the JSON "list"
 * as a detail row tagged with that id.
 */
package com.belnerel.promo.area.myAdd;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.pabula.api.API;
import com.pabula.api.data.APIData;
import com.pabula.api.data.ReturnData;
import com.pabula.common.util.ValidateUtil;
import com.pabula.fw.cmd.CommonCommand;
import com.pabula.fw.exception.DataAccessException;
import com.pabula.fw.exception.RuleException;

import java.util.Map;

public class Command extends CommonCommand {

    @Override
    public void initdata(APIData pApiData) {

    }

    @Override
    public void validate(APIData pApiData, ValidateUtil pValidate) throws RuleException {
        Map<String,Object> param = pApiData.getData();
        // An empty parameter map stops validation with one error, so the AREAVO check is skipped.
        if(param.size()==0){
            pValidate.addError("参数不能为空");
            return;
        }
        String areaVOStr = (String)param.get("AREAVO");

        // Null and the empty string both fail here, but any non-empty text passes, so malformed
        // JSON only fails when execute parses it.
        if(areaVOStr!=null && !areaVOStr.isEmpty()){

        }else {
            pValidate.addError("areaVO不能为空");
        }

    }

    @Override
    public void execute(APIData pApiData, ReturnData pReturnData) throws DataAccessException {
        API api = new API();

        Map<String,Object> param = pApiData.getData();
        String areaVOStr = (String)param.get("AREAVO");
        JSONObject areaParam = JSON.parseObject(areaVOStr);



        try {
            ReturnData returnData = api.call("/promo/area/add",areaParam);

            Map<String,Object> param2 = returnData.getExtraData();
            String promotionAreaId = (String) param2.get("PROMOTION_AREA_ID");
            // The new id comes back as text; a non-numeric id throws NumberFormatException, which
            // the RuleException handler does not catch. For "15" the area id becomes 15, and each
            // detail gets "15" again as text.
            int promotion_area_id = Integer.parseInt(promotionAreaId);
            pReturnData.putData("PROMOTION_AREA_ID", promotionAreaId);

            JSONArray areaDetailParam = areaParam.getJSONArray("list");

            // The null test is part of the loop condition, so a missing list adds the area with no
            // details.
            for(int i=0;areaDetailParam!=null&&i<areaDetailParam.size();i++){
                Map<String,Object> con = (Map<String,Object>)areaDetailParam.get(i);
                con.put("PROMOTION_AREA_DETAIL.PROMOTION_AREA_ID",promotion_area_id+"");
                api.call("/promo/areaDetail/add",con);
            }

        } catch (RuleException e) {
            e.printStackTrace();
            pReturnData.setCode("500");
            pReturnData.setMsg(e.getMessage());
        }


    }
}
