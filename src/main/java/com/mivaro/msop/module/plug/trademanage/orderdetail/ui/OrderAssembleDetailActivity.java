/*
 * Shows group-buy details for one order, fetched through OrderAssembleDetailPresent using the
 * "orderCode" extra. initData starts the query, and the presenter reports back through showData or
 * showError, which switch the loading view between hidden, no-data and failed states. A failed or
 * empty load can be retried: both the error and the no-more callbacks show loading and send the
 * same query again. A result is bound only when its return flag equals "Y" ignoring case;
 * otherwise its error message appears as a toast.
 */
package com.mivaro.msop.module.plug.trademanage.orderdetail.ui;

import android.view.View;
import android.widget.TextView;

import com.mivaro.msop.module.plug.trademanage.orderdetail.present.OrderAssembleDetailPresent;
import com.mivaro.msop.module.plug.trademanage.orderdetail.result.OrderAssembleDetailJsonBody;
import com.mivaro.msop.module.plug.trademanage.orderdetail.result.OrderAssembleDetailJsonResult;
import com.mivaro.msop.module.plug.trademanage.orderdetail.view.IOrderAssembleDetailV;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;

/**
 * 描述：订单拼单详情页
 */
public class OrderAssembleDetailActivity extends BaseActivity<OrderAssembleDetailPresent> implements IOrderAssembleDetailV {
    private TextView groupCodeView;
    private TextView headNameView;
    private TextView cmmdtyNameView;
    private TextView cmmdtyCodeView;
    private TextView priceView;
    private TextView groupStatusView;
    private TextView groupAboutView;
    private OpenplatFormLoadingView loadingView;
    /**
     * Kept in a field so that the retry listeners can resend the query with the same code.
     */
    private String orderCode;

    @Override
    public OrderAssembleDetailPresent newP() {
        return new OrderAssembleDetailPresent();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_order_assemble_detail;
    }

    @Override
    protected void initData() {
        orderCode = getIntent().getStringExtra("orderCode");
        // The code is passed to the presenter as read, even if the extra was missing.
        getPresenter().queryAssembleDetail(orderCode);
    }

    @Override
    protected void initView() {
        setupHeader();
        groupCodeView = (TextView) findViewById(R.id.tv_assemble_group_code);
        headNameView = (TextView) findViewById(R.id.tv_assemble_head_name);
        cmmdtyNameView = (TextView) findViewById(R.id.tv_assemble_cmmdty_name);
        cmmdtyCodeView = (TextView) findViewById(R.id.tv_assemble_cmmdty_code);
        priceView = (TextView) findViewById(R.id.tv_assemble_cmmdty_price);
        groupStatusView = (TextView) findViewById(R.id.tv_assemble_group_status);
        groupAboutView = (TextView) findViewById(R.id.tv_assemble_group_about);

        loadingView = (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        // The same text is set for the no-data and failure states, so the user sees one message
        // either way.
        loadingView.setNoMoreMessage(getString(R.string.app_query_no_data_page));
        loadingView.setFailMessage(getString(R.string.app_query_no_data_page));
        // Both callbacks retry the same way, so tapping the no-data and the failed state behave
        // alike.
        loadingView.setLoadingListener(new OpenplatFormLoadingListener() {
            @Override
            public void onErrorLister() {
                loadingView.showLoading();
                getPresenter().queryAssembleDetail(orderCode);
            }

            @Override
            public void onNoMoreLister() {
                loadingView.showLoading();
                getPresenter().queryAssembleDetail(orderCode);
            }
        });
    }

    /**
     * 设置Header
     */
    private void setupHeader() {
        HeaderBuilder headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitle(getString(R.string.app_assemble_detail));
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void showData(OrderAssembleDetailJsonResult result) {
        // A null or empty result counts as no data rather than as a failure.
        if (EmptyUtil.isEmptyObject(result)) {
            loadingView.showNoMore();
            return;
        }

        // equalsIgnoreCase lets "y" pass as well; any other flag, including null, goes to the
        // failure branch.
        if ("Y".equalsIgnoreCase(result.getReturnFlag())) {
            loadingView.hide();
            bindDetail(result.getGroupDetail());
        } else {
            loadingView.showFail();
            showGravityToast(result.getErrorMsg());
        }
    }

    @Override
    public void showError(VolleyNetError volleyNetError) {
        loadingView.showFail();

        //重新登陆
        if (volleyNetError.errorType == 3) {
            logoutLegacy();
        } else {
            showGravityToast(R.string.network_warn);
        }
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    /**
     * 显示拼单详情
     */
    private void bindDetail(OrderAssembleDetailJsonBody detail) {
        // A successful flag with an empty body still falls back to the no-more state, even though
        // the loading view was hidden just before this call.
        if (EmptyUtil.isEmptyObject(detail)) {
            loadingView.showNoMore();
            return;
        }

        groupCodeView.setText(detail.getGroupId());
        headNameView.setText(detail.getHeadName());
        cmmdtyNameView.setText(detail.getCmmdtyName());
        cmmdtyCodeView.setText(detail.getCmmdtyCode());
        priceView.setText(detail.getPrice());
        groupStatusView.setText(detail.getGroupStatus());
        // The joined count and the standard count are passed to String.format as the first and
        // second arguments of the resource's format string, in that order.
        groupAboutView.setText(String.format(getString(R.string.app_assemble_group_about_num), detail.getJoinGroupPersonNum(), detail.getGroupPersonNumStadaRd()));
    }
}
