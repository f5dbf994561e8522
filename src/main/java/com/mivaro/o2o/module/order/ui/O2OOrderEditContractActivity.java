/*
 * Lets the user edit an order's contract date, contract number, and up to five contract and five
 * invoice images, then submits them for that order. initData fills the form from the launching
 * intent's extras and wires the pickers. Each path a picker reports through onSave is uploaded at
 * once by uploadImage, whose success appends the server object id and the image URL together, so
 * ids and pictures share positions. On save or back, collectFormData copies the form and id lists
 * into contractInvoiceBean; save sends it and, on success, posts an OrderEventBusAction and
 * closes. initView must run before initData, which writes into the views it finds.
 */
package com.mivaro.o2o.module.order.ui;

import android.app.DatePickerDialog;
import android.content.Intent;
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
import com.mivaro.o2o.module.order.bean.OrderContractInvoiceBean;
import com.mivaro.o2o.module.order.bean.OrderUploadImgResult;
import com.mivaro.openplatform.component.FloatLoadingLayout;
import com.mivaro.openplatform.component.image.MoreImagePicker;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.widget.YTImagePicker;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 修改合同发票Activity
 */
public class O2OOrderEditContractActivity extends O2OBaseActivity {

    private FloatLoadingLayout loadingLayout;
    private TextView contractDateView;
    private EditText contractNoEdit;
    private YTImagePicker contractPicker;
    private YTImagePicker invoicePicker;

    /**
     * Image URLs passed in by the caller; used only once, to prefill the contract picker.
     */
    private List<String> contractPics;
    private List<String> invoicePics;
    /**
     * Server object ids of contract images, kept in the same order as the contract picker's images
     * so onDelete(position) drops the matching id.
     */
    private List<String> contractObjectIds;
    private List<String> invoiceObjectIds;

    /**
     * Created on the first tap and reused afterwards; its listener keeps the Calendar from that
     * first call.
     */
    private DatePickerDialog datePickerDialog;

    /**
     * Request body for saving; created in initData and refilled by collectFormData before each
     * save or back check.
     */
    private OrderContractInvoiceBean contractInvoiceBean;
    private String orderCode;
    private String contractCode;
    /**
     * Prefilled contract date text from the extras, shown as-is in contractDateView.
     */
    private String contactTime;

