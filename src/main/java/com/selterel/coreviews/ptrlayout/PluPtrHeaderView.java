/*
 * Shows the state text of a pull-to-refresh header and the time of the last successful refresh. It
 * is driven by package-private calls from its layout: onPull while dragging, onRefreshBegin, then
 * onRefreshComplete. The time is stored in the app's private preferences under the key given to
 * setSaveUpdateTimeKey, so headers with the same key share it. Without a key nothing is saved or
 * shown.
 */
package com.selterel.coreviews.ptrlayout;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The header of a PtrFrameLayout: tells the user to pull, to let go, that the list is refreshing
 * and how the last refresh ended, with the time of the last update (kept under a key).
 */
public class PluPtrHeaderView extends LinearLayout {

    public interface HeaderOffsetChangeListener {
        void onOffsetChange(int offset);
    }

    private final TextView titleView;
    private final TextView timeView;
    private String refreshKeyword = "";
    private String updateTimeKey;
    private HeaderOffsetChangeListener offsetChangeListener;

    public PluPtrHeaderView(Context context) {
        this(context, null);
    }

    public PluPtrHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // 12dp rounded down to pixels, used as top and bottom padding.
        int pad = (int) (12 * getResources().getDisplayMetrics().density);
        setPadding(0, pad, 0, pad);
        titleView = new TextView(context);
        timeView = new TextView(context);
        addView(titleView);
        addView(timeView);
        // Sets the first prompt so the header has text before any drag.
        onPull(false);
    }

    public void setHeaderOffsetChangeListener(HeaderOffsetChangeListener listener) {
        this.offsetChangeListener = listener;
    }

    public void setRefreshKeyword(String keyword) {
        // The keyword is appended to the pull and refreshing prompts; null means none.
        this.refreshKeyword = keyword == null ? "" : keyword;
    }

    public void setSaveUpdateTimeKey(String key) {
        this.updateTimeKey = key;
        // Shows the time already stored under this key at once.
        showLastUpdate();
    }

    private SharedPreferences prefs() {
        return getContext().getSharedPreferences("plu_ptr_header", Context.MODE_PRIVATE);
    }

    private void showLastUpdate() {
        // A stored 0, or no key, means no refresh has been recorded and leaves the time line
        // empty.
        long time = updateTimeKey == null ? 0 : prefs().getLong(updateTimeKey, 0);
        timeView.setText(time == 0 ? "" : "上次更新 " + new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(new Date(time)));
    }

    void onOffsetChange(int offset) {
        if (offsetChangeListener != null) {
            offsetChangeListener.onOffsetChange(offset);
        }
    }

    void onPull(boolean overRefreshLine) {
        // The text switches once the drag reaches the refresh line.
        titleView.setText((overRefreshLine ? "释放立即刷新" : "下拉刷新") + refreshKeyword);
    }

    void onRefreshBegin() {
        titleView.setText("正在刷新" + refreshKeyword + "…");
    }

    void onRefreshComplete(PtrState state) {
        if (state == PtrState.REFRESH_SUCCESS) {
            titleView.setText("刷新成功");
            // Only a successful refresh stores the time; a failure keeps the previous time shown.
            if (updateTimeKey != null) {
                prefs().edit().putLong(updateTimeKey, System.currentTimeMillis()).apply();
            }
            showLastUpdate();
        } else {
            titleView.setText("刷新失败");
        }
    }
}
