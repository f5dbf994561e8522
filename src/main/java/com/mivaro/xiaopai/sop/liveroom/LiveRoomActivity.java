/*
 * Runs a live-room screen: a video area that switches between a 200 dp half-screen strip and
 * full-screen landscape, plus a chat list and a send box for the room named by the "roomId" extra.
 * initView finds the views and builds the MsgHelper, and initData then connects that helper to the
 * room, so initView has to run first. The full-screen button's tag is the shared mode flag. The
 * back button and onBackPressed reset that flag when leaving landscape, and onConfigurationChanged
 * switches window full-screen to match the new orientation. Resume and pause turn keep-screen-on
 * and the chat list on and off, and onDestroy clears the list and releases the helper.
 */
package com.mivaro.xiaopai.sop.liveroom;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selterel.base.androidcomponent.base.BaseActivity;
import com.selterel.coreviews.ViewUtils;
import com.selterel.coreviews.dialog.ToastUtil;
import com.selterel.tga.data.DataCache;
import com.selterel.utils.android.InputUtils;
import com.selterel.utils.android.SystemUtils;
import com.mivaro.cyzt.chatlist.model.ChatRoomInfo;
import com.mivaro.cyzt.chatlist.view.ChatListView;
import com.mivaro.xiaopai.sop.R;
import com.mivaro.xiaopai.suningpush.chatlist.ChatProvider;
import com.mivaro.xiaopai.suningpush.chatlist.msg.MsgHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class LiveRoomActivity extends BaseActivity {
    FrameLayout playerContainer;
    EditText sendEditText;
    TextView pauseButton;
    TextView fullScreenButton;
    TextView backButton;
    String roomId;
    private RelativeLayout rootLayout;
    private ChatListView messageListView;
    private MsgHelper msgHelper;

    @Override
    public int getLayout() {
        return R.layout.sop_activity_liveroom;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // The id comes from the launching intent, where LiveSelectActivity puts the trimmed text
        // it read; the same id is used again when sending messages.
        roomId = getIntent().getStringExtra("roomId");
        msgHelper.connect(roomId);

        // A missing or malformed cached platform value throws inside the try and is only printed,
        // so the room still opens.
        String json = DataCache.instance().getDiskCache().getAsString("user_choose_platform_info");
        try {
            JSONObject object = new JSONObject(json);
            String appId = object.optString("appId");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void initListener() {
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The view's tag holds the toggle state: a null tag means the label reads "暂停",
                // and any non-null tag means "播放"; this handler changes only the tag and the
                // label.
                if (view.getTag() == null) {
                    view.setTag("暂停状态");
                    pauseButton.setText("播放");
                } else {
                    view.setTag(null);
                    pauseButton.setText("暂停");
                }
            }
        });
        fullScreenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null tag means half-screen, so the tap marks full-screen, asks for landscape
                // and stretches the video area to fill its parent; a second tap reverses all
                // three.
                if (view.getTag() == null) {
                    view.setTag("全屏状态");
                    fullScreenButton.setText("半屏");
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    setVideoLayout(false);
                } else {
                    view.setTag(null);
                    fullScreenButton.setText("全屏");
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    setVideoLayout(true);
                }
            }
        });
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In portrait the button closes the screen; in landscape it only leaves
                // full-screen, clearing the tag so that the next full-screen tap enters landscape
                // again.
                int orientation = getResources().getConfiguration().orientation;
                if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                    finish();
                } else {
                    fullScreenButton.setTag(null);
                    fullScreenButton.setText("全屏");
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    setVideoLayout(true);
                }
            }
        });
        sendEditText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent mEvent) {
                boolean handled = false;
                // Only the IME send action is handled; for other actions the method returns false,
                // so the editor's default handling still runs.
                if (actionId == EditorInfo.IME_ACTION_SEND) {
                    String data = sendEditText.getText().toString().trim();
                    // Trimmed text that is empty, such as "   ", shows a toast and returns false
                    // without sending anything.
                    if (TextUtils.isEmpty(data)) {
                        ToastUtil.showNonEmptyToast("请输入发送内容");
                        return handled;
                    }
                    msgHelper.sendMessage(data, roomId);
                    // The box is cleared and the keyboard hidden only after a send, and returning
                    // true marks the action as consumed.
                    sendEditText.getEditableText().clear();
                    InputUtils.hideKeyboard(sendEditText);
                    handled = true;
                }
                return handled;
            }
        });
    }

    @Override
    protected void initView() {
        pauseButton = (TextView) findViewById(R.id.btn_pause);
        fullScreenButton = (TextView) findViewById(R.id.btn_full);

        playerContainer = (FrameLayout) findViewById(R.id.ly_player);

        ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBar);
        rootLayout = (RelativeLayout) findViewById(R.id.lYRoot);

        messageListView = (ChatListView) findViewById(R.id.msgListView);
        sendEditText = (EditText) findViewById(R.id.et_send);
        TextView errorTextView = (TextView) findViewById(R.id.tvError);

        backButton = (TextView) findViewById(R.id.btn_back);
        // The screen starts in half-screen, which matches the null tag the full-screen button
        // starts with.
        setVideoLayout(true);

        // msgHelper has to exist before initData calls connect on it, and it renders messages into
        // the chat list set here.
        msgHelper = new MsgHelper();
        msgHelper.setChatListView(messageListView);
        messageListView.setChatItemProvider(new ChatProvider(LiveRoomActivity.this));

        // The room info carries a STYLE extra set to STYLE_DARK, which the chat list receives with
        // the room info.
        ChatRoomInfo info = new ChatRoomInfo();
        Map<String, Object> ext = new HashMap<>();
        ext.put("STYLE", "STYLE_DARK");
        info.setExtras(ext);
        messageListView.setChatRoomInfo(info);
    }

    @Override
    public void onBackPressed() {
        // System back mirrors the back button: it closes the screen only in portrait and otherwise
        // returns to the half-screen portrait layout.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            super.onBackPressed();
        } else {
            fullScreenButton.setTag(null);
            fullScreenButton.setText("全屏");
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            setVideoLayout(true);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Window full-screen follows the new orientation: portrait turns full-screen off, while
        // landscape turns it on and sets immersive mode.
        if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
            SystemUtils.disableFullScreen(getWindow());
        } else {
            SystemUtils.enableFullScreen(getWindow());
            SystemUtils.setImmersiveMode(this);
        }
    }

    /**
     * When isHalf is true, the video root gets full width and a 200 dp height converted for the
     * display; when false, it fills its parent in both directions. The cast needs rootLayout's
     * parent to be a LinearLayout, or it throws ClassCastException.
     */
    private void setVideoLayout(boolean isHalf) {
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) rootLayout.getLayoutParams();

        if (isHalf) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewUtils.dip2px(this, 200.0F);
        } else {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        }

        rootLayout.setLayoutParams(params);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // The chat list is cleared before the helper is released, and the null check covers a list
        // view that was never found.
        if (messageListView != null) {
            messageListView.clear();
        }
        msgHelper.release();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Keep-screen-on is held only while the screen is in the foreground, and onResume adds it
        // back and resumes the chat list.
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (messageListView != null) {
            messageListView.pause();
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        if (messageListView != null) {
            messageListView.resume();
        }
    }
}
