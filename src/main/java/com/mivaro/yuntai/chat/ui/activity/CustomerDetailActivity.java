/*
 * Shows one customer's profile and lets the user add or delete that customer as a contact, edit
 * the remark, open the order, footprint and report screens, or start a chat. onCreate reads the
 * contact from the launching intent and decides from the local database which buttons to show. If
 * that succeeds, it requests the profile and registers for contact-operation events. Network
 * results and events arrive as Messages on the handler, and MyHandler forwards them to
 * dispatchMessage, which updates the views, the local database and the shared contact and custInfo
 * state. The listener registered in onCreate is removed again in onDestroy.
 */
package com.mivaro.yuntai.chat.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.Group;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mivaro.sastatistics.StatisticsProcessor;
import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.YunTaiChatBaseActivity;
import com.mivaro.yuntai.chat.common.utils.ToastUtils;
import com.mivaro.yuntai.chat.common.utils.YXDimenUtils;
import com.mivaro.yuntai.chat.common.view.YXRoundImageView;
import com.mivaro.yuntai.chat.config.YunTaiChatConfig;
import com.mivaro.yuntai.chat.config.YunTaiCloudTraceConfig;
import com.mivaro.yuntai.chat.group.switcher.YxSwitchManager;
import com.mivaro.yuntai.chat.im.event.ContactOpEvent;
import com.mivaro.yuntai.chat.im.event.EventNotifier;
import com.mivaro.yuntai.chat.im.event.MessageEvent;
import com.mivaro.yuntai.chat.im.event.MsgAction;
import com.mivaro.yuntai.chat.im.listener.MessageEventListener;
import com.mivaro.yuntai.chat.model.ChatInfoBean;
import com.mivaro.yuntai.chat.model.ContactBean;
import com.mivaro.yuntai.chat.model.user.YunTaiUserInfo;
import com.mivaro.yuntai.chat.network.http.bean.CustInfoResp;
import com.mivaro.yuntai.chat.network.http.request.AddContactHttp;
import com.mivaro.yuntai.chat.network.http.request.DeleteContactHttp;
import com.mivaro.yuntai.chat.network.http.request.GetCustInfoHttp;
import com.mivaro.yuntai.chat.onlinechat.YTProductRecomActivity;
import com.mivaro.yuntai.chat.provider.DBManager;
import com.mivaro.yuntai.chat.thread.runnable.MsgUnreadRunnable;
import com.mivaro.yuntai.chat.utils.ChatUtils;
import com.mivaro.yuntai.chat.utils.NetworkUtil;
import com.mivaro.yuntai.chat.utils.RouteUtils;
import com.mivaro.yuntai.chat.utils.YunTaiLog;
import com.mivaro.yuntai.chat.utils.business.ContactUtils;
import com.mivaro.yuntai.chat.utils.image.YXImageUtils;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.tsz.afinal.http.AjaxParams;

/**
 * 顾客详情页面
 */
public class CustomerDetailActivity extends YunTaiChatBaseActivity implements View.OnClickListener {

    private static final String TAG = "CustomerDetailActivity";
    /**头像*/
    private YXRoundImageView imgHead;

    /**昵称、备注名/昵称/名*/
    private TextView tvName;
    /**顾客ID*/
    private TextView tvCustomerId;
    /**顾客等级*/
    private TextView tvCustomerLevel;
    /**来访渠道、店名*/
    private TextView tvVisit;
    /**删除联系人组控件*/
    private Group groupDeleteContact;
    /**删除联系人*/
    private View viewDeleteContact;
    /**添加联系人*/
    private TextView tvAddContact;
    /**发送消息*/
    private TextView tvSendMsg;

