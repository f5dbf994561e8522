/*
 * Bottom input bar of the group chat: it inflates its layout, then initView wires the edit text,
 * send, tools and expression buttons, the gif panel and the "more" panel. Clicks, touches and
 * panel item picks are turned into calls on an IChatBottomViewListener set from outside.
 * updateBottomView switches between the soft keyboard, the gif panel and the more panel. When the
 * keyboard is still showing, it hides it and defers showing a panel until InputManagerUtils
 * reports the keyboard hidden. initView, initInputMethodManager, setInputManagerUitls and
 * setListener must be called after construction, because until then most fields are null.
 */
package com.mivaro.yuntai.groupchat.groupchatview.chattools;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.mivaro.yuntai.chat.YunTaiChatBaseActivity;
import com.mivaro.yuntai.chat.model.GifExpressionViewMgr;
import com.mivaro.yuntai.chat.model.MoreChatItemViewMgr;
import com.mivaro.yuntai.chat.ui.view.textwatcher.ChatTextWatcher;
import com.mivaro.yuntai.chat.utils.InputManagerUtils;
import com.mivaro.yuntai.chat.utils.business.SwitchUtils;
import com.mivaro.yuntai.groupchat.R;

public class YXGroupChatToolsView extends RelativeLayout implements View.OnClickListener, AdapterView.OnItemClickListener {

    protected TextView sendBtn;
    private AtEditText contentEditText;
    protected ImageButton toolsBtn;
    protected ImageButton expressionBtn;

    protected LinearLayout editLayout;
    protected LinearLayout editSurface;
    protected LinearLayout inputLayout;

    protected ChatTextWatcher textWatcher;
    protected GifExpressionViewMgr gifView;
    protected MoreChatItemViewMgr moreChatItemMgr;
    protected InputMethodManager inputMethodManager;

    private InputManagerUtils inputManagerUtils;
    private IChatBottomViewListener listener;
    private Context context;
    private YunTaiChatBaseActivity activity;

    /**
     * Forwards the chosen gif name to the listener; it reads the listener field with no null
     * check.
     */
    private GifExpressionViewMgr.OnItemClickListener gifItemClickListener = new GifExpressionViewMgr.OnItemClickListener() {

        @Override
        public void onItemClick(String gifName) {
            YXGroupChatToolsView.this.listener.sendGifEmoji(gifName);
        }
    };

