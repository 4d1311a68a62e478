/*
 * Serves a request for one member's group-buying messages. validate checks that the request map is
 * non-empty and carries a MEMBER_ID. execute passes the whole map to the control method of the
 * GetMessageByMemberIdCostar obtained from SingleFactory, and stores the returned PromoReturn
 * under the key promoReturn. If that step throws IllegalAccessException, InstantiationException or
 * RuleException, the response gets code 500 and the exception message instead.
 */
package com.belnerel.promo.groupBuying.myInterface.getMessageByMemberId;

import com.belnerel.promo.Common.PromoReturn;
import com.belnerel.promo.Common.SingleFactory;
import com.pabula.api.data.APIData;
import com.pabula.api.data.ReturnData;
import com.pabula.common.util.ValidateUtil;
import com.pabula.fw.cmd.CommonCommand;
import com.pabula.fw.exception.DataAccessException;
import com.pabula.fw.exception.RuleException;

import java.util.Map;

@SuppressWarnings("ALL")
public class Command extends CommonCommand {
    @Override
    public void initdata(APIData apiData) {

    }

    @Override
    public void validate(APIData apiData, ValidateUtil validateUtil) throws RuleException {
        Map map=apiData.getData();
        // An empty map adds one error and returns, so the MEMBER_ID check runs only when at least
        // one parameter is present.
        if(map.size()==0){
            validateUtil.addError("参数不能为空");
            return;
        }
        // The value must be a String for this cast to succeed. Only its presence is checked here,
        // not whether it is numeric.
        String MEMBER_ID=(String)map.get("MEMBER_ID");
        if(MEMBER_ID==null || MEMBER_ID.isEmpty()){
            validateUtil.addError("MEMBER_ID不能为空");
        }
    }

    @Override
    public void execute(APIData apiData, ReturnData returnData) throws DataAccessException {
        Map map=apiData.getData();
        try {
            GetMessageByMemberIdCostar getMessageByMemberIdCostar= SingleFactory.getObject(GetMessageByMemberIdCostar.class);
            PromoReturn promoReturn= getMessageByMemberIdCostar.control(map);
            returnData.putData("promoReturn",promoReturn);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            returnData.setCode("500");
            returnData.setMsg(e.getMessage());
        } catch (InstantiationException e) {
            e.printStackTrace();
            returnData.setCode("500");
            returnData.setMsg(e.getMessage());
        } catch (RuleException e) {
            e.printStackTrace();
            returnData.setCode("500");
            returnData.setMsg(e.getMessage());
        }
    }
}
