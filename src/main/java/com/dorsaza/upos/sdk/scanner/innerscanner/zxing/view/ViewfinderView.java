package com.dorsaza.upos.sdk.scanner.innerscanner.zxing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.google.zxing.ResultPoint;

import java.util.Collection;
import java.util.HashSet;

/**
 * This view is overlaid on top of the camera preview. It adds the viewfinder rectangle and partial
 * transparency outside it, as well as the laser line.
 */
public final class ViewfinderView extends View {

  /**
   * Static, so each new instance overwrites the density shared by all instances.
   */
  private static float density;
  @SuppressWarnings("unused")
  private int cornerLength;
  private Paint paint;
  private final int maskColor;
  private final int resultMaskColor;
  private final int laserColor;
  private Collection<ResultPoint> possibleResultPoints;

  public ViewfinderView(final Context context) {
    super(context);
    density = context.getResources().getDisplayMetrics().density;
    // 20 dp converted to pixels and truncated: density 1.5 gives 30, density 1.33 gives 26.
    cornerLength = (int) (density * 20.0F);
    paint = new Paint();
    // ARGB hex: the mask is black at alpha 0x60, the result mask black at 0xb0, and the laser
    // yellow at 0xc0.
    maskColor = Color.parseColor("#60000000");
    resultMaskColor = Color.parseColor("#b0000000");
    laserColor = Color.parseColor("#c0ffff00");
    possibleResultPoints = new HashSet<ResultPoint>(5);
  }

  /**
   * Same setup as the one-argument constructor; keep both in step.
   */
  public ViewfinderView(final Context context, final AttributeSet attrs) {
    super(context, attrs);
    density = context.getResources().getDisplayMetrics().density;
    cornerLength = (int) (density * 20.0F);
    paint = new Paint();
    maskColor = Color.parseColor("#60000000");
    resultMaskColor = Color.parseColor("#b0000000");
    laserColor = Color.parseColor("#c0ffff00");
    possibleResultPoints = new HashSet<ResultPoint>(5);
  }

  @Override
  public void onDraw(final Canvas canvas) {
    // CameraManager holds no camera here, so the frame comes from the view's own size: a centred
    // square of three fifths of the narrower side.
    int width = getWidth();
    int height = getHeight();
    int side = Math.min(width, height) * 3 / 5;
    Rect frame = new Rect((width - side) / 2, (height - side) / 2, (width + side) / 2, (height + side) / 2);
    paint.setColor(maskColor);
    canvas.drawRect(0, 0, width, frame.top, paint);
    canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
    canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
    canvas.drawRect(0, frame.bottom, width, height, paint);
    // The laser is a line across the middle of the frame.
    paint.setColor(laserColor);
    canvas.drawRect(frame.left + 2, frame.centerY() - 1, frame.right - 1, frame.centerY() + 2, paint);
  }

}
