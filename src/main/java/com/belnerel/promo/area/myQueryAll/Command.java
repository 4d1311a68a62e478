/*
 * Returns every promotion area with its detail rows nested under it. It fetches all areas and all
 * details through two API calls, turns the rows into AreaVO and AreaDetailVO objects, and fills
 * typed detail fields from each target. It then groups details by area id and returns each area as
 * a JSON object.
 */
package com.belnerel.promo.area.myQueryAll;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belnerel.promo.area.AreaVO;
import com.belnerel.promo.areaDetail.AreaDetailVO;
import com.pabula.api.API;
import com.pabula.api.data.APIData;
import com.pabula.api.data.ReturnData;
import com.pabula.common.util.ValidateUtil;
import com.pabula.fw.cmd.CommonCommand;
import com.pabula.fw.exception.DataAccessException;
import com.pabula.fw.exception.RuleException;

import java.util.LinkedList;
import java.util.List;

public class Command extends CommonCommand {

    @Override
    public void initdata(APIData pApiData) {

    }

    @Override
    public void validate(APIData pApiData, ValidateUtil pValidate) throws RuleException {

    }

    @Override
    public void execute(APIData pApiData, ReturnData pReturnData) throws DataAccessException {
        try {
            List<AreaVO> areaVOList = queryAllAreaVO();
            List<AreaDetailVO> areaDetailVOList = queryAllAreaDetailVO();
            initArea(areaVOList,areaDetailVOList);

            List<JSONObject> result = new LinkedList<>();

            for(AreaVO areaVO:areaVOList){
                // Each area is serialized and parsed back, so the return data holds JSON objects,
                // including the nested detail list, rather than AreaVO instances.
                String jsonStr = JSON.toJSONString(areaVO);
                JSONObject json = JSON.parseObject(jsonStr);
                result.add(json);
            }

            pReturnData.getData().addAll(result);
        } catch (RuleException e) {
            e.printStackTrace();
            pReturnData.setCode("500");
            pReturnData.setMsg(e.getMessage());
        }




    }
    /**
     * Compares every area with every detail, so the work grows as areas times details. For area id
     * 3 and details with area ids 3, 3 and 5, area 3 gets the first two.
     */
    private void initArea(List<AreaVO> areaVOList, List<AreaDetailVO> areaDetailVOList){
        for(AreaVO areaVO:areaVOList){
            // A new list replaces any list the area already had, so it holds only the details
            // matched here, and an area with no details gets an empty list.
            areaVO.setList(new LinkedList<AreaDetailVO>());
            for(AreaDetailVO areaDetailVO:areaDetailVOList){
               if(areaDetailVO.getPromotion_area_id()==areaVO.getPromotion_area_id()){
                    areaVO.getList().add(areaDetailVO);
               }
            }
        }


    }

    private List<AreaVO> queryAllAreaVO() throws RuleException {
        API api =  new API();
        ReturnData returnData = api.call("/promo/area/queryAll");
        List<JSONObject> retList = returnData.getData();

        // The rows are turned back into text so that one string replace can drop the table prefix
        // from every key before fastjson maps them onto AreaVO.
        String retListStr = JSON.toJSONString(retList);

        retListStr=retListStr.replace("PROMOTION_AREA.","");//去掉表名前缀

        List<AreaVO> areaVOList = JSON.parseArray(retListStr,AreaVO.class);

        return areaVOList;
    }

    private List<AreaDetailVO> queryAllAreaDetailVO() throws RuleException {
        API api = new API();
        ReturnData returnData = api.call("/promo/areaDetail/queryAll");
        List<JSONObject> retList = returnData.getData();

        String retListStr = JSON.toJSONString(retList);

        retListStr=retListStr.replace("PROMOTION_AREA_DETAIL.","");//去掉表名前缀


        List<AreaDetailVO> areaDetailVOList = JSON.parseArray(retListStr,AreaDetailVO.class);

        initData(areaDetailVOList);

        return areaDetailVOList;
    }

    /**
     * Copies target into one field chosen by an exact, case-sensitive match on target_type.
     * memberId and levelId parse it as an int, so a non-numeric target throws
     * NumberFormatException; any other type leaves all four fields unset.
     */
    private void initData(List<AreaDetailVO> areaDetailVOList){
        for(AreaDetailVO areaDetailVO :areaDetailVOList){
            if("memberId".equals(areaDetailVO.getTarget_type())){
                areaDetailVO.setMemberId(Integer.parseInt(areaDetailVO.getTarget()));
            }else if("levelId".equals(areaDetailVO.getTarget_type())){
                areaDetailVO.setLevelId(Integer.parseInt(areaDetailVO.getTarget()));
            }else if("homeRegion".equals(areaDetailVO.getTarget_type())){
                areaDetailVO.setHomeRegionIdSon(areaDetailVO.getTarget());
            }else if("district".equals(areaDetailVO.getTarget_type())){
                areaDetailVO.setDistrict(areaDetailVO.getTarget());
            }
        }
    }
}
