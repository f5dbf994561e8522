/*
 * Lets the user pick a new payment deadline for one order period and submit it. The member number,
 * order code, period number and current end date arrive as intent extras. The current end date is
 * shown for reference, and the new date can only come from a date picker because the edit field
 * takes no key input. Tapping the header's right button shows the loading overlay and sends the
 * chosen date and the limit view's text through O2OOrderController. saveCallback then hides the
 * overlay and reports the outcome; on success it posts an OrderEventBusAction and closes the
 * screen.
 */
package com.mivaro.o2o.module.order.ui;

import android.app.DatePickerDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.mivaro.event.EventBus;
import com.mivaro.o2o.R;
import com.mivaro.o2o.base.O2OBaseActivity;
import com.mivaro.o2o.module.order.O2OOrderController;
import com.mivaro.o2o.module.order.base.BaseViewHolderItemBean;
import com.mivaro.o2o.module.order.base.OrderEventBusAction;
import com.mivaro.openplatform.component.FloatLoadingLayout;
import com.mivaro.openplatform.component.TextCountLimitView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

import java.util.Calendar;

/**
 * 修改付款截止日期
 */
public class O2OOrderModDateActivity extends O2OBaseActivity {

    /**
     * These views are assigned in initView, and initData and the click handlers use them, so
     * initView must run before either.
     */
    private TextView typeView;
    private EditText contentEdit;
    private TextCountLimitView limitView;
    private FloatLoadingLayout loadingLayout;

    private HeaderBuilder header;

    /**
     * These are request parameters read from the intent extras in initData. If the extras bundle
     * is missing, the exception is caught and these fields stay null.
     */
    private String memberNo;
    private String orderCode;
    private String periodNo;
    private String endDate;

    @Override
    public int getContentView() {
        return R.layout.activity_order_modify_date;
    }

    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.o2o_page_name_order_mod_date);
    }

    @Override
    protected void initData() {
        try {
            Bundle mBundle = getIntent().getExtras();
            memberNo = mBundle.getString("memberNo","");
            orderCode = mBundle.getString("orderCode","");
            periodNo = mBundle.getString("periodNo","");
            endDate = mBundle.getString("endDate","");
        }catch (Exception e){
            e.printStackTrace();
        }
        header.setTitleRes(R.string.o2o_order_modify_date_title);

        // The current deadline is put into the resource's format placeholder as received, without
        // reformatting.
        typeView.setText(String.format(getResources().getString(R.string.o2o_order_paid_end_date), endDate));

        // Removing the key listener blocks typing, so the field's text can only come from the date
        // picker opened by the click below.
        contentEdit.setKeyListener(null);
        contentEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });
    }

    @Override
    protected void initView() {
        header = new HeaderBuilder(this);
        header.addRightTextView();
        header.setRightTextRes(R.string.o2o_save);
        header.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                defaultFinish();
            }
        });
        header.setRightContainerClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The overlay stays until saveCallback hides it on the result or error path. The
                // edit text is sent as is, so an untouched field sends an empty string.
                loadingLayout.showLoading();
                O2OOrderController.modifyOrderPeriod(memberNo, orderCode, periodNo, contentEdit.getText().toString(), limitView.getText(), saveCallback);
            }
        });

        loadingLayout = (FloatLoadingLayout) findViewById(R.id.layout_loading);
        typeView = (TextView) findViewById(R.id.tv_order_modify_type);
        contentEdit = (EditText) findViewById(R.id.et_order_modify_content);
        limitView = (TextCountLimitView) findViewById(R.id.limit_view);
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    /**
     * The dialog is built lazily on the first tap and reused afterwards rather than rebuilt with
     * today's date.
     */
    private DatePickerDialog datePickerDialog;

    private void showDatePicker(){
        if(datePickerDialog == null){
            // The same Calendar starts the picker at today and is then changed by onDateSet, which
            // sets only year, month and day. The hour, minute and second stay those captured on
            // the first tap, and they appear in the formatted text.
            final Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            // Calendar.MONTH is zero-based, which matches what DatePickerDialog takes and returns,
            // so no adjustment is made.
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);

            datePickerDialog = new DatePickerDialog(O2OOrderModDateActivity.this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    calendar.set(year, month, dayOfMonth);
                    contentEdit.setText(DateFormat.format("yyyy-MM-dd HH:mm:ss", calendar));
                }
            }, year, month, day);
            datePickerDialog.show();
        }else if(!datePickerDialog.isShowing()){
            datePickerDialog.show();
        }
    }

    /**
     * The field initializer runs during construction and passes this activity to the wrapper. Both
     * paths hide the overlay that the save button started.
     */
    private AjaxCallBackWrapper<BaseViewHolderItemBean> saveCallback = new AjaxCallBackWrapper<BaseViewHolderItemBean>(this) {
        @Override
        public void handleErrorType(int i) {
            loadingLayout.hideLoading();
            showGravityToast(R.string.o2o_save_fail);
        }

        @Override
        public void handleResult(BaseViewHolderItemBean bean) {
            loadingLayout.hideLoading();
            // Success needs a non-null bean whose result equals SUCCESS, ignoring case. Otherwise
            // the server's errorMsg is shown when present, and the generic failure string when
            // not.
            if (bean != null && "SUCCESS".equalsIgnoreCase(bean.getResult())) {
                showGravityToast(R.string.o2o_save_success);
                // Any EventBus subscribers are notified before this screen finishes.
                EventBus.getDefault().post(new OrderEventBusAction());
                defaultFinish();
            } else if(bean != null && !TextUtils.isEmpty(bean.getErrorMsg())) {
                showGravityToast(bean.getErrorMsg());
            } else {
                showGravityToast(R.string.o2o_save_fail);
            }
        }
    };
}
