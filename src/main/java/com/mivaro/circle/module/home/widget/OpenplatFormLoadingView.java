/*
 * A loading-state view that inflates a container layout with three frames: loading, empty (no
 * more) and error. Only one frame is shown at a time. Construction finds the frames, fills any
 * empty one with a default layout, and starts in the loading state. Callers then switch states
 * with showLoading, showNoMore, showFail or hide, and can swap in their own views or messages.
 * Taps on the empty and error frames are forwarded to the listener.
 */
package com.mivaro.circle.module.home.widget;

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

import com.mivaro.circle.R;
import com.mivaro.openplatform.component.loading.OpenplatFormLoading;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;

public class OpenplatFormLoadingView extends LinearLayout implements OpenplatFormLoading {
    private FrameLayout loadingLayout;
    private FrameLayout emptyLayout;
    private FrameLayout errorLayout;

    private View rootView;
    private Context context;
    private OpenplatFormLoadingListener loadingListener;

    private String bindUrl;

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

    /**
     * Receives the attributes from the two attribute-taking constructors but reads none of them.
     */
    private void initAttributes(AttributeSet attrs) {

    }

    /**
     * Default children are added only to frames that are still empty, so a frame already holding a
     * view keeps it.
     */
    private void initStateViews(){
        if(loadingLayout.getChildCount() < 1) {
            View loadingView = LayoutInflater.from(context).inflate(R.layout.openplat_form_loading, null);
            loadingLayout.addView(loadingView);
        }
        if(emptyLayout.getChildCount() < 1){
            View emptyView = LayoutInflater.from(context).inflate(R.layout.openplat_form_layout_empty, null);
            emptyLayout.addView(emptyView);
        }
        if(errorLayout.getChildCount() < 1) {
            View errorView = LayoutInflater.from(context).inflate(R.layout.openplat_form_layout_error, null);
            errorLayout.addView(errorView);
        }
        // Leaves the view visible in the loading state, so a new instance shows loading until a
        // caller changes it.
        showLoading();

        // Listeners are looked up at click time, so a loadingListener set after construction still
        // receives taps.
        emptyLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(loadingListener != null){
                    loadingListener.onNoMoreLister();
                }
            }
        });

        errorLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(loadingListener != null){
                    loadingListener.onErrorLister();
                }
            }
        });
    }

    private void initView(Context context){
        this.context = context;
        // Inflated without a parent, then added with MATCH_PARENT params so the container fills
        // this view.
        rootView = LayoutInflater.from(context).inflate(R.layout.openplat_form_layout_loading_view, null);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(rootView, lp);
        loadingLayout = rootView.findViewById(R.id.fl_loading);
        emptyLayout = rootView.findViewById(R.id.fl_not_more);
        errorLayout = rootView.findViewById(R.id.fl_error);
        // Must run after the three frames are found, since initStateViews dereferences each of
        // them.
        initStateViews();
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
        // Hides this view itself as well as every frame, unlike the show methods, which keep this
        // view visible.
        setVisibility(View.GONE);
        loadingLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
    }

    public void setBindUrl(String bindUrl) {
        this.bindUrl = bindUrl;
    }

    /**
     * Replaces the default error child. setFailMessage then still looks up a tv_error view inside
     * this frame, so a replacement needs one for those calls to work.
     */
    public void setErrorView(View errorView){
        errorLayout.removeAllViews();
        errorLayout.addView(errorView);
    }

    @Override
    public void setFailMessage(String content) {
        // Searches only the error frame, so it targets whichever view currently holds the tv_error
        // id.
        TextView errortv = errorLayout.findViewById(R.id.tv_error);
        errortv.setText(content);
    }

    public void setLoadingListener(OpenplatFormLoadingListener loadingListener) {
        this.loadingListener = loadingListener;
    }

    public void setLoadingView(View loadingView){
        loadingLayout.removeAllViews();
        loadingLayout.addView(loadingView);
    }

    @Override
    public void setNoMoreMessage(String content) {
        TextView emptytv = emptyLayout.findViewById(R.id.tv_empty);
        emptytv.setText(content);
    }

    @Override
    public void setNoMoreMessage(SpannableStringBuilder messageStringBuilder) {
        TextView emptytv = emptyLayout.findViewById(R.id.tv_empty);
        emptytv.setText(messageStringBuilder);
        // LinkMovementMethod lets clickable spans in the message respond to taps. The spannable
        // fail message below does not set it.
        emptytv.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setNotMore(View emptyView){
        emptyLayout.removeAllViews();
        emptyLayout.addView(emptyView);
    }

    @Override
    public void setFailMessage(SpannableStringBuilder messageStringBuilder) {
        TextView emptytv = errorLayout.findViewById(R.id.tv_error);
        emptytv.setText(messageStringBuilder);
    }

    @Override
    public void showFail() {
        // Each show method makes this view visible and exactly one of the three frames visible.
        setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showLoading() {
        setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.VISIBLE);
        emptyLayout.setVisibility(View.GONE);
        errorLayout.setVisibility(View.GONE);
    }

    @Override
    public void showNoMore() {
        setVisibility(View.VISIBLE);
        loadingLayout.setVisibility(View.GONE);
        emptyLayout.setVisibility(View.VISIBLE);
        errorLayout.setVisibility(View.GONE);
    }
}
