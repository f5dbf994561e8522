/*
 * Binds a chat-history list to ListView rows. getView picks one of three row layouts through
 * getItemViewType, builds or reuses a ViewHolder, and then routes each MsgEntity by its msgType
 * string to a bind method for text, GIF, image, voice, video, order, tip, cancel or separator
 * content. Each bind method first hides the views that another kind of message may have left
 * visible on a recycled row, then fills its own, while bindTime and bindAvatar fill the shared
 * time and header views. Image and video thumbnails load asynchronously and are tagged with
 * url@msgId, so a recycled row is not reloaded or overwritten with another message's bitmap.
 * Tapping media opens ImagePagerActivity or VideoPlayActivity, and a video with no local copy is
 * downloaded into the video directory first.
 */
package com.mivaro.yuntai.chat.ui.adapter;

import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.YunTaiChatBaseActivity;
import com.mivaro.yuntai.chat.callback.ChatUrlClickSpan;
import com.mivaro.yuntai.chat.callback.IChatAdapterNoticeFragment;
import com.mivaro.yuntai.chat.callback.VoicePlayClickListener;
import com.mivaro.yuntai.chat.common.utils.YXCollectionUtils;
import com.mivaro.yuntai.chat.common.utils.YXJsonUtils;
import com.mivaro.yuntai.chat.config.Paths;
import com.mivaro.yuntai.chat.config.YunTaiChatConfig;
import com.mivaro.yuntai.chat.config.YunTaiEnvConfig;
import com.mivaro.yuntai.chat.group.switcher.YxSwitchManager;
import com.mivaro.yuntai.chat.model.GifExpressionViewMgr;
import com.mivaro.yuntai.chat.model.GifResouseEntity;
import com.mivaro.yuntai.chat.model.ModifyOrderEntity;
import com.mivaro.yuntai.chat.model.MsgEntity;
import com.mivaro.yuntai.chat.model.SessionBean;
import com.mivaro.yuntai.chat.model.TrackOrderInfoEntity;
import com.mivaro.yuntai.chat.model.TrackOrderInfoItemEntity;
import com.mivaro.yuntai.chat.ui.activity.ImagePagerActivity;
import com.mivaro.yuntai.chat.ui.activity.SessionRecordDetailActivity;
import com.mivaro.yuntai.chat.ui.activity.VideoPlayActivity;
import com.mivaro.yuntai.chat.ui.view.ProRoundImageView;
import com.mivaro.yuntai.chat.ui.view.RoundImageView;
import com.mivaro.yuntai.chat.ui.view.RoundProgressBar;
import com.mivaro.yuntai.chat.utils.DataUtils;
import com.mivaro.yuntai.chat.utils.DimenUtils;
import com.mivaro.yuntai.chat.utils.EmojiTextView;
import com.mivaro.yuntai.chat.utils.ExpressionUtil;
import com.mivaro.yuntai.chat.utils.MD5Utils;
import com.mivaro.yuntai.chat.utils.StringUtils;
import com.mivaro.yuntai.chat.utils.TrackOrderUtil;
import com.mivaro.yuntai.chat.utils.business.MessageUtils;
import com.mivaro.yuntai.chat.utils.download.DownloadUtils;
import com.mivaro.yuntai.chat.utils.download.OnDownloadListener;
import com.mivaro.yuntai.chat.utils.image.ImageLoaderCallback;
import com.mivaro.yuntai.chat.utils.image.LoaderOptions;
import com.mivaro.yuntai.chat.utils.image.YXImageLoader;
import com.mivaro.yuntai.chat.utils.image.YXImageUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class SessionRecordDetailAdapter extends BaseAdapter {

	/**
	 * Passed as the last argument to every VoicePlayClickListener this adapter creates, so the
	 * voice player is told it was started from this history list.
	 */
	private static final String HISTORY = "history";
	private LayoutInflater inflater;
	private Context context;
	private Activity activity;
	private List<MsgEntity> msgList;
	/**
	 * Receives isAtListViewBottom after a video thumbnail is applied, and calculationUnReadMessage
	 * for each bound row while calculateUnread is true; each call is skipped when this is null.
	 */
	IChatAdapterNoticeFragment noticeFragment;
	private YunTaiChatBaseActivity chatActivity;
	private OnMsgOperatorListener msgOperatorListener;
	/**
	 * Rebuilt from scratch on each preview together with imageMsgIds, so entry i of both lists
	 * refers to the same type "101" message; only the URL list goes into the preview intent.
	 */
	private ArrayList<String> imageUrls = new ArrayList<String>();
	private ArrayList<String> imageMsgIds = new ArrayList<String>();
	/**
	 * Handed to ExpressionUtil.buildSpans when text is bound; setGifResourceMap swaps the whole
	 * map, and rows bound afterwards use the new one.
	 */
	private HashMap<String, GifResouseEntity> gifResourceMap = new HashMap<String, GifResouseEntity>();
	/**
	 * touchRawX and touchRawY hold the raw screen coordinates of the latest ACTION_DOWN on a
	 * video, voice or text bubble, overwritten by each new press.
	 */
	int touchRawX;
	int touchRawY;
	private View copyPopView;
	/**
	 * When true, getView reports every bound position to noticeFragment and msgOperatorListener;
	 * the constructor sets it to false.
	 */
	private boolean calculateUnread = false;
	/**
	 * A row whose msgId equals this value flashes its background each time it is bound, and
	 * findHighlightPosition searches for it.
	 */
	private String highlightMsgId;
	private View deletePopView;
	private boolean showPointMenu = false;
	/**
	 * Read from the "isNeedVideo" switch in the constructor; when false, tapping play only shows a
	 * toast and the video touch listener stops recording coordinates.
	 */
	private boolean videoEnabled = true;//短视频业务
	/**
	 * Square pixel size used for image and video thumbnail requests; the constructor replaces the
	 * initial 300 with 150dp converted to pixels for the device.
	 */
	private int thumbSize = 300;

	/**
	 * The constructor uses atys for video downloads and voice playback, uses activity for image
	 * loading and for starting the preview and player screens, and uses context for inflation,
	 * config lookups and starting the session-detail screen; msgList is kept by reference, not
	 * copied.
	 */
	public SessionRecordDetailAdapter(YunTaiChatBaseActivity activity,
			Context context, Activity atys,
			List<MsgEntity> msgList,
			IChatAdapterNoticeFragment fragment, boolean showPointMenu, SessionBean sessionBean, String sessionId) {
		this.chatActivity = activity;
		this.context = context;

		this.activity = atys;
		this.msgList = msgList;
		this.showPointMenu = showPointMenu;
		noticeFragment = fragment;

		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Must run after showPointMenu is assigned, because initPopupViews chooses its layouts
		// from that flag.
		initPopupViews(inflater);
		calculateUnread = false;
		
		// Read once at construction, so a change to the switch affects only adapters created
		// afterwards.
		videoEnabled = YxSwitchManager.isSwitchOpen(this.context, "isNeedVideo");
		thumbSize = DimenUtils.dip2px(this.context, 150);
	}

	/**
	 * Fills the header image. Rows with direct 0 use the transfer header URL: an "http" URL is
	 * loaded remotely, any other value is looked up as a key in the config's head-image map, and a
	 * missing URL or an unknown key gets the default conversation icon. Every other direct value
	 * loads msgHeaderUrl with the default customer icon as placeholder.
	 */
	private void bindAvatar(final MsgEntity item, int position,
			boolean isGoing, ViewHolder holder) {
		item.getFrom();
		if (item.getMsgDirect() == 0) {
			if (item.getMsgTransferHeaderUrl() != null) {
				String msgTransferHeaderUrl = item.getMsgTransferHeaderUrl();

				if (!TextUtils.isEmpty(msgTransferHeaderUrl)) {
					// Only URLs starting with "http" (which includes "https") go to the remote
					// loader; other non-empty strings are treated as keys into the local resource
					// map.
					if (msgTransferHeaderUrl.startsWith("http")) {
						LoaderOptions options = YXImageLoader.getInstance().createOptions(msgTransferHeaderUrl);
						options.setContext(chatActivity);
						options.setPlaceholder(R.drawable.ic_conversation_default);
						options.into(holder.avatar);
					} else {
						// The map value is passed to setImageResource, so each entry must map a
						// key to a drawable resource id.
						if (YunTaiChatConfig.getInstance(context).getHeadImageMap().containsKey(msgTransferHeaderUrl)) {
							holder.avatar.setImageResource(YunTaiChatConfig.getInstance(context).getHeadImageMap().get(msgTransferHeaderUrl));
						} else {
							holder.avatar.setImageResource(R.drawable.ic_conversation_default);
						}
					}
				} else {
					holder.avatar.setImageResource(R.drawable.ic_conversation_default);
				}

			} else {
				holder.avatar.setImageResource(R.drawable.ic_conversation_default);
			}
			// Direct-0 rows that reach this method get the right-hand layout, where these two
			// views exist, so hiding them cannot hit a null field.
			holder.sendErrorIcon.setVisibility(View.GONE);
			holder.sendProgress.setVisibility(View.GONE);
		} else {
			String msgHeaderUrl = item.getMsgHeaderUrl();
			if (!TextUtils.isEmpty(msgHeaderUrl)) {
				LoaderOptions options = YXImageLoader.getInstance().createOptions(msgHeaderUrl);
				options.setContext(chatActivity);
				options.setPlaceholder(R.drawable.yt_icon_default_customer);
				options.into(holder.avatar);

			}else{
				holder.avatar.setImageResource(R.drawable.yt_icon_default_customer);
			}
		}
	}

	/**
	 * Inflates the long-press menu layouts. With showPointMenu the copy menu uses a 500x92 window
	 * and the delete menu gets its own layout in a 230x92 window; without it a single layout backs
	 * both windows. copyPopView, and deletePopView only in the point-menu case, keep references to
	 * inner views of these layouts.
	 */
	private void initPopupViews(LayoutInflater mInflater) {
		if (showPointMenu) {
			View popView = mInflater.inflate(R.layout.yt_content_point_chat_copy_layout, null);
			final PopupWindow mCopyPopWindow = new PopupWindow(popView, 500, 92);
			TextView copyView = (TextView) popView.findViewById(R.id.pop_copy_tv);
			TextView deleteView = (TextView) popView.findViewById(R.id.pop_del_tv);
			TextView forWardView = (TextView) popView.findViewById(R.id.pop_forward_tv);
			copyPopView = popView.findViewById(R.id.pop_view);
			View deletePopView = mInflater.inflate(R.layout.yt_content_point_chat_del_layout, null);
			final PopupWindow mDeletePopWindow = new PopupWindow(deletePopView, 230, 92);
			TextView delView = (TextView) deletePopView.findViewById(R.id.pop_del_tv);
			this.deletePopView = deletePopView.findViewById(R.id.pop_view1);
			TextView forWardView2 = (TextView) deletePopView.findViewById(R.id.pop_forward_tv);
		} else {

			View popView = mInflater.inflate(R.layout.yt_content_copy_layout, null);
			final PopupWindow mCopyPopWindow = new PopupWindow(popView, 230, 92);
			TextView copyView = (TextView) popView.findViewById(R.id.pop_copy_tv);
			TextView deleteView = (TextView) popView.findViewById(R.id.pop_del_tv);
			copyPopView = popView.findViewById(R.id.pop_view);

			PopupWindow mDeletePopWindow = new PopupWindow(popView, 100, 92);
			
		}
	}

	/**
	 * Decides whether the row shows its time header. Row 0 shows it whenever the formatted time is
	 * non-empty. Other rows show it only when DataUtils.isOverTwoMinutes holds between this row
	 * and the row it is compared with. Type "214" rows instead use bindTimeFallback.
	 */
	private void bindTime(int position, MsgEntity item,
			MsgEntity at, ViewHolder holder) {
		if ("214".equals(item.getMsgType())) {
			bindTimeFallback(holder, position);
			return;
		}
		String timeStr = DataUtils.formatChatTimeDetail(item.getMsgTime(), true);

		// An empty formatted time hides the header at every position, so a row never shows a blank
		// time label.
		if (position == 0) {
			if (!"".equals(timeStr)) {
				holder.timeText.setVisibility(View.VISIBLE);
				holder.timeText.setText(timeStr);
			} else {
				holder.timeText.setVisibility(View.GONE);
			}
		} else {

			// When the previous row is type "216", the comparison skips back one more row. For
			// example, row 5 with row 4 of type "216" is compared with row 3.
			if ("216".equals(at.getMsgType())
					&& !"".equals(timeStr)) {
				if ((position - 2) >= 0) {
					MsgEntity item2 = msgList.get(position - 2);

					if (DataUtils.isOverTwoMinutes(item.getMsgTime(), item2.getMsgTime())) {
						holder.timeText.setVisibility(View.VISIBLE);
						holder.timeText.setText(timeStr);
					} else {
						holder.timeText.setVisibility(View.GONE);
					}
				} else {
					// At position 1 there is no row two back, so the time is shown
					// unconditionally.
					holder.timeText.setVisibility(View.VISIBLE);
					holder.timeText.setText(timeStr);
				}

				
			} else if (DataUtils.isOverTwoMinutes(item.getMsgTime(), at
					.getMsgTime())
					&& !"".equals(timeStr)) {
				holder.timeText.setVisibility(View.VISIBLE);
				holder.timeText.setText(timeStr);
			} else {
				holder.timeText.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Toggles the clickable state on every non-null span of one text row; bindTextMessage calls it
	 * with true on each ACTION_DOWN before the touch reaches the TextView.
	 */
	private void setSpansPressed(List<ChatUrlClickSpan> spans, boolean pressed) {
		if (spans != null && !spans.isEmpty()) {
			for (ChatUrlClickSpan span : spans) {
				if (span != null)
					span.setClickable(pressed);
			}
		}
	}

	/**
	 * Shows the time of the following row, or the current time when this is the last row or the
	 * list holds fewer than two rows. For example, in a 4-row list row 1 shows row 2's time and
	 * row 3 shows the current time.
	 */
	private void bindTimeFallback(ViewHolder holder, int position) {
		String timeStr = "";
		if(msgList.size() >= 2){
			if((position+1)<msgList.size()){
				MsgEntity item = msgList.get(position+1);
				timeStr = DataUtils.formatChatTimeDetail(item.getMsgTime(), true);	
			} else {
				timeStr = DataUtils.formatChatTimeDetail(DataUtils.now(), true);
			}
		} else {
			timeStr = DataUtils.formatChatTimeDetail(DataUtils.now(), true);
		}
		
		if (!"".equals(timeStr)) {
			holder.timeText.setVisibility(View.VISIBLE);
			holder.timeText.setText(timeStr);
		} else {
			holder.timeText.setVisibility(View.GONE);
		}
	}

	/**
	 * Reads "fileUrl" from the message's JSON content. Empty input or any parse exception gives
	 * "", and org.json's optString also returns "" when the key is missing.
	 */
	public static String parseFileUrl(String content) {
		try {
			if (TextUtils.isEmpty(content)) {
				return "";
			}
			JSONObject js = new JSONObject(content);
			return js.optString("fileUrl");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Reads "thumbnailUrl" from msgContent, or from msgContent1 when msgContent is empty. A null
	 * entity or any exception gives "", so callers receive a string and never null.
	 */
	public static String getThumbnailUrl(MsgEntity msgEntity) {
		if (msgEntity == null) {
			return "";
		}
		
		try {
			if (!TextUtils.isEmpty(msgEntity.getMsgContent())) {
				JSONObject js = new JSONObject(msgEntity.getMsgContent());
				return js.optString("thumbnailUrl");
			}else {
				JSONObject js = new JSONObject(msgEntity.getMsgContent1());
				return js.optString("thumbnailUrl");
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Reads "fileDuration" from JSON content; any exception, including malformed JSON, yields "".
	 */
	private String parseFileDuration(String content) {
		try {
			JSONObject js = new JSONObject(content);
			return js.optString("fileDuration");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Reads "isRead" from JSON content; bindVoiceMessage treats only the value "1" as read, and
	 * any parse failure gives "", which counts as unread.
	 */
	private String parseIsRead(String content) {
		try {
			JSONObject js = new JSONObject(content);
			return js.optString("isRead");
		} catch (Exception e) {
			e.printStackTrace();
		}
		return "";
	}

	/**
	 * Which fields are filled depends on the layout. Middle rows set only timeText, statusText and
	 * operateText. Left rows set leftPicture, right rows set sendErrorIcon, sendProgress and
	 * rightUploadPicture, and both set the shared bubble views. unreadIcon is not assigned in
	 * getView, which is why the bind methods null-check it.
	 */
	public static class ViewHolder {
		public TextView timeText;
		public TextView separateText;
		public EmojiTextView contentText;
		public RoundImageView avatar;
		public ProRoundImageView leftPicture;
		public ProRoundImageView rightUploadPicture;
		public ImageView sendErrorIcon;
		public ProgressBar sendProgress;
		public LinearLayout blankLayout;
		public TextView nicknameText;
		public LinearLayout contentLayout;
		
		public TextView statusText;
		public TextView operateText;
		public ImageView itemImage;

		/** 小视频相关 */
		public FrameLayout videoLayout;
		public ImageView playIcon;
		public RoundProgressBar downloadProgress;
		public ProRoundImageView videoIcon;

		/** 语音消息相关 */
		public LinearLayout voiceLayout;
		public ImageView voiceIcon;
		public TextView voiceLength;
		/** 语音未读图标 */
		public ImageView unreadIcon;

		public LinearLayout orderLayout;
		public LinearLayout cardLayout;
	}

	/**
	 * Starts VideoPlayActivity with the local path or URL under the "fileUrl" extra, launched from
	 * chatActivity.
	 */
	private void playVideo(String videoPath) {
		Intent i = new Intent(chatActivity, VideoPlayActivity.class);
		i.putExtra("fileUrl", videoPath);
		chatActivity.startActivity(i);
	}

	/**
	 * Shows item.getShowTip() as plain text in the bubble after hiding the picture, card, voice,
	 * order and video views. An empty tip hides the whole bubble and the time header.
	 */
	private void bindTipMessage(final MsgEntity item,
			                                 boolean isGoing, ViewHolder holder) {
		if (isGoing) {
			holder.leftPicture.setVisibility(View.GONE);
		} else {
			holder.rightUploadPicture.setVisibility(View.GONE);
		}
		holder.cardLayout.setVisibility(View.GONE);
		holder.voiceLayout.setVisibility(View.GONE);
		holder.voiceLength.setVisibility(View.GONE);
		holder.orderLayout.setVisibility(View.GONE);
		resetVideoLayout(holder);
		if (holder.unreadIcon != null) {
			holder.unreadIcon.setVisibility(View.GONE);
		}
		String content = item.getShowTip();
		if (TextUtils.isEmpty(content)) {
			holder.contentLayout.setVisibility(View.GONE);
			holder.timeText.setVisibility(View.GONE);
		} else {
			holder.contentLayout.setVisibility(View.VISIBLE);
			holder.contentText.setVisibility(View.VISIBLE);
			holder.contentText.setText(content);
		}
	}

	/**
	 * Replaces the bubble with a separator line; direct 1 gets one string resource and every other
	 * direct value the other. A null item leaves the separator visible with whatever text the
	 * recycled row had.
	 */
	private void bindCancelMessage(int position, MsgEntity item,
           							boolean isGoing, ViewHolder holder) {
		holder.contentLayout.setVisibility(View.GONE);
		holder.separateText.setVisibility(View.VISIBLE);
		
		if (item != null) {
			if (1 == item.getMsgDirect()) {
				holder.separateText.setText(R.string.cancel_other_message);
			} else {
				holder.separateText.setText(R.string.cancel_my_message);
			}
		}
				
	}
	
	/**
	 * Shows a GIF sticker. The message content is the key into the GIF resource map, the image URL
	 * is the emotion base URL plus the entry's gif resource, and its photo resource is the
	 * placeholder. Empty content or a key missing from the map hides both the bubble and the time
	 * header.
	 */
	private void bindGifMessage(int position, MsgEntity item,
	    boolean isGoing, ViewHolder holder) {
		if (isGoing) {
			holder.leftPicture.setVisibility(View.GONE);
		} else {
			holder.rightUploadPicture.setVisibility(View.GONE);
		}
		holder.cardLayout.setVisibility(View.GONE);
		holder.voiceLayout.setVisibility(View.GONE);
		holder.voiceLength.setVisibility(View.GONE);
		holder.orderLayout.setVisibility(View.GONE);
		holder.contentText.setVisibility(View.GONE);
		resetVideoLayout(holder);
		if (holder.unreadIcon != null) {
			holder.unreadIcon.setVisibility(View.GONE);
		}
		String content = item.getMsgContent();
				
		if (TextUtils.isEmpty(content)) {
			holder.contentLayout.setVisibility(View.GONE);
			holder.timeText.setVisibility(View.GONE);
		} else {
			holder.contentLayout.setVisibility(View.VISIBLE);
			holder.itemImage.setVisibility(View.VISIBLE);
			// getAllGifAndOld is called before the map is read, on every bind of a GIF row.
			GifExpressionViewMgr.getAllGifAndOld();
			HashMap<String, GifResouseEntity>map=GifExpressionViewMgr.getGifresLionMap();
			if (map.get(item.getMsgContent()) != null) {
				final String emotionBaseUrl = YunTaiEnvConfig.getInstance().getEmotionBaseUrl();
				final String gifUrl =emotionBaseUrl+map.get(item.getMsgContent()).getGifRes();

				LoaderOptions options = YXImageLoader.getInstance().createOptions(gifUrl);
				options.setPlaceholder(map.get(item.getMsgContent()).getPhotoRes());
				options.setContext(context);
				options.into(holder.itemImage);
			}else{
				holder.contentLayout.setVisibility(View.GONE);
				holder.timeText.setVisibility(View.GONE);
				
			}
		}
	}	
	
	/**
	 * Replaces the map used by later text bindings; it does not refresh rows already on screen.
	 */
	public void setGifResourceMap(HashMap<String, GifResouseEntity> gifres) {
		this.gifResourceMap = gifres;
	}

	/**
	 * Only swaps the reference; the caller must call notifyDataSetChanged for the list to redraw
	 * with the new data.
	 */
	public void setMsgList(List<MsgEntity> list) {
		msgList = list;
	}
	
	/**
	 * Takes effect on the next getView of the matching row, so a caller usually follows it with a
	 * refresh or a scroll to findHighlightPosition.
	 */
	public void setHighlightMsgId(String msgId) {
		highlightMsgId = msgId;
	}

	public interface IMsgViewType {
	}

	/**
	 * Shows a picture message whose msgContent is the image path or URL, on the left or right
	 * picture view depending on isGoing. A click opens the pager through itemClickListener.
	 */
	private void bindImageMessage(final int position,
			final MsgEntity item, final boolean isGoing,
			final ViewHolder holder) {
		holder.contentLayout.setVisibility(View.VISIBLE);
		holder.cardLayout.setVisibility(View.GONE);
		String msgContent = item.getMsgContent();
		resetVideoLayout(holder);
		holder.voiceLayout.setVisibility(View.GONE);
		holder.voiceLength.setVisibility(View.GONE);
		holder.orderLayout.setVisibility(View.GONE);
		holder.itemImage.setVisibility(View.GONE);
		if (holder.unreadIcon != null) {
			holder.unreadIcon.setVisibility(View.GONE);
		}

		if (isGoing) {
			holder.contentText.setVisibility(View.GONE);
			holder.leftPicture.setVisibility(View.VISIBLE);
			holder.leftPicture.setOnClickListener(itemClickListener);
			// The tag joins path and message id, so two messages with the same image still get
			// distinct tags, for example "a.jpg@m1" and "a.jpg@m2".
			final String tag = joinUrlAndId(msgContent ,item.getMsgId());
			// Reloads only when the view has no tag or a different one, so re-binding the same row
			// during scrolling does not request the image again.
			if (YXImageUtils.isTagEmpty(holder.leftPicture) 
								|| YXImageUtils.isTagChanged(holder.leftPicture, tag)) {
				YXImageUtils.displayImageWithSize(chatActivity,holder.leftPicture, msgContent, R.drawable.default_background_small, tag, thumbSize, thumbSize);
			}
		} else {

			holder.contentText.setVisibility(View.GONE);
			holder.rightUploadPicture.setVisibility(View.VISIBLE);
			holder.rightUploadPicture.setOnClickListener(itemClickListener);
			final String tag = joinUrlAndId(msgContent ,item.getMsgId());
			
			if (YXImageUtils.isTagEmpty(holder.rightUploadPicture)
										|| YXImageUtils.isTagChanged(holder.rightUploadPicture, tag)) {
				YXImageUtils.displayImageWithSize(chatActivity, holder.rightUploadPicture, msgContent,
													R.drawable.default_background_small, tag, thumbSize, thumbSize);
			}
		}
	}

	/**
	 * Shows a video thumbnail with a play icon. It hides text, image, card, voice and order views,
	 * loads the thumbnail by tag, shows download progress for rows with direct other than 1, and
	 * wires the play tap to play-or-download.
	 */
	private void bindVideoMessage(final int position,
			final MsgEntity entity,
			final boolean isGoing, final ViewHolder holder) {
		holder.contentText.setText("");
		holder.contentText.setVisibility(View.GONE);
		holder.itemImage.setVisibility(View.GONE);
		holder.cardLayout.setVisibility(View.GONE);
		holder.voiceLength.setVisibility(View.GONE);
		holder.voiceLayout.setVisibility(View.GONE);
		holder.voiceLength.setVisibility(View.GONE);
		holder.orderLayout.setVisibility(View.GONE);
		if (holder.rightUploadPicture != null)
			holder.rightUploadPicture.setVisibility(View.GONE);

		if (holder.sendProgress != null)
			holder.sendProgress.setVisibility(View.GONE);

		/** 处理小视频视图 */
		holder.videoIcon.setVisibility(View.VISIBLE);
		holder.playIcon.setVisibility(View.VISIBLE);
		holder.downloadProgress.setVisibility(View.GONE);
		holder.contentLayout.setVisibility(View.VISIBLE);
		holder.videoLayout.setVisibility(View.VISIBLE);
		if(holder.unreadIcon != null){
			holder.unreadIcon.setVisibility(View.GONE);
		}
		
		
		
		if(isGoing){
			holder.leftPicture.setVisibility(View.GONE);
			
		}else {
			holder.rightUploadPicture.setVisibility(View.GONE);
		}

		// getThumbnailUrl returns "" instead of null when nothing can be parsed, so an unparsable
		// entry still goes through the tag check and is loaded with an empty URL.
		String thumbnailUrl = getThumbnailUrl(entity);
		if (thumbnailUrl != null) {
			final String tag = joinUrlAndId(thumbnailUrl ,entity.getMsgId());
			if (YXImageUtils.isTagEmpty(holder.videoIcon) 
										|| YXImageUtils.isTagChanged(holder.videoIcon, tag)) {
				loadThumbnail(thumbnailUrl, holder.videoIcon, R.drawable.default_background_small, tag);
			} 
		} else {
			holder.videoIcon.setImageResource(R.drawable.default_background_small);
		}

		// Progress is shown only on right-hand rows whose msgStatus is 1; at 100 the ring is
		// hidden again. For example, progress 40 shows a 40% ring, and progress 100 hides it.
		if (!isGoing) {
			if (entity.getMsgStatus() == 1) {
				holder.downloadProgress.setVisibility(View.VISIBLE);
				int progress = entity.getMsgStatus() == 1 ? entity.getProgress() : 100;
				holder.downloadProgress.setProgress(progress);
				if (holder.downloadProgress.getProgress() == 100) {
					holder.downloadProgress.setVisibility(View.GONE);
				}
			} else {
				holder.downloadProgress.setVisibility(View.GONE);
			}
		}

		// Plays in this order: the parsed fileUrl when it is an existing local file, then the
		// cached copy named by the MD5 of that URL, and otherwise starts a download that plays
		// when it finishes.
		holder.playIcon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(videoEnabled){
					String fileUrl = parseFileUrl(entity.getMsgContent());
					if (new File(fileUrl).exists()) {
						playVideo(fileUrl);
					}else {
						String url = parseFileUrl(entity.getMsgContent());
						// The cache name is the MD5 hash of the URL plus ".mp4" inside
						// Paths.getVideoDirectory(); downloadVideo's success handler builds the
						// same path, so the two must stay in step.
						String path = Paths.getVideoDirectory() + MD5Utils.md5(url) + ".mp4";
						if (new File(path).exists()) {
							playVideo(path);
						} else {
							downloadVideo(url, holder);
						}
					}
				}else{
					Toast.makeText(chatActivity, "小视频业务已关闭，无法播放!", Toast.LENGTH_SHORT).show();
				}
				
			}
		});

		// Records where the press started and returns false, so the click and long-click listeners
		// still receive the event.
		View.OnTouchListener touchListener = new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				if(!videoEnabled){
					return false;
				}
				
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					touchRawX = (int) event.getRawX();
					touchRawY = (int) event.getRawY();
				}
				return false;
			}
		};
		// Returning true consumes the long press, so it does not also fire a click on release.
		View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				return true;
			}
		};
		holder.videoIcon.setOnTouchListener(touchListener);
		holder.playIcon.setOnTouchListener(touchListener);
		holder.videoIcon.setOnLongClickListener(longClickListener);
		holder.playIcon.setOnLongClickListener(longClickListener);

	}

	/**
	 * Hides the video container and, when a TextureView is stored in its tag, detaches that view
	 * and clears the tag, so a recycled row does not keep another message's video surface.
	 */
	private void resetVideoLayout(ViewHolder holder) {
		holder.videoLayout.setVisibility(View.GONE);
		TextureView textureView = null;
		if (holder.videoLayout.getTag() != null) {
			textureView = (TextureView) holder.videoLayout.getTag();
			holder.videoLayout.removeView(textureView);
			holder.videoLayout.setTag(null);
		}
	}

	/**
	 * Swaps the play icon for the progress ring and downloads through DownloadUtils. Progress
	 * callbacks set the ring directly; success and failure are posted to the row's view so their
	 * UI work runs on the main thread.
	 */
	private void downloadVideo(final String url, final ViewHolder holder) {
		holder.downloadProgress.setVisibility(View.VISIBLE);
		holder.playIcon.setVisibility(View.GONE);
		DownloadUtils.downloadVideo(activity, url, new OnDownloadListener() {
			@Override
			public void onDownloadProgress(int progress) {
				holder.downloadProgress.setProgress(progress);
			}

			@Override
			public void onDownloadSuccess(String mediaUrl, String shareUrl) {
				holder.videoLayout.post(new Runnable() {
					@Override
					public void run() {
						// Rebinding all rows first refreshes the row's state; playback starts only
						// if the expected cache file exists, so a success without that file plays
						// nothing.
						notifyDataSetChanged();
						String videoFile = Paths.getVideoDirectory() + MD5Utils.md5(url) + ".mp4";
						if (new File(videoFile).exists()) {
							playVideo(videoFile);
						}
					}
				});

			}

			@Override
			public void onDownloadFailed() {
				// Failure restores the play icon and hides the ring so the user can tap to retry.
				holder.videoLayout.post(new Runnable() {
					@Override
					public void run() {
						holder.downloadProgress.setVisibility(View.GONE);
						holder.playIcon.setVisibility(View.VISIBLE);
					}
				});
			}
		});

	}

	/**
	 * Shows a voice bubble with its length and unread dot. A click hands playback to
	 * VoicePlayClickListener, which receives the icon and unread views to update. The long press
	 * is consumed and the press position recorded.
	 */
	private void bindVoiceMessage(int position,
			final MsgEntity item, final boolean isGoing,
			final ViewHolder holder) {
		holder.contentLayout.setVisibility(View.VISIBLE);
		holder.cardLayout.setVisibility(View.GONE);
		holder.videoLayout.setVisibility(View.GONE);
		holder.contentText.setVisibility(View.GONE);
		holder.itemImage.setVisibility(View.GONE);
		holder.orderLayout.setVisibility(View.GONE);
		if (holder.leftPicture != null)
			holder.leftPicture.setVisibility(View.GONE);
		if (holder.rightUploadPicture != null)
			holder.rightUploadPicture.setVisibility(View.GONE);
		holder.voiceLayout.setVisibility(View.VISIBLE);
		String duration = "";
		// Rows with direct 1 read the duration from msgContent1 and all others from msgContent.
		if (isGoing) {
		    duration = this.parseFileDuration(item.getMsgContent1());
		} else {
			duration = this.parseFileDuration(item.getMsgContent());
		}
		// The unread dot is considered only for direct-1 rows; other rows keep the dot's previous
		// visibility.
		if(1==item.getMsgDirect()){
			String isRead = this.parseIsRead(item.getMsgContent());
            if(!TextUtils.isEmpty(isRead) && "1".equals(isRead)){
            	if(holder.unreadIcon != null){
            		holder.unreadIcon.setVisibility(View.GONE);
            	}
            }else{
            	if(holder.unreadIcon != null){
            		holder.unreadIcon.setVisibility(View.VISIBLE);
            	}
            }
		}
		if (!TextUtils.isEmpty(duration)) {
			holder.voiceLength.setVisibility(View.VISIBLE);
			// The duration must be an integer string. Values under 59 are shown as they are, and
			// anything from 59 up is shown as 60; for example "12" shows 12" and "59" shows 60".
			if (Integer.parseInt(duration) < 59) {
				holder.voiceLength.setText(duration + "\"");
			} else {
				holder.voiceLength.setText("60" + "\"");
			}
		} else {
			holder.voiceLength.setVisibility(View.GONE);
		}

		// A new listener is created on each bind with this adapter and the row's views, so a
		// recycled row never plays a previous message.
		holder.voiceLayout.setOnClickListener(new VoicePlayClickListener(activity,
				item, holder.voiceIcon, holder.unreadIcon, this,
				chatActivity, isGoing, HISTORY));
		if (isGoing) {
			holder.voiceIcon
					.setImageResource(R.drawable.chatfrom_voice_playing);
		} else {
			holder.voiceIcon.setImageResource(R.drawable.chatto_voice_playing);
		}
		holder.voiceLayout.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View arg0) {
				return true;
			}
		});
		holder.voiceLayout.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					touchRawX = (int) event.getRawX();
					touchRawY = (int) event.getRawY();
				}
				return false;
			}
		});
	}

	private String joinUrlAndId(String url, String msgId){
		return url + "@" + msgId;
	}

	/**
	 * Shows text content in an EmojiTextView with expression and link spans. Type "601" content is
	 * a JSON order-change record turned into a sentence, and type "507" content is decoded by
	 * MessageUtils; empty resulting text hides the bubble and time header.
	 */
	private void bindTextMessage(int position, final MsgEntity item,
			final boolean isGoing, final ViewHolder holder) {
		if (isGoing) {
			holder.leftPicture.setVisibility(View.GONE);
		} else {
			holder.rightUploadPicture.setVisibility(View.GONE);
		}
		holder.cardLayout.setVisibility(View.GONE);
		holder.voiceLayout.setVisibility(View.GONE);
		holder.voiceLength.setVisibility(View.GONE);
		holder.orderLayout.setVisibility(View.GONE);
		holder.itemImage.setVisibility(View.GONE);
		resetVideoLayout(holder);
		if (holder.unreadIcon != null) {
			holder.unreadIcon.setVisibility(View.GONE);
		}
		String content = item.getMsgContent();
		// Type "601" parses the JSON into ModifyOrderEntity and appends order, old-address and
		// new-address parts only for the sections that are present.
		if ("601".equals(item.getMsgType())) {
			ModifyOrderEntity modifyOrderEntity = YXJsonUtils.fromJson(content, ModifyOrderEntity.class);
			// Unparsable JSON gives an empty string, which hides the row in the check below.
			if (modifyOrderEntity == null) {
				content = "";
			} else {
				ModifyOrderEntity.OrderInfo orderInfo = modifyOrderEntity.getOrderInfo();
				if (orderInfo != null) {
					content = "\u987e\u5ba2\u63d0\u4ea4\u4e86\u7f16\u53f7\u4e3a" + orderInfo.getB2cOrderId()
							+ "\u7684\u4fee\u6539\u6536\u8d27\u4fe1\u606f\u7533\u8bf7\uff0c\u5546\u54c1\uff1a"
							+ orderInfo.getCmmdtyName() + "\uff0c\u539f\u6536\u8d27\u4eba\uff1a";
				}
				ModifyOrderEntity.OldAddressInfo oldAddressInfo = modifyOrderEntity.getOldAddressInfo();
				if (oldAddressInfo != null) {
					content = content + oldAddressInfo.getOldReceiverName()
							+ "\uff1b\u6536\u8d27\u5730\u5740\uff1a" + oldAddressInfo.getOldDetailAddress()
							+ "\uff1b\u7535\u8bdd\uff1a" + oldAddressInfo.getOldReceiverMobile();
				}
				ModifyOrderEntity.NewAddressInfo newAddressInfo = modifyOrderEntity.getNewAddressInfo();
				if (newAddressInfo != null) {
					content = content + " \u4fee\u6539\u4e3a \u6536\u8d27\u4eba\uff1a"
							+ newAddressInfo.getReceiverName() + "\uff1b\u6536\u8d27\u5730\u5740\uff1a"
							+ newAddressInfo.getProvinceName() + newAddressInfo.getCityName()
							+ newAddressInfo.getDistrictName() + newAddressInfo.getTownName()
							+ newAddressInfo.getDetailAddress() + "\uff1b\u7535\u8bdd\uff1a"
							+ newAddressInfo.getReceiverMobile();
				}
			}
		} else if ("507".equals(item.getMsgType())) {
			// Type "507" content is passed through MessageUtils.decodeImageText before display.
			content = MessageUtils.decodeImageText(content);
		}

		if (TextUtils.isEmpty(content)) {
			holder.contentLayout.setVisibility(View.GONE);
			holder.timeText.setVisibility(View.GONE);
		} else {
			holder.contentLayout.setVisibility(View.VISIBLE);
			holder.contentText.setVisibility(View.VISIBLE);
			// Every type except "105" passes through StringUtils.checkUrl before spans are built.
			if (!"105".equals(item.getMsgType())) {
				content = StringUtils.checkUrl(content);
			}
			SpannableStringBuilder builder = new SpannableStringBuilder(content);
			// buildSpans writes expression and URL spans into builder and returns the URL spans so
			// the touch listener can set them clickable.
			final List<ChatUrlClickSpan> spans = ExpressionUtil.buildSpans(chatActivity, gifResourceMap,
					content, holder.contentText, builder, 30);
			if (content.equals("http://******")) {
				holder.contentText.setText(content);
			} else {
				holder.contentText.setText(builder);
			}

			holder.contentText.setOnLongClickListener(new View.OnLongClickListener() {
				@Override
				public boolean onLongClick(View v) {
					return false;
				}
			});

			// Each ACTION_DOWN marks this row's URL spans clickable and records the press
			// position; returning false lets the TextView handle the touch.
			holder.contentText.setOnTouchListener(new View.OnTouchListener() {

				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if (event.getAction() == MotionEvent.ACTION_DOWN) {
						setSpansPressed(spans, true);
						touchRawX = (int) event.getRawX();
						touchRawY = (int) event.getRawY();
					}
					return false;
				}
			});
		}
	}

	/**
	 * Shows a tracked-order message as one text line. It parses the JSON content with
	 * TrackOrderUtil and joins order number, name, status, price, time, count, receiver, address,
	 * phone and tip. Empty content hides the row; a failed parse leaves the text empty.
	 */
	private void bindTrackOrderMessage(int position,
			final MsgEntity msgEntity,final boolean isGoing, final ViewHolder holder) {
		if (isGoing) {
			holder.leftPicture.setVisibility(View.GONE);
		} else {
			holder.rightUploadPicture.setVisibility(View.GONE);
		}
		holder.cardLayout.setVisibility(View.GONE);
		holder.voiceLayout.setVisibility(View.GONE);
		holder.voiceLength.setVisibility(View.GONE);
		holder.orderLayout.setVisibility(View.GONE);
		holder.itemImage.setVisibility(View.GONE);
		resetVideoLayout(holder);
		if (holder.unreadIcon != null) {
			holder.unreadIcon.setVisibility(View.GONE);
		}

		if (TextUtils.isEmpty(msgEntity.getMsgContent())) {
			holder.contentLayout.setVisibility(View.GONE);
			holder.timeText.setVisibility(View.GONE);
		} else {
			holder.contentLayout.setVisibility(View.VISIBLE);
			holder.contentText.setVisibility(View.VISIBLE);
			holder.contentText.setText("");
			// The text is cleared first, so a null parse result shows an empty bubble instead of a
			// recycled row's text.
			TrackOrderInfoEntity orderInfoEntity = TrackOrderUtil.parseTrackOrder(msgEntity.getMsgContent());
			if (orderInfoEntity != null) {
				TrackOrderInfoItemEntity orderInfo = orderInfoEntity.getOrderInfo();
				String orderText = "\u8ba2\u5355\u7f16\u53f7\uff1a" + orderInfo.getOrderNo() + " \u5546\u54c1\u540d\u79f0\uff1a"
						+ orderInfo.getOrderName() + " \u8ba2\u5355\u72b6\u6001\uff1a" + orderInfo.getOrderStatus()
						+ " \u8ba2\u5355\u91d1\u989d\uff1a" + orderInfo.getOrderPrice()
						+ " \u4e0b\u5355\u65f6\u95f4\uff1a" + orderInfo.getOrderTime() + " \u4ef6\u6570\uff1a"
						+ orderInfo.getOrderTotal() + " \u6536\u8d27\u4eba\uff1a" + orderInfoEntity.getMemberName()
						+ " \u6536\u8d27\u5730\u5740\uff1a" + orderInfoEntity.getAddr() + " \u8054\u7cfb\u7535\u8bdd\uff1a"
						+ orderInfoEntity.getPhone() + " \u8ddf\u5355\u63d0\u793a\u8bed\uff1a" + orderInfoEntity.getTrackTip();
				holder.contentText.setText(orderText);
			}
		}
	}

	/**
	 * Shows the placeholder, tags the view, then loads asynchronously at thumbSize by thumbSize.
	 * On success the bitmap is applied only while the view still carries the same tag, so a row
	 * recycled for another message keeps its own image; the fragment and the listener are then
	 * notified.
	 */
	public void loadThumbnail(String thumbnailUrl, final ImageView imageView, int placeHolder, final String tag) {
		imageView.setImageResource(placeHolder);
		YXImageUtils.setViewTag(imageView, tag);
		LoaderOptions options = YXImageLoader.getInstance().createOptions(thumbnailUrl);
		options.setPlaceholder(placeHolder);
		options.size(thumbSize, thumbSize);
		options.setContext(chatActivity);
		options.load(new ImageLoaderCallback() {
			@Override
			public void loadSuccess(Bitmap resource) {
				// The tag comparison discards results that arrive after the view was re-bound to a
				// different url@msgId.
				if (imageView != null && !YXImageUtils.isTagChanged(imageView, tag)) {
					YXImageUtils.setViewTag(imageView, tag);
					imageView.setImageBitmap(resource);
					if(noticeFragment != null){
						noticeFragment.isAtListViewBottom();
					}

					if (msgOperatorListener != null) {
						msgOperatorListener.onSelectToBootom();
					}

				}
			}

			@Override
			public void loadFail() {

			}
		});
	}
	
	
	/**
	 * Converts to full-width characters: a space becomes U+3000 and every char below 127 is
	 * shifted by 65248, for example 'A' (65) becomes 65313 (U+FF21). Characters from 127 up are
	 * left unchanged. The input must not be null.
	 */
	public static String toFullWidth(String input) {

		char c[] = input.toCharArray();

		for (int i = 0; i < c.length; i++) {

			if (c[i] == ' ') {

				c[i] = '\u3000';

			} else if (c[i] < '\177') {

				c[i] = (char) (c[i] + 65248);

			}

		}

		return new String(c);

	}
	
	/**
	 * Shared by both picture views; any other view id is ignored.
	 */
	private View.OnClickListener itemClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View view) {
			int id = view.getId();
			if (R.id.piv_chat_upload == id || R.id.chat_picture == id) {
				openImagePreview(view);
			}
		}
	};

	/**
	 * Collects every type "101" message's content and id in list order, then opens
	 * ImagePagerActivity at the index of the tapped image. The index comes from the url part of
	 * the clicked view's "url@msgId" tag, or is 0 when the view has no such tag.
	 */
	protected void openImagePreview(final View view) {
		imageUrls.clear();
		imageMsgIds.clear();
		for (int i = 0; i < msgList.size(); i++) {
			// getMsgType is compared by calling equals on it, so every message in the list needs a
			// non-null type when a preview opens.
			if (msgList.get(i).getMsgType().equals("101")) {
				if (!TextUtils.isEmpty(msgList.get(i).getMsgContent())
						&& YXImageUtils.fileExists(msgList.get(i).getMsgContent())) {
					imageUrls.add(msgList.get(i).getMsgContent());
					imageMsgIds.add(msgList.get(i).getMsgId());
				} else {
					if (view != null && view.getTag(0xFF000000) != null && view.getTag(0xFF000000).toString().equals(msgList.get(i).getMsgContent())
							&& !YXImageUtils.fileExists(msgList.get(i).getMsgContent())) {
						view.setTag(0xFF000000, msgList.get(i).getMsgContent());

					}
					imageUrls.add(msgList.get(i).getMsgContent());
					imageMsgIds.add(msgList.get(i).getMsgId());
				}
			}
		}
		// An empty message list returns before starting the pager.
		if (msgList.size() < 1) {
			return;
		}

		int index = 0;
		if (view != null && view.getTag(0xFF000000) != null){
			String key = view.getTag(0xFF000000).toString();
			if(TextUtils.isEmpty(key)||!key.contains("@")){
				index = 0;
			} else {
				// The URL is the text before the first "@", for example "a.jpg@m7" gives "a.jpg";
				// indexOf returns -1 when the URL is not among the collected images.
				String realUrl=key.split("@")[0];
				index = imageUrls.indexOf(realUrl);
			}
		} else {
			index = 0;
		}

		Intent intent = new Intent();
		// Only the URL list and index are sent; imageMsgIds stays in the adapter.
		intent.putExtra("image_urls", imageUrls);

		intent.putExtra("image_index", index);
		intent.setClass(chatActivity, ImagePagerActivity.class);
		chatActivity.startActivity(intent);
	}

	

	@Override
	public int getCount() {
		// A null list counts as zero rows; getItem and getView have no such guard.
		return msgList != null ? msgList.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return msgList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is the position, so it changes when messages are inserted before a row.
		return position;
	}

	@Override
	public int getViewTypeCount() {
		// Must match the three values returned by getItemViewType, because ListView only hands
		// back convertViews of the same type, which keeps the holder fields consistent with the
		// layout.
		return 3;
	}

	/**
	 * Middle rows ("213", "223", "224", "107", "106") are type 2. Rows with direct 1 are type 0 (left
	 * layout) and all others are type 1 (right layout). getView relies on this split to pick the
	 * layout and the holder fields it fills.
	 */
	@Override
	public int getItemViewType(int position) {
		MsgEntity item = msgList.get(position);

		if ("213".equals(item.getMsgType())
				|| "223".equals(item.getMsgType())
				|| "224".equals(item.getMsgType())
				|| "107".equals(item.getMsgType())
				|| "106".equals(item.getMsgType())) {
			return 2;
		}

		if (item.getMsgDirect() == 1) {
			return 0;
		} else {
			return 1;
		}
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// at is the previous row, or null for row 0; bindTime reads it only when position is not
		// 0.
		final MsgEntity item = msgList.get(position);
		final MsgEntity at = position != 0 ? msgList.get(position - 1)
				: null;
		// Direct 1 means left layout and left picture view; every other value uses the right-hand
		// ones.
		boolean isGoing = item.getMsgDirect() == 1;

		ViewHolder holder = null;
		// A new holder is filled only on inflation; recycled views bring back their holder from
		// the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			// Middle rows get only the time, status and operate views, so the bind paths for their
			// types must not touch the other holder fields.
			if (2 == getItemViewType(position)) {
				convertView = inflater.inflate(
						R.layout.yt_chatting_item_msg_text_history_middle, null);

				holder.timeText = (TextView) convertView
						.findViewById(R.id.tv_time);
				holder.statusText = (TextView) convertView
						.findViewById(R.id.tv_status);
				holder.operateText = (TextView) convertView
						.findViewById(R.id.tv_operate);

			} else {
				if (getItemViewType(position) == 0) {
					convertView = inflater
							.inflate(
									R.layout.yt_chatting_item_msg_text_history_left,
									null);
					// leftPicture and rightUploadPicture are each set for only one layout, which
					// is why the bind methods choose between them by isGoing.
					holder.leftPicture = (ProRoundImageView) convertView
							.findViewById(R.id.chat_picture);
					holder.contentLayout = (LinearLayout) convertView
							.findViewById(R.id.ll_msg_left_content);
					final TextView orderQuantityView = (TextView) convertView
							.findViewById(R.id.chat_order_quantity);

				} else {
					convertView = inflater
							.inflate(
									R.layout.yt_chatting_item_msg_text_history_right,
									null);

					holder.sendErrorIcon = (ImageView) convertView
							.findViewById(R.id.chat_send_error);
					holder.sendProgress = (ProgressBar) convertView
							.findViewById(R.id.pbProgress);
					holder.rightUploadPicture = (ProRoundImageView) convertView
							.findViewById(R.id.piv_chat_upload);
					holder.contentLayout = (LinearLayout) convertView
							.findViewById(R.id.ll_msg_right_content);
				}
				// These views are looked up in both side layouts by the same ids.
				holder.avatar = (RoundImageView) convertView
						.findViewById(R.id.iv_userhead);
				holder.nicknameText = (TextView) convertView
						.findViewById(R.id.tv_nickname);
				holder.contentText = (EmojiTextView) convertView
						.findViewById(R.id.tv_chatcontent);
				holder.timeText = (TextView) convertView
						.findViewById(R.id.tv_time);

				holder.separateText = (TextView) convertView
						.findViewById(R.id.tv_separate);
				holder.blankLayout = (LinearLayout) convertView
						.findViewById(R.id.ll_blank);
				holder.cardLayout = (LinearLayout) convertView
						.findViewById(R.id.cardLayout);
				final RoundImageView cardImg = (RoundImageView) convertView
						.findViewById(R.id.cardImg);
				final TextView cardNickName = (TextView) convertView
						.findViewById(R.id.cardNickName);

				holder.videoLayout = (FrameLayout) convertView
						.findViewById(R.id.videoLayout);
				holder.playIcon = (ImageView) convertView
						.findViewById(R.id.play);
				holder.videoIcon = (ProRoundImageView) convertView
						.findViewById(R.id.video_icon);
				holder.downloadProgress = (RoundProgressBar) convertView
						.findViewById(R.id.downloadProgress);

				holder.voiceLayout = (LinearLayout) convertView
						.findViewById(R.id.ll_voice);
				holder.voiceIcon = (ImageView) convertView
						.findViewById(R.id.iv_voice);
				holder.voiceLength = (TextView) convertView
						.findViewById(R.id.tv_length);

				holder.orderLayout = (LinearLayout) convertView
						.findViewById(R.id.orderLayout);
				final ImageView orderImg = (ImageView) convertView
						.findViewById(R.id.im_order);
				final TextView orderNumView = (TextView) convertView
						.findViewById(R.id.tv_order_no);
				final TextView orderPriceView = (TextView) convertView
						.findViewById(R.id.tv_order_price);
				final TextView orderTimeView = (TextView) convertView
						.findViewById(R.id.tv_order_time);
				final TextView orderQuantityView = (TextView) convertView
						.findViewById(R.id.chat_order_quantity);
				holder.itemImage=(ImageView) convertView.findViewById(R.id.item_img);
			}
			// Storing the holder in the tag is what the recycled branch reads back.
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Middle rows have no contentLayout, so they never flash.
		if(holder.contentLayout!=null){
			if(!TextUtils.isEmpty(highlightMsgId)&&highlightMsgId.equals(item.getMsgId())){
				ValueAnimator colorAnim = ObjectAnimator.ofInt(holder.contentLayout, "backgroundColor", Color.parseColor("#F2F2F2"),Color.parseColor("#E1E1E1"));
                colorAnim.setDuration(600);
                colorAnim.setEvaluator(new ArgbEvaluator());
                // Repeat count 3 with REVERSE plays four 600 ms passes, 2.4 s in all, going grey
                // F2 to E1 and back twice and ending at #F2F2F2.
                colorAnim.setRepeatCount(3);
                colorAnim.setRepeatMode(ValueAnimator.REVERSE);
                colorAnim.start();		
			}
		}

		// the middle layout has no nickname view
		if (holder.nicknameText != null) {
			holder.nicknameText.setText(item.getFrom());
		}

		// The listed types, which include every middle-layout type, skip this block, so the middle
		// holder's missing blankLayout is never touched; all other rows show the blank spacer only
		// on the last position.
		if (!"103".equals(item.getMsgType())
				&& !"107".equals(item.getMsgType())
				&& !"200".equals(item.getMsgType())
				&& !"213".equals(item.getMsgType())
				&& !"223".equals(item.getMsgType())
				&& !"224".equals(item.getMsgType()) 
				&& !"107".equals(item.getMsgType()) && !"106".equals(item.getMsgType()) 
				&& !"227".equals(item.getMsgType()) && !"140".equals(item.getMsgType())) {
			if (position == (msgList.size() - 1)) {
				holder.blankLayout.setVisibility(View.VISIBLE);
			} else {
				holder.blankLayout.setVisibility(View.GONE);
			}
		}

		// Types in this group share time, separator and avatar setup, then go to the bind method
		// for their content kind.
		if ("100".equals(item.getMsgType())
				|| "101".equals(item.getMsgType())
				|| "121".equals(item.getMsgType())
				|| "122".equals(item.getMsgType())
				|| "110".equals(item.getMsgType())
				|| "105".equals(item.getMsgType())
				|| "214".equals(item.getMsgType())
				|| "120".equals(item.getMsgType())
				|| "131".equals(item.getMsgType())
				|| "135".equals(item.getMsgType())
				|| "229".equals(item.getMsgType())
				|| "5003".equals(item.getMsgType())
				|| "301".equals(item.getMsgType())
				|| "300".equals(item.getMsgType())
				|| "601".equals(item.getMsgType())
				|| "507".equals(item.getMsgType())
				|| "604".equals(item.getMsgType())
				|| "311".equals(item.getMsgType())) {
			bindTime(position, item, at, holder);
			holder.separateText.setVisibility(View.GONE);
			bindAvatar(item, position, isGoing, holder);
			// Types "229" and "5003" become cancel separators even though their avatar was just
			// bound.
			if ("229".equals(item.getMsgType())
					|| "5003".equals(item.getMsgType())) {
				bindCancelMessage(position, item, isGoing, holder);
			} else if ("100".equals(item.getMsgType())
					|| "604".equals(item.getMsgType())
					|| "131".equals(item.getMsgType())
					|| "110".equals(item.getMsgType())
					|| "105".equals(item.getMsgType())
					|| "214".equals(item.getMsgType())
					|| "301".equals(item.getMsgType())
					|| "300".equals(item.getMsgType())
					|| "601".equals(item.getMsgType())
					|| "507".equals(item.getMsgType())
					|| "311".equals(item.getMsgType())) {
				// Type "100" content that ExpressionUtil recognises as a GIF expression is drawn
				// as a sticker; all other text types use bindTextMessage.
				if ("100".equals(item.getMsgType()) && ExpressionUtil.isGifExpression(item.getMsgContent())) {
					bindGifMessage(position, item, isGoing, holder);
				} else {
					bindTextMessage(position, item, isGoing, holder);
				}
			} else if ("101".equals(item.getMsgType())) {
				bindImageMessage(position, item, isGoing, holder);
			} else if ("121".equals(item.getMsgType())) {
				bindVoiceMessage(position, item, isGoing, holder);
			} else if ("122".equals(item.getMsgType())) {
				bindVideoMessage(position, item, isGoing, holder);
			} else if ("135".equals(item.getMsgType())) {
				bindTrackOrderMessage(position, item, isGoing, holder);
			}
		} else if ("213".equals(item.getMsgType())
				|| "107".equals(item.getMsgType())
				|| "106".equals(item.getMsgType())) {
			// Middle-layout status rows show their content converted to full-width characters.
			bindTime(position, item, at, holder);
			holder.statusText.setText(toFullWidth(item.getMsgContent()));
			holder.operateText.setVisibility(View.GONE);
		} else if ("223".equals(item.getMsgType())) {
			bindTime(position, item, at, holder);
			holder.statusText.setText(toFullWidth(item.getMsgContent()));
			holder.operateText.setVisibility(View.VISIBLE);
			// Type "223" shows the operate label with a fixed text and sets no click listener
			// here.
			holder.operateText.setText("取消");
		} else if ("224".equals(item.getMsgType())) {
			bindTime(position, item, at, holder);
			holder.statusText.setText(toFullWidth(item.getMsgContent()));
			holder.operateText.setVisibility(View.VISIBLE);
			holder.operateText.setText("查看会话详情");
			// Opens SessionRecordDetailActivity for the session whose id is in msgContent1,
			// through the adapter's context.
			holder.operateText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent();
					intent.putExtra("chatId", item.getMsgContent1());
					intent.setClass(context, SessionRecordDetailActivity.class);
					context.startActivity(intent);
				}
			});
			
		} else if ("104".equals(item.getMsgType())
				|| "215".equals(item.getMsgType())) {
			// Types "104" and "215" show their content as a separator line instead of a bubble.
			bindTime(position, item, at, holder);
			holder.contentLayout.setVisibility(View.GONE);
			holder.separateText.setVisibility(View.VISIBLE);
			holder.separateText.setText(item.getMsgContent());
			holder.cardLayout.setVisibility(View.GONE);
		} else if ("213".equals(item.getMsgType())
				|| "107".equals(item.getMsgType())
				|| "106".equals(item.getMsgType())) {
			if (isGoing) {
				holder.contentLayout.setVisibility(View.GONE);
				holder.leftPicture.setVisibility(View.GONE);
			} else {
				holder.contentLayout.setVisibility(View.GONE);
			}

			String content = item.getMsgContent();

			holder.timeText.setVisibility(View.VISIBLE);
			holder.separateText.setVisibility(View.GONE);
			holder.cardLayout.setVisibility(View.GONE);
			holder.timeText.setText(content);
		} else if ("217".equals(item.getMsgType())) {
			// Type "217" hides the bubble and shows its content as separator text under the normal
			// time header.
			if (isGoing) {
				holder.contentLayout.setVisibility(View.GONE);
				holder.leftPicture.setVisibility(View.GONE);
			} else {
				holder.contentLayout.setVisibility(View.GONE);
			}

			bindTime(position, item, at, holder);

			String content = item.getMsgContent();
			holder.separateText.setVisibility(View.VISIBLE);
			holder.cardLayout.setVisibility(View.GONE);
			holder.separateText.setText(content);

		} else if ("218".equals(item.getMsgType())) {
			if (isGoing) {
				holder.contentLayout.setVisibility(View.GONE);
				holder.leftPicture.setVisibility(View.GONE);
			} else {
				holder.contentLayout.setVisibility(View.GONE);
			}

			bindTime(position, item, at, holder);

			String content = item.getMsgContent();

			// The last six characters of the content become a link that calls onAddContact; the
			// content therefore needs at least six characters. Flag 33 is
			// Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
			SpannableString ss = new SpannableString(content);
			ss.setSpan(new ClickableSpan() {
				@Override
				public void onClick(View arg0) {
					if (msgOperatorListener != null) {
						msgOperatorListener.onAddContact();
					}
				}

				@Override
				public void updateDrawState(TextPaint ds) {
					ds.setColor(ds.linkColor);
				}
			}, content.length() - 6, content.length(), 33);
			holder.cardLayout.setVisibility(View.GONE);

			holder.separateText.setVisibility(View.VISIBLE);
			// A highlight colour of 0 stops the link from getting a tinted background when
			// pressed.
			holder.separateText.setHighlightColor(0);
			holder.separateText.setText(ss);
			// LinkMovementMethod is what routes taps on the TextView to the ClickableSpan.
			holder.separateText.setMovementMethod(LinkMovementMethod
					.getInstance());

		} else if ("211".equals(item.getMsgType())) {
			// The previous row is passed as the row bindTime compares against.
			bindSeparateMessage(position, item, at, holder);
		} else if ("102".equals(item.getMsgType())) {
			// Type "102" puts its content in the time label itself, replacing whatever bindTime
			// wrote.
			bindTime(position, item, at, holder);

			String content = item.getMsgContent();

			holder.timeText.setVisibility(View.VISIBLE);
			holder.separateText.setVisibility(View.GONE);
			holder.cardLayout.setVisibility(View.GONE);
			
			if (isGoing) {
				holder.contentLayout.setVisibility(View.GONE);
				holder.leftPicture.setVisibility(View.GONE);
			} else {
				holder.contentLayout.setVisibility(View.GONE);
			}
			
			holder.timeText.setText(content);
		} else if ("103".equals(item.getMsgType())
				|| "107".equals(item.getMsgType())
				|| "200".equals(item.getMsgType())
				|| "106".equals(item.getMsgType())) {
			// These types render as an empty row with time, bubble and separator hidden.
			holder.timeText.setVisibility(View.GONE);
			holder.contentLayout.setVisibility(View.GONE);
			holder.separateText.setVisibility(View.GONE);
			holder.cardLayout.setVisibility(View.GONE);
		} else if ("140".equals(item.getMsgType())) {
			// Type "140" is bound like a text message, including avatar and time.
			bindTime(position, item, at, holder);
			holder.separateText.setVisibility(View.GONE);
			bindAvatar(item, position, isGoing, holder);
			bindTextMessage(position, item, isGoing, holder);
		} else if (item.getIsShowTip() == 1) {
		    // Messages of any other type that are flagged to show a tip get a text bubble with the
		    // tip string.
		    bindTime(position, item, at, holder);
		    holder.separateText.setVisibility(View.GONE);
		    bindAvatar(item, position, isGoing, holder);
			bindTipMessage(item, isGoing, holder);
		}

		// Runs after binding, so listeners see the row's final state for this position.
		if (calculateUnread) {
			if (noticeFragment != null) {
				noticeFragment.calculationUnReadMessage(position);
			}

			if (msgOperatorListener != null) {
				msgOperatorListener.onCalculationUnReadMessage(position);
			}
		}
		return convertView;
	}

	/**
	 * Shows item content as a "content:content1" separator, for example "Agent" and "joined" give
	 * "Agent:joined"; empty content hides the separator. The time header is decided by bindTime
	 * against the row passed in.
	 */
	private void bindSeparateMessage(int position, MsgEntity item,
			MsgEntity next, ViewHolder holder) {
		holder.contentLayout.setVisibility(View.GONE);
		holder.cardLayout.setVisibility(View.GONE);
		resetVideoLayout(holder);
		holder.voiceLayout.setVisibility(View.GONE);
		holder.voiceLength.setVisibility(View.GONE);
		holder.orderLayout.setVisibility(View.GONE);
		if (holder.unreadIcon != null) {
			holder.unreadIcon.setVisibility(View.GONE);
		}
		bindTime(position, item, next, holder);

		if (TextUtils.isEmpty(item.getMsgContent())) {
			holder.separateText.setVisibility(View.GONE);
		} else {
			holder.separateText.setVisibility(View.VISIBLE);
			if (!TextUtils.isEmpty(item.getMsgContent())) {
				String content = item.getMsgContent() + ":" + item.getMsgContent1();
				holder.separateText.setText(content);
			} else {
				holder.separateText.setText(item.getMsgContent1());
			}
		}
	}

	/**
	 * 查找当前需要滚动到的位置
	 */
	public int findHighlightPosition() {
		// Linear scan that returns the index of the first message whose id equals highlightMsgId,
		// skipping null entries; it returns -1 when no id is set, the list is empty, or nothing
		// matches.
		int willSelectPosition = -1;
		if(TextUtils.isEmpty(highlightMsgId)||YXCollectionUtils.isEmpty(msgList)) return willSelectPosition;
		for(int i = 0;i<msgList.size();i++){
			MsgEntity headerMsg = msgList.get(i);
			if(headerMsg==null) continue;
			if(highlightMsgId.equals(headerMsg.getMsgId())){
				willSelectPosition = i;
				return willSelectPosition;
			}
		}
		return willSelectPosition;
	}
	
	/**
	 * Callbacks to the hosting screen: onAddContact from the type "218" link, onSelectToBootom
	 * after a thumbnail is applied, and onCalculationUnReadMessage for each bound row while
	 * calculateUnread is true.
	 */
	public interface OnMsgOperatorListener {
		/**
		 * 回调 判断是否添加联系人
		 */
		void onAddContact();

		void onSelectToBootom();

		void onCalculationUnReadMessage(int position);

		void onDeleteMsg(int position);

		void onResend(int currentPos);
	}

	public interface OnViewChatDetailClickListener {
		void onClick();
	}

	public interface OnHeadIconClickListener {
		void onClick(int position);
	}
}
