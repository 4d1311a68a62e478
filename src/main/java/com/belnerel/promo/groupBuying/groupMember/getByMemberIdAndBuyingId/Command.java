/*
 * A command with an empty constructor and empty initdata, validate and execute hooks, so a request
 * passes through without any checks and with nothing added to the ReturnData.
 */
package com.belnerel.promo.groupBuying.groupMember.getByMemberIdAndBuyingId;

import com.pabula.api.data.APIData;
import com.pabula.api.data.ReturnData;
import com.pabula.common.util.ValidateUtil;
import com.pabula.fw.cmd.CommonCommand;
import com.pabula.fw.exception.DataAccessException;
import com.pabula.fw.exception.RuleException;

public class Command extends CommonCommand {
	
	public Command() {
	}
	
	@Override
	public void initdata(APIData data) {
		
	}
	
	@Override
	public void validate(APIData data, ValidateUtil vu) throws RuleException {
		
	}
	
	@Override
	public void execute(APIData data, ReturnData rd) throws DataAccessException {
		
	}
}
