package com.belnerel.promo.promotion.area.modifyById;

import com.pabula.api.data.APIData;
import com.pabula.api.data.ReturnData;
import com.pabula.common.util.ValidateUtil;
import com.pabula.fw.cmd.CommonCommand;
import com.pabula.fw.exception.DataAccessException;
import com.pabula.fw.exception.RuleException;

/**
 * @ClassName Command
 */
public class Command extends CommonCommand {
	/**
	 * @description 规则初始化
	 * @param apiData 所有传入参数的信息。
	 */
	public void initdata(APIData apiData) {
	}

	/**
	 * @description 规则校验
	 * @param apiData 所有传入参数的信息。如：Map data=apiData.getData();
	 * @param validate 校验组件
	 * @see ValidateUtil#addError(String) 校验组件的addError方法是报错用的。
	 * @throws RuleException 规则异常
	 */
	public void validate(APIData apiData, ValidateUtil validate) throws RuleException {
	}

	/**
	 * @description 规则执行
	 * @param apiData 所有传入参数的信息。如：Map data=apiData.getData();
	 * @param returnData return值
	 * @throws DataAccessException 数据访问异常
	 */
	public void execute(APIData apiData, ReturnData returnData) throws DataAccessException {
	}
}
