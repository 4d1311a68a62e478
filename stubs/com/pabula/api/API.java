// 替身：com.pabula 框架（无仓库提供）的 API 入口，不是原框架。
// 路由 /promo/a/b 对应类 com.belnerel.promo.a.b.Command；依次执行 initdata、validate、
// 路由自己的 SQL（src/main/resources/routes.sql，在 H2 上）、execute。没有 Command 类的路由只执行 SQL。
// 数据库地址取系统属性 promo.db.url，默认内存库；第一次连接时执行 schema.sql。
package com.pabula.api;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.pabula.api.data.APIData;
import com.pabula.api.data.ReturnData;
import com.pabula.common.util.ValidateUtil;
import com.pabula.fw.cmd.CommonCommand;
import com.pabula.fw.exception.DataAccessException;
import com.pabula.fw.exception.RuleException;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class API {
    private static final Pattern PARAM = Pattern.compile("(IN\\s*\\(\\s*)?:([A-Za-z_][A-Za-z0-9_]*(?:\\.[A-Za-z_][A-Za-z0-9_]*)?)", Pattern.CASE_INSENSITIVE);
    private static final Pattern INSERT = Pattern.compile("^\\s*INSERT\\s+INTO\\s+(\\w+)", Pattern.CASE_INSENSITIVE);
    private static Map<String, String> routes;
    private static boolean schemaRun;

    public ReturnData call(String route) throws RuleException {
        return call(route, new HashMap());
    }

    public ReturnData call(String route, Map data) throws RuleException {
        if (data == null) {
            data = new HashMap();
        }
        String sql = routes().get(route);
        CommonCommand command = command(route);
        if (command == null && sql == null) {
            throw new RuleException("没有这个路由: " + route);
        }
        APIData apiData = new APIData(data);
        ReturnData returnData = new ReturnData();
        if (command != null) {
            command.initdata(apiData);
            ValidateUtil validate = new ValidateUtil();
            command.validate(apiData, validate);
            if (!validate.getErrors().isEmpty()) {
                throw new RuleException(String.join(";", validate.getErrors()));
            }
        }
        if (sql != null) {
            runSql(sql, data, returnData);
        }
        if (command != null) {
            try {
                command.execute(apiData, returnData);
            } catch (DataAccessException e) {
                throw new RuleException("数据访问失败: " + e);
            }
        }
        return returnData;
    }

    private static CommonCommand command(String route) throws RuleException {
        String name = "com.belnerel" + route.replace('/', '.') + ".Command";
        try {
            return (CommonCommand) Class.forName(name).getDeclaredConstructor().newInstance();
        } catch (ClassNotFoundException e) {
            return null;
        } catch (ReflectiveOperationException e) {
            throw new RuleException("无法创建 " + name + ": " + e);
        }
    }

    private static synchronized Map<String, String> routes() throws RuleException {
        if (routes == null) {
            Map<String, String> map = new HashMap<>();
            List<String> names = new ArrayList<>();
            StringBuilder sql = new StringBuilder();
            // 末尾补一行路由，好收下最后的语句
            for (String line : (resource("/routes.sql") + "\n-- /").split("\n")) {
                if (line.startsWith("-- /")) {
                    // 相连的几行路由共用其后的语句
                    if (!sql.toString().trim().isEmpty()) {
                        for (String name : names) {
                            map.put(name, sql.toString().trim());
                        }
                        names.clear();
                        sql.setLength(0);
                    }
                    names.add(line.substring(3).trim());
                } else if (!line.startsWith("--")) {
                    sql.append(line).append('\n');
                }
            }
            routes = map;
        }
        return routes;
    }

    private static String resource(String name) throws RuleException {
        try (InputStream in = API.class.getResourceAsStream(name)) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new RuleException("读取资源失败: " + name);
        }
    }

    private static synchronized Connection connect() throws SQLException, RuleException {
        String url = System.getProperty("promo.db.url", "jdbc:h2:mem:promo;MODE=MySQL;DB_CLOSE_DELAY=-1");
        Connection connection = DriverManager.getConnection(url);
        if (!schemaRun) {
            try (Statement statement = connection.createStatement()) {
                statement.execute(resource("/schema.sql"));
            }
            schemaRun = true;
        }
        return connection;
    }

    /** 命名参数 :TABLE.COLUMN 按请求中同名键（不分大小写）绑定，没有时取裸列名；IN (:X) 的值按逗号拆成多个参数。 */
    private static void runSql(String sql, Map data, ReturnData returnData) throws RuleException {
        List<Object> values = new ArrayList<>();
        StringBuffer text = new StringBuffer();
        Matcher m = PARAM.matcher(sql);
        while (m.find()) {
            Object value = lookup(data, m.group(2));
            String marks = "?";
            if (m.group(1) != null) {
                String[] items = value == null ? new String[]{""} : value.toString().split(",");
                marks = m.group(1) + String.join(",", java.util.Collections.nCopies(items.length, "?"));
                for (String item : items) {
                    values.add(item.trim().isEmpty() ? null : item.trim());
                }
            } else {
                values.add(value instanceof Map || value instanceof List ? JSON.toJSONString(value) : value);
            }
            m.appendReplacement(text, Matcher.quoteReplacement(marks));
        }
        m.appendTail(text);
        Matcher insert = INSERT.matcher(sql);
        try (Connection connection = connect();
             PreparedStatement statement = connection.prepareStatement(text.toString(), Statement.RETURN_GENERATED_KEYS)) {
            for (int i = 0; i < values.size(); i++) {
                statement.setObject(i + 1, values.get(i));
            }
            if (statement.execute()) {
                try (ResultSet rs = statement.getResultSet()) {
                    ResultSetMetaData meta = rs.getMetaData();
                    while (rs.next()) {
                        JSONObject row = new JSONObject(new LinkedHashMap<>());
                        for (int i = 1; i <= meta.getColumnCount(); i++) {
                            String label = meta.getColumnLabel(i);
                            String table = meta.getTableName(i);
                            boolean alias = !label.equals(label.toUpperCase()) || table == null || table.isEmpty();
                            row.put(alias ? label : table.toUpperCase() + "." + label, rs.getObject(i));
                        }
                        returnData.getData().add(row);
                    }
                }
            } else if (insert.find()) {
                try (ResultSet keys = statement.getGeneratedKeys()) {
                    if (keys.next()) {
                        String table = insert.group(1).toUpperCase();
                        data.put(table + "." + table + "_ID", keys.getObject(1).toString());
                    }
                }
            }
        } catch (SQLException e) {
            throw new RuleException("数据库错误: " + e.getMessage());
        }
    }

    private static Object lookup(Map<Object, Object> data, String name) {
        String column = name.substring(name.indexOf('.') + 1);
        Object bare = null;
        for (Map.Entry<Object, Object> entry : data.entrySet()) {
            String key = String.valueOf(entry.getKey());
            if (key.equalsIgnoreCase(name)) {
                return entry.getValue();
            }
            if (key.equalsIgnoreCase(column)) {
                bare = entry.getValue();
            }
        }
        return bare;
    }

    /** 启动：从标准输入逐行读 “ROUTE {json}”，调用路由，每个结果打印一行 JSON。 */
    public static void main(String[] args) throws Exception {
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            line = line.trim();
            if (line.isEmpty()) {
                continue;
            }
            int space = line.indexOf(' ');
            String route = space < 0 ? line : line.substring(0, space);
            Map<String, Object> result = new LinkedHashMap<>();
            try {
                ReturnData returnData = new API().call(route, space < 0 ? new HashMap() : JSON.parseObject(line.substring(space + 1)));
                result.put("code", returnData.getCode());
                result.put("msg", returnData.getMsg());
                result.put("data", returnData.getData());
                result.put("extraData", returnData.getExtraData());
            } catch (Exception e) {
                result.put("code", "500");
                result.put("msg", e instanceof RuleException ? e.getMessage() : e.toString());
            }
            System.out.println(JSON.toJSONStringWithDateFormat(result, "yyyy-MM-dd HH:mm:ss"));
        }
        System.exit(0);
    }
}
