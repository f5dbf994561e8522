/*
 * Shows the profile page for one contact. It reads the starting fields from the Intent extras and
 * draws them at once, then posts a query with the session id and uid to the user URL. The callback
 * sends success (100) or failure (-100) through a Handler to dispatchMessage, which binds the
 * result or shows a toast. An ACTION_UPDATE_MY_INFO listener, registered in onCreate and removed
 * in onDestroy, reloads the avatar from a local file. The send button either closes the page or
 * opens PointChatActivity. The header opens ModifyHeaderImgActivity only when the contact is the
 * logged-in user.
 */
package com.mivaro.yuntai.chat.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.mivaro.openplatform.sdk.net.VolleyManager;
import com.mivaro.openplatform.sdk.net.utils.VolleyNetError;
import com.mivaro.openplatform.sdk.net.volley.AjaxParams;
import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.YunTaiChatBaseActivity;
import com.mivaro.yuntai.chat.config.YunTaiChatConfig;
import com.mivaro.yuntai.chat.config.YunTaiEnvConfig;
import com.mivaro.yuntai.chat.im.event.ContactOpEvent;
import com.mivaro.yuntai.chat.im.event.EventNotifier;
import com.mivaro.yuntai.chat.im.event.MessageEvent;
import com.mivaro.yuntai.chat.im.event.MsgAction;
import com.mivaro.yuntai.chat.im.listener.MessageEventListener;
import com.mivaro.yuntai.chat.model.ContactBean;
import com.mivaro.yuntai.chat.model.user.YunTaiUserInfo;
import com.mivaro.yuntai.chat.network.http.bean.GetCustormServiceDetailBody;
import com.mivaro.yuntai.chat.network.http.bean.GetCustormServiceDetailResp;
import com.mivaro.yuntai.chat.network.http.bean.GetUserListData;
import com.mivaro.yuntai.chat.utils.NetworkUtil;
import com.mivaro.yuntai.chat.utils.YunTaiLog;
import com.mivaro.yuntai.chat.utils.image.YXImageUtils;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.lang.ref.WeakReference;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

public class CustomerServiceDetailActivity extends YunTaiChatBaseActivity {

    private TextView nameView;
    private TextView companyView;
    private TextView departmentView;
    private TextView userIdView;
    private TextView userNameView;

    private RelativeLayout headerLayout;
    private ImageView avatarImage;
    private ImageView arrowImage;

    /**
     * These fields start from the Intent extras. bindUserData overwrites depName, contactName,
     * account, nickName and appCode, even with null, and avatar events overwrite picUrl. openChat
     * and the header click read whatever values are current.
     */
    private String comeFromPage;
    private String nickName;
    private String contactName;
    private String depName;
    private String contactId;
    private String picUrl;
    private String account;
    private String appCode;

    /**
     * The handler is created while the activity is constructed, on the main thread, so it runs on
     * the main looper. Every network result reaches the views through this handler.
     */
    private Handler handler = new MyHandler(this);

    /**
     * A static class holding only a WeakReference, so queued messages do not keep a destroyed
     * activity reachable. Messages that arrive after the activity has been collected are dropped.
     */
    protected static class MyHandler extends Handler {
        private final WeakReference<CustomerServiceDetailActivity> activityRef;

        MyHandler(CustomerServiceDetailActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            CustomerServiceDetailActivity customerServiceDetailActivity = activityRef.get();
            if (customerServiceDetailActivity != null) {
                customerServiceDetailActivity.dispatchMessage(msg);
            }
        }
    }

    /**
     * With a null obj this sends an empty message, so msg.obj stays null. dispatchMessage then
     * breaks out of case 524321 without doing anything.
     */
    private void postEventMessage(int what, Object obj) {
        Message msg = new Message();
        msg.what = what;
        if (obj != null) {
            msg.obj = obj;
            handler.sendMessage(msg);
        } else {
            handler.sendEmptyMessage(what);
        }
    }

    /**
     * Only ACTION_UPDATE_MY_INFO is forwarded, as what 524321 with the event itself as obj.
     * dispatchMessage then filters it further by type and status.
     */
    private MessageEventListener messageListener = new MessageEventListener() {
        @Override
        public void onEvent(MessageEvent event) {
            final MsgAction action = event.getAction();
            if (action == MsgAction.ACTION_UPDATE_MY_INFO) {
                CustomerServiceDetailActivity.this.postEventMessage(524321, event);
            }
        }
    };

