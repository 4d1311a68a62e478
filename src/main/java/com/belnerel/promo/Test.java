/*
 * Builds an AreaVO named with two AreaDetailVO entries of target type levelId (targets 1110 and
 * 1111), serializes it with fastjson and prints the JSON to standard output.
 */
package com.belnerel.promo;

import com.alibaba.fastjson.JSON;
import com.belnerel.promo.area.AreaVO;
import com.belnerel.promo.areaDetail.AreaDetailVO;

import java.util.LinkedList;
import java.util.List;

public class Test {

    public static void main(String[] args) {
        AreaVO areaVO = new AreaVO();

        AreaDetailVO areaDetailVO = new AreaDetailVO();
        areaDetailVO.setTarget_type("levelId");
        areaDetailVO.setTarget("1110");
        List<AreaDetailVO> areaDetailVOs = new LinkedList<>();
        areaDetailVOs.add(areaDetailVO);
        // A fresh instance is required, since setting fields on the first object would also change
        // the entry already in the list.
        areaDetailVO = new AreaDetailVO();
        areaDetailVO.setTarget_type("levelId");
        areaDetailVO.setTarget("1111");
        areaDetailVOs.add(areaDetailVO);
        areaVO.setList(areaDetailVOs);
        areaVO.setName("fdasff");
        areaVO.setDescribes("sadsda");
        areaVO.setType_role("level");

        String s = JSON.toJSONString(areaVO);
        // print adds no trailing newline after the JSON.
        System.out.print(s);
    }
}
