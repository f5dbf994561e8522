/*
 * Shows the slogan text passed in the "placard" extra, with a back arrow that closes the screen.
 */
package com.mivaro.msop.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.ui.base.IMBaseActivity;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;

public class PlacardActivity extends IMBaseActivity {

    private TextView placardView;


    @Override
    protected int getContentView() {
        return R.layout.activity_placard;
    }

    @Override
    protected void initData() {
        // This writes into placardView, so it relies on initView having assigned it. A null or
        // empty placard leaves the layout's own text in place.
        Bundle bundle = getIntent().getExtras();
        String placard = bundle.getString("placard");
        if (!EmptyUtil.isEmptyString(placard)) {
            placardView.setText(placard);
        }
    }

    @Override
    protected void initView() {
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes through defaultFinish, the same path the other screens use for their back
                // arrow.
                defaultFinish();
            }
        });
        placardView = (TextView) findViewById(R.id.tv_placard);
    }

    protected BaseActivity getBaseActivity() {
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onMessageReceived(String s, Object... objects) {

    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        getBaseActivity();
        return this;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }
}
