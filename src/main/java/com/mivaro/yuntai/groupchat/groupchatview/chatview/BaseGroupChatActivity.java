/*
 * An Android activity base for a group chat screen that wires together a bottom input toolbar, a
 * pull-to-refresh message list, a jump-to-bottom button, a new-message badge and a local broadcast
 * receiver. onCreate builds the views in a fixed sequence and then calls hooks that subclasses
 * override: getLayoutResId, createAdapter, getIntentData and initData. Many list, toolbar and
 * presenter callbacks are empty here. The toolsPanelOpen flag is shared by clickPlus,
 * hideToolsPanel and resetToolsButton to decide whether the "more" panel opens or closes.
 * visibleBottomPosition and unseenCount carry scroll and unread state between the scroll listener,
 * isAtBottom and jumpToLatest. Camera, album and video actions pass runtime permission checks
 * first, and their results come back through onActivityResult or the broadcast receiver as
 * sendMessage calls.
 */
package com.mivaro.yuntai.groupchat.groupchatview.chatview;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.mivaro.yuntai.chat.config.Paths;
import com.mivaro.yuntai.chat.config.YunTaiChatConfig;
import com.mivaro.yuntai.chat.group.base.YXBaseActivity;
import com.mivaro.yuntai.chat.group.base.YXChatContract;
import com.mivaro.yuntai.chat.group.base.YXChatPresenter;
import com.mivaro.yuntai.chat.group.model.ConversationEntity;
import com.mivaro.yuntai.chat.im.ConnectionManager;
import com.mivaro.yuntai.chat.model.GifExpressionViewMgr;
import com.mivaro.yuntai.chat.model.GifResouseEntity;
import com.mivaro.yuntai.chat.model.MsgEntity;
import com.mivaro.yuntai.chat.model.user.YunTaiUserInfo;
import com.mivaro.yuntai.chat.ui.activity.AlbumActivity;
import com.mivaro.yuntai.chat.ui.activity.SmallVideoRecordActivity;
import com.mivaro.yuntai.chat.ui.view.xlist.XListView;
import com.mivaro.yuntai.chat.utils.InputManagerUtils;
import com.mivaro.yuntai.chat.utils.NetworkUtil;
import com.mivaro.yuntai.chat.utils.PictureUtils;
import com.mivaro.yuntai.chat.utils.PicturesUtil;
import com.mivaro.yuntai.chat.utils.RuntimeUtils;
import com.mivaro.yuntai.chat.utils.SystemPhotoSelector;
import com.mivaro.yuntai.chat.utils.ViewUtils;
import com.mivaro.yuntai.chat.utils.YXSystemUIUtils;
import com.mivaro.yuntai.chat.utils.YunTaiLog;
import com.mivaro.yuntai.chat.utils.imagepicker.Bimp;
import com.mivaro.yuntai.chat.utils.imagepicker.ImageItem;
import com.mivaro.yuntai.chat.wxlikevideo.CameraHelper;
import com.mivaro.yuntai.groupchat.R;
import com.mivaro.yuntai.groupchat.YXCommunicationReceiver;
import com.mivaro.yuntai.groupchat.groupchatview.BaseChatMsgAdapter;
import com.mivaro.yuntai.groupchat.groupchatview.chattools.YXGroupChatToolsView;
import com.mivaro.yuntai.groupchat.view.GroupXListView;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Serves as the view for YXChatPresenter and as the listener for list refresh and for toolbar
 * events. Sending, history loading and conversation lookup are left to subclasses through methods
 * that are empty or return null here.
 */
