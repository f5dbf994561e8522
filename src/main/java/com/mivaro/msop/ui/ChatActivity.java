/*
 * Runs one customer chat screen. onCreate reads the RecentlySession from the intent extras, loads
 * the newest page of stored messages from the SessionDao, sorts them and resends any without a
 * status, then marks the conversation read and restores the transfer banner from the stored
 * transfer status. Outgoing text and images go through buildMessage, which writes the row and the
 * conversation preview to the database; sendMessagePacket then writes a socket Packet, or
 * uploadImage posts the file. SDK events arrive in onEvent, which appends incoming messages,
 * reloads the session row or updates the transfer banner. The messages list, session and database
 * fields are shared by all of these, so buildMessage depends on onCreate having set session,
 * database and chatAdapter first.
 */
package com.mivaro.msop.ui;

import android.annotation.SuppressLint;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.snmessagesdk.config.SNConfig;
import com.mivaro.mobile.snmessagesdk.database.DatabaseHelper;
import com.mivaro.mobile.snmessagesdk.database.SessionDao;
import com.mivaro.mobile.snmessagesdk.manager.ChatResultListener;
import com.mivaro.mobile.snmessagesdk.manager.TransferManager;
import com.mivaro.mobile.snmessagesdk.manager.TransferReplyManager;
import com.mivaro.mobile.snmessagesdk.manager.callback.MessageCallback;
import com.mivaro.mobile.snmessagesdk.model.Ienum.LoginStatus;
import com.mivaro.mobile.snmessagesdk.model.MessageBody;
import com.mivaro.mobile.snmessagesdk.model.body.TransferBody;
import com.mivaro.mobile.snmessagesdk.model.chat.ChatEmoji;
import com.mivaro.mobile.snmessagesdk.model.chat.Message;
import com.mivaro.mobile.snmessagesdk.model.chat.RecentlySession;
import com.mivaro.mobile.snmessagesdk.model.commonlanguage.CommonLanguage;
import com.mivaro.mobile.snmessagesdk.model.commonlanguage.CommonLanguageResult;
import com.mivaro.mobile.snmessagesdk.model.imlogin.LoginUser;
import com.mivaro.mobile.snmessagesdk.network.Packet;
import com.mivaro.mobile.snmessagesdk.network.SocketClient;
import com.mivaro.mobile.snmessagesdk.util.JsonUtil;
import com.mivaro.mobile.snmessagesdk.widget.ItemAdapter;
import com.mivaro.mobile.snmessagesdk.widget.photoView.PhotoView;
import com.mivaro.msop.MyApplication;
import com.mivaro.msop.R;
import com.mivaro.msop.adapter.ChatMessageAdapter;
import com.mivaro.msop.adapter.EmojiGridAdapter;
import com.mivaro.msop.adapter.FacePagerAdapter;
import com.mivaro.msop.entity.productArr.ProductArr;
import com.mivaro.msop.ui.base.BaseActivity;
import com.mivaro.msop.ui.base.IMBaseActivity;
import com.mivaro.msop.util.BitmapUtil;
import com.mivaro.msop.util.CommonLanguageCache;
import com.mivaro.msop.util.ContactCache;
import com.mivaro.msop.util.DateUtil;
import com.mivaro.msop.util.DeviceUtil;
import com.mivaro.msop.util.FileExistsUtil;
import com.mivaro.msop.util.FileSizeUtil;
import com.mivaro.msop.util.LogUtil;
import com.mivaro.msop.util.PhotoViewCallback;
import com.mivaro.msop.util.PreferenceUtil;
import com.mivaro.msop.util.RecentPhotoUtil;
import com.mivaro.msop.util.StringUtils;
import com.mivaro.msop.util.ViewLocationUtil;
import com.mivaro.msop.util.constants.Constant;
import com.mivaro.msop.widget.PhotoViewer;
import com.mivaro.msop.widget.TransferProgressDialog;
import com.mivaro.msop.widget.emoji.EmojiUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Timer;
import java.util.UUID;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

/**
 * 
 * Title: ChatActivity.java 
 * Description: 聊天记录
 */
public class ChatActivity extends IMBaseActivity implements View.OnClickListener {

	/**
	 * The conversation list. setBottomPanels and onEvent switch it to always-scroll transcript
	 * mode so that newly added rows scroll into view.
	 */
	ListView chatList = null;
	ChatMessageAdapter chatAdapter = null;

	/**
	 * Root of the recent-photo popup, inflated once by displayRecentPhoto and then reused for
	 * every later showing.
	 */
	private View recentPhotoPopupView; // 当前最新图片布局
	PopupWindow recentPhotoPopup = null; // 最新后拍照片
	/**
	 * Ids registered with ChatResultListener.waitFor by sendMessagePacket, with duplicates
	 * skipped; onDestroy removes each id so results are no longer tracked once the screen is gone.
	 */
	List<String> pendingMessageIds = new ArrayList<String>(); // 待发送消息id的集合

	private TextView titleText;
	ImageView addButton; // +号
	private ImageView smileButton;
	private ImageView recentPhotoView; // 当前最新图片显示
	private ImageView sendImageView; // 发送图片

	private ImageButton addMsgButton;// 常用语按钮
	RelativeLayout topLayout;
	RelativeLayout sendLayout; // 等同于发送layout
	private RelativeLayout middleLayout; // 中间layout

	private RelativeLayout rightLayout; // 右侧字段
	private RelativeLayout backLayout;// 返回
	private LinearLayout faceLayout;// 笑脸布局
	private LinearLayout commonLanguageLayout;// 常用语布局
	private LinearLayout toolsLayout; // 加号布局
	private LinearLayout bottomLayout;// 底部布局
	private RelativeLayout.LayoutParams bottomLayoutParams;// 底部布局params
	/**
	 * True while the bottom layout is anchored below topLayout after the common-language button is
	 * pressed; setBottomPanels removes that anchor and clears the flag.
	 */
	private boolean bottomLayoutShifted = false;// 底部布局是否上移
	ViewPager facePager; // 笑脸下面的pager
	private LinearLayout cursorLayout; // 笑脸下面的点的layout

	Button sendButton; // 发送
	EditText inputEdit; // 输入文本
	private List<View> faceViews; // 笑脸view的集合
	private List<List<ChatEmoji>> emojiPages; // 每页笑脸数据
	ArrayList<EmojiGridAdapter> emojiAdapters; // 笑脸adapter集合
	ArrayList<ImageView> dotViews; // 点view的集合
	int currentIndex;

	private ImageButton transferButton; // 客户转接
	private ImageButton recommendButton; // 商品推荐
	private CommonLanguageResult commonLanguageResult; // 常用语返回结果
	private List<CommonLanguage> commonLanguages; // 常用语list
	private ListView commonListView; // 常用语list view
	private ItemAdapter<CommonLanguage> commonLanguageAdapter; // 常用语adapter

	/**
	 * initEmojiPager resets this to 0 while the pager shows item 1, because pager item 0 is a
	 * blank padding view.
	 */
	protected int currentPage = 0; // 当前笑脸页
	List<Message> messages = new ArrayList<Message>(); // 聊天消息集合
	/**
	 * Also the SQL limit in queryMessages, with offset (page - 1) * pageSize; page 3 therefore
	 * reads rows 20 to 29 of the newest-first result.
	 */
	private int pageSize = 10; // 初始消息需要获取的数据，之后每次在顶部刷新更新读取10条数据
	int pageNumber = 1; // 当前页面

	private LoginUser loginUser; // 当前登录用户
	Context context; // 上下文

	RecentlySession session = null; // 当前最近联系人
	/**
	 * Static, so it can be read without an instance; onCreate sets it from the session passed in.
	 */
	public static String currentCustNum = null; // 客户编号

	/**
	 * loadMoreMessages sets this to the list size before it appends an older page.
	 */
	int messageCount = 0; // 加载前的聊天条目数
	/**
	 * Matches each run of one or more whitespace characters, newlines included. buildMessage
	 * replaces every run with a single space, so "a \n\n b" becomes "a b".
	 */
	private String whitespacePattern = "\\s{1,}"; // 用于同时删除回车键和空格
	PopupWindow copyPopup = null; // 复制消息pop
	PopupWindow pastePopup = null; // 粘贴消息pop
	TextView copyText, selectedText, pasteText, copyDownText; // 复制按钮，选中的消息，粘贴按钮，下方复制按钮
	private ClipboardManager clipboardManager = null;// 粘贴板

