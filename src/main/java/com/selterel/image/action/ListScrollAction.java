/*
 * Pauses or resumes Fresco's image pipeline on request, so lists can stop image work while
 * scrolling and restart it afterwards. Both status strings are read from the same data key, and
 * resume is checked before pause.
 */
package com.selterel.image.action;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.selterel.tga.core.action.ActionResult;
import com.selterel.tga.core.action.MdAction;
import com.selterel.tga.core.router.RouterRequest;

/**
 * 暂停或恢复列表加载的图片，使列表滚动更流畅
 */

public class ListScrollAction extends MdAction {

    @Override
    public ActionResult invoke(Context context, RouterRequest routerRequest) throws Exception {
        String resumeStatus = routerRequest.getData().get("");
        String pauseStatus = routerRequest.getData().get("");

        // Resume is tested first, so a value of resume never reaches the pause branch. The
        // isPaused check skips the call when the pipeline is already running.
        if (!TextUtils.isEmpty(resumeStatus) && resumeStatus.equals("resume")) {
            if (Fresco.getImagePipeline().isPaused()) {
                Fresco.getImagePipeline().resume();
            }
            return new ActionResult.Builder()
                    .code(8)
                    .msg("resume success")
                    .build();
        } else if (!TextUtils.isEmpty(pauseStatus) && pauseStatus.equals("pause")) {
            // Only a running pipeline is paused, so a repeated pause request still returns code 8
            // without calling pause again.
            if (!Fresco.getImagePipeline().isPaused()) {
                Fresco.getImagePipeline().pause();
            }
            return new ActionResult.Builder()
                    .code(8)
                    .msg("pause success")
                    .build();
        } else {
            // Any value other than resume or pause, including a missing one, returns code 1.
            return new ActionResult.Builder()
                    .code(1)
                    .msg("not found the val which name is ImageLoadContract.ListScroll.STATUS")
                    .build();
        }
    }
}
