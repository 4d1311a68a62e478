// 替身：com.pabula 框架（无仓库提供）的校验组件：收集 addError 的错误。
package com.pabula.common.util;

import java.util.ArrayList;
import java.util.List;

public class ValidateUtil {
    private final List<String> errors = new ArrayList<>();

    public void addError(String error) {
        errors.add(error);
    }

    public List<String> getErrors() {
        return errors;
    }
}
