/*
 * Two static factories build focusable PopupWindows with a transparent background and outside
 * touch turned on. createPopupWindow returns an unshown window for the caller to place.
 * showPopupAt sizes the window to its content, shows it under an anchor at once, and returns it so
 * the caller can dismiss it later.
 */
package com.mivaro.yuntai.chat.utils;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * Popup menus of the chat screens: focusable, closed by a touch outside.
 */
public class PopupWindowUtil {

    /**
     * The caller must show the returned window itself. Its width follows the parent and its height
     * wraps the content.
     */
    public static PopupWindow createPopupWindow(View contentView) {
        PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The transparent background gives the window a background without changing how the
        // content looks, and outside-touch dismissal relies on that background.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        return popupWindow;
    }

    /** 在 anchor 下方按 gravity 显示 */
    public static PopupWindow showPopupAt(View contentView, View anchor, int gravity, int xOffset, int yOffset) {
        PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        // Gravity picks the anchor edge the window lines up with, and the offsets, in pixels, move
        // it from there.
        popupWindow.showAsDropDown(anchor, xOffset, yOffset, gravity);
        return popupWindow;
    }
}
