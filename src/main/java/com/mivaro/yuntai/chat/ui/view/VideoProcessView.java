/*
 * Draws a horizontal bar that shrinks evenly from both ends toward the centre as progress grows
 * toward max. The caller sets max, then progress, which triggers a redraw. The remove flag chooses
 * whether the bar uses the progress paint or the translucent background paint, and the release
 * flag switches the progress paint between its two colours. setRelease and setRemove do not
 * invalidate, so they show only at the next redraw.
 */
package com.mivaro.yuntai.chat.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.mivaro.yuntai.chat.R;
import com.mivaro.yuntai.chat.utils.YunTaiLog;

/**
 * 录像进度条的控件
 */
public class VideoProcessView extends View
{
    /**
     * 绘制进度条画笔
     */
    private Paint progressPaint;
    
    /**
     * 绘制背景画笔
     */
    private Paint backgroundPaint;
    
    /**
     * 进度条进度，开始值一般为0
     */
    private int progress;
    
    /**
     * 进度条总进度，最大值一般为录制的最大时间
     */
    private int max;
    
    /**
     * 是否是移除操作
     */
    private boolean remove;
    
    /**
     * 是否释放
     */
    private boolean release;
    
    /**
     * 进度条颜色
     */
    private int progressColor;
    
    /**
     * 释放颜色
     */
    private int releaseColor;
    
    public VideoProcessView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        initPaints();
    }
    
    /**
     * 初始化画笔
     */
    private void initPaints()
    {
        progressPaint = new Paint();
        backgroundPaint = new Paint();
        // Both colours are read once here; onDraw only switches between the stored values.
        progressColor = getResources().getColor(R.color.need_btn);
        releaseColor = getResources().getColor(R.color.release_color);
        progressPaint.setColor(progressColor);
        progressPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setColor(getResources().getColor(R.color.translucent));
        backgroundPaint.setStyle(Paint.Style.FILL);
        // A transparent background leaves only the drawn rectangle visible.
        setBackgroundColor(Color.TRANSPARENT);
    }
    
    public boolean isRelease()
    {
        return release;
    }
    
    /**
     * 获取进度条当前进度
     */
    public int getProgress()
    {
        return progress;
    }
    
    @Override
    protected void onDraw(Canvas canvas)
    {
        canvas.save();
        int height = getMeasuredHeight();
        int weight = getMeasuredWidth();
        //画布的宽度计算一个进度条宽度
        int progressLength = (int)((progress / (max * 1.0f)) * weight);
        YunTaiLog.logWarning("VideoProcessView", "progressLength progressLength = " + progressLength + ",width = " + weight + ",mProgress = " + progress + ",mMax = " + max);

        //进度条宽度的一半，作为两侧收缩的距离
        int space = (progress == 0 ? 0 : progressLength / 2);
        YunTaiLog.logWarning("VideoProcessView", "progressLength space = " + space + ",isRemove = " + remove);
        // Chosen on each draw, so a setRelease change appears at the next setProgress.
        progressPaint.setColor(release ? releaseColor : progressColor);

        if (space == 0)
        {
            // With remove false the background paint is used, so the progress colour shows only
            // while remove is true.
            canvas.drawRect(0, 0, weight, height, remove ? progressPaint : backgroundPaint);
        }
        else
        {
            canvas.drawRect(space, 0, weight - space, height, remove ? progressPaint : backgroundPaint);
        }
        canvas.restore();
    }
    
    /**
     * 设置进度条总进度，一般是录制的最大时间
     */
    public void setMax(int max)
    {
        this.max = max;
    }
    
    /**
     * 设置当前进度
     */
    public void setProgress(int progress)
    {
        // No clamping is done; a value above max gives a space wider than half the view.
        this.progress = progress;
        // 提示组件需要重绘
        invalidate();
    }
    
    public void setRelease(boolean isRelease)
    {
        this.release = isRelease;
    }
    
    public void setRemove(boolean isRemove)
    {
        this.remove = isRemove;
    }
}
