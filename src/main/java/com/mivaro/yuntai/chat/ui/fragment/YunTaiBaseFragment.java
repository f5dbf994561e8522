/*
 * Base for this module's fragments: keeps the hosting YunTaiChatBaseActivity while attached and
 * wraps calls to it. Each wrapper does nothing, or returns an empty string or null, once the
 * activity is missing or finishing. The reference is set in onAttach and cleared in onDetach, so
 * callers outside that window get those empty results. A main-looper Handler is created on first
 * use and passes messages to handleHandlerMessage only while the activity is live. onDestroyView
 * drops its pending messages.
 */
package com.mivaro.yuntai.chat.ui.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

import com.mivaro.yuntai.chat.YunTaiChatBaseActivity;
import com.mivaro.yuntai.chat.model.user.YunTaiUserInfo;
import com.mivaro.yuntai.chat.ui.view.ChatDialog;

import java.lang.ref.WeakReference;

public class YunTaiBaseFragment extends Fragment {

    /**
     * Stays null when the host is not a YunTaiChatBaseActivity.
     */
    protected YunTaiChatBaseActivity chatActivity;

    private Handler handler;

    /**
     * Builds a ChatDialog with the message, the cancel flag and two buttons, and shows it through
     * this fragment's manager; a button with empty text still appears when its listener is not
     * null.
     */
    public void showCustomDialog(CharSequence message, Boolean isCancel, CharSequence leftBtnT, View.OnClickListener listener3,
                                 CharSequence rightBtnT, View.OnClickListener listener4) {
        ChatDialog.Builder cBuilder = new ChatDialog.Builder();
        cBuilder.setMessage(message);
        cBuilder.setCancelable(isCancel);
        cBuilder.setLeftButton(leftBtnT, listener3);
        cBuilder.setRightButton(rightBtnT, listener4);
        cBuilder.show(getFragmentManager());
    }

    public void showLoadView() {
        if (chatActivity == null || chatActivity.isFinishing()) return;
        chatActivity.displayInnerLoadView();
    }

    public void showToast(String message) {
        if (chatActivity == null || chatActivity.isFinishing()) return;
        chatActivity.showInnerLoading(message);
    }

    protected Handler getHandler() {
        if (handler == null) {
            // MyHandler holds the fragment only weakly, so queued messages do not keep the
            // fragment reachable.
            handler = new MyHandler(this);
        }
        return handler;
    }

    /**
     * Subclasses override this to receive handler messages; the default ignores them.
     */
    protected void handleHandlerMessage(Message message) {
    }

    public String getUserIdText() {
        String userId = "";
        if (chatActivity != null && !chatActivity.isFinishing()) {
            userId = chatActivity.getSessionId();
        }
        return userId;
    }

    public String getCompanyName() {
        String csid = "";
        if (chatActivity != null && !chatActivity.isFinishing()) {
            csid = chatActivity.getChatConfigString();
        }
        return csid;
    }

    public YunTaiUserInfo getUserInfo() {
        YunTaiUserInfo yunTaiUserInfo = null;
        if (chatActivity != null && !chatActivity.isFinishing()) {
            yunTaiUserInfo = chatActivity.getUserInfo();
        }
        return yunTaiUserInfo;
    }

    public void hideLoadView() {
        if (chatActivity == null || chatActivity.isFinishing()) return;
        chatActivity.hideInnerLoadView();
    }

    /**
     * Both onAttach overloads set the reference, because older platforms call only the Activity
     * form.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof YunTaiChatBaseActivity) {
            chatActivity = (YunTaiChatBaseActivity) context;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (handler != null) {
            // Pending messages and callbacks go when the view is destroyed, but the handler itself
            // is kept and reused.
            handler.removeCallbacksAndMessages(null);
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        chatActivity = null;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        if (activity instanceof YunTaiChatBaseActivity) {
            chatActivity = (YunTaiChatBaseActivity) activity;
        }
    }

    public static class MyHandler extends Handler {
        private final WeakReference<YunTaiBaseFragment> fragmentRef;

        public MyHandler(YunTaiBaseFragment base) {
            super(Looper.getMainLooper());
            fragmentRef = new WeakReference<>(base);
        }

        @Override
        public void handleMessage(Message msg) {
            YunTaiBaseFragment fragment = fragmentRef.get();
            // Messages that arrive after detach, or while the activity is finishing, are dropped.
            if (fragment != null && fragment.chatActivity != null && !fragment.chatActivity.isFinishing()) {
                fragment.handleHandlerMessage(msg);
            }
        }
    }
}