public class BaseGroupChatActivity extends YXBaseActivity<YXChatContract.BaseChatView, YXChatPresenter> implements XListView.IXListViewListener,
        YXGroupChatToolsView.IChatBottomViewListener, YXChatContract.BaseChatView {
    /**
     * Request code for AlbumActivity, matched in onActivityResult.
     */
    public static int REQUEST_ALBUM = 11;
    /**
     * Request code for SmallVideoRecordActivity. onActivityResult has no branch for it; a recorded
     * video reaches sendVideoFile through the video-record-success broadcast instead.
     */
    private static int REQUEST_VIDEO_RECORD = 12;
    /**
     * Set to this in onCreate and used as the Context for services, animations, toasts and
     * permission checks.
     */
    protected Activity activity;
    protected GroupXListView listView;
    protected InputMethodManager inputMethodManager;
    protected List<MsgEntity> messages = new ArrayList<>();
    protected BaseChatMsgAdapter adapter;
    protected YunTaiUserInfo userInfo;
    /**
     * True while the "more" tools panel has been opened through clickPlus. The close branch of
     * clickPlus and resetToolsButton set it back to false.
     */
    protected boolean toolsPanelOpen;
    protected ConversationEntity conversation;
    protected LinearLayout bottomViewLayout;
    protected YXGroupChatToolsView toolsView;
    protected View emptyHistoryView;
    /**
     * Written by the scroll listener as the first visible item plus the visible count. isAtBottom
     * overwrites it with the first visible position, and jumpToLatest resets it to 0.
     */
    protected int visibleBottomPosition = 0;
    /**
     * Cleared to 0 when scrolling stops on the last row and by jumpToLatest.
     */
    protected int unseenCount = 0;
    protected View jumpBottomView;
    protected View newMessageView;
    protected TextView newMessageNumView;
    private InputManagerUtils inputManagerUtils;
    private YXCommunicationReceiver communicationReceiver;
    /**
     * On a long press of the input field, this switches the bottom area back to edit mode and asks
     * the input method to show. It returns false so the long press is not consumed and the view's
     * own long-click handling still runs.
     */
    private View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            controlBottomView();
            // The keyboard is requested only when the input method reports itself active and the
            // toolbar exists.
            if (BaseGroupChatActivity.this.toolsView != null && inputMethodManager != null && inputMethodManager.isActive()) {
                if (BaseGroupChatActivity.this.toolsView.getContentEditText() != null) {
                    inputMethodManager.showSoftInput(BaseGroupChatActivity.this.toolsView.getContentEditText(), InputMethodManager.SHOW_IMPLICIT);
                }
            }
            return false;
        }
    };

    /**
     * Holds the activity only through a WeakReference, so a queued message does not keep a
     * destroyed activity in memory. Messages that arrive after the activity has been collected are
     * dropped.
     */
    protected static class MyHandler extends Handler {
        private final WeakReference<BaseGroupChatActivity> activityRef;

        MyHandler(BaseGroupChatActivity activity) {
            activityRef = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            BaseGroupChatActivity activity = activityRef.get();
            if (activity != null) {
                activity.handleMessageInternal(msg);
            }
        }
    }

    @Override
    public void calculationUnReadMessage(int unReadCount) {

    }

    @Override
    public ConversationEntity getCurConversation() {
        return null;
    }

    /**
     * Receives the messages that MyHandler forwards. It is empty here; a subclass that creates a
     * MyHandler overrides it.
     */
    protected void handleMessageInternal(Message msg) {
    }

    @Override
    public void onLoadMore() {

    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onResendMessage(int position, MsgEntity msgEntity) {
    }

    /**
     * 加载数据后的回调。
     */
    protected void onUserInfoLoaded() {
    }

    /**
     * 初始化消息输入底部栏键盘管理器。
     */
    private void initInputManager() {
        // The same InputManagerUtils instance is later given to the toolbar and to clickPlus, so
        // keyboard show and hide tracking is shared. It is bound to the root content view.
        inputManagerUtils = new InputManagerUtils();
        inputManagerUtils.bindView(findViewById(android.R.id.content));
        try {
            // If the lookup throws, the error is only logged and inputMethodManager stays null.
            // Every later use of it checks for null first.
            inputMethodManager = (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        } catch (Exception e) {
            YunTaiLog.logError("BaseGroupChatActivity", "initSystemManager occurred exception");
        }
    }

    /**
     * 重置底部工具按钮，共用。
     */
    private void resetToolsButton() {
        // This acts only while the panel is marked open, so calling it with the panel closed does
        // nothing. The flag is cleared before the animation starts.
        if (toolsView != null && toolsView.getToolsBtn() != null && toolsPanelOpen) {
            toolsView.getToolsBtn().setRotation(0);
            toolsPanelOpen = false;
            toolsView.getToolsBtn().setBackgroundResource(R.drawable.close_tools);
            // The counter-rotation ends with the button turned 45 degrees and showing the "more"
            // background, the same look the close branch of clickPlus leaves.
            Animation animation1 = AnimationUtils.loadAnimation(activity, R.anim.chat_tools_rotate_contrary);
            animation1.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    toolsView.getToolsBtn().setRotation(45);
                    toolsView.getToolsBtn().setBackgroundResource(R.drawable.bg_chat_tools_more);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            toolsView.getToolsBtn().startAnimation(animation1);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        YunTaiLog.logInfo("BaseGroupChatActivity", "_fun#onActivityResult requestCode=" + requestCode);
        YunTaiLog.logInfo("BaseGroupChatActivity", "_fun#onActivityResult resultCode=" + resultCode);
        // Only the request code 3023 branch requires RESULT_OK. SystemPhotoSelector turns the
        // result into a photo file, which is sent as message type 1 with empty text and empty
        // source.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 3023) {
                SystemPhotoSelector.getInstance().onActivityResult(this, requestCode, resultCode, data, new SystemPhotoSelector.PhotoSelectCallback() {
                    @Override
                    public void handleResult(File photoFile) {
                        sendMessage(1, "", photoFile, "");
                    }
                });
            }
        }
        // The album branch runs whatever the result code is. It walks the static
        // Bimp.selectedImages list in order, which startAlbumActivity cleared beforehand. For
        // example, two photos and one video produce two sendMessage(1, ...) calls and one
        // sendMessageInternal(6, ..., true) call.
        if (requestCode == REQUEST_ALBUM) {
            int size = Bimp.selectedImages.size();
            for (int i = 0; i < size; i++) {
                ImageItem imageItem = Bimp.selectedImages.get(i);
                // The compression flag is set again for each item from Bimp.isBusy() before that
                // item is sent.
                PicturesUtil.setCompress(!Bimp.isBusy()); //是否发送原图
                YunTaiLog.logError("BaseGroupChatActivity", "isSendOribinal = " + Bimp.isBusy());
                String path = imageItem.getImagePath();

                // An item with a positive duration is treated as a video. Its thumbnail is saved
                // under Paths.getImageFilePath(path) when a usable bitmap comes back; saving is
                // skipped if the bitmap is null or recycled. The video is then sent as type 6 with
                // isContainsVideo true, going straight to sendMessageInternal.
                if (imageItem.getDuration() > 0) {
                    Bitmap photoBitmap = PictureUtils.getVideoThumbnail(path);
                    if (photoBitmap != null && !photoBitmap.isRecycled()) {
                        PictureUtils.saveBitmap(photoBitmap, Paths.getImageFilePath(path));
                    }
                    sendMessageInternal(6, "", new File(imageItem.getImagePath()), "", true);
                } else {
                    sendMessage(1, "", new File(path), "");
                }
            }
        }
    }

    /**
     * A null file is ignored. The source argument is not passed on; the video goes out as type 6
     * with null text and null source.
     */
    protected void sendVideoFile(File videoFile, String source) {
        if (videoFile == null) {
            return;

        }
        sendMessage(6, null, videoFile, null);
    }

    /**
     * Does nothing while no adapter exists, which is the case when createAdapter returns null.
     */
    public void refreshMessages() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void refreshChatFragment() {
        refreshMessages();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters. activity must be set before initInputManager uses it. inputManagerUtils
        // must exist before initBottomTools hands it to toolsView. toolsView must exist before
        // initListView binds its bottom views.
        super.onCreate(savedInstanceState);
        // Uses a translucent window format and keeps the soft keyboard hidden when the screen
        // opens.
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        activity = this;
        // Inflates the layout id the subclass returns. The init methods below look up their views
        // in that layout.
        setContentLayout(getLayoutResId(), true);
        initInputManager();
        initBottomTools();
        initJumpBottomButton();
        initNewMessageView();
        initListView();
        // Intent data is read only after all views exist, so a subclass's getIntentData can touch
        // them. initData runs next, and the receiver is registered last.
        getIntentData(savedInstanceState);
        initData();
        registerCommunicationReceiver();
    }

    protected void getIntentData(Bundle savedInstanceState) {
    }

    /** Loads what the screen shows once the intent's data is read (getIntentData). */
    protected void initData() {
    }

    /**
     * Returns 0 in this base class. Subclasses provide the layout that holds the toolbar, the list
     * and the badge views.
     */
    public int getLayoutResId() {
        return 0;
    }

    private void initBottomTools() {
        // Both views are used right away without null checks, so the layout has to contain them.
        toolsView = findViewById(R.id.bottom_tools_view);
        bottomViewLayout = findViewById(R.id.bottom_view_ll);
        toolsView.initView(activity);
        toolsView.setListener(this);
        toolsView.initInputMethodManager(this);
        toolsView.setListener(this);
        // Passes the activity's InputManagerUtils to the toolbar so both sides read the same
        // keyboard state.
        toolsView.setInputManagerUitls(inputManagerUtils);
        if (toolsView.getContentEditText() != null) {
            // The long-press listener is attached only when the toolbar has an input field.
            toolsView.getContentEditText().setOnLongClickListener(longClickListener);
        }
        toolsView.setBackgroundColor(ContextCompat.getColor(activity, R.color.yx_white));
    }

    private void initJumpBottomButton() {
        // The jump button uses the smooth-scroll path of jumpToLatest.
        jumpBottomView = findViewById(R.id.iv_jump_bottom);
        jumpBottomView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToLatest(true);
            }
        });
    }

    private void initNewMessageView() {
        // Tapping the new-message badge jumps to the bottom directly, without smooth scrolling.
        newMessageView = findViewById(R.id.rl_new_message);
        newMessageNumView = findViewById(R.id.txt_new_message_num);
        newMessageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpToLatest(false);
            }
        });
    }

    private void registerCommunicationReceiver() {
        // The filter below registers two actions. The video-record-success action sends the
        // recorded file named by the "path" extra. The other registered action, the
        // message-conflict one, closes the screen through back().
        communicationReceiver = new YXCommunicationReceiver(new YXCommunicationReceiver.CommunicationReceiverListener() {
            @Override
            public void onReceiver(String action, Intent intent) {
                //处理业务逻辑
                if (!TextUtils.isEmpty(action) && "intent.action.video.record.success".equals(action)) {
                    //接受视频录制后发送数据
                    String path = intent.getStringExtra("path");
                    File file = new File(path);
                    String from = intent.getStringExtra("from");
                    sendVideoFile(file, from);
                    return;
                }
                back();
            }
        });
        IntentFilter intentFilter = new IntentFilter("intent.action.message.conflict");
        intentFilter.addAction("intent.action.video.record.success");
        // LocalBroadcastManager delivers only in-process broadcasts. onDestroy unregisters this
        // same receiver.
        LocalBroadcastManager.getInstance(activity).registerReceiver(communicationReceiver, intentFilter);
    }

    private void initListView() {
        // The list id comes from the chat module's resources, not from this module's R.
        listView = findViewById(com.mivaro.yuntai.chat.R.id.xlistview);
        // TRANSCRIPT_MODE_NORMAL makes the list follow new items only when its last item is
        // already visible.
        listView.setTranscriptMode(ListView.TRANSCRIPT_MODE_NORMAL);
        // Load-more is turned off and pull-to-refresh is turned on, so onRefresh is the callback
        // the list triggers for older messages.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(true);
        listView.setXListViewListener(this);
        listView.init();
        listView.setDividerHeight(0);
        if (toolsView != null) {
            // Hands the list the more-items manager, the emoji layout, the input method manager
            // and the emoji and tools buttons. This binding is skipped when no toolbar exists.
            listView.bindBottomViews(toolsView.getMoreChatItemMgr(), null, toolsView.getGifView().getBottomBiaoQinLayout(),
                    (InputMethodManager) BaseGroupChatActivity.this.getSystemService(INPUT_METHOD_SERVICE),
                    toolsView.getExpressionBtn(), toolsView.getToolsBtn(), null);
        }
        // The adapter must be created before applyGifEmojiMap, which skips the GIF map when the
        // adapter is null.
        adapter = createAdapter();
        applyGifEmojiMap();
        listView.setAdapter(adapter);
        listView.setOnScrollListener(new XListView.OnXScrollListener() {
            // Keyed by how many items lie below the visible bottom, i.e. totalItemCount minus
            // visibleBottomPosition. Each entry stores the height and bottom that the last visible
            // child had at that distance from the end. Entries pile up as the user scrolls, and
            // isOverHalfScreen uses them to estimate the content hidden below.
            private SparseArray<ItemRecord> records = new SparseArray<>(0);

            @Override
            public void onXScrolling(View view) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // For example, a first visible item of 10 with 5 visible items gives 15.
                visibleBottomPosition = firstVisibleItem + visibleItemCount;
                View lastChildView = view.getChildAt(view.getChildCount() - 1);
                if (lastChildView != null) {
                    // With 40 items in total and a bottom position of 15 the key is 25. A key of 0
                    // means the list's last item is the last visible child.
                    int key = totalItemCount - visibleBottomPosition;
                    ItemRecord itemRecord = records.get(key);
                    if (itemRecord == null) {
                        itemRecord = new ItemRecord();
                    }
                    itemRecord.height = lastChildView.getHeight();
                    itemRecord.bottom = lastChildView.getBottom();
                    // SparseArray.append falls back to put when the key is not larger than every
                    // existing key, so a record for an existing key is overwritten.
                    records.append(key, itemRecord);
                }
                // The jump button shows only while more than half a screen of content is estimated
                // to lie below the visible area.
                if (isOverHalfScreen(view, totalItemCount)) {
                    ViewUtils.setVisibility(jumpBottomView, View.VISIBLE);
                } else {
                    ViewUtils.setVisibility(jumpBottomView, View.GONE);
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Unread state is cleared only after scrolling settles, and only when the last
                // position is visible.
                if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                    if (view != null) {
                        // getCount here includes header and footer rows, so this compares against
                        // the adapter view's last position.
                        if (view.getLastVisiblePosition() == view.getCount() - 1) {
                            //处于列表底部
                            unseenCount = 0;
                            resetNewMessageBadge();
                        }
                    }
                }
            }

            class ItemRecord {

                int height = 0;
                int bottom = 0;
            }

            // Adds up the recorded heights for keys 0 up to the number of rows below the visible
            // bottom minus one. It returns true as soon as the sum passes half the display height;
            // rows never recorded count as 0. Example: display 2000 gives a half of 1000. With 15
            // of 20 rows visible, keys 0 to 4 are read; at 300 each the sum goes 300, 600, 900,
            // 1200, so true is returned at key 3.
            private boolean isOverHalfScreen(AbsListView view, int totalItemCount) {
                try {
                    int halfHeight = getResources().getDisplayMetrics().heightPixels / 2;
                    int height = 0;
                    int startPos = visibleBottomPosition;
                    int endPos = totalItemCount;
                    while (endPos > startPos) {
                        ItemRecord itemRecord = records.get(totalItemCount - endPos);
                        if (itemRecord != null) {
                            height += itemRecord.height;
                            if (height > halfHeight) {
                                return true;
                            }
                        }
                        endPos--;
                    }
                    // Adds the part of the current bottom row that sticks out below the list: its
                    // bottom minus the list height.
                    ItemRecord itemRecord = records.get(totalItemCount - visibleBottomPosition);
                    if (itemRecord != null) {
                        if ((height + (itemRecord.bottom - view.getHeight())) > halfHeight) {
                            return true;
                        }
                    }
                } catch (Exception e) {

                }
                // Reached when neither check passes, or when anything inside the try block threw.
                return false;
            }
        });
    }

    /**
     * Returns null in this base class. Subclasses return the adapter that displays messages.
     */
    protected BaseChatMsgAdapter createAdapter() {
        return null;
    }

    /**
     * Gives the adapter the static GIF resource map from GifExpressionViewMgr, but only when the
     * toolbar, its GIF view and the adapter all exist.
     */
    protected void applyGifEmojiMap() {
        if (toolsView != null && toolsView.getGifView() != null) {
            toolsView.getGifView();
            HashMap<String, GifResouseEntity> gifresMap = GifExpressionViewMgr.getGifresMap();
            if (adapter != null) {
                adapter.setGifResources(gifresMap);
            }
        }
    }


    /**
     * 点击更多，调用摄像头
     */
    @Override
    public void camera() {
        // Goes through takePhoto, which opens the camera only after the camera permission check
        // passes.
        takePhoto();
    }

    @Override
    public void gallery() {
        openGallery();
    }

    @Override
    public void back() {
        onBackPressed();
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so neither one shows a toast.
     */
    @Override
    public void displayToast(String toast) {
        if (!TextUtils.isEmpty(toast)) {
            super.showToast(toast);
        }
    }

    @Override
    public void sendMessage() {
    }

    @Override
    public void sendGifEmoji(String emojiName) {
    }

    @Override
    public void sendMessage(int messageType, String message, File file, String fromUrl) {
        // Every non-video send goes through here with isContainsVideo set to false.
        // sendMessageInternal is empty in this base class, so a subclass does the actual sending.
        sendMessageInternal(messageType, message, file, fromUrl, false);
    }

    /**
     * 发送消息
     */
    public void sendMessageInternal(int messageType, String message, File file, String messageType1, boolean isContainsVideo) {

    }


    @Override
    public void sendCancelMessage(MsgEntity entity) {

    }

    @Override
    public void clickPlus() {
        // Returns without any change if any of these toolbar parts is missing.
        if (toolsView == null || bottomViewLayout == null || toolsView.getToolsBtn() == null
                || toolsView.getGifView() == null || toolsView.getMoreChatItemMgr() == null
                || toolsView.getExpressionButton() == null) {
            return;
        }
        // Rotation is reset to 0 so the rotate animations below start from a known angle.
        toolsView.getToolsBtn().setRotation(0);
        // Closed-to-open branch. The smile background is put back and the GIF panel is hidden, so
        // the emoji panel and the tools panel are never open together.
        if (!toolsPanelOpen) { //处于关闭状态时
            toolsView.getExpressionButton().setBackgroundResource(R.drawable.group_chat_smile);
            toolsPanelOpen = true;
            toolsView.getGifView().hideGifView();
            //软键盘未开启，且管理更多工具隐藏时
            if (!InputManagerUtils.isKeyboardVisible() && !toolsView.getMoreChatItemMgr().isShow()) {
                // The slide-in animation plays only when neither the keyboard nor the more-items
                // panel is showing.
                Animation animation = AnimationUtils.loadAnimation(activity, R.anim.activity_translate_in);
                bottomViewLayout.startAnimation(animation);
            }
            if (toolsView.getMoreChatItemMgr() != null) {
                // When the more-items panel is not showing, only updateBottomView runs. No button
                // rotation plays in that case.
                if (!toolsView.getMoreChatItemMgr().isShow()) {
                    //UI展示层更新
                    toolsView.updateBottomView(false, false, true);
                } else {
                    //隐藏软键盘时，管理选项层刷新
                    if (activity != null) {
                        // With the keyboard hidden, the panel is shown and refreshed right away.
                        // With the keyboard up, the keyboard is dismissed and showing the panel is
                        // deferred to the listener's hide() callback. onTouchDown clears that
                        // listener, which drops a deferred show that has not run yet.
                        if (!InputManagerUtils.isKeyboardVisible()) {
                            toolsView.getMoreChatItemMgr().show();
                            if (toolsView.getMoreChatItemMgr().getAdapter() != null) {
                                toolsView.getMoreChatItemMgr().getAdapter().notifyDataSetChanged();
                            }
                            if (inputMethodManager != null && toolsView.getContentEditText() != null) {
                                inputMethodManager.hideSoftInputFromWindow(toolsView.getContentEditText().getWindowToken(), 0);
                            }
                        } else {
                            if (inputMethodManager != null && toolsView.getContentEditText() != null) {
                                inputMethodManager.hideSoftInputFromWindow(toolsView.getContentEditText().getWindowToken(), 0);
                            }

                            if (inputManagerUtils != null) {
                                inputManagerUtils.setInputMethodListener(new InputManagerUtils.IInputMethodListener() {
                                    @Override
                                    public void hide() {
                                        toolsView.getMoreChatItemMgr().show();
                                        if (toolsView.getMoreChatItemMgr().getAdapter() != null) {
                                            toolsView.getMoreChatItemMgr().getAdapter().notifyDataSetChanged();
                                        }
                                    }
                                });

                            }

                        }
                    }
                    // The button rotates from the "more" background and ends on the close
                    // background, with its animation cleared at the end.
                    toolsView.getToolsBtn().setBackgroundResource(R.drawable.bg_chat_tools_more);
                    Animation animation = AnimationUtils.loadAnimation(activity, R.anim.chat_tools_rotate);
                    animation.setAnimationListener(new Animation.AnimationListener() {
                        @Override
                        public void onAnimationStart(Animation animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            if (toolsView != null && toolsView.getToolsBtn() != null) {
                                toolsView.getToolsBtn().setBackgroundResource(R.drawable.close_tools);
                                toolsView.getToolsBtn().clearAnimation();
                            }
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {

                        }
                    });
                    toolsView.getToolsBtn().startAnimation(animation);
                }
            }
        } else {
            //处于展开状态
            toolsPanelOpen = false;
            // Slides the bottom area down by its height minus the edit row's height, so only the
            // edit row stays in view. For example, 800 minus 120 moves it 680 pixels in 50 ms.
            // fillAfter holds that position until the button animation ends and clears it.
            TranslateAnimation translateAnimation = new TranslateAnimation(0, 0, 0, bottomViewLayout.getHeight() - toolsView.getEditLayout().getHeight());
            translateAnimation.setDuration(50);
            translateAnimation.setFillAfter(true);
            translateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
            bottomViewLayout.startAnimation(translateAnimation);
            toolsView.getToolsBtn().setBackgroundResource(R.drawable.close_tools);
            Animation animation1 = AnimationUtils.loadAnimation(activity, R.anim.chat_tools_rotate_contrary);
            animation1.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (toolsView != null && toolsView.getToolsBtn() != null) {
                        toolsView.getToolsBtn().setBackgroundResource(R.drawable.bg_chat_tools_more);
                        toolsView.getToolsBtn().setRotation(45);
                        if (toolsView.getExpressionButton() != null) {
                            toolsView.getExpressionButton().setBackgroundResource(R.drawable.group_chat_smile);
                        }
                        bottomViewLayout.clearAnimation();
                        bottomViewLayout.invalidate();
                        // The panels are dismissed and the emoji layout is hidden only after the
                        // shifted layout's animation has been cleared.
                        toolsView.getMoreChatItemMgr().dismiss();
                        if (toolsView.getGifView().getBottomBiaoQinLayout() != null) {
                            toolsView.getGifView().getBottomBiaoQinLayout().setVisibility(View.GONE);
                        }
                    }
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            toolsView.getToolsBtn().startAnimation(animation1);
            // The keyboard is also dismissed when the panel closes.
            if (inputMethodManager != null) {
                inputMethodManager.hideSoftInputFromWindow(toolsView.getContentEditText().getWindowToken(), 0);
            }
        }
    }

    @Override
    public void controlBottomView() {
        if (toolsView == null) {
            return;
        }
        // Switches the bottom area to the text-edit state. resetToolsButton then clears the open
        // flag, and the cursor is made visible again.
        toolsView.updateBottomView(false, true, false);
        resetToolsButton();
        if (toolsView.getContentEditText() != null) {
            toolsView.getContentEditText().setCursorVisible(true);
        }
    }

    @Override
    public void emoji() {
        if (toolsView == null || bottomViewLayout == null) {
            return;
        }
        // The emoji panel toggle uses the same slide-in rule as clickPlus. Afterwards
        // resetToolsButton clears toolsPanelOpen, so the next clickPlus takes the opening branch.
        toolsView.toggleGifView();
        if (!InputManagerUtils.isKeyboardVisible() && !toolsView.getMoreChatItemMgr().isShow()) {
            Animation animation = AnimationUtils.loadAnimation(activity, R.anim.activity_translate_in);
            bottomViewLayout.startAnimation(animation);
        }
        if (!toolsView.getMoreChatItemMgr().isShow()) {
            // The container panel is shown with show(false) only when it is not already showing.
            toolsView.getMoreChatItemMgr().show(false);
        }
        resetToolsButton();
    }


    @Override
    public void video() {
        recordVideo();
    }

    /**
     * Passes the current conversation field to the adapter; this does nothing while no adapter
     * exists.
     */
    protected void refreshConversation() {
        if (adapter != null) {
            adapter.setConversation(conversation);
        }
    }

    private void pickSystemPhoto() {
        // Starts the camera through SystemPhotoSelector with a freshly generated jpg file name.
        SystemPhotoSelector.getInstance().openCamera(SystemPhotoSelector.generateFileName("jpg"), this);
    }

    private void startAlbumActivity() {
        // The static selection is cleared first, so onActivityResult sends only the images picked
        // in this round.
        Bimp.selectedImages.clear();
        Intent intent = new Intent();
        intent.putExtra("from", "groupChat");
        intent.setClass(this, AlbumActivity.class);
        startActivityForResult(intent, REQUEST_ALBUM);
    }

    private void startVideoRecordActivity() {
        // Two more checks run before the recorder starts. Each failure shows a toast and does not
        // start the activity.
        if (!CameraHelper.hasCamera(activity)) {
            Toast.makeText(activity, "当您拍照时需要系统授权相机访问权限", Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        if (!CameraHelper.checkRecordPermission()) {
            Toast.makeText(activity, "当您使用语音时需要系统授权麦克风访问权限", Toast.LENGTH_SHORT)
                    .show();
            return;
        }
        Intent intent = new Intent();
        intent.setClass(this, SmallVideoRecordActivity.class);
        startActivityForResult(intent, REQUEST_VIDEO_RECORD);
    }

    public void takePhoto() {
        // The camera opens only when checkPermission returns true. The value 2 is the request code
        // passed to that helper.
        boolean hasPermission = RuntimeUtils.checkPermission(activity,
                Manifest.permission.CAMERA,
                2);
        if (hasPermission) {
            pickSystemPhoto();
        }
    }

    public boolean checkNetwork() {
        // Returns true when connected. Otherwise it shows the failure toast and returns false; the
        // caller decides what to skip.
        if (NetworkUtil.isNetworkConnected(activity)) {
            return true;
        }
        displayToast("网络连接失败，请检查网络设置");
        return false;
    }

    public void openGallery() {
        if (RuntimeUtils.checkPermission(activity,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                1)) {
            startAlbumActivity();
        }
    }

    public void recordVideo() {
        // The && short-circuits, so the audio permission, request code 4, is checked only after
        // the camera check, request code 3, passes.
        if (RuntimeUtils.checkPermission(this, Manifest.permission.CAMERA, 3)
                && RuntimeUtils.checkPermission(this, Manifest.permission.RECORD_AUDIO, 4)) {
            startVideoRecordActivity();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with registerCommunicationReceiver. The null check covers a receiver that was
        // never created.
        if (activity != null && communicationReceiver != null) {
            LocalBroadcastManager.getInstance(activity).unregisterReceiver(communicationReceiver);
        }
    }

    @Override
    public void onTouchDown() {
        // Drops any panel show that clickPlus deferred until the keyboard hides.
        if (inputManagerUtils != null) {
            inputManagerUtils.clearInputMethodListener();
        }
        // A touch does nothing while the keyboard is up or while the more-items panel is hidden.
        // Only with both conditions false does it close the panel.
        if (InputManagerUtils.isKeyboardVisible()) {
            return;
        }
        if (toolsView != null && !toolsView.getMoreChatItemMgr().isShow()) {
            return;
        }
        hideToolsPanel();
    }

    /**
     * 隐藏消息输入底部栏的管理器层。
     */
    public void hideToolsPanel() {
        // An open tools panel is closed by clickPlus's close branch, which resets the open flag.
        if (toolsPanelOpen) {
            //如果底部工具面板打开
            clickPlus();
        } else {
            if (toolsView == null || bottomViewLayout == null) {
                return;
            }
            // Otherwise the bottom area slides down over 200 ms to the edit row, and the end
            // callback dismisses the panels and resets both button backgrounds.
            TranslateAnimation travelAny = new TranslateAnimation(0, 0, 0, bottomViewLayout.getHeight()
                    - toolsView.getEditLayout().getHeight());
            travelAny.setDuration(200);
            travelAny.setFillAfter(true);
            travelAny.setInterpolator(new AccelerateDecelerateInterpolator());
            travelAny.setAnimationListener(new Animation.AnimationListener() {

                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (toolsView.getToolsBtn() != null) {
                        toolsView.getToolsBtn().setBackgroundResource(R.drawable.bg_chat_tools_more);
                    }
                    if (toolsView.getExpressionButton() != null) {
                        toolsView.getExpressionButton().setBackgroundResource(R.drawable.group_chat_smile);
                    }
                    bottomViewLayout.clearAnimation();
                    bottomViewLayout.invalidate();
                    if (toolsView.getMoreChatItemMgr() != null) {
                        toolsView.getMoreChatItemMgr().dismiss();
                    }
                    if (toolsView.getGifView() != null) {
                        toolsView.getGifView().getBottomBiaoQinLayout().setVisibility(View.GONE);
                    }
                }
            });
            bottomViewLayout.startAnimation(travelAny);
            if (toolsView.getContentEditText() != null) {
                // Focus leaves the input field while the panel slides away.
                toolsView.getContentEditText().clearFocus();
            }
        }
    }

    /**
     * Shows the badge and hides the jump button. Counts above 999 display "...": 1000 shows "..."
     * and 999 shows "999".
     */
    protected void showNewMessageCount(int count) {
        if (newMessageNumView != null) {
            if (newMessageView != null) {
                newMessageView.setVisibility(View.VISIBLE);
                jumpBottomView.setVisibility(View.GONE);
                if (count > 999) {
                    newMessageNumView.setText("...");
                } else {
                    newMessageNumView.setText(String.valueOf(count));
                }
            }
        }
    }

    /**
     * Resets the badge text to "0" and hides the badge.
     */
    protected void resetNewMessageBadge() {
        if (newMessageNumView != null && newMessageView != null) {
            newMessageNumView.setText("0");
            newMessageView.setVisibility(View.GONE);
        }
    }

    /**
     * Resets the bottom position, the unread count and the badge, and turns off the presenter's
     * select mode.
     */
    protected void jumpToLatest(boolean scroll) {
        visibleBottomPosition = 0;
        unseenCount = 0;
        resetNewMessageBadge();
        if (presenter != null) {
            presenter.setSelectMode(false);
        }
        if (scroll) {
            if (listView != null && adapter != null) {
                // The smooth scroll heads for the last item. After 200 ms scrollToBottom sets the
                // final position directly. Without a list or an adapter, scrollToBottom is called
                // at once.
                listView.smoothScrollToPosition(adapter.getCount() - 1);
                listView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        scrollToBottom();
                    }
                }, 200);
            } else {
                scrollToBottom();
            }
        } else {
            scrollToBottom();
        }
    }

    @Override
    public void onSelectToBottom() {
        if (listView == null) {
            return;
        }
        // Scrolls only when the list is already at the bottom and its auto-scroll flag is on, so a
        // user who has scrolled up to older messages is not moved.
        if (isAtBottom() && listView.isAutoScrollToBottom()) {
            scrollToBottom();
        }
    }


    @Override
    public void onSelectToPosition(int position) {
        if (listView == null) {
            return;
        }
        if (!isAtBottom() || !listView.isAutoScrollToBottom()) {
            return;
        }
        // Acts only for the last message's index while at the bottom with auto-scroll on. Any
        // other position returns without change.
        if (messages == null || messages.size() <= 0) {
            return;
        }
        if (position != messages.size() - 1) {
            return;
        }
        listView.setSelection(position);
    }

    public boolean isAtBottom() {
        if (adapter != null && listView != null) {
            // A tracked bottom position past the last adapter item, header rows counted, counts as
            // being at the bottom without asking the ListView.
            if (visibleBottomPosition >= adapter.getCount() + listView.getHeaderViewsCount()) {
                return true;
            }
            // ListView positions count header rows, so the last item sits at adapter.getCount()
            // minus 1 plus the header count. With 30 items and 1 header that is 30, and the check
            // is true when the last visible position is at least 30. As a side effect,
            // visibleBottomPosition is overwritten with the first visible position.
            int lastVisiblePosition = listView.getLastVisiblePosition();
            int lastItemPosition = adapter.getCount() - 1;//列表item 结束下标
            visibleBottomPosition = listView.getFirstVisiblePosition();
            YunTaiLog.logInfo("BaseGroupChatActivity", "lastVisiblePosition = " + lastVisiblePosition + "--FirstVisiblePosition = " + visibleBottomPosition +
                    " lastItemPosition = " + lastItemPosition);
            return lastVisiblePosition >= lastItemPosition + listView.getHeaderViewsCount();
        }
        return false;
    }

    @Override
    public void hideKeyboard() {
        if (inputMethodManager != null && toolsView != null) {
            // The keyboard is hidden only when the field still has a window token.
            if (toolsView.getContentEditText() != null && toolsView.getContentEditText().getWindowToken() != null) {
                inputMethodManager.hideSoftInputFromWindow(toolsView.getContentEditText().getWindowToken(), 0);
            }
        }
    }

    public boolean showNoHistoryTip() {
        if (activity == null || listView == null || adapter == null) {
            return false;
        }
        // Returns false without any change once the list has more than one header view.
        if (listView.getHeaderViewsCount() > 1) {
            return false;
        }
        // The adapter is detached before the header is changed and attached again afterwards.
        // Older ListView versions accept header changes only while no adapter is set.
        listView.setAdapter(null);
        if (emptyHistoryView != null) {
            // A tip view that was created earlier is removed before it is added again, so it never
            // appears twice. On the first call it is inflated instead.
            listView.removeHeaderView(emptyHistoryView);
        } else {
            emptyHistoryView = activity.getLayoutInflater().inflate(R.layout.yt_chat_no_hismsg_tip_layout, null);
        }
        TextView tipView = emptyHistoryView == null ? null : (TextView) emptyHistoryView.findViewById(R.id.tv_his_tip);
        if (emptyHistoryView != null) {
            tipView.setVisibility(View.VISIBLE);
            // Added as a header that cannot be selected, with no data object.
            listView.addHeaderView(emptyHistoryView, null, false);
        }
        listView.setAdapter(adapter);
        return true;
    }

    protected void loadUserInfo() {
        // onUserInfoLoaded runs only when the config returns a user.
        userInfo = YunTaiChatConfig.getInstance(this).getUserInfo();
        if (userInfo != null) {
            onUserInfoLoaded();
        }
    }

    protected void scrollToBottom() {
        scrollToBottomWithOffset(0);
    }

    protected void scrollToBottomWithOffset(int offset) {
        if (listView != null && adapter != null) {
            // Before Lollipop, only a plain setSelection on the last item is used.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                try {
                    if (offset == 0) {
                        // An offset of 0 is replaced by the navigation bar height. A negative top
                        // offset then places the last item's top that many pixels above the list
                        // top. For example, with a bar height of 96 this calls
                        // setSelectionFromTop(count - 1, -96). If anything throws, it falls back
                        // to a plain setSelection.
                        offset = YXSystemUIUtils.getNavigationBarHeight(activity);
                    }
                    listView.setSelectionFromTop(adapter.getCount() - 1, -offset);
                    return;
                } catch (Exception e) {
                    listView.setSelection(adapter.getCount() - 1);
                }
            } else {
                listView.setSelection(adapter.getCount() - 1);
            }
        }
    }

    @Override
    public void deleteMessage(int pos, MsgEntity msgEntity) {
        // An index past the end is ignored: with 3 messages, pos 3 gives 2 < 3 and returns.
        if (messages == null || messages.isEmpty() || (messages.size() - 1 < pos)) {
            return;
        }
        messages.remove(pos);
        if (adapter != null) {
            // The adapter is invalidated and then the list is selected at the same index, so the
            // row that moves into the removed slot comes into view.
            adapter.notifyDataSetInvalidated();
        }
        if (listView != null) {
            listView.setSelection(pos);
        }
    }


    @Override
    public YXChatPresenter getPresenter() {
        // Each call creates a new YXChatPresenter bound to this view.
        return new YXChatPresenter(this);
    }

    /** 是否已连上消息服务器 */
    protected boolean isConnected() {
        // Reads the connection state from the ConnectionManager singleton.
        return ConnectionManager.getInstance().isConnected();
    }

    @Override
    public void refreshView() {
        refreshMessages();
    }

    @Override
    public void showStatus(int messageId) {
        // Looks up the string resource and shows it through displayToast, which skips empty text.
        displayToast(getString(messageId));
    }

    @Override
    public void showNotice(int messageId) {
        displayToast(getString(messageId));
    }

    @Override
    public void addMessage(MsgEntity msgEntity) {
        // A null entity is ignored. Otherwise the message is appended to the end of the list and
        // the adapter is refreshed.
        if (msgEntity != null) {
            messages.add(msgEntity);
            refreshMessages();
        }
    }

    @Override
    public void showProgress(int visibility) {
        // View.VISIBLE shows the inner loading view. Any other value, such as GONE or INVISIBLE,
        // hides it.
        if (visibility == View.VISIBLE) {
            displayInnerLoadView();
        } else {
            hideInnerLoadView();
        }
    }
}
