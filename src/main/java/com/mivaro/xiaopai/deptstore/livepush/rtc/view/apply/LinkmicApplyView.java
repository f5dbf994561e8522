/*
 * Shows queued link-mic application notices one at a time in a text banner, paced by a Handler.
 * enqueueText appends to the handler's pending list. The first entry shows at once, and later
 * entries advance the head after a delay, so a notice stays about five seconds when others wait
 * and up to ten when alone. The banner hides when the list empties, and onDestroy clears all
 * pending posts and hides the view.
 */
package com.mivaro.xiaopai.deptstore.livepush.rtc.view.apply;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.TextView;

import com.selterel.base.androidcomponent.base.BaseLayout;
import com.selterel.utils.android.PluLog;
import com.mivaro.xiaopai.despstore.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

public class LinkmicApplyView extends BaseLayout {
    private MyHandler handler;

    /**
     * Requires initView to have run, since the handler is created there.
     */
    public void enqueueText(String text) {
        handler.enqueue(text);
    }

    static class MyHandler extends Handler {
        private final static int MSG_NEXT = 1;
        private final static int MSG_SHOW = 2;
        /**
         * Weak, so delayed messages don't keep a destroyed view alive; each entry point returns
         * early once it is cleared.
         */
        WeakReference<LinkmicApplyView> viewRef;
        /**
         * The head of the list is the notice on screen; it is removed only when MSG_NEXT fires.
         */
        private List<String> pendingMessages = new ArrayList<>();

        public MyHandler(LinkmicApplyView view) {
            viewRef = new WeakReference<>(view);
        }

        private void showMessage(String text) {

            PluLog.debug("setText:" + text);
            LinkmicApplyView view = viewRef.get();
            if (view == null) {
                return;
            }
            view.setText(text);
            view.setVisibility(VISIBLE);
            // Restarts the ten-second fallback timer, which advances the queue if no earlier
            // MSG_NEXT does.
            removeMessages(MSG_SHOW);
            sendEmptyMessageDelayed(MSG_SHOW, 10 * 1000);
        }

        public void clearMessages() {
            removeCallbacksAndMessages(null);
            LinkmicApplyView view = viewRef.get();
            if (view != null) {
                view.setVisibility(GONE);
            }
            pendingMessages.clear();
        }

        public void release() {
            clearMessages();
            viewRef.clear();
        }

        public void enqueue(String message) {
            LinkmicApplyView view = viewRef.get();
            if (view == null) {
                return;
            }
            pendingMessages.add(message);
            // A list that was empty before this add means nothing is showing, so the new notice
            // appears immediately.
            if (pendingMessages.size() == 1) {
                showMessage(pendingMessages.get(0));
            } else {
                long delay = 5 * 1000;
                // An advance that is already scheduled is pulled forward to one second, so a
                // growing backlog moves faster. Example: A shows at 0 s, and B queued at 2 s
                // schedules MSG_NEXT at 7 s; C queued at 3 s replaces that with one at 4 s.
                if (hasMessages(MSG_NEXT)) {
                    removeMessages(MSG_NEXT);
                    delay = 1000;
                }
                sendEmptyMessageDelayed(MSG_NEXT, delay);
            }
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            LinkmicApplyView view = viewRef.get();
            if (view == null) {

                return;
            }
            switch (msg.what) {
                case MSG_NEXT:
                    // Drops the notice that was on screen before the next one is shown.
                    if (pendingMessages.size() > 0) {
                        pendingMessages.remove(0);
                    }
                    if (pendingMessages.size() == 0) {
                        view.setVisibility(GONE);
                        return;
                    }
                    String message = pendingMessages.get(0);
                    // An empty next notice stays at the head unshown, and no further advance is
                    // scheduled from here.
                    if (TextUtils.isEmpty(message)) {
                        return;
                    }
                    showMessage(message);
                    sendEmptyMessageDelayed(MSG_NEXT, 5 * 1000);
                    break;
                case MSG_SHOW:
                    // The ten-second timer expiring is treated as a request to advance.
                    sendEmptyMessage(MSG_NEXT);
                    break;
                default:
                    break;
            }
        }
    }

    private TextView statusText;

    public LinkmicApplyView(Context context) {
        super(context);
    }

    public LinkmicApplyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LinkmicApplyView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected int getLayout() {
        return R.layout.snlive_layout_linkmicapply;
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected boolean initView() {
        super.initView();
        statusText = (TextView) findViewById(R.id.tv_user);
        setVisibility(GONE);
        handler = new MyHandler(this);
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.release();
        }
    }

    public void setText(String text) {
        statusText.setText(text);
    }
}
