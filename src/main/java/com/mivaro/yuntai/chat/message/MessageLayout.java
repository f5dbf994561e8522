package com.mivaro.yuntai.chat.message;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.msop.util.constants.Constant;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The message-center row at the top of the chat list: the unread count of the shop's important
 * message categories, and a tap that opens the message center.
 */
public class MessageLayout extends LinearLayout {
    private static final String TAG = "MessageLayout";
    private final TextView countView;
    private Activity hostActivity;

    public MessageLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
        TextView titleView = new TextView(context);
        titleView.setText("消息通知");
        titleView.setTextColor(Color.parseColor("#333333"));
        addView(titleView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        countView = new TextView(context);
        countView.setTextColor(Color.WHITE);
        countView.setBackgroundColor(Color.parseColor("#FF5500"));
        countView.setVisibility(GONE);
        addView(countView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        setOrCancelRoundedBg(true);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Context from = hostActivity != null ? hostActivity : getContext();
                Intent intent = new Intent();
                intent.setClassName(from, "com.mivaro.msop.ui.newmessage.NewMessageActivity");
                from.startActivity(intent);
            }
        });
    }

    public void setHostActivity(Activity activity) {
        this.hostActivity = activity;
    }

    /**
     * Rounded corners while no banner sits above the row; square ones under a banner.
     */
    public void setOrCancelRoundedBg(boolean rounded) {
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(rounded ? 8 * getResources().getDisplayMetrics().density : 0);
        setBackground(bg);
    }

    /**
     * Loads the message categories and shows the sum of the important ones' unread counts.
     */
    public void getMessageData() {
        FinalHttp http = new FinalHttp();
        http.setUrlEncode(false);
        http.getString(Constant.messageTypeNewUrl, new AjaxParams(), new AjaxCallBack<JSONObject>() {
            @Override
            public void onFailure(VolleyNetError error) {
                super.onFailure(error);
                YunTaiLog.logWarning(TAG, "getMessageData error = " + error);
            }

            @Override
            public void onSuccess(JSONObject result) {
                super.onSuccess(result);
                showUnread(result);
            }
        });
    }

    private void showUnread(JSONObject result) {
        int total = 0;
        if (result != null && "Y".equals(result.optString("returnFlag"))) {
            JSONArray importantList = result.optJSONArray("importantList");
            for (int i = 0; importantList != null && i < importantList.length(); i++) {
                JSONObject item = importantList.optJSONObject(i);
                String unReadNum = item == null ? null : item.optString("unReadNum");
                if (!TextUtils.isEmpty(unReadNum) && TextUtils.isDigitsOnly(unReadNum)) {
                    total += Integer.parseInt(unReadNum);
                }
            }
        }
        countView.setText(total > 99 ? "99+" : String.valueOf(total));
        countView.setVisibility(total > 0 ? VISIBLE : GONE);
    }
}
