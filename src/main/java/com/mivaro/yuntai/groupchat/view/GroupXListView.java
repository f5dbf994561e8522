/*
 * The bottom views are handed in through bindBottomViews, and any of them may be null. Each touch
 * down sets touching and hides whichever views are bound; up or cancel clears touching.
 * isAutoScrollToBottom exposes the flag, and init resets it along with the list's own state.
 */
package com.mivaro.yuntai.groupchat.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.mivaro.yuntai.chat.model.MoreChatItemViewMgr;
import com.mivaro.yuntai.chat.ui.view.xlist.XListView;

/**
 * The group chat's message list. Touching it closes the input bar's panels (more, emoji) and the
 * keyboard; while a finger is on it, new messages do not scroll it to the bottom.
 */
public class GroupXListView extends XListView {

    private MoreChatItemViewMgr moreChatItemMgr;
    private View extraPanel;
    private View gifPanel;
    private InputMethodManager inputMethodManager;
    private View expressionButton;
    private View toolsButton;
    private View extraButton;
    /**
     * Stays true from finger down until up or cancel.
     */
    private boolean touching;

    public GroupXListView(Context context) {
        super(context);
    }

    public GroupXListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Back to the first state: not refreshing, not touched. */
    public void init() {
        initState();
        // Clearing this too means a gesture cut off before its up event cannot leave auto-scroll
        // off.
        touching = false;
    }

    /**
     * Any argument may be null, and hideBottomViews skips each missing one. A later call replaces
     * all seven references.
     */
    public void bindBottomViews(MoreChatItemViewMgr moreChatItemMgr, View extraPanel, View gifPanel,
                                InputMethodManager inputMethodManager, View expressionButton, View toolsButton,
                                View extraButton) {
        this.moreChatItemMgr = moreChatItemMgr;
        this.extraPanel = extraPanel;
        this.gifPanel = gifPanel;
        this.inputMethodManager = inputMethodManager;
        this.expressionButton = expressionButton;
        this.toolsButton = toolsButton;
        this.extraButton = extraButton;
    }

    public boolean isAutoScrollToBottom() {
        return !touching;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touching = true;
                // Views are hidden on the down event only, so a drag that follows does not repeat
                // the work.
                hideBottomViews();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                touching = false;
                break;
            default:
                break;
        }
        // Every event still goes to XListView, so hiding the panels never stops the list from
        // scrolling.
        return super.onTouchEvent(ev);
    }

    private void hideBottomViews() {
        // The more menu is dismissed only while it is showing.
        if (moreChatItemMgr != null && moreChatItemMgr.isShow()) {
            moreChatItemMgr.dismiss();
        }
        if (extraPanel != null) {
            extraPanel.setVisibility(GONE);
        }
        if (gifPanel != null) {
            gifPanel.setVisibility(GONE);
        }
        if (expressionButton != null) {
            // Clearing the selected states keeps the buttons in line with the panels just closed.
            expressionButton.setSelected(false);
        }
        if (toolsButton != null) {
            toolsButton.setSelected(false);
        }
        if (extraButton != null) {
            extraButton.setSelected(false);
        }
        if (inputMethodManager != null) {
            // The list's window token works because the keyboard belongs to the same window as the
            // input field.
            inputMethodManager.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }
}
