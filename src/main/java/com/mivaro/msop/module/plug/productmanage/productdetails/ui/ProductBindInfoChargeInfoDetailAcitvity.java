/*
 * Shows one charge's code, name and content, fetched through
 * ProductDetailsController.queryChargeInfo using the chargeCode intent extra. initView binds the
 * views and wires the loading view's retry. initData reads the code and starts the load, so
 * initView must run first or loadChargeInfo dereferences null views. Each load hides the content
 * and shows a spinner. detailCallback then either fills the three text views and reveals the
 * content, or keeps it hidden and shows the fail state.
 */
package com.mivaro.msop.module.plug.productmanage.productdetails.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.msop.module.plug.productmanage.productdetails.controller.ProductDetailsController;
import com.mivaro.msop.module.plug.productmanage.productdetails.model.ProdBindInfo.ChargeDetailBody;
import com.mivaro.msop.module.plug.productmanage.productdetails.model.ProdBindInfo.ChargeDetailModel;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

/**
 * 功能描述 绑定信息-资费详情界面
 */
public class ProductBindInfoChargeInfoDetailAcitvity extends BaseActivity {

    private HeaderBuilder headerBuilder;
    private LinearLayout backgroundLayout;
    private OpenplatFormLoadingView loadingView;

    private TextView chargeCodeView; // 资费编码
    private TextView chargeNameView; // 资费名称
    private TextView chargeContentView;  // 资费内容

    private String chargeCode;

    private void initHeader() {
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitleRes(R.string.product_charge_title_text);
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_product_bind_info_charge_info;
    }

    @Override
    protected void initData() {
        chargeCode = getIntent().getStringExtra("chargeCode");
        loadChargeInfo();
    }

    @Override
    protected void initView() {
        initHeader();
        loadingView = (OpenplatFormLoadingView) this.findViewById(R.id.loading_view);
        loadingView.setNoMoreMessage(getString(R.string.fds_page_no_more_message));
        loadingView.setFailMessage(getString(R.string.fds_page_error_message));
        // Both the error state and the no-more state retry the same query, so tapping either one
        // refetches with the stored chargeCode.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                loadChargeInfo();
            }

            @Override
            public void onNoMoreLister() {
                loadChargeInfo();
            }
        });
        backgroundLayout = (LinearLayout) findViewById(R.id.ln_background);

        chargeCodeView = (TextView) findViewById(R.id.tv_chargeCode);
        chargeNameView = (TextView) findViewById(R.id.tv_chargeName);
        chargeContentView = (TextView) findViewById(R.id.tv_chargeContent);
    }

    public void loadChargeInfo() {
        // The content is hidden before each fetch so that values from an earlier attempt are not
        // shown beside the spinner.
        backgroundLayout.setVisibility(View.GONE);
        loadingView.showLoading();
        ProductDetailsController.getInstance().queryChargeInfo(chargeCode, detailCallback);
    }

    /**
     * Created as a field initializer with this activity as its context, so a single callback
     * instance serves the first load and every retry.
     */
    private AjaxCallBackWrapper<ChargeDetailModel> detailCallback = new AjaxCallBackWrapper<ChargeDetailModel>(this) {

        @Override
        public void handleResult(ChargeDetailModel bean) {
            if (("Y".equals(bean.getReturnFlag()))) {
                // Success needs both flags: the outer returnFlag and the nested queryChargeInfo's
                // own returnFlag must each be 'Y'. For example, an outer 'Y' with an inner 'N', or
                // a missing inner body, shows the fail view. Using 'Y'.equals tolerates flags that
                // are null.
                if (bean.getQueryChargeInfo() == null || !("Y".equals(bean.getQueryChargeInfo().getReturnFlag()))) {
                    backgroundLayout.setVisibility(View.GONE);
                    loadingView.showFail();
                    return;
                }
                backgroundLayout.setVisibility(View.VISIBLE);
                loadingView.hide();
                //初始化界面
                ChargeDetailBody body = bean.getQueryChargeInfo();
                chargeCodeView.setText(body.getChargeCode());
                chargeNameView.setText(body.getChargeName());
                chargeContentView.setText(body.getChargeContent());
            } else {
                backgroundLayout.setVisibility(View.GONE);
                loadingView.showFail();
            }
        }

        @Override
        public void handleErrorType(int errorType) {
            // Every error type is handled the same way, ending in the fail view, which offers a
            // retry.
            backgroundLayout.setVisibility(View.GONE);
            loadingView.showFail();
        }
    };

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return null;
    }
}
