package com.belnerel.promo.Common;

import java.util.HashMap;
import java.util.Map;

//单例模板
public class SingleFactory{
    private final static Map<String, Object> map = new HashMap<String, Object>();

    /**
     * Caches one instance per class name, made with the no-arg constructor on first request; later
     * calls share it.
     */
    @SuppressWarnings("unchecked")
    public static  <T> T getObject(Class<T> service) throws IllegalAccessException, InstantiationException {
        String name = service.getName();
        if(map.get(name)!=null){
            return (T) map.get(name);
        }else{
            T obj = (T) service.newInstance();
            map.put(name, obj);
            return obj;
        }
    }
}
