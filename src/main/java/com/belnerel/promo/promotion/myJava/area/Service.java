/*
 * Decides which promotion areas a member falls into. memberFilter returns the ids of the areas for
 * which isMemberContent is true, and isMemberContent picks a filter by the area's type_role. The
 * single-condition filters pass on any one matching detail row, while the combined ones need a
 * matching row of each of their two condition types. Details must already hold the typed values
 * that the area Controller fills in.
 */
package com.belnerel.promo.promotion.myJava.area;

import com.belnerel.promo.Common.Utils;

import java.util.LinkedList;
import java.util.List;

public class Service {

    /**
     * 会员判断
     * @param memberVO
     * @param areaVOS
     * @return
     */
    public  List<Integer>  memberFilter(MemberVO memberVO, List<AreaVO> areaVOS){
        // The result keeps the order of areaVOS and holds one id per passing area; an empty area
        // list gives an empty result.
        List<Integer>  result = new LinkedList<>();
        for(AreaVO areaVO:areaVOS){
            if(isMemberContent(areaVO,memberVO)){
                result.add(areaVO.getPromotion_area_id());
            }
        }
        return  result;
    }


    private  boolean isMemberContent(AreaVO areaVO, MemberVO memberVO){
        // Example: a levelAndHome area passes only if one levelId row equals the member's level
        // and one homeRegion row contains the member's home region; a type_role outside these six
        // returns false.
        if(areaVO.getType_role().equals("level")){
            if(levelFilter(areaVO,memberVO)){
                return true;
            }
        } else    if(areaVO.getType_role().equals("home")){
            if(homeFilter(areaVO,memberVO)){
                return true;
            }
        } else    if(areaVO.getType_role().equals("dist")){
            if(distFilter(areaVO,memberVO)){
                return true;
            }
        } else    if(areaVO.getType_role().equals("levelAndHome")){
            if(levelAndHomeFilter(areaVO,memberVO)){
                return true;
            }
        } else    if(areaVO.getType_role().equals("levelAndDist")){
            if(levelAndDistFilter(areaVO,memberVO)){
                return true;
            }
        } else  if(areaVO.getType_role().equals("homeAndDist")){
            if(homeAndDistFilter(areaVO,memberVO)){
                return true;
            }
        }

        return  false;
    }

    //居住城市，归属地交叉 和区域
    private   boolean homeAndDistFilter(AreaVO areaVO, MemberVO memberVO){
        // Each flag is set independently as the rows are scanned, so row order does not matter and
        // rows of other types are ignored.
        boolean  isHome =false;
        boolean isDist=false;
        List<AreaDetailVO> areaDetailVOS=areaVO.getList();
        for(AreaDetailVO areaDetailVO :areaDetailVOS){
            if(areaDetailVO.getTarget_type().equals("homeRegion")){
                // 按项匹配：居住城市 12 在 "12,130" 中，不在 "112,130" 中
                if(Utils.containsId(areaDetailVO.getHomeRegionIdSon(), memberVO.getHomeRegionId())){
                    isHome=true;
                }
            }
            else if(areaDetailVO.getTarget_type().equals("district")){
                if(memberVO.getDistrict().contains(areaDetailVO.getDistrict())){
                    isDist=true;
                }
            }
        }
        return  isHome&&isDist;
    }



    //会员级别，归属地交叉 和区域判断
    private   boolean levelAndDistFilter(AreaVO areaVO, MemberVO memberVO){
        boolean  isLevel =false;
        boolean isDist=false;
        List<AreaDetailVO> areaDetailVOS=areaVO.getList();
        for(AreaDetailVO areaDetailVO :areaDetailVOS){
            if(areaDetailVO.getTarget_type().equals("levelId")){
                if( areaDetailVO.getLevelId()==memberVO.getLevelId()){
                    isLevel=true;
                }
            }
            else if(areaDetailVO.getTarget_type().equals("district")){
                if(memberVO.getDistrict().contains(areaDetailVO.getDistrict())){
                    isDist=true;
                }
            }
        }
        // Both a level row and a district row must match; an area holding only one of the two
        // types never passes.
        return  isLevel&&isDist;
    }



    //会员级别，居住城市交叉 和区域判断
    private   boolean levelAndHomeFilter(AreaVO areaVO, MemberVO memberVO){
        boolean  isLevel =false;
        boolean isHome=false;
        List<AreaDetailVO> areaDetailVOS=areaVO.getList();
        for(AreaDetailVO areaDetailVO :areaDetailVOS){
            if(areaDetailVO.getTarget_type().equals("levelId")){
                if( areaDetailVO.getLevelId()==memberVO.getLevelId()){
                    isLevel=true;
                }
            }
           else if(areaDetailVO.getTarget_type().equals("homeRegion")){
                if(Utils.containsId(areaDetailVO.getHomeRegionIdSon(), memberVO.getHomeRegionId())){
                    isHome=true;
                }
            }
        }
        return  isLevel&&isHome;
    }


    // 归属地交叉 和区域判断
    private   boolean distFilter(AreaVO areaVO, MemberVO memberVO){
        // Unlike the combined filters, every row is tested here whatever its target_type.
        List<AreaDetailVO> areaDetailVOS=areaVO.getList();
        for(AreaDetailVO areaDetailVO :areaDetailVOS){
            if(memberVO.getDistrict().contains(areaDetailVO.getDistrict())) {
                return true;
            }
        }
        return  false;
    }

    //  居住城市交叉 和区域判断
    private    boolean homeFilter(AreaVO areaVO, MemberVO memberVO){
        List<AreaDetailVO> areaDetailVOS=areaVO.getList();
        for(AreaDetailVO areaDetailVO :areaDetailVOS){
            String homeIdSon=areaDetailVO.getHomeRegionIdSon();
            // 同上按项匹配：居住城市 5 不在 "15" 中
            if(Utils.containsId(homeIdSon, memberVO.getHomeRegionId())) {
                return  true;
            }
        }
        return  false;
    }

    // 会员级别 和区域判断
    private    boolean levelFilter(AreaVO areaVO, MemberVO memberVO){
        // As in distFilter, all rows are compared, not only levelId rows; rows that initData did
        // not fill have levelId 0.
        List<AreaDetailVO> areaDetailVOS=areaVO.getList();
        for(AreaDetailVO areaDetailVO :areaDetailVOS){
            if(areaDetailVO.getLevelId()==memberVO.getLevelId()){
                return true;
            }
        }
        return  false;
    }



}
