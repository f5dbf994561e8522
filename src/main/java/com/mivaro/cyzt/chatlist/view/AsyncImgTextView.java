/*
 * TextView that tracks whether it is attached to a window, counting a temporary detach as a detach
 * and its end as a reattach. A private flag picks how a drawable's redraw request is handled, and
 * a detach clears both the attached state and that flag.
 */
package com.mivaro.cyzt.chatlist.view;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class AsyncImgTextView extends TextView {

  private Rect visibleRect = new Rect();
  private boolean attached;
  private boolean needsInvalidate;

  public AsyncImgTextView(Context context) {
    this(context, null);
  }

  public AsyncImgTextView(Context context, @Nullable AttributeSet attrs) {
    this(context, attrs, 0);
  }

  /**
   * The two shorter constructors delegate here with null attributes and default style 0.
   */
  public AsyncImgTextView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  private void markAttached() {
    attached = true;
  }

  private void markDetached() {
    attached = false;
    needsInvalidate = false;
  }

  @Override
  public void dispatchFinishTemporaryDetach() {
    super.dispatchFinishTemporaryDetach();
    markAttached();
  }

  @Override
  public void dispatchStartTemporaryDetach() {
    super.dispatchStartTemporaryDetach();
    markDetached();
  }

  @Override
  public void invalidateDrawable(@NonNull Drawable drawable) {
    // With the flag set, a drawable change redraws the whole view rather than going through
    // TextView's own drawable handling.
    if (needsInvalidate) {
      invalidate();
    } else {
      super.invalidateDrawable(drawable);
    }
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    markAttached();
  }

  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    markDetached();
  }

  @Override
  public void setText(CharSequence text, BufferType type) {
    super.setText(text, type);
    // Only while attached; after a detach the flag is already false.
    if (attached) {
      needsInvalidate = false;
    }
  }

}
