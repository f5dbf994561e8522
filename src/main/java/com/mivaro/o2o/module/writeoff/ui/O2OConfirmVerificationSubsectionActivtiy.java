/*
 * Success screen after a write-off that created an order. The user can continue, open the order
 * list, or go home through the header's right text. The screen shows no product details: its view
 * setup binds only the continue and record buttons, both handled in onClick.
 */
package com.mivaro.o2o.module.writeoff.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.mivaro.o2o.R;
import com.mivaro.o2o.base.O2OBaseActivity;
import com.mivaro.o2o.module.order.ui.O2OOrderListActivity;
import com.mivaro.o2o.module.writeoff.model.reqverification.ReqVerificationModel;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

/***
 * 确认核销完成后分期商品页面
 */
public class O2OConfirmVerificationSubsectionActivtiy extends O2OBaseActivity
        implements View.OnClickListener {
    private HeaderBuilder headerBuilder;

    private Button continueButton;
    private Button recordButton;

    @Override
    public int getContentView() {
        return R.layout.activtiy_confirm_verification_subsection_o2o;
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    protected void initData() {
        getIntent().getStringExtra("vCode");
        // The model is read into a local variable, so nothing outside initData can reach it.
        ReqVerificationModel verificationModel =
                (ReqVerificationModel) getIntent().getSerializableExtra("data");
    }

    @Override
    protected void initView() {
        initHeader();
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
                // Back only closes this screen.
                defaultFinish();
            }
        });

        headerBuilder.setRightContainerClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closes this screen and then starts the main activity, as the single-item price
                // screen does.
                defaultFinish();
                startMainActivity();
            }
        });
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    @Override
    public void onClick(View v) {
        // Both branches close this screen. Buttons with other ids are ignored.
        int id = v.getId();
        if (id == R.id.btn_continue) {
            defaultFinish();
        } else if (id == R.id.btn_record) {
            Bundle bundle = new Bundle();
            // Opens O2OOrderListActivity with orderType "02" in the bundle, then closes this
            // screen. The single-item success screen opens the write-off record list here instead.
            bundle.putString("orderType", "02");
            openActivity(O2OOrderListActivity.class, bundle);
            defaultFinish();
        }

    }
}
