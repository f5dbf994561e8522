/*
 * Horizontal, centered row of dot views that marks the current page by giving one dot the selected
 * background and every other dot the unselected one. Dot size and margin start as dp values and
 * are converted to pixels through ScreenUtil when the view is built or when setDotSize is called.
 */
package com.selterel.coreviews.pageindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

import com.selterel.utils.android.ScreenUtil;

import java.util.List;

/**
 * 页面指示器小点
 */

public class PageIndicatorView extends LinearLayout {

    //直径
    private int dotSize = 8;
    //间隔
    private int dotMargin = 4;

    //选中和未选中图片背景资源 这个系统框里有的资源
    int selectedDrawableRes = android.R.drawable.presence_online;
    int unselectedDrawableRes = android.R.drawable.presence_invisible;

    //小圆点集合
    private List<View> dots = null;

    public PageIndicatorView(Context context) {
        this(context, null);
    }

    public PageIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PageIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // initView converts the defaults 8 and 4 once, so from then on the size fields hold pixel
        // values.
        initView(context);
    }

    /**
     * 初始化页面控件
     */
    private void initView(Context context) {
        // 设置布局位置及方向
        this.setGravity(Gravity.CENTER);
        this.setOrientation(HORIZONTAL);

        //适配
        this.dotSize = ScreenUtil.getInstance().dpToPx(this.dotSize);
        this.dotMargin = ScreenUtil.getInstance().dpToPx(this.dotMargin);
    }

    /**
     * 动态设置小圆点大小
     */
    public void setDotSize(int dotSize) {
        // Zero or negative sizes are ignored and the current size is kept.
        if (dotSize > 0) {
            this.dotSize = ScreenUtil.getInstance().dpToPx(dotSize);
        }
    }

    /**
     * 设置选中
     */
    public void setSelectedPage(int position) {
        // Does nothing until the dot list exists; a position outside 0 to size minus one leaves
        // every dot unselected.
        if (dots == null) {
            return;
        }
        for (int i = 0; i < dots.size(); i++) {
            if (i == position) {
                dots.get(i).setBackgroundResource(selectedDrawableRes);
            } else {
                dots.get(i).setBackgroundResource(unselectedDrawableRes);
            }
        }
    }
}
