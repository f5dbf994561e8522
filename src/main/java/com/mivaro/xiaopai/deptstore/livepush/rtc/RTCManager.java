/*
 * Drives the anchor side of a mic-link call as a presenter: it sends init, start, stop, hang-up,
 * switch, user-query and product requests through use cases and keeps the outcome in an
 * RTCRoomInfo whose integer state is pushed to the view's item view after each change. setRoomInfo
 * must run first, since it supplies the roomInfo most methods read and sends the first init
 * request. A start sets state 1, then 2 on server success, then 3 on each tick of a 35-interval
 * wait timer until state 8, set by onLinkMicConnected, releases that timer and starts a one-second
 * TimeHandler tick that reports state 9. Reaching state 0 cancels that tick. Hang-up and stop
 * reuse one control use case, and a hang-up can chain into starting the next user.
 */
package com.mivaro.xiaopai.deptstore.livepush.rtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;

import com.selterel.base.clean.base.BaseUseCase;
import com.selterel.base.mvp.BasePresenter;
import com.selterel.base.mvp.base.MvpView;
import com.selterel.coreviews.dialog.ToastUtil;
import com.selterel.utils.android.PluLog;
import com.mivaro.xiaopai.deptstore.livepush.rtc.service.bean.CurLinkMicUser;
import com.mivaro.xiaopai.deptstore.livepush.rtc.service.bean.LinkMicResponse;
import com.mivaro.xiaopai.deptstore.livepush.rtc.service.bean.LinkMicUser;
import com.mivaro.xiaopai.deptstore.livepush.rtc.service.bean.LinkmicInit;
import com.mivaro.xiaopai.deptstore.livepush.rtc.service.bean.ProductInfo;
import com.mivaro.xiaopai.deptstore.livepush.rtc.service.usecase.ControlLinkMicUseCase;
import com.mivaro.xiaopai.deptstore.livepush.rtc.service.usecase.GetProductInfoUseCase;
import com.mivaro.xiaopai.deptstore.livepush.rtc.service.usecase.InitLinkMicUseCase;
import com.mivaro.xiaopai.deptstore.livepush.rtc.service.usecase.QueryUserInfoUseCase;
import com.mivaro.xiaopai.deptstore.livepush.rtc.service.usecase.SwitchLinkMicUseCase;
import com.mivaro.xiaopai.deptstore.livepush.rtc.service.usecase.TimerUseCase;
import com.mivaro.xiaopai.deptstore.livepush.rtc.service.usecase.util.LinkMicCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class RTCManager extends BasePresenter<RTCManager.RTCManagerView> {
    /**
     * Null until setRoomInfo; startLinkMic, stopLinkMicSession and tryCloseLinkMicConfirm check
     * for null, the other methods assume it is set.
     */
    private RTCRoomInfo roomInfo;
    SwitchLinkMicUseCase switchLinkMicUseCase;
    /**
     * Shared by hangUpLinkMicWithUser and stopLinkMicSession, created on first use and released by
     * each before reuse; startLinkMic builds its own instance instead.
     */
    ControlLinkMicUseCase controlLinkMicUseCase;
    QueryUserInfoUseCase queryUserInfoUseCase;
    GetProductInfoUseCase getProductInfoUseCase;
    /**
     * Shared handler for init results. requestLinkMicInit runs it before its caller's callback, so
     * roomInfo is already updated when that callback sees the data.
     */
    InitLinkMicUseCase.Callback initLinkMicCallback = new InitLinkMicUseCase.Callback() {
        @Override
        public void initLinkMic(LinkmicInit.Data data) {
            if (!isViewAttached() || data == null) {
                return;
            }
            // Kept so requestLinkMicInit can give whitelisted users the last result without a new
            // request.
            linkMicInitData = data;
            // Falls back to an empty list so a null queue still reaches indexOfUser, which then
            // returns -1 and leads to a hang-up below.
            List<LinkMicUser> linkmicQueue = new ArrayList<>();
            if (data.getLinkmicQueue() != null && data.getLinkmicQueue().size() > 0) {
                linkmicQueue = data.getLinkmicQueue();
            }
            roomInfo.linkMicEable = data.getLinkmicSwitch() == 1;//连麦开关
            roomInfo.inWhiteList = data.isInAnchorWhiteList();//白名单用户
            // A current user is only restored while the switch is on; otherwise the state is left
            // as it was and just re-sent below.
            if (data.getCurrentLinkmicInfo() != null && roomInfo.linkMicEable) {
                CurLinkMicUser curLinkMicUser = data.getCurrentLinkmicInfo();
                curLinkMicUser.setCallTime(System.currentTimeMillis());
                int pos = indexOfUser(linkmicQueue, curLinkMicUser.getCustNo());

                roomInfo.curLinkMicUser = curLinkMicUser;
                // A current user still found in the queue is resumed in state 6 with its product
                // info reloaded; one missing from the queue is hung up on the server without a
                // toast.
                if (pos >= 0) {
                    roomInfo.setState(6);
                    loadProductInfo(curLinkMicUser.getCustNo());
                } else {
                    hangUpLinkMic(false);
                }
            }
            // Re-sends the current state so the view gets the new switch and whitelist flags;
            // re-applying a code repeats its side effects, e.g. state 0 clears pending ticks.
            refreshLinkMicState(roomInfo.getState());
        }
    };
    InitLinkMicUseCase initLinkMicUseCase;
    TimerUseCase timerUseCase;
    /**
     * Last init result; stays null until the shared handler first receives non-null data.
     */
    private LinkmicInit.Data linkMicInitData;
    /**
     * Built with the manager, so the Handler binds to the Looper of the thread that constructs
     * RTCManager.
     */
    private TimeHandler timeHandler = new TimeHandler(this);

    public RTCManager(@NonNull Lifecycle lifecycle, Context context) {
        super(lifecycle, new RTCManagerView(context));
        // Built eagerly because setRoomInfo and requestLinkMicInit execute it without a null
        // check; the other use cases are created on first use.
        initLinkMicUseCase = new InitLinkMicUseCase(this);
    }

    /**
     * Reports a removal (false) to the item view with a LinkMicUser that carries only the customer
     * number; the return value is always true.
     */
    protected boolean notifyLinkMicUserRemoved(String custNo) {
        LinkMicUser linkMicUser = new LinkMicUser();
        linkMicUser.setCustNo(custNo);
        if (getView().notifyItemView != null) {
            getView().notifyItemView.linkMicUserChange(false, linkMicUser);
        }
        return true;
    }

    /**
     * Stops the wait timer and returns to state 0, which also cancels connected-time ticks; no
     * request is sent and roomInfo.curLinkMicUser is left set.
     */
    protected void resetLinkMic() {
        releaseTimer();
        refreshLinkMicState(0);
    }

    /**
     * Both outcomes report an addition (true) to the item view, on failure with a user holding
     * only the customer number, so the view gets an entry either way.
     */
    protected void queryUserInfo(String custNo) {
        if (queryUserInfoUseCase == null) {
            queryUserInfoUseCase = new QueryUserInfoUseCase(this);
        }
        QueryUserInfoUseCase.Req req = new QueryUserInfoUseCase.Req();
        req.custNo = custNo;
        req.roomId = roomInfo.recordId;
        queryUserInfoUseCase.execute(req, new QueryUserInfoUseCase.Callback() {
            @Override
            public void onFail(String custNo) {
                if (!isViewAttached()) {
                    return;
                }
                LinkMicUser linkMicUser = new LinkMicUser();
                linkMicUser.setCustNo(custNo);
                if (getView().notifyItemView != null) {
                    getView().notifyItemView.linkMicUserChange(true, linkMicUser);
                }
            }

            @Override
            public void onSuccess(LinkMicUser linkMicUser) {
                if (!isViewAttached()) {
                    return;
                }
                if (getView().notifyItemView != null) {
                    getView().notifyItemView.linkMicUserChange(true, linkMicUser);
                }
            }
        });
    }

    protected void onLinkMicConnecting() {
        refreshLinkMicState(7);
    }

    protected void onLinkMicConnected() {
        refreshLinkMicState(8);
    }

    /**
     * Stops the start wait timer and uses state 6, the same code the init handler sets for a user
     * still in the queue.
     */
    protected void onLinkMicBusy() {
        releaseTimer();
        refreshLinkMicState(6);
    }

    protected void onLinkMicFailed(boolean userHangUp) {
        if (!isViewAttached()) {
            return;
        }
        // State 10 is pushed before any cleanup, so the view sees the failure before the state is
        // changed again.
        refreshLinkMicState(10);
        // When the user hung up, the call is ended on the server; otherwise the current user is
        // only removed locally and the state reset to 0 without a request.
        if (userHangUp) {
            hangUpLinkMic(false);//用户直接挂断连麦
        } else {
            LinkMicUser curLinkMicUser = roomInfo.curLinkMicUser;
            if (curLinkMicUser != null) {
                notifyLinkMicUserRemoved(curLinkMicUser.getCustNo());
            }
            resetLinkMic();
        }
    }

    /**
     * switchLinkMic refuses to change the switch until this has been called.
     */
    public void markLiveStarted() {
        roomInfo.liveStart = true;
    }

    /**
     * 查询商品信息用
     */
    public void loadProductInfo(final String productCode) {
        // Results are stored in roomInfo under the given code; startLinkMic and the init handler
        // pass a customer number here.
        GetProductInfoUseCase.Req req = new GetProductInfoUseCase.Req();
        req.productCode = productCode;
        if (getProductInfoUseCase == null) {
            getProductInfoUseCase = new GetProductInfoUseCase(this);
        }
        getProductInfoUseCase.execute(req, new GetProductInfoUseCase.Callback() {
            @Override
            public void onProductInfo(ProductInfo productInfo) {
                roomInfo.putProductInfo(productCode, productInfo);
            }
        });

    }

    /**
     * The user becomes current in state 1 before the request is sent, so the view shows the call
     * as pending while it is in flight.
     */
    protected void startLinkMic(final LinkMicUser linkMicUser) {
        if (!isViewAttached()) {
            return;
        }
        if (roomInfo == null) { //直播间离开了，退出触发起连麦逻辑
            return;
        }
        loadProductInfo(linkMicUser.getCustNo());//加载商品信息
        CurLinkMicUser curLinkMicUser = new CurLinkMicUser();
        curLinkMicUser.setCustNo(linkMicUser.getCustNo());
        curLinkMicUser.setAccountName(linkMicUser.getAccountName());
        curLinkMicUser.setCustHeadImg(linkMicUser.getCustHeadImg());
        curLinkMicUser.setLinkmicModel(linkMicUser.getLinkmicModel());
        roomInfo.curLinkMicUser = curLinkMicUser;
        refreshLinkMicState(1);
        // A fresh use case per start, not the shared controlLinkMicUseCase that stop and hang-up
        // release before reuse.
        ControlLinkMicUseCase useCase = new ControlLinkMicUseCase(this);
        // Request code 1 here; stopLinkMicSession sends 2 and hangUpLinkMicWithUser sends 3.
        ControlLinkMicUseCase.Req req = new ControlLinkMicUseCase.Req(1);
        req.roomId = roomInfo.recordId;
        // custNo carries the room's link room id and accountName the user's customer number, the
        // same mapping stopLinkMicSession uses.
        req.custNo = roomInfo.linkMicRoomId;
        req.accountName = linkMicUser.getCustNo();
        req.linkmicModel = linkMicUser.getLinkmicModel();
        useCase.execute(req, new LinkMicCallback() {
            @Override
            public void onControlLinkMic(boolean isSuccess, LinkMicResponse data) {
                if (!isViewAttached()) {
                    return;
                }
                if (!isSuccess) {
                    String noticeMessage = data.msg;

                    showToast(noticeMessage);

                    // These two codes mean the server no longer holds this user or record, so the
                    // item view drops the user as well; state 4 then marks the failed start.
                    if ("user.notexists.in.link.mic.queue".equals(data.errorCode)
                            || "not.exisits.link.mic.record".equals(data.errorCode)) {
                        notifyLinkMicUserRemoved(linkMicUser.getCustNo());
                    }
                    refreshLinkMicState(4);
                    return;
                }

                // The record id must be a decimal string, since Long.valueOf below throws
                // NumberFormatException on anything else.
                String linkMicRecordId = data.getString("linkmicRecordId");
                CurLinkMicUser curLinkMicUser = roomInfo.curLinkMicUser;
                // If no current user is set any more, it is rebuilt from the requested user so the
                // record id has somewhere to go.
                if (curLinkMicUser == null) {
                    curLinkMicUser = new CurLinkMicUser();
                    curLinkMicUser.setCustNo(linkMicUser.getCustNo());
                    curLinkMicUser.setAccountName(linkMicUser.getAccountName());
                    curLinkMicUser.setCustHeadImg(linkMicUser.getCustHeadImg());
                    curLinkMicUser.setLinkmicModel(linkMicUser.getLinkmicModel());
                }
                curLinkMicUser.setLinkmicRecordId(Long.valueOf(linkMicRecordId));
                curLinkMicUser.setLinkmicRoomId(roomInfo.linkMicRoomId);

                // callTime takes the response time, as the init handler does for a resumed user.
                curLinkMicUser.setCallTime(System.currentTimeMillis());
                roomInfo.curLinkMicUser = curLinkMicUser;
                refreshLinkMicState(2);
                // Each 1000 ms interval re-sends state 3; after 35 intervals, unless state 8 or
                // onLinkMicBusy released the timer first, the call is given up with state 5, a
                // toast and a stop request that shows no server message.
                TimerUseCase.Parameter parameter = new TimerUseCase.Parameter();
                parameter.intervalMillis = 1000L;
                parameter.maxCount = 35;
                startTimer(parameter, new TimerUseCase.Callback() {
                    @Override
                    public void onInterval(long times) {
                        PluLog.debug("TimerUseCase " + times);
                        if (!isViewAttached()) {
                            return;
                        }
                        refreshLinkMicState(3);
                    }

                    @Override
                    public void onIntervalEnd() {
                        if (!isViewAttached()) {
                            return;
                        }
                        releaseTimer();
                        refreshLinkMicState(5);
                        showToast("用户未接听");
                        stopLinkMicSession(false);
                    }
                });
            }
        });
    }

    /**
     * Keeps the instance after releasing so startTimer can reuse it; does nothing when no timer
     * was ever started.
     */
    public void releaseTimer() {
        if (timerUseCase != null) {
            timerUseCase.release();
        }
    }

    /**
     * The timer is created once, and any earlier run is released before the new parameters are
     * executed.
     */
    private void startTimer(TimerUseCase.Parameter param, TimerUseCase.Callback callback) {
        if (timerUseCase == null) {
            timerUseCase = new TimerUseCase(this);
        } else {
            timerUseCase.release();
        }
        timerUseCase.execute(param, callback);
    }

    /**
     * Does nothing while the view is detached; otherwise stores the code and always ends by
     * pushing roomInfo to the item view, which must be set by then.
     */
    private void refreshLinkMicState(int statusCode) {
        if (!isViewAttached()) {
            return;
        }
        this.roomInfo.setState(statusCode);
        // State 0 cancels TimeHandler ticks; state 8 releases the wait timer and starts them.
        if (statusCode == 0) {
            //停掉操作
            timeHandler.removeCallbacksAndMessages(null);
        } else if (statusCode == 8) {
            releaseTimer();

            CurLinkMicUser curLinkMicUser = roomInfo.curLinkMicUser;
            if (curLinkMicUser != null) {
                // An existing start time is kept, so re-entering state 8 does not reset it; only a
                // missing one is set to now as a millisecond string.
                String startTime = curLinkMicUser.getStartTime();
                if (TextUtils.isEmpty(startTime)) {
                    startTime = "" + System.currentTimeMillis();
                }
                curLinkMicUser.setStartTime(startTime);
                roomInfo.curLinkMicUser = curLinkMicUser;
                timeHandler.startTicking();

                if (isViewAttached()) {
                    try {
                        long linkTime = Long.parseLong(startTime);
                        // The link popup is dismissed only if the start is under 30 000 ms old,
                        // e.g. 5 000 ms ago dismisses and 40 000 ms ago does not; an unparsable
                        // time is printed and skipped.
                        if (System.currentTimeMillis() - linkTime < 30 * 1000) {
                            getView().notifyItemView.dismissLinkMic();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        getView().notifyItemView.updateLinkMicState(roomInfo);
    }

    /**
     * Called by TimeHandler about once a second while ticking; state 9 pushes roomInfo to the view
     * on each tick.
     */
    private void onTimeTick() {
        if (!isViewAttached()) {
            return;
        }
        refreshLinkMicState(9);
    }

    /**
     * 找到用户
     *
     * @param list
     * @param findCustNo
     * @return 用户在列表中的位置, 找不到, 返回-1
     */
    private int indexOfUser(List<LinkMicUser> list, String findCustNo) {
        // The loop breaks on the first match, leaving i at its index; with no match i ends equal
        // to the size, e.g. a 3-item list gives 1 for a match at index 1 and -1 for none, an empty
        // list gives -1, and null entries are skipped.
        int i = 0;
        for (int cnt = list.size(); i < cnt; i++) {
            LinkMicUser item = list.get(i);
            if (item != null && item.getCustNo().equals(findCustNo)) {
                break;
            }
        }
        return i == list.size() ? -1 : i;
    }

    /**
     * 停掉连麦
     */
    public void hangUpLinkMic(boolean sendTip) {
        // Hang-up with no user to start afterwards.
        hangUpLinkMicWithUser(sendTip, null);
    }

    /**
     * Ends the current call on the server and, when dispatchUser is given, starts a call to that
     * user only after the end succeeds, which is how one caller is switched for another.
     */
    public void hangUpLinkMicWithUser(final boolean sendTip, final LinkMicUser dispatchUser) {
        CurLinkMicUser curLinkMicUser = roomInfo.curLinkMicUser;
        // With no current user there is nothing to end on the server, so the room just goes to
        // state 0 and dispatchUser is not started.
        if (curLinkMicUser == null) {
            refreshLinkMicState(0);
            return;
        }

        if (controlLinkMicUseCase == null) {
            controlLinkMicUseCase = new ControlLinkMicUseCase(RTCManager.this);
        } else {
            controlLinkMicUseCase.release();
        }
        ControlLinkMicUseCase.Req req = new ControlLinkMicUseCase.Req(3);
        req.roomId = roomInfo.recordId;
        req.linkmicModel = curLinkMicUser.getLinkmicModel();

        // The customer number is captured now, so the removal below names the user that was hung
        // up even if roomInfo changes before the response.
        final String stopCustNo = curLinkMicUser.getCustNo();
        req.linkmicRecordId = "" + curLinkMicUser.getLinkmicRecordId();//连麦id
        controlLinkMicUseCase.execute(req, new LinkMicCallback() {
            @Override
            public void onControlLinkMic(boolean isSuccess, LinkMicResponse data) {
                if (!isViewAttached()) {
                    return;
                }
                if (sendTip) {
                    showToast(data.msg);
                }
                // The two not-found codes count as already ended; any other failure leaves the
                // state, the view and dispatchUser untouched.
                if (isSuccess || "user.notexists.in.link.mic.queue".equals(data.errorCode)
                        || "not.exisits.link.mic.record".equals(data.errorCode)) {
                    //不管成功失败,都需要移除连麦关闭按钮
                    if (isViewAttached()) {
                        getView().notifyItemView.dismissLinkMic();
                    }
                    notifyLinkMicUserRemoved(stopCustNo);
                    // Reset comes before starting the next user, so startLinkMic begins from state
                    // 0 with the wait timer released.
                    resetLinkMic();
                    if (dispatchUser != null) {
                        startLinkMic(dispatchUser); //处理切换连麦
                    }
                }
            }
        });
    }

    /**
     * 停掉连麦
     */
    protected void stopCurrentLinkMic() {
        // The same stop request the wait-timer timeout sends, but with the server message shown.
        stopLinkMicSession(true);
    }

    /**
     * 停掉连麦
     */
    protected void stopLinkMicSession(final boolean sendTip) {
        // With no room or current user no request is sent.
        if (roomInfo == null) {
            return;
        }
        CurLinkMicUser curLinkMicUser = roomInfo.curLinkMicUser;
        if (curLinkMicUser == null) {
            return;
        }
        if (controlLinkMicUseCase == null) {
            controlLinkMicUseCase = new ControlLinkMicUseCase(RTCManager.this);
        } else {
            controlLinkMicUseCase.release();
        }
        // Code 2 sends the user's link room id and customer number, and only plain success clears
        // the call; the not-found codes that hang-up accepts are not treated as done here.
        ControlLinkMicUseCase.Req req = new ControlLinkMicUseCase.Req(2);
        req.roomId = roomInfo.recordId;
        req.custNo = curLinkMicUser.getLinkmicRoomId();
        req.accountName = curLinkMicUser.getCustNo();
        req.linkmicRecordId = "" + curLinkMicUser.getLinkmicRecordId();//连麦id
        controlLinkMicUseCase.execute(req, new LinkMicCallback() {
            @Override
            public void onControlLinkMic(boolean isSuccess, LinkMicResponse data) {
                if (!isViewAttached()) {
                    return;
                }
                if (sendTip) {
                    showToast(data.msg);
                }
                if (isSuccess) {
                    if (isViewAttached()) {
                        getView().notifyItemView.dismissLinkMic();
                    }
                    // The customer number is read from roomInfo when the response arrives, so it
                    // names whichever user is current at that moment.
                    notifyLinkMicUserRemoved(RTCManager.this.roomInfo.curLinkMicUser.getCustNo());
                    releaseTimer();
                    refreshLinkMicState(0);
                }
            }
        });
    }

    /**
     * Changes the switch without a result callback; every check in switchLinkMic still applies.
     */
    public void toggleLinkMic(boolean enable) {
        switchLinkMic(enable, null);
    }

    public void showToast(String message) {
        ToastUtil.showToastForDuration(message, 5000);
    }

    /**
     * Whitelisted rooms get the cached result at once, null if no init has answered yet; others
     * send a fresh request after releasing any earlier one.
     */
    public void requestLinkMicInit(final InitLinkMicUseCase.Callback callback) {
        if (roomInfo.inWhiteList) {
            callback.initLinkMic(linkMicInitData);
            return;
        }
        BaseUseCase initLinkMicUseCase = this.initLinkMicUseCase;
        if (initLinkMicUseCase != null) {
            initLinkMicUseCase.release();
        }

        InitLinkMicUseCase.Req req = new InitLinkMicUseCase.Req();
        req.roomId = roomInfo.recordId;
        this.initLinkMicUseCase.execute(req, new InitLinkMicUseCase.Callback() {
            @Override
            public void initLinkMic(LinkmicInit.Data data) {
                if (!isViewAttached()) {
                    return;
                }
                // Null data reaches neither the shared handler nor the caller's callback.
                if (data == null) {
                    return;
                }
                initLinkMicCallback.initLinkMic(data);
                if (callback != null) {
                    callback.initLinkMic(data);
                }
            }
        });
    }

    public void switchLinkMic(final boolean enable, final LinkMicCallback callback) {
        // Checks run in order: live started, whitelist, then idle state 0; each failed check shows
        // its own toast and sends nothing.
        if (!roomInfo.liveStart) {//直播未开始
            showToast("开启直播后才可连麦");
            return;
        }
        if (!checkWhiteList(true)) {
            return;
        }
        if (roomInfo.getState() != 0) {//存在连麦
            showToast("正在连麦中，请关闭连麦后重试");
            return;
        }
        if (switchLinkMicUseCase == null) {
            switchLinkMicUseCase = new SwitchLinkMicUseCase(this);
        }
        SwitchLinkMicUseCase.Req req = new SwitchLinkMicUseCase.Req();
        req.enable = enable;
        req.roomId = roomInfo.recordId;
        switchLinkMicUseCase.execute(req, new LinkMicCallback() {
            @Override
            public void onControlLinkMic(boolean isSuccess, LinkMicResponse data) {
                // The server message is shown on success and failure alike, and the caller's
                // callback runs in both cases after roomInfo has been updated.
                showToast(data.msg);
                if (isSuccess) {
                    roomInfo.linkMicEable = enable;//连麦开关
                    if (getView().notifyItemView != null) {
                        getView().notifyItemView.updateLinkMicState(roomInfo);
                    }
                }
                if (callback != null) {
                    callback.onControlLinkMic(isSuccess, data);
                }
            }
        });
    }

    /**
     * Asks the item view to confirm and returns true for any state other than 0 or 4, e.g. 8
     * during a call; state 4, a failed start, returns false without asking.
     */
    public boolean tryCloseLinkMicConfirm() {

        if (!isViewAttached()) {
            return false;
        }
        if (roomInfo != null && roomInfo.getState() != 0
                && roomInfo.getState() != 4) {
            getView().notifyItemView.closeConfirm();
            return true;
        }
        return false;
    }

    public RTCRoomInfo getRoomInfo() {
        return roomInfo;
    }

    public boolean checkWhiteList(boolean showTip) {
        // Shows the no-permission toast before returning false.
        if (!roomInfo.inWhiteList) {
            showToast("您暂无连麦权限，可联系运营开通");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Must run before the other public methods that read roomInfo; the first init result goes only
     * to the shared handler.
     */
    public void setRoomInfo(RTCRoomInfo roomInfo) {
        this.roomInfo = roomInfo;
        InitLinkMicUseCase.Req req = new InitLinkMicUseCase.Req();
        req.roomId = this.roomInfo.recordId;
        initLinkMicUseCase.execute(req, initLinkMicCallback);
    }

    @Override
    public void onDestroy() {
        // Afterwards pending TimeHandler ticks are removed and its reference to this manager is
        // cleared, so no later tick reaches onTimeTick.
        super.onDestroy();
        if (timeHandler != null) {
            timeHandler.release();
        }
    }

    /**
     * Holds the context and the item view that receives every state push; notifyItemView stays
     * null until setNotifyItemView is called.
     */
    public static class RTCManagerView implements MvpView {
        private RTCNotifyItemView notifyItemView;//连麦状态展示

        public RTCManagerView(Context context) {
            this.context = context;
            new Handler(Looper.getMainLooper());
        }

        public void setNotifyItemView(RTCNotifyItemView notifyItemView) {
            this.notifyItemView = notifyItemView;
        }

        private Context context;

        @Override
        public Context getContext() {
            return context;
        }
    }

    /**
     * Static with a weak reference, so queued tick messages do not hold the manager itself; a
     * cleared reference or release ends the ticking.
     */
    private static class TimeHandler extends Handler {
        private WeakReference<RTCManager> roomRef;

        public TimeHandler(RTCManager roomInstance) {
            roomRef = new WeakReference<>(roomInstance);
        }

        public void release() {
            removeCallbacksAndMessages(null);
            roomRef.clear();
        }

        public void startTicking() {
            sendEmptyMessage(0);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            RTCManager roomInstance = roomRef.get();
            if (roomInstance == null) {
                return;
            }
            roomInstance.onTimeTick();
            sendEmptyMessageDelayed(0, 1000);
        }
    }

}
