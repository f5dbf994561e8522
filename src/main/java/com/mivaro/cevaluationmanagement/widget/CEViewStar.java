/*
 * Custom view that draws a five-star rating followed by optional text. At draw time the rating is
 * clamped to 0 to 5: its whole part becomes solid star bitmaps, the remaining stars are hollow,
 * and any fraction is drawn as a left slice of a solid star over the first hollow one. The rating
 * comes from the rating XML attribute or from setRating, which redraws. setRatingString only
 * stores the text.
 */
package com.mivaro.cevaluationmanagement.widget;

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

import com.mivaro.cevaluationmanagement.R;

public class CEViewStar extends View {
    // 评分
    float rating;

    Bitmap solidBitmap;
    Bitmap hollowBitmap;

    Paint paint;

    // 文字
    String ratingText;
    TextPaint textPaint;

    int starHeight;
    int starWidth;
    int starSpacing;

    public CEViewStar(@NonNull Context context) {
        this(context, null);
    }

    public CEViewStar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CEViewStar(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StarView);
        // 获取评分
        rating = typedArray.getFloat(R.styleable.StarView_rating, 0);

        typedArray.recycle();

        textPaint = new TextPaint();
        // 14SP
        int textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        // 设置颜色
        textPaint.setColor(0xffff6f00);
        // 抗锯齿
        textPaint.setAntiAlias(true);


        // 初始化画笔
        paint = new Paint();

        // 初始化图片
        solidBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.cem_star_solid);
        hollowBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.cem_star_hollow);

        // 星星一些属性
        starWidth = solidBitmap.getWidth();
        // Only the solid bitmap is measured; the hollow bitmap is drawn at the same positions, so
        // it is expected to have the same size.
        starHeight = solidBitmap.getHeight();
        starSpacing = 5;

        invalidate();
    }

    public void setRating(float rating) {
        this.rating = rating;
        invalidate();
    }

    public void setRatingString(String ratingText) {
        this.ratingText = ratingText;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int wMode = MeasureSpec.getMode(widthMeasureSpec);
        int wSize = MeasureSpec.getSize(widthMeasureSpec);
        int hMode = MeasureSpec.getMode(heightMeasureSpec);
        int hSize = MeasureSpec.getSize(heightMeasureSpec);

        int measuredWidth;
        // 计算文字宽度
        int textWidth;
        // Room for text is reserved only when ratingText is non-empty, but its width is measured
        // from String.valueOf(rating) plus 20 + 20 px.
        if (TextUtils.isEmpty(ratingText)) {
            textWidth = 0;
        } else {
            Rect rect = new Rect();
            textPaint.getTextBounds(String.valueOf(rating), 0, String.valueOf(rating).length(), rect);
            textWidth = 20 + 20 + (int) rect.width();
        }
        // For example, 30 px stars with no padding and no text give (30 + 5) * 5 = 175 px; the
        // height holds one star plus vertical padding.
        measuredWidth = getPaddingLeft() + (starWidth + starSpacing) * 5 + getPaddingRight() + textWidth;
        int measuredHeight = getPaddingTop() + starHeight + getPaddingBottom();
        // Only EXACTLY specs are used as given; AT_MOST and UNSPECIFIED both take the computed
        // size.
        setMeasuredDimension(wMode == MeasureSpec.EXACTLY ? wSize : measuredWidth,
                hMode == MeasureSpec.EXACTLY ? hSize : measuredHeight);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        float showRating;
        // Clamping keeps the loops within five stars: -2 draws five hollow stars and 7.5 draws
        // five solid ones.
        if (rating < 0) {
            showRating = 0;

        } else {
            showRating = rating > 5 ? 5 : rating;

        }

        // left tracks the x of the next star and ends just past the last star's gap, where the
        // text goes; drawing starts at x 0 and y 0.
        int left = 0;
        for (int i = 0; i < (int) showRating; ++i) {
            Bitmap bitmap = solidBitmap;
            // 绘制图片
            canvas.drawBitmap(bitmap, left, 0, paint);
            left = left + starWidth + starSpacing;
        }
        // 如果是满星
        if (showRating == 5) {
            // A full rating returns after drawing its text, so no hollow stars or partial slice
            // are drawn.
            Rect rect = new Rect();
            String showString = TextUtils.isEmpty(ratingText) ? "" : ratingText;
            textPaint.getTextBounds(showString, 0, showString.length(), rect);

            Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();
            // Centres the text vertically in the measured height; for example, height 40, top -15
            // and bottom 4 give (40 - 4 - 15) / 2 + 15 = 25.
            int baseline = (getMeasuredHeight() - fontMetricsInt.bottom + fontMetricsInt.top) / 2 - fontMetricsInt.top;
            // With centre alignment, x is the text's midpoint, so the text starts 15 px after
            // left.
            canvas.drawText(showString, left + rect.width() / 2 + 15, baseline, textPaint);
            return;
        }
        for (int i = (int) showRating; i < 5; ++i) {
            Bitmap bitmap = hollowBitmap;

            canvas.drawBitmap(bitmap, left, 0, paint);
            left = left + starWidth + starSpacing;
        }
        // 绘制部分位图
        float modRating = rating - (int) showRating;
        if (modRating > 0) {
            // For 30 px stars, 0.6 gives an 18 px slice, while 0.02 gives 0, which the check below
            // skips.
            int part = (int) (starWidth * modRating);
            // 宽度为0时无法创建位图
            if (part > 0) {
                Bitmap part1 = Bitmap.createBitmap(solidBitmap, 0, 0, part, solidBitmap.getHeight());
                // The slice lands on the first hollow star; for example, 3 whole stars of width 30
                // with spacing 5 give 3 * 35 = 105.
                canvas.drawBitmap(part1, (int) showRating * (starWidth + starSpacing), 0, paint);
            }
        }
        Rect rect = new Rect();
        String showString = TextUtils.isEmpty(ratingText) ? "" : ratingText;
        textPaint.getTextBounds(showString, 0, showString.length(), rect);

        Paint.FontMetricsInt fontMetricsInt = textPaint.getFontMetricsInt();
        int baseline = (getMeasuredHeight() - fontMetricsInt.bottom + fontMetricsInt.top) / 2 - fontMetricsInt.top;
        canvas.drawText(showString, left + rect.width() / 2 + 15, baseline, textPaint);
    }
}
