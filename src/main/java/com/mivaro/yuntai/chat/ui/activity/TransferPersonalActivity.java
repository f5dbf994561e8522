/*
 * Lists the people a chat session can be handed to, and transfers the current chat to the one the
 * user confirms. onCreate reads the login session and the chat id, sets up a letter index bar that
 * scrolls the list, shows a loading state and requests the person list. The result arrives as a
 * Message on MyHandler, which sorts the list into the adapter or shows the empty layout. Tapping a
 * row opens a confirm dialog. Confirming checks CurrentChatInfoCache for a live session, sets the
 * static transfer fields and sends the transfer request, whose listener hides loading and closes
 * the screen on success.
 */
package com.mivaro.yuntai.chat.ui.activity;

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
import com.mivaro.yuntai.chat.config.YunTaiChatConfig;
import com.mivaro.yuntai.chat.im.biz.entity.TransferEntity;
import com.mivaro.yuntai.chat.im.biz.impl.CurrentChatInfoCache;
import com.mivaro.yuntai.chat.model.TransferContactComparator;
import com.mivaro.yuntai.chat.network.http.bean.TransferPersonalListResp;
import com.mivaro.yuntai.chat.network.http.bean.TransferResp;
import com.mivaro.yuntai.chat.network.http.request.GetTransferPersonlHttp;
import com.mivaro.yuntai.chat.network.http.request.GetTransferPersonlListHttp;
import com.mivaro.yuntai.chat.ui.adapter.TransferPersonalAdapter;
import com.mivaro.yuntai.chat.ui.view.QuickIndexBar;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 
 * 选择人员并转移会话
 *
 */
public class TransferPersonalActivity extends YunTaiChatBaseActivity {

    ListView contactsList;
    TransferPersonalAdapter adapter;
    TextView indexText;
    private QuickIndexBar indexBar;
    private int selectedPosition;
    private LinearLayout noDataLayout;
    private String channelId;
    // 转移类型：默认为-1，转移给个人时为0
    public static String transferType = "-1";
    //转接用户名称
    public static String transferUserName;
    /**
     * Taken from the stored login info in onCreate and sent with both the list request and the
     * transfer request.
     */
    String sessionId;
    /**
     * Read from the launching intent; it is the key for the CurrentChatInfoCache lookup and
     * identifies the chat in the transfer request.
     */
    String chatId;
    private String contactId;
    private String appCode;

    /**
     * Posts the delayed hide of the letter overlay; its queue is cleared on each letter change so
     * only the latest hide is pending.
     */
    Handler delayHandler = new Handler();

    /**
     * Receives the list-request result; it is built with this activity but holds it only weakly
     * (see MyHandler).
     */
    private Handler messageHandler = new MyHandler(this);

