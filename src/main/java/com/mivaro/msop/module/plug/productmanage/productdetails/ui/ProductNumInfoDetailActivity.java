/*
 * Shows the detail of one number group for a card-type product. initData reads the group code and
 * name from the intent. loadNumberDetail hides the content, shows the loading view and queries
 * ProductDetailsController by group code. On a "Y" reply with a non-empty group list, the first
 * entry fills the code and count fields and the intent's name fills the name field; any other
 * reply or an error keeps the content hidden and shows the failure state. The failure and no-more
 * callbacks of the loading view both call loadNumberDetail again.
 */
package com.mivaro.msop.module.plug.productmanage.productdetails.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.msop.module.plug.productmanage.productdetails.controller.ProductDetailsController;
import com.mivaro.msop.module.plug.productmanage.productdetails.model.ProdBindInfo.NumDetailBean;
import com.mivaro.msop.module.plug.productmanage.productdetails.model.ProdBindInfo.NumberDetailModel;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

/**
 * 卡类商品分组信息详情页
 */
public class ProductNumInfoDetailActivity extends BaseActivity {

    /**
     * backgroundLayout wraps the detail fields and is visible only after a usable reply.
     */
    private LinearLayout backgroundLayout;
    private TextView comboCodeText;
    private TextView comboNameText;
    private TextView nationalFlowText;
    private OpenplatFormLoadingView loadingView;

    private HeaderBuilder headerBuilder;
    /**
     * These come from intent extras. groupName is displayed as passed in, not taken from the
     * response.
     */
    private String groupCode;
    private String groupName;

    @Override
    protected int getContentView() {
        return R.layout.activity_product_number_detail;
    }

    @Override
    protected void initView() {
        initHeader();
        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        loadingView.setNoMoreMessage(getString(R.string.fds_page_no_more_message));
        loadingView.setFailMessage(getString(R.string.fds_page_error_message));
        // Both the error and no-more callbacks retry the same request, so either state acts as a
        // retry prompt.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                loadNumberDetail();
            }

            @Override
            public void onNoMoreLister() {
                loadNumberDetail();
            }
        });

        backgroundLayout = (LinearLayout) findViewById(R.id.ln_background);
        comboCodeText = (TextView) findViewById(R.id.tv_comboCode);
        comboNameText = (TextView) findViewById(R.id.tv_comboName);
        TextView operatorNameText = (TextView) findViewById(R.id.tv_operatorName);
        TextView monthlyFeeText = (TextView) findViewById(R.id.tv_monthlyFee);
        nationalFlowText = (TextView) findViewById(R.id.tv_nationlFlow);
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return null;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    @Override
    protected void initData() {
        groupCode = getIntent().getStringExtra("numbergroupcode");
        groupName = getIntent().getStringExtra("numgroupName");
        loadNumberDetail();
    }

    private void initHeader() {
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitleRes(R.string.product_num_group_detail);
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    public void loadNumberDetail() {
        // The content is hidden before each request, so a retry never shows values left over from
        // an earlier reply.
        backgroundLayout.setVisibility(View.GONE);
        loadingView.showLoading();
        ProductDetailsController.getInstance().queryNumberGroupDetail(groupCode, detailCallBack);
    }

    private AjaxCallBackWrapper<NumberDetailModel> detailCallBack
            = new AjaxCallBackWrapper<NumberDetailModel>(this) {

        @Override
        public void handleResult(NumberDetailModel model) {
            // A reply counts as usable only when the flag is "Y" and the group list is non-null
            // and non-empty; otherwise the else branch shows the failure state.
            if("Y".equals(model.getReturnFlag()) && model.getGroupIdList() != null
                    && !model.getGroupIdList().isEmpty()){
                backgroundLayout.setVisibility(View.VISIBLE);
                loadingView.hide();

                // Only the first group entry is displayed; any further entries are ignored.
                NumDetailBean bean = model.getGroupIdList().get(0);
                comboCodeText.setText(bean.getGroupId());
                comboNameText.setText(groupName);
                // The entry's usefulNumCount is displayed in the nationlFlow text view.
                nationalFlowText.setText(bean.getUsefulNumCount());
            }else{
                backgroundLayout.setVisibility(View.GONE);
                loadingView.showFail();
            }
        }

        @Override
        public void handleErrorType(int errorType) {
            // Every error type is handled the same way, by hiding the content and showing the
            // retryable failure state.
            backgroundLayout.setVisibility(View.GONE);
            loadingView.showFail();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
