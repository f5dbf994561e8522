/*
 * A Drawable subclass in which setDrawable and every overridden Drawable method throw
 * NullPointerException whatever the argument, so any drawing or configuration call on it fails.
 */
package com.selterel.utils.android;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;

public class ForwardingDrawable extends Drawable {

    public void setDrawable(Drawable drawable) {
        throw new  NullPointerException();
    }

    @Override
    public void draw(Canvas canvas) {
        throw new NullPointerException();
    }

    @Override
    public void setAlpha(int alpha) {
        throw new NullPointerException();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        throw new NullPointerException();
    }

    @Override
    public int getOpacity() {
        throw new NullPointerException();
    }
}
