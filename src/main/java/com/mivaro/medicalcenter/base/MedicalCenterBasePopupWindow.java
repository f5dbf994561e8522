/*
 * Abstract full-screen popup: the constructor inflates the subclass layout, lets the subclass bind
 * its views, then sets up a dimmed backdrop, focus, tap-release dismissal and back-key dismissal.
 * Subclasses supply getLayoutId, initViews and getAnchorView, whose bottom edge marks the line
 * below which a released touch closes the window. The showAsDropDown overrides shrink the height
 * on Android N and newer so the popup fits below the anchor inside the activity content area.
 */
package com.mivaro.medicalcenter.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.mivaro.medicalcenter.util.MedicalUtil;

public abstract class MedicalCenterBasePopupWindow extends PopupWindow {
    
    public  Context  context;
    public  View     contentView;
    
    protected abstract void initViews();
    
    protected abstract int getLayoutId();
    
    protected abstract View getAnchorView();
    
    public MedicalCenterBasePopupWindow(Context context) {
        super(context);
        this.context = context;
        // Inflating against a throwaway LinearLayout with attachToRoot false lets the layout's
        // root parameters resolve without attaching the view anywhere.
        contentView = LayoutInflater.from(this.context).inflate(getLayoutId(), new LinearLayout(this.context), false);
        // The content view must be focusable for the key listener below to receive the back key.
        contentView.setFocusable(true);
        contentView.setFocusableInTouchMode(true);
        // initViews runs inside the super constructor, before subclass field initializers, so
        // subclass fields assigned at their declaration are not yet set when it runs.
        initViews();
        setContentView(contentView);
        
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setFocusable(true);// 设置弹出窗口可获得焦点
        setOutsideTouchable(false);// 设置弹出窗口外部不可点击
        // Semi-transparent black background dims whatever lies under the full-screen popup.
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        setBackgroundDrawable(dw);
        
        contentView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 触摸屏幕关闭popuwindow
                try {
                    // Compares the release point's y, in content-view coordinates, with the
                    // anchor's bottom within its parent; e.g. anchor bottom 400, release at y 520
                    // dismisses, release at y 300 keeps the popup open.
                    int mHeight = getAnchorView().getBottom();
                    int y = (int) event.getY();

                    if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (y > mHeight) {
                            dismiss();
                        }
                    }
                } catch (Exception e) {
                    // Any exception here, such as a null anchor view, is only printed and the
                    // touch is still consumed.
                    e.printStackTrace();
                }
                // Returning true consumes every touch on the content view, including ones that do
                // not dismiss.
                return true;
            }
        });

        contentView.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // back关闭popuwindow
                if (event.getAction() == KeyEvent.ACTION_DOWN
                        && keyCode == KeyEvent.KEYCODE_BACK) {

                    // Only the back key's ACTION_DOWN dismisses; other keys return false so they
                    // pass on.
                    dismiss();
                    return true;
                }
                return false;
            }
        });
    }
  
  //解决在android N上windows长度问题
  @Override
  public void showAsDropDown(View anchor) {
      // The clamp applies only on API 24+ and when height is not WRAP_CONTENT; the constructor's
      // MATCH_PARENT is -1, so it falls into the height <= 0 branch below.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && getHeight() != ViewGroup.LayoutParams.WRAP_CONTENT ) {
          // Content height can only be measured when the content view's context is an Activity;
          // otherwise the popup shows unchanged.
          if (getContentView().getContext() instanceof Activity) {
              int contentHeight = MedicalUtil.getContentHeight((Activity) getContentView().getContext());
              int[] location = new int[2];
              anchor.getLocationOnScreen(location);
              // Space from the anchor's bottom to the end of the content area, e.g. content height
              // 1800, anchor top 200, anchor height 100 gives 1500.
              int defaultHeight = contentHeight - location[1] - anchor.getHeight();
              if (getHeight() <= 0 || getHeight() > defaultHeight) {
                  // setHeight persists after showing, so a later call compares against 1500 rather
                  // than MATCH_PARENT and keeps it unless the anchor has less room.
                  setHeight(defaultHeight);
                  super.showAsDropDown(anchor);
              } else {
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
      // Same height clamp as the one-argument overload, with offsets and gravity passed straight
      // through to PopupWindow.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N && getHeight() != ViewGroup.LayoutParams.WRAP_CONTENT) {
          if (getContentView().getContext() instanceof Activity) {
              int contentHeight = MedicalUtil.getContentHeight((Activity) getContentView().getContext());
              int[] location = new int[2];
              anchor.getLocationOnScreen(location);
              int defaultHeight = contentHeight - location[1] - anchor.getHeight();
              if (getHeight() <= 0 || getHeight() > defaultHeight) {
                  setHeight(defaultHeight);
                  super.showAsDropDown(anchor, xoff, yoff, gravity);
              } else {
                  super.showAsDropDown(anchor, xoff, yoff, gravity);
              }
          } else {
              super.showAsDropDown(anchor, xoff, yoff, gravity);
          }
      } else {
          super.showAsDropDown(anchor, xoff, yoff, gravity);
      }
  }
	
    @Override
    public void dismiss() {
        super.dismiss();
    }
}
