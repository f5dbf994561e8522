/*
 * Draws a five-slot star rating from a coloured and a grey star bitmap, followed by an optional
 * text label. The constructor reads the initial rating from the StarView attributes, and initView
 * loads the bitmaps and builds the text paint. onMeasure sizes the view to five star slots plus
 * the label width. onDraw clamps the rating to 0..5. It draws whole coloured stars, then grey
 * stars in the remaining slots, then a left-cropped coloured slice over the next grey star for the
 * fraction, and finally the label. setRating only redraws, while setRatingString re-measures.
 */
package com.mivaro.msop.module.pluginmanager.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mivaro.msopp.R;

public class ViewStar extends View {
    Bitmap starBitmap; //五角星图片（有色）
    Bitmap grayStarBitmap;//五角星图片（灰色）
    Paint paint;// 画生成图片的笔刷
    TextPaint textPaint;// 画文字的画笔。
    int starWidth;//五角星图片的宽度
    int starHeight;//五角星图片的高度
    int starSpacing;//五角星之间的间距
    float rating;//评分
    String ratingString;
    public ViewStar(@NonNull Context context) {
        this(context, null);
    }

    public ViewStar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewStar(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The rating attribute defaults to 0 when absent, and the TypedArray is recycled before
        // initView runs.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StarView);
        rating = typedArray.getFloat(R.styleable.StarView_rating, 0);
        typedArray.recycle();
        initView();

    }

    /**
     * The width comes from the tight glyph bounds that getTextBounds reports, not from the advance
     * width; onMeasure uses it to reserve room for the label.
     */
    public static float measureText(Paint paint, String str) {
        Rect bounds = new Rect();
        paint.getTextBounds(str, 0, str.length(), bounds);
        return bounds.width();
    }


    private void initView() {
        textPaint = new TextPaint();
        // 14 sp is converted to pixels with the display metrics and truncated to an int.
        int textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics());//此处的14是14sp,TypedValue将14sp自动转化为px
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(0xFFFF6F00);
        textPaint.setAntiAlias(true);//去锯齿
        paint = new Paint();
        starBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_so_rating_star_yellow);
        grayStarBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_so_rating_star);
        // Every slot, grey or coloured, is laid out with the coloured bitmap's size, so both
        // images are placed on the same grid.
        starWidth = starBitmap.getWidth();
        starHeight = starBitmap.getHeight();
        starSpacing = 5;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //传入的评分，大于5颗星满分，小于0颗星显示0星
        float newRating=rating<0?0:(rating>5?5:rating);
        //计算有色星星数
        int integerPart = (int) newRating;//获取整数部分
        // mLeft is the x of the next slot, with each slot being starWidth + starSpacing wide. For
        // example, rating 3.6 with 40 px stars gives integerPart 3, coloured stars at x 0, 45 and
        // 90, and mLeft ends at 135.
        int mLeft = 0;
        for (int i = 0; i < integerPart; i++) {
            // 绘制bitmap
            canvas.drawBitmap(starBitmap, mLeft, 0, paint);
            mLeft += starWidth + starSpacing;
        }
        //如果是满分
        if(newRating==5){
            // At the full score there are no grey stars and no fraction, so only the label follows
            // the fifth star.
            Rect bound = new Rect();
            String text=TextUtils.isEmpty(ratingString)?"":ratingString;
            textPaint.getTextBounds(text,0,text.length(),bound);
            Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
            // The label is centred vertically in the measured height as (height - (bottom - top))
            // / 2 - top. For example, height 40, top -15 and bottom 4 give 21 / 2 = 10, and 10 +
            // 15 = 25.
            int baseline = (getMeasuredHeight() - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top;
            // The text paint is centre-aligned, so x is the label's centre. Half the label width
            // plus 15 px is added past mLeft, which already includes the last slot's trailing
            // spacing.
            canvas.drawText(text,mLeft+bound.width()/2+15,baseline,textPaint);
        }else {
            //不是满分先把剩余灰色星星绘制出来
            for (int i = integerPart; i < 5; i++) {
                // 绘制bitmap
                canvas.drawBitmap(grayStarBitmap, mLeft, 0, paint);
                // After this loop mLeft always ends at 5 * (starWidth + starSpacing), the same as
                // in the full-score branch.
                mLeft += starWidth + starSpacing;
            }
            //绘制有色的星星
            float decimalPart = newRating - integerPart;
            // This is the fractional width of the partial star. For example, 0.6 of a 40 px star
            // is 24 px, cropped from the left of the coloured bitmap. A zero width is skipped
            // because Bitmap.createBitmap rejects a width of 0.
            int w = (int) (decimalPart * starWidth);
            if (w > 0) {
                Bitmap b = Bitmap.createBitmap(starBitmap, 0, 0, w, starBitmap.getHeight());
                // The x comes from integerPart rather than mLeft, because mLeft has already moved
                // past all five slots. The slice is drawn over the first grey star.
                canvas.drawBitmap(b, integerPart * (starWidth + starSpacing), 0, paint);
            }
            //绘制文字
            Rect bound = new Rect();
            String text=TextUtils.isEmpty(ratingString)?"":ratingString;
            textPaint.getTextBounds(text,0,text.length(),bound);
            Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
            int baseline = (getMeasuredHeight() - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top;
            canvas.drawText(text,mLeft+bound.width()/2+15,baseline,textPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 测量宽
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // 测量高
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);
        // 指定宽高
        int width = getPaddingLeft() + (starWidth + starSpacing) * 5 + getPaddingRight()+(int)measureText(textPaint,TextUtils.isEmpty(ratingString)?"":ratingString)+40;
        int height = getPaddingTop() + starHeight + getPaddingBottom();
        setMeasuredDimension(widthMode == MeasureSpec.EXACTLY ? widthSize : width
                , heightMode == MeasureSpec.EXACTLY ? heightSize : height);
    }

    /**
     * Any float is accepted here; values outside 0..5 are clamped only when drawing.
     */
    public void setRating(float rating) {
        this.rating = rating;
        invalidate();
    }

    /**
     * This does not invalidate. The new text shows on the next redraw, for example one triggered
     * by setRating. The view is measured again, because its width holds the text.
     */
    public void setRatingString(String ratingString) {
        this.ratingString = ratingString;
        requestLayout();
    }
}
