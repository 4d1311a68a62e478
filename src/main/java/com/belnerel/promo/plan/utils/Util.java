/*
 * Derives a promotion plan's time-based state from its begin and end datetimes and writes it back
 * into each JSON row in place.
 */
package com.belnerel.promo.plan.utils;

import com.alibaba.fastjson.JSONObject;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class Util {
	
	public static void initState(List<JSONObject> data){
		Iterator<JSONObject> iterator = data.iterator();
		while(iterator.hasNext()){
			JSONObject json = iterator.next();
			
			// Each row must carry BEGIN_DATETIME, END_DATETIME and STATE for these reads and the
			// checks below to succeed.
			long begin = json.getDate("PROMOTION_PLAN.BEGIN_DATETIME").getTime();
			long end = json.getDate("PROMOTION_PLAN.END_DATETIME").getTime();
			// The clock is read again for every row, so rows are compared against slightly
			// different instants.
			long timeNow = new Date().getTime();
			
			// Rows in state cancel keep it; otherwise with begin=100 and end=200, now=50 gives
			// before_time, now=150 gives in_time and now=200 gives out_time.
			if(timeNow < begin && !json.getString("PROMOTION_PLAN.STATE").equals("cancel")){
				json.put("PROMOTION_PLAN.STATE", "before_time");
			}else if(timeNow >= begin && timeNow < end && !json.getString("PROMOTION_PLAN.STATE").equals("cancel")){
				json.put("PROMOTION_PLAN.STATE", "in_time");
			}else if(timeNow >= end && !json.getString("PROMOTION_PLAN.STATE").equals("cancel")){
				json.put("PROMOTION_PLAN.STATE", "out_time");
			}
		}
	}
}
