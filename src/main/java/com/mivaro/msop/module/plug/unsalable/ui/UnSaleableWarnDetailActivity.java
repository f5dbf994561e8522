/*
 * Shows every field of one warning record that the list screen passes under the key
 * "UnSaleableWarn". initView looks up the text views and initData reads the record from the
 * intent, fills the views through bindWarn and wires the back button. Nothing is fetched from the
 * network on this screen.
 */
package com.mivaro.msop.module.plug.unsalable.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivaro.msop.module.plug.unsalable.model.UnSaleableWarn;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msopp.R;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;

public class UnSaleableWarnDetailActivity extends BaseActivity {
    private ImageView backButton;

    private TextView brandCodeView;
    private TextView brandNameView;
    private TextView proCodeView;
    private TextView proNameView;
    private TextView stockCountView;
    private TextView stockMoneyView;
    private TextView ruleView;
    private TextView keepMoneyView;
    private TextView stockCountLaterView;
    private TextView stockMoneyLaterView;
    private TextView keepMoneyLaterView;
    private TextView contractCodeView, contractNoView;

    private UnSaleableWarn warn;

    /**
     * If no record arrived, the views keep their layout defaults.
     */
    private void bindWarn() {
        if (warn != null) {
            // bind data
            brandCodeView.setText(warn.brandCd);
            brandNameView.setText(warn.brandNm);
            proCodeView.setText(warn.gdsCd);
            proNameView.setText(warn.gdsNm);
            stockCountView.setText(warn.qtyZhixiao);
            stockMoneyView.setText(warn.amtZhixiao);
            ruleView.setText(warn.unsalabledays);
            keepMoneyView.setText(warn.keepfee);
            stockCountLaterView.setText(warn.soonQtyZhixiao);
            stockMoneyLaterView.setText(warn.soonAmtZhixiao);
            keepMoneyLaterView.setText(warn.soonAmtKucunbaoguanfei);
            // contractno fills the contract code view and processid fills the contract number
            // view.
            contractCodeView.setText(warn.contractno);
            contractNoView.setText(warn.processid);
        }
    }

    private void handleBackClick(View v) {
        this.finish();
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_unsale_warn_detail;
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();

        if (intent != null) {
            // A direct extra is checked first and the extras Bundle second, so the record is found
            // whichever way the caller packed it. A value of another type under this key would
            // make the cast throw.
            if (intent.hasExtra("UnSaleableWarn")) {
                warn = (UnSaleableWarn) intent.getSerializableExtra("UnSaleableWarn");
                bindWarn();
            } else {
                Bundle bundle = intent.getExtras();

                if (bundle != null) {
                    warn = (UnSaleableWarn) bundle.getSerializable("UnSaleableWarn");

                    bindWarn();
                }
            }
        }

        // The back button is wired whether or not a record was found.
        backButton.setOnClickListener(v -> handleBackClick(v));
    }

    @Override
    protected void initView() {
        // bindWarn writes into these views, so this must run before initData.
        backButton = findViewById(R.id.iv_back);
        brandCodeView = findViewById(R.id.txt_uw_brand_code);
        brandNameView = findViewById(R.id.txt_uw_brand_name);
        proCodeView = findViewById(R.id.txt_uw_pro_code);
        proNameView = findViewById(R.id.txt_uw_pro_name);
        stockCountView = findViewById(R.id.txt_uw_stock_count);
        stockMoneyView = findViewById(R.id.txt_uw_stock_money);
        ruleView = findViewById(R.id.txt_uw_rule);
        keepMoneyView = findViewById(R.id.txt_uw_keep_money);
        stockCountLaterView = findViewById(R.id.txt_uw_stock_count_later);
        stockMoneyLaterView = findViewById(R.id.txt_uw_stock_money_later);
        keepMoneyLaterView = findViewById(R.id.txt_uw_keep_money_later);
        contractCodeView = findViewById(R.id.txt_uw_contract_code);
        contractNoView = findViewById(R.id.txt_uw_contract_no);
    }

    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return this;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }
}
