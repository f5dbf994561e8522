/*
 * Draws one dot per page in a horizontal row and highlights one of them. setCount rebuilds the row
 * and highlights the first dot, and setCurrentItem swaps each dot between the selected and normal
 * images.
 */
package com.mivaro.msop.adapter.home.viewpager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.mivaro.msop.util.DPIUtil;
import com.mivaro.msopp.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页viewpager的指示器
 */
public class HomeViewPagerIndicator extends LinearLayout {

    /**
     * Dots in page order, rebuilt by each setCount call with more than one page.
     */
    private List<ImageView> imageViews;
    private Context context;

    public HomeViewPagerIndicator(Context context) {
        super(context);
        this.context = context;
    }

    public HomeViewPagerIndicator(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public HomeViewPagerIndicator(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public void setCount(int count) {
        removeAllViews();
        // Zero or one page needs no indicator, so the row is hidden and left empty.
        if (count <= 1) {
            setVisibility(View.GONE);
            return;
        }

        imageViews = new ArrayList<>();
        LayoutParams layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = DPIUtil.dpToPx(context, 5);
        for (int i = 0; i < count; i++) {
            ImageView imageView = new ImageView(context);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            if (i == 0) {
                // The first dot gets no left margin and each later one 5dp, so three pages give
                // margins of 0, 5 and 5dp and gaps appear only between dots.
                layoutParams.leftMargin = DPIUtil.dpToPx(context, 0);
            } else {
                layoutParams.leftMargin = DPIUtil.dpToPx(context, 5);
            }
            // 每个指示点使用独立的布局参数，保证各自的左边距
            imageView.setLayoutParams(new LayoutParams(layoutParams));
            imageViews.add(imageView);
            // 图片添加到父集合中
            addView(imageView);
        }

        setCurrentItem(0);
    }

    public void setCurrentItem(int index) {
        if (imageViews == null || imageViews.isEmpty()) {
            return;
        }

        // An index outside 0..size-1 leaves every dot on the normal image.
        for (int i = 0; i < imageViews.size(); i++) {
            ImageView bottomIndi = imageViews.get(i);
            bottomIndi.setImageResource(i == index ? R.drawable.app_icon_home_indicator : R.drawable.app_icon_home_indicator_nor);
        }
    }
}