    private void finishActivity() {
        finish();
    }

    private void loadCustomerServiceDetail(String sessionID, String userId) {

        // When offline, only a toast is shown. No loader appears and no request is made, so the
        // views keep the values from the extras.
        if (!NetworkUtil.isNetworkConnected(CustomerServiceDetailActivity.this)) {
            Toast.makeText(CustomerServiceDetailActivity.this, getString(R.string.network_withoutnet), Toast.LENGTH_SHORT).show();
            return;
        }

        // Every path after this point ends in a handler message, 100 or -100. Both handlers call
        // hideInnerLoadView, so the loader is always dismissed.
        displayInnerLoadView();

        AjaxParams params = new net.tsz.afinal.http.AjaxParams();
        params.put("sessionId", sessionID);
        params.put("uid", userId);
        YunTaiLog.logInfo("CustomerServiceDetailActivity", "getCustomerServiceDetail:uid:" + userId);

        VolleyManager finalHttp = new FinalHttp();
        String url = YunTaiEnvConfig.queryUserUrl;
        YunTaiLog.logInfo("CustomerServiceDetailActivity", "getCustomerServiceDetail:url:" + url);
        finalHttp.setUrlEncode(false);
        finalHttp.postString(url, params, new AjaxCallBack<String>() {
            @Override
            public void onFailure(VolleyNetError error) {
                super.onFailure(error);
                YunTaiLog.logError("CustomerServiceDetailActivity", "getCustomerServiceDetail:onFailure:error=" + error);
                // A null obj reaches showLoadError, which then shows its fallback text, the same
                // as for the empty string sent on parse failures.
                sendHandlerMessage(handler, -100, null);
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                YunTaiLog.logInfo("CustomerServiceDetailActivity", "getCustomerServiceDetail:onSuccess:onSuccess=" + t);
                // A Gson exception leaves response null. That case, a missing body and a missing
                // result all collapse into the same -100 message with an empty text.
                GetCustormServiceDetailResp response = null;
                try {
                    Gson gson = new Gson();
                    response = gson.fromJson(t, GetCustormServiceDetailResp.class);
                } catch (Exception e) {
                    YunTaiLog.logError("CustomerServiceDetailActivity", "getCustomerServiceDetail:e=" + e);
                }
                if (response == null) {
                    sendHandlerMessage(handler, -100, "");
                    return;
                }
                GetCustormServiceDetailBody body = response.getBody();
                if (body == null) {
                    sendHandlerMessage(handler, -100, "");
                    return;
                }
                GetUserListData userInfo = body.getResult();
                if (userInfo == null) {
                    sendHandlerMessage(handler, -100, "");
                    return;
                }

                // Reached only when the response, its body and its result are all non-null.
                sendHandlerMessage(handler, 100, userInfo);
            }
        });
    }

    /**
     * The error text is used only when it is non-empty; null or "" falls back to a fixed message.
     */
    private void showLoadError(String err) {
        hideInnerLoadView();
        Toast.makeText(CustomerServiceDetailActivity.this, TextUtils.isEmpty(err) ? "无法获取客服信息" : err, Toast.LENGTH_SHORT).show();
    }

    /**
     * contactId and picUrl are kept from the extras, so the server reply never changes which
     * avatar is shown. Empty values render as blank text in refreshViews.
     */
    private void bindUserData(GetUserListData userData) {
        hideInnerLoadView();
        this.depName = userData.getDepName();
        this.contactName = userData.getName();
        this.account = userData.getAccount();
        this.nickName = userData.getNickName();
        this.appCode = userData.getAppCode();

        refreshViews();
    }

    /**
     * Builds a ContactBean from the current fields with chat type 3 and comeFrompage "contact".
     * Values already fetched by the server are included if the reply has arrived.
     */
    private void openChat() {
        Intent mIntent = new Intent();
        ContactBean contactBean = new ContactBean();
        contactBean.setContactId(contactId);
        contactBean.setName(contactName);
        contactBean.setPortraitUrl(picUrl);
        contactBean.setAccount(account);
        contactBean.setNickName(nickName);
        contactBean.setAppCode(appCode);
        contactBean.setDepName(depName);
        contactBean.setChatType(Integer.valueOf("3"));
        mIntent.putExtra("contact", contactBean);
        mIntent.putExtra("comeFrompage", "contact");
        mIntent.setClass(this, PointChatActivity.class);
        startActivity(mIntent);
    }


