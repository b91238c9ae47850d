/*
 * Sends API calls as HTTP GET or POST to a base URL joined with the method name and returns the
 * raw response text. Both public calls first add a "v" parameter from AppUtils.getInfo(), and each
 * response is logged in chunks through logLong.
 */
package com.callalia.ikoyofuel.api;

import com.albetia.hhbaseutils.HttpHelper;
import com.albetia.hhbaseutils.LogUtils;
import com.callalia.ikoyofuel.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

public class ApiClient {

    /**
     * @param methodName
     *            方法名称
     * @param params
     *            参数集合
     * @return String
     */
    private static String request(String methodName,
                                  Map<String, String> params) {
        String getResult;
        // The base URL comes from the ikoyofuel.api.url system property or the default shown, and
        // the method name is appended with no separator added.
        String apiUrl = System.getProperty("ikoyofuel.api.url", "https://api.fuel.example/") + methodName;
        Map<String, String> header = new HashMap<>();
        getResult = HttpHelper.get(apiUrl, params, null, header);
        logLong("getResult==" + methodName + "==" + getResult);
        return getResult;
    }

    /**
     * @param methodName
     *            方法名称
     * @param params
     *            参数集合
     * @return String
     */
    public static String get(String methodName, Map<String, String> params) {
        // This writes into the caller's map, so the map must be mutable and non-null, and any "v"
        // entry it already holds is replaced.
        params.put("v", AppUtils.getInfo());
        return request(methodName, params);
    }

    /**
     * @param methodName
     *            方法名称
     * @param params
     *            参数集合
     * @return String
     */
    public static String post(String methodName, Map<String, String> params ,Map<String, String> heads) {
        params.put("v", AppUtils.getInfo());
        // Unlike get, this passes the caller's headers straight to HttpHelper.post, while request
        // always sends an empty header map.
        String getResult = HttpHelper.post(System.getProperty("ikoyofuel.api.url", "https://api.fuel.example/") + methodName, params, heads);
        logLong(methodName + "==" + getResult);
        return getResult;
    }

    /**
     * 分段打印过长的日志
     */
    public static void logLong(String result) {
        // Each log call gets at most 1986 characters. A 4000-character result is logged as 1986,
        // then 1986, then the remaining 28 characters.
        int maxLen = 1986;
        while (result.length() > maxLen) {
            LogUtils.log("BaseDataManager",
                    result.substring(0, maxLen));
            result = result.substring(maxLen);
        }
        LogUtils.log("BaseDataManager", result);
    }

}
