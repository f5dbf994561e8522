/*
 * Clickable span for chat message URLs that picks a target by URL shape. Images open through the
 * external web view helper. Phone numbers get a confirm dialog before dialing. Office and PDF
 * files go to any app that handles ACTION_VIEW. Everything else opens in the in-app web view.
 * Drawing depends on customStyle: either blue with no underline or white with an underline, or the
 * theme's link color with no underline.
 */
package com.mivaro.yuntai.chat.callback;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

import com.mivaro.service.msop.StartMsopActivityUtils;
import com.mivaro.yuntai.chat.YunTaiChatBaseActivity;
import com.mivaro.yuntai.chat.ui.activity.YTWebViewActivity;
import com.mivaro.yuntai.chat.utils.RuntimeUtils;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

/**
 * <p>Description: chat消息中url的点击事件</p>
 **/
public class ChatUrlClickSpan extends ClickableSpan{
    private boolean clickable = true;
    private String url;
    private boolean isPhoneCall = false;
    private boolean highlighted = false;
    private boolean customStyle = false;


    private Activity activity;
    private YunTaiChatBaseActivity chatActivity;
    
    /**
     * Takes a separate activity for launching screens, while the chat activity hosts the phone
     * dialog. customStyle stays false, so the default drawing applies.
     */
    public ChatUrlClickSpan(YunTaiChatBaseActivity myactivity, Activity activity,Boolean clickable, String url, boolean isPhoneCall) {
        chatActivity = myactivity;
        this.activity = activity;
        // The Boolean is unboxed here, so passing null throws a NullPointerException.
        this.clickable = clickable;
        this.url = url;
        this.isPhoneCall = isPhoneCall;
    }


    public ChatUrlClickSpan(YunTaiChatBaseActivity chatActivity, Boolean isClickable, String url, boolean isPhoneCall, boolean highlighted, boolean customStyle) {
        this.chatActivity = chatActivity;
        // The chat activity serves both for launching screens and for the phone dialog.
        this.activity = chatActivity;
        this.clickable = isClickable;
        this.url = url;
        this.isPhoneCall = isPhoneCall;
        this.customStyle = customStyle;
        this.highlighted = highlighted;
    }



    public void setClickable(Boolean clickable) {
        this.clickable = clickable;
    }

    @Override
    public void onClick(View widget) {
        if (clickable) {
            try{
                YunTaiLog.logDebug("ChatUrlClickSpan", "url span-----------------TRUE=" + url);
                // The image check comes first and is case-sensitive. "a.JPG" skips it, and an
                // image URL opens as an image even when isPhoneCall is true.
                if (url.endsWith(".jpg") || url.endsWith(".png") || url.endsWith(".jpeg") || url.endsWith(".gif")) {
                    StartMsopActivityUtils.startWebViewActivity(activity, url);

                } else {
                    if (isPhoneCall) {
                        // The cancel button's listener does nothing here. Only the dial button
                        // acts.
                        chatActivity.showListCustomDialog("确定拨打电话：" + url + "？", true, "取消", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        }, "拨打", new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {//调用电话
                                // The number is stored in RuntimeUtils.placeholder just before
                                // dialing it.
                                RuntimeUtils.placeholder = url;
                                RuntimeUtils.dialPhone(activity, url);
                            }
                        });
                    } else if (url.endsWith(".doc") || url.endsWith(".docx")
                            || url.endsWith(".xls") || url.endsWith(".xlsx")
                            || url.endsWith(".ppt") || url.endsWith(".pdf")) {
                        // If no installed app handles the document, startActivity throws. The
                        // inner catch prints that error, and the span does nothing else.
                        try {
                            Intent intent = new Intent();
                            intent.setAction("android.intent.action.VIEW");
                            Uri content_url = Uri.parse(url);
                            intent.setData(content_url);

                            activity.startActivity(intent);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    } else {
                        // Any URL not matched above goes to the in-app web view under the "url"
                        // extra.
                        Intent intent = new Intent(activity, YTWebViewActivity.class);
                        intent.putExtra("url", url);
                        activity.startActivity(intent);
                    }
                }
            }catch (Exception e){
                // Catches anything the branches above throw, such as a null url failing at
                // endsWith, and logs it.
                YunTaiLog.logError("ChatUrlClickSpan","fun#onClick :"+e);
            }

        } else {
            YunTaiLog.logDebug("ChatUrlClickSpan", "url span-----------------FALSE");
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // Custom style: highlighted draws blue (#007EFF) without an underline, and otherwise white
        // with an underline.
        if (customStyle) {
            if (highlighted) {
                ds.setColor(Color.parseColor("#007EFF"));
                ds.setUnderlineText(false);
            } else {
                ds.setColor(Color.parseColor("#FFFFFF"));
                ds.setUnderlineText(true);
            }
            return;
        }
        // Uses the paint's link color, usually from the theme, and removes the default underline.
        ds.setColor(ds.linkColor);
        ds.setUnderlineText(false);
    }

}
