/*
 * Shows the good-review URL passed by the review detail screen under "GEN_FAV_URL" and copies it
 * to the clipboard when the copy button is tapped. initView binds the text view and the button,
 * and initData then fills the text from the extras, so the view must be bound before initData
 * runs.
 */
package com.mivaro.folder.trade.reviewment.module.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mivaro.folder.trade.R;
import com.mivaro.folder.trade.reviewment.base.CEvaluationManagementBaseActivity;
import com.mivaro.folder.trade.reviewment.util.CEUtil;
import com.mivaro.folder.trade.reviewment.widget.CEVHeaderBuilder;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;

public class CEMGenerateFavorableActivity extends CEvaluationManagementBaseActivity {

    private TextView urlValue;

    private void initHeader() {
        CEVHeaderBuilder builder = new CEVHeaderBuilder(this);
        builder.setTitleRes(R.string.cem_gen_high_evaluation);
        builder.setBackClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Back simply closes the screen and posts no refresh event.
                finish();
            }
        });
        builder.setBackIcon(R.drawable.cem_icon_back);
    }

    /**
     * Copies whatever the text view currently shows, not the extra itself.
     */
    public void copyUrl(View view) {
        CEUtil.copyToClipboard(getSelfActivity(), urlValue.getText().toString(), true);
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_cgeneratefavorable;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    @Override
    protected void initData() {
        Bundle bundle = getIntent().getExtras();
        // Without extras the text view keeps its layout default.
        if (bundle != null) {
            String url = bundle.getString("GEN_FAV_URL");
            urlValue.setText(url);
        }
    }

    @Override
    protected void initView() {
        initHeader();
        urlValue = (TextView) findViewById(R.id.tv_url_value);
        findViewById(R.id.tv_copy_url).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                copyUrl(null);
            }
        });
    }

}