    // 数据源
    private List<TransferPersonalListResp> personalList = new ArrayList<TransferPersonalListResp>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.yt_activity_transfer_personal);
        sessionId = YunTaiChatConfig.getInstance(TransferPersonalActivity.this).getLoginInfo().sessionID;
        channelId = getIntent().getStringExtra("channelId");
        chatId = getIntent().getStringExtra("chatId");
        contactId = getIntent().getStringExtra("contactId");
        appCode = getIntent().getStringExtra("appCode");

        indexBar = (QuickIndexBar) findViewById(R.id.index_bar);
        indexText = (TextView) findViewById(R.id.index_text);
        noDataLayout = (LinearLayout) findViewById(R.id.ll_no_data);

        //获取QuickIndexBar触摸事件
        indexBar.setOnCustomTouchEventListener(new QuickIndexBar.OnCustomTouchEventListener() {
            @Override
            public void onCustomTouchEvent(MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN://按下
                        break;
                    case MotionEvent.ACTION_MOVE://滑动
                        break;
                    default:
                        break;
                }

            }
        });
        //获得当前字母后执行
        indexBar.setOnLetterUpdateListener(new QuickIndexBar.OnLetterUpdateListener() {

            @Override
            public void onLetterUpdate(String letter) {
                // -1 means no row to jump to; the list scrolls only when a branch below finds a
                // row.
                int position = -1;
                // "↑" always jumps to the first row and "#" uses the position the adapter reports;
                // any other letter is compared, case-sensitively and in list order, with the first
                // character of each item's pinyin.
                if ("↑".equals(letter)) {
                    position = 0;
                } else if ("#".equals(letter)) {
                    position = adapter.getHashPosition();
                } else {
                    List<TransferPersonalListResp> lists = adapter.getItems();
                    int listSize = 0;
                    // If getItems() returns null, listSize stays 0, the loop does not run and the
                    // list does not scroll.
                    if (lists != null) {
                        listSize = lists.size();
                    }
                    for (int i = 0; i < listSize; i++) {
                        final String pinying = lists.get(i).getPinyin();
                        char name;
                        // An empty or null pinyin becomes char 0, so the comparison below still
                        // has a value and charAt is never called on an empty string.
                        if (TextUtils.isEmpty(pinying)) {
                            name = 0;
                        } else {
                            name = pinying.charAt(0);
                        }
                        if (letter.equals(String.valueOf(name))) {
                            // The selected row is the matching item's index in the adapter's
                            // list. For example, if the first name starting with "B" is at
                            // index 3, row 3 is selected.
                            position = i;
                            break;
                        }
                    }
                }
                if (position != -1) {
                    contactsList.setSelection(position);
                }
                // The overlay shows the touched letter even when no row matched.
                indexText.setVisibility(View.VISIBLE);
                indexText.setText(letter);
                // 500毫秒后隐藏字母提示
                delayHandler.removeCallbacksAndMessages(null);
                delayHandler.postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        indexText.setVisibility(View.INVISIBLE);
                    }
                }, 500);
            }
        });
        // The listeners above read contactsList and adapter when they run, not when they are
        // registered, so assigning these fields later in onCreate works as long as no letter or
        // click event arrives before onCreate ends.
        contactsList = (ListView) findViewById(R.id.contacts_list);
        contactsList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, final int position, long arg2) {
                // The row's data is read from the adapter at tap time and captured for the confirm
                // callback, so the transfer goes to the person who was shown when the row was
                // tapped.
                final TransferPersonalListResp resp = adapter.getItems().get(position);
                TransferEntity entity = new TransferEntity();
                final Boolean[] tranferTypes = new Boolean[]{true};

                // The first button only logs; a transfer starts only from the second button.
                showConfirmDialog("将会话转移给 " + resp.getUserName() + "吗？", tranferTypes[0], "取消",
                        new View.OnClickListener() {
                            //第一个按钮监听
                            @Override
                            public void onClick(View arg0) {
                                YunTaiLog.logDebug("TransferPersnalActivity", "save cancel");

                            }
                            //第二个按钮监听
                        }, "确定", new View.OnClickListener() {
                            @Override
                            public void onClick(View arg0) {
                                {
                                    // The cache must still hold this chat with a non-null
                                    // chatSession. Otherwise the user is told the session has
                                    // ended and the screen closes without sending a request.
                                    if (CurrentChatInfoCache.getInstance().getChatInfo(chatId) != null) {
                                        if (CurrentChatInfoCache.getInstance().getChatInfo(chatId).chatSession == null) {
                                            Toast.makeText(TransferPersonalActivity.this, "会话已结束，无法转移了", Toast.LENGTH_SHORT).show();
                                            TransferPersonalActivity.this.finish();
                                            return;
                                        }
                                        // These static fields are set before the request is sent
                                        // and are not cleared here, so they keep these values
                                        // whatever the server answers, and other code can read
                                        // them through the class.
                                        transferType = "0";
                                        transferUserName = resp.getUserName();
                                        // Loading stays visible until one of the two listener
                                        // callbacks hides it.
                                        showLoading();
                                        GetTransferPersonlHttp http = new GetTransferPersonlHttp(new GetTransferPersonlHttp.OnGetPersonalListener() {
                                            @Override
                                            public void onPersonalResult(TransferResp result) {
                                                hideLoading();
                                                // Only a returnFlag of exactly "Y" counts as
                                                // success, which closes this screen. Any other flag
                                                // shows the server's errorMessage and leaves the
                                                // list open for another choice.
                                                if ("Y".equals(result.returnFlag)) {

                                                    Toast.makeText(TransferPersonalActivity.this, "会话转移成功", Toast.LENGTH_SHORT).show();
                                                    finish();

                                                } else {
                                                    if (TextUtils.isEmpty(result.errorMessage)) {

                                                    } else {

                                                    }
                                                    Toast.makeText(TransferPersonalActivity.this, result.errorMessage, Toast.LENGTH_SHORT).show();

                                                }
                                            }

                                            @Override
                                            public void onPersonalFailed() {
                                                // Reached when the request itself fails rather than
                                                // returning a non-"Y" reply; the screen stays open
                                                // so the user can try again.
                                                hideLoading();
                                                Toast.makeText(TransferPersonalActivity.this, "会话转移失败，请重试!", Toast.LENGTH_SHORT).show();

                                            }
                                        });
                                        // The target person is identified by the tapped row's user
                                        // id, the chat by chatId and the caller by sessionId.
                                        http.requestTransferPersonal(sessionId, chatId, resp.getUserID());
                                    } else {
                                        Toast.makeText(TransferPersonalActivity.this, "会话已结束，无法转移了", Toast.LENGTH_SHORT).show();
                                        TransferPersonalActivity.this.finish();
                                    }
                                }

                            }
                        });
            }
        });
        // The adapter starts empty; rows appear only after MyHandler passes it the loaded list.
        adapter = new TransferPersonalAdapter(this);
        contactsList.setAdapter(adapter);
        showLoading();
        // The request reports back through messageHandler. That handler was created with the
        // default constructor while the activity was being built, so its messages are handled on
        // the main thread.
        GetTransferPersonlListHttp http = new GetTransferPersonlListHttp(messageHandler);
        // Sends the logged-in user's id, the session id and the company id from the login info;
        // the last two arguments are fixed values.
        http.requestPersonalList(YunTaiChatConfig.getInstance(TransferPersonalActivity.this).getLoginInfo().userID, sessionId,
                YunTaiChatConfig.getInstance(TransferPersonalActivity.this).getLoginInfo().commpanyID, "", "3");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * A static nested class holding only a WeakReference, so a queued message does not keep a
     * closed activity reachable; once the activity has been collected, incoming messages are
     * ignored.
     */
    protected static class MyHandler extends Handler {
        private final WeakReference<TransferPersonalActivity> activityRef;

        MyHandler(TransferPersonalActivity activity) {
            activityRef = new WeakReference<TransferPersonalActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            TransferPersonalActivity activity = activityRef.get();
            if (null != activity) {
                // msg.what selects the outcome: -200 and 200 show a delete result and act on the
                // adapter, while the two list cases update the loading state, the empty layout and
                // the rows.
                switch (msg.what) {
                    case -200:
                        String errorMsg = (String) msg.obj;
                        if (TextUtils.isEmpty(errorMsg)) {
                            errorMsg = "删除失败";
                        }
                        Toast.makeText(activity, errorMsg, Toast.LENGTH_SHORT).show();
                        break;
                    case 200:
                        Toast.makeText(activity, "删除成功", Toast.LENGTH_SHORT).show();
                        activity.adapter.removeItem(activity.selectedPosition);
                        activity.adapter.notifyDataSetChanged();
                        break;
                    case 458819:
                        List<TransferPersonalListResp> datas = (List<TransferPersonalListResp>) msg.obj;
                        activity.hideLoading();
                        // The list is sorted in place with TransferContactComparator before it
                        // reaches the adapter. The letter lookup stops at the first match, so
                        // which row a letter jumps to depends on this order.
                        if (null != datas && datas.size() > 0) {
                            Collections.sort(datas, new TransferContactComparator());
                            activity.noDataLayout.setVisibility(View.GONE);
                        } else {
                            activity.noDataLayout.setVisibility(View.VISIBLE);
                        }
                        // replaceItems receives the same list whether it is filled, empty or null,
                        // and notifyDataSetChanged then redraws the rows.
                        activity.adapter.replaceItems(datas);
                        activity.adapter.notifyDataSetChanged();
                        break;
                    case 458820:
                        // A failed load leaves the adapter's rows unchanged but shows the empty
                        // layout and a fixed "no data yet" toast.
                        activity.hideLoading();
                        String errorMsg1 = null;
                        if (TextUtils.isEmpty(errorMsg1)) {
                            errorMsg1 = "暂未获取到数据";
                        }
                        activity.noDataLayout.setVisibility(View.VISIBLE);
                        Toast.makeText(activity, errorMsg1, Toast.LENGTH_SHORT).show();
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
