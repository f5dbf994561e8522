/*
 * Shape that draws a rounded rectangle with all four corners rounded or only one pair. It does
 * this by stretching the rectangle so the other pair lies beyond the bounds.
 */
package com.mivaro.folder.shop.darwinapplets.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.shapes.RectShape;

public class RoundRectShape extends RectShape {
  private float radiusX = 0, radiusY = 0;
  private int edge = 1;//2 = 左上和右上，3 = 左下和右下，4 = 左上和左下，5 = 右上和右下，其他值 = 四角都是圆角

  public RoundRectShape(float rx, float ry) {
    radiusX = rx;
    radiusY = ry;
  }

  /**
   * Mutates and returns the given rect; e.g. edge 2 grows the bottom by radiusY so only the top
   * two corners stay within the original bounds.
   */
  private RectF extendRect(RectF rect) {
    if (edge == 2) {
      rect.bottom += radiusY;
    } else if (edge == 3) {
      rect.top -= radiusY;
    } else if (edge == 4) {
      rect.right += radiusX;
    } else if (edge == 5) {
      rect.left -= radiusX;
    }
    return rect;
  }

  /**
   * Draws against bounds from the caller instead of the shape's own rect; RoundShapeDrawable uses
   * it for its border.
   */
  protected void drawRoundRectInBounds(Canvas canvas, Paint paint, Rect rect) {
    RectF rectF = new RectF(rect);
    extendRect(rectF);
    canvas.drawRoundRect(rectF, radiusX, radiusY, paint);
  }

  public void setEdge(int e) {
    edge = e;
  }

  @Override
  public void draw(Canvas canvas, Paint paint) {
    RectF rectF = new RectF(rect());
    extendRect(rectF);
    canvas.drawRoundRect(rectF, radiusX, radiusY, paint);
  }
}
