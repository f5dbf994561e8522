/*
 * Builds request signatures by concatenating parameter values, appending the customer number from
 * UserService, then Base64-encoding the result and MD5-hashing it into lowercase hex.
 * signAjaxParams keeps the order of the request's parameter string, while signMap orders values by
 * key.
 */
package com.mivaro.service.msop.utils;

import android.content.Context;
import android.util.Base64;

import com.mivaro.openplatform.sdk.net.volley.AjaxParams;
import com.mivaro.service.msop.service.user.UserService;

import java.security.NoSuchAlgorithmException;
import java.util.Comparator;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.TreeMap;

/**
 * 接口调用参数加密类
 */
public class SignParamsUtil {

    /**
     * MD5加密私有方法
     *
     * @param str MD5加密的字段
     */
    public static String md5Base64(String str) {
        //base64编码
        String base64 = Base64.encodeToString(str.getBytes(),Base64.NO_WRAP);
        OpenplatformLog.info("LOG_SignParamsUtil", "[signAjaxParams]：base64编码后的值 " + base64);
        String md5 = "";
        //MD5加密
        try {
            // If MD5 is unavailable, the exception is caught without action and the signature is
            // the empty string.
            md5 = MD5Utils.md5(base64);
            OpenplatformLog.info("LOG_SignParamsUtil", "[signAjaxParams]：MD5加密后的参数值 " + md5);
        } catch (NoSuchAlgorithmException e) {

        }
        return md5;
    }

    /**
     * 参数签名工具类
     */
    public static String signAjaxParams(Context context, AjaxParams params) {
        StringBuilder paramsString = new StringBuilder();
        if (params == null)
            return "";
        String s = params.getParamString().toString();
        //请求参数通过&分割
        StringTokenizer st = new StringTokenizer(s, "&");
        while (st.hasMoreElements()) {
            String key = (String) st.nextElement();
            try {
                //key value 通过 = 分割
                String[] kvs = key.split("=");
                // split drops trailing empty strings, so a pair with no value such as "a=" yields
                // one element; kvs[1] then throws, is caught, and that pair adds nothing. Only the
                // text between the first and second '=' is used. Example: "a=1&b=2" with customer
                // number "C9" signs "12C9".
                String v = kvs[1];
                paramsString.append(v);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        paramsString.append(UserService.getInstance().getCustNo(context));

        return md5Base64(paramsString.toString());
    }

    /**
     * 加密Map
     * @param map map
     * @return 加密后的字符串
     */
    public static String signMap(Context context, Map<String,Object> map) {
        if (map == null) {
            return "";
        }
        // String natural order compares UTF-16 code units, so "B" sorts before "a". A null key
        // would make compare throw.
        Map<String, Object> treeMap = new TreeMap<String, Object>(new Comparator<String>() {
            @Override
            public int compare(String lhs, String rhs) {
                return lhs.compareTo(rhs);
            }
        });
        treeMap.putAll(map);
        StringBuilder paramsString = new StringBuilder();

        for (Object v : treeMap.values()) {
            // Null values add nothing, and other values are appended through their toString.
            // Example: {b=2, a=null, c=x} yields "2x" before the customer number.
            if (v == null) {
                v = "";
            }
            paramsString.append(v);
        }
        paramsString.append(UserService.getInstance().getCustNo(context));

        return md5Base64(paramsString.toString());
    }
}
