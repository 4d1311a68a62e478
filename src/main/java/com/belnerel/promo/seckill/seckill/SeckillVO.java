/*
 * Plain value object for one seckill sale, with a getter and a setter per column and no logic.
 * SeckillDAO builds it from API rows with Utils.delTableName and sends it back after fastjson
 * serialization with Utils.addTableName.
 */
package com.belnerel.promo.seckill.seckill;

import java.util.Date;

/**
 * Seckill模型
 */
public class SeckillVO {
    private int SECKILL_ID;
    private String NAME;
    private String DESCRIBES;
    private int IS_DEL;
    private Date ADD_DATETIME;
    private Date UPDATE_DATETIME;
    /**
     * SeckillService reads this to pick the limits: time, num or timeAndNum. Any other value
     * refuses every purchase.
     */
    private String TYPE;
    private int SUM_NUM;
    /**
     * Remaining stock. SeckillService lowers it by each purchase and can store a negative value
     * for a while before adding the amount back.
     */
    private int SURPLUS_NUM;
    /**
     * Purchases are refused until now is strictly after this instant. A null value makes the time
     * checks throw NullPointerException.
     */
    private Date BEGIN_DATETIME;
    /**
     * queryBySkuId and both list filters drop the sale once now reaches this instant.
     */
    private Date END_DATETIME;
    private String STATE;
    /**
     * The most a single member may buy in this sale. memberNumFilter compares it with the member's
     * current NUM plus the new amount.
     */
    private int LIMIT_NUM;
    private int UNIT_PRICE;
    private int SKU_ID;

    public int getSECKILL_ID() {
        return SECKILL_ID;
    }

    public void setSECKILL_ID(int SECKILL_ID) {
        this.SECKILL_ID = SECKILL_ID;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public String getDESCRIBES() {
        return DESCRIBES;
    }

    public void setDESCRIBES(String DESCRIBES) {
        this.DESCRIBES = DESCRIBES;
    }

    public int getIS_DEL() {
        return IS_DEL;
    }

    public void setIS_DEL(int IS_DEL) {
        this.IS_DEL = IS_DEL;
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

    public String getTYPE() {
        return TYPE;
    }

    public void setTYPE(String TYPE) {
        this.TYPE = TYPE;
    }

    public int getSUM_NUM() {
        return SUM_NUM;
    }

    public void setSUM_NUM(int SUM_NUM) {
        this.SUM_NUM = SUM_NUM;
    }

    public int getSURPLUS_NUM() {
        return SURPLUS_NUM;
    }

    public void setSURPLUS_NUM(int SURPLUS_NUM) {
        this.SURPLUS_NUM = SURPLUS_NUM;
    }

    public Date getBEGIN_DATETIME() {
        return BEGIN_DATETIME;
    }

    public void setBEGIN_DATETIME(Date BEGIN_DATETIME) {
        this.BEGIN_DATETIME = BEGIN_DATETIME;
    }

    public Date getEND_DATETIME() {
        return END_DATETIME;
    }

    public void setEND_DATETIME(Date END_DATETIME) {
        this.END_DATETIME = END_DATETIME;
    }

    public String getSTATE() {
        return STATE;
    }

    public void setSTATE(String STATE) {
        this.STATE = STATE;
    }

    public int getLIMIT_NUM() {
        return LIMIT_NUM;
    }

    public void setLIMIT_NUM(int LIMIT_NUM) {
        this.LIMIT_NUM = LIMIT_NUM;
    }

    public int getUNIT_PRICE() {
        return UNIT_PRICE;
    }

    public void setUNIT_PRICE(int UNIT_PRICE) {
        this.UNIT_PRICE = UNIT_PRICE;
    }

    public int getSKU_ID() {
        return SKU_ID;
    }

    public void setSKU_ID(int SKU_ID) {
        this.SKU_ID = SKU_ID;
    }
}
