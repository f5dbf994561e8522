/*
 * Shows one of three states (loading, no more data, or failure) inside one inflated layout that
 * holds a FrameLayout slot for each. Construction inflates the layout, binds the slots, fills any
 * empty slot with a default child and starts in the loading state. The show methods make this view
 * visible and leave only their own slot visible, and hide turns all four off. Taps on the no-more
 * and error slots go to the registered OpenplatFormLoadingListener. The message setters write into
 * TextViews looked up inside the slot's current content.
 */
package com.mivaro.folder.shop.subaccount.submanager.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.mivaro.folder.shop.R;
import com.mivaro.openplatform.component.loading.OpenplatFormLoading;
import com.mivaro.openplatform.component.loading.OpenplatFormLoadingListener;

public class OpenplatFormLoadingView extends LinearLayout implements OpenplatFormLoading {

    private FrameLayout errorLayout;
    private FrameLayout loadingLayout;
    private OpenplatFormLoadingListener loadingListener;
    private FrameLayout notMoreLayout;
    private View rootView;
    private Context context;
    /**
     * Stored and returned as is; nothing in this class reads it.
     */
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

    private void initAttributes(AttributeSet attrs) {

    }

    public OpenplatFormLoadingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(attrs);
        initView(context);
    }

    /**
     * Only empty slots get their default layout, so a view installed through setLoadingView,
     * setNotMore or setErrorView is kept if this runs again. Each call also resets the display to
     * the loading state and registers the two click listeners again, replacing the earlier ones.
     */
    public void setupChildViews(){
        if (loadingLayout.getChildCount() < 1){
            loadingLayout.addView(LayoutInflater.from(context).inflate(R.layout.openplat_form_loading,null));
        }

        if (notMoreLayout.getChildCount() < 1){
            notMoreLayout.addView(LayoutInflater.from(context).inflate(R.layout.openplat_form_layout_empty,null));
        }

        if (errorLayout.getChildCount() < 1){
            errorLayout.addView(LayoutInflater.from(context).inflate(R.layout.openplat_form_layout_error,null));
        }

        showLoading();

        notMoreLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is optional; with none set, taps on the slot do nothing.
                if (loadingListener != null){
                    loadingListener.onNoMoreLister();
                }
            }
        });

        errorLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (loadingListener != null){
                    loadingListener.onErrorLister();
                }
            }
        });
    }

    private void initView(Context context) {
        // The context must be stored before setupChildViews runs, because that method inflates the
        // default slot contents with it.
        this.context = context;
        // Inflated without a parent, so the layout's own root params are dropped and the
        // MATCH_PARENT params below make it fill this LinearLayout.
        rootView = LayoutInflater.from(context).inflate(R.layout.openplat_form_layout_loading_view, null);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
        addView(rootView, layoutParams);

        loadingLayout = (FrameLayout) rootView.findViewById(R.id.fl_loading);
        notMoreLayout = (FrameLayout) rootView.findViewById(R.id.fl_not_more);
        errorLayout = (FrameLayout) rootView.findViewById(R.id.fl_error);

        setupChildViews();
    }

    /**
     * Requires the no-more slot's current content to contain a tv_empty_click view; findViewById
     * returns null otherwise.
     */
    public void hideEmptyClickView(){
        TextView tvEmptyClick = notMoreLayout.findViewById(R.id.tv_empty_click);
        tvEmptyClick.setVisibility(View.GONE);
    }

    public String getBindUrl() {
        return bindUrl;
    }

    @Override
    public View getView() {
        // Returns the inflated child rather than this container.
        return rootView;
    }

    @Override
    public void hide() {
        // The slots are hidden as well as this view, so a later setVisibility(VISIBLE) alone shows
        // nothing until a show method picks a slot.
        setVisibility(GONE);
        loadingLayout.setVisibility(GONE);
        notMoreLayout.setVisibility(GONE);
        errorLayout.setVisibility(GONE);
    }

    public void setBindUrl(String bindUrl) {
        this.bindUrl = bindUrl;
    }

    /**
     * Replaces the whole error content; setFailMessage then works only if the new view contains a
     * tv_error TextView.
     */
    public void setErrorView(View errorView){
        errorLayout.removeAllViews();
        errorLayout.addView(errorView);
    }

    @Override
    public void setFailMessage(SpannableStringBuilder errorMessage) {
        // Looks the TextView up in the current error content each time, so it follows whatever
        // view setErrorView installed.
        TextView tvError = (TextView) errorLayout.findViewById(R.id.tv_error);
        tvError.setText(errorMessage);
    }

    @Override
    public void setFailMessage(String errorMessage) {
        TextView tvError = (TextView) errorLayout.findViewById(R.id.tv_error);
        tvError.setText(errorMessage);
    }

    public void setLoadingListener(OpenplatFormLoadingListener loadingListener) {
        this.loadingListener = loadingListener;
    }

    /**
     * Replaces the whole loading content, including the default view inflated by setupChildViews.
     */
    public void setLoadingView(View loadingView){
        loadingLayout.removeAllViews();
        loadingLayout.addView(loadingView);
    }

    @Override
    public void setNoMoreMessage(String message){
        TextView tvEmpty = (TextView) notMoreLayout.findViewById(R.id.tv_empty);
        tvEmpty.setText(message);
    }

    @Override
    public void setNoMoreMessage(SpannableStringBuilder emptyMessage){
        TextView tvEmpty = (TextView) notMoreLayout.findViewById(R.id.tv_empty);
        tvEmpty.setText(emptyMessage);
        // LinkMovementMethod makes ClickableSpans in the message respond to taps; the String
        // overload does not set it.
        tvEmpty.setMovementMethod(LinkMovementMethod.getInstance());
    }

    public void setNotMore(View notMoreView){
        notMoreLayout.removeAllViews();
        notMoreLayout.addView(notMoreView);
    }

    @Override
    public void showFail() {
        // Each show method sets this view VISIBLE first, undoing hide, and then leaves only its
        // own slot visible.
        setVisibility(VISIBLE);
        loadingLayout.setVisibility(GONE);
        notMoreLayout.setVisibility(GONE);
        errorLayout.setVisibility(VISIBLE);
    }

    @Override
    public void showLoading() {
        setVisibility(VISIBLE);
        loadingLayout.setVisibility(VISIBLE);
        notMoreLayout.setVisibility(GONE);
        errorLayout.setVisibility(GONE);
    }

    @Override
    public void showNoMore() {
        setVisibility(VISIBLE);
        loadingLayout.setVisibility(GONE);
        notMoreLayout.setVisibility(VISIBLE);
        errorLayout.setVisibility(GONE);
    }
}
