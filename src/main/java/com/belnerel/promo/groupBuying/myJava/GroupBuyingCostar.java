/*
 * Abstract base for group-buying promo types: each subclass instance gets a GroupBuyingController
 * from SingleFactory when constructed.
 */
package com.belnerel.promo.groupBuying.myJava;

import com.belnerel.promo.Common.PromoCostar;
import com.belnerel.promo.Common.SingleFactory;

public abstract class GroupBuyingCostar extends PromoCostar {
    /**
     * Public and non-final, so code outside the constructor can still reassign it.
     */
    public GroupBuyingController groupBuyingController;
    public GroupBuyingCostar() throws InstantiationException, IllegalAccessException {
        groupBuyingController= SingleFactory.getObject(GroupBuyingController.class);
    }
}
