/*
 * Prunes a member's candidate plans by promotion area. memberFilter joins the plans' area ids into
 * one comma string, fetches the areas and their detail rows through two API calls, types the
 * detail targets, attaches the details to their areas, asks Service which areas the member passes,
 * then removes from the caller's plan list each plan whose area failed. Plans with area id 0 are
 * always kept, and the list is changed in place with nothing returned.
 */
package com.belnerel.promo.promotion.myJava.area;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belnerel.promo.promotion.myJava.plan.PlanVO;
import com.pabula.api.API;
import com.pabula.api.data.ReturnData;
import com.pabula.fw.exception.RuleException;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/*
会员判断入口
 */
public class Controller {

    /**
     * Example: plans in areas 3, 0 and 7, with the member passing only area 3, leave the plans of
     * areas 3 and 0; the list must support Iterator.remove, and a RuleException from either API
     * call propagates before anything is removed.
     */
    public  void  memberFilter(PromoToAreaVO promoToAreaVO) throws RuleException {
        MemberVO memberVO =promoToAreaVO.getMemberVO();
        List<PlanVO>  planVOS =promoToAreaVO.getList();
        // 集合转为 字符串区域id
        String areasId=getIds(planVOS);
        //初始化所有区域
        List<AreaVO> areaVOS =initArea(areasId);
        //初始化所有区域明细
        List<AreaDetailVO> areaDetailVOS=initAreaDetail(areasId);
        // 明细合到区域里
        addDetails(areaVOS,areaDetailVOS);
        // 筛选出会员满足条件的区域id
        Service service =new Service();
        List<Integer> areaIdS=service.memberFilter(memberVO,areaVOS);

        // 移除区域不满足的方案
        Iterator<PlanVO> iterator=planVOS.iterator();
        while (iterator.hasNext()){
            boolean isContent=false;
            PlanVO  planVO =iterator.next();
            for(Integer i :areaIdS){
                if( planVO.getPromotion_area_id()==i){
                    isContent=true;
                    break;
                }
            }
            // 区域id为0的方案不限会员
            if(!isContent&&planVO.getPromotion_area_id()!=0){
                iterator.remove();
            }
        }

    }

    /**
     * 组区域id,字符串
     * @param planVOList
     * @return
     */
    private String  getIds(List<PlanVO>  planVOList) {
        // Each plan adds its id even if repeated or 0, so plans in areas 3, 3 and 0 give "3,3,0".
        StringBuffer stringBuffer=new StringBuffer();
        for(PlanVO planVO :planVOList){
            if(stringBuffer.length()>0){
                stringBuffer.append(",");
            }
            stringBuffer.append(planVO.getPromotion_area_id()+"");
        }
        return stringBuffer.toString();
    }

    /**
     * 初始化区域
     * @return
     * @throws RuleException
     */
    private  List<AreaVO>  initArea(String ids) throws RuleException {
        Map map =new HashMap();
        map.put("PROMOTION_AREA.PROMOTION_AREA_ID",ids);
        ReturnData  returnData = new API().call("/promo/promotion/area/getById", map);
        List<JSONObject> list=returnData.getData();
        String json = JSON.toJSONString(list);
        // Stripping the table prefix from the serialized keys lets fastjson map them onto AreaVO's
        // fields.
        json=json.replace("PROMOTION_AREA.","");
        List<AreaVO>  resultList =JSON.parseArray(json, AreaVO.class);
        return  resultList;
    }

    /**
     * 初始化所有区域明细
     * @return
     */
    private  List<AreaDetailVO>  initAreaDetail(String ids) throws RuleException {
        Map map =new HashMap();
        map.put("PROMOTION_AREA_DETAIL.PROMOTION_AREA_ID",ids);
        ReturnData  returnData = new API().call("/promo/promotion/areaDetail/getByAreaId", map);
        List<JSONObject> list=returnData.getData();
        String json = JSON.toJSONString(list);
        json=json.replace("PROMOTION_AREA_DETAIL.","");
        List<AreaDetailVO>  resultList =JSON.parseArray(json, AreaDetailVO.class);
        // The targets must be typed here before Service runs, since its filters read memberId,
        // levelId, homeRegionIdSon and district, never target.
        initData(resultList);
        return  resultList;
    }


    /**
     * 把区域明细 加入 区域
     * @param areaVOS
     * @param areaDetailVOS
     */
    private void addDetails( List<AreaVO>areaVOS,List<AreaDetailVO> areaDetailVOS){
        for(AreaVO  areaVO :areaVOS){
            // Every area gets a new list, so a rerun does not duplicate details; a detail whose
            // area id matches no fetched area is dropped.
            areaVO.setList(new LinkedList<AreaDetailVO>());
            for(AreaDetailVO areaDetailVO :areaDetailVOS){
                if(areaVO.getPromotion_area_id()==areaDetailVO.getPromotion_area_id()){
                    areaVO.getList().add(areaDetailVO);
                }
            }
        }
    }


    /**
     * A memberId or levelId target that is not an integer string throws NumberFormatException out
     * of memberFilter; rows of other types are left unchanged.
     */
    private void initData(List<AreaDetailVO> areaDetailVOS){
        for(AreaDetailVO areaDetailVO:areaDetailVOS){
            if("memberId".equals(areaDetailVO.getTarget_type())){
                areaDetailVO.setMemberId(Integer.parseInt(areaDetailVO.getTarget()));
            }else if("levelId".equals(areaDetailVO.getTarget_type())){
                areaDetailVO.setLevelId(Integer.parseInt(areaDetailVO.getTarget()));

            }else  if("homeRegion".equals(areaDetailVO.getTarget_type())){
                areaDetailVO.setHomeRegionIdSon(areaDetailVO.getTarget());
            }else  if("district".equals(areaDetailVO.getTarget_type())){
                areaDetailVO.setDistrict(areaDetailVO.getTarget());
            }
        }
    }






}
