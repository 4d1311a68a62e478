/*
 * Wraps remote API calls for seckill records and per-member purchase records. Utils turns JSON
 * rows into SeckillVO or SeckillMemberVO objects and turns those objects back into parameter maps
 * keyed by table and column, such as SECKILL.SECKILL_ID. Every call checks the returned message
 * first and throws RuleException when it is not empty, so callers only get data from calls that
 * reported no message.
 */
package com.belnerel.promo.seckill.myJava;

import com.alibaba.fastjson.JSONObject;
import com.belnerel.promo.Common.SingleFactory;
import com.belnerel.promo.Common.Utils;
import com.pabula.api.API;
import com.pabula.api.data.ReturnData;
import com.pabula.fw.exception.RuleException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SeckillDAO {

    public SeckillDAO() throws InstantiationException, IllegalAccessException {
        this.api = SingleFactory.getObject(API.class);
    }
    /**
     * Shared API client from SingleFactory; every query and write in this class goes through it.
     */
    public API api = null;

    public List<SeckillVO> queryAllSeckill() throws RuleException {
        ReturnData returnData = api.call("/promo/seckill/seckill/queryAll");
        if (!returnData.getMsg().equals("")){
            throw new RuleException(returnData.getMsg());
        }

        List<JSONObject> jsonObjects = returnData.getData();

        // delTableNameList is given the SECKILL table name so that it can map each JSON row onto a
        // SeckillVO.
        List<SeckillVO> seckillVOS = Utils.delTableNameList(SeckillVO.class,jsonObjects, "SECKILL");
        return seckillVOS;
    }

    public SeckillVO querySeckillBySeckillId(int seckillId) throws RuleException {
        Map<String,Object> params = new HashMap<>();
        params.put("SECKILL.SECKILL_ID", seckillId);
        ReturnData returnData = api.call("/promo/seckill/seckill/getById", params);

        if (!returnData.getMsg().equals("")){
            throw new RuleException(returnData.getMsg());
        }

        // Only the first returned row is used; the service calls this to re-read current stock
        // before each stock update.
        JSONObject jsonObject = (JSONObject) returnData.getData().get(0);
        SeckillVO seckillVO = Utils.delTableName(SeckillVO.class,jsonObject, "SECKILL");

        return seckillVO;
    }

    public void modifySeckill(SeckillVO seckillVO) throws RuleException {
        Map<String,Object> map = Utils.addTableName("SECKILL", seckillVO);
        ReturnData returnData = api.call("/promo/seckill/seckill/modifyById", map);

        if (!returnData.getMsg().equals("")){
            throw new RuleException(returnData.getMsg());
        }
    }

    public SeckillMemberVO querySeckillMemberBySeckillIdAndMemberId(int seckillId , int memberId) throws RuleException {
        Map<String , Object> params = new HashMap<>();
        params.put("SECKILL_MEMBER.SECKILL_ID",seckillId);
        params.put("SECKILL_MEMBER.MEMBER_ID" , memberId);

        ReturnData returnData = api.call("/promo/seckill/seckillMember/getBySeckillIdAndMemberId", params);

        if (!returnData.getMsg().equals("")){
            throw new RuleException(returnData.getMsg());
        }

        // No row means the member has no purchase record for this seckill, and this returns null.
        // The service treats null as a first purchase, or as nothing to return.
        if (returnData.getData().isEmpty()){
            return null;
        }

        JSONObject jsonObject = (JSONObject) returnData.getData().get(0);
        SeckillMemberVO seckillMemberVO = Utils.delTableName(SeckillMemberVO.class,jsonObject, "SECKILL_MEMBER");
        return seckillMemberVO;
    }

    public void addSeckillMember(SeckillMemberVO seckillMemberVO) throws RuleException {
        Map<String,Object> map = Utils.addTableName("SECKILL_MEMBER", seckillMemberVO);
        // The ID and IS_DEL entries are dropped so the add request does not send them; on a newly
        // built SeckillMemberVO both ints are 0.
        map.remove("SECKILL_MEMBER.SECKILL_MEMBER_ID");
        map.remove("SECKILL_MEMBER.IS_DEL");
        ReturnData returnData = api.call("/promo/seckill/seckillMember/add", map);

        if (!returnData.getMsg().equals("")){
            throw new RuleException(returnData.getMsg());
        }
    }

    public void modifySeckillMember(SeckillMemberVO seckillMemberVO) throws RuleException {
        // The whole record is sent, including its ID, and the service only passes records it has
        // just queried.
        Map<String,Object> map = Utils.addTableName("SECKILL_MEMBER", seckillMemberVO);

        ReturnData returnData = api.call("/promo/seckill/seckillMember/modifyById", map);
        if (!returnData.getMsg().equals("")){
            throw new RuleException(returnData.getMsg());
        }
    }

}
