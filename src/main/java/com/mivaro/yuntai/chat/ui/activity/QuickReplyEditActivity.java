/*
 * Adds a new quick reply text or edits an existing one. onCreate reads the launch extras, and an
 * empty item_content selects add mode (empty input, disabled buttons, delete hidden), while a
 * non-empty one selects edit mode with the text filled in. Each save button sets action and
 * operationType, then sends a QuickReplyEditRequest that reports back through requestHandler.
 * handleResultMessage turns the result codes into either a toast or, on 200, a RESULT_OK intent
 * carrying action and the current text, followed by finish. The back icon and the back key both go
 * through confirmExit, which asks before discarding changed text.
 */
package com.mivaro.yuntai.chat.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.YunTaiChatBaseActivity;
import com.mivaro.yuntai.chat.config.YunTaiChatConfig;
import com.mivaro.yuntai.chat.network.http.request.QuickReplyEditRequest;
import com.mivaro.yuntai.chat.ui.view.titlebar.TitleBar;
import com.mivaro.yuntai.chat.utils.NetworkUtil;

import java.util.Timer;

public class QuickReplyEditActivity extends YunTaiChatBaseActivity implements View.OnClickListener {
    InputMethodManager inputMethodManager;
    EditText inputContent;
    TextView wordCounter;
    private TextView saveButton;
    private TextView saveSendButton;

    private ImageView backButton;
    /**
     * Passed to every QuickReplyEditRequest, so request outcomes come back as messages on the main
     * thread.
     */
    Handler requestHandler = new QuickReplyHandler(this);
    private String from;
    private LinearLayout saveLayout;
    private TextView saveButton2;
    private View deliverView;
    /**
     * The text the screen was opened with; empty or null means add mode, and confirmExit compares
     * against it to detect unsaved edits.
     */
    String itemContent;
    String itemKey;
    String itemNum;

    /**
     * Read with Bundle.getInt, so it is 0 when the "tab" extra is absent.
     */
    int tabIndex;
    String sessionId;
    private TextView deleteButton;
    /**
     * Set in onClick to "1" when updating an existing item or "0" when adding; the -200 handler
     * treats "2" as a delete when choosing its fallback text.
     */
    String operationType;
    /**
     * "save" or "ss" (save and send), set by the button pressed and returned to the caller on
     * success.
     */
    String action;
    TextWatcher textWatcher = new ContentTextWatcher(this);

    /**
     * The keyboard is hidden before either finishing or showing the dialog, so it does not stay
     * over the dialog or the previous screen.
     */
    private void confirmExit() {
        if (inputMethodManager != null) {
            inputMethodManager.hideSoftInputFromWindow(this.inputContent.getWindowToken(), 0);
        }
        // Leaves without asking when the input is empty or still equals the opening text;
        // otherwise it offers cancel or save through the two listeners.
        if ((TextUtils.isEmpty(this.inputContent.getText().toString())) || (this.inputContent.getText().toString().equals(this.itemContent))) {
            finish();
        } else {
            showConfirmDialog("是否保存编辑后的内容？", Boolean.valueOf(true), "取消", new CancelSaveListener(this), "保存", new ConfirmSaveListener(this));
        }
    }

