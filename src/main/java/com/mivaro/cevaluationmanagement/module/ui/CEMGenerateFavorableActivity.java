/*
 * Shows a link passed in by the launching intent and lets the user copy it to the clipboard.
 * initViews builds the header and finds the text view. initData then fills that view from the
 * "GEN_FAV_URL" extra, so it relies on initViews having run first. The copy button reads back
 * whatever text the view currently shows.
 */
package com.mivaro.cevaluationmanagement.module.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.mivaro.cevaluationmanagement.R;
import com.mivaro.cevaluationmanagement.base.CEvaluationManagementBaseActivity;
import com.mivaro.cevaluationmanagement.util.CEUtil;
import com.mivaro.cevaluationmanagement.widget.CEVHeaderBuilder;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;

/**
 * 生成好评的页面，展示好评的链接并可复制该链接。
 */
public class CEMGenerateFavorableActivity extends CEvaluationManagementBaseActivity {
    private TextView urlView;

    @Override
    protected final void initViews() {
        CEVHeaderBuilder header = new CEVHeaderBuilder(this);
        header.setTitle(R.string.cem_gen_high_evaluation);
        header.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        header.setBackIcon(R.drawable.cem_icon_back);
        urlView = (TextView) findViewById(R.id.tv_url_value);

        findViewById(R.id.tv_copy_url).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes null because copyUrl never reads its View argument; the public (View)
                // signature also lets a layout click attribute call the same method.
                copyUrl(null);
            }
        });
    }

    @Override
    protected final void initData() {
        Bundle extras = getIntent().getExtras();
        // With no extras the view keeps its layout text. A missing key gives a null extraUrl,
        // which TextView shows as empty text.
        if (extras != null) {
            String extraUrl = extras.getString("GEN_FAV_URL");
            urlView.setText(extraUrl);
        }

    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_cgeneratefavorable;
    }

    public void copyUrl(View view) {
        // Copies the text currently displayed, so an empty view copies an empty string.
        CEUtil.copyToClipboard(this, urlView.getText().toString());
    }

    @Override
    protected final OpenplatFormBaseActivity getBaseActivity() {
        return this;
    }

    @Override
    public final String getPageName() {
        return null;
    }

}
