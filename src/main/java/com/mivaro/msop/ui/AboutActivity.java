/*
 * Shows the About screen. It displays the app label with its version name and opens the
 * introduction or licence page in AppWebViewActivity. initData writes into versionText, which
 * initView looks up, so initView must run first; otherwise the write throws and is only logged.
 * The top bar's left button finishes the screen, and its other buttons do nothing.
 */
package com.mivaro.msop.ui;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.ui.base.IMBaseActivity;
import com.mivaro.msop.ui.webview.AppWebViewActivity;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msop.util.StatisticsUtil;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.service.msop.utils.OpenplatformLog;

public class AboutActivity extends IMBaseActivity implements BaseActivity.TopOnClickListener {

    /**
     * 版本号
     */
    private TextView versionText;

    /**
     * One listener serves both rows and chooses by view id. Only the introduction row records a
     * statistics event, and it does so before opening the page. Each row passes its page title and
     * URL under the keys "title" and "url".
     */
    private final View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.layout_introduce:

                    StatisticsUtil.trackEvent(getString(R.string.click_code_MSOP019003),
                            getString(R.string.click_code_MSOP019003A),
                            getString(R.string.click_code_MSOP019003A001));

                    Bundle bundle = new Bundle();
                    bundle.putCharSequence("title", getString(R.string.about_introduce_text));
                    bundle.putCharSequence("url", Constant.functionIntroUrl);
                    openActivity(AppWebViewActivity.class, bundle);
                    break;

                case R.id.layout_agreement:

                    Bundle agreementBundle = new Bundle();
                    agreementBundle.putCharSequence("title", getString(R.string.setting_text_about));
                    agreementBundle.putCharSequence("url", Constant.licenseUrl);
                    openActivity(AppWebViewActivity.class, agreementBundle);
                    break;
                default:
                    break;

            }
        }
    };

    @Override
    protected int getContentView() {
        return R.layout.activity_about;
    }

    @Override
    protected void initView() {

        // Registers this activity as the top-bar listener, so the three callback methods below
        // handle the bar.
        setTopBarWithClicks(getString(R.string.setting_text_about), true, this);

        versionText = (TextView) findViewById(R.id.tv_version_code);

        RelativeLayout introduceLayout = (RelativeLayout) findViewById(R.id.layout_introduce);
        RelativeLayout agreementLayout = (RelativeLayout) findViewById(R.id.layout_agreement);

        introduceLayout.setOnClickListener(clickListener);
        agreementLayout.setOnClickListener(clickListener);

    }

    /**
     * Returns this as a BaseActivity; getSelfActivity goes through it.
     */
    protected BaseActivity getBaseActivity() {
        return this;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return getBaseActivity();
    }

    @Override
    protected void initData() {

        // If the version name or the label is missing, only app_name is shown. Otherwise the label
        // and version are joined with a "v" and no space, so a label "App" with version "1.0"
        // shows "Appv1.0".
        try {
            PackageManager manager = this.getPackageManager();
            String version = manager.getPackageInfo(this.getPackageName(),
                    0).versionName;
            CharSequence appName = manager.getApplicationLabel(this
                    .getApplicationInfo());

            if (EmptyUtil.isEmptyString(version) || EmptyUtil.isNull(appName)) {
                versionText.setText(getString(R.string.app_name));
            } else {
                versionText.setText(appName + "v" + version);
            }

        } catch (Exception e) {
            // A failed lookup is logged only, and the text view keeps whatever it showed.
            OpenplatformLog.error("AboutActivity", e.getMessage());
        }
    }

    @Override
    public void onMessageReceived(String key, Object... params) {

    }

    @Override
    public void leftOnClickListener() {
        defaultFinish();
    }

    @Override
    public void rigthOnClickListener() {

    }

    @Override
    public void middleOnClickListener() {

    }

    @Override
    public String getStatisticsPageId() {
        // Uses the same string resource as the first argument of the introduction click event.
        return getString(R.string.click_code_MSOP019003);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.activity_setting_text_about);
    }

}
