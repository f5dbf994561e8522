/*
 * A bare screen on the shared base activity: it requests an immersive status bar before base
 * creation, ignores every message, and leaves view and data setup empty, with 0 as its content
 * layout id.
 */
package com.mivaro.msop.passcodemode.ui;

import android.os.Bundle;

import com.mivaro.msop.ui.base.IMBaseActivity;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;

public class PCMMyActivity extends IMBaseActivity {

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        // Hands the base class this activity as the one it works with.
        return this;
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
        return 0;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setImmersiveStatusBar();
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

    }

}
