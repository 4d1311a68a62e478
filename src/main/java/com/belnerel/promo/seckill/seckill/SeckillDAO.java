/*
 * Reads and writes seckill sales and per-member purchase records through the internal API, with
 * one call per method. Reads turn each returned JSONObject into a value object with
 * Utils.delTableName, given the SECKILL or SECKILL_MEMBER table name. Writes go the other way: the
 * object is serialized with fastjson and its keys are prefixed by Utils.addTableName before the
 * call. Single-row reads take the first row of the result. Writes treat any message other than ok
 * as failure and throw RuleException.
 */
package com.belnerel.promo.seckill.seckill;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.belnerel.promo.Common.Utils;
import com.belnerel.promo.seckill.myJava.SeckillMemberVO;
import com.pabula.api.API;
import com.pabula.api.data.ReturnData;
import com.pabula.fw.exception.RuleException;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * 秒杀数据访问
 */
public class SeckillDAO {
    /**
     * 查询秒杀信息
     */
    public List<SeckillVO> querySeckills() throws RuleException {
        ReturnData returnData;
        API api = new API();
        returnData = api.call("/promo/seckill/seckill/queryAll");
        List<JSONObject> jsonObjects = returnData.getData();
        List<SeckillVO> seckillVOs = new LinkedList<>();
        for (JSONObject jsonObject : jsonObjects) {
            // Each row is mapped onto a SeckillVO. The LinkedList keeps the API's row order and
            // lets SeckillService remove entries through its iterator.
            SeckillVO seckillVO = Utils.delTableName(SeckillVO.class, jsonObject, "SECKILL");
            seckillVOs.add(seckillVO);
        }
        return seckillVOs;
    }

    /**
     * 通过skuId获取秒杀信息
     */
    public SeckillVO querySeckillBySkuId(int skuId) throws RuleException {
        Map<String, Object> map = new HashMap<>();
        // Request keys use the TABLE.COLUMN form, as the returned rows do.
        map.put("SECKILL.SKU_ID", skuId);
        ReturnData returnData;
        API api = new API();
        returnData = api.call("/promo/seckill/seckill/getBySkuId", map);
        // Only the first row is used, so any further sales for the same SKU are ignored. An empty
        // result fails at get(0).
        JSONObject jsonObject = (JSONObject) returnData.getData().get(0);
        SeckillVO seckillVO = Utils.delTableName(SeckillVO.class, jsonObject, "SECKILL");
        return seckillVO;
    }

    /**
     * 通过秒杀id获取秒杀信息
     */
    public SeckillVO querySeckillBySeckillId(int seckillId) throws RuleException {
        Map<String, Object> map = new HashMap<>();
        map.put("SECKILL.SECKILL_ID", seckillId);
        ReturnData returnData;
        API api = new API();
        returnData = api.call("/promo/seckill/seckill/getById", map);
        // Same first-row rule as the SKU lookup. sumNumFilter calls this again under its lock to
        // read the current stock before changing it.
        JSONObject jsonObject = (JSONObject) returnData.getData().get(0);
        SeckillVO seckillVO = Utils.delTableName(SeckillVO.class, jsonObject, "SECKILL");
        return seckillVO;
    }

    /**
     * 增加秒杀信息
     * seckillVO: 秒杀信息
     */
    public void addSeckill(SeckillVO seckillVO) throws RuleException {
        // Round-tripping through a JSON string turns the bean's properties into a JSONObject,
        // whose keys addTableName then prefixes with SECKILL.
        JSONObject jsonObject = JSON.parseObject(JSON.toJSONString(seckillVO));
        Map<String, Object> map = Utils.addTableName("SECKILL", jsonObject);
        ReturnData returnData;
        API api = new API();
        returnData = api.call("/promo/seckill/seckill/add ", map);
        // Success is judged only by the message text ok. Any other message, including a difference
        // in case, ends in RuleException.
        if(!returnData.getMsg().equals("ok")) {
            throw new RuleException("添加失败");
        }
    }

    /**
     * 修改秒杀信息
     * seckillVO: 秒杀信息
     */
    public void modifySeckill(SeckillVO seckillVO) throws RuleException {
        JSONObject jsonObject = JSON.parseObject(JSON.toJSONString(seckillVO));
        Map<String, Object> map = Utils.addTableName("SECKILL", jsonObject);
        ReturnData returnData;
        API api = new API();
        // Every property of the object is sent, not just the changed one. sumNumFilter relies on
        // this after setting SURPLUS_NUM on a freshly read copy.
        returnData = api.call("/promo/seckill/seckill/modifyById ", map);
        if(!returnData.getMsg().equals("ok")) {
            throw new RuleException("更改失败");
        }
    }

    /**
     * 通过秒杀id和用户id获取参加秒杀信息
     * seckillId: 秒杀活动id
     * memberId: 用户id
     */
    public SeckillMemberVO querySeckillMemberBySeckillIdAndMemberId(int seckillId, int memberId) throws RuleException {
        Map<String, Object> map = new HashMap<>();
        // The two keys together select one member's record for one sale.
        map.put("SECKILL_MEMBER.SECKILL_ID", seckillId);
        map.put("SECKILL_MEMBER.MEMBER_ID", memberId);
        ReturnData returnData;
        API api = new API();
        returnData = api.call("/promo/seckill/seckillMember/getBySeckillIdAndMemberId", map);
        // First row only, as with the sale lookups. A member with no record for this sale fails at
        // get(0).
        JSONObject jsonObject = (JSONObject) returnData.getData().get(0);
        SeckillMemberVO seckillMemberVO = Utils.delTableName(SeckillMemberVO.class, jsonObject, "SECKILL_MEMBER");
        return seckillMemberVO;
    }

    /**
     * 修改参加秒杀信息
     * SeckillMemberVO: 参加秒杀信息
     */
    public void modifySeckillMember(SeckillMemberVO seckillMemberVO) throws RuleException {
        String json = JSON.toJSONString(seckillMemberVO);
        JSONObject jsonObject = JSON.parseObject(json);
        // The record is written with the SECKILL_MEMBER prefix. memberNumFilter calls this after
        // raising NUM by the amount just bought.
        Map<String, Object> map = Utils.addTableName("SECKILL_MEMBER", jsonObject);
        ReturnData returnData;
        API api = new API();
        returnData = api.call("/promo/seckill/seckillMember/modifyById", map);
        if(!returnData.getMsg().equals("ok")) {
            throw new RuleException("更改失败");
        }
    }
}
