/*
 * Shows one combo's details in eleven text views, fetched through
 * ProductDetailsController.queryComboInfo using the comboCode intent extra. initView binds the
 * views and the loading view's retry listener. initData reads the code and starts the first load,
 * so it relies on initView having run, because loadComboInfo touches backgroundLayout and
 * loadingView. Each load hides the content and shows loading. detailCallback then either fills
 * every field from ComboDetailBody and reveals the content, or keeps it hidden and shows the fail
 * state, where a tap loads again.
 */
package com.mivaro.msop.module.plug.productmanage.productdetails.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.msop.module.plug.productmanage.productdetails.controller.ProductDetailsController;
import com.mivaro.msop.module.plug.productmanage.productdetails.model.ProdBindInfo.ComboDetailBody;
import com.mivaro.msop.module.plug.productmanage.productdetails.model.ProdBindInfo.ComboDetailModel;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

/**
 * 功能描述 绑定信息-套餐详情界面
 */
public class ProductBindInfoComboDetailAcitvity extends BaseActivity {

    private HeaderBuilder headerBuilder;
    private LinearLayout backgroundLayout;
    private OpenplatFormLoadingView loadingView;

    private TextView comboCodeView; // 套餐编码
    private TextView comboNameView; // 套餐名称
    private TextView operatorNameView; // 运营商名
    private TextView monthlyFeeView; // 月费
    private TextView nationalFlowView; // 国内流量
    private TextView localFlowView; // 省内流量
    private TextView voiceView; // 语音
    private TextView smsView; // 短信条数
    private TextView contractView; // 协议期
    private TextView returnFeeRuleView; // 返费规则
    private TextView chargeDetailView; // 资费详情

    private String comboCode;

    private void initHeader() {
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitleRes(R.string.product_package_line_title_text);
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_product_bind_info_combo_detail;
    }

    @Override
    protected void initData() {
        // If the extra is absent, comboCode is null, and it is still passed to the query
        // unchanged.
        comboCode = getIntent().getStringExtra("comboCode");
        loadComboInfo();
    }

    @Override
    protected void initView() {
        initHeader();
        loadingView = (OpenplatFormLoadingView) this.findViewById(R.id.loading_view);
        loadingView.setNoMoreMessage(getString(R.string.fds_page_no_more_message));
        loadingView.setFailMessage(getString(R.string.fds_page_error_message));
        // Tapping either the error state or the no-more state reruns loadComboInfo with the same
        // comboCode, so a retry repeats the identical request.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                loadComboInfo();
            }

            @Override
            public void onNoMoreLister() {
                loadComboInfo();
            }
        });
        backgroundLayout = (LinearLayout) findViewById(R.id.ln_background);

        comboCodeView = (TextView) findViewById(R.id.tv_comboCode);
        comboNameView = (TextView) findViewById(R.id.tv_comboName);
        operatorNameView = (TextView) findViewById(R.id.tv_operatorName);
        monthlyFeeView = (TextView) findViewById(R.id.tv_monthlyFee);
        nationalFlowView = (TextView) findViewById(R.id.tv_nationlFlow);
        localFlowView = (TextView) findViewById(R.id.tv_localFlow);
        voiceView = (TextView) findViewById(R.id.tv_voice);
        smsView = (TextView) findViewById(R.id.tv_sms);
        contractView = (TextView) findViewById(R.id.tv_contract);
        returnFeeRuleView = (TextView) findViewById(R.id.tv_returnFeeRule);
        chargeDetailView = (TextView) findViewById(R.id.tv_chargeDetail);
    }

    public void loadComboInfo() {
        // Hiding the content first keeps values from an earlier load out of view while the spinner
        // runs.
        backgroundLayout.setVisibility(View.GONE);
        loadingView.showLoading();
        ProductDetailsController.getInstance().queryComboInfo(comboCode, detailCallback);
    }

    /**
     * Built once per activity as a field initializer, so the first load and every retry report to
     * the same callback.
     */
    private AjaxCallBackWrapper<ComboDetailModel> detailCallback = new AjaxCallBackWrapper<ComboDetailModel>(this) {

        @Override
        public void handleResult(ComboDetailModel bean) {
            if (("Y".equals(bean.getReturnFlag()))) {
                // Unlike the charge screen, only the outer returnFlag is tested here. Any non-null
                // queryComboInfo is shown, so an outer 'Y' with a body counts as success whatever
                // that body holds.
                if (bean.getQueryComboInfo() == null) {
                    backgroundLayout.setVisibility(View.GONE);
                    loadingView.showFail();
                    return;
                }
                backgroundLayout.setVisibility(View.VISIBLE);
                loadingView.hide();
                ComboDetailBody body = bean.getQueryComboInfo();
                // Each getter's value goes straight into its view with no formatting, so units or
                // symbols appear only if the server's text includes them.
                comboCodeView.setText(body.getComboCode());
                comboNameView.setText(body.getComboName());
                operatorNameView.setText(body.getOperatorName());
                monthlyFeeView.setText(body.getMonthlyFee());
                nationalFlowView.setText(body.getNationalFlow());
                localFlowView.setText(body.getLocalFlow());
                voiceView.setText(body.getVoice());
                smsView.setText(body.getSms());
                contractView.setText(body.getContract());
                returnFeeRuleView.setText(body.getReturnFeeRule());
                chargeDetailView.setText(body.getChargeDetail());
            } else {
                backgroundLayout.setVisibility(View.GONE);
                loadingView.showFail();
            }
        }

        @Override
        public void handleErrorType(int errorType) {
            // The error type is ignored; every error type ends in the same fail view, which offers
            // a retry.
            backgroundLayout.setVisibility(View.GONE);
            loadingView.showFail();
        }
    };


    /**
     * Returns null, so no statistics processor name is supplied for this screen.
     */
    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return null;
    }
}
