/*
 * Wraps the remote API for GROUP_BUYING, GROUP_UNIT and GROUP_MEMBER records. Reads put parameters
 * into a map under TABLE.COLUMN keys and call an api path. They turn the returned JSON rows into
 * VOs with Utils.delTableName or delTableNameList, passing the same table prefix. Writes build the
 * request map from a VO with Utils.addTableName and treat any message other than the empty string
 * as failure, which throws an exception. The API instance is fetched once in the constructor and
 * used by every call.
 */
package com.belnerel.promo.groupBuying.myJava;

import com.alibaba.fastjson.JSONObject;
import com.belnerel.promo.Common.PromoException;
import com.belnerel.promo.Common.SingleFactory;
import com.belnerel.promo.Common.Utils;
import com.pabula.api.API;
import com.pabula.api.data.ReturnData;
import com.pabula.fw.exception.RuleException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 与api交互的类
 * 在其他地方最好统一通过此类实现操作
 */
public class GroupBuyingDAO{
    private API api;
    /**
     * Private: the DAO cannot be built with new from other classes.
     */
    private GroupBuyingDAO() throws InstantiationException, IllegalAccessException {
        api=SingleFactory.getObject(API.class);
    }

    /**
     * 查询所有的拼团活动
     * @return
     * @throws RuleException
     */
    public List<GroupBuyingVO> queryAll() throws RuleException {
        // Uses the single-argument call, which sends no parameters.
        ReturnData returnData=api.call("/promo/groupBuying/groupBuying/queryAll");
        List<JSONObject> returnDataList=returnData.getData();
        List<GroupBuyingVO> groupBuyingVOList=Utils.delTableNameList(GroupBuyingVO.class,returnDataList,"GROUP_BUYING");
        return groupBuyingVOList;
    }

    /**
     * 通过多个id查询拼团活动
     * @param groupBuyingId
     * @return
     * @throws RuleException
     */
    public List<GroupBuyingVO> getByIds(String groupBuyingId) throws RuleException {
        Map map=new HashMap();
        // The ids go as one String under the same key that getById fills with an int, and both use
        // the same getById path. The result may hold any number of rows, including none.
        map.put("GROUP_BUYING.GROUP_BUYING_ID",groupBuyingId);
        ReturnData returnData=api.call("/promo/groupBuying/groupBuying/getById",map);
        List<JSONObject> returnDataList=returnData.getData();
        List<GroupBuyingVO> groupBuyingVOList=Utils.delTableNameList(GroupBuyingVO.class,returnDataList,"GROUP_BUYING");
        return groupBuyingVOList;
    }
    /**
     * 通过id查询拼团活动
     * @param id
     * @return
     * @throws RuleException
     */
    public GroupBuyingVO getById(int id) throws RuleException {
        Map map=new HashMap();
        map.put("GROUP_BUYING.GROUP_BUYING_ID",id);
        ReturnData returnData=api.call("/promo/groupBuying/groupBuying/getById",map);
        List<JSONObject> returnDataList=returnData.getData();
        // An empty result means no such activity and raises RuleException. Otherwise only the
        // first row is converted and any further rows are ignored.
        if(returnDataList.isEmpty()){
            throw new RuleException("没有该拼团活动");
        }
        GroupBuyingVO groupBuyingVO=Utils.delTableName(GroupBuyingVO.class,returnDataList.get(0),"GROUP_BUYING");
        return groupBuyingVO;
    }

    /**
     * 通过skuid查询拼团活动
     * @param sku_id
     * @return
     * @throws RuleException
     */
    public GroupBuyingVO getBySkuId(int sku_id) throws RuleException {
        Map map=new HashMap();
        map.put("GROUP_BUYING.SKU_ID",sku_id);
        ReturnData returnData=api.call("/promo/groupBuying/groupBuying/getBySkuId",map);
        List<JSONObject> returnDataList=returnData.getData();
        // Same rule as getById: no row throws, and only the first matching activity is returned
        // even if several share the SKU.
        if(returnDataList.isEmpty()){
            throw new RuleException("没有该拼团活动");
        }
        GroupBuyingVO groupBuyingVO=Utils.delTableName(GroupBuyingVO.class,returnDataList.get(0),"GROUP_BUYING");
        return groupBuyingVO;
    }

