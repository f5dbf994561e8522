/*
 * Shows a merchant's checklist of four setup steps: real-name authentication, fee payment,
 * business hours and delivery range, each with a done mark. Data comes from
 * CompleteInformationHttp. loadData runs at start, on each onRestart and on the loading view's
 * retry callbacks. Only a reply with no error message and a return flag of "Y" replaces
 * growthModel and triggers refreshViews. Tapping the authentication or fee text copies a domain
 * found in it to the clipboard, and the setting buttons open the business hours screen or the
 * delivery map screen.
 */
package com.mivaro.msop.ui.information.complete;

import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.msop.patch.offlineutil.AppOfflineUtil;
import com.mivaro.msop.ui.information.complete.model.results.NoviceGrowthModel;
import com.mivaro.msop.ui.information.complete.task.CompleteInformationHttp;
import com.mivaro.msop.ui.information.settings.BusinessHoursActivity;
import com.mivaro.msop.ui.information.settings.mode.StoreEntity;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msop.util.Utility;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.net.task.YunTaiNetTask;
import com.mivaro.openplatform.router.Router;

import java.text.MessageFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 信息完善
 */
public class CompleteInformationActivity extends OpenplatFormBaseActivity {

    private TextView ebuyText;
    private ImageView ebuyAchieveIcon;
    private TextView feeTitle;
    private TextView feeText;
    private ImageView feeAchieveIcon;
    private TextView workTimeText;
    private ImageView workTimeAchieveIcon;
    private TextView workTimeSetting;
    private TextView saleScopeText;
    private ImageView saleScopeAchieveIcon;
    private TextView saleScopeSetting;
    private OpenplatFormLoadingView loadingView;
    /**
     * Starts as an empty model, so the fee copy click has an object to read before the first
     * successful load.
     */
    private NoviceGrowthModel growthModel = new NoviceGrowthModel();

    @Override
    protected int getContentView() {
        return R.layout.app_activity_complete_information;
    }

    @Override
    protected void initData() {
        showLoading();
        loadData();
    }

    @Override
    protected void initView() {
        bindEbuyViews();
        bindFeeViews();
        bindWorkTimeViews();
        bindSaleScopeViews();
        loadingView = findViewById(R.id.loading_view);
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                loadingView.showLoading();
                loadData();
            }

