/*
 * A LinearLayout that wraps an inflated layout holding three FrameLayout panels, for loading,
 * no-more and failure content, and shows at most one of them at a time. Construction inflates the
 * root, fills each empty panel with a default layout, starts in the loading state and sends panel
 * taps to the listener. The show methods and hide change only visibility. The message setters and
 * view replacers change panel contents, and the message setters need a tv_error or tv_empty
 * TextView inside the current panel content.
 */
package com.mivaro.openplatform.component.loading;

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

import com.mivaro.openplatform.component.R;

public class OpenplatFormLoadingView extends LinearLayout implements OpenplatFormLoading {

    /**
     * Kept for the inflation in initChildLayouts, which runs after initView sets it.
     */
    private Context context;

    private View rootView;

    private FrameLayout loadingLayout, notMoreLayout, errorLayout;

    private OpenplatFormLoadingListener loadingListener;

    public OpenplatFormLoadingView(Context context) {
        super(context);
        initView(context);
    }

    public OpenplatFormLoadingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
        initView(context);
    }

    public OpenplatFormLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
        initView(context);
    }

    /**
     * Inflates a default layout only into panels that have no child yet, so content already
     * present is kept. It then selects the loading state and registers tap handlers that forward
     * to loadingListener. The listener is read at tap time, so one set later with
     * setLoadingListener still receives the calls, and taps made before that are dropped.
     */
    private void initChildLayouts() {

        if (loadingLayout.getChildCount() < 1) {
            loadingLayout.addView(LayoutInflater.from(context).inflate(R.layout.openplat_form_loading, null));
        }
        if (notMoreLayout.getChildCount() < 1) {
            notMoreLayout.addView(LayoutInflater.from(context).inflate(R.layout.openplat_form_layout_empty, null));
        }
        if (errorLayout.getChildCount() < 1) {
            errorLayout.addView(LayoutInflater.from(context).inflate(R.layout.openplat_form_layout_error, null));
        }
        showLoading();

        notMoreLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (loadingListener != null) {
                    loadingListener.onNoMoreLister();
                }
            }
        });

        errorLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (loadingListener != null) {
                    loadingListener.onErrorLister();
                }
            }
        });
    }

    /**
     * Must run before any other method, because the three panel fields stay null until the
     * findViewById lookups here. The root is inflated without a parent and added with MATCH_PARENT
     * on both axes.
     */
    private void initView(Context context) {
        this.context = context;
        this.rootView = LayoutInflater.from(context).inflate(R.layout.openplat_form_layout_loading_view, null);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(rootView, params);
        loadingLayout = (FrameLayout) rootView.findViewById(R.id.fl_loading);
        notMoreLayout = (FrameLayout) rootView.findViewById(R.id.fl_not_more);
        errorLayout = (FrameLayout) rootView.findViewById(R.id.fl_error);
        initChildLayouts();
    }

    private void readAttributes(AttributeSet attrs) {

    }

    @Override
    public View getView() {
        // Returns the inflated inner root, not this view itself; hide and the show methods change
        // this view's visibility, not the visibility of the returned view.
        return rootView;
    }

    @Override
    public void hide() {
        // Hides this view and every panel, so a later show call must restore both levels, which
        // each show method does.
        setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        notMoreLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
    }

    public void setErrorView(View errorView) {
        // Adds the view next to the panel's existing children, including the default error layout,
        // rather than replacing them as setLoadingView and setNotMore do.
        errorLayout.addView(errorView);
    }

    @Override
    public void setFailMessage(SpannableStringBuilder builder) {
        // Requires a TextView with id tv_error somewhere in the error panel; if a replacement view
        // has none, the lookup returns null.
        TextView textView = (TextView) errorLayout.findViewById(R.id.tv_error);
        textView.setText(builder);
    }

    @Override
    public void setFailMessage(String message) {
        TextView textView = (TextView) errorLayout.findViewById(R.id.tv_error);
        textView.setText(message);
    }

    public void setLoadingListener(OpenplatFormLoadingListener loadingListener) {
        this.loadingListener = loadingListener;
    }

    public void setLoadingView(View loadingView) {
        // Clears the default layout so the given view is the panel's only child.
        loadingLayout.removeAllViews();
        loadingLayout.addView(loadingView);
    }

    @Override
    public void setNoMoreMessage(SpannableStringBuilder builder) {
        TextView textView = (TextView) notMoreLayout.findViewById(R.id.tv_empty);
        textView.setText(builder);
        // Lets ClickableSpan ranges in the builder react to taps; the String overload sets no
        // movement method.
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    @Override
    public void setNoMoreMessage(String message) {
        TextView textView = (TextView) notMoreLayout.findViewById(R.id.tv_empty);
        textView.setText(message);
    }

    public void setNotMore(View notMoreView) {
        notMoreLayout.removeAllViews();
        notMoreLayout.addView(notMoreView);
    }

    @Override
    public void showFail() {
        // Each show method makes this view visible and sets exactly one panel visible and the
        // other two GONE; for example, showFail after showLoading turns loading off and error on.
        setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        notMoreLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoading() {
        setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.VISIBLE);
        notMoreLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
    }

    @Override
    public void showNoMore() {
        setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        notMoreLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
    }
}
