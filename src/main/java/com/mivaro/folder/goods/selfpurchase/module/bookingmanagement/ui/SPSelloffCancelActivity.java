/*
 * Runs the cancel-reservation screen: it shows the order id and old arrival time passed in the
 * Intent, lets the user pick a cancel reason and a compensation way from picker dialogs, and sends
 * the cancellation when the header's confirm text is tapped. initData writes into views that
 * initView looks up, so it depends on initView having run first. Confirm reads the chosen texts
 * back out of the views, maps them to codes through SpUtily and hands everything to
 * SPBookingManageController.cancelBooking. cancelCallback then either opens SPIfSuccessActivity
 * with the result or shows a toast. The picker dialogs share selectedValue, which is cleared
 * before each dialog opens.
 */
package com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.ui;

import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.folder.goods.R;
import com.mivaro.folder.goods.selfpurchase.base.SPBaseActivity;
import com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.controller.SPBookingManageController;
import com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.model.cancelbean.Cancel;
import com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.model.cancelbean.CancelResult;
import com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.net.PickerView;
import com.mivaro.folder.goods.selfpurchase.module.bookingmanagement.net.SpUtily;
import com.mivaro.folder.goods.selfpurchase.utils.SelfPurchaseEvent;
import com.mivaro.openplatform.component.TextCountLimitView;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SPSelloffCancelActivity extends SPBaseActivity {
    private HeaderBuilder headerBuilder;

    private TextView reservationNumberView;
    private TextView expectedArrivalView;

    private RelativeLayout reasonLayout;
    private RelativeLayout wayLayout;

    private TextCountLimitView reasonLimitView;
    private TextCountLimitView wayLimitView;

    private TextView reasonView;
    private TextView wayView;

    //==========================传用的参数==========================================
    private String orderStatus;
    // 预约单Id
    private String orderId;
    private String reasonText;// 取消原因
    private String reasonCode;// 取消原因代码
    private String reasonNote;// 取消原因备注
    private String wayText;// 补偿方式
    private String wayCode;// 补偿方式代码
    private String wayNote;// 补偿方式备注
    /**
     * Last value reported by the picker's select listener. It is reset to empty each time a dialog
     * opens, so an empty value means the user never scrolled the picker.
     */
    private String selectedValue;//选中的选项值
    //===============================================================================
    public PickerView picker;

    @Override
    protected int getContentView() {
        return R.layout.sp_activity_selloff_cancel;
    }

    @Override
    protected void initData() {
        // A missing extra yields null, which String.format below prints as the text "null".
        orderStatus = getIntent().getStringExtra("orderStatus");
        orderId = getIntent().getStringExtra("orderId");
        String orderDateTime = getIntent().getStringExtra("dateOnReservation");
        reservationNumberView.setText(String.format(this.getString(R.string.sp_warehousing_reservation_number), orderId));
        expectedArrivalView.setText(String.format(this.getString(R.string.sp_old_expected_arrival_time), orderDateTime));
    }

    @Override
    protected void initView() {
        setupHeader();
        reservationNumberView = (TextView) this.findViewById(R.id.tv_rescheduled_reservation_number);
        expectedArrivalView = (TextView) this.findViewById(R.id.tv_old_expected_arrival_time);
        reasonView = (TextView) this.findViewById(R.id.tv_rescheduled_reason);
        wayView = (TextView) this.findViewById(R.id.tv_compensate_for_way);
        reasonLimitView = (TextCountLimitView) this.findViewById(R.id.limit_view_reason);
        wayLimitView = (TextCountLimitView) this.findViewById(R.id.limit_view_way);

        reasonLayout = (RelativeLayout) this.findViewById(R.id.rl_reason);
        wayLayout = (RelativeLayout) this.findViewById(R.id.rl_way);
        reasonLayout.setOnClickListener(new myListener());
        wayLayout.setOnClickListener(new myListener());
    }

    private void setupHeader() {
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitle(this.getString(R.string.sp_btn_cancel_reservation));
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SPSelloffCancelActivity.this.finish();
            }
        });
        headerBuilder.addRightTextView();
        headerBuilder.setRightText(this.getString(R.string.sp_make_sure));
        headerBuilder.setRightContainerClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Everything is read from the views at confirm time, so whatever label a dialog
                // last wrote into reasonView and wayView decides the text and the code that are
                // sent.
                reasonText = reasonView.getText().toString();
                // The code is looked up from the displayed label rather than stored when the user
                // picks it, so the label text alone determines the code.
                reasonCode = SpUtily.getInstance().getProblemCode(reasonText);
                reasonNote = reasonLimitView.getText();
                wayText = wayView.getText().toString();
                wayCode = SpUtily.getInstance().getRefundTypeCode(wayText);
                wayNote = wayLimitView.getText();
                SPBookingManageController.getInstance(SPSelloffCancelActivity.this).cancelBooking(SPSelloffCancelActivity.this
                        , orderId, orderStatus, reasonCode, reasonText, reasonNote, wayText, wayCode, wayNote,cancelCallback);
                // The progress dialog is opened after the request is issued; every branch of
                // cancelCallback closes it again.
                setProgressDialog();
            }
        });
    }

    /**
     * Field initializer that passes the activity to the wrapper while the activity is being
     * constructed; it is reused for every confirm tap.
     */
    private AjaxCallBackWrapper<Cancel> cancelCallback = new AjaxCallBackWrapper<Cancel>(this) {

        @Override
        public void handleErrorType(int errorType) {
            stopProgressDialog();
            showGravityToast(SPSelloffCancelActivity.this.getString(R.string.sp_error_txt));
        }

        @Override
        public void handleResult(Cancel cancel) {

            stopProgressDialog();
            // A null body, an empty return flag and a null result payload all produce the same
            // generic error toast.
            if (cancel == null) {
                showGravityToast(SPSelloffCancelActivity.this.getString(R.string.sp_error_txt));
                return;
            }
            String resultFlag = cancel.getReturnFlag();
            if (TextUtils.isEmpty(resultFlag)) {
                showGravityToast(SPSelloffCancelActivity.this.getString(R.string.sp_error_txt));
                return;
            }
            // "Y" in any letter case means success. Any other non-empty flag shows the server's
            // error message as it stands.
            if ("Y".equalsIgnoreCase(resultFlag)) {
                CancelResult result = cancel.getStOrCanSe();
                if (result == null) {
                    showGravityToast(SPSelloffCancelActivity.this.getString(R.string.sp_error_txt));
                    return;
                }
                Bundle bundle = new Bundle();
                // The "flag" value "selloff" goes to SPIfSuccessActivity along with the
                // serializable result, under the key "stOrCanSe".
                bundle.putString("flag","selloff");
                bundle.putSerializable("stOrCanSe",result);
                openActivity(SPIfSuccessActivity.class, bundle);
            } else {
                String error = cancel.getErrorMsg();
                showGravityToast(error);
            }
        }
    };

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    /**
     * Only event id 2011 is handled, and it closes this page; every other id is ignored.
     */
    public void onSuningEvent(SelfPurchaseEvent event) {
        switch (event.id) {
            case 2011:// 关闭页面
                SPSelloffCancelActivity.this.finish();
                break;
            default:
                break;
        }
    }

    /**
     * 弹出选项dialog
     *
     * @param optionType optionType=1 取消原因, optionType=2 补偿方式
     */
    public void showOptionDialog(final int optionType) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        LayoutInflater inflater = getLayoutInflater();
        // The dialog body is inflated with the activity's customDialog view as root, and the
        // picker and confirm button are then found inside the returned view.
        View layout = inflater.inflate(R.layout.sp_dialog_view, (ViewGroup) findViewById(R.id.customDialog));
        builder.setView(layout);
        // show() builds and displays the dialog in one call. The reference is kept so the confirm
        // button can dismiss it.
        final AlertDialog dialog = builder.show();
        picker = (PickerView) layout.findViewById(R.id.picker);
        TextView buttonSure = (TextView) layout.findViewById(R.id.tv_make_sure);

        //设置数据
        final List<String> items = new ArrayList<>();
        // Type 1 loads the reason array. Any other value, including 2, loads the compensation-way
        // array.
        if (optionType == 1) {
            items.addAll(Arrays.asList(getResources().getStringArray(R.array.sp_rescheduled_reason)));
        } else {
            items.addAll(Arrays.asList(getResources().getStringArray(R.array.sp_rescheduled_way)));
        }
        picker.setData(items);
        picker.setOnSelectListener(new PickerView.onSelectListener() {
            @Override
            public void onSelect(String text) {
                selectedValue = text;
            }
        });
        buttonSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (optionType == 1) {
                    // If the picker was never moved, the middle item is used: with 5 items, 5/2 =
                    // 2 picks the third entry.
                    reasonView.setText(TextUtils.isEmpty(selectedValue)? items.get(items.size()/2) : selectedValue);
                } else if (optionType == 2) {
                    wayView.setText(TextUtils.isEmpty(selectedValue)? items.get(items.size()/2) : selectedValue);
                } else {
                    // Types other than 1 and 2 change neither view and only show the error toast.
                    showGravityToast(SPSelloffCancelActivity.this.getString(R.string.sp_error_txt));

                }
                // The dialog is dismissed in every branch, including the error toast case.
                dialog.dismiss();

            }
        });
    };

    /**
     * One listener class serves both option rows and picks the dialog type from the clicked view's
     * id.
     */
    private class myListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.rl_reason) {
                // Clears the previous dialog's choice so it cannot leak into this dialog's
                // fallback check.
                selectedValue="";
                SPSelloffCancelActivity.this.showOptionDialog(1);
            } else if (id == R.id.rl_way) {
                selectedValue="";
                SPSelloffCancelActivity.this.showOptionDialog(2);
            }
        }
    }
}
