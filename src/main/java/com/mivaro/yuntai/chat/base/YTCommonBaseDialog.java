/*
 * Dialog frame with a title bar, a close button and an empty content area. The subclass supplies a
 * layout id, and that layout is inflated into the content area. The frame itself comes from
 * overriding createContentView, which the parent constructor calls. The child views are looked up
 * only after super returns, so hideTitle and setTitle work once construction is done.
 */
package com.mivaro.yuntai.chat.base;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.mivaro.yuntai.chat.R;

/**
 *  用于通用的dialog
 * */
public abstract class YTCommonBaseDialog extends YTBaseDialog {

    private ConstraintLayout titleLayout;
    private TextView titleView;

    public YTCommonBaseDialog(Activity parent) {
        super(parent);
        initViews();
    }

    private void initViews() {
        ViewGroup contentViewGroup = contentView.findViewById(R.id.content_layout);
        titleLayout = contentView.findViewById(R.id.title_layout);
        titleView = contentView.findViewById(R.id.title_tv);
        // The close button takes the same path as an outside tap, so it plays the hide animation
        // and obeys the dismissal guard.
        contentView.findViewById(R.id.close_iv).setOnClickListener(this::onCloseClicked);

        int contentViewId = getContentLayoutId();
        // A zero or negative id leaves the content area empty.
        if (contentViewId <= 0) {
            return;
        }
        // Passing true attaches the inflated layout directly to the content area.
        LayoutInflater.from(activity).inflate(contentViewId, contentViewGroup, true);
    }

    private void onCloseClicked(View v) {
        dismissDialog();
    }

    @Override
    public View createContentView() {
        return LayoutInflater.from(activity).inflate(R.layout.yt_dialog_common_base, null);
    }

    public abstract int getContentLayoutId();

    public void hideTitle() {
        titleLayout.setVisibility(View.GONE);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }
}
