/*
 * Builds a StateListDrawable from up to four drawable resource IDs, where -1 for an ID leaves that
 * state's drawable null. Entries are added in priority order because a StateListDrawable picks the
 * first entry whose states all match the view.
 */
package com.mivaro.yuntai.chat.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

/**
 * 描述：状态选择资源
 */
public class SelectorUtils {
    /**
     * 通过指定的资源，生成状态选择器
     *
     * @param context       上下文
     * @param nId           常规状态资源
     * @param pressedId     触摸状态资源
     * @param focusedId     得到焦点状态资源
     * @param disabledId    不可用状态资源（未使用）
     * @param windowFocusId 窗口获得焦点状态资源
     * @return 状态选择器
     */
    public static StateListDrawable buildStateDrawable(Context context, int nId, int pressedId, int focusedId, int disabledId, int windowFocusId) {
        StateListDrawable stateListDrawable = new StateListDrawable();
        Drawable normalDrawable = (nId == -1) ? null : context.getResources().getDrawable(nId);//默认显示图
        Drawable pressedDrawable = (pressedId == -1) ? null : context.getResources().getDrawable(pressedId);//触摸时的图
        Drawable focusedDrawable = (focusedId == -1) ? null : context.getResources().getDrawable(focusedId);//获得输入焦点的图
        Drawable windowFocusDrawable = (windowFocusId == -1) ? null : context.getResources().getDrawable(windowFocusId);
        // Order matters here. An enabled, pressed view matches this entry first. An enabled view
        // that is neither pressed nor focused falls through to the plain state_enabled entry. A
        // view matching no listed state gets the empty-set entry, which reuses the normal
        // drawable.
        stateListDrawable.addState(new int[]{android.R.attr.state_pressed, android.R.attr.state_enabled}, pressedDrawable);
        stateListDrawable.addState(new int[]{android.R.attr.state_enabled, android.R.attr.state_focused}, focusedDrawable);
        stateListDrawable.addState(new int[]{android.R.attr.state_enabled}, normalDrawable);
        stateListDrawable.addState(new int[]{android.R.attr.state_focused}, focusedDrawable);
        stateListDrawable.addState(new int[]{android.R.attr.state_window_focused}, windowFocusDrawable);
        stateListDrawable.addState(new int[]{}, normalDrawable);
        return stateListDrawable;
    }
}
