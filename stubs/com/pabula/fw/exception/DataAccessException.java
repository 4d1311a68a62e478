// 替身：com.pabula 框架（无仓库提供）的数据访问异常。
package com.pabula.fw.exception;

public class DataAccessException extends Exception {
}
