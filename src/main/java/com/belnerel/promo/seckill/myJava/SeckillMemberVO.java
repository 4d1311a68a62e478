/*
 * Holds one SECKILL_MEMBER row: how many units one member has taken in one seckill. Field names
 * match the column names used in the DAO's request maps.
 */
package com.belnerel.promo.seckill.myJava;

import java.util.Date;

public class SeckillMemberVO {
    /**
     * Row ID; it is removed from add requests and sent with modify requests.
     */
    private int SECKILL_MEMBER_ID;
    private int SECKILL_ID;
    private int MEMBER_ID;
    /**
     * Units the member currently holds. memberNumFilter raises it on each purchase and
     * backspaceMember lowers it on each return, and it is compared with the seckill's limit_num.
     */
    private int NUM;
    private Date ADD_DATETIME;
    private Date UPDATE_DATETIME;
    private int IS_DEL;

    public int getSECKILL_MEMBER_ID() {
        return SECKILL_MEMBER_ID;
    }

    public void setSECKILL_MEMBER_ID(int SECKILL_MEMBER_ID) {
        this.SECKILL_MEMBER_ID = SECKILL_MEMBER_ID;
    }

    public int getSECKILL_ID() {
        return SECKILL_ID;
    }

    public void setSECKILL_ID(int SECKILL_ID) {
        this.SECKILL_ID = SECKILL_ID;
    }

    public int getMEMBER_ID() {
        return MEMBER_ID;
    }

    public void setMEMBER_ID(int MEMBER_ID) {
        this.MEMBER_ID = MEMBER_ID;
    }

    public int getNUM() {
        return NUM;
    }

    public void setNUM(int NUM) {
        this.NUM = NUM;
    }

    public Date getADD_DATETIME() {
        return ADD_DATETIME;
    }

    public void setADD_DATETIME(Date ADD_DATETIME) {
        this.ADD_DATETIME = ADD_DATETIME;
    }

    public Date getUPDATE_DATETIME() {
        return UPDATE_DATETIME;
    }

    public void setUPDATE_DATETIME(Date UPDATE_DATETIME) {
        this.UPDATE_DATETIME = UPDATE_DATETIME;
    }

    public int getIS_DEL() {
        return IS_DEL;
    }

    public void setIS_DEL(int IS_DEL) {
        this.IS_DEL = IS_DEL;
    }
}
