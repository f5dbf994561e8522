package com.mivaro.xiaopai.sop.livesetting.task.taskchain.strategy;

/**
 * Error codes handed to the interceptors (their ordinals), one per step of a start-live flow.
 */
public interface StrategyUtil {
    enum Code {
        CODE_NULL,
        CODE_CHECK_PARAM,
        CODE_ANCHOR_INFO,
        CODE_PERMISSIONS,
        CODE_ANCHOR_LIVE_STATUS,
        CODE_ROOM_LIVE_STATUS,
        CODE_CREATE_LIVE,
        CODE_START_LIVE,
        CODE_QUERY_STORE_INFO,
        CODE_RESUME_JUMP_LIVE,
        CODE_RESUME_LIVE,
        CODE_GET_LIVE_INFO,
        CODE_JUMP_TO_LIVE
    }
}
