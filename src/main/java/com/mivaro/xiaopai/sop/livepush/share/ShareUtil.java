/*
 * Builds the share payload for a live room and hands it as JSON text to Navigator.share. The link
 * is the environment-adjusted template with the room id filled in.
 */
package com.mivaro.xiaopai.sop.livepush.share;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.selterel.tga.data.DataManager;
import com.mivaro.xiaopai.sop.init.EnviUrlUtil;
import com.mivaro.xiaopai.sop.navigate.Navigator;

public class ShareUtil {
    private static String shareUrlTemplate = EnviUrlUtil.convertToEnvUrl("https://video.live.example/wapLive.html?id=%s");

    public static void share(Context context,String titleStr,String logoUrl,String id) {
        String shareUrl = String.format(shareUrlTemplate, id);
        if (TextUtils.isEmpty(logoUrl)) {
            logoUrl = DataManager.instance().getAccountCache().getUserAccount().getAvatar();
        }
        if(logoUrl.startsWith("//")){
            logoUrl="http:"+logoUrl;
        }else if(!(logoUrl.startsWith("http://") || logoUrl.startsWith("https://"))){
            logoUrl="http://"+logoUrl;
        }
        JsonObject shareData = new JsonObject();
        shareData.addProperty("title", titleStr);
        shareData.addProperty("logoUrl", logoUrl);
        shareData.addProperty("content", "");
        shareData.addProperty("shareUrl", shareUrl);
        shareData.addProperty("copyString", titleStr + " " + shareUrl);
        Navigator.share(context,shareData.toString());
    }
}
