/*
 * Connects an RTCManager's link-mic room state to the push screen's views and to an RTCSDK
 * instance. The constructor registers this object as the manager's notify view and builds a
 * controller layout whose listener forwards enable, start, cancel and stop requests to the
 * manager. Chat messages (bindMsgHelper), SDK connection callbacks (initRtcSdk) and taps on the
 * bound button, apply view and preview all feed into the manager. The manager sends state back
 * through updateLinkMicState, which clears, refreshes or times the preview. initRtcSdk must run
 * before refreshPreview, setAudioEnabled or the preview location listener, which use rtcSdk
 * without a null check.
 */
package com.mivaro.xiaopai.deptstore.livepush.rtc;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.selterel.tga.data.DataCache;
import com.selterel.utils.android.PluLog;
import com.mivaro.live.pusher.camera_pusher.CameraPusher;
import com.mivaro.live.pusher.utils.PusherUtil;
import com.mivaro.snlive.chat.parse.MsgCallBack;
import com.mivaro.snlive.chat.parse.Result;
import com.mivaro.video.sn_controller_menu.ControllerMenuDialog;
import com.mivaro.xiaopai.suningpush.chatlist.msg.MsgHelper;
import com.mivaro.xiaopai.deptstore.chatlist.msg.bean.LinkMicBean;
import com.mivaro.xiaopai.deptstore.livepush.rtc.service.bean.CurLinkMicUser;
import com.mivaro.xiaopai.deptstore.livepush.rtc.service.bean.LinkMicUser;
import com.mivaro.xiaopai.deptstore.livepush.rtc.service.bean.LinkmicInit;
import com.mivaro.xiaopai.deptstore.livepush.rtc.service.usecase.InitLinkMicUseCase;
import com.mivaro.xiaopai.deptstore.livepush.rtc.service.usecase.util.LinkMicCallback;
import com.mivaro.xiaopai.deptstore.livepush.rtc.view.apply.LinkmicApplyView;
import com.mivaro.xiaopai.deptstore.livepush.rtc.view.controller.ControllerDialog;
import com.mivaro.xiaopai.deptstore.livepush.rtc.view.controller.LinkMicControllerLayout;
import com.mivaro.xiaopai.deptstore.livepush.rtc.view.preview.LinkmicPreviewView;
import com.mivaro.xiaopai.despstore.R;

import io.reactivex.functions.Consumer;

import java.util.UUID;

/**
 * Implements RTCNotifyItemView so the manager can push user, state and dialog events back into
 * these views.
 */
public class RTCManagerView implements RTCNotifyItemView {

    private MsgHelper msgHelper;
    /**
     * Only its link-mic enabled flag is driven, from updateLinkMicState.
     */
    private ControllerMenuDialog menuDialog;
    private RTCManager rtcManager;
    private Context context;
    private LinkMicControllerLayout controllerLayout;
    private ControllerDialog controllerDialog;
    /**
     * Null until initRtcSdk runs; several methods check for null before using it and some do not.
     */
    private RTCSDK rtcSdk;
    private LinkmicPreviewView previewView;
    private LinkmicApplyView applyView;
    /**
     * Kept so that a tap on the apply view can replay this button's click.
     */
    private View linkMicButton;
    private MediaListener mediaListener;
    /**
     * Created lazily and reused; each showConfirmDialog call replaces its confirm handler and
     * title.
     */
    private Dialog confirmDialog;

    /**
     * Called when an audience member applies for link-mic, so the host side can play a ring.
     */
    public interface MediaListener {
        void onRing();
    }


    /**
     * Everything beyond the two fields is set up only when the manager's view is attached;
     * otherwise context and controllerLayout stay null.
     */
    public RTCManagerView(RTCManager rtcManager, MediaListener mediaListener) {
        this.rtcManager = rtcManager;
        this.mediaListener = mediaListener;
        if (rtcManager.isViewAttached()) {
            context = rtcManager.getView().getContext();
            rtcManager.getView().setNotifyItemView(this);
            // The anonymous subclass also closes any open confirm dialog when the layout is
            // destroyed.
            controllerLayout = new LinkMicControllerLayout(context) {
                @Override
                public void onDestroy() {
                    super.onDestroy();
                    dismissConfirmDialog();
                }
            };
            controllerLayout.setRoomManager(rtcManager);
            controllerLayout.registryObserver(rtcManager.getLifecycle());
            controllerLayout.setOnLinkMicListener(new LinkMicControllerLayout.OnLinkMicListener() {
                @Override
                public void eableLinkMic(LinkMicCallback callback) {
                    // Passes the caller's callback through, so the layout learns the outcome of
                    // the switch.
                    RTCManagerView.this.rtcManager.switchLinkMic(true, callback);
                }

                @Override
                public void cancelCalling(LinkMicUser linkMicUser) {
                    if (RTCManagerView.this.rtcManager != null) {
                        RTCManagerView.this.rtcManager.stopCurrentLinkMic();
                    }
                }

                @Override
                public void startLinkMic(LinkMicUser linkMicUser) {
                    if (RTCManagerView.this.rtcManager != null) {
                        RTCManagerView.this.rtcManager.startLinkMic(linkMicUser);
                    }
                }

                @Override
                public void stopLinkMic(LinkMicUser linkMicUser) {
                    // Stopping goes through a confirmation dialog instead of calling the manager
                    // directly.
                    RTCManagerView.this.confirmStopLinkMic(linkMicUser);
                }
            });
        }
    }

