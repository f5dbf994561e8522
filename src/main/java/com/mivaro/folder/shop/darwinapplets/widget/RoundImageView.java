/*
 * Image view that redraws any bitmap it is given as a rounded rectangle with an optional border.
 * Each setter that yields a bitmap routes it through toRoundDrawable, which keeps a BitmapShader
 * and the bitmap size. setRoundDrawable then builds a RoundShapeDrawable sized to the view. It
 * does so at once when the view already has a size, or later from onSizeChanged. Radius, corner
 * type and border settings take effect only on the next such rebuild.
 */
package com.mivaro.folder.shop.darwinapplets.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;

/**
 *圆角图片，使用简单，支持四角圆角或者两个圆角
 */
public class RoundImageView extends AppCompatImageView {

  private float borderWidth = 0;
  private int borderColor = Color.TRANSPARENT;
  private float radiusX = 0;
  private float radiusY = 0;
  private BitmapShader shader;
  private Point imageSize;
  /**
   * Passed to RoundRectShape.setEdge; values other than 2 to 5 round all four corners.
   */
  private int roundType = 1;//1 = 四角都是圆角，2 = 左上和右上，3 = 左下和右下，4 = 左上和左下，5 = 右上和右下

  public RoundImageView(Context context) {
    super(context);
  }

  public RoundImageView(Context context, AttributeSet attrs) {
    super(context, attrs);

  }

  public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);

  }

  /**
   * Replaces a width and height that are both WRAP_CONTENT with the bitmap's pixel size; if only
   * one is WRAP_CONTENT, or no bitmap is set yet, the params stay as given.
   */
  private void handleWrapContent(ViewGroup.LayoutParams param) {
    //LayoutParams.WRAP_CONTENT  is -2
    if (param != null && param.width == -2 && param.height == -2 && imageSize != null) {
      param.width = imageSize.x;
      param.height = imageSize.y;
    }
  }

  private void setRoundDrawable(int width, int height) {
    if (shader == null) {
      return;
    }
    Matrix matrix = new Matrix();
    // Stretches the bitmap separately on each axis to fill the view, so the aspect ratio is not
    // kept; e.g. a 200x100 bitmap in a 100x100 view scales by 0.5 and 1.0.
    matrix.preScale(1.0f * width / imageSize.x, 1.0f * height / imageSize.y);
    shader.setLocalMatrix(matrix);
    // Clamps each radius to at most half the matching side and at least zero, overwriting the
    // field; e.g. radius 80 in a 100px-wide view becomes 50 and stays 50 afterwards.
    if (radiusX > width >> 1) {
      radiusX = width >> 1;
    } else if (radiusX < 0) {
      radiusX = 0;
    }
    if (radiusY > height >> 1) {
      radiusY = height >> 1;
    } else if (radiusY < 0) {
      radiusY = 0;
    }
    RoundRectShape rect = new RoundRectShape(radiusX, radiusY);
    rect.setEdge(roundType);
    RoundShapeDrawable drawable = new RoundShapeDrawable(rect);
    drawable.getPaint().setShader(shader);
    drawable.getPaint().setAntiAlias(true);
    drawable.getPaint().setFilterBitmap(true);
    drawable.getPaint().setDither(true);
    drawable.setBorderWidth(borderWidth);
    drawable.setBorderColor(borderColor);
    drawable.setBorderShape(rect);
    drawable.setIntrinsicWidth(width);
    drawable.setIntrinsicHeight(height);
    // A RoundShapeDrawable is not a BitmapDrawable, so the overridden setImageDrawable passes it
    // straight to the superclass instead of looping back here.
    setImageDrawable(drawable);
  }

  private void toRoundDrawable(Bitmap bitmap) {
    // A null or recycled bitmap clears the stored shader and size and removes the image.
    if (bitmap == null || bitmap.isRecycled()) {
      shader = null;
      imageSize = null;
      setImageDrawable(null);
      return;
    }
    shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
    imageSize = new Point(bitmap.getWidth(), bitmap.getHeight());
    // Before the first layout the view has no size, so only wrap-content params are adjusted here
    // and onSizeChanged builds the drawable later.
    if (getWidth() != 0 && getHeight() != 0) {
      setRoundDrawable(getWidth(), getHeight());
    } else {
      handleWrapContent(getLayoutParams());
    }
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // Returns at once when no bitmap is set.
    setRoundDrawable(w, h);
  }

  public void setBorderColor(String color) {
    setBorderColor(Color.parseColor(color));
  }

  public void setBorderColor(int color) {
    borderColor = color;
  }

  /**
   * Only stored, like the border color; it applies on the next rebuild.
   */
  public void setBorderWith(float width) {
    borderWidth = width;
  }

  @Override
  public void setImageBitmap(Bitmap bitmap) {
    toRoundDrawable(bitmap);
  }

  /**
   * Only BitmapDrawables are rounded; any other drawable, null included, is shown unchanged.
   */
  @Override
  public void setImageDrawable(Drawable drawable) {
    if (drawable != null && (drawable instanceof BitmapDrawable)) {
      Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
      toRoundDrawable(bitmap);
    } else {
      super.setImageDrawable(drawable);
    }
  }

  @Override
  public void setImageResource(int resId) {
    // If decoding yields null or throws, for example for a resource BitmapFactory cannot decode,
    // the plain resource is shown; the null branch also clears the shader so onSizeChanged does
    // not replace it.
    try {
      Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);
      if (bitmap == null) {
        shader = null;
        imageSize = null;
        super.setImageResource(resId);
      } else {
        toRoundDrawable(bitmap);
      }
    } catch (Exception e) {
      super.setImageResource(resId);
    }
  }

  @Override
  public void setLayoutParams(ViewGroup.LayoutParams params) {
    // Adjusted before the superclass stores the params.
    handleWrapContent(params);
    super.setLayoutParams(params);
  }

  /**
   * Sets both radii to one value, which is later clamped to half the view's sides.
   */
  public void setRoundRadius(float radius) {
    radiusY = radiusX = radius;
  }

  /**
   *设置圆角的位置
   * @param type 设置圆角的位置，2 = 左上和右上，3 = 左下和右下，4 = 左上和左下，5 = 右上和右下，其他值 = 四角都是圆角
   */
  public void setRoundType(int type) {
    roundType = type;
  }

}
