/*
 * Prints what Utils.getIntFromMap returns for a key absent from an empty map.
 */
package com.belnerel.promo.text;

import com.belnerel.promo.Common.Utils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class Test {
    public static void main(String[] args) throws IOException {
        Map map = new HashMap();
        int serviceId = Utils.getIntFromMap(map, "SERVICE_ID");
        // print adds no trailing newline.
        System.out.print(serviceId);
    }
}
