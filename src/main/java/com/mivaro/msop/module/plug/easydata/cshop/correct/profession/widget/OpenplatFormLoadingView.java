/*
 * Switches a status area between three states: loading, no more data, and error. Each state lives
 * in its own FrameLayout container inside one inflated root. Construction inflates the root, fills
 * any empty container with a default layout and starts in the loading state. After that,
 * showLoading, showNoMore and showFail each make exactly one container visible, while hide makes
 * the whole view GONE. Callers can replace a container's content or set its message text, and taps
 * on the empty or error container are forwarded to the registered OpenplatFormLoadingListener.
 */
package com.mivaro.msop.module.plug.easydata.cshop.correct.profession.widget;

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

import com.mivaro.msopp.R;
import com.mivaro.openplatform.component.loading.OpenplatFormLoading;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;

/**
 * Description openplatform list view
 **/
public class OpenplatFormLoadingView extends LinearLayout implements OpenplatFormLoading {
    private View rootView;
    private FrameLayout loadingContainer;
    private FrameLayout noMoreContainer;
    private FrameLayout errorContainer;
    /**
     * Null until setLoadingListener is called. The click handlers check for null, so taps made
     * before then do nothing.
     */
    private OpenplatFormLoadingListener loadingListener;
    private String bindUrl;
    private Context context;

    public String getBindUrl() {
        return bindUrl;
    }

    public void setBindUrl(String bindUrl) {
        this.bindUrl = bindUrl;
    }

    public OpenplatFormLoadingView(Context context) {
        super(context);
        initView(context);
    }

    public OpenplatFormLoadingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initAttributes(attrs);
        initView(context);
    }

    public OpenplatFormLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
        initView(context);
    }

    private void initAttributes(AttributeSet attrs) {

    }

    /**
     * Shared by all three constructors. Inflating with a null root discards the layout root's own
     * LayoutParams, which is why explicit MATCH_PARENT params are passed to addView.
     */
    private void initView(Context context) {
        this.context = context;
        rootView = LayoutInflater.from(context).inflate(R.layout.openplat_form_layout_loading_view,
                null);
        LinearLayout.LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams
                .MATCH_PARENT);
        addView(rootView, lp);
        // All three containers must exist in openplat_form_layout_loading_view, because setupViews
        // and every state method use them without null checks.
        loadingContainer = rootView.findViewById(R.id.fl_loading);
        noMoreContainer = rootView.findViewById(R.id.fl_not_more);
        errorContainer = rootView.findViewById(R.id.fl_error);
        setupViews();
    }

    private void setupViews() {
        // A default child is inflated only when the container is empty, so content already
        // declared in the XML is kept.
        if (loadingContainer.getChildCount() < 1) {
            loadingContainer.addView(LayoutInflater.from(context).inflate(
                    R.layout.openplat_form_loading, null));
        }
        if (noMoreContainer.getChildCount() < 1) {
            noMoreContainer.addView(LayoutInflater.from(context).inflate(
                    R.layout.msop_openplat_form_layout_empty, null));
        }
        if (errorContainer.getChildCount() < 1) {
            errorContainer.addView(LayoutInflater.from(context).inflate(
                    R.layout.openplat_form_layout_error, null));
        }
        // A freshly built view therefore starts out visible with only the loading container
        // showing.
        showLoading();

        // The listeners are attached to the containers, not to their children, so they survive
        // setNotMore and setErrorView replacing the content.
        noMoreContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (loadingListener != null) {
                    loadingListener.onNoMoreLister();
                }
            }
        });
        errorContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (loadingListener != null) {
                    loadingListener.onErrorLister();
                }
            }
        });
    }

    /**
     * Root view
     */
    @Override
    public View getView() {
        return rootView;
    }

    /**
     * Hide LoadingView
     */
    @Override
    public void hide() {
        // Hides the outer view as well as each container. Each show method sets the outer view
        // back to VISIBLE, so showing after hide works.
        setVisibility(GONE);
        loadingContainer.setVisibility(GONE);
        noMoreContainer.setVisibility(GONE);
        errorContainer.setVisibility(GONE);
    }

    /**
     * Set callback for clicks on the empty and error views
     */
    public void setLoadingListener(OpenplatFormLoadingListener loadingListener) {
        this.loadingListener = loadingListener;
    }

    /**
     * Set loading View
     */
    public void setLoadingView(View loadingView) {
        // Removing the old children first keeps exactly one child in the container.
        loadingContainer.removeAllViews();
        loadingContainer.addView(loadingView);
    }

    /**
     * Set error View
     */
    public void setErrorView(View errorView) {
        // setFailMessage later searches this view for a TextView with id tv_error, so a
        // replacement view needs one.
        errorContainer.removeAllViews();
        errorContainer.addView(errorView);
    }

    /**
     * Set the failure message
     */
    @Override
    public void setFailMessage(String message) {
        // The lookup happens on every call, so it finds the TextView inside whichever error view
        // is currently installed.
        TextView tv_error = errorContainer.findViewById(R.id.tv_error);
        tv_error.setText(message);
    }

    @Override
    public void setFailMessage(SpannableStringBuilder builder) {
        TextView tv_error = errorContainer.findViewById(R.id.tv_error);
        tv_error.setText(builder);
    }

    /**
     * Set empty View
     */
    public void setNotMore(View view) {
        // setNoMoreMessage searches the placed view for tv_empty, so a replacement view needs a
        // TextView with that id.
        noMoreContainer.removeAllViews();
        noMoreContainer.addView(view);
    }

    /**
     * Set the empty message
     */
    @Override
    public void setNoMoreMessage(String message) {
        // Unlike the SpannableStringBuilder overload, this method does not set a movement method
        // itself.
        TextView tv_empty = noMoreContainer.findViewById(R.id.tv_empty);
        tv_empty.setText(message);
    }

    @Override
    public void setNoMoreMessage(SpannableStringBuilder builder) {
        TextView tv_empty = (TextView) noMoreContainer.findViewById(R.id.tv_empty);
        tv_empty.setText(builder);
        tv_empty.setMovementMethod(LinkMovementMethod.getInstance());//使文字事件响应生效
    }

    /**
     * Display failure view
     */
    @Override
    public void showFail() {
        // The outer view is set to VISIBLE too, since an earlier hide may have made it GONE.
        setVisibility(VISIBLE);
        loadingContainer.setVisibility(GONE);
        noMoreContainer.setVisibility(GONE);
        errorContainer.setVisibility(VISIBLE);
    }

    /**
     * Show loading View
     */
    @Override
    public void showLoading() {
        // Also called once from setupViews, which makes loading the initial state.
        setVisibility(VISIBLE);
        loadingContainer.setVisibility(VISIBLE);
        noMoreContainer.setVisibility(GONE);
        errorContainer.setVisibility(GONE);
    }

    /**
     * Show the no-more View
     */
    @Override
    public void showNoMore() {
        // Only the no-more container is left visible; taps on it go to onNoMoreLister when a
        // listener is set.
        setVisibility(VISIBLE);
        loadingContainer.setVisibility(GONE);
        noMoreContainer.setVisibility(VISIBLE);
        errorContainer.setVisibility(GONE);
    }
}
