// 替身：com.pabula 框架（无仓库提供）的命令基类：API 依次调用 initdata、validate、路由 SQL、execute。
package com.pabula.fw.cmd;

import com.pabula.api.data.APIData;
import com.pabula.api.data.ReturnData;
import com.pabula.common.util.ValidateUtil;
import com.pabula.fw.exception.DataAccessException;
import com.pabula.fw.exception.RuleException;

public abstract class CommonCommand {
    public abstract void initdata(APIData apiData);

    public abstract void validate(APIData apiData, ValidateUtil validate) throws RuleException;

    public abstract void execute(APIData apiData, ReturnData returnData) throws DataAccessException;
}
