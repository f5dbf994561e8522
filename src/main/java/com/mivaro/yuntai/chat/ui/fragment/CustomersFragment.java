/*
 * Shows the seat's customer contacts as a letter-indexed list. Tapping a contact opens a chat or
 * forwards a message to that customer. onCreateView reads the arguments, builds the views, starts
 * a sync and registers for contact-change events, and each event starts another sync. Results come
 * back through handleHandlerMessage. On success the list is rebuilt from the local database; on
 * failure it is cleared; forward results show a toast and close the activity. The QuickIndexBar
 * scrolls the list to the first contact whose pinyin starts with the chosen letter.
 */
package com.mivaro.yuntai.chat.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import androidx.annotation.Nullable;

import com.mivaro.sastatistics.StatisticsProcessor;
import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.config.YunTaiCloudTraceConfig;
import com.mivaro.yuntai.chat.im.event.EventNotifier;
import com.mivaro.yuntai.chat.im.event.MessageEvent;
import com.mivaro.yuntai.chat.im.event.MsgAction;
import com.mivaro.yuntai.chat.im.listener.MessageEventListener;
import com.mivaro.yuntai.chat.model.ChatInfoBean;
import com.mivaro.yuntai.chat.model.ContactBean;
import com.mivaro.yuntai.chat.model.MsgEntity;
import com.mivaro.yuntai.chat.model.UserContactBySeatDTOComparator;
import com.mivaro.yuntai.chat.model.user.YunTaiUserInfo;
import com.mivaro.yuntai.chat.network.http.bean.UserContactBySeatDTO;
import com.mivaro.yuntai.chat.network.http.request.GetUserContactBySeatHttp;
import com.mivaro.yuntai.chat.provider.DBManager;
import com.mivaro.yuntai.chat.ui.activity.PointChatActivity;
import com.mivaro.yuntai.chat.ui.adapter.ContactsAdapter;
import com.mivaro.yuntai.chat.ui.view.QuickIndexBar;
import com.mivaro.yuntai.chat.utils.ForwardMsgUtil;
import com.mivaro.yuntai.chat.utils.NetworkUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/**
 * 联系人fragment
 */
public class CustomersFragment extends YunTaiBaseFragment {
    private ListView listView;
    private TextView emptyView;
    private ViewSwitcher switcher;
    private QuickIndexBar quickIndexBar;
    private TextView indexHint;
    private ContactsAdapter contactsAdapter;
    private String comeFrom;
    private MsgEntity forwardMsg;

    /**
     * Hides the index hint after a delay; it does nothing else.
     */
    private Handler indexHintHandler = new Handler();
    /**
     * Registered in onCreateView and unregistered in onDestroyView, so a sync only starts while
     * the view exists.
     */
    private MessageEventListener eventListener = new MessageEventListener() {
        @Override
        public void onEvent(MessageEvent event) {
            Message message = new Message();
            message.obj = event;
            if (event.getAction() == MsgAction.ACTION_OUT_OP_CONTACT) {
                requestContacts();
            }
        }
    };

