/*
 * Fresco drawee view subclass whose five constructors each call the parent constructor and then
 * init, giving subclasses one setup hook shared by every construction path.
 */
package com.selterel.image;

import android.content.Context;
import android.util.AttributeSet;

import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.view.SimpleDraweeView;

/**
 * 自定义封装组件，统一初始化等
 */

public class SimpleImageView extends SimpleDraweeView {
    public SimpleImageView(Context context, GenericDraweeHierarchy hierarchy) {
        super(context, hierarchy);
        init(context);
    }

    public SimpleImageView(Context context) {
        super(context);
        init(context);
    }

    public SimpleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SimpleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public SimpleImageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    /**
     * Runs after the parent constructor has finished and does nothing here. An override runs
     * before the overriding subclass's own field initializers, so those fields are still at their
     * defaults.
     */
    protected void init(Context context) {

    }

}
