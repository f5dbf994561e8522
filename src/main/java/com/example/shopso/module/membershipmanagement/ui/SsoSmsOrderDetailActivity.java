/*
 * Displays a list of SMS order details that arrives in the launching Intent, with the header title
 * also taken from the Intent. Nothing is fetched, which is why initData stays empty.
 */
package com.example.shopso.module.membershipmanagement.ui;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.example.shopso.R;
import com.example.shopso.base.SsoBaseActivity;
import com.example.shopso.module.membershipmanagement.adapter.SsoSmsOrderDetailAdapter;
import com.example.shopso.module.membershipmanagement.model.others.SsoSmsOrderDetailBody;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

import java.util.ArrayList;

public class SsoSmsOrderDetailActivity extends SsoBaseActivity {

    private HeaderBuilder headerBuilder;
    private RecyclerView detailList;
    /**
     * The initializer is overwritten in initViews by the "orderDetailList" extra, so a launch
     * without that extra leaves this field null.
     */
    private ArrayList<SsoSmsOrderDetailBody> orderDetails = new ArrayList<>();

    @Override
    protected void initViews() {
        String title = getIntent().getStringExtra("title");
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitle(title);
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        detailList = (RecyclerView) findViewById(R.id.rv_rankingList);
        // The sender must put an ArrayList of SsoSmsOrderDetailBody under "orderDetailList"; the
        // cast cannot check the element type.
        orderDetails = (ArrayList<SsoSmsOrderDetailBody>) getIntent().getSerializableExtra("orderDetailList");

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        detailList.setLayoutManager(layoutManager);
        // The adapter is given the list once here, and nothing in this activity changes the list
        // afterwards.
        SsoSmsOrderDetailAdapter integralAdapter = new SsoSmsOrderDetailAdapter(orderDetails);
        detailList.setAdapter(integralAdapter);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.sso_activity_sms_order_detail;
    }

    @Override
    protected com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity getBaseActivity() {
        return null;
    }

    @Override
    public String getPageName() {
        return null;
    }
}
