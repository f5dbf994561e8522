/*
 * Shows a horizontal row of star ImageViews whose images follow a float rating. The constructor
 * reads sizes, star count, an initial rating and a set of drawables from the yt_RatingBar
 * attributes, adds one empty star view per count, then calls setStar with the initial rating.
 * setStar repaints every star: it notifies the listener, fills whole stars, empties the rest and
 * swaps in a tenth-step drawable for the star that holds the fraction. The drawable setters only
 * store references, so their effect shows on the next setStar call.
 */
package com.mivaro.yuntai.chat.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

import java.math.BigDecimal;

/**
 * Description: 自定义ratingBar
 **/


public class YTRatingBar extends LinearLayout {

    /**
     * Width and height in pixels of each star view; getDimension resolves the attribute to pixels,
     * default 20, and getStarImageView rounds it.
     */
    private float starImageSize; // 星星图片的大小
    /**
     * Right margin in pixels after each star, default 10, rounded when the views are built.
     */
    private float starPadding; // 星星间距离
    /**
     * Number of star views added in the constructor; setStar indexes children from 0 to starCount
     * - 1.
     */
    private int starCount;
    /**
     * Last value passed to setStar; the constructor seeds it from the starStep attribute, default
     * 1.
     */
    private float rating;

    /**
     * Maps the stepSize attribute value 0 or 1 to a constant.
     */
    public enum StepSize {
        Half(0),// 半颗星
        Full(1);// 一颗星

        int step;

        StepSize(int step) {
            this.step = step;
        }

        /**
         * Linear search over the constants; any other step, such as 2, ends in
         * IllegalArgumentException.
         */
        public static StepSize fromStep(int step) {
            for (StepSize stepSize : StepSize.values()) {
                if (stepSize.step == step) {
                    return stepSize;
                }
            }
            throw new IllegalArgumentException();
        }
    }

    private Drawable starEmptyDrawable;// 空白
    private Drawable starFillDrawable;// 实心星星
    private Drawable starHalfDrawable;// 空心五角星一半
    /**
     * Partial-star images for fractions .1 to .9 in tenths; setStar uses the half drawable for .5.
     */
    private Drawable starOneDrawable;
    private Drawable starTwoDrawable;
    private Drawable starThreeDrawable;
    private Drawable starFourDrawable;
    private Drawable starSixDrawable;
    private Drawable starServenDrawable;
    private Drawable starEightDrawable;
    private Drawable starNineDrawable;

    private OnRatingChangeListener ratingChangeListener;

    /**
     * Receives the raw value passed to setStar, before the stars are repainted, on every call even
     * when the value is unchanged.
     */
    public interface OnRatingChangeListener {
        void onRatingChange(float RatingCount);
    }