    /**
     * Skips every message once the activity is finishing, so a late network reply or event does
     * not touch a closing screen.
     */
    private void dispatchMessage(Message msg) {
        if (isFinishing()) {
            return;
        }

        switch (msg.what) {
            // 资料加载成功
            case 100:
                bindUserData((GetUserListData) msg.obj);
                break;
            // 资料加载失败
            case -100:
                showLoadError((String) msg.obj);
                break;
            // 个人信息（头像）更新
            case 524321: {
                Object obj = msg.obj;
                if (obj == null || !(obj instanceof ContactOpEvent)) {
                    break;
                }
                // Only a ContactOpEvent with op status 11 and a non-empty extra changes anything.
                // The extra is stored as picUrl and decoded as a local file path.
                ContactOpEvent event = (ContactOpEvent) obj;
                if (event.getOpStatus() == 11) {
                    if (!TextUtils.isEmpty(event.getOpExtra())) {
                        try {
                            picUrl = event.getOpExtra();
                            if (!TextUtils.isEmpty(picUrl)) {
                                FileInputStream is = new FileInputStream(picUrl);
                                try {
                                    // decodeStream returns null for data it cannot decode, which
                                    // leaves the ImageView with no bitmap.
                                    Bitmap imgHead = BitmapFactory.decodeStream(is);
                                    avatarImage.setImageBitmap(imgHead);
                                } finally {
                                    closeQuietly(is);
                                }
                            } else {
                                avatarImage.setImageResource(R.drawable.ic_conversation_default);
                            }
                        } catch (FileNotFoundException e) {
                            // On a missing file only the stack trace is printed. picUrl has
                            // already been replaced, so a later refreshViews retries the same
                            // path.
                            e.printStackTrace();
                        }
                    }
                }
            } break;
        }
    }

    /**
     * Absent extras stay null. The "id" extra is required in practice, because initViews calls
     * contactId.equals without a null check.
     */
    private void readIntentExtras() {
        Intent intent = this.getIntent();
        if (intent != null) {
            comeFromPage = intent.getStringExtra("comeFrompage");
            depName = intent.getStringExtra("depName");
            contactId = intent.getStringExtra("id");
            contactName = intent.getStringExtra("name");
            picUrl = intent.getStringExtra("picUrl");
            account = intent.getStringExtra("account");
            nickName = intent.getStringExtra("nickName");
            appCode = intent.getStringExtra("appCode");
            intent.getIntExtra("direction", -1);
        }
    }