    /**
     * Only inflates the layout; child views stay unbound until initView runs.
     */
    public YXGroupChatToolsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        inflate(context, R.layout.item_chat_bottom_tools, this);
    }

    /**
     * Each flag picks one branch: isGifVIewShow shows or hides the gif panel, isMoreClick shows or
     * dismisses the more panel, and isHideAllLayout chooses between hiding the keyboard and hiding
     * all panels.
     */
    public void updateBottomView(boolean isGifVIewShow, boolean isHideAllLayout, boolean isMoreClick) {
        // Returns without changes until initInputMethodManager and initView have both run.
        if (inputMethodManager == null || context == null || moreChatItemMgr == null) {
            return;
        }
        if (isGifVIewShow) {

            contentEditText.requestFocus();
            // The keyboard is hidden first so the gif panel does not stack on top of it.
            inputMethodManager.hideSoftInputFromWindow(contentEditText.getWindowToken(), 0);
            expressionBtn.setBackgroundResource(R.drawable.bg_chat_tools_keyword);

            if (gifView != null) {
                // When the keyboard is still up, showing the gif panel is deferred to the
                // keyboard-hidden callback instead of happening at once.
                if (!InputManagerUtils.isKeyboardVisible()) {
                    gifView.showGifView();
                } else {
                    if (inputManagerUtils != null) {
                        inputManagerUtils.setInputMethodListener(new InputManagerUtils.IInputMethodListener() {
                            @Override
                            public void hide() {
                                gifView.showGifView();
                            }
                        });
                    }
                }
            }
        } else {
            expressionBtn.setBackgroundResource(R.drawable.group_chat_smile);
            if (gifView != null) {
                gifView.hideGifView();
            }
        }

        if (isMoreClick) {
            toolsBtn.startAnimation(AnimationUtils.loadAnimation((YunTaiChatBaseActivity) context, R.anim.chat_tools_rotate));
            contentEditText.requestFocus();
            // Same deferral as the gif branch: the more panel opens immediately only when no
            // keyboard is showing.
            if (!InputManagerUtils.isKeyboardVisible()) {
                moreChatItemMgr.show();
                if (moreChatItemMgr.getAdapter() != null) {
                    moreChatItemMgr.getAdapter().notifyDataSetChanged();
                }
            } else {
                inputMethodManager.hideSoftInputFromWindow(contentEditText.getWindowToken(), 0);
                if (inputManagerUtils != null) {
                    inputManagerUtils.setInputMethodListener(new InputManagerUtils.IInputMethodListener() {
                        @Override
                        public void hide() {
                            moreChatItemMgr.show();
                            if (moreChatItemMgr.getAdapter() != null) {
                                moreChatItemMgr.getAdapter().notifyDataSetChanged();
                            }
                        }
                    });
                }
            }
            toolsBtn.setBackgroundResource(R.drawable.close_tools);
        } else {
            moreChatItemMgr.dismiss();
        }
        // With isHideAllLayout false the keyboard is hidden again, even if an earlier branch
        // already did so.
        if (!isHideAllLayout) {
            inputMethodManager.hideSoftInputFromWindow(contentEditText.getWindowToken(), 0);
        } else {
            hideAllPanels();
        }
    }

    /**
     * Dismisses the more panel and drops any deferred show callback registered by
     * updateBottomView; it does not hide the gif panel.
     */
    public void hideAllPanels() {
        if (moreChatItemMgr != null) {
            moreChatItemMgr.dismiss();
        }

        if (inputManagerUtils != null) {
            inputManagerUtils.clearInputMethodListener();
        }
    }

    public void initView(Context context) {
        this.context = context;
        // The context must be a YunTaiChatBaseActivity, or this cast throws.
        activity = (YunTaiChatBaseActivity) context;
        contentEditText = findViewById(R.id.et_sendmessage);
        contentEditText.clearFocus();

        toolsBtn = findViewById(R.id.quick_ask_image);
        toolsBtn.setOnClickListener(this);
        toolsBtn.setBackgroundResource(R.drawable.bg_chat_tools_more);

        sendBtn = findViewById(R.id.send_btn);
        sendBtn.setOnClickListener(this);
        // The send button starts disabled; it and the tools button are handed to ChatTextWatcher
        // along with the edit text.
        sendBtn.setEnabled(false);

        editSurface = findViewById(R.id.ll_input_surface);
        editLayout = findViewById(R.id.ll_anniu);

        inputLayout = findViewById(R.id.ll_et_sendmessage);
        inputLayout.setOnClickListener(this);
        contentEditText.setOnTouchListener(new OnEditTouchListener());
        textWatcher = new ChatTextWatcher(contentEditText, sendBtn, toolsBtn);
        contentEditText.addTextChangedListener(textWatcher);

        gifView = new GifExpressionViewMgr(activity, this, contentEditText);
        gifView.setOnItemClickListener(gifItemClickListener);

        expressionBtn = findViewById(R.id.expression_btn);
        expressionBtn.setOnClickListener(this);

        moreChatItemMgr = new MoreChatItemViewMgr((YunTaiChatBaseActivity) this.context);
        // Video is offered in the more panel only when the video-invite switch is on for this
        // context.
        moreChatItemMgr.setNeedVideo(SwitchUtils.isVideoInviteEnabled(context));
        moreChatItemMgr.setOnItemClickListener(this);
    }

    /**
     * With a null activity the manager stays null, and updateBottomView keeps returning early.
     */
    public void initInputMethodManager(YunTaiChatBaseActivity activity) {
        if (activity != null) {
            inputMethodManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        }
    }

    /**
     * When the gif panel is gone it opens and the keyboard is hidden. When visible, it closes and
     * the keyboard is toggled back if the input method is active. Any other panel state does
     * nothing.
     */
    public void toggleGifView() {
        if (gifView.isGone()) {
            contentEditText.requestFocus();
            updateBottomView(true, false, false);
        } else if (gifView.isVisible()) {
            contentEditText.requestFocus();
            updateBottomView(false, false, false);
            if (inputMethodManager != null && inputMethodManager.isActive()) {
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }

    public TextView getBtnSend() {
        return sendBtn;
    }

    public AtEditText getContentEditText() {
        return contentEditText;
    }

    public LinearLayout getEditLayout() {
        return editLayout;
    }

    public LinearLayout getEditSurface() {
        return editSurface;
    }

    public ImageButton getExpressionBtn() {
        return expressionBtn;
    }

    public ImageButton getExpressionButton() {
        return expressionBtn;
    }

    public GifExpressionViewMgr getGifView() {
        return gifView;
    }

    public MoreChatItemViewMgr getMoreChatItemMgr() {
        return moreChatItemMgr;
    }

    public ImageButton getToolsBtn() {
        return toolsBtn;
    }

    @Override
    public void onClick(View view) {
        // Clicks are ignored until setListener has been called.
        if (listener == null) {
            return;
        }
        int id = view.getId();
        if (id == R.id.quick_ask_image) {
            listener.clickPlus();
        } else if (id == R.id.send_btn) {
            listener.sendMessage();
        } else if (id == R.id.ll_et_sendmessage) {
            listener.controlBottomView();
        } else if (id == R.id.expression_btn) {
            listener.emoji();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (listener == null) {
            return;
        }
        MoreChatItemViewMgr.Item item = (MoreChatItemViewMgr.Item) parent.getItemAtPosition(position);
        // Item ids map as 0 to gallery, 1 to camera and 3 to video; any other id, such as 2, is
        // ignored.
        switch (item.getId()) {
            case 0:
                listener.gallery();
                break;
            case 1:
                listener.camera();
                break;
            case 3:
                listener.video();
                break;
            default:
                break;
        }
    }

    public void setInputManagerUitls(InputManagerUtils inputManagerUitls) {
        this.inputManagerUtils = inputManagerUitls;
    }

    public void setListener(IChatBottomViewListener listener) {
        this.listener = listener;
    }

    /**
     * Toggles the keyboard only when isAuto is true and the input method is active; every other
     * case hides it.
     */
    public void setModeKeyboard(boolean isAuto) {
        if (inputMethodManager != null) {
            if (inputMethodManager.isActive() && isAuto) {
                inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, InputMethodManager.HIDE_NOT_ALWAYS);
            } else {
                inputMethodManager.hideSoftInputFromWindow(contentEditText.getWindowToken(), 0);
            }
        }
    }

    public interface IChatBottomViewListener {
        void sendMessage();

        void clickPlus();

        void gallery();

        void camera();

        void video();

        void sendGifEmoji(String gifName);

        void emoji();

        void controlBottomView();
    }

    private class OnEditTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if ((event.getAction() == MotionEvent.ACTION_UP) && (listener != null)) {
                listener.controlBottomView();
            }
            // Returns false so the EditText still handles the touch itself, after the listener has
            // been told on finger-up.
            return false;
        }
    }

}
