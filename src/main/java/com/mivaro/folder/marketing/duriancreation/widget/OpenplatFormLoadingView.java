/*
 * A LinearLayout implementing OpenplatFormLoading that holds three FrameLayout slots for the
 * loading, empty and error states and shows one at a time. Each constructor inflates the root
 * layout, finds the slots, fills any empty slot with a default layout and starts in the loading
 * state. The show methods set visibility so that one slot is visible, and hide collapses the whole
 * view. Taps on the empty or error slot are forwarded to the listener given to setLoadingListener.
 */
package com.mivaro.folder.marketing.duriancreation.widget;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.mivaro.folder.marketing.R;
import com.mivaro.openplatform.component.loading.OpenplatFormLoading;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;

public class OpenplatFormLoadingView extends LinearLayout implements OpenplatFormLoading {

    /**
     * Stored by initView and used by setupViews to inflate the default slot layouts.
     */
    private Context context;
    private View rootView;

    private OpenplatFormLoadingListener loadingListener;

    private FrameLayout loadingContainer;
    private FrameLayout notMoreContainer;
    private FrameLayout errorContainer;

    private String bindUrl;

    public OpenplatFormLoadingView(Context context) {
        super(context);
        initView(context);
    }

    public OpenplatFormLoadingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        parseAttributes(attrs);
        initView(context);
    }

    public OpenplatFormLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        parseAttributes(attrs);
        initView(context);
    }

    private void parseAttributes(AttributeSet attrs) {

    }

    /**
     * Adds a default layout to a slot only when the slot has no child yet, so running this again
     * does not add a second copy.
     */
    private void setupViews() {
        if (loadingContainer.getChildCount() < 1) {
            // Inflated with no parent, so the layout root's own layout attributes are not applied;
            // addView then gives it the container's default params.
            View loadingView = LayoutInflater.from(context).inflate(R.layout.openplat_form_loading, null);
            loadingContainer.addView(loadingView);
        }

        if (notMoreContainer.getChildCount() < 1) {
            View loadingView = LayoutInflater.from(context).inflate(R.layout.openplat_form_layout_empty, null);
            notMoreContainer.addView(loadingView);
        }

        if (errorContainer.getChildCount() < 1) {
            View loadingView = LayoutInflater.from(context).inflate(R.layout.openplat_form_layout_error, null);
            errorContainer.addView(loadingView);
        }

        // The view starts visible in the loading state before any result is reported.
        showLoading();

        // The listener is read at tap time, so one set after construction is still used; with no
        // listener the tap does nothing.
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

    private void initView(Context context) {
        this.context = context;
        // Inflated without a parent, so the root is sized by the MATCH_PARENT params passed to
        // addView rather than by its own layout attributes.
        rootView = LayoutInflater.from(context).inflate(R.layout.openplat_form_layout_loading_view, null);
        LinearLayout.LayoutParams mLayoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(rootView, mLayoutParams);

        // These ids must exist in the root layout, because setupViews dereferences all three
        // containers right away.
        loadingContainer = rootView.findViewById(R.id.fl_loading);
        notMoreContainer = rootView.findViewById(R.id.fl_not_more);
        errorContainer = rootView.findViewById(R.id.fl_error);

        setupViews();
    }

    public String getBindUrl() {
        return bindUrl;
    }

    @Override
    public View getView() {
        return rootView;
    }

    @Override
    public void hide() {
        // Hides this view itself as well as each slot; any show method makes it visible again.
        setVisibility(GONE);
        loadingContainer.setVisibility(GONE);
        notMoreContainer.setVisibility(GONE);
        errorContainer.setVisibility(GONE);
    }

    public void setBindUrl(String bindUrl) {
        this.bindUrl = bindUrl;
    }

    /**
     * Removes the default error layout, so setFailMessage then needs the new view to contain a
     * TextView with id tv_error.
     */
    public void setErrorView(View view) {
        errorContainer.removeAllViews();
        errorContainer.addView(view);
    }

    @Override
    public void setFailMessage(String msg) {
        // Looks the text view up in the current error slot on each call, so it follows whatever
        // view the slot holds.
        TextView tv = errorContainer.findViewById(R.id.tv_error);
        tv.setText(msg);
    }

    public void setLoadingListener(OpenplatFormLoadingListener listener) {
        this.loadingListener = listener;
    }

    public void setLoadingView(View view) {
        loadingContainer.removeAllViews();
        loadingContainer.addView(view);
    }

    @Override
    public void setNoMoreMessage(String msg) {
        TextView tv = notMoreContainer.findViewById(R.id.tv_empty);
        tv.setText(msg);
    }

    public void setNotMore(View view) {
        notMoreContainer.removeAllViews();
        notMoreContainer.addView(view);
    }

    /**
     * Each show method sets all three slots, so one is visible whatever the previous state was.
     */
    @Override
    public void showFail() {
        setVisibility(VISIBLE);
        loadingContainer.setVisibility(GONE);
        notMoreContainer.setVisibility(GONE);
        errorContainer.setVisibility(VISIBLE);
    }

    @Override
    public void showLoading() {
        setVisibility(VISIBLE);
        loadingContainer.setVisibility(VISIBLE);
        notMoreContainer.setVisibility(GONE);
        errorContainer.setVisibility(GONE);
    }

    @Override
    public void showNoMore() {
        setVisibility(VISIBLE);
        loadingContainer.setVisibility(GONE);
        notMoreContainer.setVisibility(VISIBLE);
        errorContainer.setVisibility(GONE);
    }

    @Override
    public void setNoMoreMessage(SpannableStringBuilder spannable) {
        TextView tv = notMoreContainer.findViewById(R.id.tv_empty);
        tv.setText(spannable);
        // LinkMovementMethod makes clickable spans in the empty-state message respond to taps.
        tv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void setFailMessage(SpannableStringBuilder spannable) {
        TextView tv = errorContainer.findViewById(R.id.tv_error);
        tv.setText(spannable);
    }
}
