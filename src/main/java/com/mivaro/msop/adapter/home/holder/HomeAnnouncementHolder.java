/*
 * Shows notice titles in a ViewFlipper that advances every 4000 ms, or shows an empty view when
 * there are no notices. bindItem cancels any pending rotation message, rebuilds one TextView per
 * notice, and restarts rotation only when there are two or more children. The attach listener
 * restarts the same message when the view returns to the window and drops it on detach. This means
 * scrolling the cell away stops rotation, and scrolling it back resumes it. A tap on a title
 * passes that notice to the listener.
 */
package com.mivaro.msop.adapter.home.holder;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.mivaro.msop.adapter.home.OnHandleListener;
import com.mivaro.msop.entity.newhome.base.HomeMultiItem;
import com.mivaro.msop.entity.newhome.bean.HomeAnnounceBean;
import com.mivaro.msop.entity.newhome.item.HomeAnnounceItem;
import com.mivaro.msopp.R;

public class HomeAnnouncementHolder extends BaseHomeHolder {
    private TextView emptyView;
    private ViewFlipper noticeFlipper;
    private Context context;
    private OnHandleListener listener;

    public HomeAnnouncementHolder(@NonNull View itemView, Context context, OnHandleListener listener) {
        super(itemView);
        this.context = context;
        this.listener = listener;
        emptyView = itemView.findViewById(R.id.abnormal);
        noticeFlipper = itemView.findViewById(R.id.view_flipper);
        itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // Removing the message first keeps two rotation loops from running at the same
                // time after repeated attaches.
                scrollHandler.removeMessages(0x1012);
                // A single notice is not rotated, so no message is posted for it.
                if (noticeFlipper != null && noticeFlipper.getChildCount() > 1) {
                    scrollHandler.sendEmptyMessageDelayed(0x1012, 4000);
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                scrollHandler.removeMessages(0x1012);
            }
        });
    }

    @Override
    public void bindItem(HomeMultiItem item) {
        super.bindItem(item);
        if (scrollHandler != null) {
            scrollHandler.removeMessages(0x1012);
        }
        // Clearing first stops a reused holder from keeping notices from its previous item.
        noticeFlipper.removeAllViews();
        // A null item casts to null and takes the empty branch. An item of any other type throws
        // here.
        HomeAnnounceItem announceItem = (HomeAnnounceItem) item;
        if (announceItem == null || announceItem.getNoticeList() == null || announceItem.getNoticeList().isEmpty()) {
            emptyView.setVisibility(View.VISIBLE);
            noticeFlipper.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            noticeFlipper.setVisibility(View.VISIBLE);
            // 设置内容
            for (HomeAnnounceBean notice : announceItem.getNoticeList()) {
                // Each notice becomes a single-line white TextView. Long titles are cut with an
                // ellipsis at the end.
                TextView view = new TextView(context);
                view.setMaxLines(1);
                view.setBackgroundColor(ContextCompat.getColor(context, R.color.white));
                view.setSingleLine(true);
                view.setEllipsize(TextUtils.TruncateAt.END);
                view.setTextSize(15);
                view.setTextColor(ContextCompat.getColor(context, R.color.app_color_555555));
                view.setText(notice.getNoticeTitle());

                // Each click listener captures its own notice, so a tap reports the title that was
                // tapped.
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onItemNoticeClick(notice);
                        }
                    }
                });
                noticeFlipper.addView(view);
            }

            // The first advance comes 4000 ms after binding; the handler then keeps reposting.
            if (noticeFlipper != null && noticeFlipper.getChildCount() > 1) {
                scrollHandler.sendEmptyMessageDelayed(0x1012, 4000);
            }
        }
    }

    /**
     * Created with the looper of the thread that builds the holder. The message reposts itself
     * every 4000 ms, so rotation goes on until bindItem removes it or the item view is detached.
     */
    private Handler scrollHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0x1012) {
                // Reposting does not depend on the child count, so the loop keeps ticking until
                // bindItem or a detach removes the message.
                if (noticeFlipper != null && noticeFlipper.getChildCount() > 1) {
                    noticeFlipper.showNext();
                }
                scrollHandler.sendEmptyMessageDelayed(0x1012, 4000);
            }
        }
    };
}
