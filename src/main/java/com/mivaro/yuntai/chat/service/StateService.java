/*
 * Holds one shared, eagerly created instance with three plain flags (enabled, pending, paused)
 * that callers read and set. It also posts StateChangingEvent on the default EventBus to mark when
 * a state change begins and ends. Only getInstance is synchronized; the flags themselves have no
 * locking.
 */
package com.mivaro.yuntai.chat.service;

import android.content.Context;
import android.text.TextUtils;

import com.mivaro.event.EventBus;
import com.mivaro.yuntai.chat.im.event.StateChangingEvent;
import com.mivaro.yuntai.chat.utils.SettingUtil;

public class StateService {
    private static StateService instance = new StateService();
    private boolean enabled = true;
    private boolean pending = false;
    private boolean paused = false;

    private StateService() {
    }

    public static synchronized StateService getInstance() {
        return instance;
    }

    /**
     * Pairs with notifyStateStart, which posts changing=true. The two are independent calls, and
     * nothing here records whether a start was posted.
     */
    public void notifyStateEnd() {
        StateChangingEvent event = new StateChangingEvent();
        event.setChanging(false);
        EventBus.getDefault().post(event);
    }

    // 状态为空或为"4"时使用设置中的默认状态
    public String resolveState(String preState, Context context) {
        // For example, null or "" gives the default from settings, "4" also gives that default,
        // and "2" is returned unchanged.
        return TextUtils.isEmpty(preState) || "4".equals(preState) ? SettingUtil.getDefaultStatus(context) : preState;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isPaused() {
        return paused;
    }

    public boolean isPending() {
        return pending;
    }

    public void notifyStateStart() {
        StateChangingEvent event = new StateChangingEvent();
        event.setChanging(true);
        EventBus.getDefault().post(event);
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public void setPending(boolean pending) {
        this.pending = pending;
    }
}
