/*
 * Handles a request for a member's messages. validate rejects an empty request map or a missing or
 * empty MEMBER_ID. execute then gets a GetMessageByMemberIdCostar from SingleFactory and stores
 * the result of control(map) under "promoReturn".
 */
package com.belnerel.promo.groupBuying.myInterface.geyMessageByMemberId;

import com.belnerel.promo.Common.SingleFactory;
import com.pabula.api.data.APIData;
import com.pabula.api.data.ReturnData;
import com.pabula.common.util.ValidateUtil;
import com.pabula.fw.cmd.CommonCommand;
import com.pabula.fw.exception.DataAccessException;
import com.pabula.fw.exception.RuleException;

import java.util.Map;

public class Command extends CommonCommand{
	public void initdata(APIData apidata) {
	}
	public void validate(APIData data, ValidateUtil validate) throws RuleException {
		// 取得上发数据
		Map map=data.getData();		
		// An empty map stops validation here with a single error, so the MEMBER_ID check below is
		// skipped.
		if(map.size()==0){
			validate.addError("参数不能为空");
			return;
		}
		String memberId=(String)map.get("MEMBER_ID");	
		// A null or empty MEMBER_ID adds the error; any other string passes.
		if((memberId!=null) && (!memberId.isEmpty())){
		}else{
			validate.addError("MEMBER_ID不能为空");
			return;
		}
	}

	public void execute(APIData apidata, ReturnData returndata)throws DataAccessException {
		// 取得上发数据
		Map map=apidata.getData();
		// 业务处理
		try {
			GetMessageByMemberIdCostar getMessageByMemberIdCostar  
					= SingleFactory.getObject(GetMessageByMemberIdCostar.class);
			returndata.putData("promoReturn", getMessageByMemberIdCostar.control(map));
		}catch (IllegalAccessException e) {
			e.printStackTrace();
			returndata.setCode("500");
			returndata.setMsg(e.getMessage());
		}catch (InstantiationException e) {
			e.printStackTrace();
			returndata.setCode("500");
			returndata.setMsg(e.getMessage());
		} catch (RuleException e) {
			e.printStackTrace();
			returndata.setCode("500");
			returndata.setMsg(e.getMessage());
		}
	}
}
