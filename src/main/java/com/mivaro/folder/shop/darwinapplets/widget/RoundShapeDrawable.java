/*
 * ShapeDrawable that fills its shape with its own paint and then strokes a border over it with a
 * second paint.
 */
package com.mivaro.folder.shop.darwinapplets.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;

public class RoundShapeDrawable extends ShapeDrawable {
  private Paint paint;
  private RoundRectShape border;


  public RoundShapeDrawable(Shape s) {
    super(s);
    initPaint();
  }

  /**
   * Zero width and transparent by default, so no border is drawn until a positive width is set.
   */
  private void initPaint() {
    paint = new Paint();
    paint.setAntiAlias(true);
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeWidth(0);
    paint.setColor(Color.TRANSPARENT);
  }

  public void setBorderColor(int color) {
    paint.setColor(color);
  }

  public void setBorderWidth(float width) {
    paint.setStrokeWidth(width);
  }

  public void setBorderShape(RoundRectShape shape) {
    border = shape;
  }

  @Override
  public void draw(Canvas canvas) {
    super.draw(canvas);
    // The border is drawn after the fill, in the drawable's current bounds, and only when both a
    // positive width and a border shape are set.
    if (paint.getStrokeWidth() > 0 && border != null) {
      border.drawRoundRectInBounds(canvas, paint, getBounds());
    }
  }


}
