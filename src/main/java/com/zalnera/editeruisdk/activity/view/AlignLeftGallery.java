/*
 * Gallery variant that ignores flings and shifts every child sideways through a static matrix
 * transformation, so items line up from the left edge instead of the centre. onSizeChanged records
 * the gallery width and raises needsInit. The next getChildStaticTransformation call samples the
 * first child's width and left padding, then clears the flag. Each child's translation is built
 * from those sampled values, the scroll offset and half the gallery width.
 */
package com.zalnera.editeruisdk.activity.view;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;

public class AlignLeftGallery extends Gallery {
	 private Camera camera = new Camera();
	    /**
	     * Static, so the sampled child size is shared by all instances of this class.
	     */
	    private static int childWidth = 0;
	    private static int childPaddingLeft = 0;
	    private int galleryWidth = 0;
	    private int scrollOffset = 0;
	    private boolean needsInit = false;

	    public AlignLeftGallery(Context context) {
	        super(context);
	        // Enabling static transformations makes the framework call
	        // getChildStaticTransformation; without it the children would stay centred.
	        this.setStaticTransformationsEnabled(true);
	    }

	    public AlignLeftGallery(Context context, AttributeSet attrs) {
	        super(context, attrs);
	        this.setStaticTransformationsEnabled(true);
	    }

	    public AlignLeftGallery(Context context, AttributeSet attrs, int defStyle) {
	        super(context, attrs, defStyle);
	        this.setStaticTransformationsEnabled(true);
	    }

	    @Override
	    public boolean onFling(MotionEvent e1, MotionEvent e, float velocityX, float velocityY) {
	         // Returning false drops fling gestures, so only scroll drags move the gallery.
	         return false;
	    }

	    @Override
	    protected boolean getChildStaticTransformation(View view, Transformation transformation) {
	    
	        transformation.clear();
	        transformation.setTransformationType(Transformation.TYPE_MATRIX);
	        
	        camera.save();
	        final Matrix imageMatrix = transformation.getMatrix();
	        final int imageHeight = view.getLayoutParams().height;
	        final int imageWidth = view.getLayoutParams().width;
	        
	        // Child zero is read here, so at least one child must be attached whenever the flag is
	        // set.
	        if(needsInit) {
	            childWidth = this.getChildAt(0).getWidth();
	            childPaddingLeft = this.getChildAt(0).getPaddingLeft();
	            
	            needsInit = false;
	        }
	        
	        // Example: child width 100, padding 10, offset 0 and gallery width 600 give 60, so the
	        // camera moves children by 60 - 300 = -240 pixels.
	        int centreGallery = (childWidth / 2) + childPaddingLeft + this.scrollOffset;
	        // Shift children so they line up from the left edge
	        camera.translate(centreGallery - (galleryWidth / 2), 0.0f, 0.0f);
	        camera.getMatrix(imageMatrix);
	        camera.restore();
	        return true;
	    }

	    @Override
	    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
	            float distanceY) {
	         return super.onScroll(e1, e2, distanceX, distanceY);
	    }


	    @Override
	    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
	        // The width is only stored when no sample is pending, so repeated size changes before
	        // the next draw keep the first width.
	        if(!needsInit) {
	            galleryWidth = w;
	            this.getLayoutParams().width = galleryWidth;
	            
	            needsInit = true;
	        }
	         
	        super.onSizeChanged(w, h, oldw, oldh);
	    }
}
