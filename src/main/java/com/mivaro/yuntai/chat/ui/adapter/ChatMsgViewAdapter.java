/*
 * Turns a list of MsgEntity objects into chat rows by sorting each message into one of twelve view
 * types by its msgType string and direction, then reusing or creating the matching message view
 * and binding it with this adapter as a back-reference. Row views call back into the public
 * bind*MenuListeners, recordTouchPoint, loadImageInto, playVideoMessage and handleProductDoubleTap
 * methods. The long-press popups are built once in the constructor. showPopupMenu toggles their
 * shared TextViews and places the popup at the last recorded touch point. tvOnTouch instances
 * bound to those TextViews carry out copy, delete, forward, save and recall against the list, and
 * the mark* methods change message status and refresh the list.
 */
package com.mivaro.yuntai.chat.ui.adapter;

import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Parcelable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.view.ViewCompat;

import com.mivaro.sastatistics.StatisticsProcessor;
import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.YunTaiChatBaseActivity;
import com.mivaro.yuntai.chat.callback.ChatTextDoubleClickListener;
import com.mivaro.yuntai.chat.callback.ChatUrlClickSpan;
import com.mivaro.yuntai.chat.callback.IChatAdapterNoticeFragment;
import com.mivaro.yuntai.chat.config.Paths;
import com.mivaro.yuntai.chat.config.YunTaiChatConfig;
import com.mivaro.yuntai.chat.config.YunTaiCloudTraceConfig;
import com.mivaro.yuntai.chat.im.SendMessageMonitor;
import com.mivaro.yuntai.chat.model.ContactBean;
import com.mivaro.yuntai.chat.model.GifResouseEntity;
import com.mivaro.yuntai.chat.model.MsgEntity;
import com.mivaro.yuntai.chat.model.ProductEntity;
import com.mivaro.yuntai.chat.model.SessionBean;
import com.mivaro.yuntai.chat.model.user.YunTaiUserInfo;
import com.mivaro.yuntai.chat.provider.DBManager;
import com.mivaro.yuntai.chat.ui.activity.ImagePagerActivity;
import com.mivaro.yuntai.chat.ui.activity.MsgForwardActivity;
import com.mivaro.yuntai.chat.ui.activity.PointChatActivity;
import com.mivaro.yuntai.chat.ui.activity.VideoPlayActivity;
import com.mivaro.yuntai.chat.ui.activity.YTBigTextActivity;
import com.mivaro.yuntai.chat.ui.view.RoundProgressBar;
import com.mivaro.yuntai.chat.ui.view.message.gifemoji.BaseGifEmojiMessageView;
import com.mivaro.yuntai.chat.ui.view.message.gifemoji.GifEmojiLeftMessageView;
import com.mivaro.yuntai.chat.ui.view.message.gifemoji.GifEmojiRightMessageView;
import com.mivaro.yuntai.chat.ui.view.message.oldview.ChatLeftMessageView;
import com.mivaro.yuntai.chat.ui.view.message.oldview.ChatRightMessageView;
import com.mivaro.yuntai.chat.ui.view.message.oldview.MiddleCustMessageView;
import com.mivaro.yuntai.chat.ui.view.message.oldview.MiddleMessageView;
import com.mivaro.yuntai.chat.ui.view.message.oldview.MiddleTrackerOrderMessageView;
import com.mivaro.yuntai.chat.ui.view.message.oldview.ModifyOrderMessageView;
import com.mivaro.yuntai.chat.ui.view.message.picturechain.PictureChainMessageView;
import com.mivaro.yuntai.chat.ui.view.message.reply.LeftChatReplyMessageView;
import com.mivaro.yuntai.chat.ui.view.message.robot.NewRobotTextMessageView;
import com.mivaro.yuntai.chat.ui.view.message.tansferselfsupport.BaseClickableTextMessageView;
import com.mivaro.yuntai.chat.ui.view.message.tansferselfsupport.TransferSelfSupportMessageView;
import com.mivaro.yuntai.chat.ui.view.message.tansferselfsupport.TransferSelfSupportRightMessageView;
import com.mivaro.yuntai.chat.ui.view.message.template.TenthTemplateMessageView;
import com.mivaro.yuntai.chat.utils.CommonUtil;
import com.mivaro.yuntai.chat.utils.DimenUtils;
import com.mivaro.yuntai.chat.utils.ExpressionUtil;
import com.mivaro.yuntai.chat.utils.FilesUtils;
import com.mivaro.yuntai.chat.utils.MD5Utils;
import com.mivaro.yuntai.chat.common.utils.ToastUtils;
import com.mivaro.yuntai.chat.utils.NetworkUtil;
import com.mivaro.yuntai.chat.utils.ViewUtils;
import com.mivaro.yuntai.chat.utils.YunTaiLog;
import com.mivaro.yuntai.chat.utils.YunxinPreferenceUtil;
import com.mivaro.yuntai.chat.utils.business.MessageUtils;
import com.mivaro.yuntai.chat.utils.business.SwitchUtils;
import com.mivaro.yuntai.chat.utils.download.DownloadUtils;
import com.mivaro.yuntai.chat.utils.download.OnDownloadListener;
import com.mivaro.yuntai.chat.utils.image.ImageLoaderCallback;
import com.mivaro.yuntai.chat.utils.image.LoaderOptions;
import com.mivaro.yuntai.chat.utils.image.YXImageLoader;
import com.mivaro.yuntai.chat.utils.image.YXImageUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class ChatMsgViewAdapter extends BaseAdapter {

    /**
     * Context used to inflate popups, construct row views, read resources and start activities
     * from tvOnTouch, handleProductDoubleTap and tvOnTouch's forward action.
     */
    private Context appContext;
    /**
     * Host activity used for toasts, the delete confirmation dialog, user info and starting the
     * image pager and video player; it is also handed to every row view's bind call.
     */
    private YunTaiChatBaseActivity chatActivity;

    /**
     * Backing list shared with the caller. The delete action removes entries from it, the mark*
     * methods mutate entries in place, and setMsgList swaps the reference without refreshing.
     */
    private List<MsgEntity> msgList;
    /**
     * Passed to every row view. Its chat type "1" selects the first of each pair of statistics
     * event codes in tvOnTouch, and it also feeds the quick-reply divider check in showPopupMenu.
     */
    private SessionBean session;
    private ContactBean contact;
    /**
     * Emoji lookup handed to ExpressionUtil.buildSpans when text is bound; the getter returns this
     * same instance, and setGifEmojiMap replaces it for later binds only.
     */
    private HashMap<String, GifResouseEntity> gifEmojiMap = new HashMap<String, GifResouseEntity>();
    private LayoutInflater inflater;
    /**
     * Used for the video download, for the user id check in the left point-mode menu and for
     * reading and writing the voice mode preference.
     */
    private PointChatActivity pointChatActivity;
    //定义图片信息字段
    private ArrayList<String> imageUrls = new ArrayList<String>();
    /**
     * Kept index-aligned with imageUrls: entry i in both lists comes from the same "101" message,
     * and both are cleared and rebuilt on every openImagePager call.
     */
    private ArrayList<String> imageMsgIds = new ArrayList<String>();
    /**
     * Pushed into left and right text views before they bind, so they can see which message the
     * current search targets.
     */
    private String searchMsgId;
    public OnHeadIconClickListener headIconClickListener;
    private TextView copyTv;
    private TextView deleteTv;
    private TextView forwardTv;//转发 点对点 复制弹出框
    private TextView delPopupForwardTv;//转发 点对点
    private TextView delPopupSaveTv;//保存相册 点对点
    private TextView quickReplyTv;//快捷回复
    private TextView voicePopupDeleteTv;//语聊删除按钮
    private TextView voicePopupForwardTv;//语音听筒/扬声器切换按钮
    private TextView delPopupDeleteTv;//文本删除 点对点
    private TextView voiceCancelTv;//语聊撤回
    private TextView copyCancelTv;//文本撤回
    private TextView delCancelTv;//点对点撤回
    /**
     * In point mode the copy, delete and voice popups are created and the two normal popups stay
     * null; in normal mode the reverse holds, which is why most uses of these fields are
     * null-checked.
     */
    private PopupWindow pointDelPopup;//点对点 文字删除
    private PopupWindow pointVoicePopup;//点对点 语音删除
    private PopupWindow pointCopyPopup;//点对点 复制
    private PopupWindow normalCopyPopup;//普通会话 复制
    private PopupWindow normalMenuPopup;//普通会话 不显示复制
    private View copyPopupDivider;//分割线 点对点 复制弹出框
    private View delPopupDivider;//分割线 点对点 删除弹出框
    private View popDivider;//分割线 复制弹出框
    /**
     * Gates notifyUnReadCount; the constructor forces it to false, so counting starts only after
     * setUnReadCountEnabled(true).
     */
    private boolean unReadCountEnabled = false;//是否统计未读消息数量
    /**
     * Read once in the constructor, so a later change to the switch has no effect on this adapter
     * instance.
     */
    private boolean smallVideoEnabled = false;//小视频业务开关
    public IChatAdapterNoticeFragment noticeFragment;
    public OnMsgOperatorListener msgOperatorListener;
    /**
     * Fixed at construction; it decides which popups initPopupWindows builds and which branch
     * showPopupMenu takes.
     */
    private boolean pointChatMode = false; //标识是点对点会话还是普通聊天会话
    /**
     * Filled by loadUserPhoto; it stays null until that method succeeds.
     */
    public Bitmap userPhotoBitmap;
    /**
     * Time of the last tap counted by handleProductDoubleTap; 0 means no tap has been counted yet.
     */
    private long lastClickTime = 0;
    /**
     * Incremented on every product tap. A delayed single-tap thread compares its captured copy
     * with this value to learn whether another tap followed.
     */
    private long clickSeq;
    /**
     * Overwritten in the constructor with the pixel size DimenUtils.dip2px returns for 150dp, and
     * used as the square target size in loadImageInto.
     */
    private int thumbnailSize = 300;//缩略图大小
    // 长按时记录的触摸点坐标，-1 表示未记录
    int touchX = -1;
    /**
     * Written on ACTION_DOWN by bindTextMessage's touch listener, recordTouchPoint and
     * recordRawTouchPoint. No code here resets either value to -1, so once any touch is recorded,
     * every later menu anchors at the most recent touch.
     */
    int touchY = -1;

    // 点击上传中的图片或聊天图片时打开大图
    public View.OnClickListener imageClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Only the upload-preview image and the chat picture ids open the pager; clicks from
            // any other view that shares this listener are ignored.
            int id = view.getId();
            if (R.id.piv_chat_upload == id || R.id.chat_picture == id) {
                openImagePager(view);
            }
        }
    };

    /**
     * View type ids must run from 0 to VIEW_TYPE_COUNT - 1 without gaps, because ListView uses
     * getItemViewType as an index into its recycler pools.
     */
    private static final int LEFT_TEXT = 0;
    private static final int RIGHT_TEXT = 1;
    private static final int MIDDLE_VIEW = 2;
    private static final int MIDDLE_VIEW_CUST = 3;
    private static final int MIDDLE_TRACKER_ORDER_VIEW = 4;
    private static final int MIDDLE_ROBOT_VIEW = 5;
    private static final int MIDDLE_PICTURE_CHAIN_VIEW = 6;
    private static final int MIDDLE_TRANSFER_SELF_SUPPORT_VIEW = 7;
    private static final int MIDDLE_TENTH_VIEW = 8;
    private static final int MIDDLE_GIF_EMOJI_VIEW = 9;
    private static final int MIDDLE_MODIFY_ORDER_VIEW = 10;
    private static final int VOIP_CALL_TEXT_VIEW = 11;

    /**
     * Equals the number of type constants, 0 through 11. Adding a type without raising this breaks
     * ListView recycling for the new id.
     */
    private static final int VIEW_TYPE_COUNT = 12;

    public ChatMsgViewAdapter(YunTaiChatBaseActivity chatActivity, Context context,
                              PointChatActivity pointChatActivity, List<MsgEntity> msgList, IChatAdapterNoticeFragment adapterNoticeFragment,
                              boolean pointChatMode, SessionBean session, ContactBean contact) {
        //get the context and msgList
        this.chatActivity = chatActivity;
        // The remaining fields are assigned before initPopupWindows runs, because that method
        // reads pointChatMode and needs the inflater built just before it.
        this.appContext = context;
        this.pointChatActivity = pointChatActivity;
        this.msgList = msgList;
        this.pointChatMode = pointChatMode;
        this.session = session;
        this.noticeFragment = adapterNoticeFragment;
        this.unReadCountEnabled = false;
        this.contact = contact;
        // The video switch is read once and cached; playVideoMessage and bindVideoMenuListeners
        // rely on this cached value.
        smallVideoEnabled = SwitchUtils.isVideoInviteEnabled(context);
        thumbnailSize = DimenUtils.dip2px(appContext, 150.0F);
        inflater = (LayoutInflater) this.appContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Popups are built here, once per adapter, and are then reused for every long press on any
        // row.
        initPopupWindows(inflater);
    }

    /**
     * Reuses convertView only when it is already a ChatLeftMessageView and otherwise builds a new
     * one, so a recycled row of another class is never rebound to the wrong layout. The other
     * create* helpers follow the same pattern.
     */
    private View createLeftMessageView(View convertView, MsgEntity msg, int position) {
        ChatLeftMessageView leftMessageView;
        if (convertView != null && convertView instanceof ChatLeftMessageView) {
            leftMessageView = (ChatLeftMessageView) convertView;
        } else {
            leftMessageView = new ChatLeftMessageView(appContext);
        }
        // The search id must be set before bindMessage so the bind can use it when rendering.
        leftMessageView.setSearchMsgId(getSearchMsgId());
        leftMessageView.bindMessage(msg, msgList, position, this, session, chatActivity);
        return leftMessageView;
    }

    private View createMiddleCustView(View convertView, MsgEntity msg, int position) {
        MiddleCustMessageView middleCustMessageView;
        if (convertView != null && convertView instanceof MiddleCustMessageView) {
            middleCustMessageView = (MiddleCustMessageView) convertView;
        } else {
            middleCustMessageView = new MiddleCustMessageView(appContext);
        }
        middleCustMessageView.bindMessage(msg, msgList, position, this, session, chatActivity);
        return middleCustMessageView;
    }

    /**
     * Unlike the other helpers, this binds through bindStatusMessage and also passes the contact.
     */
    private View createMiddleView(View convertView, MsgEntity msg, int position) {
        MiddleMessageView customMessageView;
        if (convertView != null && convertView instanceof MiddleMessageView) {
            customMessageView = (MiddleMessageView) convertView;
        } else {
            customMessageView = new MiddleMessageView(appContext);
        }
        customMessageView.bindStatusMessage(msg, msgList, position, this, session, chatActivity, contact);
        return customMessageView;
    }

    private View createTrackerOrderView(View convertView, MsgEntity msg, int position) {
        MiddleTrackerOrderMessageView customMessageView;
        if (convertView != null && convertView instanceof MiddleTrackerOrderMessageView) {
            customMessageView = (MiddleTrackerOrderMessageView) convertView;
        } else {
            customMessageView = new MiddleTrackerOrderMessageView(appContext);
        }
        customMessageView.bindMessage(msg, msgList, position, this, session, chatActivity);
        return customMessageView;
    }

    private View createModifyOrderView(View convertView, MsgEntity msg, int position) {
        ModifyOrderMessageView modifyOrderMessageView;
        if (convertView != null && convertView instanceof ModifyOrderMessageView) {
            modifyOrderMessageView = (ModifyOrderMessageView) convertView;
        } else {
            modifyOrderMessageView = new ModifyOrderMessageView(appContext);
        }
        modifyOrderMessageView.bindMessage(msg, msgList, position, this, session, chatActivity);
        return modifyOrderMessageView;
    }

    private View createRobotTextView(View convertView, MsgEntity msg, int position) {
        NewRobotTextMessageView newRobotTextMessageView;
        if (convertView != null && convertView instanceof NewRobotTextMessageView) {
            newRobotTextMessageView = (NewRobotTextMessageView) convertView;
        } else {
            newRobotTextMessageView = new NewRobotTextMessageView(appContext);
        }
        newRobotTextMessageView.bindMessage(msg, msgList, position, this, session, chatActivity);
        return newRobotTextMessageView;
    }

    private View createPictureChainView(View convertView, MsgEntity msg, int position) {
        PictureChainMessageView pictureChainMessageView;
        if (convertView != null && convertView instanceof PictureChainMessageView) {
            pictureChainMessageView = (PictureChainMessageView) convertView;
        } else {
            pictureChainMessageView = new PictureChainMessageView(appContext);
        }
        pictureChainMessageView.bindMessage(msg, msgList, position, this, session, chatActivity);
        return pictureChainMessageView;
    }

    private View createLeftReplyView(View convertView, MsgEntity msg, int position) {
        LeftChatReplyMessageView leftChatReplyMessageView;
        if (convertView != null && convertView instanceof LeftChatReplyMessageView) {
            leftChatReplyMessageView = (LeftChatReplyMessageView) convertView;
        } else {
            leftChatReplyMessageView = new LeftChatReplyMessageView(appContext);
        }
        leftChatReplyMessageView.bindMessage(msg, msgList, position, this, session, chatActivity);
        return leftChatReplyMessageView;
    }

    private View createRightMessageView(View convertView, MsgEntity msg, int position) {
        ChatRightMessageView rightMessageView;
        if (convertView != null && convertView instanceof ChatRightMessageView) {
            rightMessageView = (ChatRightMessageView) convertView;
        } else {
            rightMessageView = new ChatRightMessageView(appContext);
        }
        rightMessageView.setSearchMsgId(getSearchMsgId());
        rightMessageView.bindMessage(msg, msgList, position, this, session, chatActivity);
        return rightMessageView;
    }

    /**
     * Builds the row for view type MIDDLE_TENTH_VIEW ("509" messages) and binds it like the other
     * middle views.
     */
    private View createTenthTemplateView(View convertView, MsgEntity msg, int position) {
        TenthTemplateMessageView tenthTemplateMessageView;
        if (convertView != null && convertView instanceof MiddleTrackerOrderMessageView) {
            tenthTemplateMessageView = (TenthTemplateMessageView) convertView;
        } else {
            tenthTemplateMessageView = new TenthTemplateMessageView(appContext);
        }
        tenthTemplateMessageView.bindMessage(msg, msgList, position, this, session, chatActivity);
        return tenthTemplateMessageView;
    }

    /**
     * 转入自助渠道机器人图文消息view
     *
     * @param convertView 缓存view
     * @param msg         数据实体
     * @param position    位置
     * @return view
     */
    private View createTransferSelfSupportView(View convertView, MsgEntity msg, int position) {
        // Received messages use the left subclass and sent ones the right. Because instanceof is
        // false for null, a missing convertView also leads to a new view without a separate null
        // check.
        BaseClickableTextMessageView baseClickableTextMessageView;
        if (msg.isReceiveMsg()) {
            if (convertView instanceof TransferSelfSupportMessageView) {
                baseClickableTextMessageView = (TransferSelfSupportMessageView) convertView;
            } else {
                baseClickableTextMessageView = new TransferSelfSupportMessageView(appContext);
            }
        } else {
            if (convertView instanceof TransferSelfSupportRightMessageView) {
                baseClickableTextMessageView = (TransferSelfSupportRightMessageView) convertView;
            } else {
                baseClickableTextMessageView = new TransferSelfSupportRightMessageView(appContext);
            }
        }
        baseClickableTextMessageView.bindMessage(msg, msgList, position, this, session, chatActivity);
        return baseClickableTextMessageView;
    }

    private void downloadVideo(String url, final RoundProgressBar progressBar, final View picLayout, final View postion) {
        // With no network the method only shows a toast and leaves the progress bar and picture
        // layout untouched. The network check is skipped when chatActivity is null.
        if (chatActivity != null && !NetworkUtil.isNetworkConnected(chatActivity)) {
            Toast.makeText(chatActivity, chatActivity.getResources().getString(R.string.no_network_tip), Toast.LENGTH_SHORT).show();
            return;
        }
        // The progress bar replaces the picture layout for the length of the download; the failure
        // callback swaps them back.
        progressBar.setVisibility(View.VISIBLE);
        picLayout.setVisibility(View.GONE);
        DownloadUtils.downloadVideo(pointChatActivity, url, new OnDownloadListener() {
            @Override
            public void onDownloadSuccess(String url, final String savedFilePath) {
                // Posting through the given view queues the work on the UI thread, where adapter
                // notifications and activity starts must run. The refresh happens even if the
                // activity is finishing; only the player launch is skipped then.
                postion.post(new Runnable() {
                    @Override
                    public void run() {
                        notifyDataSetChanged();
                        if (chatActivity != null && !chatActivity.isFinishing()) {
                            openVideoPlayer(savedFilePath);
                        }
                    }
                });
            }

            @Override
            public void onDownloadFailed() {
                // Failure restores the picture layout and shows a toast through runOnUiThread, but
                // only while the activity is still alive.
                if (chatActivity != null && !chatActivity.isFinishing()) {
                    chatActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            progressBar.setVisibility(View.GONE);
                            picLayout.setVisibility(View.VISIBLE);
                            Toast.makeText(chatActivity, "下载文件失败，请重试", Toast.LENGTH_SHORT).show();
                        }
                    });
                }
            }

            @Override
            public void onDownloadProgress(int progress) {
                progressBar.setProgress(progress);
            }
        });
    }

    /**
     * 解析视频附件的视频地址
     *
     * @param msgContent 视频附件对应的实体属性
     * @return 视频播放地址
     */
    public static String parseFileUrl(String msgContent) {
        // Returns "" for null or empty content and when parsing fails; optString also yields ""
        // when the key is absent. For example, {"fileUrl":"/v/a.mp4"} gives "/v/a.mp4".
        String fileUrl = "";
        if (TextUtils.isEmpty(msgContent)) {
            return fileUrl;
        }
        try {
            JSONObject o = new JSONObject(msgContent);
            fileUrl = o.optString("fileUrl");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return fileUrl;
    }

    /**
     * 解析视频附件的视频封面地址
     *
     * @param msg 视频附件对象
     * @return 视频封面地址
     */
    public static String parseThumbnailUrl(MsgEntity msg) {
        // Returns "" for a null message. The JSON comes from msgContent, or from msgContent1 when
        // msgContent is empty, and any exception while parsing is caught and also yields "".
        String thumbnailUrl = "";
        if (msg == null) {
            return thumbnailUrl;
        }
        try {
            JSONObject o;
            if (TextUtils.isEmpty(msg.getMsgContent())) {
                o = new JSONObject(msg.getMsgContent1());
            } else {
                o = new JSONObject(msg.getMsgContent());
            }
            thumbnailUrl = o.optString("thumbnailUrl");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return thumbnailUrl;
    }

    /**
     * The path may be a local file or a cached download; it travels to VideoPlayActivity under the
     * "fileUrl" extra.
     */
    private void openVideoPlayer(String path) {
        Intent intent = new Intent(chatActivity, VideoPlayActivity.class);
        intent.putExtra("fileUrl", path);
        chatActivity.startActivity(intent);
    }

    /**
     * Popup widths and heights are raw pixel values passed to PopupWindow, not dp, so their
     * apparent size depends on screen density.
     */
    private void initPopupWindows(LayoutInflater inflater) {
        if (pointChatMode) {
            View pointCopyView = inflater.inflate(R.layout.yt_content_point_chat_copy_layout, null);
            // The copy popup holds copy, delete, forward, quick reply and recall items;
            // showPopupMenu turns them on and off for each message.
            pointCopyPopup = new PopupWindow(pointCopyView, 800, 92);
            copyTv = (TextView) pointCopyView.findViewById(R.id.pop_copy_tv);
            deleteTv = (TextView) pointCopyView.findViewById(R.id.pop_del_tv);
            forwardTv = (TextView) pointCopyView.findViewById(R.id.pop_forward_tv);
            quickReplyTv = (TextView) pointCopyView.findViewById(R.id.pop_quick_reply_tv);
            popDivider = pointCopyView.findViewById(R.id.pop_view);
            copyCancelTv = (TextView) pointCopyView.findViewById(R.id.pop_cancel);

            View pointDelView = inflater.inflate(R.layout.yt_content_point_chat_del_layout, null);
            pointDelPopup = new PopupWindow(pointDelView, 230, 92);
            delPopupDeleteTv = (TextView) pointDelView.findViewById(R.id.pop_del_tv);
            delPopupDivider = pointDelView.findViewById(R.id.pop_view1);
            // This divider is looked up in the copy popup's view, not in the delete popup's view
            // inflated just above.
            copyPopupDivider = pointCopyView.findViewById(R.id.pop_view2);

            //转发
            delPopupForwardTv = (TextView) pointDelView.findViewById(R.id.pop_forward_tv);
            delPopupSaveTv = (TextView) pointDelView.findViewById(R.id.pop_save_tv);
            delCancelTv = (TextView) pointDelView.findViewById(R.id.pop_cancel);
            // Only point mode gets the voice popup, so voicePopupDeleteTv, voicePopupForwardTv and
            // voiceCancelTv stay null in normal mode.
            initVoicePopup(inflater);
        } else {
            View normalCopyView = inflater.inflate(R.layout.yt_content_copy_layout, null);
            normalCopyPopup = new PopupWindow(normalCopyView, 230, 92);
            copyTv = (TextView) normalCopyView.findViewById(R.id.pop_copy_tv);
            deleteTv = (TextView) normalCopyView.findViewById(R.id.pop_del_tv);
            popDivider = normalCopyView.findViewById(R.id.pop_view);
            // Both normal popups use the same content view, so hiding copyTv for the narrower menu
            // popup also hides it in the copy popup until the left branch of showPopupMenu shows
            // it again.
            normalMenuPopup = new PopupWindow(normalCopyView, 100, 92);
        }
    }

    private void initVoicePopup(LayoutInflater inflater) {
        // The forward item in this layout carries the pop_forward_tv id, so tvOnTouch handles it
        // in its forward branch, where type "121" switches the voice mode instead of forwarding.
        View pointVoiceView = inflater.inflate(R.layout.yt_content_point_chat_voice_layout, null);
        pointVoicePopup = new PopupWindow(pointVoiceView, 500, 92);
        voicePopupDeleteTv = (TextView) pointVoiceView.findViewById(R.id.pop_del_tv);
        voicePopupForwardTv = (TextView) pointVoiceView.findViewById(R.id.pop_forward_tv);
        voiceCancelTv = (TextView) pointVoiceView.findViewById(R.id.pop_cancel);
    }

    /***
     * 500ms 内没有新的点击时才执行单击处理
     * @param clickSeq 点击序列
     * @param position
     * @param content
     */
    private void showDelayedToast(final long clickSeq, final int position, final String content) {
        // The wait runs on a new plain thread. For example, a tap with seq 1 followed 300 ms later
        // by a tap with seq 2 means the first thread finds clickSeq is 2 and shows nothing.
        new Thread() {
            public void run() {
                try {
                    // If the sleep is interrupted, the stack trace is printed and the sequence
                    // check still runs at once.
                    Thread.sleep(500L);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

                if (ChatMsgViewAdapter.this.clickSeq == clickSeq) {
                    ToastUtils.showToast(chatActivity, content);
                }

            }
        }.start();
    }

    private void notifyListAtBottom() {
        // Both listeners are told when an image finishes loading in loadImageInto.
        if (noticeFragment != null) {
            noticeFragment.isAtListViewBottom();
        }
        if (msgOperatorListener != null) {
            msgOperatorListener.onSelectToBootom();
        }
    }

    /**
     * 设置链接的按下状态
     *
     * @param chatClickUrlSpans
     * @param isPressed
     */
    private void setUrlSpansPressed(List<ChatUrlClickSpan> chatClickUrlSpans, boolean isPressed) {
        // Sets the clickable flag on every non-null span: true on ACTION_DOWN in bindTextMessage,
        // and false when a long press opens the menu.
        if (chatClickUrlSpans != null && !chatClickUrlSpans.isEmpty()) {
            for (ChatUrlClickSpan span : chatClickUrlSpans) {
                if (span != null) {
                    span.setClickable(isPressed);
                }
            }
        }
    }

    /**
     * 创建语聊GIF表情view
     *
     * @param convertView
     * @param msg
     * @param position    位置
     * @return view
     */
    private View createGifEmojiView(View convertView, MsgEntity msg, int position) {
        // A null message yields an empty placeholder View, so the list still receives a non-null
        // row.
        if (msg == null) {
            return new View(appContext);
        }
        BaseGifEmojiMessageView baseGifEmojiMessageView;
        // Received messages get the left GIF view and sent ones the right, with each kept only
        // when convertView is already that exact class.
        if (msg.isReceiveMsg()) {
            if (convertView != null && convertView instanceof GifEmojiLeftMessageView) {
                baseGifEmojiMessageView = (GifEmojiLeftMessageView) convertView;
            } else {
                baseGifEmojiMessageView = new GifEmojiLeftMessageView(appContext);
            }
        } else {
            if (convertView != null && convertView instanceof GifEmojiRightMessageView) {
                baseGifEmojiMessageView = (GifEmojiRightMessageView) convertView;
            } else {
                baseGifEmojiMessageView = new GifEmojiRightMessageView(appContext);
            }
        }
        baseGifEmojiMessageView.bindMessage(msg, msgList, position, this, session, chatActivity);
        return baseGifEmojiMessageView;
    }

    /**
     * isLeft chooses the copy-style menu. In point mode the remaining items are decided by msgType
     * and by whether MessageUtils.isRecentIncomingMsgForUser accepts the message for the current
     * user, in which case recall replaces delete. Placement: with a touch point, the popup is
     * centred on touchX and raised by its height plus 50 px above touchY. For example, touch (540,
     * 1200) with the 800x92 copy popup gives x = 140 and y = 1058.
     */
    @SuppressLint("InflateParams")
    private void showPopupMenu(View view, boolean isLeft, String msgType, MsgEntity msg) {
        //是否显示 撤回
        YunTaiUserInfo userInfo = YunTaiChatConfig.getInstance(chatActivity).getUserInfo();

        int[] location = new int[2];

        // 显示popwindow窗口
        if (isLeft) {
            if (pointChatMode) {
                copyTv.setVisibility(View.VISIBLE);
                popDivider.setVisibility(View.VISIBLE);
                // These three are forced visible because earlier calls may have hidden them on the
                // shared views.
                copyPopupDivider.setVisibility(View.VISIBLE);
                forwardTv.setVisibility(View.VISIBLE);

                if (MessageUtils.isRecentIncomingMsgForUser(msg, userInfo)) {
                    ViewUtils.setVisibility(deleteTv, View.GONE);
                    ViewUtils.setVisibility(copyCancelTv, View.VISIBLE);
                } else {
                    ViewUtils.setVisibility(copyCancelTv, View.GONE);
                    ViewUtils.setVisibility(deleteTv, View.VISIBLE);
                }

                // Both branches hide quick reply. The condition only decides whether
                // copyPopupDivider stays visible, and pointChatActivity is read only after the
                // session and type checks pass.
                if (session != null && ("100".equals(msgType) || "604".equals(msgType)) && !pointChatActivity.getUserInfo().userID.equals(session.getContactId()) && "1".equals(session.getChatType())) {
                    quickReplyTv.setVisibility(View.GONE);
                } else {
                    copyPopupDivider.setVisibility(View.GONE);
                    quickReplyTv.setVisibility(View.GONE);
                }
                // Non-focusable and outside-touchable with a background drawable, so a touch
                // outside closes the popup without taking focus from the chat input; older
                // PopupWindow versions need a background for outside touches to dismiss.
                pointCopyPopup.setFocusable(false);
                pointCopyPopup.setOutsideTouchable(true);
                pointCopyPopup.setBackgroundDrawable(new BitmapDrawable());
                // 显示popwindow窗口
                if (touchX != -1 && touchY != -1) {
                    pointCopyPopup.showAtLocation(view, Gravity.NO_GRAVITY, touchX - pointCopyPopup.getWidth() / 2, touchY - pointCopyPopup.getHeight() - 50);
                } else {
                    // Without a touch point, the popup is centred horizontally on the view and
                    // sits directly above its top edge on screen.
                    view.getLocationOnScreen(location);
                    pointCopyPopup.showAtLocation(view, Gravity.NO_GRAVITY, location[0] + view.getWidth() / 2 - pointCopyPopup.getWidth() / 2, location[1] - pointCopyPopup.getHeight());
                }
            } else {
                //只有复制
                copyTv.setVisibility(View.VISIBLE);
                popDivider.setVisibility(View.VISIBLE);
                // These two views exist only in point mode, so they are null-checked here in the
                // normal-mode branch.
                if (copyPopupDivider != null) {
                    copyPopupDivider.setVisibility(View.GONE);
                }
                if (quickReplyTv != null) {
                    quickReplyTv.setVisibility(View.GONE);
                }
                normalCopyPopup.setFocusable(false);
                normalCopyPopup.setOutsideTouchable(true);
                normalCopyPopup.setBackgroundDrawable(new BitmapDrawable());
                if (touchX != -1 && touchY != -1) {
                    normalCopyPopup.showAtLocation(view, Gravity.NO_GRAVITY, touchX - normalCopyPopup.getWidth() / 2, touchY - normalCopyPopup.getHeight() - 50);
                } else {
                    view.getLocationOnScreen(location);
                    normalCopyPopup.showAtLocation(view, Gravity.NO_GRAVITY, location[0] + view.getWidth() / 2 - normalCopyPopup.getWidth() / 2, location[1] - normalCopyPopup.getHeight());
                }
            }
        } else {
            if (pointChatMode) {
                // These types, including "-100" used by bindDefaultMenuListeners, get a
                // delete-only menu, with recall in place of delete when the message qualifies.
                if ("120".equals(msgType)
                        || "225".equals(msgType)
                        || "131".equals(msgType)
                        || "-100".equals(msgType)) {
                    //显示删除 不显示转发 和 保存
                    delPopupForwardTv.setVisibility(View.GONE);
                    delPopupSaveTv.setVisibility(View.GONE);
                    delPopupDivider.setVisibility(View.GONE);

                    if (MessageUtils.isRecentIncomingMsgForUser(msg, userInfo)) {
                        ViewUtils.setVisibility(delCancelTv, View.VISIBLE);
                        delPopupDeleteTv.setVisibility(View.GONE);
                    } else {
                        ViewUtils.setVisibility(delPopupDeleteTv, View.VISIBLE);
                        ViewUtils.setVisibility(delCancelTv, View.GONE);
                    }
                } else if ("122".equals(msgType)) {
                    //删除和保存
                    delPopupForwardTv.setVisibility(View.GONE);
                    // Type "122" shows save next to delete or recall, but no forward item.
                    delPopupSaveTv.setVisibility(View.VISIBLE);
                    delPopupDivider.setVisibility(View.VISIBLE);
                    if (MessageUtils.isRecentIncomingMsgForUser(msg, userInfo)) {
                        ViewUtils.setVisibility(delPopupDeleteTv, View.GONE);
                        ViewUtils.setVisibility(delCancelTv, View.VISIBLE);
                    } else {
                        ViewUtils.setVisibility(delPopupDeleteTv, View.VISIBLE);
                        ViewUtils.setVisibility(delCancelTv, View.GONE);
                    }
                } else {
                    // Default for other types: forward and delete. Type "121" then switches to the
                    // voice popup's own items.
                    delPopupForwardTv.setVisibility(View.VISIBLE);
                    delPopupSaveTv.setVisibility(View.GONE);
                    delPopupDeleteTv.setVisibility(View.VISIBLE);
                    delPopupDivider.setVisibility(View.VISIBLE);
                    if ("121".equals(msgType)) {
                        voicePopupDeleteTv.setVisibility(View.VISIBLE);
                        voicePopupForwardTv.setVisibility(View.VISIBLE);
                        delPopupDeleteTv.setVisibility(View.GONE);
                        delPopupForwardTv.setVisibility(View.GONE);
                        // The label reflects the current voice mode preference; tvOnTouch's
                        // forward branch flips that preference for type "121".
                        if (YunxinPreferenceUtil.isNormal(pointChatActivity, false)) {
                            voicePopupForwardTv.setText(R.string.voice_mode_ring);
                        } else {
                            voicePopupForwardTv.setText(R.string.voice_mode_call);
                        }

                        if (MessageUtils.isRecentIncomingMsgForUser(msg, userInfo)) {
                            ViewUtils.setVisibility(voicePopupDeleteTv, View.GONE);
                            ViewUtils.setVisibility(voiceCancelTv, View.VISIBLE);
                        } else {
                            ViewUtils.setVisibility(voicePopupDeleteTv, View.VISIBLE);
                            ViewUtils.setVisibility(voiceCancelTv, View.GONE);
                        }
                    } else {
                        voicePopupDeleteTv.setVisibility(View.GONE);
                        voicePopupForwardTv.setVisibility(View.GONE);
                        delPopupDeleteTv.setVisibility(View.VISIBLE);
                        // popDivider lives in the copy popup; hiding it here lasts only until the
                        // left branch shows it again.
                        popDivider.setVisibility(View.GONE);
                        delPopupForwardTv.setVisibility(View.VISIBLE);
                        delPopupForwardTv.setText(R.string.message_forward_text);
                        if (MessageUtils.isRecentIncomingMsgForUser(msg, userInfo)) {
                            ViewUtils.setVisibility(delPopupDeleteTv, View.GONE);
                            ViewUtils.setVisibility(delCancelTv, View.VISIBLE);
                        } else {
                            ViewUtils.setVisibility(delPopupDeleteTv, View.VISIBLE);
                            ViewUtils.setVisibility(delCancelTv, View.GONE);
                        }
                    }
                }
                // Type "121" is shown in the voice popup and every other type in the delete popup,
                // using the same placement rule as above.
                if ("121".equals(msgType)) {
                    pointVoicePopup.setFocusable(false);
                    pointVoicePopup.setOutsideTouchable(true);
                    pointVoicePopup.setBackgroundDrawable(new BitmapDrawable());
                    // 显示popwindow窗口
                    if (touchX != -1 && touchY != -1) {
                        pointVoicePopup.showAtLocation(view, Gravity.NO_GRAVITY, touchX - pointVoicePopup.getWidth() / 2, touchY - pointVoicePopup.getHeight() - 50);
                    } else {
                        view.getLocationOnScreen(location);
                        pointVoicePopup.showAtLocation(view, Gravity.NO_GRAVITY, location[0] + view.getWidth() / 2 - pointVoicePopup.getWidth() / 2, location[1] - pointVoicePopup.getHeight());
                    }
                } else {
                    pointDelPopup.setFocusable(false);
                    pointDelPopup.setOutsideTouchable(true);
                    pointDelPopup.setBackgroundDrawable(new BitmapDrawable());
                    // 显示popwindow窗口
                    if (touchX != -1 && touchY != -1) {
                        pointDelPopup.showAtLocation(view, Gravity.NO_GRAVITY, touchX - pointDelPopup.getWidth() / 2, touchY - pointDelPopup.getHeight() - 50);
                    } else {
                        view.getLocationOnScreen(location);
                        pointDelPopup.showAtLocation(view, Gravity.NO_GRAVITY, location[0] + view.getWidth() / 2 - pointDelPopup.getWidth() / 2, location[1] - pointDelPopup.getHeight());
                    }
                }
            } else {
                // The normal menu popup shares its view with the copy popup, so copy and its
                // divider are hidden here to leave only delete.
                copyTv.setVisibility(View.GONE);
                popDivider.setVisibility(View.GONE);
                normalMenuPopup.setFocusable(false);
                normalMenuPopup.setOutsideTouchable(true);
                normalMenuPopup.setBackgroundDrawable(new BitmapDrawable());
                // 显示popwindow窗口
                if (touchX != -1 && touchY != -1) {
                    normalMenuPopup.showAtLocation(view, Gravity.NO_GRAVITY, touchX - normalMenuPopup.getWidth() / 2, touchY - normalMenuPopup.getHeight() - 50);
                } else {
                    view.getLocationOnScreen(location);
                    normalMenuPopup.showAtLocation(view, Gravity.NO_GRAVITY, location[0] + view.getWidth() / 2 - normalMenuPopup.getWidth() / 2, location[1] - normalMenuPopup.getHeight());
                }
            }
        }
    }

    public void loadUserPhoto() {
        // Decodes the photo only when the user's photo path ends with "temp.jpg". If the file
        // cannot be opened or read, the IOException is printed and userPhotoBitmap keeps its
        // previous value.
        if (chatActivity.getUserInfo() != null && chatActivity.getUserInfo().userPhoto != null && chatActivity.getUserInfo().userPhoto.endsWith("temp.jpg")) {
            try (FileInputStream in = new FileInputStream(chatActivity.getUserInfo().userPhoto)) {
                userPhotoBitmap = BitmapFactory.decodeStream(in);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 打开图片大图
     */
    protected void openImagePager(View view) {
        // Rebuilds the image list from all "101" messages in list order. A message uses its local
        // path when msgContent names an existing file and msgContent1 otherwise, so the pager
        // index lines up with message order.
        imageUrls.clear();
        imageMsgIds.clear();
        int itemCurrentIndex;
        for (int i = 0; i < msgList.size(); i++) {
            if (msgList.get(i).getMsgType().equals("101")) {
                if (!TextUtils.isEmpty(msgList.get(i).getMsgContent()) && YXImageUtils.fileExists(msgList.get(i).getMsgContent())) {
                    imageUrls.add(msgList.get(i).getMsgContent());
                    imageMsgIds.add(msgList.get(i).getMsgId());
                } else {
                    // When the tapped view's tag equals this message's local path and that file is
                    // missing, the tag is rewritten to msgContent1.
                    if (view != null && view.getTag(Color.BLACK) != null && view.getTag(Color.BLACK).toString().equals(msgList.get(i).getMsgContent())) {
                        if (!YXImageUtils.fileExists(msgList.get(i).getMsgContent())) {
                            view.setTag(Color.BLACK, msgList.get(i).getMsgContent1());
                        }
                    }
                    imageUrls.add(msgList.get(i).getMsgContent1());
                    imageMsgIds.add(msgList.get(i).getMsgId());
                }
            }
        }
        // An empty list returns before the pager starts; the loop above already does nothing in
        // that case.
        if (msgList.size() < 1) {
            return;
        }
        itemCurrentIndex = 0;
        // The tag has the form built by buildTagKey. The part after "@" is the message id, and its
        // position in imageMsgIds becomes the start index. For example, tag "url@m7" with ids [m3,
        // m7] opens at index 1.
        if (view != null && view.getTag(Color.BLACK) != null) {
            String tagInfo = view.getTag(Color.BLACK).toString();
            if (!TextUtils.isEmpty(tagInfo) && tagInfo.contains("@")) {
                String id = tagInfo.split("@")[1];
                itemCurrentIndex = imageMsgIds.indexOf(id);
            }
        }
        Intent intent = new Intent();
        intent.putExtra("image_urls", imageUrls);
        intent.putExtra("image_index", itemCurrentIndex);
        intent.setClass(chatActivity, ImagePagerActivity.class);
        chatActivity.startActivity(intent);
    }

    public HashMap<String, GifResouseEntity> getGifEmojiMap() {
        return gifEmojiMap;
    }

    public String buildTagKey(String identifier, String uniqueValue) {
        // Joins the parts with "@". openImagePager takes element [1] of the split, so the
        // identifier must not itself contain "@". For example, ("a", "m7") gives "a@m7".
        return identifier + "@" + uniqueValue;
    }

    public String getSearchMsgId() {
        return searchMsgId;
    }

    /**
     * 处理商品卡缩图双击
     *
     * @param productEntity 商品实体
     * @param position      item.position
     */
    public void handleProductDoubleTap(final ProductEntity productEntity, int position) {
        // A null product yields empty content, and the big-text screen or the delayed toast then
        // gets "".
        String content = productEntity != null ? productEntity.getGUrl() : "";
        ++clickSeq;
        long currentClickTime = System.currentTimeMillis();
        // A tap within 500 ms of the last counted tap is a double tap. Bumping clickSeq first
        // cancels the single-tap toast that the earlier tap scheduled.
        if (0L != lastClickTime
                && currentClickTime - lastClickTime < 500L) {
            Intent intent = new Intent(appContext, YTBigTextActivity.class);
            intent.putExtra("content", content);
            appContext.startActivity(intent);
            // The stored time is moved 500 ms back. For example, taps at 1000 and 1300 open the
            // screen and store 800, so a third tap at 1400 is 600 ms later and starts a new single
            // tap.
            lastClickTime = currentClickTime - 500L;
        } else {
            // A first tap schedules the toast and records its time; it shows only if no tap
            // follows within 500 ms.
            showDelayedToast(clickSeq, position, content);
            lastClickTime = currentClickTime;
        }
    }

    public void bindMenuListeners(View view, boolean isReceiveMsg, String msgType,
                                  int position, MsgEntity msg) {
        // The menu is shown first, then fresh tvOnTouch listeners are attached. Because the popup
        // TextViews are shared by all rows, every long press must rebind them with its own
        // position and type.
        showPopupMenu(view, isReceiveMsg, msgType, msg);
        // copyTv and deleteTv exist in both modes, so they are not null-checked; the other items
        // exist in only one mode.
        copyTv.setOnTouchListener(new tvOnTouch(appContext, position, msgType));
        deleteTv.setOnTouchListener(new tvOnTouch(appContext, position, msgType));
        if (forwardTv != null) {
            forwardTv.setOnTouchListener(new tvOnTouch(appContext, position, msgType));
        }
        if (delPopupForwardTv != null) {
            delPopupForwardTv.setOnTouchListener(new tvOnTouch(appContext, position, msgType));
        }
        if (delPopupDeleteTv != null) {
            delPopupDeleteTv.setOnTouchListener(new tvOnTouch(appContext, position, msgType));
        }
        if (copyCancelTv != null) {
            copyCancelTv.setOnTouchListener(new tvOnTouch(appContext, position, msgType));
        }
        if (voiceCancelTv != null) {
            voiceCancelTv.setOnTouchListener(new tvOnTouch(appContext, position, msgType));
        }
        if (delCancelTv != null) {
            delCancelTv.setOnTouchListener(new tvOnTouch(appContext, position, msgType));
        }
    }

    public void bindTextMessage(final TextView messageTxt, final MsgEntity msg, final int position, String content, ViewGroup contentWrapper) {
        // Spans for emoji and links are built by ExpressionUtil into this builder, with 30 as a
        // size argument, and the returned URL spans are kept for the touch and long-press
        // handlers.
        SpannableStringBuilder spannableString = new SpannableStringBuilder(content);
        final List<ChatUrlClickSpan> chatClickUrlSpans = ExpressionUtil.buildSpans(chatActivity, gifEmojiMap, content, messageTxt, spannableString, 30);
        if (content.equals("http://******")) {
            messageTxt.setText(content);
        } else {
            messageTxt.setText(spannableString);
        }
        // The text view is switched to a software layer through ViewCompat.
        ViewCompat.setLayerType(messageTxt, ViewCompat.LAYER_TYPE_SOFTWARE, null);
        contentWrapper.setOnLongClickListener(new View.OnLongClickListener() {

            @Override
            public boolean onLongClick(View v) {
                // Span clickability is cleared before the menu opens; it was set on ACTION_DOWN by
                // the touch listener below.
                setUrlSpansPressed(chatClickUrlSpans, false);
                // Every type except "507" gets the left, copy-style menu.
                showPopupMenu(v, !"507".equals(msg.getMsgType()), msg.getMsgType(), msg);
                copyTv.setOnTouchListener(new tvOnTouch(appContext, position, msg.getMsgType()));
                deleteTv.setOnTouchListener(new tvOnTouch(appContext, position, msg.getMsgType()));
                if (forwardTv != null) {
                    forwardTv.setOnTouchListener(new tvOnTouch(appContext, position, msg.getMsgType()));
                }
                if (quickReplyTv != null) {
                    quickReplyTv.setOnTouchListener(new tvOnTouch(appContext, position, msg.getMsgType()));
                }
                if (delPopupForwardTv != null) {
                    delPopupForwardTv.setOnTouchListener(new tvOnTouch(appContext, position, msg.getMsgType()));
                }
                if (delPopupDeleteTv != null) {
                    delPopupDeleteTv.setOnTouchListener(new tvOnTouch(appContext, position, msg.getMsgType()));
                }
                if (copyCancelTv != null) {
                    copyCancelTv.setOnTouchListener(new tvOnTouch(appContext, position, msg.getMsgType()));
                }
                if (voiceCancelTv != null) {
                    voiceCancelTv.setOnTouchListener(new tvOnTouch(appContext, position, msg.getMsgType()));
                }
                if (delCancelTv != null) {
                    delCancelTv.setOnTouchListener(new tvOnTouch(appContext, position, msg.getMsgType()));
                }
                // Returning false leaves the long press unconsumed.
                return false;
            }

        });
        contentWrapper.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                int action = event.getAction();
                // Records the raw screen coordinates that showPopupMenu anchors to, and returns
                // false so the click and long-click handling still run.
                if (action == MotionEvent.ACTION_DOWN) {
                    setUrlSpansPressed(chatClickUrlSpans, true);
                    touchX = (int) event.getRawX();
                    touchY = (int) event.getRawY();
                }
                return false;
            }
        });
        // Taps go to ChatTextDoubleClickListener with the raw content, not the span-built text.
        ChatTextDoubleClickListener doubleClickListener = new ChatTextDoubleClickListener(appContext, content);
        contentWrapper.setOnClickListener(doubleClickListener);
    }

    public void bindOutgoingMenuListeners(View view, boolean isReceiveMsg, String msgType, int position, MsgEntity msg) {
        // Always shows the right-side menu, whatever the isReceiveMsg argument.
        showPopupMenu(view, false, msgType, msg);
        copyTv.setOnTouchListener(new tvOnTouch(appContext, position, msgType));
        deleteTv.setOnTouchListener(new tvOnTouch(appContext, position, msgType));
        if (forwardTv != null) {
            forwardTv.setOnTouchListener(new tvOnTouch(appContext, position, msgType));
        }
        if (delPopupForwardTv != null) {
            delPopupForwardTv.setOnTouchListener(new tvOnTouch(appContext, position, msgType));
        }
        if (delPopupDeleteTv != null) {
            delPopupDeleteTv.setOnTouchListener(new tvOnTouch(appContext, position, msgType));
        }
        if (copyCancelTv != null) {
            copyCancelTv.setOnTouchListener(new tvOnTouch(appContext, position, msgType));
        }
        if (voiceCancelTv != null) {
            voiceCancelTv.setOnTouchListener(new tvOnTouch(appContext, position, msgType));
        }
        if (delCancelTv != null) {
            delCancelTv.setOnTouchListener(new tvOnTouch(appContext, position, msgType));
        }
    }

    public void bindSystemMenuListeners(View view, boolean isReceiveMsg, String msgType, int position, MsgEntity msg) {
        // Like bindOutgoingMenuListeners, this always takes the right-side branch, and it rebinds
        // the same set of menu items.
        showPopupMenu(view, false, msgType, msg);
        copyTv.setOnTouchListener(new tvOnTouch(appContext, position, msgType));
        deleteTv.setOnTouchListener(new tvOnTouch(appContext, position, msgType));
        if (delPopupDeleteTv != null) {
            delPopupDeleteTv.setOnTouchListener(new tvOnTouch(appContext, position, msgType));
        }
        if (forwardTv != null) {
            forwardTv.setOnTouchListener(new tvOnTouch(appContext, position, msgType));
        }
        if (delPopupForwardTv != null) {
            delPopupForwardTv.setOnTouchListener(new tvOnTouch(appContext, position, msgType));
        }
        if (copyCancelTv != null) {
            copyCancelTv.setOnTouchListener(new tvOnTouch(appContext, position, msgType));
        }
        if (voiceCancelTv != null) {
            voiceCancelTv.setOnTouchListener(new tvOnTouch(appContext, position, msgType));
        }
        if (delCancelTv != null) {
            delCancelTv.setOnTouchListener(new tvOnTouch(appContext, position, msgType));
        }
    }

    public void bindDefaultMenuListeners(View view, int position, MsgEntity msg) {
        // Type "-100" makes the point-mode delete popup show only delete or recall; in normal mode
        // the copy-less menu popup is shown.
        showPopupMenu(view, false, "-100", msg);
        if (delPopupDeleteTv != null) {
            delPopupDeleteTv.setOnTouchListener(new tvOnTouch(appContext, position, "-100"));
        }
        if (copyCancelTv != null) {
            copyCancelTv.setOnTouchListener(new tvOnTouch(appContext, position, "-100"));
        }
        if (voiceCancelTv != null) {
            voiceCancelTv.setOnTouchListener(new tvOnTouch(appContext, position, "-100"));
        }
        if (delCancelTv != null) {
            delCancelTv.setOnTouchListener(new tvOnTouch(appContext, position, "-100"));
        }
    }

    public void bindReceivedMenuListeners(View view, boolean isReceiveMsg, String msgType, int position, MsgEntity msg) {
        // Passes the real direction, so a received message gets the copy menu. Copy is not rebound
        // here, so copyTv keeps the listener from the previous long press.
        showPopupMenu(view, isReceiveMsg, msgType, msg);
        if (delPopupForwardTv != null) {
            delPopupForwardTv.setOnTouchListener(new tvOnTouch(appContext, position, msgType));
        }
        if (delPopupDeleteTv != null) {
            delPopupDeleteTv.setOnTouchListener(new tvOnTouch(appContext, position, msgType));
        }
        if (deleteTv != null) {
            deleteTv.setOnTouchListener(new tvOnTouch(appContext, position, msgType));
        }
        if (copyCancelTv != null) {
            copyCancelTv.setOnTouchListener(new tvOnTouch(appContext, position, msgType));
        }
        if (voiceCancelTv != null) {
            voiceCancelTv.setOnTouchListener(new tvOnTouch(appContext, position, msgType));
        }
        if (delCancelTv != null) {
            delCancelTv.setOnTouchListener(new tvOnTouch(appContext, position, msgType));
        }
    }

    public void playVideoMessage(View postion, MsgEntity item, RoundProgressBar progressBar, View picLayout, View upLoader) {
        // Lookup order: the local path in msgContent, then a cached file in the video directory
        // named by the MD5 of the remote URL, then a download. For example, remote URL u maps to
        // Paths.getVideoDirectory() + md5(u) + ".mp4".
        if (smallVideoEnabled) {
            String videoPath = parseFileUrl(item.getMsgContent());
            // parseFileUrl yields "" when the field is missing, and new File("").exists() is
            // false, so that case moves on to the cache lookup.
            if (new File(videoPath).exists()) {
                openVideoPlayer(videoPath);
            } else {
                String url = parseFileUrl(item.getMsgContent1());
                //本地文件按照URL的md5值命名
                String filedir = Paths.getVideoDirectory() + MD5Utils.md5(url) + ".mp4";
                if (new File(filedir).exists()) {
                    openVideoPlayer(filedir);
                } else {
                    // The upLoader view is passed as the view whose post() runs the completion
                    // refresh.
                    downloadVideo(url, progressBar, picLayout, upLoader);
                }
            }
        } else {
            Toast.makeText(chatActivity, "小视频业务已关闭，无法播放", Toast.LENGTH_SHORT).show();
        }
    }

    public void bindVideoMenuListeners(View view, boolean isReceiveMsg, String msgType, int position, MsgEntity msg) {
        showPopupMenu(view, isReceiveMsg, msgType, msg);
        // Forward is bound only while the video switch is on; save and delete are bound either
        // way.
        if (delPopupForwardTv != null && smallVideoEnabled) {
            delPopupForwardTv.setOnTouchListener(new tvOnTouch(appContext, position, msgType));
        }
        if (delPopupSaveTv != null) {
            delPopupSaveTv.setOnTouchListener(new tvOnTouch(appContext, position, msgType));
        }
        if (delPopupDeleteTv != null) {
            delPopupDeleteTv.setOnTouchListener(new tvOnTouch(appContext, position, msgType));
        }
        if (deleteTv != null) {
            deleteTv.setOnTouchListener(new tvOnTouch(appContext, position, msgType));
        }
        if (copyCancelTv != null) {
            copyCancelTv.setOnTouchListener(new tvOnTouch(appContext, position, msgType));
        }
        if (voiceCancelTv != null) {
            voiceCancelTv.setOnTouchListener(new tvOnTouch(appContext, position, msgType));
        }
        if (delCancelTv != null) {
            delCancelTv.setOnTouchListener(new tvOnTouch(appContext, position, msgType));
        }
    }

    public void bindGifMenuListeners(View view, boolean isReceiveMsg, String msgType, int position, MsgEntity msg) {
        showPopupMenu(view, isReceiveMsg, msgType, msg);
        if (delPopupForwardTv != null) {
            delPopupForwardTv.setOnTouchListener(new tvOnTouch(appContext, position, msgType));
        }
        if (delPopupDeleteTv != null) {
            delPopupDeleteTv.setOnTouchListener(new tvOnTouch(appContext, position, msgType));
        }
        if (deleteTv != null) {
            deleteTv.setOnTouchListener(new tvOnTouch(appContext, position, msgType));
        }
        if (copyCancelTv != null) {
            copyCancelTv.setOnTouchListener(new tvOnTouch(appContext, position, msgType));
        }
        if (voiceCancelTv != null) {
            voiceCancelTv.setOnTouchListener(new tvOnTouch(appContext, position, msgType));
        }
        if (delCancelTv != null) {
            delCancelTv.setOnTouchListener(new tvOnTouch(appContext, position, msgType));
        }
    }

    public void recordTouchPoint(View view, MotionEvent event) {
        // Only ACTION_DOWN updates the point, so a later move or release does not shift where the
        // menu appears.
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            touchX = (int) event.getRawX();
            touchY = (int) event.getRawY();
        }
    }

    public void bindVoiceMenuListeners(View view, boolean isReceiveMsg, String msgType, int position, MsgEntity msg) {
        // Binds only the voice popup items: the mode toggle, delete and recall.
        showPopupMenu(view, isReceiveMsg, msgType, msg);
        if (voicePopupForwardTv != null) {
            voicePopupForwardTv.setOnTouchListener(new tvOnTouch(appContext, position, msgType));
        }
        if (voicePopupDeleteTv != null) {
            voicePopupDeleteTv.setOnTouchListener(new tvOnTouch(appContext, position, msgType));
        }
        if (voiceCancelTv != null) {
            voiceCancelTv.setOnTouchListener(new tvOnTouch(appContext, position, msgType));
        }
    }

    public void onSearchTextChanged(String text) {
    }

    public interface IMsgViewType {
    }

    /**
     * Of these callbacks the adapter itself invokes onSendCancelMessage on recall,
     * onCalculationUnReadMessage, onSelectToBootom after an image load, and onDeleteMsg before the
     * list entry is removed.
     */
    public interface OnMsgOperatorListener {
        void onSendCancelMessage(MsgEntity item);

        void onAddContact();

        void onCalculationUnReadMessage(int unReadCount);

        void onSelectToBootom();

        void onDeleteMsg(int index);

        void onResend(int index);

        void setContentToChat(String content);

        void onSendTrackMessage(MsgEntity item, int index, int position);

        void onModifyOrder(MsgEntity modifyOrder, String content);

        void onQuickReplyEnter(String enterContent, String btnContent);
    }

    public interface OnHeadIconClickListener {
        void onClick(int position);
    }

    // 响应复制、删除、转发、保存、撤回点击事件
    class tvOnTouch implements View.OnTouchListener {
        /**
         * Handles every popup item by view id: ACTION_DOWN shows the pressed colour and ACTION_UP
         * performs the action. The position and type are captured when the listener is bound, so
         * each action re-checks position against the current list size.
         */
        private Context context;
        private int position;
        private String msgType;

        public tvOnTouch(Context context, int position, String msgType) {
            this.context = context;
            this.position = position;
            this.msgType = msgType;
        }

        /**
         * Returns true for every event, so the popup items never reach their click handling.
         */
        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (v.getId() == R.id.pop_copy_tv) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.setBackgroundColor(appContext.getResources().getColor(R.color.pop_click_press));
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.setBackgroundColor(appContext.getResources()
                            .getColor(R.color.transparent));
                    // For type "226" the copied text is cut at the first "&_&". For example,
                    // "hello&_&x" copies "hello".
                    if (msgList != null && position < msgList.size()) {
                        ClipboardManager ct = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
                        String content = msgList.get(position).getMsgContent();
                        if ("226".equals(msgType)) {
                            int indexof = content.indexOf("&_&");
                            if (indexof != -1) {
                                content = content.substring(0, indexof);
                            }
                        }
                        ct.setText(content);
                        // Type "300" overwrites the clipboard with msgContent1, or with the
                        // decoded robot text when msgContent1 is empty, and with "" when both are
                        // empty.
                        if ("300".equals(msgType)) {
                            String receiveContent = msgList.get(position).getMsgContent1();
                            if (!TextUtils.isEmpty(content) && TextUtils.isEmpty(receiveContent)) {
                                //接收文本拷贝处理
                                receiveContent = MessageUtils.decodeRobotSentText(content);
                            }
                            ct.setText(TextUtils.isEmpty(receiveContent) ? "" : receiveContent);
                        }
                    }
                    if (normalCopyPopup != null) {
                        normalCopyPopup.dismiss();
                    }
                    if (pointDelPopup != null) {
                        pointDelPopup.dismiss();
                    }
                    if (pointCopyPopup != null) {
                        pointCopyPopup.dismiss();
                    }
                    // Chat type "1" logs the first event code of the pair and any other value logs
                    // the second; the delete, forward and copy branches all use this split.
                    if ("1".equals(session.getChatType())) {
                        StatisticsProcessor.trackEventParams(chatActivity.getString(R.string.app_name), "顾客聊天窗口复制$@$value", YunTaiCloudTraceConfig.traceCodeYX002001001);
                    } else {
                        StatisticsProcessor.trackEventParams(chatActivity.getString(R.string.app_name), "客服聊天窗口复制$@$value", YunTaiCloudTraceConfig.traceCodeYX002001005);
                    }
                }
            } else if (v.getId() == R.id.pop_del_tv) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.setBackgroundColor(appContext.getResources().getColor(R.color.pop_click_press));
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.setBackgroundColor(appContext.getResources()
                            .getColor(R.color.transparent));
                    if (normalCopyPopup != null) {
                        normalCopyPopup.dismiss();
                    }
                    if (normalMenuPopup != null) {
                        normalMenuPopup.dismiss();
                    }
                    if (pointDelPopup != null) {
                        pointDelPopup.dismiss();
                    }
                    if (pointCopyPopup != null) {
                        pointCopyPopup.dismiss();
                    }
                    if (pointVoicePopup != null) {
                        pointVoicePopup.dismiss();
                    }
                    // The confirm dialog opens only when the captured position is still inside the
                    // list; statistics are logged either way.
                    if (position < msgList.size()) {

                        View.OnClickListener okListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The size is checked again at confirmation time, because the list
                                // can change while the dialog is open.
                                int length = msgList.size();
                                if (position < length) {
                                    MsgEntity msg = msgList.get(position);
                                    // The message is removed from the database and from the
                                    // pending-send monitor, and the listener hears onDeleteMsg
                                    // before the list removal, so index position still points at
                                    // the deleted message.
                                    DBManager.deleteMessageByMsgId(appContext, msg.getMsgId());
                                    SendMessageMonitor.getInstance().removePending(msg.getMsgId());
                                    if (msgOperatorListener != null) {
                                        msgOperatorListener.onDeleteMsg(position);
                                    }
                                    msgList.remove(position);
                                    // 发送失败的消息连同其后一条一起删除
                                    if (msg.getMsgStatus() == 5) {
                                        // After the first removal the next entry has moved to the
                                        // same index, so removing at position again takes that
                                        // following entry.
                                        if (msgList.size() > position) {
                                            msgList.remove(position);
                                        }
                                    }
                                    // The list is invalidated rather than just changed, and the
                                    // fragment is then asked to scroll to the deleted index.
                                    notifyDataSetInvalidated();
                                    if (noticeFragment != null) {
                                        noticeFragment.deleteMessage();
                                    }
                                    if (noticeFragment != null) {
                                        noticeFragment.listViewToSelection(position);
                                    }
                                }
                            }
                        };

                        View.OnClickListener cancelListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                            }
                        };

                        chatActivity.showConfirmDialog(context.getResources().getString(R.string.chat_dialog_confirm_mesage), context.getResources().getString(R.string.chat_dialog_cancel), cancelListener,
                                context.getResources().getString(R.string.chat_dialog_del), okListener);
                    }
                    if ("1".equals(session.getChatType())) {
                        StatisticsProcessor.trackEventParams(chatActivity.getString(R.string.app_name), "顾客聊天窗口删除$@$value", YunTaiCloudTraceConfig.traceCodeYX002001003);
                    } else {
                        StatisticsProcessor.trackEventParams(chatActivity.getString(R.string.app_name), "客服聊天窗口删除$@$value", YunTaiCloudTraceConfig.traceCodeYX002001006);
                    }
                }
            } else if (v.getId() == R.id.pop_forward_tv) {
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.setBackgroundColor(appContext.getResources().getColor(R.color.pop_click_press));
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.setBackgroundColor(appContext.getResources()
                            .getColor(R.color.transparent));
                    if (normalCopyPopup != null) {
                        normalCopyPopup.dismiss();
                    }
                    if (normalMenuPopup != null) {
                        normalMenuPopup.dismiss();
                    }
                    if (pointDelPopup != null) {
                        pointDelPopup.dismiss();
                    }
                    if (pointCopyPopup != null) {
                        pointCopyPopup.dismiss();
                    }
                    if (pointVoicePopup != null) {
                        pointVoicePopup.dismiss();
                    }
                    // For type "121" this button switches the voice mode preference to its
                    // opposite and announces the new mode instead of forwarding.
                    if ("121".equals(msgType)) {
                        if (YunxinPreferenceUtil.isNormal(pointChatActivity, false)) {
                            YunxinPreferenceUtil.setNormalMode(pointChatActivity, false);
                            Toast.makeText(context, R.string.voice_mode_hint_ring, Toast.LENGTH_SHORT).show();
                        } else {
                            YunxinPreferenceUtil.setNormalMode(pointChatActivity, true);
                            Toast.makeText(context, R.string.voice_mode_hint_call, Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        if (position < msgList.size()) {
                            // User status "4" stops forwarding with a toast, and this is the only
                            // path where the listener returns false.
                            if ("4".equals(chatActivity.getUserInfo().userStatus)) {
                                Toast.makeText(chatActivity, "离线状态无法发送消息，请上线", Toast.LENGTH_SHORT).show();
                                return false;
                            }
                            String content = msgList.get(position).getMsgContent();
                            Intent intent = new Intent();
                            intent.putExtra("comeFrompage", "forward");
                            if ("226".equals(msgType)) {
                                int indexof = content.indexOf("&_&");
                                if (indexof != -1) {
                                    content = content.substring(0, indexof);
                                }
                                // The cut text is written back into the list entry itself before
                                // the entry is parcelled into the forward intent.
                                msgList.get(position).setMsgContent(content);
                                intent.putExtra("value", (Parcelable) msgList.get(position));
                            } else {
                                intent.putExtra("value", (Parcelable) msgList.get(position));
                            }
                            // The forward screen is started from the adapter context with
                            // "comeFrompage" set to "forward".
                            intent.setClass(appContext, MsgForwardActivity.class);
                            appContext.startActivity(intent);
                            if ("1".equals(session.getChatType())) {
                                StatisticsProcessor.trackEventParams(chatActivity.getString(R.string.app_name), "顾客聊天窗口转发$@$value", YunTaiCloudTraceConfig.traceCodeYX002001004);
                            } else {
                                StatisticsProcessor.trackEventParams(chatActivity.getString(R.string.app_name), "客服聊天窗口转发$@$value", YunTaiCloudTraceConfig.traceCodeYX002001007);
                            }
                        }
                    }
                }
            } else if (v.getId() == R.id.pop_save_tv) {//保存到相册
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.setBackgroundColor(appContext.getResources().getColor(R.color.pop_click_press));
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.setBackgroundColor(appContext.getResources()
                            .getColor(R.color.transparent));
                    if (normalCopyPopup != null) {
                        normalCopyPopup.dismiss();
                    }
                    if (normalMenuPopup != null) {
                        normalMenuPopup.dismiss();
                    }
                    if (pointDelPopup != null) {
                        pointDelPopup.dismiss();
                    }
                    if (pointCopyPopup != null) {
                        pointCopyPopup.dismiss();
                    }
                    if (pointVoicePopup != null) {
                        pointVoicePopup.dismiss();
                    }
                    if (msgList != null && position < msgList.size()) {
                        MsgEntity item = msgList.get(position);
                        String videoUrl = parseFileUrl(item.getMsgContent());
                        String remoteUrl = parseFileUrl(item.getMsgContent1());
                        // Both the local path and the remote URL are handed to
                        // FilesUtils.saveVideo. A success flag of 1 reports a new save, and any
                        // other flag reports that the video already exists.
                        FilesUtils.saveVideo(context, chatActivity, videoUrl, remoteUrl, new FilesUtils.SaveFileCallback() {
                            @Override
                            public void onFailure() {
                                Toast.makeText(context, "保存视频失败", Toast.LENGTH_SHORT).show();
                            }

                            @Override
                            public void onSuccess(int flag) {
                                if (flag == 1) {
                                    Toast.makeText(context, "已保存至系统相册", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(context, "视频已经存在", Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                }
            } else if (v.getId() == R.id.pop_cancel) {//撤回消息
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    v.setBackgroundColor(appContext.getResources().getColor(R.color.pop_click_press));
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    v.setBackgroundColor(appContext.getResources()
                            .getColor(R.color.transparent));
                    if (normalCopyPopup != null) {
                        normalCopyPopup.dismiss();
                    }
                    if (normalMenuPopup != null) {
                        normalMenuPopup.dismiss();
                    }
                    if (pointDelPopup != null) {
                        pointDelPopup.dismiss();
                    }
                    if (pointCopyPopup != null) {
                        pointCopyPopup.dismiss();
                    }
                    if (pointVoicePopup != null) {
                        pointVoicePopup.dismiss();
                    }
                    if (position < msgList.size()) {
                        MsgEntity item = msgList.get(position);
                        // Without a network, only a toast is shown. Otherwise the same recency
                        // check that chose the recall item is run again at release time, so a
                        // message that no longer qualifies gets the timeout toast instead of a
                        // recall.
                        if (!NetworkUtil.isNetworkConnected(chatActivity)) {
                            if (chatActivity != null) {
                                chatActivity.showToast("网络连接失败，检查网络");
                            }
                        } else {
                            if (MessageUtils.isRecentIncomingMsgForUser(item, YunTaiChatConfig.getInstance(chatActivity).getUserInfo())) {
                                // The adapter does not recall the message itself; it hands the
                                // entity to the listener.
                                if (msgOperatorListener != null) {
                                    msgOperatorListener.onSendCancelMessage(item);
                                }
                            } else {
                                if (chatActivity != null) {
                                    chatActivity.showToast("撤回消息超过2min");
                                }
                            }
                        }
                    }
                }
            }
            return true;
        }

    }

    public void setSession(SessionBean session) {
        // A new session affects rows bound afterwards and the statistics codes chosen by
        // tvOnTouch.
        this.session = session;
    }

    public void setGifEmojiMap(HashMap<String, GifResouseEntity> gifEmojiMap) {
        // Only spans built after this call use the new map; rows already bound keep their spans.
        this.gifEmojiMap = gifEmojiMap;
    }

    public void setHeadIconClickListener(OnHeadIconClickListener headIconClickListener) {
        this.headIconClickListener = headIconClickListener;
    }

    public void setUnReadCountEnabled(boolean unReadCountEnabled) {
        this.unReadCountEnabled = unReadCountEnabled;
    }

    public void setMsgList(List<MsgEntity> mMsgList) {
        // Only the reference is replaced; the caller must notify the adapter for the list to
        // redraw.
        this.msgList = mMsgList;
    }

    public void setMsgOperatorListener(OnMsgOperatorListener msgOperatorListener) {
        this.msgOperatorListener = msgOperatorListener;
    }

    public void setSearchMsgId(String searchMsgId) {
        this.searchMsgId = searchMsgId;
    }


    /**
     * The type passed to the menu comes from msg, but the recall check uses entity, so callers may
     * pass two different messages.
     */
    public void bindPointMenuListeners(View view, MsgEntity msg, int position, MsgEntity entity) {
        showPopupMenu(view, false, msg.getMsgType(), entity);
        if (delPopupDeleteTv != null) {
            delPopupDeleteTv.setOnTouchListener(new tvOnTouch(appContext, position, msg.getMsgType()));
        }
        if (copyCancelTv != null) {
            copyCancelTv.setOnTouchListener(new tvOnTouch(appContext, position, msg.getMsgType()));
        }
        if (voiceCancelTv != null) {
            voiceCancelTv.setOnTouchListener(new tvOnTouch(appContext, position, msg.getMsgType()));
        }
        if (delCancelTv != null) {
            delCancelTv.setOnTouchListener(new tvOnTouch(appContext, position, msg.getMsgType()));
        }
    }

    public void notifyUnReadCount(int unReadCount) {
        // 处理消息统计
        if (unReadCountEnabled) {
            // Both listeners get the same count, and nothing is forwarded while counting is
            // disabled.
            if (noticeFragment != null) {
                noticeFragment.calculationUnReadMessage(unReadCount);
            }
            if (msgOperatorListener != null) {
                msgOperatorListener.onCalculationUnReadMessage(unReadCount);
            }
        }
    }

    /**
     * Same as recordTouchPoint, for callers that have only the event.
     */
    public void recordRawTouchPoint(MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            touchX = (int) event.getRawX();
            touchY = (int) event.getRawY();
        }
    }

    /**
     * getCount reads the live list, so any change to msgList must be followed by a notify call for
     * the ListView to agree.
     */
    @Override
    public int getCount() {
        //the size of chat List
        return msgList.size();
    }

    @Override
    public Object getItem(int position) {
        return msgList.get(position);
    }

    /**
     * The id is just the position, so ids shift when a message is deleted and are not stable.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    public int getItemViewType(int position) {
        // The checks run in a fixed order. Types "100" with a GIF expression as content become GIF
        // rows, and anything unmatched falls to msgDirect: 1 means left, any other value means
        // right. For example, "100" with plain text and direction 1 gives LEFT_TEXT.
        MsgEntity msg = msgList.get(position);
        if ("213".equals(msg.getMsgType())
                || "224".equals(msg.getMsgType())
                || "107".equals(msg.getMsgType())
                || "106".equals(msg.getMsgType())
                || "230".equals(msg.getMsgType())
                || "5001".equals(msg.getMsgType())
        ) {
            return MIDDLE_VIEW;
        } else if ("225".equals(msg.getMsgType())) {
            return MIDDLE_VIEW_CUST;
        } else if ("227".equals(msg.getMsgType())) {
            return MIDDLE_TRACKER_ORDER_VIEW;
        } else if ("301".equals(msg.getMsgType())) {
            return MIDDLE_PICTURE_CHAIN_VIEW;
        } else if ("509".equals(msg.getMsgType())) {
            return MIDDLE_TENTH_VIEW;
        } else if ("310".equals(msg.getMsgType())) {
            return MIDDLE_TRANSFER_SELF_SUPPORT_VIEW;
        } else if ("300".equals(msg.getMsgType())) {
            return MIDDLE_ROBOT_VIEW;
        } else if ("601".equals(msg.getMsgType())) {
            return MIDDLE_MODIFY_ORDER_VIEW;
        } else if ("507".equals(msg.getMsgType())) {
            // Type "507" gets id 11. getView has no branch for it, so such rows reach the final
            // else and are built by createRightMessageView.
            return VOIP_CALL_TEXT_VIEW;
        } else if ("100".equals(msg.getMsgType()) && ExpressionUtil.isGifExpression(msg.getMsgContent())) {
            // Only "100" messages whose content ExpressionUtil recognises as a GIF expression take
            // this type.
            return MIDDLE_GIF_EMOJI_VIEW;
        } else {
            if (msg.getMsgDirect() == 1) {
                return LEFT_TEXT;
            } else {
                return RIGHT_TEXT;
            }
        }
    }

    @Override
    @SuppressLint("InflateParams")
    public View getView(final int position, View convertView, ViewGroup parent) {

        // 取到该行所需要显示的数据
        final MsgEntity msg = msgList.get(position);

        // Every bind writes a debug log line with the position and the whole message.
        YunTaiLog.logDebug("ChatMsgViewAdapter", "position:" + position + " " + msg.toString());

        // 判断Item的类型
        if (MIDDLE_ROBOT_VIEW == getItemViewType(position)) {
            // getItemViewType is evaluated again in each condition, so a change there must keep
            // its result consistent with this dispatch.
            return createRobotTextView(convertView, msg, position);
        } else if (MIDDLE_PICTURE_CHAIN_VIEW == getItemViewType(position)) {
            return createPictureChainView(convertView, msg, position);
        } else if (MIDDLE_VIEW == getItemViewType(position)) {
            return createMiddleView(convertView, msg, position);
        } else if (MIDDLE_VIEW_CUST == getItemViewType(position)) {
            return createMiddleCustView(convertView, msg, position);
        } else if (MIDDLE_TRACKER_ORDER_VIEW == getItemViewType(position)) {
            return createTrackerOrderView(convertView, msg, position);
        } else if (MIDDLE_TENTH_VIEW == getItemViewType(position)) {
            return createTenthTemplateView(convertView, msg, position);
        } else if (MIDDLE_TRANSFER_SELF_SUPPORT_VIEW == getItemViewType(position)) {
            return createTransferSelfSupportView(convertView, msg, position);
        } else if (MIDDLE_MODIFY_ORDER_VIEW == getItemViewType(position)) {
            return createModifyOrderView(convertView, msg, position);
        } else if (MIDDLE_GIF_EMOJI_VIEW == getItemViewType(position)) {
            // A GIF message that quotes another message is shown as a left reply row, whatever its
            // direction.
            if (!TextUtils.isEmpty(msg.getMsgQuote())) {
                return createLeftReplyView(convertView, msg, position);
            } else {
                return createGifEmojiView(convertView, msg, position);
            }
        } else if (getItemViewType(position) == LEFT_TEXT) {
            // 如果是引用回复消息
            if (!TextUtils.isEmpty(msg.getMsgQuote())) {
                return createLeftReplyView(convertView, msg, position);
            } else {
                return createLeftMessageView(convertView, msg, position);
            }
        } else {
            // RIGHT_TEXT and type 11 both land here.
            return createRightMessageView(convertView, msg, position);
        }
    }

    public void loadImageInto(String url, final ImageView imageView, int placeHolder, final String tag) {
        // The placeholder is set and the view is tagged before the request starts, so a recycled
        // ImageView shows the placeholder instead of the previous row's picture.
        imageView.setImageResource(placeHolder);
        YXImageUtils.setViewTag(imageView, tag);
        LoaderOptions options = YXImageLoader.getInstance().createOptions(url);
        // Requests a square bitmap at thumbnailSize pixels.
        options.size(thumbnailSize, thumbnailSize);
        options.setPlaceholder(placeHolder);
        options.setContext(chatActivity);
        options.load(new ImageLoaderCallback() {
            @Override
            public void loadSuccess(final Bitmap bitmap) {
                // The bitmap is applied only if the view's tag still matches; a view rebound to
                // another row in the meantime carries a different tag and is left alone.
                if (imageView != null && !YXImageUtils.isTagChanged(imageView, tag)) {
                    YXImageUtils.setViewTag(imageView, tag);
                    imageView.setImageBitmap(bitmap);
                    notifyListAtBottom();
                }
            }

            @Override
            public void loadFail() {
            }
        });
    }

    public void updateMsgProgress(String msgId, int progress) {
        for (MsgEntity msg : msgList) {
            // Only the first message with a matching id is updated, and the list refreshes even
            // when none matches.
            if (msg.getMsgId().equals(msgId)) {
                msg.setProgress(progress);
                break;
            }
        }
        notifyDataSetChanged();
    }

    public void markMsgSent(String msgId) {
        for (MsgEntity msg : msgList) {
            // Only a message in status 1 moves to 2, so an id already past status 1 keeps its
            // status.
            if (msg.getMsgId().equals(msgId) && msg.getMsgStatus() == 1) {
                msg.setMsgStatus(2);
                break;
            }
        }
        notifyDataSetChanged();
    }

    public void markMsgSendFailed(String msgId) {
        for (MsgEntity msg : msgList) {
            // Likewise, only status 1 becomes 5; status 5 is also what makes the delete action
            // remove the following entry.
            if (msg.getMsgId().equals(msgId) && msg.getMsgStatus() == 1) {
                YunTaiLog.logError("ChatMsgViewAdapter", "notifyMsgSendError" + msg.getMsgId() + "-MsgStatus" + msg.getMsgStatus());
                msg.setMsgStatus(5);
                break;
            }
        }
        notifyDataSetChanged();
    }

    public void markMsgDelivered(String msgId) {
        for (MsgEntity msg : msgList) {
            // Status 3 is set whatever the previous status was.
            if (msg.getMsgId().equals(msgId)) {
                msg.setMsgStatus(3);
                break;
            }
        }
        notifyDataSetChanged();
    }

    public void markMsgSending(String msgId) {
        for (MsgEntity msg : msgList) {
            // Any matching message is reset to status 1, which makes it eligible again for
            // markMsgSent and markMsgSendFailed.
            if (msg.getMsgId().equals(msgId)) {
                msg.setMsgStatus(1);
                break;
            }
        }
        notifyDataSetChanged();
    }
}
