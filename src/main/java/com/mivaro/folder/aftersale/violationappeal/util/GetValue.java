/*
 * Turns two-character status codes into the Chinese appeal-status labels shown in the UI.
 */
package com.mivaro.folder.aftersale.violationappeal.util;

import com.mivaro.folder.aftersale.violationappeal.model.KVData;

import java.util.List;

public class GetValue {

    /**
     * Covers codes "10" through "16". Any other code returns an empty string. Switching on a null
     * string throws NullPointerException.
     */
    public static String statusText(String s) {
        String msg = "";
        switch (s){
            case "10":
                msg = "无需申诉";
                break;
            case "11":
                msg = "待申诉";
                break;
            case "12":
                msg = "申诉中";
                break;
            case "13":
                msg = "待仲裁";
                break;
            case "14":
                msg = "申诉通过";
                break;
            case "15":
                msg = "申诉失败";
                break;
            case "16":
                msg = "超期未申诉";
                break;
            default:
                break;
        }
        return msg;
    }

    /**
     * Rewrites each entry's value in place from code to label and returns the same list object, so
     * the caller's list is changed too. A code with no mapping becomes an empty string.
     */
    public static List<KVData> translateStatusValues(List<KVData> list){
        for (KVData i : list) {
            String statusText = statusText(i.value);
            i.value = statusText;
        }
        return list;
    }

    /**
     * Uses the same code-to-label mapping as statusText, with the same empty-string result for
     * unknown codes.
     */
    public static String statusLabel(String s) {
        String msg = "";
        switch (s) {
            case "10":
                msg = "无需申诉";
                break;
            case "11":
                msg = "待申诉";
                break;
            case "12":
                msg = "申诉中";
                break;
            case "13":
                msg = "待仲裁";
                break;
            case "14":
                msg = "申诉通过";
                break;
            case "15":
                msg = "申诉失败";
                break;
            case "16":
                msg = "超期未申诉";
                break;
            default:
                break;
        }
        return msg;
    }
}