    /**
     * Any positive length enables delete, all three save buttons and the blue counter, and 0
     * disables and greys them; for example, onCreate in add mode passes 0, while editing "Hello"
     * passes 5.
     */
    private void updateButtonStates(int length) {
        if (length > 0) {
            this.wordCounter.setTextColor(getResources().getColor(R.color.color_3BA5F9));
            this.deleteButton.setTextColor(getResources().getColor(R.color.white));
            this.deleteButton.setEnabled(true);
            this.saveButton.setTextColor(getResources().getColor(R.color.white));
            this.saveButton.setEnabled(true);
            this.saveButton2.setTextColor(getResources().getColor(R.color.white));
            this.saveButton2.setEnabled(true);
            this.saveSendButton.setTextColor(getResources().getColor(R.color.white));
            this.saveSendButton.setEnabled(true);
            this.saveButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_bg_orange));
            this.saveButton2.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_bg_orange));
            this.saveSendButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_bg_blue));
        } else {
            this.wordCounter.setTextColor(getResources().getColor(R.color.color_999999));
            this.deleteButton.setTextColor(getResources().getColor(R.color.color_999999));
            this.deleteButton.setEnabled(false);
            this.saveButton.setTextColor(getResources().getColor(R.color.color_999999));
            this.saveButton.setEnabled(false);
            this.saveButton2.setTextColor(getResources().getColor(R.color.color_999999));
            this.saveButton2.setEnabled(false);
            this.saveSendButton.setTextColor(getResources().getColor(R.color.color_999999));
            this.saveSendButton.setEnabled(false);
            this.saveButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_bg_gray2));
            this.saveButton2.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_bg_gray2));
            this.saveSendButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_bg_gray2));
        }
    }

    // -300: add failed, -200: save/delete failed, -100: modify failed, 200: success
    static void handleResultMessage(QuickReplyEditActivity activity, Message message) {
        // Each failure code shows the server's error string when present, and otherwise a default
        // text for that kind of operation.
        switch (message.what) {
            case -300: {
                String error = (String) message.obj;
                Toast.makeText(activity, TextUtils.isEmpty(error) ? "添加失败，请重试" : error, Toast.LENGTH_SHORT).show();
                break;
            }
            case -200: {
                String error = (String) message.obj;
                if (TextUtils.isEmpty(error)) {
                    // The fallback text for -200 depends on operationType: "2" gives the
                    // delete-failed text and anything else gives the save-failed text.
                    if ("2".equals(activity.operationType)) {
                        error = "删除失败，请重试";
                    } else {
                        error = "保存失败，请重试";
                    }
                }
                Toast.makeText(activity, error, Toast.LENGTH_SHORT).show();
                break;
            }
            case -100: {
                String error = (String) message.obj;
                Toast.makeText(activity, TextUtils.isEmpty(error) ? "修改失败，请重试" : error, Toast.LENGTH_SHORT).show();
                break;
            }
            case 200: {
                if (activity.inputMethodManager != null) {
                    activity.inputMethodManager.hideSoftInputFromWindow(activity.inputContent.getWindowToken(), 0);
                }
                "2".equals(activity.operationType);
                // The result carries the text currently in the input, not itemContent, together
                // with the action of the button that was pressed.
                Intent intent = new Intent();
                intent.putExtra("action", activity.action);
                intent.putExtra("content", activity.inputContent.getText().toString());
                activity.setResult(RESULT_OK, intent);
                activity.finish();
                break;
            }
            default:
                break;
        }
    }


    @Override
    protected final void setupTitleBar(TitleBar titleBar) {
        super.setupTitleBar(titleBar);
        // The delete button exists only once the title bar is set up, which is why onCreate
        // null-checks it before changing its visibility.
        this.deleteButton = titleBar.addTextButton("删除", new DeleteClickListener(this));
        this.deleteButton.setTextColor(getResources().getColor(R.color.white));
    }

    @Override
    public void onClick(View v) {
        int viewID = v.getId();
        if (v.getId() == R.id.iv_back) {
            confirmExit();
        } else if (viewID == R.id.tv_save) {
            // A network type of 0 shows a toast and returns before action or operationType change,
            // so no request is sent.
            if (NetworkUtil.getNetworkType(this) == 0) {
                Toast.makeText(this, getResources().getString(R.string.no_network_tip), Toast.LENGTH_SHORT).show();
                return;
            }
            this.action = "save";
            // Edit mode updates the item with its key and number; add mode sends an empty key, and
            // an itemNum equal to "" is replaced by "1" (for example, item_num "" sends "1", and
            // item_num "4" sends "4").
            if (!TextUtils.isEmpty(this.itemContent)) {
                this.operationType = "1";
                QuickReplyEditRequest request = new QuickReplyEditRequest(this.requestHandler);
                request.send(this.operationType, this.inputContent.getText().toString(), this.itemKey, this.itemNum, this.sessionId, this.tabIndex);
            } else {
                this.operationType = "0";
                if (!"".equals(this.itemNum)) {
                    QuickReplyEditRequest request = new QuickReplyEditRequest(this.requestHandler);
                    request.send(this.operationType, this.inputContent.getText().toString(), "", this.itemNum, this.sessionId, this.tabIndex);
                } else {
                    QuickReplyEditRequest request = new QuickReplyEditRequest(this.requestHandler);
                    request.send(this.operationType, this.inputContent.getText().toString(), "", "1", this.sessionId, this.tabIndex);
                }
            }

        } else if (viewID == R.id.tv_save_send) {
            if (NetworkUtil.getNetworkType(this) == 0) {
                Toast.makeText(this, getResources().getString(R.string.no_network_tip), Toast.LENGTH_SHORT).show();
                return;
            }
            // Same request logic as tv_save; only the action reported back to the caller differs
            // ("ss").
            this.action = "ss";
            if (!TextUtils.isEmpty(this.itemContent)) {
                this.operationType = "1";
                QuickReplyEditRequest request = new QuickReplyEditRequest(this.requestHandler);
                request.send(this.operationType, this.inputContent.getText().toString(), this.itemKey, this.itemNum, this.sessionId, this.tabIndex);
            } else {
                this.operationType = "0";
                if (!"".equals(this.itemNum)) {
                    QuickReplyEditRequest request = new QuickReplyEditRequest(this.requestHandler);
                    request.send(this.operationType, this.inputContent.getText().toString(), "", this.itemNum, this.sessionId, this.tabIndex);
                } else {
                    QuickReplyEditRequest request = new QuickReplyEditRequest(this.requestHandler);
                    request.send(this.operationType, this.inputContent.getText().toString(), "", "1", this.sessionId, this.tabIndex);
                }
            }
        } else if (viewID == R.id.tv_save2) {
            if (NetworkUtil.getNetworkType(this) == 0) {
                Toast.makeText(this, getResources().getString(R.string.no_network_tip), Toast.LENGTH_SHORT).show();
                return;
            }
            // tv_save2 is the single-button layout used when "from" is not "point"; its behaviour
            // matches tv_save exactly.
            this.action = "save";
            if (!TextUtils.isEmpty(this.itemContent)) {
                this.operationType = "1";
                QuickReplyEditRequest request = new QuickReplyEditRequest(this.requestHandler);
                request.send(this.operationType, this.inputContent.getText().toString(), this.itemKey, this.itemNum, this.sessionId, this.tabIndex);
            } else {
                this.operationType = "0";
                if (!"".equals(this.itemNum)) {
                    QuickReplyEditRequest request = new QuickReplyEditRequest(this.requestHandler);
                    request.send(this.operationType, this.inputContent.getText().toString(), "", this.itemNum, this.sessionId, this.tabIndex);
                } else {
                    QuickReplyEditRequest request = new QuickReplyEditRequest(this.requestHandler);
                    request.send(this.operationType, this.inputContent.getText().toString(), "", "1", this.sessionId, this.tabIndex);
                }
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.yt_activity_quick_reply_edit, true);
        // The session id is read once here, or set to "" when there is no user info, and reused
        // for every request from this screen.
        this.sessionId = (YunTaiChatConfig.getInstance(this).getUserInfo() == null ? "" : YunTaiChatConfig.getInstance(this).getUserInfo().sessionID);

        if (getIntent() != null) {
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                this.from = bundle.getString("from");
                this.itemContent = bundle.getString("item_content");
                this.itemKey = bundle.getString("item_key");
                this.itemNum = bundle.getString("item_num");
                this.tabIndex = bundle.getInt("tab");
            }
        }
        this.backButton = ((ImageView) findViewById(R.id.iv_back));
        this.inputContent = ((EditText) findViewById(R.id.input_content));
        this.wordCounter = ((TextView) findViewById(R.id.word_counter));
        this.saveLayout = ((LinearLayout) findViewById(R.id.ll_save));
        this.saveButton = ((TextView) findViewById(R.id.tv_save));
        this.saveSendButton = ((TextView) findViewById(R.id.tv_save_send));
        this.saveButton2 = ((TextView) findViewById(R.id.tv_save2));
        this.deliverView = findViewById(R.id.view_delever);
        // The mode is decided only by whether item_content was empty.
        if (TextUtils.isEmpty(this.itemContent)) {
            updateButtonStates(0);
            if (this.deleteButton != null) {
                this.deleteButton.setVisibility(View.GONE);
            }
            setHeaderTitle("增加快捷回复");
        } else {
            this.inputContent.setText(this.itemContent);
            // The counter shows the character count of the opening text, for example "Hi" gives
            // "2".
            this.wordCounter.setText(this.itemContent.length() + "");
            updateButtonStates(this.itemContent.length());
            if (this.deleteButton != null) {
                this.deleteButton.setVisibility(View.VISIBLE);
            }
            setHeaderTitle("编辑快捷回复");
        }

        // Only callers that pass "point" get the save plus save-and-send pair; all others see the
        // single save2 button.
        if ("point".equals(this.from)) {
            this.saveLayout.setVisibility(View.VISIBLE);
            this.saveButton2.setVisibility(View.GONE);
        } else {
            this.saveLayout.setVisibility(View.GONE);
            this.saveButton2.setVisibility(View.VISIBLE);
        }
        this.inputContent.setFocusable(true);
        this.inputContent.setFocusableInTouchMode(true);
        this.inputContent.requestFocus();
        this.inputMethodManager = ((InputMethodManager) this.inputContent.getContext().getSystemService(INPUT_METHOD_SERVICE));
        // The soft keyboard is opened 300 ms later through a Timer, which runs its task on a
        // background thread rather than the UI thread.
        new Timer().schedule(new SoftInputTimerTask(this, this.inputContent, "open"), 300L);
        this.backButton.setOnClickListener(this);
        this.saveButton.setOnClickListener(this);
        this.saveSendButton.setOnClickListener(this);
        this.saveButton2.setOnClickListener(this);
        // The watcher is attached last, so the setText call that fills in the opening content does
        // not trigger it.
        this.inputContent.addTextChangedListener(this.textWatcher);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A repeat count of 0 makes a held key trigger only once, and returning
        // true stops the default back handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            confirmExit();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The page name follows the mode and matches the name used in onResume, so each
        // pause/resume pair is reported under one page.
        if (!TextUtils.isEmpty(this.itemContent)) {
            com.mivaro.sastatistics.StatisticsAgent.pagePause(this, "编辑快捷回复");
        } else {
            com.mivaro.sastatistics.StatisticsAgent.pagePause(this, "增加快捷回复");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!TextUtils.isEmpty(this.itemContent)) {
            com.mivaro.sastatistics.StatisticsAgent.pageResume(this, "编辑快捷回复");
        } else {
            com.mivaro.sastatistics.StatisticsAgent.pageResume(this, "增加快捷回复");
        }
    }
}
