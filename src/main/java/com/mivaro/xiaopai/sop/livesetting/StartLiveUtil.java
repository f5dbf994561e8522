/*
 * Static helpers for resuming an interrupted broadcast. The save methods write "cid,value" strings
 * into the data cache under two fixed keys. startDurationRecording repeats saveResumeDuration on
 * one background thread until stopDurationRecording interrupts it. showResumeDialog shows a dialog
 * that cannot be cancelled: continuing rebuilds a start request for the room and runs the task
 * chain in mode 3, while closing sends a stop request and reports the outcome with toasts.
 */
package com.mivaro.xiaopai.sop.livesetting;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.selterel.base.clean.base.BaseUseCase;
import com.selterel.tga.data.DataCache;
import com.selterel.tga.res.ResControlOwner;
import com.selterel.tga.res.UnUseResControlOwner;
import com.mivaro.live.pusher.server_api.LiveException;
import com.mivaro.xiaopai.sop.R;
import com.mivaro.xiaopai.sop.SopConstant;
import com.mivaro.xiaopai.sop.livesetting.service.api.LiveSettingRepository;
import com.mivaro.xiaopai.sop.livesetting.service.bean.LiveResumeData;
import com.mivaro.xiaopai.sop.livesetting.service.usecase.StopLiveUseCase;
import com.mivaro.xiaopai.sop.livesetting.task.StartLiveTaskManager;
import com.mivaro.xiaopai.sop.livesetting.task.taskchain.base.LiveSettingRequest;
import com.mivaro.xiaopai.sop.livesetting.task.taskchain.base.LiveSettingResponse;
import com.mivaro.xiaopai.deptstore.util.ShowToastUtil;
import com.mivaro.xiaopai.sop.livesetting.view.LiveResumeDialog;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 提供关于开播辅助操作的静态方法：
 * 1.记录直播时长
 * 2.断流重播弹框（继续直播/关闭直播）
 */
public class StartLiveUtil {

    /**
     * 缓存重连开播的cid和分辨率
     */
    private static final String CACHE_CID_AND_RESOLUTION = "cid_and_resume_live_resolution";

    /**
     * 缓存重连开播的cid和直播时间
     */
    private static final String CACHE_CID_AND_DURATION = "cid_and_resume_live_duration";

    /**
     * Holds the one executor made by startDurationRecording; stopDurationRecording shuts it down
     * and clears it, so start and stop are meant to be called in pairs.
     */
    private static ExecutorService durationExecutor;


    /**
     * 缓存重连开播的cid和分辨率信息
     *
     * @param cid        帖子cid
     * @param resolution 分辨率信息
     */
    public static void saveResumeResolution(String cid, String resolution) {
        // Empty input writes nothing, so any earlier entry stays; otherwise cid "88" and
        // resolution "720" are stored as "88,720".
        if (TextUtils.isEmpty(cid) || TextUtils.isEmpty(resolution)) {
            return;
        }
        DataCache.instance().getSpCache().putApply(CACHE_CID_AND_RESOLUTION, cid + "," + resolution);
    }

    /**
     * 缓存重连开播的cid和直播时长
     *
     * @param cid      帖子cid
     * @param duration 时长
     */
    public static void saveResumeDuration(String cid, long duration) {
        // A zero or negative duration is skipped; cid "88" with 95 is stored as "88,95", replacing
        // the earlier value under the same key.
        if (TextUtils.isEmpty(cid) || duration <= 0) {
            return;
        }
        DataCache.instance().getSpCache().putApply(CACHE_CID_AND_DURATION, cid + "," + duration);
    }