	/**
	 * Overwritten by each popup placement with the x and y of the view being anchored.
	 */
	int[] location = new int[2];// 显示弹出框的位置
	FinalBitmap imageLoader;// 图片加载框架
	PhotoViewer photoViewer;// 图片显示框架
	/**
	 * Index of the message that buildMessage appended most recently.
	 */
	int lastMessageIndex = 0;
	List<PhotoView> photoViews = null;// 图片集合
	String recentPhotoPath = ""; // 最新的拍照地址
	/**
	 * Refreshed on every window focus change with the on-screen position of sendLayout.
	 */
	int[] inputLocation = null;
	String photoUrl = null;
	SessionDao database;// 数据库
	TransferProgressDialog transferProgress; // 转接进度

	/**
	 * Sent as the chat status in every packet body. It is "1" or "2" depending on the session's
	 * online state, and it stays empty when no session was passed in.
	 */
	private String sessionStatus = ""; // 会话状态
	/**
	 * Static, so these banner views stay reachable without an instance; each onCreate assigns them
	 * again.
	 */
	public static RelativeLayout transferLayout;
	public static TextView transferText;// 转接信息
	public static TextView transferResultText;// 转接结果
	public static String serviceName;// 转接的服务名称

	/**
	 * Hands this activity to the base class as its BaseActivity.
	 */
	@Override
	protected final BaseActivity getBaseActivity() {
		return this;
	}

