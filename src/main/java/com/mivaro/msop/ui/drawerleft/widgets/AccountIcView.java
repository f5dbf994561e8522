/*
 * Draws an image view's bitmap clipped to a centred circle, optionally darkened by a translucent
 * overlay with one line of white text. onMeasure builds the circular clip from the view's smaller
 * side. When shade text is set, it also sizes the text so its characters share the circle's
 * diameter minus 5px on each side. onDraw then applies that clip, centres the bitmap and paints
 * the overlay and the text.
 */
package com.mivaro.msop.ui.drawerleft.widgets;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * 左侧导航栏的Account的ICON
 */
public class AccountIcView extends AppCompatImageView {
    public AccountIcView(Context context) {
        this(context, null);
    }

    public AccountIcView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AccountIcView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initPaint();
    }

    private Paint paint;
    private Path clipPath;
    private int radius;
    private String shadeText = "";
    /**
     * Text origin, set in onMeasure; textY is the text baseline.
     */
    private float textX, textY;

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);

        clipPath = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The drawable must be a BitmapDrawable. The bitmap is centred on the view's centre: in a
        // 100x80 view, a 60px bitmap's corner lands at (20, 10).
        BitmapDrawable drawable = (BitmapDrawable) getDrawable();
        Bitmap bitmap = drawable.getBitmap();
        if (bitmap == null) {
            return;
        }
        // Clipping first also keeps the overlay's drawColor inside the circle.
        canvas.clipPath(clipPath);
        canvas.drawBitmap(bitmap, (getWidth() >> 1) - (bitmap.getWidth() >> 1), (getHeight() >> 1) - (bitmap.getHeight() >> 1), paint);

        if (shadeText.length() > 0) {
            paint.setColor(Color.WHITE);
            paint.setStrokeWidth(1);
            canvas.drawColor(Color.parseColor("#B3333333"));
            canvas.drawText(shadeText, textX, textY, paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int height = getMeasuredHeight();
        int width = getMeasuredWidth();
        radius = Math.min(height, width) >> 1;

        clipPath.reset();
        clipPath.addCircle(width >> 1, height >> 1, radius, Path.Direction.CCW);

        if (shadeText.length() > 0) {
            // Example: in a 100x80 view with two characters, the radius is 40 and the text size is
            // (80 - 10) / 2 = 35. textX is then 50 - 40 + 5 = 15 and textY is 40 + 17.5 = 57.5.
            float textSize = ((radius << 1) - 10f) / shadeText.length();
            textX = (width >> 1) - radius + 5;
            textY = (height >> 1) + textSize / 2;
            paint.setTextSize(textSize);
        }
    }

    /**
     * 设置阴影文案
     */
    public void setShadeText(String shadeText) {
        this.shadeText = shadeText;
        // This only redraws. Text size and position are recomputed on a later measure pass, not
        // here.
        postInvalidate();
    }
}