    /**
     * 修改拼团活动
     * @param groupBuyingVO
     * @throws RuleException
     */
    public void modifyById(GroupBuyingVO groupBuyingVO) throws RuleException {
        // Builds the request map from the VO under the GROUP_BUYING name.
        Map map= Utils.addTableName("GROUP_BUYING",groupBuyingVO);
        ReturnData returnData=api.call("/promo/groupBuying/groupBuying/modifyById",map);
        // Success is signalled only by an empty message. Any other text becomes a generic
        // RuleException, and the returned message is dropped.
        if(!returnData.getMsg().equals("")){
            throw new RuleException("更改失败");
        }
    }

    /**
     * 根据组团活动id查询组团信息
     * @param groupUnitId
     * @return
     * @throws RuleException
     */
    public GroupUnitVO getUnitByUnitId(int groupUnitId) throws RuleException {
        Map map=new HashMap();
        map.put("GROUP_UNIT.GROUP_UNIT_ID",groupUnitId);
        ReturnData returnData=api.call("/promo/groupBuying/groupUnit/getById",map);
        List<JSONObject> returnDataList=returnData.getData();
        // No unit with this id raises RuleException; when several rows come back, only the first
        // is used.
        if(returnDataList.isEmpty()){
            throw new RuleException("没有该组团");
        }
        GroupUnitVO groupUnitVO=Utils.delTableName(GroupUnitVO.class,returnDataList.get(0),"GROUP_UNIT");
        return groupUnitVO;
    }

    /**
     * 根据组团活动id多个组团id查询组团信息
     * @param groupUnitIds
     * @return
     * @throws RuleException
     */
    public List<GroupUnitVO> getUnitByUnitIds(String groupUnitIds) throws RuleException {
        Map map=new HashMap();
        // Sends the ids String to the same getById path as getUnitByUnitId. Unlike that method, it
        // does not throw when nothing matches.
        map.put("GROUP_UNIT.GROUP_UNIT_ID",groupUnitIds);
        ReturnData returnData=api.call("/promo/groupBuying/groupUnit/getById",map);
        List<JSONObject> returnDataList=returnData.getData();
        List<GroupUnitVO> groupUnitVOList=Utils.delTableNameList(GroupUnitVO.class,returnDataList,"GROUP_UNIT");
        return groupUnitVOList;
    }

    /**
     * 根据多个拼团活动id查询组团信息
     * @param groupBuyingIds
     * @return
     * @throws RuleException
     */
    public List<GroupUnitVO> getUnitByGroupBuyingIds(String groupBuyingIds) throws RuleException {
        Map map=new HashMap();
        // Filters units by activity id rather than by unit id, through the getByGroupBuyingId
        // path; no empty check is made.
        map.put("GROUP_UNIT.GROUP_BUYING_ID",groupBuyingIds);
        ReturnData returnData=api.call("/promo/groupBuying/groupUnit/getByGroupBuyingId",map);
        List<JSONObject> returnDataList=returnData.getData();
        List<GroupUnitVO> groupUnitVOList=Utils.delTableNameList(GroupUnitVO.class,returnDataList,"GROUP_UNIT");
        return groupUnitVOList;
    }

    /**
     * 修改组团信息
     * @param groupUnitVO
     * @throws RuleException
     */
    public void modifyGroupUnit(GroupUnitVO groupUnitVO) throws RuleException {
        Map map=Utils.addTableName("GROUP_UNIT",groupUnitVO);
        ReturnData returnData=api.call("/promo/groupBuying/groupUnit/modifyById",map);
        if(!returnData.getMsg().equals("")){
            throw new RuleException("更改失败");
        }
    }

    /**
     * 增加组团信息并返回组团id
     * @param groupUnitVO
     * @return
     * @throws RuleException
     */
    public int addGroupUnit(GroupUnitVO groupUnitVO) throws RuleException {
        Map map=Utils.addTableName("GROUP_UNIT",groupUnitVO);
        ReturnData returnData=api.call("/promo/groupBuying/groupUnit/add",map);
        // The add result is checked before the id is read, so a failed add never reaches the
        // extraData lookup.
        if(!returnData.getMsg().equals("")){
            throw new RuleException("添加失败");
        }
        // GROUP_UNIT_ID in extraData must be an Integer for this cast. A missing entry gives null,
        // and unboxing it throws NullPointerException; a Long throws ClassCastException.
        int groupUnitId=(int)returnData.getExtraData().get("GROUP_UNIT_ID");
        return groupUnitId;
    }

