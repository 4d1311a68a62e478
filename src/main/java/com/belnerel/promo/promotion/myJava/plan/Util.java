/*
 * Sets each plan row's state from the current time and its begin and end dates, comparing them in
 * milliseconds. Rows whose state is cancel keep it.
 */
package com.belnerel.promo.promotion.myJava.plan;

import com.alibaba.fastjson.JSONObject;

import java.util.Date;
import java.util.Iterator;
import java.util.List;

public class Util {
	/**
	 * 根据时间初始化planvo中的状态 before_time in_time out_time
	 * 
	 * @param jsonObjects 数据库中拿来的数据，以毫秒数比较时间
	 */
	public static void initState(List<JSONObject> jsonObjects) {
		// 遍历，给planvo设置state，状态为cancel的不变
		Iterator<JSONObject> iterator = jsonObjects.iterator();
		while (iterator.hasNext()) {
			JSONObject jsonObject = iterator.next();
			// 1.获得begindatetime、enddatetime和当前时间的毫秒数
			long begin = jsonObject.getDate("PROMOTION_PLAN.BEGIN_DATETIME").getTime();
			long end = jsonObject.getDate("PROMOTION_PLAN.END_DATETIME").getTime();
			// The clock is read once per row, so rows in one call may see slightly different
			// times.
			long now = new Date().getTime();
			// 2.比较当前时间处于哪个区间，并设置jsonObject的state
			if (now < begin && !jsonObject.getString("PROMOTION_PLAN.STATE").equals("cancel")) {// before
																					// begin
				// 设为before_time
				jsonObject.put("PROMOTION_PLAN.STATE", "before_time");
			} else if (now >= begin && now < end && !jsonObject.getString("PROMOTION_PLAN.STATE").equals("cancel")) {// in
																									// range

				jsonObject.put("PROMOTION_PLAN.STATE", "in_time");

			} else if (now >= end && !jsonObject.getString("PROMOTION_PLAN.STATE").equals("cancel")) {// after
																						// end
				// 设置成out_time
				jsonObject.put("PROMOTION_PLAN.STATE", "out_time");
			}
		}
	}

}
