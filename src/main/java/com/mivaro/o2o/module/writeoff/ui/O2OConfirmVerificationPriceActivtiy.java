/*
 * Success screen after a single write-off. It shows the product image, name, price and extra
 * amount from the ReqVerificationModel in the "data" extra, and the user can leave in three ways.
 * Continue just closes the screen. The record button opens O2OWriteOffRecordActivtiy and then
 * closes it. The header's right text closes it and starts the main activity. As in the confirm
 * screen, initData fills views that initView must already have bound.
 */
package com.mivaro.o2o.module.writeoff.ui;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.o2o.R;
import com.mivaro.o2o.base.O2OBaseActivity;
import com.mivaro.o2o.module.writeoff.model.reqverification.ReqVerificationModel;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.utils.StringUtils;
import com.mivaro.openplatform.framework.utils.imageloader.ImageLoadUtils;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

/***
 * 确认核销完成页面
 */
public class O2OConfirmVerificationPriceActivtiy extends O2OBaseActivity
        implements View.OnClickListener {
    private HeaderBuilder headerBuilder;

    private ReqVerificationModel verificationModel;

    private ImageView productImage;
    private TextView nameText;
    private TextView payAmountText;
    private TextView expandAmountText;
    private Button continueButton;
    private Button recordButton;

    @Override
    public int getContentView() {
        return R.layout.activtiy_confirm_verification_price_o2o;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    protected void initData() {
        getIntent().getStringExtra("vCode");
        // O2OConfirmVerificationActivtiy supplies this after a SUCCESS reply. If it is absent, the
        // views keep what the layout gives them.
        verificationModel =
                (ReqVerificationModel) getIntent().getSerializableExtra("data");
        if (verificationModel != null) {
            String commdityImg = StringUtils.emptyIfNull(verificationModel.getCommdityImg());
            String commdityName = StringUtils.emptyIfNull(verificationModel.getCommdityName());
            StringUtils.emptyIfNull(verificationModel.getPayAmount());
            String expandAmount = StringUtils.emptyIfNull(verificationModel.getExpandAmount());
            ImageLoadUtils.getInstance(this)
                    .loadUrlImage(commdityImg, productImage, R.drawable.ic_default_small_o2o);
            nameText.setText(commdityName);
            // Uses the same formatting as the confirm screen: price, not payAmount, fills the
            // pay-amount template, and missing values become empty strings.
            payAmountText.setText(String
                    .format(getString(R.string.o2o_write_off_pay_amount),
                            StringUtils.emptyIfNull(verificationModel.getPrice())));
            expandAmountText.setText(String
                    .format(getString(R.string.o2o_write_off_expand_amount), expandAmount));
        }
    }

    @Override
    protected void initView() {
        initHeader();

        productImage = (ImageView) findViewById(R.id.iv_product);
        nameText = (TextView) findViewById(R.id.tv_name);
        payAmountText = (TextView) findViewById(R.id.tv_pay_amount);
        expandAmountText = (TextView) findViewById(R.id.tv_expand_amount);

        continueButton = (Button) findViewById(R.id.btn_continue);
        recordButton = (Button) findViewById(R.id.btn_record);
        // Both buttons go to this activity's onClick, which tells them apart by id.
        continueButton.setOnClickListener(this);
        recordButton.setOnClickListener(this);

    }

    private void initHeader() {
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitleRes(R.string.o2o_write_off_submit_sucess);
        headerBuilder.addRightTextView();
        headerBuilder.setRightTextRes(R.string.o2o_write_off_back_home);
        headerBuilder.setRightTextSize(15);

        headerBuilder.setBackClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Back only closes this screen and opens nothing else.
                defaultFinish();
            }
        });

        headerBuilder.setRightContainerClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closes this screen and then starts the main activity. Of this screen's exits,
                // only this one goes home.
                defaultFinish();
                startMainActivity();
            }
        });
    }

    @Override
    public String getStatisticsProcessor() {
        // Returns null here, whereas the confirm screen supplies a processor name.
        return null;
    }

    @Override
    public void onClick(View v) {

        int id = v.getId();
        // Both buttons close this screen. The record button first opens the write-off record list.
        if (id == R.id.btn_continue) {
            defaultFinish();
        } else if (id == R.id.btn_record) {
            openActivity(O2OWriteOffRecordActivtiy.class);
            defaultFinish();
        }

    }
}
