/*
 * Base for size-aware painters: onSizeChanged records the view's width and height for subclasses,
 * and draw does nothing unless overridden.
 */
package com.mivaro.xiaopai.suningpush.livesetting.view.drawpaint;

import android.graphics.Canvas;

/**
 * 画笔实体基类.
 *
 */
public abstract class  DrawPaint {
    int width;
    int height;


    /**
     * 用于记录view当前宽高
     */
    public void onSizeChanged(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public void draw(Canvas canvas) {
    }
}