    /**
     * 根据多个组团id查询相关用户信息
     * @param unitIds
     * @return
     * @throws RuleException
     */
    public List<GroupMemberVO> getGroupMemberByUnitId(String unitIds) throws RuleException {
        Map map=new HashMap();
        // unitIds is one String sent under GROUP_MEMBER.GROUP_UNIT_ID, so several units can be
        // queried in a single call.
        map.put("GROUP_MEMBER.GROUP_UNIT_ID",unitIds);
        ReturnData returnData=api.call("/promo/groupBuying/groupMember/getByGroupUnitId",map);
        List<JSONObject> returnDataList=returnData.getData();
        List<GroupMemberVO> groupMemberVOList=Utils.delTableNameList(GroupMemberVO.class,returnDataList,"GROUP_MEMBER");
        return groupMemberVOList;
    }

    /**
     * 添加组团用户信息
     * @param groupMemberVO
     * @throws RuleException
     */
    public void addGroupMember(GroupMemberVO groupMemberVO) throws RuleException {
        Map map=Utils.addTableName("GROUP_MEMBER",groupMemberVO);
        ReturnData returnData=api.call("/promo/groupBuying/groupMember/add",map);
        // A non-empty message means the member record was not added, and a RuleException with a
        // generic text is thrown.
        if(!returnData.getMsg().equals("")){
            throw new RuleException("添加失败");
        }
    }

    /**
     * 根据用户id查询用户订单信息
     * @param member_id
     * @return
     * @throws RuleException
     */
    public List<GroupMemberVO> getGroupMemberByMemberId(int member_id) throws RuleException {
        Map map=new HashMap();
        // Returns the member's rows as the getByMemberId path gives them; no empty check is made.
        map.put("GROUP_MEMBER.MEMBER_ID",member_id);
        ReturnData returnData=api.call("/promo/groupBuying/groupMember/getByMemberId",map);
        List<JSONObject> returnDataList=returnData.getData();
        List<GroupMemberVO> groupMemberVOList=Utils.delTableNameList(GroupMemberVO.class,returnDataList,"GROUP_MEMBER");
        return groupMemberVOList;
    }

    /**
     * 修改用户订单信息
     * @param groupMemberVO
     * @throws PromoException
     */
    public void modifyMemberById(GroupMemberVO groupMemberVO) throws RuleException, PromoException {
        Map map=Utils.addTableName("GROUP_MEMBER",groupMemberVO);
        ReturnData returnData=api.call("/promo/groupBuying/groupMember/modifyById",map);
        // The "".equals comparison means a null message also counts as failure. Failure here
        // throws PromoException rather than RuleException, unlike the other writes.
        if(!"".equals(returnData.getMsg())){
            throw new PromoException().setMessage("修改支付记录失败");
        }
    }

    /**
     * 查询服务下的所有拼团活动
     * @param service_id
     * @return
     * @throws RuleException
     */
    public List<GroupBuyingVO> queryAllByServiceId(int service_id) throws RuleException {
        Map map=new HashMap();
        map.put("GROUP_BUYING.SERVICE_ID",service_id);
        ReturnData returnData=api.call("/promo/groupBuying/groupBuying/queryAllByServiceId",map);
        // Converts the response directly; an empty result is not treated as an error.
        return Utils.delTableNameList(GroupBuyingVO.class,returnData.getData(),"GROUP_BUYING");
    }

    /**
     * 根据用户id和拼团活动id查询用户订单信息
     * @param member_id
     * @param group_buying_id
     * @return
     * @throws RuleException
     */
    public List<GroupMemberVO> getGroupMemberByMemberIdAndBuyingId(int member_id,int group_buying_id) throws RuleException {
        Map map=new HashMap();
        // The request mixes a GROUP_MEMBER key with a GROUP_UNIT key, but the rows are converted
        // with the GROUP_MEMBER prefix only.
        map.put("GROUP_MEMBER.MEMBER_ID",member_id);
        map.put("GROUP_UNIT.GROUP_BUYING_ID",group_buying_id);
        ReturnData returnData=api.call("/promo/groupBuying/groupMember/getByMemberIdAndBuyingId",map);
        return Utils.delTableNameList(GroupMemberVO.class,returnData.getData(),"GROUP_MEMBER");
    }

    /**
     * 删除用户订单信息
     * @param group_member_id
     * @throws RuleException
     */
    public void delGroupMember(int group_member_id) throws RuleException {
        Map map=new HashMap();
        map.put("GROUP_MEMBER.GROUP_MEMBER_ID",group_member_id);
        ReturnData returnData=api.call("/promo/groupBuying/groupMember/delById",map);
        // Deleting reports failure the same way as the writes: any non-empty message throws
        // RuleException.
        if(!returnData.getMsg().equals("")){
            throw new RuleException("删除失败");
        }
    }
}