    private void initViews() {

        headerLayout = (RelativeLayout) findViewById(R.id.rl_header_layout);
        avatarImage = (ImageView) findViewById(R.id.image);
        arrowImage = (ImageView) findViewById(R.id.im_arrow);
        nameView = (TextView) findViewById(R.id.name);
        companyView = (TextView) findViewById(R.id.company);
        departmentView = (TextView) findViewById(R.id.deparment);
        userIdView = (TextView) findViewById(R.id.user_id);
        userNameView = (TextView) findViewById(R.id.user_name);

        View mTVSendMessage = findViewById(R.id.tv_send_msg);
        mTVSendMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When comeFrompage is "point", the button only closes this screen instead of
                // starting another PointChatActivity.
                if ("point".equals(CustomerServiceDetailActivity.this.comeFromPage)) {
                    CustomerServiceDetailActivity.this.finishActivity();
                } else {
                    CustomerServiceDetailActivity.this.openChat();
                }
            }
        });
        // The arrow, and the header click below, apply only when the shown contact id equals the
        // logged-in user's id, meaning the user is viewing their own profile.
        if (contactId.equals(YunTaiChatConfig.getInstance(this).getUserInfo().userID)) {
            arrowImage.setVisibility(View.VISIBLE);
        } else {
            arrowImage.setVisibility(View.GONE);
        }
        headerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (contactId.equals(YunTaiChatConfig.getInstance(CustomerServiceDetailActivity.this).getUserInfo().userID)) {
                    Intent intent = new Intent();
                    intent.putExtra("id", contactId);
                    intent.putExtra("name", contactName);
                    intent.putExtra("nickName", nickName);
                    intent.putExtra("picUrl", picUrl);
                    intent.putExtra("account", account);
                    intent.putExtra("appCode", appCode);
                    intent.putExtra("comeFrompage", "contact");
                    intent.setClass(CustomerServiceDetailActivity.this, ModifyHeaderImgActivity.class);
                    CustomerServiceDetailActivity.this.startActivity(intent);
                }
            }
        });
    }

    /**
     * Unlike postEventMessage, this takes a pooled message from obtainMessage and always sets obj,
     * even to null.
     */
    private void sendHandlerMessage(Handler handler, int what, Object obj) {
        Message msg = handler.obtainMessage();
        msg.what = what;
        msg.obj = obj;
        handler.sendMessage(msg);
    }

    /**
     * A failure on close is only printed, so it cannot escape the finally blocks that call this
     * and replace a bitmap already set.
     */
    private static void closeQuietly(FileInputStream is) {
        try {
            is.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    // 根据头像地址显示头像，并刷新资料文本
    private void refreshViews() {
        // Lookup order: the exact key in the head image map; then a local file when the path ends
        // in "temp.jpg"; then the key with ".png" appended; otherwise YXImageUtils loads it at
        // 120x120 with the default placeholder. For example, "abc" is not in the map but "abc.png"
        // is, so the mapped resource is used.
        if (!TextUtils.isEmpty(picUrl)) {
            if (YunTaiChatConfig.getInstance(this).getHeadImageMap().containsKey(picUrl)) {
                avatarImage.setImageResource(YunTaiChatConfig.getInstance(CustomerServiceDetailActivity.this).getHeadImageMap().get(picUrl));
            } else {
                if (picUrl.endsWith("temp.jpg")) {
                    try {
                        FileInputStream is = new FileInputStream(picUrl);
                        try {
                            Bitmap imgHead = BitmapFactory.decodeStream(is);
                            avatarImage.setImageBitmap(imgHead);
                        } finally {
                            closeQuietly(is);
                        }
                    } catch (FileNotFoundException e) {
                        e.printStackTrace();
                    }
                } else {
                    if (YunTaiChatConfig.getInstance(CustomerServiceDetailActivity.this).getHeadImageMap().containsKey(picUrl + ".png")) {
                        avatarImage.setImageResource(YunTaiChatConfig.getInstance(CustomerServiceDetailActivity.this).getHeadImageMap().get(picUrl + ".png"));
                    } else {
                        isFinishing();
                        YXImageUtils.displayImageWithSize(this, avatarImage, picUrl, R.drawable.ic_conversation_default, picUrl, 120, 120);
                    }
                }
            }
        } else {
            // An empty or null picUrl shows the default conversation avatar.
            avatarImage.setImageResource(R.drawable.ic_conversation_default);
        }

        nameView.setText(TextUtils.isEmpty(contactName) ? "" : contactName);
        // The company shown comes from the logged-in user's info, not from the fetched contact
        // data.
        String companyName = getUserInfo() == null ? "" : getUserInfo().commpanyName;
        companyView.setText("公司名称: " + (TextUtils.isEmpty(companyName) ? "" : companyName));
        departmentView.setText("部门名称: " + (TextUtils.isEmpty(depName) ? "" : depName));
        userIdView.setText("用  户  名: " + (TextUtils.isEmpty(account) ? "" : account));
        userNameView.setText(TextUtils.isEmpty(nickName) ? "" : nickName);

    }


    /**
     * readIntentExtras must run before initViews, which needs contactId. refreshViews shows the
     * extras right away, before the network reply replaces part of them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.yt_activity_customer_service_detail, true);
        setTitleText("详细资料");
        readIntentExtras();
        initViews();
        refreshViews();
        loadCustomerServiceDetail(getSessionId(), contactId);

        EventNotifier.getInstance().registerMessageEventListeners(
                new MsgAction[]{MsgAction.ACTION_UPDATE_MY_INFO}, messageListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        YunTaiLog.logWarning("CustomerServiceDetailActivity", "onDestroy");
        // Dropping pending messages here, together with the weak reference and the isFinishing
        // check, keeps queued results from reaching a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        EventNotifier.getInstance().unregisterMessageEventListener(messageListener);
    }


    /**
     * Returns "" when there is no logged-in user info. The detail request is still sent with that
     * empty session id.
     */
    @Override
    public String getSessionId() {
        YunTaiUserInfo userInfo = getUserInfo();
        if(userInfo != null) {
            return userInfo.sessionID;
        }
        return "";
    }
}