    private void showIndexHint(String value) {
        indexHint.setVisibility(View.VISIBLE);
        indexHint.setText(value);
        // Dropping pending callbacks restarts the 500 ms timer. The hint stays up while the user
        // keeps sliding and hides half a second after the last letter.
        indexHintHandler.removeCallbacksAndMessages(null);
        indexHintHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                indexHint.setVisibility(View.INVISIBLE);
            }
        }, 500);
    }

    private void updateContacts(List<UserContactBySeatDTO> contacts) {
        // A null or empty list shows the empty text and hides the index bar. The adapter still
        // gets the list, so old rows are dropped.
        if (contacts != null && contacts.size() > 0) {
            showList();
        } else {
            showEmpty("暂无顾客");
        }

        contactsAdapter.setContacts(contacts);
        contactsAdapter.notifyDataSetChanged();
    }

    private List<UserContactBySeatDTO> loadContacts() {
        // 查询联系人
        if (chatActivity == null || chatActivity.isFinishing()) {
            // A null result reaches updateContacts as the empty state.
            return null;
        }

        List<UserContactBySeatDTO> contacts = new ArrayList<>();

        // Reads only contacts of type 1 for the current company.
        ArrayList<ContactBean> cs = DBManager.queryContactsByType(chatActivity, getCompanyName(), Integer.valueOf("1"));
        if (cs != null && cs.size() > 0) {
            for (ContactBean bean : cs) {
                UserContactBySeatDTO item = new UserContactBySeatDTO();
                item.setContactId(bean.getContactId());
                item.setChannelId(bean.getChannelId());
                item.setContactAppCode(bean.getAppCode());
                item.setChatId(bean.getChatId());
                item.setContactRemark(bean.getRemarksName());
                item.setContactNick(bean.getNickName());
                item.setCustName(bean.getName());
                item.setCustPicPath(bean.getPortraitUrl());
                contacts.add(item);
            }
            try {
                // If the comparator throws, the list keeps its database order.
                Collections.sort(contacts, new UserContactBySeatDTOComparator());
            } catch (Exception e) {
            }
        }
        return contacts;
    }

    public static CustomersFragment newInstance(String comeFrom, MsgEntity fowardMsg) {
        Bundle args = new Bundle();
        // These keys must match readArguments. A comeFrom of "forward" makes a tap forward the
        // message instead of opening a chat.
        args.putString("comeFrompage", comeFrom);
        args.putParcelable("value", fowardMsg);
        CustomersFragment fragment = new CustomersFragment();
        fragment.setArguments(args);
        return fragment;
    }

    private void readArguments() {
        Bundle args = getArguments();
        // With no arguments both fields stay null, so taps open chats.
        if (args == null) {
            return;
        }
        comeFrom = args.getString("comeFrompage");
        forwardMsg = args.getParcelable("value");
    }

    private void initViews(View rootView) {
        switcher = (ViewSwitcher) rootView.findViewById(R.id.view_switch);
        emptyView = (TextView) rootView.findViewById(R.id.tv_no_data);
        quickIndexBar = (QuickIndexBar) rootView.findViewById(R.id.qib_customers);
        indexHint = (TextView) rootView.findViewById(R.id.tv_customers_index);
        quickIndexBar.setOnLetterUpdateListener(new QuickIndexBar.OnLetterUpdateListener() {
            @Override
            public void onUpdate(String value) {
                // For "↑" the position stays 0, so the list jumps to the top; "#" uses the
                // adapter's special position.
                int position = 0;
                if ("↑".equals(value)) {
                    // 回到顶部
                } else if ("#".equals(value)) {
                    position = contactsAdapter.getSpecialPosition();
                } else {
                    // -1 means no match. The list then does not move, but the hint still shows.
                    position = -1;
                    List<UserContactBySeatDTO> contacts = contactsAdapter.getContacts();
                    int size = contacts != null ? contacts.size() : 0;
                    for (int i = 0; i < size; i++) {
                        String pinyin = contacts.get(i).getPinyin();
                        // Matches the letter against the first pinyin character, case-sensitively.
                        // Empty pinyin becomes the "\0" string, which never equals a letter. For
                        // example, "B" selects the first contact whose pinyin starts with 'B'.
                        if (value.equals("" + (!TextUtils.isEmpty(pinyin) ? pinyin.charAt(0) : '\0'))) {
                            position = i;
                            break;
                        }
                    }
                }
                if (position != -1) {
                    listView.setSelection(position);
                }
                showIndexHint(value);
            }
        });

        listView = (ListView) rootView.findViewById(R.id.ls_customers);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Without a network only a toast is shown, and the tap is still handled.
                if (!NetworkUtil.isNetworkConnected(rootView.getContext())) {
                    Toast.makeText(rootView.getContext(), getResources().getString(R.string.no_network_tip), Toast.LENGTH_SHORT).show();
                }
                final UserContactBySeatDTO dto = contactsAdapter.getItem(i);
                if (dto == null) {
                    return;
                }
                if ("forward".equals(comeFrom)) {
                    // Cancel has an empty listener; only confirm forwards.
                    showCustomDialog("确定转发给 “" + dto.getDisplayName() + "” ？", true, "取消", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    }, "确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Confirm with no message to forward only shows a toast.
                            if (forwardMsg == null) {
                                Toast.makeText(rootView.getContext(), "无转发消息", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            ContactBean contact = new ContactBean();
                            contact.setContactId(dto.getContactId());
                            contact.setRemarksName(dto.getContactRemark());
                            contact.setName(dto.getDisplayName());
                            contact.setNickName(dto.getContactNick());
                            contact.setAppCode(dto.getContactAppCode());
                            contact.setPortraitUrl(dto.getCustPicPath());
                            // 如果没有addType，默认为1
                            contact.setChatType(Integer.valueOf(TextUtils.isEmpty(dto.getAddType()) ? "1" : dto.getAddType()));
                            contact.setChannelId(dto.getChannelId());
                            contact.setChatId(dto.getChatId());
                            // The result comes back through getHandler into handleHandlerMessage,
                            // which closes the activity on success or failure.
                            ForwardMsgUtil.forwardMessage(rootView.getContext(), contact, forwardMsg, getHandler());
                        }
                    });
                } else {
                    openChat(dto);
                    StatisticsProcessor.trackEventParams(getString(R.string.app_name), "点击联系人$@$value", YunTaiCloudTraceConfig.traceCodeYX001006001);
                }
            }
        });

        // Created after the listeners that use it, but they run only on user input, when it
        // already exists.
        contactsAdapter = new ContactsAdapter();
        listView.setAdapter(contactsAdapter);
    }

    private boolean isOffline() {
        YunTaiUserInfo userData = getUserInfo();
        // True only when user info exists and userStatus is "4". Missing user info counts as not
        // offline.
        return userData != null && "4".equals(userData.userStatus);
    }

    private void openChat(UserContactBySeatDTO item) {
        if (chatActivity == null || chatActivity.isFinishing()) {
            return;
        }
        Intent intent = new Intent();
        // The chat screen reads these values from the "map" extra, and chartType is always "1".
        HashMap<String, String> param = new HashMap<>();
        param.put("gId", item.getChannelId());
        param.put("contactName", item.getCustName());
        param.put("contactUrl", item.getCustPicPath());
        param.put("contactNikeName", item.getContactNick());
        param.put("contactRemarkName", item.getContactRemark());
        param.put("chartType", "1");
        param.put("chatId", item.getChatId());
        param.put("contactId", item.getContactId());
        param.put("appcode", item.getContactAppCode());

        // When saved chat info exists, it adds the draft and pin flag and replaces chatId with the
        // stored one.
        ChatInfoBean chatBean = DBManager.queryChatInfo(chatActivity, getUserInfo().userID, item.getContactId(), item.getChannelId(), item.getContactAppCode());
        if (chatBean != null) {
            param.put("draft", chatBean.draftContent);
            param.put("top", String.valueOf(chatBean.contactIsTop));
            param.put("chatId", chatBean.chatId);
        }
        intent.putExtra("map", param);
        intent.putExtra("comeFrompage", "customer_list");
        intent.setClass(chatActivity, PointChatActivity.class);
        startActivity(intent);
    }

    private void requestContacts() {
        if (chatActivity == null || chatActivity.isFinishing()) {
            return;
        }

        // The network check comes before the status check, and neither shows the loader.
        if (!NetworkUtil.isNetworkConnected(chatActivity)) {
            Toast.makeText(chatActivity, getString(R.string.network_withoutnet), Toast.LENGTH_SHORT).show();
            return;
        }

        if (isOffline()) {
            showEmpty("您正处于离线状态，请切换状态后查看");
            return;
        }
        // 查询服务
        showLoadView();
        GetUserContactBySeatHttp http = new GetUserContactBySeatHttp(chatActivity, getHandler());
        // The outcome arrives on this fragment's handler as a message.
        http.syncContacts(getCompanyName(), getUserIdText());
    }

    private void showList() {
        quickIndexBar.setVisibility(View.VISIBLE);
        // Child 0 is the list and child 1 is the empty text.
        switcher.setDisplayedChild(0);
    }

    private void showEmpty(String value) {
        quickIndexBar.setVisibility(View.GONE);
        switcher.setDisplayedChild(1);
        emptyView.setText(value);
    }

    @Override
    protected void handleHandlerMessage(Message msg) {
        switch (msg.what) {
            case 458823: {
                hideLoadView();
                // After a successful sync, contacts are reloaded from the local database, not
                // taken from the message.
                updateContacts(loadContacts());
                break;
            }
            case 458824:
                hideLoadView();
                // A failed sync clears the adapter and shows the empty text.
                updateContacts(null);
                break;

            case 524326: {
                // The forward failed; the toast and finish are skipped if the activity is already
                // closing.
                if (chatActivity == null || chatActivity.isFinishing()) {
                    break;
                }
                Toast.makeText(chatActivity, "发送失败", Toast.LENGTH_SHORT).show();

                chatActivity.finish();
                break;
            }
            case 524325: {
                // The forward succeeded, so the picker activity is closed.
                if (chatActivity == null || chatActivity.isFinishing()) {
                    break;
                }
                Toast.makeText(chatActivity, "转发成功", Toast.LENGTH_SHORT).show();

                chatActivity.finish();
                break;
            }
            default:
                break;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.yt_fragment_customers, container, false);
        // Arguments are read first so comeFrom and forwardMsg are set before any tap. Views are
        // built before requestContacts, which may call showEmpty.
        readArguments();
        initViews(rootView);
        requestContacts();
        EventNotifier.getInstance().registerMessageEventListeners(new MsgAction[]{MsgAction.ACTION_OUT_OP_CONTACT}, eventListener);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Stops contact events from starting a sync after the views are gone.
        EventNotifier.getInstance().unregisterMessageEventListener(eventListener);
    }
}
