/*
 * Turns a link into a mini-program launch. The URL is checked in a fixed order for three parameter
 * markers, each with its own rules for app id, path and extras; any other string is passed as the
 * app id itself.
 */
package com.mivaro.msop.miniprogram;

import android.content.Context;
import android.os.Bundle;

import com.mivaro.mobile.mp.util.UrlUtil;

public class MiniProgramHelp {
    public MiniProgramHelp(){
    }

    public static void handleUrl(Context context,String url){
        // Markers are substring tests tried in this order, so a URL containing several takes the
        // first matching branch; a marker branch whose code does not match launches nothing.
        if(url.contains("adTypeCode")){
            Bundle params = UrlUtil.getParamsInBundle(url);
            if("100013".equals(params.getString("adTypeCode"))){
                String appid = params.getString("adId");
                String path = null;
                if(params.containsKey("path")){
                    path = params.getString("path");
                }
                String d = null;
                if(params.containsKey("extraData")){
                    d = params.getString("extraData");
                }
                // Parsed extras are merged into the URL parameters, so the whole bundle, not just
                // the extras, goes to the launch, and extra keys overwrite URL parameters with the
                // same name.
                Bundle extraData = UrlUtil.parserParamsInBundle(d);
                if(extraData != null){
                    params.putAll(extraData);
                }

                MiniProgram.startMiniProgram(context, appid, path, params);
            }

        }else if(url.contains("com.mivaro.jr")){
            Bundle jrParam = UrlUtil.getParamsInBundle(url);
            if("snmp".equals(jrParam.getString("key"))){
                // Here the url parameter holds the app id; no path or extras are passed.
                String appid = jrParam.getString("url");
                MiniProgram.startMiniProgram(context, appid,null,null);
            }
        }else if(url.contains("snstoreTypeCode")){
            Bundle params = UrlUtil.getParamsInBundle(url);
            if("100006".equals(params.getString("snstoreTypeCode"))){
                String appid = params.getString("snstoreId");
                String path = null;
                if(params.containsKey("path")){
                    path = params.getString("path");
                }
                String d = null;
                if(params.containsKey("extraData")){
                    d = params.getString("extraData");
                }
                Bundle extraData = UrlUtil.parserParamsInBundle(d);
                if(extraData != null){
                    params.putAll(extraData);
                }

                MiniProgram.startMiniProgram(context, appid, path, params);
            }

        } else{
            String appid = url;
            MiniProgram.startMiniProgram(context, appid,null,null);
        }
    }
}