            @Override
            public void onNoMoreLister() {
                loadingView.showLoading();
                loadData();
            }
        });
    }

    @Override
    protected void onRestart() {
        // Reloads whenever the activity comes back from the stopped state, such as after returning
        // from a screen it opened, so the step states reflect changes made there.
        super.onRestart();
        showLoading();
        loadData();
    }

    private void loadData() {
        YunTaiNetTask<NoviceGrowthModel> taskGet = new CompleteInformationHttp();
        taskGet.setOnCallback(new AjaxCallBackWrapper<NoviceGrowthModel>(this) {
            @Override
            public void handleErrorType(int errorCode) {
                loadingView.showFail();
            }

            @Override
            public void handleResult(NoviceGrowthModel newResultBean) {
                if (EmptyUtil.isNull(newResultBean)) {
                    loadingView.showFail();
                } else {
                    // A server error message takes precedence over the return flag: it is shown as
                    // a toast and the page goes to the failed state.
                    if (!EmptyUtil.isEmptyString(newResultBean.getErrorMsg())) {
                        showGravityToast(newResultBean.getErrorMsg());
                        loadingView.showFail();
                        return;
                    }
                    // Any flag other than "Y", null included, keeps the previous model and shows
                    // failure.
                    if ("Y".equals(newResultBean.getReturnFlag())) {
                        growthModel = newResultBean;
                        refreshViews();
                        loadingView.hide();
                    } else {
                        loadingView.showFail();
                    }
                }
            }
        });
        taskGet.start();
    }

    private String extractDomain(String text) {
        if (EmptyUtil.isEmptyString(text)) {
            return "";
        }
        // Matches three word runs joined by dots. Java's \\w is ASCII-only by default, so in the
        // authentication text it picks out shop.mx.example and stops at the Chinese characters and
        // the space around it. Text with no such run gives an empty string.
        final String basicDomain = "(\\w+\\.){2}\\w+";
        Pattern pattern = Pattern.compile(basicDomain);
        Matcher matcher = pattern.matcher(text);
        if (matcher.find()) {
            return matcher.group();
        }
        return "";
    }

    private void bindWorkTimeViews() {
        workTimeText = findViewById(R.id.tv_content_time);
        workTimeAchieveIcon = findViewById(R.id.iv_achive_time);
        workTimeSetting = findViewById(R.id.et_setting_clock);
        workTimeSetting.setOnClickListener(this::openBusinessHours);
        workTimeSetting.setVisibility(View.VISIBLE);
    }

    private void bindEbuyViews() {
        ebuyText = findViewById(R.id.tv_content_ebuy);
        ebuyText.setOnClickListener(this::onEbuyClick);
        ebuyAchieveIcon = findViewById(R.id.iv_achive_ebuy);
    }

    private void bindFeeViews() {
        feeTitle = findViewById(R.id.tv_title_fee);
        feeText = findViewById(R.id.tv_content_fee);
        feeText.setOnClickListener(this::onFeeClick);
        feeAchieveIcon = findViewById(R.id.iv_achive_fee);
    }

    private void bindSaleScopeViews() {
        saleScopeText = findViewById(R.id.tv_content_sale_scope);
        saleScopeAchieveIcon = findViewById(R.id.iv_achive_sale_scope);
        saleScopeSetting = findViewById(R.id.et_setting_sale_scope);
        saleScopeSetting.setVisibility(View.VISIBLE);
        saleScopeSetting.setOnClickListener(this::onSaleScopeClick);
    }

    private void openBusinessHours(View view) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isSettled", false);
        StoreEntity storeEntity = new StoreEntity();
        storeEntity.setStoreCode(AppOfflineUtil.getInstance().getStoreCode9(this));
        bundle.putSerializable("StoreEntity", storeEntity);
        openActivity(BusinessHoursActivity.class, bundle);
    }

    private void onEbuyClick(View ebuyView) {
        // Copies from the displayed text, so the domain comes from the fixed string set in
        // refreshViews; before the first load it comes from whatever the layout holds.
        Utility.copyToClipboard(this, extractDomain(ebuyText.getText().toString()), true);
    }

    private void onFeeClick(View feeView) {
        // Copies from payWords rather than from the shown text; a null or empty value copies an
        // empty string.
        Utility.copyToClipboard(this, extractDomain(growthModel.getPayWords()), true);
    }

    private void onSaleScopeClick(View saleScopeView) {
        Router.getInstance().navigation(this, "/map/distribution/ShopMapSettingActivity");
    }

    private void refreshViews() {
        // 易购宝
        SpannableString spannableString = new SpannableString("请使用电脑端完易付宝实名认证，登录地址：shop.mx.example 复制");
        // Offsets 36 to 38 cover the last two characters, the copy word. Before them come 20
        // leading characters, 15 characters of domain and one space, so any change to the wording
        // must move these offsets.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5C0B")), 36, 38, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        ebuyText.setText(spannableString);
        // INVISIBLE rather than GONE keeps the row's layout the same whether or not the step is
        // done.
        ebuyAchieveIcon.setVisibility("1".equals(growthModel.getIsRealAuth()) ? View.VISIBLE : View.INVISIBLE);

        // 费用
        if (!"1".equals(growthModel.getIsRealAuth())) {
            // The amount appears only while isRealAuth is not "1", whatever the payment flag says.
            feeTitle.setText(MessageFormat.format("缴纳费用：{0}元", growthModel.getPayMoney()));
        } else {
            feeTitle.setText("缴纳费用");
        }
        feeAchieveIcon.setVisibility("1".equals(growthModel.getIsPay()) ? View.VISIBLE : View.INVISIBLE);
        String linkStr = "{0} 复制";
        // MessageFormat renders a null payWords as "null".
        String fullStr = MessageFormat.format(linkStr, growthModel.getPayWords());
        SpannableString linkKeyword = new SpannableString(fullStr);
        // indexOf finds the first occurrence, so if payWords itself contains the copy word, the
        // highlight starts inside the pay words.
        linkKeyword.setSpan(new ForegroundColorSpan(Color.parseColor("#FF5C0B")),
                fullStr.indexOf("复制"),
                fullStr.length(),
                Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        feeText.setText(linkKeyword);

        // 营业时间
        if ("1".equals(growthModel.getIsWorkTime())) {
            workTimeAchieveIcon.setVisibility(View.VISIBLE);
            // A done step hides its setting button but keeps its space. An unfinished one shows
            // the button again, since the flag can change between reloads.
            workTimeSetting.setVisibility(View.INVISIBLE);
        } else {
            workTimeAchieveIcon.setVisibility(View.INVISIBLE);
            workTimeSetting.setVisibility(View.VISIBLE);
        }
        // Empty text leaves the layout's text or the previous load's text in place.
        if (!EmptyUtil.isEmptyString(growthModel.getWorkTimeWords())) {
            workTimeText.setText(growthModel.getWorkTimeWords());
        }

        // 配送范围
        if ("1".equals(growthModel.getIsSalesScope())) {
            saleScopeAchieveIcon.setVisibility(View.VISIBLE);
            saleScopeSetting.setVisibility(View.INVISIBLE);
        } else {
            saleScopeAchieveIcon.setVisibility(View.INVISIBLE);
            saleScopeSetting.setVisibility(View.VISIBLE);
        }
        if (!EmptyUtil.isEmptyString(growthModel.getSaleScopeWords())) {
            saleScopeText.setText(growthModel.getSaleScopeWords());
        }
    }

    private void showLoading() {
        // Only makes the view visible; the retry callbacks call loadingView.showLoading instead.
        loadingView.setVisibility(View.VISIBLE);
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

}
