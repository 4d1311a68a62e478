/*
 * Builds and caches one instance of each class it is asked for. The first call for a class creates
 * the instance through its no-argument constructor, even a private one, and stores it under the
 * class name; every later call returns that stored object.
 */
package com.belnerel.promo.Common;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Map;

//单例模板
public class SingleFactory{
    /**
     * Cache keyed by the class name; entries are never removed, so each instance lives as long as
     * this class.
     */
    private final static Map<String, Object> map = new HashMap<String, Object>();

    @SuppressWarnings("unchecked")
    public static  <T> T getObject(Class<T> service) throws IllegalAccessException, InstantiationException {
        String name = service.getName();
        if(map.get(name)!=null){
            return (T) map.get(name);
        }else{
            T obj;
            try {
                // 单例类的构造器是私有的
                Constructor<T> constructor = service.getDeclaredConstructor();
                constructor.setAccessible(true);
                obj = constructor.newInstance();
            } catch (NoSuchMethodException | InvocationTargetException e) {
                // Wraps a missing constructor, or a constructor that threw, as
                // InstantiationException and keeps the original as its cause.
                throw (InstantiationException) new InstantiationException(e.toString()).initCause(e);
            }
            map.put(name, obj);
            return obj;
        }
    }
}
