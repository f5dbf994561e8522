/*
 * Serialises message pulls with a three-state machine in pullState. startPullOnlineMsg starts a
 * pull when idle, or marks one more as wanted while pulling. requestPullMsg sends a type "1"
 * packet carrying the locally stored message version. checkHasNeedPullMsgAgain ends a pull, either
 * going idle or issuing the queued one. Failed sends retry through retryCounts, keyed by header
 * id, and the methods that change pullState are synchronized on the singleton that the send
 * listener calls back into.
 */
package com.mivaro.yuntai.chat.im.biz;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.yuntai.chat.config.YunTaiChatConfig;
import com.mivaro.yuntai.chat.im.ChatManager;
import com.mivaro.yuntai.chat.im.ConnectionManager;
import com.mivaro.yuntai.chat.im.body.PullMsgBody;
import com.mivaro.yuntai.chat.im.listener.MessageOutListener;
import com.mivaro.yuntai.chat.model.user.YunTaiUserInfo;
import com.mivaro.yuntai.chat.network.socket.core.Header;
import com.mivaro.yuntai.chat.network.socket.core.Packet;
import com.mivaro.yuntai.chat.provider.DBManager;
import com.mivaro.yuntai.chat.utils.DataUtils;
import com.mivaro.yuntai.chat.utils.LogStatisticsUtils;
import com.mivaro.yuntai.chat.utils.NetworkUtil;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class PullMsgMgr {
	private Context context;
	// 0 = idle, 1 = pulling, 2 = waiting
	private int pullState;

	/**
	 * Counts resends per header id: the first send of an id stores 0, and each resend with the
	 * same id adds one.
	 */
	private ConcurrentHashMap<String,Integer> retryCounts = new ConcurrentHashMap<String,Integer>();

	private PullMsgMgr(Context context) {
		this.context = context;
	}

	private synchronized void clearRetryCounts() {
		if(retryCounts != null) {
			retryCounts.clear();
		}
	}

	/**
	 * A null headerId starts a fresh pull with a new UUID; passing an existing id marks a retry
	 * and raises its count.
	 */
	private synchronized void requestPullMsg(String headerId) {
		YunTaiLog.logDebug("PullMsgMgr", "_fun#doRequestPullMsg: thread = " + Thread.currentThread());
		YunTaiUserInfo userInfo = YunTaiChatConfig.getInstance(context).getUserInfo();
		String userId = userInfo == null?"":userInfo.userID;
		// With no user id nothing is sent, but the pull still ends through
		// checkHasNeedPullMsgAgain so pullState does not stay at pulling.
		if(TextUtils.isEmpty(userId)){
			checkHasNeedPullMsgAgain(null);
			YunTaiLog.logDebug("PullMsgMgr", "_fun#doRequestPullMsg:can't find user id ");
			return;
		}
		String currentMsgVersion = DBManager.getMsgVersion(context, userId);
		YunTaiLog.logWarning("PullMsgMgr", "_fun#doRequestPullMsg:current msgVersion = " + currentMsgVersion);
		Header header = new Header();
		header.setBiz("0075");
		if(headerId == null) {
			headerId = UUID.randomUUID().toString();
		}
		header.setId(headerId);
		header.setType("1");
		header.setFrom(userId);
		header.setPriority("first");
		String dateStr = DataUtils.formatMillisTimestampAlt(DataUtils.getServerTime());
		header.setDate(dateStr);

		PullMsgBody body = new PullMsgBody();
		body.setMsgVersion(currentMsgVersion);

		if(retryCounts != null) {
			try {
				Integer retryCount;
				if (!retryCounts.containsKey(headerId)) {
					retryCounts.put(headerId, new Integer(0));
				} else {
					retryCount = retryCounts.get(headerId);
					if(retryCount != null){
						++retryCount;
						retryCounts.put(headerId, new Integer(retryCount));
					}
				}
			} catch (Exception e) {
			}
		}
		Packet<PullMsgBody> packet = new Packet<PullMsgBody>(header, body);
		MessageOutListener listener = new MessageOutListener(30000L) {
			@Override
			public void onSuccessSync(String headerId) {
				// Only the retry counts are cleared here; this listener does not change pullState
				// on success.
				clearRetryCounts();
			}

			@Override
			public void onFailed(String headerId,int arg1) {
				YunTaiLog.logDebug("PullMsgMgr", "_fun#doRequestPullMsg: onFailed");
				// No retry when offline, or when another pull is already queued (state 2); ending
				// this pull lets the queued one run with a new id instead.
				if(!NetworkUtil.isNetworkConnected(context) || pullState == 2){
					LogStatisticsUtils.logStatisticsFail(context, "\u4e91\u4fe1\u63a5\u6536\u6d88\u606f", "", "0", "pull msg time out and no network");
					//不需要重试拉取
					clearRetryCounts();
					checkHasNeedPullMsgAgain(null);
					return;
				}
				LogStatisticsUtils.logStatisticsFail(context, "\u4e91\u4fe1\u63a5\u6536\u6d88\u606f", "", "0", "pull msg time out");
				if (ConnectionManager.getInstance().isConnected()) {
					if (retryCounts != null) {
						try {
							if (retryCounts.containsKey(headerId)) {
								Integer retryCount = retryCounts.get(headerId);
								YunTaiLog.logDebug("PullMsgMgr", "_fun#doRequestPullMsg: onFailed headerId = " + headerId + " retryCount " + retryCount);
								// Trace with the state still 1: a send with count 0 fails,
								// startPullOnlineMsg(4) moves the state to 2, then
								// checkHasNeedPullMsgAgain sets it back to 1 and resends with the
								// same id, so the count becomes 1. After the send with count 2
								// fails, retrying stops, giving at most three sends per id.
								if(retryCount != null && retryCount < 2){
									//需要重试拉取
									YunTaiLog.logDebug("PullMsgMgr", "_fun#doRequestPullMsg: onFailed do  pull again-");
									startPullOnlineMsg(4);
									checkHasNeedPullMsgAgain(headerId);
									return;
								}else{
									//停止重试拉取
									clearRetryCounts();
									checkHasNeedPullMsgAgain(null);
								}
							}
						}catch (Exception e) {
							clearRetryCounts();
							checkHasNeedPullMsgAgain(null);
						}
					}

				}else{
					clearRetryCounts();
					checkHasNeedPullMsgAgain(null);
				}
			}
			@Override
			public void onTimeout(String arg0) {
			}
		};
		ChatManager.getInstance().sendPacket(packet, listener);
	}

	/**
	 * Keeps the first context passed in; later calls ignore their argument.
	 */
	public static synchronized PullMsgMgr getInstance(Context context){
		if(instance == null){
			instance = new PullMsgMgr(context);
		}
		return instance;
	}

	private static PullMsgMgr instance;

	/**
	 * 拉取结束
	 *
	 * @param headerId
     */
	public synchronized void checkHasNeedPullMsgAgain(String headerId) {
		// Waiting means a pull was requested during this one, so it runs at once, reusing headerId
		// so a retry keeps its count.
		if(pullState == 2){
			//拉取期间收到了pull
			pullState = 1;
			YunTaiLog.logWarning("PullMsgMgr","_fun#checkHasNeedPullMsgAgain:current state is waiting,need pull again!");
			requestPullMsg(headerId);
		}else{
			//空闲
			YunTaiLog.logDebug("PullMsgMgr","_fun#checkHasNeedPullMsgAgain: STATE_PULL_MSG_IDLE");
			pullState = 0;
		}
	}

	public synchronized void startPullOnlineMsg(int wayType) {
		YunTaiLog.logWarning("PullMsgMgr", "_fun#startPullOnlineMsg this.pullState = " + this.pullState + ",source = "+ wayType);

		// Ways 0 and 5 force the state to idle so requestPullMsg runs even while a pull is in
		// progress or queued.
		if(wayType == 0 || wayType == 5){
			//重置状态
			this.pullState = 0;//空闲
		}

		if (this.pullState == 0) {
			YunTaiLog.logWarning("PullMsgMgr", "_fun#startPullOnlineMsg:pull state is idle");
			//空闲状态
			//直接去拉取消息
			this.pullState = 1;
			requestPullMsg(null);
		}else if(this.pullState == 1){
			// While already waiting, further calls change nothing, so many requests during one
			// pull collapse into a single follow-up pull.
			YunTaiLog.logWarning("PullMsgMgr", "_fun#startPullOnlineMsg:pull state is pilling");
			//拉取期间
			//设为等待状态--》等待下次拉取
			this.pullState = 2;//等待 - 下次再拉取
		}
	}
}
