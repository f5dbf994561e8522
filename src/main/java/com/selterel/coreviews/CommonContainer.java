package com.selterel.coreviews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import java.util.EnumMap;
import java.util.Map;

/**
 * The status area of a list screen: shows its loading, empty or error view (layouts that the screen
 * sets), or nothing in the DEFAULT status. A click on the error view goes to the CommonView.
 */
public class CommonContainer extends FrameLayout {

    public enum Status {
        DEFAULT, LOADING, EMPTY, ERROR
    }

    /** The screen behind the container. */
    public interface CommonView {

        void setEmptyView(int emptyViewResId);

        void setErrorView(int errorViewResId);

        void setLoadingView(int loadingViewResId);

        void onCompleted();

        void onErrorClick(View v);
    }

    private final Map<Status, View> views = new EnumMap<>(Status.class);
    private Status status = Status.DEFAULT;
    private CommonView commonView;

    public CommonContainer(Context context) {
        super(context);
    }

    public CommonContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CommonContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setCommonView(CommonView commonView) {
        this.commonView = commonView;
    }

    public void setLoadingView(int layoutResId) {
        setView(Status.LOADING, layoutResId);
    }

    public void setEmptyView(int layoutResId) {
        setView(Status.EMPTY, layoutResId);
    }

    public void setErrorView(int layoutResId) {
        View view = setView(Status.ERROR, layoutResId);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (commonView != null) {
                    commonView.onErrorClick(v);
                }
            }
        });
    }

    private View setView(Status which, int layoutResId) {
        View old = views.remove(which);
        if (old != null) {
            removeView(old);
        }
        View view = LayoutInflater.from(getContext()).inflate(layoutResId, this, false);
        views.put(which, view);
        addView(view);
        setStatus(status);
        return view;
    }

    public Status getStatus() {
        return status;
    }

    public void setStatus(Status status) {
        this.status = status;
        for (Map.Entry<Status, View> e : views.entrySet()) {
            e.getValue().setVisibility(e.getKey() == status ? VISIBLE : GONE);
        }
        setVisibility(status == Status.DEFAULT ? GONE : VISIBLE);
    }

    /** Shows the given status, or, when show is false and it is the one shown, goes back to DEFAULT. */
    public void updateStatus(boolean show, Status status) {
        if (show) {
            setStatus(status);
        } else if (this.status == status) {
            setStatus(Status.DEFAULT);
        }
    }

    /** Loading has ended. */
    public void onCompleted() {
        if (status == Status.LOADING) {
            setStatus(Status.DEFAULT);
        }
    }
}