    /**
     * 显示重连弹框
     *
     * @param activity Activity
     * @param roomId   直播间id
     */
    public static void showResumeDialog(final FragmentActivity activity, final int roomId) {
        showCloseOrResumeDialog(activity, roomId, new CloseOrResumeDialogCallback() {
            @Override
            public void closeError() {
                String message = activity.getResources().getString(R.string.live_room_close_fail);
                ShowToastUtil.showToast(activity, message);
            }

            @Override
            public void closeSuccess() {
                String message = activity.getResources().getString(R.string.live_room_close_success);
                ShowToastUtil.showToast(activity, message);
            }

            @Override
            public void onResume() {
                // The owner stays null unless the activity implements ResControlOwner.
                ResControlOwner owner = null;
                if (activity instanceof ResControlOwner) {
                    owner = (ResControlOwner) activity;
                }
                LiveSettingRequest.Builder builder = new LiveSettingRequest.Builder();
                builder.setActivity(activity);
                builder.setResControlOwner(owner);
                builder.setLineId(SopConstant.liveLineId);
                // Only the room id is known here, so title, cover and the other fields the trailer
                // screen sets are left unset on the builder.
                builder.setStoreRoomId(roomId);
                builder.setStoreId(roomId);
                builder.setCallback(new LiveSettingRequest.Callback() {
                    @Override
                    public void success() {
                    }

                    @Override
                    public void fail(LiveSettingResponse response) {
                        // Unlike the trailer screen, a null response here also shows the failure
                        // toast.
                        if (response == null) {
                            ShowToastUtil.showToast(activity, "继续直播失败");
                        } else {
                            if (response.getError() == null || TextUtils.isEmpty(response.getError()
                                    .getMessage())) {
                                ShowToastUtil.showToast(activity, "继续直播失败");
                            } else {
                                ShowToastUtil.showToast(activity, response.getError().getMessage());
                            }
                        }
                    }
                });
                LiveSettingRequest reqStart = builder.build();
                StartLiveTaskManager.start(reqStart, 3);
            }
        });
    }

    /**
     * 启动时长记录
     *
     * @param cid      帖子cid
     * @param internal 间隔（秒）
     * @param listener 回调
     */
    public static void startDurationRecording(final String cid, final long internal, final LiveDurationListener listener) {
        // Without a listener there is no duration to read, so nothing starts. The loop saves
        // first, then sleeps internal seconds; with internal 5 it saves at about 0, 5 and 10 s.
        // Only an interrupt, such as shutdownNow sends, ends it.
        if (listener == null) {
            return;
        }
        durationExecutor = Executors.newSingleThreadExecutor();
        durationExecutor.execute(new Runnable() {
            @Override
            public void run() {
                while (true) {
                    saveResumeDuration(cid, listener.duration());
                    try {
                        Thread.sleep(internal * 1000);
                    } catch (InterruptedException e) {
                        // 关闭时长记录时中断，结束循环
                        return;
                    }
                }
            }
        });
    }

    /**
     * 关闭时长记录
     */
    public static void stopDurationRecording() {
        if (durationExecutor != null) {
            // shutdownNow interrupts the sleeping loop, which then returns from its catch block.
            durationExecutor.shutdownNow();
            durationExecutor = null;
        }
    }

    public interface LiveDurationListener {
        /**
         * 当前直播时长
         */
        long duration();
    }

    public interface CloseOrResumeDialogCallback {
        void onResume();

        void closeSuccess();

        void closeError();
    }


    public interface ResumeCallback {
        /**
         * 重连成功
         */
        void resumeSuccess(LiveResumeData data);

        void resumeFail(LiveException e);
    }

    /**
     * onResume forwards to the callback, onClose stops the room through StopLiveUseCase and
     * reports the outcome through the callback, and onCancel does nothing.
     */
    private static void showCloseOrResumeDialog(final Context context, final int roomId, final CloseOrResumeDialogCallback callback) {
        Dialog dialog = new LiveResumeDialog(context, new LiveResumeDialog.LiveResumeDialogCallback() {
            @Override
            public void onResume() {
                if (callback != null) {
                    callback.onResume();
                }
            }

            @Override
            public void onClose() {
                BaseUseCase<LiveSettingRepository, StopLiveUseCase.Req, StopLiveUseCase.Callback, String>
                        closeUseCase = new StopLiveUseCase(new UnUseResControlOwner());

                StopLiveUseCase.Req closeReq = new StopLiveUseCase.Req();
                // The stop request puts SopConstant.lineId into appKey and tenantId into
                // sessionId, with type 1014 and the room id as text.
                closeReq.type = 1014;
                closeReq.appKey = SopConstant.lineId;
                closeReq.sessionId = SopConstant.tenantId;
                closeReq.roomId = String.valueOf(roomId);

                closeUseCase.execute(closeReq, new StopLiveUseCase.Callback() {
                    @Override
                    public void stopStreamError(LiveException e) {
                        if (callback != null) {
                            callback.closeError();
                        }
                    }

                    @Override
                    public void stopStreamSuccess() {

                        if (callback != null) {
                            callback.closeSuccess();
                        }
                    }
                });
            }

            @Override
            public void onCancel() {
            }
        });
        // getWindow can return null, hence the check; the transparent background leaves the
        // dialog's look to its own layout.
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        }
        // Back presses cannot dismiss it, so the user must choose to continue or close.
        dialog.setCancelable(false);
        dialog.show();
    }
}
