/*
 * Draws a five-star rating followed by a text label, using a filled and an empty star bitmap
 * decoded once in the constructor. The rating comes from the XML attribute or from setRating, and
 * is clamped to 0–5 only at draw time. A fractional part is shown by drawing a left-cropped slice
 * of the filled star over an empty one. onMeasure sizes the view to five star slots plus room for
 * text. onDraw lays slots left to right and then centres the label vertically after the last star.
 */
package com.mivaro.msop.pluginmanager.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.mivaro.msop.pluginmanager.R;

/**
 * 商品星级
 */
public class ViewStar extends View {

    /**
     * Uses CENTER alignment, so onDraw passes the label's midpoint as x, not its left edge.
     */
    TextPaint textPaint;
    Paint paint;
    Bitmap selectedStarBitmap;
    Bitmap emptyStarBitmap;
    /**
     * Raw value as set, which may lie outside 0–5; onMeasure formats it unclamped and only onDraw
     * clamps it.
     */
    float rating;
    /**
     * Both bitmaps are placed in slots of this size, read from the filled star, and each slot
     * advances x by starWidth + starSpacing.
     */
    int starWidth;
    int starHeight;
    int starSpacing;
    /**
     * A null or empty label is drawn as an empty string, so nothing visible appears.
     */
    String ratingText;

    /**
     * Only invalidate is called, not requestLayout, so the measured width stays as it was.
     */
    public void setRating(float rating) {
        this.rating = rating;
        invalidate();
    }

    /**
     * Stores the text without invalidating, so it appears on the next redraw, for example one
     * caused by setRating.
     */
    public void setRatingString(String ratingString) {
        this.ratingText = ratingString;
    }

    public ViewStar(@NonNull Context context) {
        this(context, null);
    }

    public ViewStar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewStar(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StarView);
        rating = typedArray.getFloat(R.styleable.StarView_rating, 0);
        typedArray.recycle();
        textPaint = new TextPaint();
        int textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(0xFFFF6F00);
        textPaint.setAntiAlias(true);
        paint = new Paint();
        selectedStarBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_so_rating_star_yellow);
        emptyStarBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_so_rating_star);
        // Slot size comes from the filled bitmap, and getWidth fails here if decodeResource
        // returned null.
        starWidth = selectedStarBitmap.getWidth();
        starHeight = selectedStarBitmap.getHeight();
        starSpacing = 5;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int wid = MeasureSpec.getSize(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int size = MeasureSpec.getSize(heightMeasureSpec);
        // Five slots: with starWidth 40, (40 + 5) × 5 = 225 px, plus padding.
        int w = getPaddingLeft() + (starWidth + starSpacing) * 5 + getPaddingRight();
        Rect rect = new Rect();
        // Room for text is measured from the rating value, for example "3.5", not from ratingText,
        // and then 40 px are added.
        String text = String.valueOf(rating);
        textPaint.getTextBounds(text, 0, text.length(), rect);

        int maxWidth = w + (int) rect.width() + 40;
        int maxHeight = getPaddingTop() + starHeight + getPaddingBottom();
        // An EXACTLY spec is honoured; AT_MOST and UNSPECIFIED both take the computed size, which
        // is not capped at the spec size.
        setMeasuredDimension(
                widthMode == MeasureSpec.EXACTLY ? wid : maxWidth,
                heightMode == MeasureSpec.EXACTLY ? size : maxHeight
        );
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float mRat = rating;
        mRat = mRat < 0 ? 0 : mRat > 5 ? 5 : mRat;//保证0-5之间
        int index = (int) mRat;      //取整
        int left = 0;
        // With starWidth 40 and rating 3.5, filled stars go at x 0, 45 and 90, which leaves left
        // at 135.
        for (int i = 0; i < index; i++) {
            canvas.drawBitmap(selectedStarBitmap, left, 0, paint);
            left = left + starWidth + starSpacing;
        }
        // At 5 there are no empty or partial stars, so the label follows the five filled stars and
        // drawing stops.
        if (mRat == 5) {
            Rect rect;
            rect = new Rect();
            String text = TextUtils.isEmpty(ratingText) ? "" : ratingText;
            textPaint.getTextBounds(text, 0, text.length(), rect);
            //计算文字基线，使其垂直居中
            Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();
            int y = (((getMeasuredHeight() - fontMetricsInt.bottom) + fontMetricsInt.top) / 2) - fontMetricsInt.top;
            // With centre alignment, left + half the text width + 15 puts the label's left edge 15
            // px past left, and left already includes one trailing gap.
            canvas.drawText(text, left + (rect.width() / 2) + 15, y, textPaint);
            return;
        }
        // Empty stars fill the remaining slots, leaving left after the fifth slot, where the label
        // goes.
        for (int i = index; i < 5; i++) {
            canvas.drawBitmap(emptyStarBitmap, left, 0, paint);
            left = left + starWidth + starSpacing;
        }
        // Rating 3.5 gives tmp 0.5, which becomes a 20 px slice of a 40 px star.
        float tmp = mRat - index;
        if (tmp > 0) {
            int cutWidth = (int) (tmp * starWidth);
            // Tiny fractions truncate to 0 px and are skipped, because createBitmap rejects a zero
            // width.
            if (cutWidth > 0) {
                Bitmap partStar = Bitmap.createBitmap(selectedStarBitmap, 0, 0, cutWidth, selectedStarBitmap.getHeight());
                // x is recomputed from index because left already points past the fifth slot; for
                // 3.5 the slice covers the empty star at x 135.
                canvas.drawBitmap(partStar, index * (starWidth + starSpacing), 0, paint);
            }
        }
        Rect rect;
        rect = new Rect();
        String text = TextUtils.isEmpty(ratingText) ? "" : ratingText;
        textPaint.getTextBounds(text, 0, text.length(), rect);
        //计算文字基线，使其垂直居中
        Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();
        int y = (((getMeasuredHeight() - fontMetricsInt.bottom) + fontMetricsInt.top) / 2) - fontMetricsInt.top;
        canvas.drawText(text, left + (rect.width() / 2) + 15, y, textPaint);
    }
}
