/*
 * Seckill listing step: doPromo ignores the request map, fetches the seckill list from the
 * inherited seckillController, turns it into JSON objects with Utils.initReturnData and stores
 * them as the result data.
 */
package com.belnerel.promo.seckill.myInterface.indexQuerySeckill;

import com.alibaba.fastjson.JSONObject;
import com.belnerel.promo.Common.PromoException;
import com.belnerel.promo.Common.PromoReturn;
import com.belnerel.promo.Common.Utils;
import com.belnerel.promo.seckill.myJava.SeckillCostar;
import com.belnerel.promo.seckill.myJava.SeckillVO;
import com.pabula.fw.exception.RuleException;

import java.util.List;
import java.util.Map;

public class IndexQuerySeckillCostar extends SeckillCostar {

    public IndexQuerySeckillCostar() throws InstantiationException, IllegalAccessException {
    }

    @Override
    public void doPromo(Map map, PromoReturn result) throws PromoException, InstantiationException, IllegalAccessException, RuleException {
        List<SeckillVO> list = seckillController.indexQuerySeckill();
        List<JSONObject> json = Utils.initReturnData(list);
        // The result is written into the PromoReturn passed in rather than returned.
        result.setData(json);
    }

}
