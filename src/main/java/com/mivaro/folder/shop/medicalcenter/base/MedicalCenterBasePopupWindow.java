/*
 * Base for full-screen popups with a translucent black background, whose subclasses supply a
 * layout id, bind their views in initViews, and name the real content area through getContentBody.
 * The constructor inflates the layout, runs initViews, and wires two dismiss paths: releasing a
 * touch below the content body, and pressing the back key. Both showAsDropDown overloads shrink
 * the height to the space below the anchor on Android 7.0 and later when the context is an
 * Activity.
 */
package com.mivaro.folder.shop.medicalcenter.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.mivaro.folder.shop.medicalcenter.util.MedicalUtil;

public abstract class MedicalCenterBasePopupWindow extends PopupWindow {

    public View contentView;

    public Context context;


    public MedicalCenterBasePopupWindow(Context context) {
        super(context);
        this.context = context;
        // A throwaway LinearLayout is passed as the parent with attachToRoot false, so the root's
        // layout attributes are resolved without attaching the view.
        contentView = LayoutInflater.from(context).inflate(getLayoutId(),
                new LinearLayout(this.context), false);
        // The content view must take focus for its key listener to receive the back key.
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        // This runs inside the base constructor, before any subclass field initializers have
        // executed, so initViews must not rely on them. contentView is already set at this point.
        initViews();
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        // A focusable popup receives key events, which the back-key listener below needs.
        setFocusable(true);

        setOutsideTouchable(false);
        // 半透明黑色背景
        setBackgroundDrawable(new ColorDrawable(0xb0000000));


        // 点击内容区域下方时关闭弹窗
        contentView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // If getContentBody returns null or fails, the exception is caught and the touch
                // is still consumed.
                try {
                    int y = getContentBody().getBottom();

                    int action = event.getAction();
                    int downY = (int) event.getY();

                    if (action == MotionEvent.ACTION_UP) {
                        // If the body's bottom is 600, a release at y 700 dismisses the popup,
                        // while a release at 500 keeps it open. Every branch returns true, so no
                        // touch passes through.
                        if (downY > y) {
                            dismiss();
                            return true;
                        }
                        return true;
                    }
                    return true;
                } catch (Exception err) {
                    err.printStackTrace();
                    return true;
                }
            }
        });

        // 按返回键时关闭弹窗
        contentView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // The popup reacts only to the key-down of back, so the matching key-up does
                // nothing.
                if (event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_BACK)) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });


    }


    /**
     * Goes through the overridden one-argument showAsDropDown, so the height clamp applies.
     */
    public void showAtAnchor(View anchor) {
        this.showAsDropDown(anchor);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    //提供一个抽象方法,让子类返回自己的布局id
    protected abstract int getLayoutId();

    //初始化视图,让子类可以findviewbyid
    protected abstract void initViews();

    //返回真实的内容区域，点击其下方时关闭弹窗
    protected abstract View getContentBody();

    /**
     * Android 7.0 及以上且高度不是 WRAP_CONTENT 时，将弹窗高度限制在锚点下方的可用空间内；
     * context 不是 Activity 时不限制高度，直接显示。
     *
     * @param anchor the view on which to pin the popup window
     */
    @Override
    public void showAsDropDown(View anchor) {
        // With a content height of 1800 and an anchor at top 200 that is 100 high, offset is 1500.
        // A height of 1000 is kept. MATCH_PARENT, which is -1, fails the > 0 test, so the height
        // becomes 1500.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && getHeight() != WindowManager.LayoutParams.WRAP_CONTENT) {
            if (getContentView().getContext() instanceof Activity) {
                int contentHeight = MedicalUtil.getContentHeight((Activity) getContentView().getContext());
                int[] location = new int[2];
                anchor.getLocationOnScreen(location);
                int offset = contentHeight - location[1] - anchor.getHeight();
                if (getHeight() > 0 && getHeight() <= offset) {
                    super.showAsDropDown(anchor);
                } else {
                    // setHeight persists, so later calls start from this clamped height rather
                    // than MATCH_PARENT.
                    setHeight(offset);
                    super.showAsDropDown(anchor);
                }
            } else {
                super.showAsDropDown(anchor);
            }
        } else {
            super.showAsDropDown(anchor);
        }
    }



    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        // Same clamp as the one-argument overload; xoff, yoff and gravity reach only the super
        // call, and the offset uses just the anchor's position.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && getHeight() != WindowManager.LayoutParams.WRAP_CONTENT) {
            if (getContentView().getContext() instanceof Activity) {
                int contentHeight = MedicalUtil.getContentHeight((Activity) getContentView().getContext());
                int[] location = new int[2];
                anchor.getLocationOnScreen(location);
                int offset = contentHeight - location[1] - anchor.getHeight();
                if (getHeight() > 0 && getHeight() <= offset) {
                    super.showAsDropDown(anchor, xoff, yoff, gravity);
                } else {
                    setHeight(offset);
                    super.showAsDropDown(anchor, xoff, yoff, gravity);
                }
            } else {
                super.showAsDropDown(anchor, xoff, yoff, gravity);
            }
        } else {
            super.showAsDropDown(anchor, xoff, yoff, gravity);
        }
    }
}
