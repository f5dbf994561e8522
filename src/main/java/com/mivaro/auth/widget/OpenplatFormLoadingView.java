/*
 * A vertical layout that inflates one child layout holding three frame containers: loading, no
 * more data, and error. It shows one of them at a time or hides everything. Construction fills
 * each empty container with a default layout, starts in the loading state, and routes clicks on
 * the no-more and error containers to an optional listener. Callers can replace a container's
 * content, set the message texts, and store a URL string alongside the view.
 */
package com.mivaro.auth.widget;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mivaro.auth.R;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;

public class OpenplatFormLoadingView extends LinearLayout {

    /**
     * Kept so that setupViews can inflate the default layouts.
     */
    private Context context;
    private View contentView;

    private FrameLayout loadingContainer;
    private FrameLayout notMoreContainer;
    private FrameLayout errorContainer;

    private OpenplatFormLoadingListener loadingListener;
    /**
     * Only stored and returned; nothing in this class reads it.
     */
    private String bindUrl;

    /**
     * Every constructor ends in init, so the containers exist before any setter can be called.
     */
    public OpenplatFormLoadingView(Context context) {
        super(context);
        init(context);
    }

    public OpenplatFormLoadingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public OpenplatFormLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * 初始化
     */
    private void init(Context context) {
        this.context = context;

        // Inflated with no parent, so the root layout's own layout params are dropped and the
        // MATCH_PARENT params below set its size.
        contentView = LayoutInflater.from(context).inflate(R.layout.openplat_form_layout_loading_view, null);
        LayoutParams ll = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(contentView, ll);

        loadingContainer = (FrameLayout) contentView.findViewById(R.id.fl_loading);
        notMoreContainer = (FrameLayout) contentView.findViewById(R.id.fl_not_more);
        errorContainer = (FrameLayout) contentView.findViewById(R.id.fl_error);

        // Must come after the three findViewById calls, because setupViews uses all of the
        // containers.
        setupViews();
    }

    /**
     * 设置加载视图布局
     *
     * @param view 视图布局
     */
    public void setLoadingView(View view) {
        // Clears the container first so that it holds only the given view, and the previous
        // content is discarded.
        loadingContainer.removeAllViews();
        loadingContainer.addView(view);
    }

    /**
     *  设置无更多数据视图布局
     */
    public void setNotMore(View view) {
        // setNoMoreMessage looks up tv_empty inside this container, so a replacement view needs a
        // TextView with that id for that method to work.
        notMoreContainer.removeAllViews();
        notMoreContainer.addView(view);
    }

    /**
     *  设置加载异常视图布局
     */
    public void setErrorView(View view) {
        // setFailMessage looks up tv_error inside this container, so a replacement view needs a
        // TextView with that id.
        errorContainer.removeAllViews();
        errorContainer.addView(view);
    }

    /**
     * 初始化视图
     */
    private void setupViews() {
        // Each default is added only when its container is empty, which keeps any child the
        // inflated layout already placed in that frame.
        if (loadingContainer.getChildCount() <= 0) {
            loadingContainer.addView(LayoutInflater.from(context).inflate(R.layout.openplat_form_loading, null));
        }
        if (notMoreContainer.getChildCount() <= 0) {
            notMoreContainer.addView(LayoutInflater.from(context).inflate(R.layout.openplat_form_layout_empty, null));
        }
        if (errorContainer.getChildCount() <= 0) {
            errorContainer.addView(LayoutInflater.from(context).inflate(R.layout.openplat_form_layout_error, null));
        }
        // The view starts out visible, showing the loading state.
        showLoading();
        // Clicks anywhere on the container reach the listener, not just clicks on its content.
        // With no listener set, taps do nothing.
        notMoreContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadingListener != null) {
                    loadingListener.onNoMoreLister();
                }
            }
        });
        errorContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadingListener != null) {
                    loadingListener.onErrorLister();
                }
            }
        });
    }

    /**
     * 设置加载更多事件监听器
     *
     * @param loadingListener 加载更多监听器
     */
    public void setLoadingListener(OpenplatFormLoadingListener loadingListener) {
        this.loadingListener = loadingListener;
    }

    /**
     * 展示加载中界面
     */
    public final void showLoading() {
        // The outer view is made visible as well, because hideAll sets it to GONE.
        setVisibility(View.VISIBLE);

        loadingContainer.setVisibility(View.VISIBLE);
        notMoreContainer.setVisibility(View.GONE);
        errorContainer.setVisibility(View.GONE);
    }

    /**
     * 展示加载更多没数据界面
     */
    public final void showNotMore() {
        setVisibility(View.VISIBLE);

        loadingContainer.setVisibility(View.GONE);
        notMoreContainer.setVisibility(View.VISIBLE);
        errorContainer.setVisibility(View.GONE);
    }

    /**
     * 展示加载更多失败界面
     */
    public final void showError() {
        setVisibility(View.VISIBLE);

        loadingContainer.setVisibility(View.GONE);
        notMoreContainer.setVisibility(View.GONE);
        errorContainer.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏所有界面
     */
    public final void hideAll() {
        // Hides this view itself too, so it takes no space in its parent.
        setVisibility(View.GONE);

        loadingContainer.setVisibility(View.GONE);
        notMoreContainer.setVisibility(View.GONE);
        errorContainer.setVisibility(View.GONE);
    }

    /**
     * 设置自定义提示文案
     *
     * @param text 无更多数据时的文案
     */
    public void setNoMoreMessage(String text) {
        TextView tvEmpty = (TextView) notMoreContainer.findViewById(R.id.tv_empty);
        tvEmpty.setText(text);
    }

    /**
     * 设置自定义提示文案
     *
     * @param text 无更多数据时的文案
     */
    public void setNoMoreMessage(SpannableStringBuilder text) {
        TextView tvEmpty = (TextView) notMoreContainer.findViewById(R.id.tv_empty);
        tvEmpty.setText(text);
        // LinkMovementMethod lets clickable spans in the text respond to taps.
        tvEmpty.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * 设置加载失败提示文案
     *
     * @param text 加载失败时的文案
     */
    public void setFailMessage(String text) {
        TextView tvError = (TextView) errorContainer.findViewById(R.id.tv_error);
        tvError.setText(text);
    }

    /**
     * 设置加载失败提示文案
     *
     * @param text 加载失败时的文案
     */
    public void setFailMessage(SpannableStringBuilder text) {
        TextView tvError = (TextView) errorContainer.findViewById(R.id.tv_error);
        tvError.setText(text);
    }

    /**
     * Returns the inflated child layout, not this view itself.
     */
    public View getView() {
        return contentView;
    }

    public String getBindUrl() {
        return bindUrl;
    }

    public void setBindUrl(String bindUrl) {
        this.bindUrl = bindUrl;
    }

}
