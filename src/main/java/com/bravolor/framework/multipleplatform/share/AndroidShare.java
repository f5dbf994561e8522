/*
 * Shares text by sending Android's send intent straight to the QQ or WeChat app component, picked
 * from the channel in ShareParms. share sends both QQ channels to shareQQ and the three WeChat
 * channels to shareWeChat. Each of these handles text and web-page types, and flattens a web page
 * into one text line through mapWebPageParms. Qzone, timeline and favorites shares only show a
 * toast, and other channels or types do nothing.
 */
package com.bravolor.framework.multipleplatform.share;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

public class AndroidShare {

    /**
     * A channel outside the five listed cases falls through the switch with no action.
     */
    public void share(Context context, ShareParms parms) {
        switch (parms.channel) {
            case ShareParms.CHANNEL_QQ_SHARE:
            case ShareParms.CHANNEL_QZONE_SHARE:
                shareQQ(context, parms);
                break;
            case ShareParms.CHANNEL_WX_SESSION:
            case ShareParms.CHANNEL_WX_TIMELINE:
            case ShareParms.CHANNEL_WX_FAVORITE:
                shareWeChat(context, parms);
                break;
        }
    }

    private void shareQQ(Context context, ShareParms parms) {
        boolean qZone = parms.channel == ShareParms.CHANNEL_QZONE_SHARE;
        if (qZone) {
            Toast.makeText(context, "暂不支持qq空间分享", Toast.LENGTH_LONG).show();
            return;
        }
        QQShare qqShare = new QQShare();
        // TYPE_IMG has no case here, so image shares to QQ do nothing.
        switch (parms.type) {

            case ShareParms.TYPE_TEXT:
                qqShare.shareText(context, parms.text);
                break;
            case ShareParms.TYPE_WEB_PAGE:
                qqShare.shareText(context, mapWebPageParms(parms));
                break;
        }
    }

    /**
     * Joins title, description and URL into one line, adding each separator only when its part is
     * non-empty. For example, title "News", description "Daily" and URL "u" give "News-Daily:u",
     * and an empty description gives "News:u".
     */
    private String mapWebPageParms(ShareParms parms) {
        StringBuffer buffer = new StringBuffer();
        buffer.append(parms.title);
        if (!TextUtils.isEmpty(parms.description)) {
            buffer.append("-");
            buffer.append(parms.description);
        }
        if (!TextUtils.isEmpty(parms.webpageUrl)) {
            buffer.append(":");
            buffer.append(parms.webpageUrl);
        }
        return buffer.toString();
    }

    private void shareWeChat(Context context, ShareParms parms) {
        WeiChatShare weiChatShare = new WeiChatShare();
        switch (parms.type) {
            case ShareParms.TYPE_TEXT:
                weiChatShare.shareText(context, parms.channel, parms.text);
                break;
            case ShareParms.TYPE_WEB_PAGE:
                weiChatShare.shareText(context, parms.channel, mapWebPageParms(parms));
                break;
        }
    }

    /**
     * Static nested class, so it can be created without an AndroidShare instance; WeiChatShare is
     * an inner class and cannot.
     */
    public static class QQShare {

        public void shareText(Context context, String text) {
            Intent shareIntent = new Intent();
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "分享");
            shareIntent.putExtra(Intent.EXTRA_TEXT, text);
            // Starting an activity from a Context that is not an Activity requires a new task.
            shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            shareIntent.setType("text/plain");

            ComponentName comp = new ComponentName("com.tencent.mobileqq",
                    "com.tencent.mobileqq.activity.JumpActivity");
            shareIntent.setComponent(comp);
            // When the QQ app is not installed, startActivity throws ActivityNotFoundException to
            // the caller.
            context.startActivity(shareIntent);
        }

    }

    public class WeiChatShare {

        public void shareText(Context context, int channel, String text) {
            Intent it = new Intent();
            // Only the session channel starts an activity; the other two WeChat channels show a
            // toast.
            switch (channel) {
                case ShareParms.CHANNEL_WX_SESSION:
                    ComponentName comp = new ComponentName("com.tencent.mm", "com.tencent.mm.ui.tools.ShareImgUI");
                    it.setComponent(comp);
                    it.setAction(Intent.ACTION_SEND);//"android.intent.action.SEND"
                    it.putExtra(Intent.EXTRA_TEXT, text);
                    it.putExtra("Kdescription", TextUtils.isEmpty(text) ? "" : text);
                    it.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(it);
                    break;
                case ShareParms.CHANNEL_WX_TIMELINE:
                    Toast.makeText(context, "暂不支持朋友圈分享", Toast.LENGTH_LONG).show();
                    break;
                case ShareParms.CHANNEL_WX_FAVORITE:
                    Toast.makeText(context, "暂不支持分享到收藏", Toast.LENGTH_LONG).show();
                    break;
            }
        }

    }

}
