package com.galvedor.lib.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.galvedor.lib.bean.YxMessage;

/**
 * Reads the message out of the intent a vendor's notification click opened the app with: Huawei
 * puts it in the data URI's YXInfo parameter, OPPO in the YXInfo extra.
 */
public class YxMessageUtils {

    public static YxMessage initYxMessageFromHuaWei(Context context, Intent intent) {
        Uri data = intent.getData();
        String info = data == null || !data.isHierarchical() ? null : data.getQueryParameter("YXInfo");
        return info == null ? YxMessage.error("no YXInfo in " + data) : YxMessage.fromJson(info);
    }

    public static YxMessage initYxMessageFromOPPO(Context context, Intent intent) {
        String info = intent.getStringExtra("YXInfo");
        return info == null ? YxMessage.error("no YXInfo extra") : YxMessage.fromJson(info);
    }
}
