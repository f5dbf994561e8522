/*
 * Collects doorstep pickup details for a return order passed in the launching intent, checks them
 * when the header's submit action is tapped, and sends them through AgreeReturnLoader. initData
 * reads the order and registers this activity as the loader's listener, and initView wires up the
 * inputs, the remark counter and the date picker. Submitting hides the form behind a loading view
 * until one of the two loader callbacks restores it. On a "Y" result the screen posts
 * FdsRefundRefresh on the event bus and closes.
 */
package com.mivaro.fds.module.RefundManager.ui;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mivaro.event.EventBus;
import com.mivaro.fds.R;
import com.mivaro.fds.base.FDSBaseActivity;
import com.mivaro.fds.module.RefundManager.eventmodel.FdsRefundRefresh;
import com.mivaro.fds.module.RefundManager.loader.AgreeReturnLoader;
import com.mivaro.fds.module.RefundManager.model.AgreeReturnResponse;
import com.mivaro.fds.module.RefundManager.model.ReturnOrder;
import com.mivaro.fds.module.RefundManager.utils.StringUtils;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;

import java.util.Calendar;

public class ReturnGoodsByDoorstepActivity extends FDSBaseActivity implements View.OnClickListener, AgreeReturnLoader.AgreeReturnInterface {

    private HeaderBuilder headerBuilder;

    /**
     * Holds the chosen date as text and is written only by the date picker callback. Its text is
     * both the required-date check on submit and the backInDate value sent.
     */
    private TextView dateView;

    private EditText takeDeliveryInput;

    private EditText contactWayInput;

    private EditText remarkInput;

    private TextView wordCountView;

    private AgreeReturnLoader agreeReturnLoader;

    /**
     * Read from the "orderData" intent extra and null when that extra is absent; submit checks for
     * null before building the request.
     */
    private ReturnOrder returnOrder;

    private OpenplatFormLoadingView loadingView;

    private LinearLayout contentLayout;

    @Override
    protected int getContentView() {
        return R.layout.activity_return_goods_door;
    }

    @Override
    protected void initData() {
        // getSerializableExtra returns null when the intent has no "orderData" extra, so
        // returnOrder may be null from here on.
        returnOrder = (ReturnOrder) getIntent().getSerializableExtra("orderData");
        agreeReturnLoader = new AgreeReturnLoader();
        // After requestAgreeReturn, the loader reports back through OnAgreeReturnSuccess or
        // OnAgreeReturnError on this activity.
        agreeReturnLoader.setListener(this);
    }

