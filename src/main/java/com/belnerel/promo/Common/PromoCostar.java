package com.belnerel.promo.Common;

import com.pabula.fw.exception.RuleException;

import java.util.HashMap;
import java.util.Map;

public abstract class PromoCostar {
    /**
     * The PromoReturn of the latest control call; each call starts a new one, so one call's data
     * never shows in another's result.
     */
    public PromoReturn promoReturn = new PromoReturn();

    /**
     * Runs doPromo, then sets state 0 and "ok", or state 1 with the PromoException's message;
     * other exceptions propagate.
     */
    public PromoReturn control(Map params) throws IllegalAccessException, InstantiationException, RuleException {
        promoReturn = new PromoReturn();
        try{
            doPromo(params,promoReturn);
            promoReturn.setMessage("ok");
            promoReturn.setState(0);
        }catch (PromoException p){
            promoReturn.setMessage(p.getMessage());
            promoReturn.setState(1);
        }
        return promoReturn;
    }

    /**
     * Runs the promotion with an empty parameter map.
     */
    public PromoReturn control() throws IllegalAccessException, RuleException, InstantiationException {
        Map params = new HashMap<>();
        return control(params);
    }

    //内部处理
    public abstract void doPromo(Map params, PromoReturn promoReturn) throws PromoException, InstantiationException, IllegalAccessException, RuleException;

}
