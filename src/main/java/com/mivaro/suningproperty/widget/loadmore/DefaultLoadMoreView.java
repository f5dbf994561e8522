/*
 * Builds the list footer as one centered TextView and switches its label for the four load-more
 * states. getFooterView hands out that same view every time, so whatever list shows it sees each
 * show call change the text in place.
 */
package com.mivaro.suningproperty.widget.loadmore;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 一行文字的底部视图：上拉加载更多 / 正在加载 / 没有更多了 / 加载失败。
 */
public class DefaultLoadMoreView implements ILoadMoreView {

    private final TextView footer;

    public DefaultLoadMoreView(Context context) {
        footer = new TextView(context);
        footer.setGravity(Gravity.CENTER);
        // Converts 12dp to pixels by the screen density; for example, density 3.0 gives 36 pixels
        // of padding on every side.
        int pad = (int) (12 * context.getResources().getDisplayMetrics().density);
        footer.setPadding(pad, pad, pad, pad);
        // RecyclerView.LayoutParams with MATCH_PARENT width makes the footer row span the list, so
        // the centered text sits in the middle of the list.
        footer.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public View getFooterView() {
        return footer;
    }

    @Override
    public void showNormal() {
        footer.setText("上拉加载更多");
    }

    @Override
    public void showLoading() {
        footer.setText("正在加载...");
    }

    @Override
    public void showNoMore() {
        footer.setText("没有更多了");
    }

    @Override
    public void showFail() {
        footer.setText("加载失败");
    }
}
