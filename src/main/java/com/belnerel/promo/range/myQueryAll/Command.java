/*
 * Returns every range with its details nested inside. execute loads all ranges and all details
 * through two API queries that strip their column prefixes and map rows onto RangeVO and
 * RangeDetailVO, and initData fills each detail's derived fields from its target. initRange then
 * gives each range the details carrying its id, and each range becomes a JSONObject appended to
 * returnData's data. Details are initialised before they are attached and serialised, so the
 * derived fields appear in the output.
 */
package com.belnerel.promo.range.myQueryAll;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belnerel.promo.range.RangeVO;
import com.belnerel.promo.rangeDetail.RangeDetailVO;
import com.pabula.api.API;
import com.pabula.api.data.APIData;
import com.pabula.api.data.ReturnData;
import com.pabula.common.util.ValidateUtil;
import com.pabula.fw.cmd.CommonCommand;
import com.pabula.fw.exception.DataAccessException;
import com.pabula.fw.exception.RuleException;

import java.util.LinkedList;
import java.util.List;

/**
 * RangeCmd
 */
public class Command extends CommonCommand {
    @Override
    public void initdata(APIData apiData) {
    }

    @Override
    public void validate(APIData apiData, ValidateUtil validate) throws RuleException {
    }

    @Override
    public void execute(APIData apiData, ReturnData returnData) throws DataAccessException {
        // A RuleException from either query is reported with code 500, and returnData then gets no
        // ranges.
        try {
            //先查询所有的range信息
            List<RangeVO> rangeVOs = queryAllRangeVO();
            //查询所有的rangeDetail信息
            List<RangeDetailVO> rangeDetailVOs = queryAllRangeDetailVO();
            //初始化rangevo
            initRange(rangeVOs, rangeDetailVOs);
            //构造返回
            List<JSONObject> list = new LinkedList<>();
            for (RangeVO rangeVO : rangeVOs) {
                // The round trip through a JSON string turns each RangeVO, nested details
                // included, into a JSONObject, the element type the data list is read as in the
                // queries below.
                String jsonStr = JSON.toJSONString(rangeVO);
                JSONObject temp = JSON.parseObject(jsonStr);
                list.add(temp);
            }
            returnData.getData().addAll(list);
        } catch (RuleException e) {
            e.printStackTrace();
            returnData.setCode("500");
            returnData.setMsg(e.getMessage());
        }
    }

    /**
     * 根据rangeDetalVOs, 初始化rangeVOs
     * @param rangeVOs
     * @param rangeDetailVOs
     */
    private void initRange(List<RangeVO> rangeVOs, List<RangeDetailVO> rangeDetailVOs) {
        for (RangeVO rangeVO : rangeVOs) {
            // A fresh list is set even when nothing matches, so a range without details carries an
            // empty list.
            rangeVO.setRangeDetailVOs(new LinkedList<>());
            // Every detail is checked against every range, e.g. 3 ranges and 10 details make 30
            // comparisons; a detail whose range id matches no range is left out of the output.
            for (RangeDetailVO rangeDetailVO : rangeDetailVOs) {
                if (rangeDetailVO.getPromotion_range_id() == rangeVO.getPromotion_range_id()) {
                    rangeVO.getRangeDetailVOs().add(rangeDetailVO);
                }
            }
        }
    }



    /**
     * 查询所有的rangeVO
     * @return
     * @throws RuleException
     */
    private List<RangeVO> queryAllRangeVO() throws RuleException {
        API api = new API();
        ReturnData returnData = api.call("/promo/range/queryAll");
        List<JSONObject> result = returnData.getData();
        String tempStr = JSON.toJSONString(result);
        // The replace works on the whole JSON text, so the prefix is removed wherever it occurs,
        // in values as well as in keys.
        tempStr = tempStr.replace("PROMOTION_RANGE.", "");
        List<RangeVO> rangeVOs = JSON.parseArray(tempStr, RangeVO.class);
        return rangeVOs;

    }

    /**
     * 查询所有rangeDetail
     * @return
     * @throws RuleException
     */
    private List<RangeDetailVO> queryAllRangeDetailVO() throws RuleException {
        API api = new API();
        ReturnData returnData = api.call("/promo/rangeDetail/queryAll");
        List<JSONObject> result = returnData.getData();
        String tempStr = JSON.toJSONString(result);
        tempStr = tempStr.replace("PROMOTION_RANGE_DETAIL.", "");
        List<RangeDetailVO> rangeDetailVOs = JSON.parseArray(tempStr, RangeDetailVO.class);
        initData(rangeDetailVOs);
        return rangeDetailVOs;
    }

    /**
     * 根据不同的type对rangeDetailVO进行初始化
     * @param rangeDetailVOs
     */
    private void initData(List<RangeDetailVO> rangeDetailVOs) {
        for (RangeDetailVO rangeDetailVO : rangeDetailVOs) {
            // Comparing with the literal first means a null target_type matches nothing; any other
            // type leaves skuId and tagId at 0 and classSonIds null.
            if ("sku".equals(rangeDetailVO.getTarget_type())) {
                // parseInt turns "1024" into 1024 but throws NumberFormatException on a
                // non-numeric target, which execute's RuleException catch does not handle.
                rangeDetailVO.setSkuId(Integer.parseInt(rangeDetailVO.getTarget()));
            } else if ("class".equals(rangeDetailVO.getTarget_type())) {
                rangeDetailVO.setClassSonIds(rangeDetailVO.getTarget());
            } else if ("tag".equals(rangeDetailVO.getTarget_type())) {
                rangeDetailVO.setTagId(Integer.parseInt(rangeDetailVO.getTarget()));
            }
        }
    }

}
