/*
 * Shows the details of one payment reminder for an order. initData reads the order code from the
 * intent and asks RemindPayDetailPresent to load it; the presenter answers through
 * reMindDetailSuccess or reMindDetailError. setLoadingState switches between the loading and
 * refresh views: a usable response hides both, any failure or rejected response shows the refresh
 * view, and tapping that view shows the loading view and requests again. The callbacks assume
 * initView has already bound every view field.
 */
package com.mivaro.msop.module.plug.trademanage.remindpay.ui;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.mivaro.msop.module.plug.trademanage.remindpay.model.RemindPayDetail;
import com.mivaro.msop.module.plug.trademanage.remindpay.model.RemindPayJson;
import com.mivaro.msop.module.plug.trademanage.remindpay.present.RemindPayDetailPresent;
import com.mivaro.msop.module.plug.trademanage.remindpay.view.IRemindPayDetailV;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.util.EmptyUtil;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;

/**
 * 催单详情
 */
@Route(path = "/msopp/plug/trademanage/RemindPayDetailActivity")
public class RemindPayDetailActivity extends BaseActivity<RemindPayDetailPresent> implements IRemindPayDetailV, View.OnClickListener {

    /**
     * Sent as the last URL segment of every detail request, including retries from the refresh
     * view.
     */
    private String orderCode;
    private View loadingView, refreshView;
    private TextView remindTimeText;      //提醒下单时间
    private TextView remindChannelText;   //下单渠道
    private TextView arrivedStatusText;   //状态
    private TextView readStatusText;      //信息已读
    private TextView templateNameText;        //功能模块
    private TextView remindTitleText;         //模板
    private TextView remindContentText;    //模板信息

    @Override
    public RemindPayDetailPresent newP() {
        return new RemindPayDetailPresent();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_order_remindpay_detail;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        getSelfBaseActivity();
        return this;
    }

    @Override
    public String getStatisticsPageId() {
        return this.getString(R.string.click_code_MSOP004013);
    }

    @Override
    public String getStatisticsProcessor() {
        return this.getString(R.string.page_order_urges_payment_detail_text);
    }

    @Override
    protected void initData() {
        // Read under the key "order_code"; if it stays empty the request still goes out, and a
        // null code appears in the URL as "null".
        orderCode = getIntent().getStringExtra("order_code");
        if (TextUtils.isEmpty(orderCode)) {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                orderCode = extras.getString("order_code");
            }
        }
        loadDetail();
    }

    @Override
    protected void initView() {
        initHeader();
        loadingView = findViewById(R.id.loading);
        refreshView = findViewById(R.id.refresh);
        remindTimeText = (TextView) findViewById(R.id.txt_remind_time);
        remindChannelText = (TextView) findViewById(R.id.txt_remind_channel);
        arrivedStatusText = (TextView) findViewById(R.id.txt_remind_isreach);
        readStatusText = (TextView) findViewById(R.id.txt_remind_isread);
        templateNameText = (TextView) findViewById(R.id.txt_remind_module);
        remindTitleText = (TextView) findViewById(R.id.txt_remind_title);
        remindContentText = (TextView) findViewById(R.id.txt_remind_content);
        refreshView.setOnClickListener(this);
    }

    /**
     * 导航栏
     */
    private void initHeader() {
        HeaderBuilder header = new HeaderBuilder(RemindPayDetailActivity.this);
        header.setTitleRes(R.string.order_urges_payment_detail_text);
        header.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RemindPayDetailActivity.this.finish();
            }
        });
    }

    /**
     * 状态
     */
    private void setLoadingState(boolean isLoading, boolean isRefresh) {
        // (true, false) shows the spinner during a retry, (false, true) offers a retry, and
        // (false, false) leaves only the content.
        loadingView.setVisibility(isLoading ? View.VISIBLE : View.GONE);
        refreshView.setVisibility(isRefresh ? View.VISIBLE : View.GONE);
    }
    /**
     * 详情数据加载
     */
    private void loadDetail() {
        getPresenter().loadRemindDetail(orderCode);
    }
    /**
     * 加载失败
     */
    @Override
    public void reMindDetailError(VolleyNetError e) {
        // Every failure leaves the refresh view visible so the user can retry.
        setLoadingState(false, true);
        getSelfBaseActivity();
        // Error type 3 calls logoutLegacy instead of showing a toast; any other type shows the
        // network warning.
        if (e.errorType == 3) {
            logoutLegacy();
        } else {
            showGravityToast(R.string.network_warn);
        }
    }

    /**
     * 数据正常显示
     */
    @Override
    public void reMindDetailSuccess(RemindPayJson remindPayJson) {
        // Both state views are hidden first; the branches below re-show the refresh view when the
        // response cannot be used.
        setLoadingState(false, false);
        try {
            // A null response returns with both views hidden and the text fields unchanged.
            if (EmptyUtil.isNull(remindPayJson))
                return;
            RemindPayDetail   remindPayDetail = remindPayJson.getResult();
            // Only a result flag of exactly "Y" with a non-null detail counts as success; a null
            // flag throws here and the catch gives the same refresh-and-toast outcome.
            if ((!remindPayJson.getResultFlag().equals("Y")) || (remindPayDetail == null)) {
                setLoadingState(false, true);
                showGravityToast(R.string.network_warn);
                return;
            }
            String remindTime = remindPayDetail.getRemindordertime();       //提醒下单时间
            // Each value that EmptyUtil.isEmptyString reports as empty is shown as an empty
            // string; any other value is shown as received.
            remindTimeText.setText(EmptyUtil.isEmptyString(remindTime)?"":remindTime);
            String remindChannel = remindPayDetail.getRemindpaychannel();      //下单渠道
            remindChannelText.setText(EmptyUtil.isEmptyString(remindChannel)?"": remindChannel);
            String remindArrived = remindPayDetail.getMsgarrivedstatus();   //状态
            arrivedStatusText.setText(EmptyUtil.isEmptyString(remindArrived)?"":remindArrived);
            String remindRead = remindPayDetail.getMsgreadstatus();      //信息已读
            readStatusText.setText(EmptyUtil.isEmptyString(remindRead)?"":remindRead);
            String templateName = remindPayDetail.getTemplatename();       //功能模块
            templateNameText.setText(EmptyUtil.isEmptyString(templateName)?"":templateName);
            String title = remindPayDetail.getRemindpayitle();         //模板
            remindTitleText.setText(EmptyUtil.isEmptyString(title)?"":title);
            String content = remindPayDetail.getRemindpaycontent();  //模板信息
            remindContentText.setText(EmptyUtil.isEmptyString(content)?"":content);
        } catch (Exception ex) {
            // Any exception while filling the views ends in the refresh view and the network
            // warning.
            setLoadingState(false, true);
            showGravityToast(R.string.network_warn);
        }
    }
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.refresh) {
            // The spinner is shown before the request, and either response callback hides it
            // again.
            setLoadingState(true, false);
            loadDetail();
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }
    protected BaseActivity getSelfBaseActivity() {
        return RemindPayDetailActivity.this;
    }
}