    /**
     * Opens the date dialog at today's date the first time; later taps reshow the same dialog only
     * when it is not already visible, so repeated taps do not stack dialogs.
     */
    private void showDatePicker() {
        if (datePickerDialog == null) {
            Calendar calendar = Calendar.getInstance(Locale.getDefault());
            datePickerDialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
                    // Only year, month and day change; the hours, minutes and seconds stay those
                    // captured when the Calendar was created, so the text shows that time of day.
                    // month is zero-based, so index 0 is printed as 01 by the MM pattern.
                    calendar.set(year, month, dayOfMonth);
                    contractDateView.setText(DateFormat.format("yyyy-MM-dd HH:mm:ss", calendar));
                }
            }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
            datePickerDialog.show();
        } else if (!datePickerDialog.isShowing()) {
            datePickerDialog.show();
        }
    }

    /**
     * Copies the current form into contractInvoiceBean; both the back check and the save call it
     * first so the bean reflects unsaved edits. Does nothing before initData has created the bean.
     */
    private void collectFormData() {
        if (contractInvoiceBean == null) {
            return;
        }
        contractInvoiceBean.setContractDate(contractDateView.getText().toString());
        contractInvoiceBean.setContractNum(contractNoEdit.getText().toString());
        // The pickers' own lists supply the picture URLs, while the ids come from the lists kept
        // by uploadImage and the delete callbacks.
        contractInvoiceBean.setContractPics(contractPicker.getData());
        contractInvoiceBean.setInvoicePics(invoicePicker.getData());
        contractInvoiceBean.setContractObjectIds(contractObjectIds);
        contractInvoiceBean.setInvoiceObjectIds(invoiceObjectIds);
    }

    /**
     * Shared handler for the save request; both paths hide the loading overlay shown by the save
     * button. Only a result code of Y, in any case, counts as success; otherwise the server's
     * description is shown if non-empty, else a generic failure message.
     */
    private AjaxCallBackWrapper<BaseViewHolderItemBean> saveCallback = new AjaxCallBackWrapper<BaseViewHolderItemBean>(this) {
        @Override
        public void handleErrorType(int errorType) {
            loadingLayout.hideLoading();
            showGravityToast(R.string.o2o_save_fail);
        }

        @Override
        public void handleResult(BaseViewHolderItemBean obj) {
            loadingLayout.hideLoading();
            if (obj == null || !"Y".equalsIgnoreCase(obj.getResultCode())) {
                if (obj != null && !TextUtils.isEmpty(obj.getResultDesc())) {
                    showGravityToast(obj.getResultDesc());
                } else {
                    showGravityToast(R.string.o2o_save_fail);
                }
                return;
            }
            showGravityToast(R.string.o2o_save_success);
            // Tells other screens through the event bus that the order changed, before this screen
            // closes.
            EventBus.getDefault().post(new OrderEventBusAction());
            defaultFinish();
        }
    };

    /**
     * 上传图片
     */
    private void uploadImage(final String type, String path) {
        // Uploads one local image for this order, tagged contract or invoice, with the overlay
        // shown until the reply arrives.
        loadingLayout.showLoading();
        O2OOrderController.uploadImage(orderCode, type, path, new AjaxCallBackWrapper<OrderUploadImgResult>(getSelfActivity()) {
            @Override
            public void handleErrorType(int errorType) {
                loadingLayout.hideLoading();
                showGravityToast(R.string.o2o_upload_img_fail);
            }

            @Override
            public void handleResult(OrderUploadImgResult obj) {
                loadingLayout.hideLoading();
                // Success needs a non-null reply whose result equals SUCCESS ignoring case; a
                // failed upload adds nothing, so the picker and the id list stay aligned.
                if (obj == null || !"SUCCESS".equalsIgnoreCase(obj.getResult())) {
                    showGravityToast(R.string.o2o_upload_img_fail);
                } else {
                    if ("contract".equals(type)) {//合同图片上传成功
                        // Id and URL are appended together so an image's position in the picker is
                        // also its id's position, which onDelete relies on.
                        contractObjectIds.add(obj.getObjectId());
                        contractPicker.addImage(obj.getImgUrl());
                    } else if ("invoice".equals(type)) {//发票图片上传成功
                        invoiceObjectIds.add(obj.getObjectId());
                        invoicePicker.addImage(obj.getImgUrl());
                    }
                }
            }
        });
    }

    @Override
    public int getContentView() {
        return R.layout.activity_order_edit_contract_invoice;
    }

    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.o2o_page_name_order_edit_contract);
    }

    /**
     * Builds the header with a Save text button, then finds the form views that initData and the
     * listeners use.
     */
    @Override
    protected void initView() {
        HeaderBuilder headerBuilder = new HeaderBuilder(this);
        headerBuilder.addRightTextView();
        headerBuilder.setRightTextRes(R.string.o2o_save);
        headerBuilder.setTitleRes(R.string.o2o_order_edit_contract_invoice);
        //返回
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collectFormData();
                // When the bean reports itself empty, back closes at once; otherwise an alert asks
                // first, where the first listener does nothing and the second closes without
                // saving.
                if (contractInvoiceBean.isEmpty()) {
                    defaultFinish();
                } else {
                    displayAlert(getResources().getString(R.string.o2o_order_edit_contract_tips)
                            , new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    defaultFinish();
                                }
                            });
                }
            }
        });
        //保存
        headerBuilder.setRightClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                collectFormData();
                loadingLayout.showLoading();
                // Sends the whole bean for orderCode; saveCallback hides the overlay and decides
                // success.
                O2OOrderController.submitContractInvoice(orderCode, contractInvoiceBean, saveCallback);
            }
        });

        loadingLayout = findViewById(R.id.layout_loading);
        contractDateView = findViewById(R.id.tv_order_contract_date);
        contractNoEdit = findViewById(R.id.et_order_contract_no);
        contractPicker = findViewById(R.id.ip_order_contract_info);
        invoicePicker = findViewById(R.id.ip_order_invoice_info);
    }

    @Override
    protected void initData() {
        // The bean and id lists are created before the extras are read so they stay non-null even
        // if reading fails.
        contractInvoiceBean = new OrderContractInvoiceBean();
        contractObjectIds = new ArrayList<>();
        invoiceObjectIds = new ArrayList<>();
        // If the extras are missing, the NullPointerException is caught and logged, leaving
        // orderCode, the prefill strings and the picture lists null.
        try {
            Bundle bundle = getIntent().getExtras();
            orderCode = bundle.getString("orderCode", "");
            contractCode = bundle.getString("contractCode", "");
            contactTime = bundle.getString("contactTime", "");
            contractPics = (List<String>) bundle.getSerializable("contractPics");
            invoicePics = (List<String>) bundle.getSerializable("invoicePics");

            // Prefilled ids are copied into the lists created above, so later adds and removes
            // work on this activity's own lists.
            List<String> contractIds = (List<String>) bundle.getSerializable("contractObjectIds");
            if (contractIds != null) {
                contractObjectIds.addAll(contractIds);
            }
            List<String> invoiceIds = (List<String>) bundle.getSerializable("invoiceObjectIds");
            if (invoiceIds != null) {
                invoiceObjectIds.addAll(invoiceIds);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        contractDateView.setText(contactTime);
        contractNoEdit.setText(contractCode);
        // Puts the cursor after the prefilled contract number.
        contractNoEdit.setSelection(contractNoEdit.getText().length());

        // Each picker holds at most five images.
        invoicePicker.setMaxPhotoNumber(5);
        contractPicker.setMaxPhotoNumber(5);

        contractPicker.addData(contractPics, true);
        invoicePicker.addData(invoicePics, true);

        contractDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker();
            }
        });

        // Picking an image uploads it right away; deleting removes the id at the same position as
        // the removed image.
        contractPicker.setCallBackListener(new MoreImagePicker.CallBackListener() {
            @Override
            public void onSave(String path) {
                uploadImage("contract", path);
            }

            @Override
            public void onDelete(int position) {
                contractObjectIds.remove(position);
            }
        });

        invoicePicker.setCallBackListener(new MoreImagePicker.CallBackListener() {
            @Override
            public void onSave(String path) {
                uploadImage("invoice", path);
            }

            @Override
            public void onDelete(int position) {
                invoiceObjectIds.remove(position);
            }
        });
    }

    /**
     * Forwards every result to both pickers without filtering by request code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        contractPicker.onActivityResult(requestCode, resultCode, data);
        invoicePicker.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }
}