    public YTRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.HORIZONTAL);
        // 获取自定义属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs,
                R.styleable.yt_RatingBar);

        starImageSize = typedArray.getDimension(
                R.styleable.yt_RatingBar_starImageSize, 20);
        starPadding = typedArray.getDimension(
                R.styleable.yt_RatingBar_starPadding, 10);
        rating = typedArray.getFloat(R.styleable.yt_RatingBar_starStep, 1);
        // Validates stepSize: a value other than 0 or 1 makes fromStep throw, so inflation of the
        // view fails.
        StepSize.fromStep(typedArray.getInt(
                R.styleable.yt_RatingBar_stepSize, 1));
        starCount = typedArray.getInteger(R.styleable.yt_RatingBar_starCount,
                5);
        starEmptyDrawable = typedArray
                .getDrawable(R.styleable.yt_RatingBar_starEmpty);
        starFillDrawable = typedArray
                .getDrawable(R.styleable.yt_RatingBar_starFill);
        starHalfDrawable = typedArray
                .getDrawable(R.styleable.yt_RatingBar_starHalf);
        starOneDrawable = typedArray.getDrawable(R.styleable.yt_RatingBar_starOne);
        starTwoDrawable = typedArray.getDrawable(R.styleable.yt_RatingBar_starTwo);
        starThreeDrawable = typedArray.getDrawable(R.styleable.yt_RatingBar_starThree);
        starFourDrawable = typedArray.getDrawable(R.styleable.yt_RatingBar_starFour);
        starHalfDrawable = typedArray.getDrawable(R.styleable.yt_RatingBar_starHalf);
        starSixDrawable = typedArray.getDrawable(R.styleable.yt_RatingBar_starSix);
        starServenDrawable = typedArray.getDrawable(R.styleable.yt_RatingBar_starServen);
        starEightDrawable = typedArray.getDrawable(R.styleable.yt_RatingBar_starEight);
        starNineDrawable = typedArray.getDrawable(R.styleable.yt_RatingBar_starNine);

        typedArray.getBoolean(
                R.styleable.yt_RatingBar_clickable, true);

        typedArray.recycle();
        // setStar casts each child to ImageView by index, so the layout must hold only these star
        // views, in order.
        for (int i = 0; i < starCount; i++) {
            ImageView imageView = getStarImageView();
            imageView.setImageDrawable(starEmptyDrawable);
            addView(imageView);
        }

        // The listener is still null here, so this first repaint notifies nobody.
        setStar(rating);// 设置默认数量

    }


    /**
     * Creates one square star view sized by starImageSize, e.g. 20.4px rounds to 20, with
     * starPadding as its right margin, so a row of n stars spans n × (size + padding) including
     * the last margin.
     */
    private ImageView getStarImageView() {
        final ImageView imageView = new ImageView(getContext());
        LayoutParams params = new LayoutParams(Math.round(starImageSize),
                Math.round(starImageSize));
        params.setMargins(0, 0, Math.round(starPadding), 0);
        imageView.setLayoutParams(params);
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageDrawable(starEmptyDrawable);
        imageView.setMinimumWidth(10);
        imageView.setMaxHeight(10);

        return imageView;
    }

    public void setOnRatingChangeListener(
            OnRatingChangeListener onRatingChangeListener) {
        this.ratingChangeListener = onRatingChangeListener;
    }


    public void setStar(float countStar) {

        // Notification comes before rating is stored or any image changes, so the listener runs
        // while the old stars are still shown.
        if (null != ratingChangeListener) {
            ratingChangeListener.onRatingChange(countStar);
        }

        rating = countStar;
        // Truncation: 3.7 gives 3 full stars and child 3 holds the fraction.
        int fullStars = (int) countStar;// 完整星星个数
        try {
            // Float.toString gives the short decimal form, so 3.7f subtracts as 3.7 - 3 = 0.7
            // exactly and floatValue equals the 0.7f literal below; new BigDecimal(3.7f) would
            // carry the binary error and miss the comparison.
            BigDecimal bigDecimal1 = new BigDecimal(Float.toString(countStar));
            BigDecimal bigDecimal2 = new BigDecimal(Integer.toString(fullStars));
            // Only exact tenths .1 to .9 select a partial drawable for child fullStars, so e.g.
            // 2.25 leaves two full stars and the rest empty.
            float decimal = bigDecimal1.subtract(bigDecimal2).floatValue();// 小数点
            // 填充完整星星，其余为空白
            for (int i = 0; i < fullStars; i++) {
                ((ImageView) getChildAt(i)).setImageDrawable(starFillDrawable);
            }
            // Resets every later star to empty so a lower rating clears stars that an earlier call
            // filled.
            for (int i = fullStars; i < starCount; i++) {
                ((ImageView) getChildAt(i))
                        .setImageDrawable(starEmptyDrawable);
            }

            // 按小数部分设置部分填充的星星
            if (Math.abs(decimal - 0.1f) < 0.00000001) {
                ((ImageView) getChildAt(fullStars)).setImageDrawable(starOneDrawable);
            } else if (Math.abs(decimal - 0.2f) < 0.00000001) {
                ((ImageView) getChildAt(fullStars)).setImageDrawable(starTwoDrawable);
            } else if (Math.abs(decimal - 0.3f) < 0.00000001) {
                ((ImageView) getChildAt(fullStars)).setImageDrawable(starThreeDrawable);
            } else if (Math.abs(decimal - 0.4f) < 0.00000001) {
                ((ImageView) getChildAt(fullStars)).setImageDrawable(starFourDrawable);
            } else if (Math.abs(decimal - 0.5f) < 0.00000001) {
                ((ImageView) getChildAt(fullStars)).setImageDrawable(starHalfDrawable);
            } else if (Math.abs(decimal - 0.6f) < 0.00000001) {
                ((ImageView) getChildAt(fullStars)).setImageDrawable(starSixDrawable);
            } else if (Math.abs(decimal - 0.7f) < 0.00000001) {
                    ((ImageView) getChildAt(fullStars)).setImageDrawable(starServenDrawable);
            } else if (Math.abs(decimal - 0.8f) < 0.00000001) {
                    ((ImageView) getChildAt(fullStars)).setImageDrawable(starEightDrawable);
            } else if (Math.abs(decimal - 0.9f) < 0.00000001) {
                    ((ImageView) getChildAt(fullStars)).setImageDrawable(starNineDrawable);
            }
        } catch (Exception e) {
            // Reached when the rating goes past starCount, e.g. 5.5 with five stars: getChildAt
            // returns null and the drawable call throws, leaving the stars painted before that
            // point as set.
            YunTaiLog.logError("YTRatingBar", "_fun#setStar:occurred exception");
        }
    }

    // 不响应点击状态设置
    @Override
    public void setClickable(boolean clickable) {
    }

    public void setStarEightDrawable(Drawable starEightDrawable) {
        this.starEightDrawable = starEightDrawable;
    }

    /**
     * Stored only; the new image appears on the next setStar call, which is where the drawable
     * fields are read.
     */
    public void setStarEmptyDrawable(Drawable starEmptyDrawable) {
        this.starEmptyDrawable = starEmptyDrawable;
    }

    public void setStarFillDrawable(Drawable starFillDrawable) {
        this.starFillDrawable = starFillDrawable;
    }

    public void setStarFourDrawable(Drawable starFourDrawable) {
        this.starFourDrawable = starFourDrawable;
    }

    public void setStarHalfDrawable(Drawable starHalfDrawable) {
        this.starHalfDrawable = starHalfDrawable;
    }

    /**
     * Read only by getStarImageView, which runs in the constructor, so a new size does not resize
     * the stars already built.
     */
    public void setStarImageSize(float starImageSize) {
        this.starImageSize = starImageSize;
    }

    public void setStarNineDrawable(Drawable starNineDrawable) {
        this.starNineDrawable = starNineDrawable;
    }

    public void setStarOneDrawable(Drawable starOneDrawable) {
        this.starOneDrawable = starOneDrawable;
    }

    public void setStarServenDrawable(Drawable starServenDrawable) {
        this.starServenDrawable = starServenDrawable;
    }

    public void setStarSixDrawable(Drawable starSixDrawable) {
        this.starSixDrawable = starSixDrawable;
    }

    public void setStarThreeDrawable(Drawable starThreeDrawable) {
        this.starThreeDrawable = starThreeDrawable;
    }

    public void setStarTwoDrawable(Drawable starTwoDrawable) {
        this.starTwoDrawable = starTwoDrawable;
    }

    public void setStepSize(StepSize stepSize) {
    }
}
