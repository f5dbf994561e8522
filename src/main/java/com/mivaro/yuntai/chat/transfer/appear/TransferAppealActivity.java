/*
 * Shows the appeals for the current session in a list and, when one is picked, returns it to the
 * parent activity as the transfer result. onCreate reads the session id from the user info and the
 * chat id from the intent, builds the RecyclerView and adapter, then starts the fetch. The fetch
 * callback fills the adapter, and a row tap runs the selection checks. A choice is accepted only
 * if CurrentChatInfoCache still holds the chat with a non-null chatId; otherwise the screen shows
 * a toast and finishes. An accepted choice sets TransferPersonalActivity.transferType to "2" and
 * passes a JSON content string to the parent through setResult.
 */
package com.mivaro.yuntai.chat.transfer.appear;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.YunTaiChatBaseActivity;
import com.mivaro.yuntai.chat.common.utils.YXCollectionUtils;
import com.mivaro.yuntai.chat.common.view.adapter.YXRecyclerView;
import com.mivaro.yuntai.chat.im.biz.impl.CurrentChatInfoCache;
import com.mivaro.yuntai.chat.network.http.bean.TransferAppearResp;
import com.mivaro.yuntai.chat.transfer.TransferUtils;
import com.mivaro.yuntai.chat.transfer.personal.TransferPersonalActivity;

import java.util.List;

public class TransferAppealActivity extends YunTaiChatBaseActivity {

    private TransferAppearAdapter adapter;
    private String sessionId;
    private String chatId;

    private void loadAppearList() {
        displayInnerLoadView();
        // The lambda's parameter is the fetched list, or null after any failure; onAppearsLoaded
        // handles both cases.
        GetTransferAppearListHttp getPersonalListHttp = new GetTransferAppearListHttp(listener -> onAppearsLoaded(listener));
        getPersonalListHttp.fetchAppearList(sessionId);
    }

    private void readIntentExtras() {
        sessionId = getUserInfo().sessionID;

        Intent intent = getIntent();
        chatId = intent.getStringExtra("chatId");
    }

    private void initViews() {
        YXRecyclerView rvAppear = findViewById(R.id.rv_appear);
        rvAppear.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        rvAppear.setEmptyView(LayoutInflater.from(this).inflate(R.layout.yt_item_transfer_appear_empty, rvAppear, false));

        adapter = new TransferAppearAdapter();
        adapter.setOnItemClickListener(resp -> onAppearSelected(resp));
        rvAppear.setAdapter(adapter);
    }

    private void onAppearsLoaded(List<TransferAppearResp> list) {
        hideInnerLoadView();
        boolean isEmptyList = YXCollectionUtils.isEmpty(list);
        if (isEmptyList) {
            Toast.makeText(this, "暂无诉求信息", Toast.LENGTH_SHORT).show();
        }

        adapter.setData(isEmptyList ? null : list);
        adapter.notifyDataSetChanged();
    }

    private void onAppearSelected(TransferAppearResp resp) {
        if (resp == null) {
            return;
        }

        if (CurrentChatInfoCache.getInstance().findCurrentChat(chatId) == null) {
            Toast.makeText(this, "会话已结束，无法转移了", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // findCurrentChat is called a second time here; both the entry and its chatId must be
        // non-null for the transfer to go on.
        if (CurrentChatInfoCache.getInstance().findCurrentChat(chatId).chatId == null) {
            Toast.makeText(this, "会话已结束，无法转移了", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }

        // Set before the content is built, so the static field stays "2" even when the method
        // returns early below.
        TransferPersonalActivity.transferType = "2";
        String content = TransferUtils.buildAppealContentJson(chatId, resp);
        if (TextUtils.isEmpty(content)) {
            return;
        }

        Intent intent = new Intent();
        intent.putExtra("extra_key_content", content);
        // The result goes to the parent activity, so this screen only returns a choice when it is
        // embedded in one; with no parent the tap does nothing.
        Activity parent = getParent();
        if (parent == null) {
            return;
        }
        parent.setResult(RESULT_OK, intent);
        parent.finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yt_activity_transfer_appear);
        // Order matters: sessionId must be read before the fetch, and the adapter must exist
        // before the fetch callback fills it.
        readIntentExtras();
        initViews();
        loadAppearList();
    }
}
