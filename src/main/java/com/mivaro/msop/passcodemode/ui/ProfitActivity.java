/*
 * Shows the pass-code profit layout on the shared base activity. As on the collect-money screen,
 * an immersive status bar is requested before base creation. initView then paints the status-bar
 * placeholder white; from API 21 it gives it the system status-bar height, and on older versions
 * it hides it. No messages are handled and no data is loaded.
 */
package com.mivaro.msop.passcodemode.ui;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivaro.msop.ui.base.IMBaseActivity;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.tools.YTTranslucentBarUtil;

public class ProfitActivity extends IMBaseActivity {

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return null;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    @Override
    public void onMessageReceived(String messageType, Object... args) {

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_pass_code_profit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate so the status-bar mode applies before the base class's
        // creation steps.
        setImmersiveStatusBar();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        //设置状态栏颜色
        TextView textView = (TextView) findViewById(R.id.status_bar_view);
        textView.setBackgroundColor(getResources().getColor(R.color.white));
        // Below API 21 the placeholder is hidden, so no space is kept for the bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            //如果sdk版本大于等于21的话，设置状态栏高度
            textView.setVisibility(View.VISIBLE);
            ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
            layoutParams.height = YTTranslucentBarUtil.getStatusBarHeight(this);
        } else {
            textView.setVisibility(View.GONE);
        }

    }

    @Override
    protected void initData() {

    }
}
