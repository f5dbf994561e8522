/*
 * Shows a test screen whose button captures the window's current contents as a bitmap and sends it
 * to PosPrinter with no listener.
 */
package com.mivaro.shopprintsdk;

import android.view.View;

import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;

public class PrintMainActivity extends OpenplatFormBaseActivity {
    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return null;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_print_main;
    }

    @Override
    protected void initView() {
        findViewById(R.id.tv_test).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                View dView = getWindow().getDecorView();
                // The drawing cache must be enabled before it is built. getDrawingCache can still
                // return null, in which case PosPrinter shows the empty-bitmap toast and prints
                // nothing.
                dView.setDrawingCacheEnabled(true);
                dView.buildDrawingCache();
                PosPrinter.getInstance().print(PrintMainActivity.this, dView.getDrawingCache(),null);
            }
        });
    }

    @Override
    protected void initData() {

    }
}
