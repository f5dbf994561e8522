/*
 * Base for full-screen dialogs built around a view that the subclass supplies through
 * createContentView. That view is wrapped in an AlertDialog. On show and dismiss the content view
 * plays slide-in and slide-out animations. The end of the slide-out animation is what finally
 * cancels the dialog, and a flag blocks further dismiss calls while it runs. Window setup and the
 * loading overlay happen only once, right after the first show. So showLoading does nothing before
 * the dialog has been shown once.
 */
package com.mivaro.yuntai.chat.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.common.utils.ToastUtils;
import com.mivaro.yuntai.chat.ui.view.LoadingView;

public abstract class YTBaseDialog implements DialogInterface.OnDismissListener {

    public Activity activity;
    public View contentView;
    private Animation showAnimation;
    private Animation hideAnimation;
    private int showAnimationRes;
    private int hideAnimationRes;
    /**
     * Stays true, and the two animation resource ids stay 0 because nothing here assigns them. So
     * the default bottom animations are always loaded.
     */
    private boolean animationEnabled = true;
    protected AlertDialog dialog;
    private boolean firstShow = true;
    private Drawable background;
    private boolean cancelableOnOutsideClick = true;
    private LoadingView loadingView;
    private View loadingLayout;
    /**
     * Set by the hide animation listener and checked by dismissDialog, so taps during the
     * slide-out cannot restart it.
     */
    private boolean animating = false;

    /**
     * createContentView runs inside this constructor, before any subclass constructor body or
     * field initializer. An override must not rely on subclass fields.
     */
    public YTBaseDialog(Activity activity) {
        this.activity = activity;
        this.contentView = createContentView();
        this.dialog = new AlertDialog.Builder(activity).create();
        bindOutsideClick();
        applyDefaultAnimations();
    }

    public abstract View createContentView();

    private void applyDefaultAnimations() {
        if (animationEnabled) {
            int in = showAnimationRes;
            int out = hideAnimationRes;
            // A resource id of 0 means none was given, so the bottom slide animations are used
            // instead.
            if (in == 0) in = R.anim.order_list_bottom_in;
            if (out == 0) out = R.anim.order_list_bottom_out;
            loadAnimations(in, out);
        }
    }

    private void loadAnimations(int in, int out) {
        showAnimation = AnimationUtils.loadAnimation(activity, in);
        hideAnimation = AnimationUtils.loadAnimation(activity, out);

        // Only the hide animation has a listener, because its end is what closes the dialog.
        hideAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                animating = false;
                if(contentView!=null && dialog != null) {
                    // Posting delays the cancel until after the animation callback returns.
                    // clearAnimation then resets the view so the next show starts clean.
                    contentView.post(new Runnable() {
                        @Override
                        public void run() {
                            dialog.cancel();
                            contentView.clearAnimation();
                        }
                    });
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    private void bindOutsideClick() {
        if (contentView == null) {
            return;
        }
        // The outside-tap dismissal is wired only if the content layout contains a view with the
        // out_area id.
        View outsideView = contentView.findViewById(R.id.out_area);
        if (outsideView != null) {
            outsideView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cancelableOnOutsideClick) {
                        dismissDialog();
                    }
                }
            });
        }
    }


    private void configureWindow() {
        dialog.setOnDismissListener(this);
        dialog.setContentView(contentView);

        dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);

        // Defaults to a semi-transparent black scrim unless a background was set.
        dialog.getWindow().setBackgroundDrawable(background == null ? new ColorDrawable(Color.parseColor("#99000000")) : background);
        dialog.getWindow().setLayout(
                WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.MATCH_PARENT);
        // Dimming is turned off so that only the background drawable darkens what lies behind.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

        // Clearing this flag lets the soft keyboard appear for input fields inside the dialog.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

        View loadingContentView = LayoutInflater.from(activity).inflate(R.layout.innerloading, null);
        // The overlay is stacked over the content and uses the content view's layout params.
        dialog.addContentView(loadingContentView, contentView.getLayoutParams());
        initLoadingView(loadingContentView);
    }

    private void initLoadingView(View loadingContentView) {
        loadingView = (LoadingView) loadingContentView.findViewById(R.id.view_loading);
        loadingLayout = loadingContentView.findViewById(R.id.loading_layout);
        //设置此属性loadingLayout，原理是拦截触摸时间，避免其他控件收到触摸事件
        loadingLayout.setClickable(true);
        // Hidden until showLoading. Because it is clickable, while visible it absorbs touches
        // meant for the views beneath it.
        loadingLayout.setVisibility(View.GONE);
    }

    /**
     * Its only caller is show, and only on the first successful show.
     */
    private void setupDialog() {
        configureWindow();
    }

    /**
     * 关闭弹窗。
     * */
    public void dismissDialog() {

        // Returns early while the hide animation runs, so the cancel is scheduled only once.
        if (animating) {
            return;
        }

        if (dialog != null && contentView != null) {
            // With animation, the cancel happens later in onAnimationEnd instead of here.
            if (animationEnabled && hideAnimation != null) {
                contentView.startAnimation(hideAnimation);
            } else {
                dialog.cancel();
            }
        }
    }

    public void hideLoading(){
        if(loadingLayout!=null){
            loadingLayout.setVisibility(View.GONE);
        }
    }

    public void show() {
        // A finishing or missing activity cannot host a new window, so show does nothing.
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (dialog != null && contentView != null && !dialog.isShowing()) {
            dialog.show();
            if (animationEnabled && showAnimation != null) {
                contentView.startAnimation(showAnimation);
            }
            // Setup runs after dialog.show() because it configures the live window. Later shows
            // reuse that window and overlay.
            if (firstShow) {
                firstShow = false;
                setupDialog();
            }
        }
    }

    public void showLoading(){
        // The isShown check keeps repeated calls from restarting the loading view.
        if (loadingLayout != null && loadingView != null && !loadingLayout.isShown()) {
            loadingLayout.setVisibility(View.VISIBLE);
            loadingView.showLoading();
        }
    }

    /**
     * Empty hook, registered in configureWindow. Subclasses may override it to react when the
     * dialog closes.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
    }

    public void showToast(String message) {
        ToastUtils.showRobotToast(activity, message);
    }
}
