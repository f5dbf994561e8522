/*
 * Static helpers for resuming a live broadcast. The two save methods store the latest duration or
 * resolution as "cid,value" text under fixed keys in the shared cache. showResumeOrCloseDialog
 * shows a non-cancelable dialog: its resume choice reruns a LiveSettingRequest and its close
 * choice runs StopLiveUseCase, with the outcome reported by toast. startDurationReporting keeps
 * the duration saved on one background thread held in a static field until stopDurationReporting
 * interrupts it, so the two are called as a pair.
 */
package com.mivaro.xiaopai.deptstore.livesetting;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.selterel.base.clean.base.BaseUseCase;
import com.selterel.tga.data.DataCache;
import com.selterel.tga.res.ResControlOwner;
import com.selterel.tga.res.UnUseResControlOwner;
import com.mivaro.live.pusher.server_api.LiveException;
import com.mivaro.video.common.CommonConstant;
import com.mivaro.video.common.task.taskchain.base.BaseRequest;
import com.mivaro.video.common.task.taskchain.base.BaseResponse;
import com.mivaro.xiaopai.deptstore.livesetting.service.api.LiveSettingRepository;
import com.mivaro.xiaopai.deptstore.livesetting.service.bean.LiveResumeData;
import com.mivaro.xiaopai.deptstore.livesetting.service.usecase.StopLiveUseCase;
import com.mivaro.xiaopai.deptstore.livesetting.task.StartLiveTaskManager;
import com.mivaro.xiaopai.deptstore.livesetting.task.taskchain.LiveSettingRequest;
import com.mivaro.xiaopai.deptstore.livesetting.view.LiveResumeDialog;
import com.mivaro.xiaopai.deptstore.util.RoomUtil;
import com.mivaro.xiaopai.deptstore.util.ShowToastUtil;
import com.mivaro.xiaopai.despstore.R;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StartLiveUtil {

    /**
     * Skips an empty cid or a duration of zero or less; otherwise cid "a1" and 90 are written as
     * "a1,90". One key holds one pair, so each save replaces the previous value, whatever its cid.
     */
    public static void saveResumeDuration(String cid, long duration) {
        if (TextUtils.isEmpty(cid) || duration <= 0) {
            return;
        }

        DataCache.instance().getSpCache().putApply("cid_and_resume_live_duration", cid + "," + duration);
    }

    /**
     * Same format as the duration, e.g. "a1,720p" for cid "a1"; an empty cid or resolution writes
     * nothing.
     */
    public static void saveResumeResolution(String cid, String resolution) {
        if (TextUtils.isEmpty(cid) || TextUtils.isEmpty(resolution)) {
            return;
        }

        DataCache.instance().getSpCache().putApply("cid_and_resume_live_resolution", cid + "," + resolution);
    }

    /**
     * Lets the caller react to the dialog: resume was chosen, or the stop request succeeded or
     * failed.
     */
    public interface CloseOrResumeDialogCallback {
        void onResume();

        void closeSuccess();

        void closeError();
    }

    /**
     * Wraps LiveResumeDialog; the resume choice goes straight to the caller, while close runs the
     * stop request here. A null dialogCallback is allowed, and then no outcome is reported.
     */
    private static void showResumeDialog(Context context, final int roomId, final int storeRoomId, final CloseOrResumeDialogCallback dialogCallback) {
        Dialog resumeDialog = new LiveResumeDialog(context, new LiveResumeDialog.LiveResumeDialogCallback() {
            @Override
            public void onResume() {
                if (null != dialogCallback) {
                    dialogCallback.onResume();
                }
            }

            @Override
            public void onClose() {
                BaseUseCase<LiveSettingRepository, StopLiveUseCase.Req, StopLiveUseCase.Callback, String>
                        stopLiveUseCase = new StopLiveUseCase(new UnUseResControlOwner());
                StopLiveUseCase.Req req = new StopLiveUseCase.Req();
                // stopReason gets storeRoomId only when RoomUtil.isNonPositive returns false for
                // it; otherwise the request keeps its default.
                if (!RoomUtil.isNonPositive(storeRoomId)) {
                    req.stopReason = storeRoomId;
                }
                stopLiveUseCase.execute(req, new StopLiveUseCase.Callback() {
                    @Override
                    public void stopStreamSuccess() {
                        if (null != dialogCallback) {
                            dialogCallback.closeSuccess();
                        }
                    }

                    @Override
                    public void stopStreamError(LiveException e) {
                        if (null != dialogCallback) {
                            dialogCallback.closeError();
                        }
                    }
                });
            }

            @Override
            public void onCancel() {

            }
        });

        // getWindow can return null, so it is checked before the transparent background is set.
        if (resumeDialog.getWindow() != null) {
            resumeDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        // Not cancelable, so back or an outside touch does not close it and the user must choose
        // an action.
        resumeDialog.setCancelable(false);
        resumeDialog.show();
    }

    public interface ResumeCallback {
        void resumeSuccess(LiveResumeData resumeData);

        void resumeFail(LiveException e);
    }

    /**
     * Single thread behind duration reporting; start assigns it, and stop shuts it down and clears
     * it.
     */
    private static ExecutorService durationExecutor = null;

    /**
     * The activity serves as request activity, toast context and resource source; it becomes the
     * ResControlOwner only if it implements that interface, otherwise null is passed.
     */
    public static void showResumeOrCloseDialog(final FragmentActivity fragmentActivity, final int roomId, final int storeRoomId) {
        showResumeDialog(fragmentActivity, roomId, storeRoomId, new CloseOrResumeDialogCallback() {
            @Override
            public void onResume() {
                ResControlOwner owner = fragmentActivity instanceof ResControlOwner ? (ResControlOwner) fragmentActivity : null;

                LiveSettingRequest.Builder liveSettingRequest = new LiveSettingRequest.Builder();
                liveSettingRequest.setActivity(fragmentActivity);
                liveSettingRequest.setResControlOwner(owner);
                liveSettingRequest.setProducerId(CommonConstant.sharedValue);
                liveSettingRequest.setRoomId(roomId);
                liveSettingRequest.setStoreRoomId(storeRoomId);
                // The personal room flag follows RoomUtil.isNonPositive on the int store room id,
                // where LiveTrailerActivity checks the string form.
                liveSettingRequest.setPersonRoom(RoomUtil.isNonPositive(storeRoomId));

                liveSettingRequest.setCallback(new BaseRequest.Callback() {

                    @Override
                    public void fail(BaseResponse response) {
                        if (response == null) {
                            ShowToastUtil.showToast(fragmentActivity, "继续直播失败");
                        } else if (response.getError() != null && !TextUtils.isEmpty(response.getError().getMessage())) {
                            ShowToastUtil.showToast(fragmentActivity, response.getError().getMessage());
                        } else {
                            ShowToastUtil.showToast(fragmentActivity, "继续直播失败");
                        }
                    }

                    @Override
                    public void success() {

                    }

                });
                // Runs with the argument 3, as LiveTrailerActivity.recoveryLive does; a success
                // needs no action here.
                StartLiveTaskManager.execute(liveSettingRequest.build(), 3);
            }

            @Override
            public void closeSuccess() {
                String message = fragmentActivity.getResources().getString(R.string.live_room_close_success);
                ShowToastUtil.showToast(fragmentActivity, message);
            }

            @Override
            public void closeError() {
                String message = fragmentActivity.getResources().getString(R.string.live_room_close_fail);
                ShowToastUtil.showToast(fragmentActivity, message);
            }
        });
    }

    public interface LiveDurationListener {
        long duration();
    }

    /**
     * Does nothing without a listener. Otherwise it saves the listener's duration at once and then
     * every intervalSeconds, e.g. 30 gives a 30000 ms sleep between saves, until the thread is
     * interrupted. Each call creates a new executor and replaces the stored one.
     */
    public static void startDurationReporting(final String cid, final long intervalSeconds, final LiveDurationListener listener) {
        if (null == listener) return;
        durationExecutor = Executors.newSingleThreadExecutor();
        durationExecutor.execute(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    StartLiveUtil.saveResumeDuration(cid, listener.duration());
                    try {
                        Thread.sleep(intervalSeconds * 1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                        // 停止上报时线程被中断，结束循环
                        return;
                    }
                }
            }
        });
    }

    /**
     * Interrupts the reporting thread and clears the field; with nothing running it does nothing.
     */
    public static void stopDurationReporting() {
        if (null != durationExecutor) {
            durationExecutor.shutdownNow();
            durationExecutor = null;
        }
    }

}
