/*
 * Opens the large-text screen for its content when two clicks land within 1000 ms of each other.
 * Each click resets the reference time.
 */
package com.mivaro.yuntai.chat.callback;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.mivaro.yuntai.chat.ui.activity.YTBigTextActivity;

/**
 * 双击消息时打开大字显示页面
 */


public class ChatTextDoubleClickListener implements View.OnClickListener {

    private long lastClickTime = 0;

    private String content;

    private Context context;




    public ChatTextDoubleClickListener(Context context, String content) {
        this.content = content;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        long m_curClickTime = System.currentTimeMillis();
        // With clicks at 0 and 800 ms the screen opens. A click at 1200 ms after one at 0 does
        // not. Since lastClickTime starts at 0, the first click never qualifies.
        if (m_curClickTime - lastClickTime <= 1000) {

            Intent intent = new Intent(context, YTBigTextActivity.class);
            intent.putExtra("content", content);
            context.startActivity(intent);

        }
        // Updated on every click. So clicks at 0, 800 and 1600 ms open the screen twice.
        lastClickTime = System.currentTimeMillis();
    }

}
