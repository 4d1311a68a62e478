/*
 * Holds one SECKILL row as read and written by SeckillDAO. The service reads its type, state, time
 * window, stock and per-member limit to decide whether an order or a return may go ahead.
 */
package com.belnerel.promo.seckill.myJava;

import java.util.Date;

public class SeckillVO {
    private int seckill_id;
    private String name;
    private String describes;
    private int is_del;
    private Date add_datetime;
    private Date update_datetime;
    /**
     * Expected values are time, num or timeAndNum; timeOrSumNumFilter rejects anything else.
     */
    private String type;
    private int sum_num;
    /**
     * Remaining stock. It is lowered by the order quantity before the member limit is checked and
     * raised again when an order is refused or returned, so it can briefly be stored below zero.
     */
    private int surplus_num;
    /**
     * Compared in milliseconds with the current time. The listing hides sales that begin later,
     * and ordering needs the begin time to be strictly earlier than now.
     */
    private Date begin_datetime;
    /**
     * Checked only for the time and timeAndNum types; sales of type num never expire by time.
     */
    private Date end_datetime;
    /**
     * The value cancel hides the sale from the listing and blocks ordering; no other value is
     * tested.
     */
    private String state;
    /**
     * Upper bound on NUM in a member's SECKILL_MEMBER record after an order, checked in
     * memberNumFilter.
     */
    private int limit_num;
    private int unit_price;
    private int sku_id;
    private Date pick_up_goods_time;

    public Date getPick_up_goods_time() {
        return pick_up_goods_time;
    }

    public void setPick_up_goods_time(Date pick_up_goods_time) {
        this.pick_up_goods_time = pick_up_goods_time;
    }

    public int getSeckill_id() {
        return seckill_id;
    }

    public void setSeckill_id(int seckill_id) {
        this.seckill_id = seckill_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescribes() {
        return describes;
    }

    public void setDescribes(String describes) {
        this.describes = describes;
    }

    public int getIs_del() {
        return is_del;
    }

    public void setIs_del(int is_del) {
        this.is_del = is_del;
    }

    public Date getAdd_datetime() {
        return add_datetime;
    }

    public void setAdd_datetime(Date add_datetime) {
        this.add_datetime = add_datetime;
    }

    public Date getUpdate_datetime() {
        return update_datetime;
    }

    public void setUpdate_datetime(Date update_datetime) {
        this.update_datetime = update_datetime;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getSum_num() {
        return sum_num;
    }

    public void setSum_num(int sum_num) {
        this.sum_num = sum_num;
    }

    public int getSurplus_num() {
        return surplus_num;
    }

    public void setSurplus_num(int surplus_num) {
        this.surplus_num = surplus_num;
    }

    public Date getBegin_datetime() {
        return begin_datetime;
    }

    public void setBegin_datetime(Date begin_datetime) {
        this.begin_datetime = begin_datetime;
    }

    public Date getEnd_datetime() {
        return end_datetime;
    }

    public void setEnd_datetime(Date end_datetime) {
        this.end_datetime = end_datetime;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public int getLimit_num() {
        return limit_num;
    }

    public void setLimit_num(int limit_num) {
        this.limit_num = limit_num;
    }

    public int getUnit_price() {
        return unit_price;
    }

    public void setUnit_price(int unit_price) {
        this.unit_price = unit_price;
    }

    public int getSku_id() {
        return sku_id;
    }

    public void setSku_id(int sku_id) {
        this.sku_id = sku_id;
    }
}