    /**
     * Applies a model change pushed by a chat message; an empty model or no current user is
     * ignored. Model "1" counts as video and any other value as voice: "1" shows the video toast,
     * and refreshPreview then turns stream mixing on.
     */
    private void switchLinkMicModel(String model) {
        if (TextUtils.isEmpty(model))
            return;
        CurLinkMicUser curLinkMicUser = rtcManager.getRoomInfo().curLinkMicUser;
        if (curLinkMicUser == null) return;
        curLinkMicUser.setLinkmicModel(model);
        rtcManager.getRoomInfo().curLinkMicUser = curLinkMicUser;
        String text = String.format("用户已切换为%s连麦",
                "1".equals(model) ? "视频" : "语音");
        rtcManager.showToast(text);
        // The controller is refreshed before the preview so both show the new model.
        if (controllerLayout != null) {
            controllerLayout.updateLinkMicState(rtcManager.getRoomInfo());
        }
        refreshPreview(curLinkMicUser);
    }

    private void showConfirmTip(String tip) {
        // A null assist user means the confirm button's default branch hangs up without a specific
        // user.
        showConfirmDialog(tip, null);
    }


    /**
     * The cancel button only dismisses; the confirm button is wired on each use in
     * showConfirmDialog.
     */
    private Dialog createDialog() {
        Dialog dialog = new Dialog(context, android.R.style.Theme_Holo_Dialog_NoActionBar) {
            @Override
            protected void onStart() {
                super.onStart();
                Window window = getWindow();
                // A ColorDrawable of 0 is fully transparent, so only the layout's own background
                // is visible.
                window.setBackgroundDrawable(new ColorDrawable(0));
            }
        };
        dialog.setContentView(R.layout.dialog_linkmic_confirm);
        dialog.findViewById(R.id.cancelButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmDialog.dismiss();
            }
        });
        return dialog;
    }

    /**
     * Prepares the dialog but does not show it; callers call show. The confirm action depends on
     * the room state at the moment of the click: normal does nothing, call or calling stops the
     * current link-mic, and any other state hangs up with assistUser.
     */
    private void showConfirmDialog(String tip, LinkMicUser assistUser) {
        if (confirmDialog == null) {
            confirmDialog = createDialog();
        }
        confirmDialog.findViewById(R.id.confirmButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int state = rtcManager.getRoomInfo().getState();
                switch (state) {
                    case RTCRoomInfo.STATE_NORMAL:
                        break;
                    case RTCRoomInfo.STATE_CALL:
                    case RTCRoomInfo.STATE_CALLING:
                        if (RTCManagerView.this.rtcManager != null) {
                            RTCManagerView.this.rtcManager.stopCurrentLinkMic();
                        }
                        break;
                    default:
                        if (RTCManagerView.this.rtcManager != null) {
                            RTCManagerView.this.rtcManager.hangUpLinkMicWithUser(true, assistUser);
                        }
                        break;
                }
                confirmDialog.dismiss();
            }
        });
        // The title view may be missing, so the tip is set only when it is found.
        TextView tvTitle = confirmDialog.findViewById(R.id.tvTitle);
        if (tvTitle != null) {
            tvTitle.setText(tip);
        }
    }

    /**
     * The same controller layout is refreshed from the current room info and set as the content
     * each time, while the dialog itself is created only once.
     */
    private void showControllerDialog() {
        RTCRoomInfo roomInfo = rtcManager.getRoomInfo();
        controllerLayout.refreshWithRoomInfo(roomInfo);
        if (controllerDialog == null) {
            controllerDialog = new ControllerDialog(context);
        }
        controllerDialog.setContentView(controllerLayout);
        controllerDialog.show();
    }

    private void dismissConfirmDialog() {
        if (confirmDialog != null) {
            confirmDialog.dismiss();
        }
    }

    /**
     * Stream mixing is enabled only for model "1", even when no preview view is bound. In video
     * mode the preview shows its video layout and waits for onFirstRemoteVideoDecoded to attach
     * the remote view. In other modes it loads the user's head image and name and hands the
     * resulting bitmap to the SDK.
     */
    private void refreshPreview(CurLinkMicUser curLinkMicUser) {
        if (curLinkMicUser == null) return;
        String linkmicModel = curLinkMicUser.getLinkmicModel();
        rtcSdk.setMixStreamEnabled("1".equals(linkmicModel));
        if (previewView != null) {
            previewView.showLoading();
            if ("1".equals(linkmicModel)) {
                previewView.showVideoLayout();
            } else {
                previewView.loadPreview(curLinkMicUser.getCustHeadImg(), curLinkMicUser.getAccountName(), new Consumer<Bitmap>() {
                    @Override
                    public void accept(Bitmap bitmap) throws Exception {
                        rtcSdk.updateLinkmicImage(bitmap);
                    }
                });
            }
        }
    }


    /**
     * If a user other than the current one is given (compared by customer number), asks whether to
     * switch to that user and passes that user along. Otherwise, including the null user sent by a
     * preview tap, asks whether to end the link-mic. Exceptions are printed and swallowed.
     */
    private void confirmStopLinkMic(LinkMicUser assistUser) {
        try {
            RTCRoomInfo info = rtcManager.getRoomInfo();
            if (assistUser != null && info.curLinkMicUser != null &&
                    !assistUser.getCustNo().equals(info.curLinkMicUser.getCustNo())) {
                showConfirmDialog("您正在连麦中，是否切换连麦用户?", assistUser);
            } else {
                showConfirmTip("是否结束当前连麦");
            }
            // When the dialog is already visible, its handler and title have still been replaced
            // above.
            if (confirmDialog.isShowing()) return;
            confirmDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void closeConfirm() {
        if (rtcManager != null && rtcManager.isViewAttached()) {
            Context c = rtcManager.getView().getContext();
            if (c instanceof Activity && ((Activity)c).isFinishing())
                return;
            try {
                showConfirmTip("正在连麦中，请结束连麦后再关闭当前直播！");
                if (confirmDialog.isShowing()) return;
                confirmDialog.show();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void dismissLinkMic() {
        // Hides only the controller dialog; the confirm dialog is left as it is.
        if (controllerDialog != null) {
            controllerDialog.dismiss();
        }
    }

    public void setMenuDialog(ControllerMenuDialog menuDialog) {
        this.menuDialog = menuDialog;
    }

    /**
     * Builds the SDK around the camera pusher, ties it to the manager's lifecycle and routes its
     * connection callbacks into the manager.
     */
    public void initRtcSdk(CameraPusher cameraPusher) {
        rtcSdk = new RTCSDK(context, cameraPusher);
        rtcSdk.bindLifecycle(rtcManager.getLifecycle());
        rtcSdk.setListener(new RTCSDK.OnRTCSDKListener() {

            @Override
            public void onConnectioned() {
                rtcManager.onLinkMicConnected();
            }

            @Override
            public void onConnectionInterrupt(boolean retry) {
                PluLog.debug("被动关闭 onConnectionInterrupt");
                RTCRoomInfo roomInfo = rtcManager.getRoomInfo();
                // Ignored unless the state is in the connection range (see inConnection), so an
                // interrupt after the session has ended reports no further failure.
                if (!roomInfo.inConnection()) return;
                rtcManager.onLinkMicFailed(retry);
            }

            @Override
            public void onConnectionWait() {
                rtcManager.onLinkMicConnecting();
            }

            @Override
            public void onTips(String tip) {
                RTCRoomInfo roomInfo = rtcManager.getRoomInfo();
                // Tips are suppressed while no link-mic is in progress.
                if (roomInfo.getState() == RTCRoomInfo.STATE_NORMAL) return;
                rtcManager.showToast(tip);
            }

            @Override
            public void onFirstRemoteVideoDecoded(int uid) {
                // Attaches the first decoded remote user's view, filling the video layout that
                // refreshPreview showed.
                View userView = rtcSdk.getUserView(uid);
                previewView.attachPreviewView(userView);
            }
        });
    }

    @Override
    public void linkMicUserChange(boolean isJoin, LinkMicUser linkMicUser) {
        if (controllerLayout != null) {
            controllerLayout.linkMicUserChange(isJoin, linkMicUser);
        }
        if (isJoin && applyView != null && rtcManager.getRoomInfo().inWhiteList) {
            applyView.enqueueText(linkMicUser.getAccountName());
        }
    }

    public void bindLinkMicButton(View linkMicBtn) {
        linkMicButton = linkMicBtn;
        linkMicBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap first requests link-mic init, and the controller opens only from that
                // callback and only when checkWhiteList(true) passes.
                rtcManager.requestLinkMicInit(new InitLinkMicUseCase.Callback() {
                    @Override
                    public void initLinkMic(LinkmicInit.Data data) {
                        if (!rtcManager.checkWhiteList(true)) return;
                        // 在白名单中
                        showControllerDialog();
                    }
                });
            }
        });
    }

    public void bindApplyView(LinkmicApplyView linkmicApplyView) {
        applyView = linkmicApplyView;
        // Apply-view taps replay the link-mic button's click and do nothing if no button is bound.
        applyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (linkMicButton != null) {
                    linkMicButton.callOnClick();
                }
            }
        });
    }

    public void bindPreviewView(LinkmicPreviewView linkmicPreviewView) {
        previewView = linkmicPreviewView;
        previewView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null user leads confirmStopLinkMic to the plain end-link-mic tip.
                confirmStopLinkMic(null);
            }
        });
        previewView.setOnPreviewViewListener(new LinkmicPreviewView.OnPreviewViewListener() {
            @Override
            public void initLocationView(float locationX, float locationY, int parentWidth, int parentHeight) {
                // Passes the preview's position and parent size to the SDK so it can place the
                // linked user's picture.
                rtcSdk.setOffset(locationX, locationY, parentWidth, parentHeight);
            }
        });
    }

    public void bindMsgHelper(MsgHelper msgHelper) {
        this.msgHelper = msgHelper;
        if (msgHelper != null) {
            msgHelper.addMsgCallback(new MsgCallBack() {

                // Keeps only LinkMicBean data whose live record id, turned into a string, equals
                // the room's recordId; for example, id 123 matches only "123". Any other message
                // yields null, and getMsg ignores it.
                private LinkMicBean parseBean(Result result) {
                    LinkMicBean bean = null;
                    if (result.getData() instanceof LinkMicBean) {
                        bean = (LinkMicBean) result.getData();
                        if (bean != null && !String.valueOf(bean.getLiveRecordId()).
                                equals(rtcManager.getRoomInfo().recordId)) {
                            bean = null;
                        }
                    }
                    return bean;
                }

                @Override
                public void getMsg(Result result) {
                    String type = result.getType();
                    LinkMicBean bean = parseBean(result);
                    if (bean == null) return;
                    // The current linked user is read once, before the message is handled.
                    LinkMicUser assistUser = rtcManager.getRoomInfo().curLinkMicUser;
                    switch (type) {
                        case "linkmicApply":// 用户申请连麦
                            // Looks up the applicant's details for the list and rings.
                            rtcManager.queryUserInfo(bean.getAudienceNo());
                            if (mediaListener != null) {
                                mediaListener.onRing();
                            }
                            break;
                        case "linkmicRefuseCall":// 用户拒绝连麦邀请
                            // The refusing user is removed from the list and the link-mic state is
                            // reset.
                            rtcManager.notifyLinkMicUserRemoved(bean.getAudienceNo());
                            rtcManager.showToast("连麦邀请被拒绝");
                            rtcManager.resetLinkMic();
                            break;
                        case "linkmicModelChange"://连麦中切换连麦模式
                            switchLinkMicModel(bean.getLinkmicModel());
                            break;
                        case "linkmicAnswerCall"://观众接听
                        case "linkmicAnswerCallV1"://观众接听
                            rtcManager.onLinkMicBusy();
                            break;
                        case "linkmicCancelApply"://观众取消排麦
                            // If the current linked user cancels, the timer is released and the
                            // session is ended according to state: call start resets and removes
                            // the user, call or calling stops the session, and other non-normal
                            // states hang up. The return skips the second removal below; a cancel
                            // by anyone else only removes that user.
                            if (assistUser != null && bean.getAudienceNo().equals(assistUser.getCustNo())) {
                                rtcManager.showToast("正在连麦用户取消排麦");
                                rtcManager.releaseTimer();
                                int state = rtcManager.getRoomInfo().getState();
                                PluLog.debug("state=" + state);
                                switch (state) {
                                    case RTCRoomInfo.STATE_NORMAL:
                                        break;
                                    case RTCRoomInfo.STATE_CALLSTART:
                                        rtcManager.resetLinkMic();
                                        rtcManager.notifyLinkMicUserRemoved(bean.getAudienceNo());
                                        break;
                                    case RTCRoomInfo.STATE_CALL:
                                    case RTCRoomInfo.STATE_CALLING:
                                        if (rtcManager != null) {
                                            rtcManager.stopLinkMicSession(false);
                                        }
                                        break;
                                    default:
                                        if (rtcManager != null) {
                                            rtcManager.hangUpLinkMic(false);
                                        }
                                        break;
                                }
                                return;
                            }
                            rtcManager.notifyLinkMicUserRemoved(bean.getAudienceNo());
                            break;
                        case "linkmicHangUp":// 连麦中用户挂断
                        case "linkmicDiscon":// 连麦中用户异常挂断
                            // Ignored when there is no current user or the state is outside the
                            // connection range. Otherwise the SDK is released first, then a toast
                            // is shown and the failure is reported without retry.
                            if (assistUser == null) return;
                            PluLog.debug("被动关闭 MSG_TYPE_linkmicHangUp");
                            RTCRoomInfo roomInfo = rtcManager.getRoomInfo();
                            if (!roomInfo.inConnection()) return;
                            if (rtcSdk != null) {
                                rtcSdk.release();
                            }
                            rtcManager.showToast("用户已关闭当前连麦");
                            rtcManager.onLinkMicFailed(false);
                            break;
                        default:
                            break;
                    }

                }
            });
        }
    }

    @Override
    public void updateLinkMicState(RTCRoomInfo roomInfo) {
        if (menuDialog != null) {
            // The menu entry is enabled only when the host is both whitelisted and link-mic is
            // enabled.
            menuDialog.setLinkMicEnabled(roomInfo.inWhiteList && roomInfo.linkMicEable);
        }
        // The layout is updated only while its dialog is showing, because showControllerDialog
        // refreshes it on opening.
        if (controllerLayout != null && controllerDialog != null &&
                controllerDialog.isShowing()) {
            controllerLayout.updateLinkMicState(roomInfo);
        }

        int state = roomInfo.getState();
        final CurLinkMicUser assistUser = roomInfo.curLinkMicUser;
        switch (state) {
            case RTCRoomInfo.STATE_NORMAL:
                // Back to normal: clears the preview, closes any confirm prompt and releases the
                // SDK.
                if (previewView != null) {
                    previewView.clearPreview();
                }
                if (confirmDialog != null) {
                    confirmDialog.dismiss();
                }
                if (rtcSdk != null) {
                    rtcSdk.release();
                }
                break;
            case RTCRoomInfo.STATE_CONNECTIONED:
                refreshPreview(assistUser);
                break;
            case RTCRoomInfo.STATE_CONNECTION_START:
                if (rtcSdk != null) {
                    // Calls stopAudio(true) on the SDK when a connection starts.
                    rtcSdk.stopAudio(true);
                }
                break;
            case RTCRoomInfo.STATE_CONNECTIONING:
                if (previewView != null) {
                    // The user's start time must be a numeric string; it is parsed as a long and
                    // formatted into the preview's timer text.
                    String text = PusherUtil.getFormatTime(Long.parseLong(assistUser.getStartTime()), true);
                    previewView.setTimeText(text);
                }
                break;
            default:
                break;
        }
    }

    public boolean setAudioEnabled(boolean enabled) {
        // Passes the flag unchanged to setMuted and returns its result.
        return rtcSdk.setMuted(enabled);
    }

    public void updateRtcUid() {
        // Joins only when the SDK is not already in a room and there is a current linked user.
        if (rtcSdk != null && !rtcSdk.isInRoom()) {
            CurLinkMicUser assistUser = rtcManager.getRoomInfo().curLinkMicUser;
            if (assistUser != null) {
                // The uid is cached in shared preferences. When the stored value is -1 (not yet
                // set), the absolute value of a random UUID's hash is saved and then reused on
                // later calls.
                int uid = DataCache.instance().getSpCache().getInt("snlive_linkmic_uid", -1);
                if (uid == -1) {
                    uid = Math.abs(UUID.randomUUID().hashCode());
                    DataCache.instance().getSpCache().putApply("snlive_linkmic_uid", uid);
                }
                // The room name is the user's link-mic record id turned into a string.
                rtcSdk.joinRoom(uid, assistUser.getLinkmicRecordId() + "");
            }
        }
    }

    public void applyVideoTransform(int width, int height, int degree, float[] mtx) {
        // Does nothing before initRtcSdk; otherwise forwards the frame size, rotation and matrix.
        if (rtcSdk == null) return;
        rtcSdk.setVideoSize(width, height, degree, mtx);
    }
}