    @Override
    protected void initView() {
        initHeader();
        dateView = (TextView) findViewById(R.id.tv_door_date);
        takeDeliveryInput = (EditText) findViewById(R.id.et_take_delivery);
        contactWayInput = (EditText) findViewById(R.id.et_contact_way);
        remarkInput = (EditText) findViewById(R.id.et_remark);
        wordCountView = (TextView) findViewById(R.id.tv_num);
        remarkInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows the remark's length in characters after every edit; no limit is enforced
                // here.
                wordCountView.setText(String.valueOf(s.length()));
            }
        });
        dateView.setOnClickListener(this);
        contentLayout = (LinearLayout) findViewById(R.id.ll_contentview);
        loadingView =  (OpenplatFormLoadingView) findViewById(R.id.loading_view);
        // The screen starts with the form visible and the loading view hidden.
        showLoading(false);
    }

    @Override
    public void onClick(View v){
        int id = v.getId();
        // Only the date view registers this listener, so any other id is ignored.
        if (id == R.id.tv_door_date) {
            // The picker opens on the current date from the default calendar.
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int monthOfYear = calendar.get(Calendar.MONTH);
            int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
            DatePickerDialog dialog = new DatePickerDialog(ReturnGoodsByDoorstepActivity.this,
                    new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            // DatePicker months are zero-based, so one is added, and no zero
                            // padding is applied: month index 0 with day 5 gives "-1-5" after the
                            // year.
                            dateView.setText(year + "-" + (monthOfYear + 1) + "-" + dayOfMonth);
                        }
                    }, year, monthOfYear, dayOfMonth);
            dialog.show();
        }
    }

    private void initHeader() {
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitleRes(R.string.allow_return_good);
        headerBuilder.addRightTextView();
        headerBuilder.setRightTextRes(R.string.submit);
        headerBuilder.setRightTextSize(15);
        headerBuilder.setRightTextColor(ContextCompat.getColor(this, R.color.orange_ff6f00));
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        headerBuilder.setRightContainerClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All three values are sent exactly as typed, without trimming.
                String takeDelivery = takeDeliveryInput.getText().toString();
                String contactWay = contactWayInput.getText().toString();
                String remark = remarkInput.getText().toString();

                // The checks run in order and stop at the first failure, so each tap shows at most
                // one toast: date, then pickup person, then contact, then contact length.
                if (StringUtils.isEmpty(dateView.getText().toString())) {
                    showShortToast(getString(R.string.please_fill, getString(R.string.door_date)));
                } else if (StringUtils.isEmpty(takeDelivery)) {
                    showShortToast(getString(R.string.please_fill, getString(R.string.take_delivery)));
                } else if (StringUtils.isEmpty(contactWay)) {
                    showShortToast(getString(R.string.please_fill, getString(R.string.contact_way)));
                } else if (contactWay.length() != 11) {
                    showShortToast(getString(R.string.phone_wrong));
                } else {
                    // The order is checked only after every field check has passed.
                    if (returnOrder == null) {
                        showShortToast(getString(R.string.order_detail_fench_failed));
                        return;
                    }
                    // Hides the form until a loader callback calls showLoading(false).
                    showLoading(true);
                    AjaxParams params = new AjaxParams();
                    params.put("omsOrderItemNo", returnOrder.getOmsOrderItemNo());
                    // Doorstep submissions send "01" with date, person and phone fields; the mail
                    // screen uses the same loader with "02" and a warehouse id instead.
                    params.put("returnBackType", "01");
                    params.put("backInDate", dateView.getText().toString());
                    params.put("getBackPerson", takeDelivery);
                    params.put("getbackPersonTel", contactWay);
                    params.put("returnDesc", remark);
                    agreeReturnLoader.requestAgreeReturn(params);
                    // The click statistic is sent as soon as the request starts, whatever its
                    // outcome.
                    StatisticsUtil.sendClickEvent(getString(R.string.fds_page_code_msop031003),
                            getString(R.string.fds_block_code_msop031003a),
                            getString(R.string.fds_click_code_msop031003a001));
                }
            }
        });
    }

    /**
     * Swaps the content layout and the loading view, so this method never leaves both visible at
     * once.
     */
    private void showLoading(boolean isShow) {
        if (isShow) {
            contentLayout.setVisibility(View.GONE);
            loadingView.showLoading();
        }else {
            contentLayout.setVisibility(View.VISIBLE);
            loadingView.hide();
        }
    }

    @Override
    public void OnAgreeReturnError() {
        showLoading(false);
        showShortToast("接口错误");
    }

    @Override
    public void OnAgreeReturnSuccess(AgreeReturnResponse agreeReturnResponse) {
        showLoading(false);
        if(agreeReturnResponse == null){
            showShortToast("返回数据错误");
            return;
        }

        // A ret value other than "Y" or "N" hides the loading view, shows no message and leaves
        // the screen open.
        if(agreeReturnResponse.getRet().equals("Y")){
            showShortToast("提交成功");
            // Event-bus subscribers receive FdsRefundRefresh before this screen finishes.
            EventBus.getDefault().post(new FdsRefundRefresh());
            finish();
        }else if(agreeReturnResponse.getRet().equals("N")){
            showShortToast(agreeReturnResponse.getErrorMsg());
        }
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public String getStatisticsPageId() {
        // Matches the page code that the submit click statistic uses.
        return getString(R.string.fds_page_code_msop031003);
    }

    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.fds_page_return_goods_by_doorstep);
    }
}