    /**
     * The contact passed in the intent; later steps change it in place, taking the remark name
     * from rename events and the profile fields before it is saved on add.
     */
    private ContactBean contact;
    /**
     * Last profile response given to updateCustomerInfo; it stays null until one arrives, and
     * adding a contact then falls back to an empty visit area.
     */
    private CustInfoResp custInfo;
    private String chatId;
    /**
     * Empty when no user info is available at start; it is sent with the info, add and delete
     * requests.
     */
    private String sessionId;
    /**
     * Built with the no-argument Handler constructor, so it is bound to the looper of the thread
     * that constructs the activity, and dispatchMessage runs there; it is passed to the request
     * helpers below.
     */
    private final Handler handler = new MyHandler(this);
    /**
     * Codes read by dispatchMessage; of these, this class posts only MSG_WHAT_CONTACT_OPERATION
     * itself.
     */
    private static final int MSG_WHAT_CONTACT_OPERATION = 524311;
    private static final int MSG_WHAT_CUSTOMER_INFO_SUCCESS = 458755;
    private static final int MSG_WHAT_CUSTOMER_INFO_FAILURE = 458756;
    private static final int MSG_WHAT_ADD_CONTACT_RESULT = 458801;
    private static final int MSG_WHAT_ADD_CONTACT_NO_NETWORK = 458802;
    private static final int MSG_WHAT_DELETE_CONTACT_RESULT = 458803;
    private static final int MSG_WHAT_DELETE_CONTACT_NO_NETWORK = 458804;
    /**
     * The launching page; it can become null when the extra is absent, which the send-message
     * branch tolerates because it compares against the literal.
     */
    private String comeFromPage = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        YunTaiLog.logInfo(TAG, "onCreate");
        setContentLayout(R.layout.yt_activity_customer_detail, false);
        initViews();
        // Must run after initViews, because it writes into the views found there; on false the
        // activity closes before any request or listener registration.
        boolean result = initContactFromIntent();
        if (!result) {
            finish();
            return;
        }
        requestCustomerInfo();
        // Registered only after a valid contact is loaded, so rename events are not handled on a
        // screen that is about to close.
        EventNotifier.getInstance().registerMessageEventListeners(new MsgAction[]{MsgAction.ACTION_OUT_OP_CONTACT}, messageEventListener2);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventNotifier.getInstance().unregisterMessageEventListener(messageEventListener2);
    }

    /**
     * Moves event delivery onto the handler's thread so dispatchMessage can touch views; with a
     * null obj the built Message is dropped and only the code is sent.
     */
    private void postEventMessage(int whatCode, Object obj){
        Message msg = new Message();
        msg.what = whatCode;
        if (obj != null){
            msg.obj = obj;
            handler.sendMessage(msg);
        } else {
            handler.sendEmptyMessage(whatCode);
        }
    }

    /**
     * Every result case hides the loading view first, so a failed or offline request does not
     * leave the spinner showing.
     */
    private void dispatchMessage(Message msg){
        switch (msg.what) {
            case MSG_WHAT_CONTACT_OPERATION:
                hideInnerLoadView();
                if (msg.obj instanceof ContactOpEvent){
                    ContactOpEvent contactOpEvent = (ContactOpEvent) msg.obj;
                    // 4：备注名已更新
                    if (contactOpEvent.getOpStatus() == 4) {
                        ContactBean contactInfo = contactOpEvent.getContact();
                        // Only the remark name is copied, and the header is rebuilt from the
                        // updated contact so the remark/nickname/name precedence stays in
                        // ContactUtils.
                        if (contactInfo != null && contact != null) {
                            contact.setRemarksName(contactInfo.getRemarksName());
                            tvName.setText(ContactUtils.getRemarkNickOrName(this.contact));
                        }
                    }
                }
                break;

            case MSG_WHAT_CUSTOMER_INFO_SUCCESS:
                // A null payload is accepted here, and updateCustomerInfo then falls back to local
                // or raw-id display.
                updateCustomerInfo((CustInfoResp)msg.obj);
                break;

            case MSG_WHAT_CUSTOMER_INFO_FAILURE:
                hideInnerLoadView();
                Toast.makeText(this, "无法获取顾客信息", Toast.LENGTH_SHORT).show();
                break;

            case MSG_WHAT_DELETE_CONTACT_RESULT:{
                hideInnerLoadView();
                if (msg.obj instanceof String) {
                    String result = (String)msg.obj;
                    // Only the exact string "success" counts; any other string or a non-String
                    // payload shows the same retry toast.
                    if ("success".equals(result)) {
                        // The contact row, its chat info and its messages are removed in that
                        // order, all keyed by the current user, contact id and app code.
                        DBManager.deleteContact(this, getUserInfo().userID, contact.getContactId(), contact.getAppCode());
                        DBManager.deleteChatInfoByKeys(this, getUserInfo().userID, contact.getContactId(), null, contact.getAppCode());
                        DBManager.deleteMessagesByContact(this, getUserInfo().userID, contact.getContactId(), null, contact.getAppCode());

                        //执行计算新消息数量逻辑
                        MsgUnreadRunnable runnable = new MsgUnreadRunnable(this, 2);
                        // The unread count is recalculated on a separate thread after the rows are
                        // gone, so it no longer counts the deleted chat's messages.
                        new Thread(runnable).start();

                        ContactOpEvent event = new ContactOpEvent(MsgAction.ACTION_OUT_OP_CONTACT, UUID.randomUUID().toString());
                        event.setContact(contact);
                        // 2：联系人已删除
                        event.setOpStatus(2);
                        // This activity is itself registered for this action; the event only hides
                        // its loading view, because dispatchMessage acts on status 4 alone, and
                        // finish follows immediately.
                        EventNotifier.getInstance().notifyEvent(event);

                        finish();
                    } else {
                        Toast.makeText(this, "删除失败，请重试", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "删除失败，请重试", Toast.LENGTH_SHORT).show();
                }
                break;
            }

            case MSG_WHAT_DELETE_CONTACT_NO_NETWORK:
                hideInnerLoadView();
                Toast.makeText(this, getResources().getString(R.string.no_network_tip), Toast.LENGTH_SHORT).show();
                break;

            case MSG_WHAT_ADD_CONTACT_RESULT:{
                hideInnerLoadView();
                if (msg.obj instanceof String) {
                    String result = (String)msg.obj;
                    if ("success".equals(result)) {
                        YunTaiLog.logInfo(TAG, "add mContact=" + contact);
                        // Profile fields are copied only if the info request succeeded, so the
                        // saved row matches what the screen shows; otherwise only the visit area
                        // is cleared.
                        if (custInfo != null) {
                            YunTaiLog.logInfo(TAG, "mCustInfo.custIcon=" + custInfo.custIcon);
                            contact.setPortraitUrl(custInfo.custIcon);
                            contact.setVisitArea(custInfo.custPlace);
                            contact.setContactLevel(custInfo.custLevel);
                            contact.setContactAttr(custInfo.custAttr);
                            contact.setContactLabel(custInfo.custLabel);

                            contact.setVisitSource(custInfo.businessName);

                        } else {
                            contact.setVisitArea("");
                        }
                        // The current user id is stamped on the row before saving, because local
                        // lookups here are all scoped by user id.
                        contact.setCurrentUserId(getUserInfo().userID);
                        DBManager.saveContact(this, contact);

                        // Same layout as initContactFromIntent uses for a saved contact: delete
                        // and send are shown, and add is hidden.
                        groupDeleteContact.setVisibility(View.VISIBLE);
                        tvAddContact.setVisibility(View.GONE);
                        tvSendMsg.setVisibility(View.VISIBLE);
                    } else {
                        Toast.makeText(this, "添加失败，请重试", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(this, "添加失败，请重试", Toast.LENGTH_SHORT).show();
                }
                break;
            }

            case MSG_WHAT_ADD_CONTACT_NO_NETWORK:
                hideInnerLoadView();
                Toast.makeText(this, getResources().getString(R.string.no_network_tip), Toast.LENGTH_SHORT).show();
                break;

            default:
                break;
        }
    }

    /**
     * Holds the activity only weakly, so a late network reply does not keep a closed activity
     * alive; replies after collection are dropped.
     */
    protected static class MyHandler extends Handler {
        private final WeakReference<CustomerDetailActivity> activityRef;

        MyHandler(CustomerDetailActivity activity){
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            CustomerDetailActivity activity = activityRef.get();
            if (activity != null) {
                activity.dispatchMessage(msg);
            }
        }
    }

    private boolean initContactFromIntent(){
        // Reads the session before the intent so requests made later can use it.
        sessionId = getUserInfo() == null ? "" : getUserInfo().sessionID;
        Intent intent = getIntent();
        if (intent != null) {
            contact = intent.getParcelableExtra("contact");
            // A missing contact or an empty contact id makes onCreate finish the screen.
            if (contact == null || TextUtils.isEmpty(contact.getContactId())) {
                return false;
            }
            comeFromPage = intent.getStringExtra("comeFrompage");
            chatId = contact.getChatId();
        }

        // The copy button later reads its text from this view, so the id must be written here.
        tvCustomerId.setText(contact.getContactId());

        // Whether the customer is already a saved contact decides the buttons: not found shows
        // only Add, and found shows Delete and Send and fills level and visit source from the
        // stored row.
        ContactBean contactBean = DBManager.queryContact(this, getUserInfo().userID, contact.getContactId(), contact.getAppCode());
        YunTaiLog.logInfo(TAG, "contactBean=" + contactBean);
        if (contactBean == null) {
            groupDeleteContact.setVisibility(View.GONE);
            tvAddContact.setVisibility(View.VISIBLE);
            tvSendMsg.setVisibility(View.GONE);
        } else {
            tvCustomerLevel.setText(contactBean.getContactLevel());
            tvVisit.setText(contactBean.getVisitSource());

            groupDeleteContact.setVisibility(View.VISIBLE);
            tvAddContact.setVisibility(View.GONE);
            tvSendMsg.setVisibility(View.VISIBLE);
        }
        return true;
    }

    private void initViews() {
        findViewById(R.id.iv_back).setOnClickListener(this);
        imgHead = findViewById(R.id.img_head);
        tvName = findViewById(R.id.tv_name);
        tvCustomerId = findViewById(R.id.tv_customer_id);
        findViewById(R.id.iv_copy_customer_id).setOnClickListener(this);
        tvCustomerLevel = findViewById(R.id.tv_customer_level);
        tvVisit = findViewById(R.id.tv_visit);
        groupDeleteContact = findViewById(R.id.group_delete_contact);
        viewDeleteContact = findViewById(R.id.view_delete_contact);
        tvAddContact = findViewById(R.id.tv_add_contant);
        findViewById(R.id.view_remark).setOnClickListener(this);
        findViewById(R.id.view_mystore_order).setOnClickListener(this);
        /** 如果关闭商品推荐功能，则隐藏足迹相关功能入口 start*/
        if (!YxSwitchManager.isSwitchOpen(this, "recommendProductsSwitch")) {
            findViewById(R.id.group_history_trace).setVisibility(View.GONE);
        }
        /** 如果关闭商品推荐功能，则隐藏足迹相关功能入口 end*/
        findViewById(R.id.view_history_trace).setOnClickListener(this);
        /** 报备功能入口*/
        findViewById(R.id.view_report).setOnClickListener(this);
        // The avatar corner radius is 44dp converted to pixels for the current screen density.
        imgHead.setRoundRadius(YXDimenUtils.dip2px(getApplicationContext(), 44.0F));
        tvSendMsg = findViewById(R.id.tv_send_msg);

        viewDeleteContact.setOnClickListener(this);
        tvAddContact.setOnClickListener(this);
        tvSendMsg.setOnClickListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            // The footprint screen started from onClick uses 1002; its data is passed back to this
            // activity's caller and the screen closes. With no data, the screen stays open, and
            // resultCode is not checked.
            case 1002:
                if (data == null) {
                    return;
                }
                setResult(RESULT_OK, data);
                finish();
                break;
            default:
                break;
        }
    }

    private void requestCustomerInfo(){
        // The loading view stays up until a success or failure message reaches dispatchMessage.
        displayInnerLoadView();
        GetCustInfoHttp custInfoHttp = new GetCustInfoHttp(this, handler);
        custInfoHttp.getCustInfoWithContact(sessionId, chatId, getUserInfo().userID, contact.getContactId(), contact.getChannelId(), contact.getAppCode());
    }

    private void updateCustomerInfo(CustInfoResp resp){
        hideInnerLoadView();
        custInfo = resp;
        try {
            // The local row is read again on each response because a remark edited on another
            // screen may have changed it since start.
            ContactBean contactBean = DBManager.queryContact(this, getUserInfo().userID, contact.getContactId(), contact.getAppCode());
            // Without a response, the screen shows the stored contact if there is one, otherwise
            // the raw contact id with blank level and visit fields.
            if (resp == null) {
                if (contactBean == null) {
                    tvName.setText(contact.getContactId());
                    tvCustomerLevel.setText("");
                    tvVisit.setText("");
                } else {
                    tvName.setText(ContactUtils.getRemarkNickOrName(contactBean));
                    tvCustomerLevel.setText(contactBean.getContactLevel());
                    tvVisit.setText(contactBean.getVisitSource());
                }
            } else {
                // A non-empty local remark wins over the server nickname; for example, remark "A"
                // shows "A", while an empty remark shows resp.custNike.
                if(contactBean != null && !TextUtils.isEmpty(contactBean.getRemarksName())){
                    tvName.setText(contactBean.getRemarksName());
                }else{
                    tvName.setText(resp.custNike);
                }

                tvCustomerLevel.setText(resp.custLevel);
                tvVisit.setText(resp.businessName);

                // The avatar is loaded at 120x120 with a default customer drawable; the URL is
                // also passed as the fourth argument.
                YXImageUtils.displayImageWithSize(getApplicationContext(), imgHead, resp.custIcon, R.drawable.yt_icon_default_customer,resp.custIcon, 120, 120);
            }
        } catch (Exception e) {
            YunTaiLog.logInfo(TAG, "updateData:Exception:"+e);
        }
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.iv_back) {
            finish();

        } else if (id == R.id.view_remark) {
            Intent intentRemark = new Intent();
            intentRemark.putExtra("contact", contact);
            YunTaiLog.logInfo(TAG, "updatemContact=" + contact);
            intentRemark.setClass(this, UpdateContactRemarkActivity.class);
            startActivity(intentRemark);

        } else if (id == R.id.iv_copy_customer_id) {
            String customerId = tvCustomerId.getText().toString();
            if (TextUtils.isEmpty(customerId)) {
                return;
            }
            ChatUtils.copyToClipboard(this, customerId);
            ToastUtils.showToast(this, "复制成功");

        } else if (id == R.id.view_mystore_order) {
            // A null contact yields an empty id for the order list rather than an exception.
            RouteUtils.openStoreOrderList(this.activityContext, contact != null ? contact.getContactId(): "");

        } else if (id == R.id.view_history_trace) {
            if (contact == null) {
                return;
            }
            //唤起商品推荐页面
            YunTaiUserInfo userInfo = YunTaiChatConfig.getInstance(this).getUserInfo();
            Intent intent = new Intent(activityContext, YTProductRecomActivity.class);
            intent.putExtra("chatId", contact.getChatId());
            intent.putExtra("companyCode", userInfo != null ? userInfo.commpanyCode : "");
            intent.putExtra("exitBtnStyle", "1");
            // Started for a result so onActivityResult can relay the choice back and close this
            // screen.
            startActivityForResult(intent, 1002);

        } else if (id == R.id.view_report) {
            Intent intentRecord = new Intent();
            intentRecord.putExtra("contact", contact);
            intentRecord.setClass(this, RecordActivity.class);
            startActivity(intentRecord);

        } else if (id == R.id.view_delete_contact) {
            // Nothing is sent until the user confirms; cancel only logs.
            showListCustomDialog("删除联系人后，将同时删除聊天记录。",
                    true, "取消", view1 -> YunTaiLog.logInfo(TAG, "delete cancel"),
                    "确定", view12 -> {
                        // Checks connectivity before building the request, so offline confirms
                        // only show a toast.
                        if (!NetworkUtil.isNetworkConnected(CustomerDetailActivity.this)) {
                            Toast.makeText(CustomerDetailActivity.this, getResources().getString(R.string.no_network_tip), Toast.LENGTH_SHORT).show();
                        } else {
                            Map<String, Object> params = new HashMap<>();
                            params.put("contactId", contact.getContactId());
                            params.put("contactAppCode", contact.getAppCode());
                            // The update type "0" marks the request as a deletion.
                            params.put("updateType", "0");  //0：删除联系人
                            params.put("sessionId", sessionId);
                            Gson gson = new GsonBuilder().create();
                            String jsonStr = gson.toJson(params);
                            final AjaxParams ajaxParams;
                            ajaxParams = new AjaxParams(jsonStr);
                            DeleteContactHttp deleteContactHttp = new DeleteContactHttp(handler, getApplicationContext());
                            deleteContactHttp.deleteContact(ajaxParams);
                        }
                    });

        } else if (id == R.id.tv_add_contant) {
            if (!NetworkUtil.isNetworkConnected(this)) {
                Toast.makeText(this, getResources().getString(R.string.no_network_tip), Toast.LENGTH_SHORT).show();
            } else {
                // At least one of remark, nickname or name must be present; for example, all three
                // empty shows "添加失败" and sends nothing.
                if (TextUtils.isEmpty(contact.getRemarksName()) && TextUtils.isEmpty(contact.getNickName()) && TextUtils.isEmpty(contact.getName())) {
                    Toast.makeText(this, "添加失败", Toast.LENGTH_SHORT).show();
                } else {
                    // The loading view is shown only once the request will actually be sent; the
                    // add result cases hide it again.
                    displayInnerLoadView();
                    Map<String, Object> param = new HashMap<>();
                    param.put("userMemberType", "CMF");
                    param.put("contactId", contact.getContactId());
                    param.put("contactMemberType", "CMF");
                    // The nickname is taken from ContactUtils.getNickOrName, while the remark is
                    // sent separately as-is.
                    param.put("contactNick", ContactUtils.getNickOrName(contact));
                    param.put("contactAppCode", contact.getAppCode());
                    param.put("contactRemark", contact.getRemarksName());
                    param.put("groupId", "");
                    param.put("allowReceive", 0);
                    param.put("channelId", contact.getChannelId());
                    param.put("chatId", chatId);
                    param.put("picPath", contact.getPortraitUrl());
                    param.put("sessionId", sessionId);
                    Gson gson = new GsonBuilder().create();
                    String jsonStr = gson.toJson(param);
                    final AjaxParams ajaxParams;
                    ajaxParams = new AjaxParams(jsonStr);
                    AddContactHttp addContactHttp = new AddContactHttp(handler, this);
                    addContactHttp.addContact(ajaxParams);
                }
            }

        } else if (id == R.id.tv_send_msg) {
            // When opened from the "point" page, the chat is already beneath this screen, so
            // closing it returns there instead of opening another chat.
            if ("point".equals(comeFromPage)){
                finish();
            }else{
                YunTaiLog.logInfo(TAG, "send_msg");
                Intent intent = new Intent();
                HashMap<String, String> map = new HashMap<>();
                map.put("gId", contact.getChannelId());
                map.put("contactName", contact.getName());
                map.put("contactUrl", contact.getPortraitUrl());
                map.put("contactNikeName", contact.getNickName());
                map.put("contactRemarkName", contact.getRemarksName());
                map.put("chartType", String.valueOf(contact.getChatType()));
                map.put("chatId", contact.getChatId());
                map.put("contactId", contact.getContactId());
                map.put("appcode", contact.getAppCode());

                // When a local chat row exists, it supplies the draft and pin flag and replaces
                // the contact's chatId in the map; otherwise those keys are absent.
                ChatInfoBean chatInfoBean = DBManager.queryChatInfo(this, getUserInfo().userID, contact.getContactId(), contact.getChannelId(), contact.getAppCode());
                if (chatInfoBean != null) {
                    map.put("draft", chatInfoBean.draftContent);
                    map.put("top", String.valueOf(chatInfoBean.contactIsTop));
                    map.put("chatId", chatInfoBean.chatId);
                }
                intent.putExtra("map", map);
                intent.setClass(this, PointChatActivity.class);
                startActivity(intent);
            }
            // Tracked for both branches, including the one that only closes this screen.
            StatisticsProcessor.trackEventParams(getString(R.string.app_name), "发送消息$@$value", YunTaiCloudTraceConfig.traceCodeYX006001001);
        }
    }

    /** 接收消息 */
    private MessageEventListener messageEventListener2 = new MessageEventListener() {
        @Override
        public void onEvent(MessageEvent event) {
            // Checks the action again and forwards the whole event as msg.obj so the handling
            // happens in dispatchMessage on the handler's thread.
            if (event.getAction() == MsgAction.ACTION_OUT_OP_CONTACT) {
                postEventMessage(MSG_WHAT_CONTACT_OPERATION, event);
            }
        }
    };

}
