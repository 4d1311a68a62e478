// 替身：com.pabula 框架（无仓库提供）的规则异常，只含本项目调用的成员。
package com.pabula.fw.exception;

public class RuleException extends Exception {
    public RuleException(String message) {
        super(message);
    }
}
