/*
 * Decides which promotion areas a member qualifies for. memberFilter tests each area with
 * isMemberContent, which uses the area's type_role to choose one rule among the single and paired
 * checks over the attached detail rows. It collects the ids of areas that pass, in input order.
 */
package com.belnerel.promo.area;

import com.belnerel.promo.Common.Utils;
import com.belnerel.promo.areaDetail.AreaDetailVO;

import java.util.LinkedList;
import java.util.List;

public class Service {

    /**
     * 返回会员符合条件的area的id
     */
    public List<Integer> memberFilter(MemberVO memberVO, List<AreaVO> areaVOs) {
        List<Integer> list = new LinkedList<>();
        for (AreaVO areaVO : areaVOs) {
            if (isMemberContent(areaVO, memberVO)) {
                list.add(areaVO.getPromotion_area_id());
            }
        }
        return list;
    }

    /**
     * Only the branch whose type_role matches can return true; an unknown type_role, or a matched
     * one whose filter fails, falls through to false.
     */
    private boolean isMemberContent(AreaVO areaVO, MemberVO memberVO) {
        //区域类型过滤
        if (areaVO.getType_role().equals("level") && levelFilter(areaVO, memberVO)) { //不同等级
            return true;
        } else if (areaVO.getType_role().equals("home") && homeFilter(areaVO, memberVO)) { //不同省份
            return true;
        }else if (areaVO.getType_role().equals("dist") && distFilter(areaVO, memberVO)) { //不同地区
            return true;
        }else if (areaVO.getType_role().equals("levelAndHome") && levelAndHomeFilter(areaVO, memberVO)) { //不同省份的不同等级
            return true;
        }else if (areaVO.getType_role().equals("levelAndDist") && levelAndDistFilter(areaVO, memberVO)) { //不同地区的不同等级
            return true;
        } else if (areaVO.getType_role().equals("homeAndDist") && homeAndDistFilter(areaVO, memberVO)) { //不同省份的不同地区
            return true;
        }
        return false;
    }

    /**
     * 当地区为不同省份的不同地区时
     */
    private boolean homeAndDistFilter(AreaVO areaVO, MemberVO memberVO) {
        boolean flagHome = false;
        boolean flagDist = false;
        List<AreaDetailVO> areaDetailVOs = areaVO.getList();
        for (AreaDetailVO areaDetailVO : areaDetailVOs) {
            // Home region must equal one item of the stored comma-separated list.
            if (areaDetailVO.getTarget_type().equals("homeRegion") && Utils.containsId(areaDetailVO.getHomeRegionIdSon(), memberVO.getHomeRegionId())) {
                flagHome = true;
            } else if (areaDetailVO.getTarget_type().equals("district") && memberVO.getDistrict().contains(areaDetailVO.getDistrict())) {
               flagDist = true;
            }
        }
        return flagHome && flagDist;
    }
    /**
     * 当地区为地区的不同用户等级时
     */
    private boolean levelAndDistFilter(AreaVO areaVO, MemberVO memberVO) {
        boolean flagLevel = false;
        boolean flagDist = false;
        List<AreaDetailVO> areaDetailVOs = areaVO.getList();
        for (AreaDetailVO areaDetailVO : areaDetailVOs) {
            if (areaDetailVO.getTarget_type().equals("levelId") && areaDetailVO.getLevelId() == memberVO.getLevelId()) {
                flagLevel = true;
            } else if (areaDetailVO.getTarget_type().equals("district") && memberVO.getDistrict().contains(areaDetailVO.getDistrict())) {
                flagDist = true;
            }
        }
        return flagLevel && flagDist;
    }
    /**
     * 当地区为省份的不同用户等级时
     */
    private boolean levelAndHomeFilter(AreaVO areaVO, MemberVO memberVO) {
        boolean flagLevel = false;
        boolean flagHome = false;
        List<AreaDetailVO> areaDetailVOs = areaVO.getList();
        for (AreaDetailVO areaDetailVO : areaDetailVOs) {
            if (areaDetailVO.getTarget_type().equals("levelId") && areaDetailVO.getLevelId() == memberVO.getLevelId()) {
                flagLevel = true;
            } else if (areaDetailVO.getTarget_type().equals("homeRegion") && Utils.containsId(areaDetailVO.getHomeRegionIdSon(), memberVO.getHomeRegionId())) {
                flagHome = true;
            } 
        }
        return flagLevel && flagHome;
    }

    /**
     * 过滤的地区内容
     */
    private boolean distFilter(AreaVO areaVO, MemberVO memberVO) {
        List<AreaDetailVO> areaDetailVOs = areaVO.getList();
        for (AreaDetailVO areaDetailVO : areaDetailVOs) {
            if (memberVO.getDistrict().contains(areaDetailVO.getDistrict())) {
                return true;
            }
        }
        return false;
    }
    /**
     * 过滤的省份内容
     */
    private boolean homeFilter(AreaVO areaVO, MemberVO memberVO) {
        List<AreaDetailVO> areaDetailVOs = areaVO.getList();
        for (AreaDetailVO areaDetailVO : areaDetailVOs) {
            String homeIdSon = areaDetailVO.getHomeRegionIdSon();
            if (Utils.containsId(homeIdSon, memberVO.getHomeRegionId())) {
                return true;
            }
        }
        return false;
    }


    /**
     * 过滤的等级内容
     */
    private boolean levelFilter(AreaVO areaVO, MemberVO memberVO) {
        List<AreaDetailVO> areaDetailVOs = areaVO.getList();
        for (AreaDetailVO areaDetailVO : areaDetailVOs) {
            if (areaDetailVO.getLevelId() == memberVO.getLevelId()) {
                return true;
            }
        }
        return false;
    }

}
