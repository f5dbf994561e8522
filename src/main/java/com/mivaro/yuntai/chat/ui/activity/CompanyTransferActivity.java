/*
 * Offers a "session transfer" choice to the user. A single after-sales channel is fetched for the
 * company code passed in the intent and shown in a list. Tapping it opens a confirm dialog.
 * Confirming asks the server for a transfer-card URL for that channel's business id. When the
 * reply arrives, both the channel and the reply are returned as the result and the screen closes.
 */
package com.mivaro.yuntai.chat.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.YunTaiChatBaseActivity;
import com.mivaro.yuntai.chat.base.YuntaiBaseAdapter;
import com.mivaro.yuntai.chat.im.ConnectionManager;
import com.mivaro.yuntai.chat.network.http.bean.InnerCShopAterChannel;
import com.mivaro.yuntai.chat.network.http.bean.TransferCardUrlEntity;
import com.mivaro.yuntai.chat.network.http.request.QueryInnerCShopAfterChannels;
import com.mivaro.yuntai.chat.network.http.request.QueryTransferCardUrl;
import com.mivaro.yuntai.chat.ui.adapter.CompanyTransferAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * description: 会话转移
 */
public class CompanyTransferActivity extends YunTaiChatBaseActivity {

    private CompanyTransferAdapter adapter;
    private String companyCode;
    private RecyclerView recyclerView;

    /**
     * The result is only set inside the request callback. Until the reply arrives the screen stays
     * open, and confirming again starts another request.
     */
    private void transferToChannel(final InnerCShopAterChannel channel) {
        if (channel == null) {
            return;
        }
        QueryTransferCardUrl transferCardUrl = new QueryTransferCardUrl(new QueryTransferCardUrl.OnCallBack() {
            @Override
            public void onResult(TransferCardUrlEntity urlEntity) {
                Intent intent = new Intent();
                intent.putExtra("channels", channel);
                intent.putExtra("channelData", urlEntity);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        transferCardUrl.requestTransferCardUrl(channel.getBusinessId(), "2");
    }

    private void loadChannels() {
        QueryInnerCShopAfterChannels channelRequest = new QueryInnerCShopAfterChannels(new QueryInnerCShopAfterChannels.OnGetChannelsListener() {
            @Override
            public void onResult(InnerCShopAterChannel afterChannel) {
                if (afterChannel != null) {
                    // The request yields one channel, so it is wrapped in a one-item list. A null
                    // reply leaves the list unchanged.
                    List<InnerCShopAterChannel> itemList = new ArrayList();
                    itemList.add(afterChannel);
                    adapter.setData(itemList);
                    adapter.notifyDataSetChanged();
                }
            }
        });
        // Uses the session id from ConnectionManager together with the company code, which stays
        // null if the intent lacks that extra.
        channelRequest.queryChannels(ConnectionManager.getInstance().getSessionId(), companyCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.activity_company_transfer, true);
        setTitleText("会话转移");

        if (getIntent() != null) {
            companyCode = getIntent().getStringExtra("companyCode");
        }

        recyclerView = (RecyclerView) findViewById(R.id.rv_company_trans);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // The adapter is created before loadChannels runs, because the request callback writes
        // into it.
        adapter = new CompanyTransferAdapter(this);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new YuntaiBaseAdapter.OnItemClickListener<InnerCShopAterChannel>() {
            @Override
            public void onItemClick(final InnerCShopAterChannel model, int position) {
                showConfirmDialog("确认将客服入口发送给用户？", "取消", null, "确认", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        transferToChannel(model);
                    }
                });
            }
        });

        loadChannels();
    }
}
