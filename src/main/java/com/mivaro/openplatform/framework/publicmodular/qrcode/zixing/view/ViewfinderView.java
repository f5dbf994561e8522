package com.mivaro.openplatform.framework.publicmodular.qrcode.zixing.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.mivaro.openplatform.framework.publicmodular.qrcode.zixing.DimenUtils;

/**
 * The scan frame over the camera preview: the screen outside a centred square is dimmed, and the
 * square gets a light border.
 */
public class ViewfinderView extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected boolean isCapture = true;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** The scan square: three fifths of the narrower side, centred. */
    public Rect getFramingRect() {
        int side = Math.min(getWidth(), getHeight()) * 3 / 5;
        int left = (getWidth() - side) / 2;
        int top = (getHeight() - side) / 2;
        return new Rect(left, top, left + side, top + side);
    }

    public void setIsCapture(boolean captureMode) {
        isCapture = captureMode;
        invalidate();
    }

    /** Lets go of the bitmaps a subclass draws with. */
    public void recycleBitmaps() {
    }

    @Override
    public void onDraw(Canvas canvas) {
        Rect frame = getFramingRect();
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0x60000000);
        canvas.drawRect(0, 0, getWidth(), frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, getWidth(), frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, getWidth(), getHeight(), paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(DimenUtils.dpToPx(getContext(), 2f));
        paint.setColor(0xFFFFFFFF);
        canvas.drawRect(frame, paint);
    }
}
