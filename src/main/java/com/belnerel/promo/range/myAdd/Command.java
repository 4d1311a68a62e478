/*
 * Adds a range and its details in one request. validate requires a non-empty data map holding a
 * non-empty RANGEVO string. execute parses that string as JSON, sends the whole object to
 * /promo/range/add, and returns the new id from that call's extra data as PROMOTION_RANGE_ID. It
 * then sends each entry of the rangeDetailVOs array to /promo/rangeDetail/add with that id
 * attached.
 */
package com.belnerel.promo.range.myAdd;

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

/**
 * RangeCmd
 */
public class Command extends CommonCommand {
    @Override
    public void initdata(APIData apiData) {
    }

    @Override
    public void validate(APIData apiData, ValidateUtil validate) throws RuleException {
        Map map = apiData.getData();
        if (map.size() == 0) {
            validate.addError("参数不能为空");
            return;
        }
        String rangeVO = (String) (map.get("RANGEVO"));
        // A missing value and an empty string are both rejected, and a value that is not a String
        // has already failed the cast above.
        if (rangeVO == null || rangeVO.equals("")) {
            validate.addError("rangeVO不能为空");
            return;
        }

    }

    @Override
    public void execute(APIData apiData, ReturnData returnData) throws DataAccessException {
        API api = new API();
        Map map = apiData.getData();
        String rangeVOStr = (String) (map.get("RANGEVO"));
        JSONObject rangeVO = JSON.parseObject(rangeVOStr);


        // The range is added first because each detail needs its new id. A RuleException stops the
        // loop, keeps the details already added, and is reported with code 500.
        try {
            //先添加一条range
            ReturnData result = api.call("/promo/range/add", rangeVO);
            //获取id，拼接detail
            int id = Integer.parseInt((String)(result.getExtraData().get("PROMOTION_RANGE_ID")));
            // The id arrives as a string, is parsed, and is returned as a string again, e.g. "17"
            // becomes 17 and then "17"; a null or non-numeric value throws NumberFormatException.
            returnData.putData("PROMOTION_RANGE_ID", id + "");
            // rangeDetailVOs is a JSON array; without it the range is added with no details.
            JSONArray rangeDetailVOs = (JSONArray) rangeVO.get("rangeDetailVOs");
            for (int i = 0; rangeDetailVOs != null && i < rangeDetailVOs.size(); i++) {
                Map tempMap = (Map)(rangeDetailVOs.get(i));
                // The element is changed in place, so the range id is written into the detail
                // object held by rangeVO; an element that is not a JSON object fails the cast
                // above.
                tempMap.put("PROMOTION_RANGE_DETAIL.PROMOTION_RANGE_ID", id);
                api.call("/promo/rangeDetail/add", tempMap);

            }
        } catch (RuleException e) {
            e.printStackTrace();
            returnData.setCode("500");
            returnData.setMsg(e.getMessage());
        }


    }
}
