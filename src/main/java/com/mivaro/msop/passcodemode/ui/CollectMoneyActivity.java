/*
 * Shows the pass-code collect-money layout on the shared base activity. An immersive status bar is
 * requested before base creation runs. initView then colors a status-bar placeholder white; from
 * API 21 it sizes the placeholder to the system status-bar height so content starts below the bar,
 * and on older versions it hides it. It also looks up the store name, QR code, record list, voice
 * toggle and bind-status views.
 */
package com.mivaro.msop.passcodemode.ui;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.msop.ui.base.IMBaseActivity;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.tools.YTTranslucentBarUtil;

public class CollectMoneyActivity extends IMBaseActivity {

    /**
     * Hands the base class this activity as the one it works with.
     */
    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    /**
     * Every message is ignored.
     */
    @Override
    public void onMessageReceived(String messageType, Object... args) {

    }

    @Override
    protected int getContentView() {
        return R.layout.activity_pass_code_collect_money;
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

        TextView storeName = (TextView) findViewById(R.id.tv_store_name);
        ImageView storeQRCode = (ImageView) findViewById(R.id.iv_qr_code);
        TextView saveToAlbum = (TextView) findViewById(R.id.tv_save_qr_code);
        TextView allMoneyRecord = (TextView) findViewById(R.id.tv_all_collect_money_record);
        RecyclerView collectMoneyRecord = (RecyclerView) findViewById(R.id.rv_record_list);
        CheckBox openVoice = (CheckBox) findViewById(R.id.cb_collect_money_voice);
        ImageView bindStatus = (ImageView) findViewById(R.id.iv_bind_status);
        ImageView collectMoneyQrCode = (ImageView) findViewById(R.id.iv_collect_money_qr_code);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requested before super.onCreate, so it takes effect before the base class's own creation
        // steps run.
        setImmersiveStatusBar();
        super.onCreate(savedInstanceState);

    }
}
