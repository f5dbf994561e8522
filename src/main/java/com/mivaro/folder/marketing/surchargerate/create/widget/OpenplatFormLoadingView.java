/*
 * Provides a state view that switches among three stacked containers: loading, empty ("no more")
 * and error. Every constructor inflates one root layout, finds the three containers and fills each
 * with a default layout, and the view starts in the loading state. The show methods and hide
 * toggle the visibility of the containers, and taps on the empty or error container go to an
 * optional listener. Callers can swap in their own views or set texts, and the texts are written
 * into tv_error or tv_empty inside the current child.
 */
package com.mivaro.folder.marketing.surchargerate.create.widget;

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
    private String bindUrl;
    private FrameLayout errorContainer;
    private FrameLayout loadingContainer;
    private Context context;
    private View rootView;
    private FrameLayout notMoreContainer;
    /**
     * May stay null; taps on the empty or error container are then ignored.
     */
    private OpenplatFormLoadingListener loadingListener;

    /**
     * Unlike the other two constructors, this one skips parseAttributes.
     */
    public OpenplatFormLoadingView(Context context) {
        super(context);
        initLayout(context);
    }

    public OpenplatFormLoadingView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        parseAttributes(attrs);
        initLayout(context);

    }

    public OpenplatFormLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        parseAttributes(attrs);
        initLayout(context);
    }

    /**
     * Runs once, from initLayout; a default layout is added only to a container that is still
     * empty, and the method ends by showing the loading state.
     */
    private void initContainers() {
        if (loadingContainer.getChildCount() < 1) {
            // Inflating with a null parent drops the root layout params from the XML, so the child
            // gets FrameLayout's default params.
            loadingContainer.addView(LayoutInflater.from(context)
                    .inflate(R.layout.openplat_form_loading, null));
        }
        if (notMoreContainer.getChildCount() < 1) {
            notMoreContainer.addView(LayoutInflater.from(context)
                    .inflate(R.layout.openplat_form_layout_empty, null));
        }

        if (errorContainer.getChildCount() < 1) {
            errorContainer.addView(LayoutInflater.from(context)
                    .inflate(R.layout.openplat_form_layout_error, null));
        }
        showLoading();

        // Listeners sit on the containers, so they still fire after setNotMore or setErrorView
        // replaces the child.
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

    private void initLayout(Context context) {
        this.context = context;
        rootView = LayoutInflater.from(context)
                .inflate(R.layout.openplat_form_layout_loading_view, null);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);
        // The inflated root is this wrapper's only child and fills it in both directions.
        addView(rootView, params);

        // The containers must be found before initContainers runs, since that method reads them at
        // once.
        loadingContainer = rootView.findViewById(R.id.fl_loading);
        notMoreContainer = rootView.findViewById(R.id.fl_not_more);
        errorContainer = rootView.findViewById(R.id.fl_error);
        initContainers();
    }

    private void parseAttributes(AttributeSet attrs) {

    }

    public String getBindUrl() {
        return bindUrl;
    }

    @Override
    public View getView() {
        // Returns the inner root rather than this wrapper, so hiding the returned view leaves the
        // wrapper's own visibility alone.
        return rootView;
    }

    @Override
    public void hide() {
        this.setVisibility(GONE);
        loadingContainer.setVisibility(GONE);
        notMoreContainer.setVisibility(GONE);
        errorContainer.setVisibility(GONE);

    }



    public void setBindUrl(String bindUrl) {
        this.bindUrl = bindUrl;
    }

    /**
     * Replaces the default error layout; setFailMessage then needs a tv_error inside the new view.
     */
    public void setErrorView(View v) {
        errorContainer.removeAllViews();
        errorContainer.addView(v);
    }

    @Override
    public void setFailMessage(String msg) {
        // Looks up tv_error in the error container's current child on each call.
        TextView tvError = errorContainer.findViewById(R.id.tv_error);
        tvError.setText(msg);

    }

    public void setLoadingListener(OpenplatFormLoadingListener loadingListener) {
        this.loadingListener = loadingListener;
    }

    public void setLoadingView(View v) {
        loadingContainer.removeAllViews();
        loadingContainer.addView(v);

    }

    @Override
    public void setNoMoreMessage(String str) {
        TextView tvEmpty = notMoreContainer.findViewById(R.id.tv_empty);
        tvEmpty.setText(str);
    }

    /**
     * Replaces the default empty layout; setNoMoreMessage then needs a tv_empty inside the new
     * view.
     */
    public void setNotMore(View v) {
        notMoreContainer.removeAllViews();
        notMoreContainer.addView(v);

    }

    @Override
    public void showFail() {
        this.setVisibility(VISIBLE);
        loadingContainer.setVisibility(GONE);
        notMoreContainer.setVisibility(GONE);
        errorContainer.setVisibility(VISIBLE);
    }

    @Override
    public void showLoading() {
        this.setVisibility(VISIBLE);
        loadingContainer.setVisibility(VISIBLE);
        notMoreContainer.setVisibility(GONE);
        errorContainer.setVisibility(GONE);
    }

    @Override
    public void showNoMore() {
        this.setVisibility(VISIBLE);
        loadingContainer.setVisibility(GONE);
        notMoreContainer.setVisibility(VISIBLE);
        errorContainer.setVisibility(GONE);
    }

    @Override
    public void setFailMessage(SpannableStringBuilder builder) {
        TextView tvError = errorContainer.findViewById(R.id.tv_error);
        tvError.setText(builder);
    }

    @Override
    public void setNoMoreMessage(SpannableStringBuilder builder) {
        TextView tvEmpty = notMoreContainer.findViewById(R.id.tv_empty);
        tvEmpty.setText(builder);
        // LinkMovementMethod lets clickable spans in the builder respond to taps; the String
        // overload does not set it.
        tvEmpty.setMovementMethod(LinkMovementMethod.getInstance());
    }

}
