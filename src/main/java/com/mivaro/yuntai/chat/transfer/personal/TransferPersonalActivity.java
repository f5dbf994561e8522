/*
 * Lists the agents a chat can be handed to, lets the user jump through the list by letter, and
 * submits the transfer to the chosen agent. onCreate reads the session and chat ids, sets up the
 * index bar, list and adapter, then starts GetTransferPersonlListHttp, which answers through
 * MyHandler. dispatchMessage sends codes 458819 and 458820 to the loaded and load-error handlers,
 * and codes 200 and -200 to delete success and delete error. Tapping a row asks for confirmation
 * and checks again in CurrentChatInfoCache that the chat is still active. It then stores
 * transferType "0" and the target name in static fields and posts the transfer with
 * GetTransferPersonlHttp. TransferAppealActivity also writes the static transferType, setting it
 * to "2".
 */
package com.mivaro.yuntai.chat.transfer.personal;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.YunTaiChatBaseActivity;
import com.mivaro.yuntai.chat.im.biz.impl.CurrentChatInfoCache;
import com.mivaro.yuntai.chat.model.TransferContactComparator;
import com.mivaro.yuntai.chat.model.TransferEntity;
import com.mivaro.yuntai.chat.network.http.bean.TransferPersonalListResp;
import com.mivaro.yuntai.chat.network.http.bean.TransferResp;
import com.mivaro.yuntai.chat.ui.view.QuickIndexBar;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TransferPersonalActivity extends YunTaiChatBaseActivity {
    private List<TransferPersonalListResp> contacts = new ArrayList<>();
    private TransferPersonalAdapter adapter;
    private ListView contactsList;

    private QuickIndexBar indexBar;
    private TextView indexText;
    /**
     * Used only for the delayed hiding of the letter hint; keeping it apart from messageHandler
     * lets showLetterHint clear all of its callbacks without dropping network results.
     */
    private Handler hideHandler = new Handler();
    /**
     * Created during construction on the main thread, so the network results that
     * GetTransferPersonlListHttp posts are handled there and passed on to dispatchMessage.
     */
    private Handler messageHandler = new MyHandler(this);

    private int pendingRemovePosition;
    private String sessionId;
    private String chatId;
    private LinearLayout noDataView;

    /**
     * Static, so the value outlives this activity and other classes can set it; it holds "-1"
     * until some transfer choice sets it.
     */
    public static String transferType = "-1";
    public static String transferTargetName;

    /**
     * 显示删除失败
     *
     * @param message
     */
    private void showDeleteError(String message) {
        // A null or empty message falls back to the default text.
        if (TextUtils.isEmpty(message)) {
            message = "删除失败";
        }

        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * 删除成功
     */
    private void onDeleteSuccess() {
        Toast.makeText(this, "删除成功", Toast.LENGTH_SHORT).show();
        adapter.removeItem(pendingRemovePosition);
        adapter.notifyDataSetChanged();
    }

    private void loadContacts() {
        displayInnerLoadView();
        GetTransferPersonlListHttp getPersonalListHttp = new GetTransferPersonlListHttp(messageHandler);
        // Needs sessionId from readIntentExtras; the answer comes back through messageHandler as
        // code 458819 or 458820.
        getPersonalListHttp.fetchPersonalList(getUserInfo().userID, sessionId, getUserInfo().commpanyID, "", "3");
    }

    private void dispatchMessage(Message msg) {
        int state = msg.what;
        // Codes -200 and 458819 carry a payload in msg.obj, a String and the contact list; 200 and
        // 458820 carry none; any other code is ignored.
        switch (state) {
            case -200:
                showDeleteError((String) msg.obj);
                break;

            case 200:
                onDeleteSuccess();
                break;

            case 458819:
                onContactsLoaded((List<TransferPersonalListResp>) msg.obj);
                break;
            case 458820:
                showLoadError(null);
                break;
        }
    }

    private void readIntentExtras() {
        // 接收意图
        sessionId = getUserInfo().sessionID;

        Intent intent = getIntent();
        intent.getStringExtra("channelId");
        chatId = intent.getStringExtra("chatId");
        intent.getStringExtra("contactId");
        intent.getStringExtra("appCode");
    }

    private void initViews() {
        indexBar = findViewById(R.id.index_bar);
        indexText = findViewById(R.id.index_text);
        noDataView = findViewById(R.id.ll_no_data);

        indexBar.setOnCustomTouchEventListener(new QuickIndexBar.OnCustomTouchEventListener() {
            @Override
            public void onTouch(MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                    case MotionEvent.ACTION_UP:
                        break;
                    default:
                        break;
                }
            }
        });

        indexBar.setOnLetterUpdateListener(new QuickIndexBar.OnLetterUpdateListener() {
            @Override
            public void onUpdate(String letter) {
                // Stays -1 when nothing matches; the list is then not scrolled, but the letter
                // hint still shows.
                int position = -1;

                // "↑" always jumps to the first row.
                if ("↑".equals(letter)) {
                    position = 0;
                } else if ("#".equals(letter)) {
                    // 滚动到#号
                    position = adapter.getHashPosition();
                } else {
                    List<TransferPersonalListResp> listResp = adapter.getData();
                    final int size = listResp != null ? listResp.size() : 0;
                    for (int i = 0; i < size; ++i) {
                        TransferPersonalListResp personalListResp = listResp.get(i);
                        String name = personalListResp.getPinyin();
                        char first = 0;
                        // An empty pinyin leaves first as char 0, which never equals a letter; the
                        // match is exact, so "Z" matches pinyin "Zhang" but not "zhang".
                        if (!TextUtils.isEmpty(name)) {
                            first = name.charAt(0);
                        }
                        if (letter.equals(first + "")) {
                            // The row selected is the list index, e.g. a first match at index 0
                            // selects row 0.
                            position = i;
                            break;
                        }
                    }
                }
                if (position != -1) {
                    contactsList.setSelection(position);
                }

                // 显示具体字母
                showLetterHint(letter);
            }
        });

        contactsList = findViewById(R.id.contacts_list);
        contactsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped row position is used directly as the index into the adapter's data.
                final TransferPersonalListResp contact = adapter.getData().get(position);
                final TransferEntity transferEntity = new TransferEntity();
                showListCustomDialog("将会话转移给 " + contact.getUserName() + "吗？", Boolean.TRUE, "取消", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        YunTaiLog.logWarning("TransferPersnalActivity", "save cancel");
                    }
                }, "确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The chat is checked again when the user confirms, since it may have
                        // ended while the dialog was open; a missing entry or a null chatId closes
                        // the screen without sending a request.
                        if (CurrentChatInfoCache.getInstance().findCurrentChat(chatId) == null) {
                            Toast.makeText(TransferPersonalActivity.this, "会话已结束，无法转移了", Toast.LENGTH_SHORT).show();
                            finish();
                            return;
                        }
                        if (CurrentChatInfoCache.getInstance().findCurrentChat(chatId).chatId == null) {
                            Toast.makeText(TransferPersonalActivity.this, "会话已结束，无法转移了", Toast.LENGTH_SHORT).show();
                            finish();
                            return;
                        }
                        // Both static fields are set before the request is sent, so they keep this
                        // choice even if the transfer then fails.
                        transferType = "0";
                        transferTargetName = contact.getUserName();
                        transferSession(contact.getUserID());
                    }
                });

            }
        });
        adapter = new TransferPersonalAdapter(this);
        contactsList.setAdapter(adapter);
    }

    private void showLoadError(String message) {
        hideInnerLoadView();

        if (TextUtils.isEmpty(message)) {
            message = "暂未获取到数据";
        }

        // The no-data view is shown, but the adapter keeps whatever it already held.
        noDataView.setVisibility(View.VISIBLE);
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    private void onContactsLoaded(List<TransferPersonalListResp> list) {
        hideInnerLoadView();

        if (list != null && list.size() > 0) {
            // Sorts in place, reordering the same list object that GetTransferPersonlListHttp
            // holds.
            Collections.sort(list, new TransferContactComparator());
            noDataView.setVisibility(View.GONE);
        } else {
            // For a null or empty list the adapter still receives the list as it is, and the
            // no-data view is shown.
            noDataView.setVisibility(View.VISIBLE);
        }
        adapter.setData(list);
        adapter.notifyDataSetChanged();
    }

    private void showLetterHint(String letter) {
        indexText.setVisibility(View.VISIBLE);
        indexText.setText(letter);

        // Drops any pending hide so each letter stays visible a full 500 ms; letters at 0 ms and
        // 300 ms are hidden together at 800 ms.
        hideHandler.removeCallbacksAndMessages(null);

        hideHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                indexText.setVisibility(View.INVISIBLE);
            }
        }, 500);
    }

    /**
     * 转移会话
     *
     * @param userId 转移坐席工号
     */
    private void transferSession(String userId) {
        displayInnerLoadView();
        GetTransferPersonlHttp transferPersonlHttp = new GetTransferPersonlHttp(new GetTransferPersonlHttp.OnGetPersonalListener() {
            @Override
            public void onSuccess(TransferResp transferResp) {
                hideInnerLoadView();
                // Only an exact "Y" counts as success and closes the screen; otherwise the screen
                // stays open and shows the server's message.
                if ("Y".equals(transferResp.returnFlag)) {
                    Toast.makeText(TransferPersonalActivity.this, "会话转移成功", Toast.LENGTH_SHORT).show();

                    finish();
                } else {
                    if (!TextUtils.isEmpty(transferResp.errorMessage)) {
                        Toast.makeText(TransferPersonalActivity.this, transferResp.errorMessage, Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(TransferPersonalActivity.this, transferResp.errorMessage, Toast.LENGTH_SHORT).show();
                    }
                }
            }

            @Override
            public void onFailed() {
                hideInnerLoadView();
                // Network or parse failure; the screen stays open so the user can pick again.
                Toast.makeText(TransferPersonalActivity.this, "会话转移失败，请重试!", Toast.LENGTH_SHORT).show();
            }
        });
        transferPersonlHttp.submitTransfer(sessionId, chatId, userId);
    }

    /**
     * 事件处理器
     */
    protected static class MyHandler extends android.os.Handler {
        private final WeakReference<TransferPersonalActivity> activityRef;

        MyHandler(TransferPersonalActivity activity) {
            activityRef = new WeakReference<TransferPersonalActivity>(
                    activity);
        }

        @Override
        public void handleMessage(Message msg) {
            // Null once the activity has been garbage collected, and in that case the message is
            // dropped.
            TransferPersonalActivity activity = activityRef.get();

            if (activity != null) {
                activity.dispatchMessage(msg);
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yt_activity_transfer_personal);

        // readIntentExtras must run before loadContacts, and initViews must create the adapter
        // before any result arrives.
        readIntentExtras();
        initViews();
        loadContacts();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
