/*
 * Draws a five-star rating as a row of solid and hollow star bitmaps, with an optional text label
 * after the fifth star. The rating comes from the XML rating attribute or from setRating, and the
 * label from setRatingString. onMeasure sizes the view to five star slots plus the label, and
 * onDraw paints the stars from the left edge and centres the label vertically. setRatingString
 * does not redraw or remeasure, so set the label before the view is laid out or trigger a redraw
 * afterwards.
 */
package com.mivaro.folder.trade.reviewment.widget;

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

import com.mivaro.folder.trade.R;

/**
 * 类描述：评价等级星级样式
 */
public class CEViewStar extends View {

    Paint bitmapPaint;  //画笔属性
    /**
     * Both bitmaps are placed using the solid star's width and height, which are read in
     * initViews.
     */
    Bitmap filledStar;     //位图(实心)
    Bitmap emptyStar;     //位图(空心)
    int starWidth; //每颗星星的宽度
    /**
     * Raw value as set; onDraw clamps it to [0, 5] for counting stars.
     */
    float rating;
    int starHeight; //每颗星星的高度
    /**
     * Fixed at 5 px, added after every star, including the last.
     */
    int starGap; //每颗星星之间的间隔
    TextPaint textPaint;
    /**
     * When null or empty, an empty string is drawn and onMeasure reserves no text width.
     */
    String ratingText; //评价等级文字描述

    public CEViewStar(@NonNull Context context) {
        this(context, null);
    }

    public CEViewStar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CEViewStar(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        //从attrs中获取我们自定义的一种属性rating,星级分数
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.StarView);
        // Defaults to 0 when the attribute is absent.
        rating = array.getFloat(R.styleable.StarView_rating, 0f);
        array.recycle();

        initViews();
    }

    /**
     * UI初始化
     */
    private void initViews() {
        textPaint = new TextPaint();
        // Converts 14sp to pixels and truncates toward zero.
        int textSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics());
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setColor(0xFFFF6F00);
        textPaint.setAntiAlias(true);

        bitmapPaint = new Paint();
        filledStar = BitmapFactory.decodeResource(getResources(), R.drawable.cem_star_solid);
        emptyStar = BitmapFactory.decodeResource(getResources(), R.drawable.cem_star_hollow);
        starWidth = filledStar.getWidth();
        starHeight = filledStar.getHeight();
        starGap = 5;

        invalidate();
    }

    /**
     * 测量文本的宽度
     */
    public static float measureTextWidth(Paint paint, String str) {
        Rect rect = new Rect();

        paint.getTextBounds(str, 0, str.length(), rect);

        return rect.width();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float innerRating;      //可用控件绘制的评分
        float curStarLeft;        //当前星星图片所绘制的x坐标

        //rating是评分 需要绘制的评分范围为[0,5]
        if (rating < 0) {
            innerRating = 0;
        } else if (rating > 5) {
            innerRating = 5;
        } else {
            innerRating = rating;
        }
        int fillStar = (int) innerRating;//获取所需画实星的数量
        int startLeft = 0;
        //画满星，即实心星星
        for (int i = 0; i < fillStar; i++) {//绘制实心星星(评分分数全有)
            canvas.drawBitmap(filledStar, startLeft, 0, bitmapPaint);
            startLeft = startLeft + starWidth + starGap;
        }

        String cur = "";
        curStarLeft = startLeft;
        // A full score has no hollow or partial stars. After five solid stars startLeft is 5(w+5),
        // the same position the other branch reaches.
        if (innerRating == 5) {
            Rect bounds = new Rect();
            if (!TextUtils.isEmpty(ratingText)) {
                cur = ratingText;
            }
            textPaint.getTextBounds(cur, 0, cur.length(), bounds);

            //根据基线算出y坐标
            int baseline;
            Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
            // Centres the font's top-to-bottom box in the measured height. Example: height 60, top
            // -20, bottom 5 gives (60-25)/2 = 17, and 17 + 20 = 37.
            baseline = (getMeasuredHeight() - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top;

            //绘制文本
            canvas.drawText(cur, curStarLeft + bounds.width() / 2 + 15, baseline, textPaint);
        } else {
            // Hollow stars fill slots fillStar to 4 before the partial star is drawn, so the
            // partial star lands on top of a hollow one.
            for (int i = fillStar; i < 5; i++) {      //绘制空心星星(抛去评分的分数)
                canvas.drawBitmap(emptyStar, startLeft, 0, bitmapPaint);
                startLeft = startLeft + starWidth + starGap;
            }

            //画非整数星
            float remain = rating - fillStar;
            // Example: remainder 0.4 with a 40 px star gives 16. The left 16 px of the solid star
            // is cropped and drawn at x = 3 × 45 = 135.
            int partialWidth = (int) (remain * starWidth);
            if (remain > 0 && partialWidth > 0) {
                Bitmap b = Bitmap.createBitmap(filledStar, 0, 0, partialWidth, filledStar.getHeight());
                int x = fillStar * (starWidth + starGap);
                canvas.drawBitmap(b, x, 0, bitmapPaint);
            }

            Rect bounds = new Rect();
            if (!TextUtils.isEmpty(ratingText)) {
                cur = ratingText;
            }
            textPaint.getTextBounds(cur, 0, cur.length(), bounds);

            //根据基线算出y坐标
            int baseline;
            Paint.FontMetricsInt fontMetrics = textPaint.getFontMetricsInt();
            baseline = (getMeasuredHeight() - fontMetrics.bottom + fontMetrics.top) / 2 - fontMetrics.top;

            //绘制文本
            canvas.drawText(cur, startLeft + bounds.width() / 2 + 15, baseline, textPaint);
        }
    }

    /**
     * 非精确模式下按五颗星星加文字宽度测量控件尺寸
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int modeWidth = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int modeHeight = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        int textWidth = 0;

        if (!TextUtils.isEmpty(ratingText)) {
            textWidth = (int) measureTextWidth(textPaint, ratingText) + 40;
        }

        // Example: star width 40, gap 5, no padding and a 56 px label gives 225 + 96 = 321. Any
        // mode other than EXACTLY, including AT_MOST, uses this computed size.
        int widthMeasured = (starGap + starWidth) * 5 + getPaddingLeft() + getPaddingRight() + textWidth;
        int heightMeasured = starHeight + getPaddingTop() + getPaddingBottom();

        //根据情况来改变我们需要的测量出来的尺寸
        //重新设置我们控件的宽和高
        setMeasuredDimension(modeWidth == MeasureSpec.EXACTLY ? widthSize : widthMeasured,
                modeHeight == MeasureSpec.EXACTLY ? heightSize : heightMeasured);
    }

    public void setRating(float rating) {
        this.rating = rating;
        //invalidate重新调用onDraw()方法
        invalidate();
    }

    public void setRatingString(String ratingString) {
        ratingText = ratingString;
    }
}
