/*
 * Shows a read-only list of SMS order detail rows that the launching screen passes in the intent,
 * with no network loading. initView reads the header title from the "title" extra and the list
 * from the serializable "orderDetailList" extra, then gives that list to SsoSmsOrderDetailAdapter;
 * initData has nothing to do.
 */
package com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.ui;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.folder.marketing.R;
import com.mivaro.folder.marketing.contentoperation.base.SsoBaseActivity;
import com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.adapter.SsoSmsOrderDetailAdapter;
import com.mivaro.folder.marketing.contentoperation.module.membershipmanagement.model.others.SsoSmsOrderDetailBody;
import com.mivaro.openplatform.framework.Ibase.OpenplatFormBaseActivity;
import com.mivaro.openplatform.framework.widget.header.HeaderBuilder;

import java.util.ArrayList;

public class SsoSmsOrderDetailActivity extends SsoBaseActivity {
    private RecyclerView detailList;
    private HeaderBuilder headerBuilder;
    /**
     * Replaced in initView by the list from the intent, so this empty initial list is never shown.
     */
    private ArrayList<SsoSmsOrderDetailBody> orderDetails = new ArrayList<SsoSmsOrderDetailBody>();

    private void setupHeader() {
        String title = getIntent().getStringExtra("title");
        headerBuilder = new HeaderBuilder(this);
        headerBuilder.setTitle(title);
        headerBuilder.setBackClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected int getContentView() {
        return R.layout.sso_activity_sms_order_detail;
    }

    @Override
    public String getStatisticsProcessor() {
        return null;
    }

    @Override
    protected void initView() {
        setupHeader();
        detailList = (RecyclerView) findViewById(R.id.rv_rankingList);
        // The caller must put an ArrayList of SsoSmsOrderDetailBody under this key; a value that
        // is not an ArrayList fails the cast here.
        orderDetails = (ArrayList<SsoSmsOrderDetailBody>) getIntent().getSerializableExtra("orderDetailList");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        detailList.setLayoutManager(layoutManager);
        SsoSmsOrderDetailAdapter adapter = new SsoSmsOrderDetailAdapter(orderDetails);
        detailList.setAdapter(adapter);
    }

    @Override
    protected void initData() {

    }


    @Override
    protected OpenplatFormBaseActivity getSelfActivity() {
        return null;
    }
}
