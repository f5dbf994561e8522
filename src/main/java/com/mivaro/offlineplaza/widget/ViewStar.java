/*
 * Draws a row of five stars from two bitmaps: yellow for earned stars and plain for the rest, with
 * a cropped yellow star for any fractional part. The rating comes from the StarView_rating XML
 * attribute or from setRating, which stores it and invalidates. onDraw clamps it to 0..5 and lays
 * the stars out left to right from x=0 with a 5 px gap. onMeasure uses five star widths plus the
 * gaps and padding whenever the spec is not exact.
 */
package com.mivaro.offlineplaza.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.AttrRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mivaro.offlineplaza.R;

public class ViewStar extends View {

    Paint paint;
    Bitmap starOnBitmap;
    Bitmap starOffBitmap;
    int starWidth;
    int starHeight;
    int starGap;
    float rating;

    public ViewStar(@NonNull Context context) {
        this(context, null);
    }

    public ViewStar(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ViewStar(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.StarView);
        if (typedArray != null) {
            // A missing rating attribute gives 0, which draws five plain stars.
            rating = typedArray.getFloat(R.styleable.StarView_rating, 0);
            typedArray.recycle();
        }

        initStarBitmaps();

    }
    // 初始化星星图片
    private void initStarBitmaps() {

        paint = new Paint();
        starOnBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_so_rating_star_yellow);
        starOffBitmap = BitmapFactory.decodeResource(getResources(),R.drawable.ic_so_rating_star);
        // Both sizes come from the yellow bitmap; the plain bitmap's size is never read, yet it is
        // drawn on the same spacing.
        starWidth = starOnBitmap.getWidth();
        starHeight = starOnBitmap.getHeight();
        starGap = 5;

        invalidate();

    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        float drawRating = rating;

        // 矫正待绘制rating值
        if (drawRating < 0){
            drawRating = 0;
        }else if(drawRating > 5){
            drawRating = 5;
        }

        int x =0;

        // 目前只支持固定5星的展示
        int starCount = 5;

        // 先绘制完整的
        int wholeCount = (int)drawRating;

        for (int i=0;i<wholeCount;i++){

            // Stars are drawn from x=0, y=0; padding is not applied here, although onMeasure
            // includes it.
            canvas.drawBitmap(starOnBitmap,x,0,paint);

            x = x + starWidth + starGap;
        }

        // At exactly 5 nothing is left to draw, so the plain-star loop and the partial step are
        // skipped.
        if (drawRating == 5){
            // 判断是不是满分的情况
            return;
        }

        // 绘制未完整的
        for (int i = wholeCount;i<starCount;i++){

            canvas.drawBitmap(starOffBitmap,x,0,paint);

            x = x + starWidth + starGap;

        }

        // 绘制部分的星
        float partRating = rating - wholeCount;


        if (partRating > 0){

            // Example: rating 3.5 with 40 px stars and a gap of 5 gives partWidth 20, and the left
            // half of a yellow star is drawn at x = 45 * 3 = 135, over the fourth plain star.
            int partWidth = (int)(partRating * starWidth);

            // Fractions that truncate to 0 px are skipped, because Bitmap.createBitmap rejects a
            // zero width.
            if (partWidth > 0) {
                Bitmap part = Bitmap.createBitmap(starOnBitmap,0,0,partWidth,starOnBitmap.getHeight());
                canvas.drawBitmap(part,(starWidth+starGap)* wholeCount,0,paint);
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width;
        int height;
        //获取宽-测量规则的模式和大小
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        //获取高-测量规则的模式和大小
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Counts a gap after the fifth star as well: with 40 px stars and no padding the wrap
        // width is 225.
        int wrapContentWidth = getPaddingLeft() + (starWidth+starGap) * 5 + getPaddingRight();
        int wrapContentHeight = getPaddingTop() + starHeight + getPaddingBottom();

        //宽度的处理
        if (widthMode == MeasureSpec.EXACTLY) {

            //match_parent , accurate
            width = widthSize;

        } else {
            //wrap_content
            width = wrapContentWidth;

        }
        //高度的处理
        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            height = wrapContentHeight;
        }

        setMeasuredDimension(width, height);

    }
    public void setRating(float rating) {
        // Any float is accepted; clamping happens only when drawing.
        this.rating = rating;
        invalidate();
    }
}
