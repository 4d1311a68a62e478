/*
 * Abstract base for seckill-side PromoCostar subclasses. Its constructor takes a SeckillController
 * from SingleFactory so that subclasses reach the service layer through that field.
 */
package com.belnerel.promo.seckill.myJava;

import com.belnerel.promo.Common.PromoCostar;
import com.belnerel.promo.Common.SingleFactory;

public abstract class SeckillCostar extends PromoCostar {

    public SeckillCostar() throws InstantiationException, IllegalAccessException {
        this.seckillController = SingleFactory.getObject(SeckillController.class);
    }
    public SeckillController seckillController;
}
