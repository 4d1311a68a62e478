/*
 * Fastjson helpers that move records between objects and JSON, always writing dates as yyyy-MM-dd
 * HH:mm:ss. Field names can get or lose a table prefix. Other helpers read ints from maps, test
 * comma-separated ids and sort date-stamped lists.
 */
package com.belnerel.promo.Common;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class Utils {
    /**
     * Each element makes a round trip through JSON text, so its dates come back as formatted
     * strings; an empty list gives an empty list.
     */
    public static List<JSONObject> initReturnData(List lst) {
        List<JSONObject> jsonObjects = new LinkedList<>();
        for (Object item : lst) {
            String json = JSON.toJSONStringWithDateFormat(item, "yyyy-MM-dd HH:mm:ss");
            JSONObject jsonObject = JSON.parseObject(json);
            jsonObjects.add(jsonObject);
        }
        return jsonObjects;
    }
    public static Map<String, Object> addTableName(String tableName, Object object) {
        String json = JSON.toJSONStringWithDateFormat(object,"yyyy-MM-dd HH:mm:ss");
        JSONObject jsonObject = JSON.parseObject(json);
        Set<Map.Entry<String, Object>> set = jsonObject.entrySet();
        Map<String,Object> nMap = new HashMap<>();
        for (Map.Entry<String, Object> entry : set) {
            // The whole key is upper-cased, so table order and field id give ORDER.ID.
            String key = (tableName+"."+entry.getKey()).toUpperCase();
            nMap.put(key,entry.getValue());
        }

        return nMap;
    }

    public static <T> T delTableName(Class<T> Tclass, JSONObject data,final String tableName){
        String json = JSON.toJSONStringWithDateFormat(data,"yyyy-MM-dd HH:mm:ss");
        // The replace runs over the whole text, values included, and matches case exactly, so a
        // prefix added by addTableName is removed only when tableName is passed in upper case.
        json = json.replace(tableName+".","");
        T part = JSON.parseObject(json,Tclass);
        return part;
    }

    public static <T> List<T> delTableNameList(Class<T>Tclass,List<JSONObject> data,final String tableName){
        String json = JSON.toJSONStringWithDateFormat(data,"yyyy-MM-dd HH:mm:ss");
        // The same prefix removal, applied to the text of the whole list before it is parsed into
        // the element class.
        json = json.replace(tableName+".","");
        List<T> nData = JSON.parseArray(json,Tclass);
        return nData;
    }

    /**
     * Reads the value under key as an int, from an Integer or its text; a missing key gives 0.
     */
    public static int getIntFromMap(Map map, String key) {
        Object value = map.get(key);
        // Surrounding spaces are trimmed, so " 7 " reads as 7; text that is not a number, or is
        // out of int range, makes parseInt throw NumberFormatException.
        return value == null ? 0 : Integer.parseInt(value.toString().trim());
    }

    /**
     * 逗号分隔的 id 串中是否有这个 id：按项比较，5 不算在 "15,16" 中。
     */
    public static boolean containsId(String ids, int id) {
        // An empty ids string splits into one empty item, so no id matches.
        for (String item : ids.split(",")) {
            if (item.trim().equals(id + "")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Sorts in place, newest first by the date under label; ties keep their order, and every
     * element needs that date.
     */
    public static void sortByTime(List<JSONObject> list,String label){
        // Each pass walks j from the end down to i+1 and moves the newest remaining element up to
        // index i; for n elements this compares n(n-1)/2 pairs.
        for (int i = 0; i < list.size()-1; i++) {
            for (int j = list.size()-1; j >i ; j--) {
                if(list.get(j-1).getDate(label).getTime() < list.get(j).getDate(label).getTime()){
                    JSONObject t = list.get(j-1);
                    list.set(j-1,list.get(j));
                    list.set(j,t);
                }
            }
        }
    }
}
