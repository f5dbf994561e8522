/*
 * Shows the product and amounts of a code that has already been looked up and, on confirm, submits
 * the write-off. initData writes into the views bound in initView, so it relies on initView having
 * run first. It reads the code and the lookup model from the "vCode" and "data" intent extras. The
 * confirm button sends the code with the model's product code, extra amount and order item number.
 * A SUCCESS reply forwards the same lookup model to O2OConfirmVerificationPriceActivtiy and closes
 * this screen.
 */
package com.mivaro.o2o.module.writeoff.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.o2o.R;
import com.mivaro.o2o.base.O2OBaseActivity;
import com.mivaro.o2o.module.writeoff.controller.O2OWriteOffController;
import com.mivaro.o2o.module.writeoff.model.confirmverification.ConfirmVerificationModel;
import com.mivaro.o2o.module.writeoff.model.reqverification.ReqVerificationModel;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.net.AjaxCallBackWrapper;
import com.mivaro.openplatform.framework.utils.StatisticsUtil;
import com.mivaro.openplatform.framework.utils.StringUtils;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

/***
 * 确认核销
 */
public class O2OConfirmVerificationActivtiy extends O2OBaseActivity implements View.OnClickListener {
    private HeaderBuilder headerBuilder;

    private String vCode;
    /**
     * Null when the intent has no "data" extra. onClick checks it before calling
     * submitVerification, which reads it without a check.
     */
    private ReqVerificationModel verificationModel;

    private ImageView productImage;
    private TextView nameText;
    private TextView payAmountText;
    private TextView expandAmountText;
    private Button confirmButton;



    /**
     * Sends isCreateOrder as "0" and empty strings for both order amounts and the stage list, so
     * only the code, product code, extra amount and order item number carry data. A progress
     * dialog is shown before the call and stopped in both callbacks.
     */
    private void submitVerification() {
        String commdityCode = verificationModel.getCommdityCode();
        String expandAmount = verificationModel.getExpandAmount();
        String orderItemNo = verificationModel.getOrderItemNo();
        setProgressDialog(false);
        O2OWriteOffController.confirmVerification(vCode, "0", commdityCode, "", "", expandAmount, orderItemNo, "", new AjaxCallBackWrapper<ConfirmVerificationModel>(this) {
            @Override
            public void handleErrorType(int i) {
                // A transport failure shows only the generic network warning and leaves the user
                // here to try again.
                stopProgressDialog();
                showGravityToast(R.string.network_warn);
            }

            @Override
            public void handleResult(ConfirmVerificationModel confirmVerificationModel) {
                stopProgressDialog();
                // Any exception while reading the reply, such as a null reply model, ends in the
                // generic network warning instead of escaping the callback.
                try {
                    String result = confirmVerificationModel.getResult();
                    confirmVerificationModel.getErrorCode();
                    String error_msg = StringUtils.emptyIfNull(confirmVerificationModel.getErrorMsg());
                    // The match ignores case, so "success" also passes. The next screen gets the
                    // original lookup model, not the confirm reply.
                    if ("SUCCESS".equalsIgnoreCase(result)) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("data",verificationModel);
                        openActivity(O2OConfirmVerificationPriceActivtiy.class, bundle);
                        defaultFinish();
                    } else {
                        showGravityToast(error_msg);
                    }
                } catch (Exception e) {
                    showGravityToast(R.string.network_warn);
                }
            }
        });
    }

    @Override
    public int getContentView() {
        return R.layout.activtiy_confirm_verification_o2o;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }


    @Override
    public String getStatisticsPageId() {
        // The same string is sent as the page argument of the confirm click event in onClick.
        return getString(R.string.o2o_click_code_msop025002);
    }

    @Override
    public String getStatisticsProcessor() {
        return getString(R.string.o2o_page_confirm_verification);
    }

    @Override
    protected void initData() {
        // O2OManualWriteOffActivity writes both extras under these keys.
        vCode = getIntent().getStringExtra("vCode");
        verificationModel = (ReqVerificationModel) getIntent().getSerializableExtra("data");
        if (verificationModel != null) {
            // Null fields become empty strings, so the labels show blanks instead of "null".
            String commdityImg = StringUtils.emptyIfNull(verificationModel.getCommdityImg());
            String commdityName = StringUtils.emptyIfNull(verificationModel.getCommdityName());
            StringUtils.emptyIfNull(verificationModel.getPayAmount());
            String expandAmount = StringUtils.emptyIfNull(verificationModel.getExpandAmount());
            ImageLoadUtils.getInstance(this).loadUrlImage(commdityImg, productImage, R.drawable.ic_default_small_o2o);
            nameText.setText(commdityName);
            // The pay line is filled from price: a price of "99.00" is inserted into the
            // o2o_write_off_pay_amount template.
            payAmountText.setText(String.format(getString(R.string.o2o_write_off_pay_amount), StringUtils.emptyIfNull(verificationModel.getPrice())));
            expandAmountText.setText(String.format(getString(R.string.o2o_write_off_expand_amount), expandAmount));
        }
    }

    @Override
    protected void initView() {
        initHeader();
        productImage = (ImageView) findViewById(R.id.iv_product);
        nameText = (TextView) findViewById(R.id.tv_name);
        payAmountText = (TextView) findViewById(R.id.tv_pay_amount);
        expandAmountText = (TextView) findViewById(R.id.tv_expand_amount);

        // The activity itself listens for clicks, and onClick tells the buttons apart by id.
        confirmButton = (Button) findViewById(R.id.btn_confirm_verification);
        confirmButton.setOnClickListener(this);
    }

    private void initHeader() {
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitleRes(R.string.o2o_write_off);

        headerBuilder.setBackClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Back closes the screen without submitting anything.
                defaultFinish();
            }
        });
    }

	@Override
	public void onClick(View v) {

		// Only the confirm button is handled. A null model gets a toast and no request, and the
		// click event is sent only when a model exists.
		if (v.getId() == R.id.btn_confirm_verification) {
			if (verificationModel != null) {
                StatisticsUtil.sendClickEvent(
                        getString(R.string.o2o_click_code_msop025002),
                        getString(R.string.o2o_click_code_msop025002a),
                        getString(R.string.o2o_click_code_msop025002a001));
				submitVerification();
			} else {
				showGravityToast(R.string.o2o_write_off_total_cancellation_information_null);
			}
		}

	}

}
