/*
 * Maps appeal status codes, given as the strings "10" through "16", to Chinese status labels for
 * display. translateValues rewrites each item's value using that mapping, and getStatusDesc
 * returns the same labels as getStatusText.
 */
package com.mivaro.violationappeal.util;

import com.mivaro.violationappeal.model.KVData;

import java.util.List;

public class GetValue {

    /**
     * Changes the items in place and returns the same list object. A null item, or an item with a
     * null value, throws.
     */
    public static List<KVData> translateValues(List<KVData> list){

        for(KVData data : list){
            data.value = getStatusText(data.value);
        }

        return list;
    }

    public static String getStatusText(String status){
        String result = "";

        // Switching on a null string throws NullPointerException. Any code outside 10 to 16, such
        // as "9" or "", yields the empty string.
        switch (status){
            case "10":
                result = "无需申诉";
                break;
            case "11":
                result = "待申诉";
                break;
            case "12":
                result = "申诉中";
                break;
            case "13":
                result = "待仲裁";
                break;
            case "14":
                result = "申诉通过";
                break;
            case "15":
                result = "申诉失败";
                break;
            case "16":
                result = "超期未申诉";

        }
        return result;
    }

    public static String getStatusDesc(String status){
        String result = "";

        switch (status){
            case "10":
                result = "无需申诉";
                break;
            case "11":
                result = "待申诉";
                break;
            case "12":
                result = "申诉中";
                break;
            case "13":
                result = "待仲裁";
                break;
            case "14":
                result = "申诉通过";
                break;
            case "15":
                result = "申诉失败";
                break;
            case "16":
                result = "超期未申诉";

        }
        return result;
    }
}