	/**
	 * 创建复制粘贴弹出框
	 */
	PopupWindow createCopyPopup(PopupWindow window) {
		// Inflates the copy/paste layout only when the window passed in is null, wiring its three
		// labels to this activity's onClick. Otherwise the window is returned as it was, so the
		// caller must keep the returned value. The copyText, copyDownText and pasteText fields are
		// assigned only on this first build, and showCopyPopup and showPastePopup read them.
		if (window == null) {
			View view = LayoutInflater.from(context).inflate(R.layout.item_chat_copy, null, false);
			copyText = (TextView) view.findViewById(R.id.copy);
			copyDownText = (TextView) view.findViewById(R.id.copy_down);
			pasteText = (TextView) view.findViewById(R.id.paste);
			copyText.setOnClickListener(this);
			copyDownText.setOnClickListener(this);
			pasteText.setOnClickListener(this);
			// The transparent background and outside-touchable setting together let a touch
			// outside the popup close it.
			window = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT, true);
			window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
			window.setFocusable(true);
			window.setOutsideTouchable(true);
		}
		return window;
	}

	/**
	 * Builds an outgoing message, stores it and appends it to the shown list. It returns null,
	 * without touching the database, when the content is empty. Steps in order: insert the row,
	 * read it back by messageId to learn its database id, append it to messages, then copy it into
	 * the recently_session preview. Nothing is sent from here; callers hand the result to
	 * sendMessagePacket or uploadImage.
	 */
	private Message buildMessage(String content, String messageType) {
		if (!TextUtils.isEmpty(content)) {
			int size[] = null;
			content = content.replaceAll(whitespacePattern, " "); // replace white
																	// space
																	// characters
			Message message = new Message();
			// With no user loaded, a blank LoginUser stands in, so the head URL and session name
			// below come from a default-constructed object.
			if (loginUser == null) {
				loginUser = new LoginUser();
			}
			message.setMessageId(UUID.randomUUID().toString());
			message.setSessionId(session.getSessionId());
			message.setContent(content);
			message.setHeadUrl(loginUser.getUserPhoto());
			// locationType 1 marks messages from this side. updateUserHeadUrl acts on 1 and
			// updateAgentHeadUrl acts on 2.
			message.setLocationType(1);
			message.setMessageType(messageType);
			// For type "101" the content is a local image path. Progress starts at "0%" and only
			// the bounds are decoded (inJustDecodeBounds), so width and height are read without
			// loading pixels. The photo field becomes "width,height", for example "640,480"; a
			// file BitmapFactory cannot decode leaves both values at -1.
			if (messageType.equals("101")) {
				// 图片显示等待
				message.setPicProgress("0%");
				// 读取图片宽高
				if (!TextUtils.isEmpty(content)) {
					size = new int[2];
					BitmapFactory.Options opt = new BitmapFactory.Options();
					opt.inJustDecodeBounds = true;
					BitmapFactory.decodeFile(content, opt);
					size[0] = opt.outWidth;
					size[1] = opt.outHeight;
					LogUtil.log("ImageTools",
							"本地图片宽：" + size[0] + "图片高：" + size[1]);
				}
				message.setPhoto(size[0] + "," + size[1]);
			}
			message.setSessionName(loginUser.getName());
			message.setCustNum(session.getCustNum());
			message.setMessageTo(session.getCustNum());
			message.setMessageFrom(session.getUserId());
			// The zero-padded pattern with milliseconds sorts correctly as text. queryMessages
			// orders by this string, and two messages sent in the same second still get distinct
			// timestamps.
			message.setMessageTime(DateUtil
					.getCurrentDateString("yyyy-MM-dd HH:mm:ss SSS"));
			message.setIsRead(1);
			message.setUserId(session.getUserId());
			message.setChannelId(session.getChannelId());
			// Column names must match the message table; queryMessageById reads the row back by
			// the messageId put here.
			ContentValues cv = new ContentValues();
			cv.put("messageId", message.getMessageId());
			cv.put("userId", message.getUserId());
			cv.put("sessionId", message.getSessionId());
			cv.put("sessionName", message.getSessionName());
			cv.put("content", message.getContent());
			cv.put("locationType", message.getLocationType());
			cv.put("messageTime", message.getMessageTime());
			cv.put("messageType", message.getMessageType());
			cv.put("messageFrom", message.getMessageFrom());
			cv.put("messageTo", message.getMessageTo());
			// The status is stored exactly as the Message holds it. Rows read back with a null
			// status are resent by fillMissingStatus on a later load.
			cv.put("messageStatus", message.getMessageStatus());
			cv.put("custNum", message.getCustNum());
			cv.put("channelId", message.getChannelId());
			cv.put("photo", message.getPhoto());
			cv.put("isRead", message.getIsRead());
			database.insert("message", cv);
			// Only a non-zero id read back is copied to the message; a 0 leaves its id as it was.
			int mid = queryMessageById(message.getMessageId()).getId();
			if (mid != 0) {
				message.setId(mid);
			}
			messages.add(message);
			lastMessageIndex = messages.size() - 1;
			// Hands the same list object to the adapter again so the new row is displayed.
			chatAdapter.setMessages(messages);

			// Mirrors the newest message into the recently_session row for this customer, user and
			// channel so the conversation preview matches.
			ContentValues values = new ContentValues();
			values.put("lastMessage", message.getContent());
			values.put("messageType", message.getMessageType());
			values.put("messageTime", message.getMessageTime());
			String where = "custNum=? and  userId = ? and channelId=? ";
			// Prefixing "" makes each argument a String, so a null field is passed as the text
			// "null" rather than as null.
			String[] params = { "" + message.getCustNum(),
					"" + session.getUserId(), "" + session.getChannelId() };
			database.update("recently_session", values, where, params);
			return message;
		}
		return null;
	}

	/**
	 * Reads the recently_session row for the user, customer and channel triple and never returns
	 * null. When no row matches, a blank RecentlySession comes back, and callers that assign it to
	 * session replace every field of the previous one.
	 */
	private RecentlySession queryRecentSession(String userId, String custNum,
			String channelId) {
		RecentlySession result = database
				.query(new SessionQueryCallback(this),
						"select * from recently_session where userId=? and custNum=? and channelId=?",
						new String[] { "" + userId, "" + custNum,
								"" + channelId });
		return result == null ? new RecentlySession() : result;
	}

	/**
	 * 根据地址读取json数据
	 * 
	 * @param fileName
	 */
	@SuppressWarnings("resource")
	private static String readTextFile(String fileName) {
		// Returns the file's lines joined together. A directory or any read error gives "" (or the
		// text read so far); errors are logged, never thrown.
		String content = "";
		File file = new File(fileName);
		if (file.isDirectory()) {
			LogUtil.log("ChatActivity", "没有指定文本文件！");
		} else {
			try {
				InputStream input = new FileInputStream(file);
				InputStreamReader inputReader = new InputStreamReader(input);
				BufferedReader buffreader = new BufferedReader(inputReader);

				String line = "";
				// readLine strips line terminators, so "a\nb" is returned as "ab". That does not
				// change the meaning of the JSON that loadCommonLanguages parses.
				while ((line = buffreader.readLine()) != null) {
					content += line;
				}
				input.close();
			} catch (Exception e) {
				LogUtil.log("ChatActivity", "文件不存在！");
			}
		}
		LogUtil.log("ChatActivity", content);
		return content;
	}

	/**
	 * Returns one page of this conversation's messages, newest first by messageTime. Page 1 with
	 * size 10 is rows 0 to 9 and page 2 is rows 10 to 19. Callers re-sort the result with
	 * sortMessages, and a null query result becomes an empty list.
	 */
	private List<Message> queryMessages(int pageNum, int pageSize) {
		List<Message> lstMessages = database.queryList(
				new MessageListCallback(this),
				"select * from message where custNum=? and userId =? and channelId=? order by messageTime desc limit ? , ? ",
				new String[] { "" + session.getCustNum(),
						"" + session.getUserId(), "" + session.getChannelId(),
						(pageNum - 1) * pageSize + "", pageSize + "" });
		return lstMessages == null ? new ArrayList<Message>() : lstMessages;
	}

	/**
	 * Gives every received message (locationType 2) the session's head URL when the session has
	 * one and it differs. Messages are changed in place, so the adapter shows the change only
	 * after its next refresh.
	 */
	private void updateAgentHeadUrl(RecentlySession session) {
		if (messages != null) {
			for (Message ms : messages) {
				if (ms.getLocationType() == 2
						&& session != null
						&& session.getHeadUrl() != null
						&& !session.getHeadUrl().equals(ms.getHeadUrl())) {
					ms.setHeadUrl(session.getHeadUrl());
				}
			}
		}
	}

	/**
	 * Same in-place update for this side's messages (locationType 1), using the user's photo URL;
	 * a null user or photo changes nothing.
	 */
	private void updateUserHeadUrl(LoginUser user) {
		if (messages != null) {
			for (Message ms : messages) {
				if (ms.getLocationType() == 1
						&& user != null
						&& user.getUserPhoto() != null
						&& !user.getUserPhoto().equals(ms.getHeadUrl())) {
					ms.setHeadUrl(user.getUserPhoto());
				}
			}
		}
	}

	/**
	 * 显示复制弹出框，位置根据消息所在位置决定
	 */
	void showCopyPopup(View view) {
		// A second call dismisses a showing popup; otherwise the popup is placed next to the
		// message view. It runs only after createCopyPopup has assigned copyPopup and its labels.
		// The placement is chosen against the bottom edge of topLayout and the top of sendLayout,
		// and when none of the three cases below holds, nothing is shown.
		if (copyPopup != null) {
			if (copyPopup.isShowing()) {
				copyPopup.dismiss();
			} else {
				// Copy and paste share one popup layout, so the paste label is hidden before a
				// copy popup is shown.
				if (pasteText.getVisibility() == View.VISIBLE) {
					pasteText.setVisibility(View.GONE);
				}
				location = new int[2];
				location = ViewLocationUtil.getLocation(view, context);
				LogUtil.log("ChatActivity",
						"聊天记录背景左上角坐标：x=" + location[0] + "y=" + location[1]);
				int[] topLocation = ViewLocationUtil.getLocation(topLayout, context);
				int topLeft = topLocation[0];
				int topBottom = topLocation[1] + topLayout.getHeight();
				LogUtil.log("ChatActivity",
						"顶部布局左下角坐标：x=" + topLeft + "y=" + topBottom);
				int[] sendLocation = ViewLocationUtil.getLocation(sendLayout, context);
				int top = view.getTop();
				int height = view.getHeight();
				int bottom = location[1] + height;
				LogUtil.log("ChatActivity",
						"当前消息左下角坐标：x=" + location[0] + "y=" + bottom);
				int statusBarHeight = ViewLocationUtil.getStatusBarHeight(context);
				// Measuring with UNSPECIFIED gives both labels a measured size before the popup is
				// laid out; the centring offsets below need those sizes.
				copyText.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
						View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
				copyDownText.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
						View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
				// The message starts below the header, so the popup goes above it. x centres the
				// label: with x 40, view width 300 and label width 80, x = 40 + (300 - 80) / 2 =
				// 150. y is the message top plus the status-bar height minus the label height.
				if (location[1] > topBottom) {
					LogUtil.log("ChatActivity", "顶部显示");
					copyText.setVisibility(View.VISIBLE);
					copyDownText.setVisibility(View.GONE);
					copyPopup.showAtLocation(view, Gravity.NO_GRAVITY,
							location[0] + (view.getWidth() - copyText.getMeasuredWidth()) / 2,
							location[1] + statusBarHeight - copyText.getMeasuredHeight());
				} else if (top - topBottom <= 0 && bottom >= sendLocation[1]) {
					LogUtil.log("ChatActivity", "中间显示");
					copyText.setVisibility(View.VISIBLE);
					copyDownText.setVisibility(View.GONE);
					copyPopup.showAtLocation(view, Gravity.CENTER, 0, 0);
				} else if (bottom < sendLocation[1]) {
					LogUtil.log("ChatActivity", "底部显示");
					copyText.setVisibility(View.GONE);
					copyDownText.setVisibility(View.VISIBLE);
					copyPopup.showAtLocation(view, Gravity.NO_GRAVITY,
							location[0] + (view.getWidth() - copyDownText.getMeasuredWidth()) / 2,
							location[1] + statusBarHeight + height);
				}
			}
		}
	}

	/**
	 * 更新消息发送状态
	 */
	void updateMessageStatus(Message message, String statement, String key) {
		// Runs the caller's SQL first, then writes the message's current status into the row that
		// updateRow selects by key. Both writes go to the same SessionDao.
		database.execSQL(statement);
		ContentValues values = new ContentValues();
		values.put("messageStatus", message.getMessageStatus());
		database.updateRow("message", key, values);
	}

	/**
	 * 隐藏底部所有面板
	 */
	void closeBottomPanels(boolean scrollToBottom) {
		// Hides the face, tools and common-language panels. A true flag also hides the soft
		// keyboard.
		setBottomPanels(false, false, false, scrollToBottom);
	}

	/**
	 * 显示转接结果
	 */
	private void showTransferResult(String message, boolean toTimeout) {
		// Replaces the progress text in the transfer banner with the result message. With
		// toTimeout, it also resets this session's transferStatus to 0 in recently_session and
		// swaps in a fresh TransferResultTimer, so each call starts a new countdown.
		transferText.setVisibility(View.GONE);
		transferResultText.setText(message);
		transferResultText.setVisibility(View.VISIBLE);
		transferLayout.setVisibility(View.VISIBLE);
		if (toTimeout) {
			ContentValues cv = new ContentValues();
			cv.put("transferStatus", 0);
			database.update("recently_session", cv, "sessionId=? ",
					new String[] { "" + session.getSessionId() });
			transferResultTimer.cancel();
			transferResultTimer = new TransferResultTimer(this);
			transferResultTimer.start();
		}
	}

	/**
	 * 排序信息
	 * 
	 * @param messages
	 */
	private void sortMessages(List<Message> messages) {
		// Sorts in place. The adapter holds this same list object, so the new order shows on its
		// next refresh.
		Collections.sort(messages, new MessageTimeComparator(this));
	}

	/**
	 * Each of the first three flags sets the visibility of one panel. scrollToBottom only decides
	 * whether the soft keyboard is hidden; scrolling comes from the always-scroll transcript mode
	 * set first. If the bottom layout was shifted, its BELOW rule is removed (anchor 0) and the
	 * flag cleared, which puts the layout back in its normal position.
	 */
	private void setBottomPanels(boolean showFace, boolean showTools,
			boolean showCommonLanguage, boolean scrollToBottom) {
		chatList.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
		if (showFace) {
			faceLayout.setVisibility(View.VISIBLE);
		} else {
			faceLayout.setVisibility(View.GONE);
		}
		if (showTools) {
			toolsLayout.setVisibility(View.VISIBLE);
		} else {
			toolsLayout.setVisibility(View.GONE);
		}
		if (showCommonLanguage) {
			commonLanguageLayout.setVisibility(View.VISIBLE);
		} else {
			commonLanguageLayout.setVisibility(View.GONE);
		}
		if (scrollToBottom) {
			hideSoftInput();
		}
		if (bottomLayoutShifted) {
			bottomLayoutParams.addRule(RelativeLayout.BELOW, 0);
			bottomLayout.setLayoutParams(bottomLayoutParams);
			bottomLayoutShifted = false;
		}
	}

	/**
	 * Cancels the recent-photo timer so its task cannot run after the screen is gone, then
	 * unregisters every pending message id from ChatResultListener. Failures while removing are
	 * only logged, so destruction carries on.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (recentPhotoTimer != null) {
			recentPhotoTimer.cancel();
		}
		if (pendingMessageIds != null && pendingMessageIds.size() != 0) {
			try {
				for (String messageId : pendingMessageIds) {
					ChatResultListener.remove(messageId);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Back is handled in stages. First it closes any open panel or shifted layout. Then it closes
	 * the photo viewer, recycles the view and clears photoViews. Only then does it leave the chat,
	 * marking it closed in the application. Back never reaches super.onKeyDown, so leaving happens
	 * only through exitActivity.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (faceLayout.getVisibility() == View.VISIBLE
					|| toolsLayout.getVisibility() == View.VISIBLE
					|| bottomLayoutShifted
					|| commonLanguageLayout.getVisibility() == View.VISIBLE) {
				setBottomPanels(false, false, false, true);
				return false;
			} else {
				if (photoViewer != null && photoViewer.isShowing()) {
					photoViewer.setVisibility(View.GONE);
					PhotoView photoView = photoViewer.getPhotoView();
					photoViewer.dismiss();
					photoViewer.recycleView(photoView);

					if (photoViews != null) {
						photoViews.clear();
					}
				} else {
					MyApplication.getInstance().setInChat(false);
					exitActivity();
				}
				return false;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * The pager holds a blank view, one 7-column GridView per emoji page, then another blank view.
	 * With 3 emoji pages that makes 5 items, and the grids sit at indices 1 to 3. Item 1 is
	 * selected first, and currentPage counts real pages from 0. faceViews must be filled before
	 * initDots runs, since initDots adds one dot per item.
	 */
	private void initEmojiPager() {
		faceViews = new ArrayList<View>();
		View vPageOne = new View(context);
		vPageOne.setBackgroundColor(Color.TRANSPARENT);
		faceViews.add(vPageOne);
		emojiAdapters = new ArrayList<EmojiGridAdapter>();
		for (int i = 0; i < emojiPages.size(); i++) {
			GridView gv = new GridView(context);
			EmojiGridAdapter adapter = new EmojiGridAdapter(context,
					emojiPages.get(i));
			gv.setAdapter(adapter);
			emojiAdapters.add(adapter);
			gv.setOnItemClickListener(new EmojiItemClickListener(this));
			gv.setNumColumns(7);
			gv.setBackgroundColor(Color.TRANSPARENT);
			gv.setHorizontalSpacing(1);
			gv.setVerticalSpacing(1);
			gv.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
			// A zero cache colour hint and a transparent selector keep the grid background
			// transparent while it scrolls and while an item is pressed.
			gv.setCacheColorHint(0);
			gv.setPadding(5, 0, 5, 0);
			gv.setSelector(new ColorDrawable(Color.TRANSPARENT));
			gv.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
					RelativeLayout.LayoutParams.MATCH_PARENT));
			gv.setGravity(Gravity.CENTER);
			faceViews.add(gv);
		}

		View vPageLast = new View(context);
		vPageLast.setBackgroundColor(Color.TRANSPARENT);
		faceViews.add(vPageLast);

		FacePagerAdapter faceAdapter = new FacePagerAdapter(faceViews);
		facePager.setAdapter(faceAdapter);
		facePager.setCurrentItem(1);
		currentPage = 0;
		facePager.setOnPageChangeListener(new FacePageChangeListener(this));
	}

	/**
	 * Ignores a null message. The id is registered with ChatResultListener before the packet goes
	 * out, so a result that arrives quickly is already awaited. The header id equals the message
	 * id, which ties the reply to the pending entry. The body gets a fresh random clientMsgID each
	 * time, so resending the same message gives it a different client id.
	 */
	private void sendMessagePacket(Message message) {
		if (message != null) {
			ChatResultListener chatResultListener = new ChatResultListener(
					messageListener);
			if (!pendingMessageIds.contains(message.getMessageId())) {
				pendingMessageIds.add(message.getMessageId());
			}
			chatResultListener.waitFor(message.getMessageId());

			// Packets go through the single socket client held by the application.
			SocketClient client = MyApplication.getInstance().getSocketClient();
			Packet<MessageBody> packet = new Packet<MessageBody>();
			Packet.Header header = new Packet.Header();
			header.setId(message.getMessageId());
			header.setType("1");
			header.setBiz("0001");
			header.setFrom(session.getUserId());
			header.setTo(session.getCustNum());
			header.setVer("1");
			packet.setHead(header);

			MessageBody body = new MessageBody();
			body.setChatID(session.getSessionId());
			body.setChatType("1");
			body.setClientMsgID(UUID.randomUUID().toString());
			// Without login info the company id is sent as an empty string.
			body.setCompanyId(MyApplication.loginInfo == null ? "" : MyApplication.loginInfo.getCommpanyID());
			body.setDeviceType("3");
			body.setMsgType(message.getMessageType());
			body.setContactNo(session.getCustNum());
			body.setChannelId(session.getChannelId());
			body.setChatStatus(sessionStatus);
			body.setMsgCentent(message.getContent());
			
			packet.setBody(body);
			LogUtil.log("ChatActivity", "聊天记录发送接口body：" + body.toString());
			client.process(packet);
		}
	}

	/**
	 * 显示粘贴弹出框，位置跟随输入框文字末尾
	 */
	void showPastePopup(View view) {
		// Toggles the paste popup above the end of the input text, hiding both copy labels because
		// the layout is shared. x follows the measured text width. When the text is wider than the
		// box, the remainder after wrapping approximates the end of the last line: text 700 in a
		// 300-wide box gives 100, while exactly 600 keeps 300, the right edge. Shorter text uses
		// its own width. The label is centred on x and raised 10 pixels above the box.
		if (pastePopup != null) {
			if (pastePopup.isShowing()) {
				pastePopup.dismiss();
			} else {
				if (copyText.getVisibility() == View.VISIBLE) {
					copyText.setVisibility(View.GONE);
				}
				if (copyDownText.getVisibility() == View.VISIBLE) {
					copyDownText.setVisibility(View.GONE);
				}
				if (pasteText.getVisibility() == View.GONE) {
					pasteText.setVisibility(View.VISIBLE);
				}
				location = new int[2];
				location = ViewLocationUtil.getLocation(view, context);
				pasteText.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
						View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
				int textWidth = Math.round(inputEdit.getPaint().measureText(inputEdit.getText().toString()));
				int width = inputEdit.getWidth();
				if (textWidth > width) {
					if (textWidth % width != 0) {
						width = textWidth % width;
					}
				} else {
					width = textWidth;
				}
				pastePopup.showAtLocation(view, Gravity.NO_GRAVITY,
						width + location[0] - pasteText.getMeasuredWidth() / 2,
						location[1] + ViewLocationUtil.getStatusBarHeight(context)
								- pasteText.getMeasuredHeight() - 10);
			}
		}
	}

	/**
	 * Any message with a null status is sent again by its type: 101 is uploaded as an image, 100
	 * goes out as a packet. The loop covers every message passed in, so each of them that has no
	 * status is resent.
	 */
	private void fillMissingStatus(List<Message> messages) {
		if (messages != null) {
			for (Message message : messages) {
				// Messages are resent only when their status is still null; rows with any status
				// are left alone.
				if (message.getMessageStatus() == null) {
					sendByType(message);
				}
			}
		}
	}

	/**
	 * 初始化笑脸分页下的指示点
	 */
	private void initDots() {
		// Adds one dot per pager item, padding views included. The first and last dots are hidden
		// so the visible dots match the real emoji pages, and dot 1 starts blue to match the pager
		// opening on item 1. Sizes and margins are raw pixels.
		dotViews = new ArrayList<ImageView>();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
						ViewGroup.LayoutParams.WRAP_CONTENT));
		params.leftMargin = 10;
		params.rightMargin = 10;
		params.width = 8;
		params.height = 8;
		for (int index = 0; index < faceViews.size(); index++) {
			ImageView dotView = new ImageView(context);
			dotView.setBackgroundResource(R.drawable.dot_grey);

			cursorLayout.addView(dotView, params);
			if (index == 0 || index == faceViews.size() - 1) {
				dotView.setVisibility(View.GONE);
			}
			if (index == 1) {
				dotView.setBackgroundResource(R.drawable.dot_blue);
			}

			dotViews.add(dotView);
		}
	}

	/**
	 * update dot indicator
	 * 
	 * @param position
	 */
	public final void updateDotIndicator(int position) {
		// position is a pager index. That dot turns blue and the others grey; the loop starts at 1
		// because dot 0 belongs to the hidden leading padding view.
		for (int i = 1; i < dotViews.size(); i++) {
			if (position == i) {
				dotViews.get(i).setBackgroundResource(R.drawable.dot_blue);
			} else {
				dotViews.get(i).setBackgroundResource(R.drawable.dot_grey);
			}
		}
	}

	/**
	 * A null message shows the send-failure toast. Type "101" is uploaded as an image and "100" is
	 * sent as a packet; any other type is left as it is.
	 */
	private void sendByType(Message msg) {
		if (msg == null) {
			showToast(R.string.msg_send_fail);
		} else if (msg.getMessageType().equals("101")) {
			uploadImage(msg);
		} else if (msg.getMessageType().equals("100")) {
			sendMessagePacket(msg);
		}
	}

	/**
	 * 上传图片
	 * 
	 * @param msg
	 */
	public final void uploadImage(Message msg) {
		// The content is the local file path, posted as the multipart field "file" to
		// SNConfig.uploadFileUrl. UploadCallback receives both this activity and the message. Any
		// exception while building or posting shows the failure toast, and a message with empty
		// content is skipped silently.
		if (msg != null && !TextUtils.isEmpty(msg.getContent())) {
			AjaxParams ajaxParams = new AjaxParams();
			File f = new File(msg.getContent());
			try {
				ajaxParams.put("file", f);
				new FinalHttp().postForm(SNConfig.uploadFileUrl,
						ajaxParams, new UploadCallback(this, msg));
			} catch (Exception e) {
				e.printStackTrace();
				showToast(R.string.msg_send_fail);
			}
		}
	}

	/**
	 * 读取常用语
	 */
	private void loadCommonLanguages() {
		// Uses the application's cached result first. When that is null or has no entries, it
		// falls back to a JSON file named after the user id under DeviceUtil.getFilePath. Each
		// entry is copied into a new CommonLanguage before it reaches the adapter. If neither
		// source yields a result, no adapter is set; reflection errors from ItemAdapter are only
		// logged.
		commonLanguageResult = CommonLanguageCache.getInstance().commonLanguageResult;
		if (commonLanguageResult == null || commonLanguageResult.getBody().getReCommonWordsList().size() == 0) {
			StringBuffer fileBuffer = new StringBuffer();
			fileBuffer.append(DeviceUtil.getFilePath(context)).append(session.getUserId()).append(".txt");
			if (FileExistsUtil.exists(fileBuffer.toString())) {
				String result = readTextFile(fileBuffer.toString());
				LogUtil.log("ChatActivity", result);
				commonLanguageResult = JsonUtil.parseCommonLanguageResult(result);
			}
		}
		if (commonLanguageResult != null) {
			commonLanguages = new ArrayList<CommonLanguage>();
			for (CommonLanguage l : commonLanguageResult.getBody().getReCommonWordsList()) {
				commonLanguages.add(new CommonLanguage(l.getLanguageID(),
						l.getLanguageParentID(), l.getLanguageContent()));
			}
			try {
				commonLanguageAdapter = new ItemAdapter<CommonLanguage>(
						commonListView, getApplicationContext(),
						commonLanguages);
				commonListView.setAdapter(commonLanguageAdapter);
				commonLanguageAdapter
						.setClickListener(new CommonLanguageClickListener(this));
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			} catch (IllegalArgumentException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Dispatches every click wired in onCreate and createCopyPopup, plus the recent-photo
	 * thumbnail, by view id.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.back:// 点击退回，将全局变量的status修改成不在chat中
			MyApplication.getInstance().setInChat(false);
			finish();
			break;
		case R.id.recommend_product:// 商品推荐
			Bundle sendParam = new Bundle();
			sendParam.putString("url", Constant.RECOMMEND_PRODUCT_URL);
			// Request code 4352 is matched in onActivityResult.
			openActivityForResult(
					MyWebViewActivity.class, sendParam, 4352);
			break;
		case R.id.iconSmile:// 显示或者隐藏笑脸布局
			// Toggles the emoji panel and closes the other two.
			setBottomPanels(faceLayout.getVisibility() != View.VISIBLE, false, false, true);
			break;
		case R.id.iconAdd:// 添加+
			// Toggles the tools panel. A recent photo is offered only if its path differs from the
			// one saved under RECENT_PHOTO, so each new photo pops up once and an unchanged one
			// returns early. displayRecentPhoto must run before the image is loaded, because it
			// creates recentPhotoView.
			setBottomPanels(false, toolsLayout.getVisibility() != View.VISIBLE, false, true);
			recentPhotoPath = RecentPhotoUtil.getRecentPhotoPath(context);// 获取最近照片的地址
			if (!TextUtils.isEmpty(recentPhotoPath)) {
				String oldrecentPhotoPath = PreferenceUtil.getString(context, Constant.PREF_NAME, "RECENT_PHOTO", "");
				if (!TextUtils.isEmpty(oldrecentPhotoPath)
						&& oldrecentPhotoPath.equals(recentPhotoPath)) {
					return;
				}
				PreferenceUtil.putString(context, Constant.PREF_NAME, "RECENT_PHOTO", recentPhotoPath);
				displayRecentPhoto();
				imageLoader.display(recentPhotoView, recentPhotoPath);
				recentPhotoView.setOnClickListener(this);
			}
			break;
		case R.id.btnSend:// 发送消息
			// While shifted, the panels are reset to show tools before the text is sent.
			if (bottomLayoutShifted) {
				setBottomPanels(false, true, false, true);
			}
			// Only the trimmed text is tested, but buildMessage receives the untrimmed text with
			// its whitespace runs collapsed, so "  hi  " is sent as " hi ". The input is cleared
			// after the packet is handed off.
			if (!TextUtils.isEmpty(inputEdit.getText().toString().trim())) {
				Message message = buildMessage(inputEdit.getText().toString(),
						"100");
				sendMessagePacket(message);
				sendButton.setBackgroundResource(R.drawable.submitbtn);
				sendButton.setTextColor(Color.BLACK);
				inputEdit.setText("");
			}
			break;
		case R.id.add_msg:// 添加常用语
			// The BELOW rule is added before setBottomPanels runs and the flag is set after it, so
			// setBottomPanels acts on the previous shift state.
			bottomLayoutParams.addRule(RelativeLayout.BELOW, R.id.topLayout);
			bottomLayout.setLayoutParams(bottomLayoutParams);
			setBottomPanels(false, false, commonLanguageLayout.getVisibility() != View.VISIBLE, true);
			bottomLayoutShifted = true;
			break;
		case R.id.send_img:// 发送图片
			Intent galleryIntent = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			// Request code 201 is handled in onActivityResult, which resolves the picked image to
			// a file path.
			startActivityForResult(galleryIntent, 201);
			break;
		case R.id.cust_service_transfer:// 用户转接点击
			// The checks run in order: the user must be logged in, the session must not have ended
			// (isOnline 4, set by conversation_close), and no transfer may be in progress
			// (non-zero transferStatus). Only then is TransferActivity opened with this chat's
			// ids.
			if (MyApplication.getLoginStatus() != LoginStatus.SUCCESS) {
				showTextToast("请您先登录在线客服！");
			} else if (session.getIsOnline() == 4) {
				showTextToast("会话已结束，暂无法进行客服转接！");
			} else if (session.getTransferStatus() != 0) {
				showTextToast("正在客服转接中，请稍等…");
			} else {
				Intent intent = new Intent(context, TransferActivity.class);
				intent.putExtra("chatID", session.getSessionId());
				intent.putExtra("custNo", session.getCustNum());
				intent.putExtra("channelID", session.getChannelId());
				intent.putExtra("userNick", session.getUserNick());

				startActivity(intent);
			}
			break;
		case R.id.copy:
		case R.id.copy_down:// 复制功能
			// Copies the text of selectedText, the message chosen for copying, as plain text, then
			// closes the popup.
			clipboardManager.setPrimaryClip(ClipData.newPlainText("复制",
					selectedText.getText()));
			if (copyPopup != null && copyPopup.isShowing()) {
				copyPopup.dismiss();
			}
			break;
		case R.id.paste:
			pasteFromClipboard();
			if (pastePopup != null && pastePopup.isShowing()) {
				pastePopup.dismiss();
			}
			break;
		case R.id.iv_recent_photo:
			if (recentPhotoPopup != null && recentPhotoPopup.isShowing()) {
				recentPhotoPopup.dismiss();
			}
			// Builds a one-item list for the viewer. photoView is still held locally, so the weak
			// reference's get() returns it.
			photoViews = new ArrayList<PhotoView>();
			PhotoView photoView = new PhotoView(context);
			photoView.setImageBitmap(
					BitmapUtil.loadBitmap(context, recentPhotoPath));
			WeakReference<PhotoView> photoViewReference = new WeakReference<PhotoView>(
					photoView);// 保存上拍摄的照片
			photoViews.add(photoViewReference.get());

			// The viewer opens read-only, anchored to the add button, and uses the shared
			// photoViewCallback.
			photoViewer.setEditable(false);
			photoViewer.show(addButton, photoViews, photoViewCallback);
			photoViewer.setVisibility(View.VISIBLE);
			break;
		default:
			break;
		}
	}

	/**
	 * 粘贴复制粘贴板的信息与文字
	 */
	private void pasteFromClipboard() {
		// Gets the clipboard service if it is not set yet. All clip items are coerced to text and
		// joined, converted with EmojiUtil.convertEmoji, and appended to the end of the input
		// rather than at the cursor. An empty clipboard appends the converted empty string.
		if (clipboardManager == null) {
			clipboardManager = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
		}
		String text = "";
		if (clipboardManager.hasPrimaryClip()) {
			ClipData clipData = clipboardManager.getPrimaryClip();
			int count = clipData.getItemCount();
			for (int i = 0; i < count; i++) {
				CharSequence str = clipData.getItemAt(i).coerceToText(context);
				text += str;
			}
		}
		inputEdit.append(EmojiUtil.convertEmoji(text));
	}

	/**
	 * These listeners are created during field initialisation with a reference to this activity;
	 * onCreate attaches them to the list and the input box.
	 */
	@SuppressLint("ClickableViewAccessibility")
	private View.OnTouchListener touchListener = new ChatTouchListener(this);

	private AbsListView.OnScrollListener scrollListener = new ChatScrollListener(this);

	private TextWatcher inputWatcher = new InputTextWatcher(this);

	/**
	 * Sets up the views, then loads state in a fixed order: session, user, first message page,
	 * head URLs, sort, resend, and only then the adapter. After that it marks the conversation
	 * read, loads common phrases, restores the transfer banner, and builds the emoji pager before
	 * its dots. Listeners are attached last, once every view they touch exists.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_chat);
		// Marks the chat as open in the application; back and exit set it to false again.
		MyApplication.getInstance().setInChat(true);
		chatList = (ListView) findViewById(R.id.listChat);
		// A lower friction makes flings carry the list farther.
		chatList.setFriction(0.005F);
		titleText = (TextView) findViewById(R.id.title);
		inputEdit = (EditText) findViewById(R.id.chatContent);
		smileButton = (ImageView) findViewById(R.id.iconSmile);
		addButton = (ImageView) findViewById(R.id.iconAdd);
		faceLayout = (LinearLayout) findViewById(R.id.layout_select_face);
		toolsLayout = (LinearLayout) findViewById(R.id.layout_add_tools);
		commonLanguageLayout = (LinearLayout) findViewById(R.id.layout_select_commonLanguage);
		sendButton = (Button) findViewById(R.id.btnSend);
		addMsgButton = (ImageButton) findViewById(R.id.add_msg);
		bottomLayout = (LinearLayout) findViewById(R.id.layout_chat_bottom);
		bottomLayoutParams = (RelativeLayout.LayoutParams) bottomLayout
				.getLayoutParams();
		facePager = (ViewPager) findViewById(R.id.face_viewPager);
		cursorLayout = (LinearLayout) findViewById(R.id.layout_cursor);
		backLayout = (RelativeLayout) findViewById(R.id.back);
		middleLayout = (RelativeLayout) findViewById(R.id.middle);
		rightLayout = (RelativeLayout) findViewById(R.id.rigth);
		middleLayout.setVisibility(View.GONE);
		rightLayout.setVisibility(View.GONE);
		sendImageView = (ImageView) findViewById(R.id.send_img);
		commonListView = (ListView) findViewById(R.id.common_list_view);
		sendLayout = (RelativeLayout) findViewById(R.id.relative_send);
		transferButton = (ImageButton) findViewById(R.id.cust_service_transfer);
		recommendButton = (ImageButton) findViewById(R.id.recommend_product);
		topLayout = (RelativeLayout) findViewById(R.id.topLayout);

		transferLayout = (RelativeLayout) findViewById(R.id.layout_transfer);
		transferText = (TextView) findViewById(R.id.txt_transfer);
		transferResultText = (TextView) findViewById(R.id.txt_transfer_result);
		this.context = this;
		photoViewer = PhotoViewer.getInstance(context);
		imageLoader = MyApplication.getInstance().getImageLoader(context);
		clipboardManager = (ClipboardManager) context
				.getSystemService(CLIPBOARD_SERVICE);
		// init must run before getSessionDao so the DAO exists.
		DatabaseHelper.init();
		database = DatabaseHelper.getSessionDao();
		try {
			// A missing RecentlySession extra is replaced by a blank one. For a real session,
			// isOnline 1 gives sessionStatus "1" and any other value gives "2".
			session = (RecentlySession) this.getIntent().getExtras().getSerializable("RecentlySession");
			if (session == null) {
				session = new RecentlySession();
			} else {
				sessionStatus = session.getIsOnline() == 1 ? "1" : "2";
			}
			currentCustNum = session.getCustNum();
		} catch (Exception e) {
			e.printStackTrace();
		}
		// loginUser is null when the session has no user id; buildMessage then uses a blank user.
		loginUser = queryUser(session.getUserId()); // 读取userinfo
		titleText.setText(session.getSessionName());
		messages = queryMessages(pageNumber, pageSize);
		updateUserHeadUrl(loginUser);
		updateAgentHeadUrl(session);
		sortMessages(messages);
		fillMissingStatus(messages);
		chatAdapter = new ChatMessageAdapter(this, messages, chatList,
				photoViewCallback);
		chatList.setAdapter(chatAdapter);
		chatAdapter.setMessages(messages);
		emojiPages = ContactCache.getInstance().emojiPages;
		// 将当前会话的消息标记为已读，并清零会话未读数

		ContentValues vltValues = new ContentValues();
		// Marks every stored message of this customer, user and channel as read, then zeroes the
		// conversation's unread count with the same filter.
		vltValues.put("isRead", 1);
		String strWhere = "custNum=? and userId= ? and channelId=? ";
		String[] whereArs = { "" + session.getCustNum(),
				"" + session.getUserId(), "" + session.getChannelId() };
		database.update("message", vltValues, strWhere, whereArs);

		ContentValues values = new ContentValues();
		values.put("unRead", 0);
		database.update("recently_session", values, strWhere, whereArs);
		loadCommonLanguages();

		// Built from login info and the session; used only by the status branches below that call
		// TransferManager or TransferReplyManager.
		TransferBody tBody = null;
		tBody = new TransferBody();
		tBody.setUserID(MyApplication.loginInfo == null ? ""
				: MyApplication.loginInfo.getUserID());
		tBody.setSessionID(MyApplication.loginInfo == null ? ""
				: MyApplication.loginInfo.getSessionID());
		tBody.setCommanyID(MyApplication.loginInfo == null ? ""
				: MyApplication.loginInfo.getCommpanyID());
		tBody.setCustNo(session.getCustNum());
		tBody.setChatID(session.getPreChatID());
		tBody.setName(session.getUserNick());
		tBody.setChannelID(session.getChannelId());
		tBody.setPreUserID(session.getLastServiceUserID());

		// Restores the transfer banner from the persisted transferStatus. Each code selects a
		// string resource. 256 also starts a transfer, 512 sends reply 1 and posts 257 to
		// transferHandler, and 528 and 544 send reply 2. The timeout variants restart a result
		// timer.
		if (session.getTransferStatus() == 256) {
			TransferManager.getInstance().startTransfer(tBody);

			showTransferResult(getString(R.string.transfer_send_msg,
					StringUtils.isEmpty(serviceName) ? "在线客服" : serviceName),
					false);

		} else if (session.getTransferStatus() == 257) {
			showTransferResult(getString(R.string.transfer_sucess), true);

		} else if (session.getTransferStatus() == 258) {
			showTransferResult(getString(R.string.transfer_error), true);

		} else if (session.getTransferStatus() == 259) {
			showTransferResult(getString(R.string.transfer_agree_sucess), true);
		} else if (session.getTransferStatus() == 512) {
			TransferReplyManager.getInstance().sendTransferStatus(tBody, 1);

			transferHandler.sendEmptyMessage(257);
		} else if (session.getTransferStatus() == 528) {
			TransferReplyManager.getInstance().sendTransferStatus(tBody, 2);
			showTransferResult(getString(R.string.transfer_agree_run), false);
		} else if (session.getTransferStatus() == 529) {
			if (null != transferProgress)
				transferProgress.cancel();
			showTransferResult(getString(R.string.transfer_agree_sucess), true);
		} else if (session.getTransferStatus() == 530) {
			if (null != transferProgress)
				transferProgress.cancel();
			showTransferResult(getString(R.string.transfer_agree_error), true);
		} else if (session.getTransferStatus() == 544) {
			TransferReplyManager.getInstance().sendTransferStatus(tBody, 2);
			showTransferResult(getString(R.string.transfer_refuse_run), false);
		} else if (session.getTransferStatus() == 545) {
			if (null != transferProgress)
				transferProgress.cancel();
			showTransferTimeout(getString(R.string.transfer_refuse_sucess));
		} else if (session.getTransferStatus() == 546) {
			if (null != transferProgress)
				transferProgress.cancel();
			showTransferTimeout(getString(R.string.transfer_refuse_error));
		}

		// initEmojiPager must come first, since initDots creates one dot per pager item.
		initEmojiPager();
		initDots();
		backLayout.setOnClickListener(this);
		smileButton.setOnClickListener(this);
		addButton.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		addMsgButton.setOnClickListener(this);
		sendImageView.setOnClickListener(this);

		chatList.setOnScrollListener(scrollListener);
		chatList.setOnTouchListener(touchListener);
		inputEdit.setOnTouchListener(touchListener);
		inputEdit.addTextChangedListener(inputWatcher);

		transferButton.setOnClickListener(this);
		recommendButton.setOnClickListener(this);
	}

	/**
	 * Request 201: the picked URI is resolved to a file path through the MediaStore DATA column.
	 * The image is compressed, falling back to the original path when compression throws or
	 * returns empty. Files over 2 MB are rejected; otherwise a "101" message is built and
	 * uploaded. Request 4352 with result 285212674: each selected product's link is sent as its
	 * own text message.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 201:// 图片发送点击
			if (data != null) {
				Uri selectedImage = data.getData();
				String[] filePathColumn = { MediaStore.Images.Media.DATA };
				Cursor cursor = getContentResolver().query(selectedImage,
						filePathColumn, null, null, null);
				String picturePath;
				try {
					cursor.moveToFirst();
					int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
					picturePath = cursor.getString(columnIndex);
				} finally {
					cursor.close();
				}
				String compressedPicturePath = "";
				try {
					compressedPicturePath = BitmapUtil.compressImage(context,
							picturePath);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
				}
				if (TextUtils.isEmpty(compressedPicturePath)) {
					compressedPicturePath = picturePath;
				}
				// Compares megabytes, so a 2.5 MB file is refused with a toast and nothing is
				// stored.
				if (FileSizeUtil
						.getFileSizeMb(compressedPicturePath) > 2.0F) {// 判断图片文件大小是否过大
					showTextToast("发送的图片不能超过2M!");
					return;
				}
				Message message = buildMessage(compressedPicturePath,
						"101");
				uploadImage(message);
			} else {
				return;
			}
			break;
		// 商品推荐结束
		case 4352:
			switch (resultCode) {
			case 285212674:// 选择商品返回
				if (null == data) {
					showToast(R.string.not_select_product_data);
					return;
				}
				Bundle returnData = data.getExtras();
				if (null != returnData && returnData.containsKey("data")) {
					List<ProductArr> selectedProductArrList = (List<ProductArr>) returnData
							.getSerializable("data");
					if (null != selectedProductArrList
							&& !selectedProductArrList.isEmpty()) {
						for (ProductArr temp : selectedProductArrList) {
							String linkUrl = temp.getLinkUrl();
							// An empty link becomes "", which buildMessage turns into null;
							// sendMessagePacket then ignores it, so that product is skipped.
							if (TextUtils.isEmpty(linkUrl)) {
								linkUrl = "";
							}
							Message message = buildMessage(linkUrl,
									"100");
							sendMessagePacket(message);
						}
					}
				} else {
					showToast(R.string.not_select_product_data);
				}
				break;
			}
			break;
		}
		// Reached by every path that does not return early; a null picker result, an oversized
		// image or missing product data return before this call.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Appends one older page to the in-memory list and returns how many rows it added; 0 means
	 * nothing older was found. messageCount keeps the size from before the append. Head URLs and
	 * ordering are then re-applied to the whole list; missing statuses only to the new rows.
	 */
	protected final int loadMoreMessages(int pageNum) {
		messageCount = messages.size();
		int loadCount = 0; // 加载的条目数
		List<Message> oldMessages = queryMessages(pageNum, pageSize);
		if (oldMessages != null && oldMessages.size() > 0) {
			messages.addAll(oldMessages);
			loadCount = oldMessages.size();
			updateUserHeadUrl(loginUser);
			updateAgentHeadUrl(session);
			sortMessages(messages);
			// Only the newly read rows are checked, so messages already on screen are not resent a
			// second time.
			fillMissingStatus(oldMessages);
		}
		return loadCount;
	}

	/** 根据消息id查询消息 */
	final Message queryMessageById(String messageId) {
		// Returns the newest row stored under this messageId; buildMessage uses it to learn the id
		// the database gave the new row.
		String[] params = { "" + messageId };
		Message messageTmp = database.query(new MessageQueryCallback(this),
				"select * from message where messageId=? order by messageTime desc",
				params);
		LogUtil.log("ChatActivity", "获得当前消息对象：" + messageTmp.toString());
		return messageTmp;
	}

	/** 根据用户id查询用户信息 */
	private LoginUser queryUser(String userNum) {
		// Returns null for an empty user id; otherwise the userinfo row is read through
		// UserQueryCallback.
		if (TextUtils.isEmpty(userNum)) {
			return null;
		} else {
			LoginUser user = new LoginUser();
			String sql = "select  distinct * from userinfo where userId=?";
			String[] params = { "" + userNum };
			return database.query(new UserQueryCallback(this), sql, params);
		}
	}

	/**
	 * chatHandler serves the activity's helper classes. messageListener is passed to each
	 * ChatResultListener created in sendMessagePacket. transferHandler receives 257 from the 512
	 * branches.
	 */
	@SuppressLint("HandlerLeak")
	Handler chatHandler = new ChatHandler(this);
	private MessageCallback messageListener = new MessageReceiveListener(
			this);
	private TransferHandler transferHandler = new TransferHandler(this);

	/**
	 * 接收server消息并显示
	 */
	@Override
	public final void onEvent(String event, Object... params) {
		// Handles SDK events by name. A new message counts only when it belongs to this customer:
		// the session is marked online, the message gets the session's head URL and is marked
		// read, then it is appended, re-sorted and scrolled to. Nothing is written to the database
		// here.
		if ("com.mivaro.mobile.snmessagesdk.receive_new_message".equals(event)) {// 收到消息
			Message message = (Message) params[0];
			if (message != null && session.getCustNum().equals(message.getCustNum())) {
				session.setIsOnline(1);
				message.setHeadUrl(session.getHeadUrl());
				message.setIsRead(1);
				messages.add(message);
				sortMessages(messages);
				chatList.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
				chatAdapter.notifyDataSetChanged();
			}
		} else if ("com.mivaro.mobile.snmessagesdk.conversation_close".equals(event)) {
			// Marks the conversation ended; onClick then refuses transfers because isOnline is 4.
			sessionStatus = "2";
			session.setIsOnline(4);// 会话结束
		} else if ("com.mivaro.mobile.snmessagesdk.receive_new_conversation".equals(event)) {
			// params[0] is a String array: the customer number first, the new chat id second. For
			// this customer the session row is reloaded, given the new chat id, and the status set
			// to "1".
			if (!TextUtils.isEmpty(params[0].toString())) {
				String chatInfo[] = (String[]) params[0];// 获得当前用户接口传输信息
				String custNum = chatInfo[0]; // 客户编号
				if (custNum.equals(session.getCustNum())) {
					sessionStatus = "1";
					session = queryRecentSession(session.getUserId(), session.getCustNum(), session.getChannelId());
					session.setSessionId(chatInfo[1]); // 对话编号
					updateAgentHeadUrl(session);
					chatList.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
					chatAdapter.notifyDataSetChanged();
				}
			}
		} else if ("com.mivaro.mobile.snmessagesdk.conversation_reconnect_success".equals(event)
				|| "com.mivaro.mobile.snmessagesdk.conversation_login_success".equals(event)) {
			// After a reconnect or login, the session and user are reloaded and both sides' head
			// URLs refreshed on the messages already shown.
			session = queryRecentSession(session.getUserId(), session.getCustNum(), session.getChannelId());
			loginUser = queryUser(session.getUserId());
			updateUserHeadUrl(loginUser);
			updateAgentHeadUrl(session);
			chatAdapter.notifyDataSetChanged();
		} else if ("com.mivaro.mobile.snmessagesdk.conflict_close".equals(event)) {
			exitActivity();
		} else if ("com.mivaro.mobile.snmessagesdk.transfer_message".equals(event)) {
			// params[0] is the transfer code and params[1] the chat id; a null code counts as 0.
			// The event applies only when the chat id equals this session's id.
			int msgType = 0;
			String chatID = ""; // 当前聊天编号
			if (params.length <= 0) {
				return;
			} else {
				Object msgTypeParam = params[0], chatIdParam = params[1];
				msgType = Integer.parseInt(msgTypeParam == null ? "0" : String.valueOf(msgTypeParam));
				chatID = chatIdParam == null ? "" : String.valueOf(chatIdParam);
			}

			if (session.getSessionId().equals(chatID)) {
				// 判断请求是什么消息
				switch (msgType) {
				// 256 reloads the session and shows the progress banner without a timeout. 257,
				// 258, 259 and 529 reset transferStatus and show the banner with a timeout. 530,
				// 545, 546 and 769 reset it and use showTransferTimeout instead. 528 and 544 only
				// show progress text.
				case 256: // 发起转接
					session = queryRecentSession(session.getUserId(), session.getCustNum(), session.getChannelId());
					showTransferResult(getString(R.string.transfer_send_msg, serviceName), false);
					break;
				case 257:
					session.setTransferStatus(0);
					showTransferResult(
							getString(R.string.transfer_sucess), true);
					break;
				case 258:
					session.setTransferStatus(0);
					showTransferResult(getString(R.string.transfer_error), true);
					break;
				case 259:
					session.setTransferStatus(0);
					showTransferResult(getString(R.string.transfer_error), true);
					break;
				case 512:
					session = queryRecentSession(session.getUserId(), session.getCustNum(), session.getChannelId());
					TransferBody tBody = new TransferBody();
					tBody.setUserID(MyApplication.loginInfo == null ? ""
							: MyApplication.loginInfo.getUserID());
					tBody.setSessionID(MyApplication.loginInfo == null ? ""
							: MyApplication.loginInfo.getSessionID());
					tBody.setCommanyID(MyApplication.loginInfo == null ? ""
							: MyApplication.loginInfo.getCommpanyID());
					tBody.setCustNo(session.getCustNum());
					tBody.setChatID(session.getPreChatID());
					tBody.setName(session.getUserNick());
					tBody.setChannelID(session.getChannelId());
					tBody.setPreUserID(session.getLastServiceUserID());

					TransferReplyManager.getInstance().sendTransferStatus(tBody, 1);

					transferHandler
							.sendEmptyMessage(257);
					break;
				case 528:
					showTransferResult(getString(R.string.transfer_agree_run), false);
					break;
				case 529:
					session = queryRecentSession(session.getUserId(), session.getCustNum(), session.getChannelId());
					if (null != transferProgress)
						transferProgress.cancel();
					session.setTransferStatus(0);
					showTransferResult(getString(R.string.transfer_agree_sucess), true);
					break;
				case 530:
					if (null != transferProgress)
						transferProgress.cancel();
					session.setTransferStatus(0);
					showTransferTimeout(getString(R.string.transfer_agree_error));
					break;
				case 544:
					showTransferResult(getString(R.string.transfer_refuse_run), false);
					break;
				case 545:
					if (null != transferProgress)
						transferProgress.cancel();
					session.setTransferStatus(0);
					showTransferTimeout(getString(R.string.transfer_refuse_sucess));
					break;
				case 546:
					if (null != transferProgress)
						transferProgress.cancel();
					session.setTransferStatus(0);
					showTransferTimeout(getString(R.string.transfer_refuse_error));
					break;
				case 769:
					if (null != transferProgress)
						transferProgress.cancel();
					session.setTransferStatus(0);
					showTransferTimeout(getString(R.string.transfer_error));
					break;
				default:
					break;
				}
			}

		}
	}

	/**
	 * Inflates the popup on first use, then toggles it. When shown, it sits just above the right
	 * end of sendLayout: x offset = send width - popup width - 10, so 720 and 150 give 560; y
	 * offset = -(send height + popup height). Every call then cancels any earlier timer and
	 * schedules RecentPhotoTimerTask after 10 seconds on a new Timer, since a cancelled Timer
	 * cannot schedule again.
	 */
	private void displayRecentPhoto() {
		if (recentPhotoPopup == null) {
			recentPhotoPopupView = LayoutInflater.from(context).inflate(
					R.layout.pop_recent_pic, null, false);
			recentPhotoView = (ImageView) recentPhotoPopupView
					.findViewById(R.id.iv_recent_photo);
			recentPhotoPopup = new PopupWindow(recentPhotoPopupView,
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
			recentPhotoPopup.setBackgroundDrawable(new ColorDrawable(
					Color.TRANSPARENT));
			recentPhotoPopup.setFocusable(true);
			recentPhotoPopup.setOutsideTouchable(true);
		}
		if (recentPhotoPopup != null) {
			if (recentPhotoPopup.isShowing()) {
				recentPhotoPopup.dismiss();
			} else {
				location = new int[2];
				sendLayout.getLocationInWindow(location);
				recentPhotoPopupView.measure(
						View.MeasureSpec.makeMeasureSpec(0,
								View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
								.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

				recentPhotoPopup.showAsDropDown(
						sendLayout,
						sendLayout.getWidth()
								- recentPhotoPopupView.getMeasuredWidth() - 10,
						-(sendLayout.getHeight() + recentPhotoPopupView
								.getMeasuredHeight()));

			}
		}

		if (recentPhotoTimer != null) {
			recentPhotoTimer.cancel();
		}
		recentPhotoTimer = new Timer();
		recentPhotoTimer.schedule(new RecentPhotoTimerTask(this), 10000L);
	}

	/**
	 * Null until the first displayRecentPhoto call; onDestroy cancels it.
	 */
	private Timer recentPhotoTimer;

	/**
	 * Shared by the message adapter and the photo viewer.
	 */
	PhotoViewCallback photoViewCallback = new PhotoViewCallbackImpl(this);

	/**
	 * 复制粘贴复制信息信息等，监听器
	 * 
	 */
	private View.OnLongClickListener longClickListener = new CopyLongClickListener(this);

	/**
	 * 转接结果显示计时
	 */
	TransferResultTimer transferResultTimer = new TransferResultTimer(this);

	/**
	 * 显示转接结果并重新计时
	 */
	private void showTransferTimeout(String message) {
		// Shows the same banner as showTransferResult, but always restarts resultTimer and leaves
		// recently_session untouched.
		transferText.setVisibility(View.GONE);
		transferResultText.setText(message);
		transferResultText.setVisibility(View.VISIBLE);
		transferLayout.setVisibility(View.VISIBLE);
		resultTimer.cancel();
		resultTimer = new ResultTimer(this);
		resultTimer.start();
	}

	/**
	 * Cancelled and replaced on every showTransferTimeout call.
	 */
	private ResultTimer resultTimer = new ResultTimer(this);

	/**
	 * Focus changes come after layout, so the recorded position of sendLayout reflects real
	 * on-screen coordinates.
	 */
	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		inputLocation = measureViewLocation(sendLayout);
	}

	/**
	 * 测量控件并返回其位置
	 * 
	 * @param view
	 * @return
	 */
	public final int[] measureViewLocation(View view) {
		// Measures the view with unspecified bounds, then reads its position through
		// ViewLocationUtil. Measuring does not move a view that is already laid out.
		view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
				View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
		int[] location = ViewLocationUtil.getLocation(view, context);
		return location;
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}
}
