/*
 * A FrameLayout that flips between a front and a back child view using two-stage rotations about
 * the vertical axis, pivoting on its own centre. The four Rotate3dAnimation objects exist only
 * after onSizeChanged, or after onAttachedToWindow when the size is already known, and are dropped
 * again on detach. An outgoing half-rotation reports to this view as listener. When it ends,
 * onAnimationEnd hides the visible face, shows the other and starts that face's incoming half. The
 * end of the incoming half, seen by a separate listener, clears isFlipping.
 */
package com.mivaro.mobile.components.pading;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;

public class FlipTicketView extends FrameLayout implements Animation.AnimationListener {

    /**
     * True from the start of an outgoing half until an incoming half ends, or until onAnimationEnd
     * finds a face missing.
     */
    private boolean isFlipping;

    private View frontView;

    private View backView;

    private Rotate3dAnimation firstHalfOutAnimation;

    private Rotate3dAnimation secondHalfOutAnimation;

    private Rotate3dAnimation backInAnimation;

    private Rotate3dAnimation frontInAnimation;

    private OnFlipListener flipListener;

    public FlipTicketView(Context context) {
        super(context);
    }

    public FlipTicketView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlipTicketView(Context context, AttributeSet attrs,
                          int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Halving is integer division before the float conversion, so a width of 301 gives a pivot
        // at 150, not 150.5.
        final float centerX = w >> 1;
        final float centerY = h >> 1;

        // Create a new 3D rotation with the supplied parameter
        // The animation listener is used to trigger the next animation
        firstHalfOutAnimation = new Rotate3dAnimation(0, 90, centerX, centerY,
                true);
        // Outgoing halves use reverse=true, so the camera pushes the face away as it turns
        // edge-on.
        secondHalfOutAnimation = new Rotate3dAnimation(0, -90, centerX, centerY,
                true);
        // Both outgoing halves share this view as listener, so either one ending runs the face
        // swap in onAnimationEnd.
        firstHalfOutAnimation.setAnimationListener(this);
        secondHalfOutAnimation.setAnimationListener(this);

        // Incoming halves use reverse=false, so the new face starts pushed back at 90 or -90
        // degrees and comes forward as it turns flat.
        backInAnimation = new Rotate3dAnimation(90, 0, centerX, centerY, false);
        frontInAnimation = new Rotate3dAnimation(-90, 0, centerX, centerY, false);

        // Replaces the AccelerateInterpolator that Rotate3dAnimation sets by default, so the
        // incoming face slows as it settles.
        backInAnimation.setInterpolator(new DecelerateInterpolator());
        // Incoming halves use a separate listener rather than this view. Their end must not reach
        // onAnimationEnd, which would swap faces again and start another incoming half.
        backInAnimation.setAnimationListener(animationEndListener);

        frontInAnimation.setInterpolator(new DecelerateInterpolator());
        frontInAnimation.setAnimationListener(animationEndListener);
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A re-attach with an unchanged size may not trigger onSizeChanged. Because detach nulls
        // the incoming animations, this check rebuilds all four from the current size, but only
        // when that size is non-zero.
        if (backInAnimation == null && getWidth() > 0 && getHeight() > 0) {
            onSizeChanged(getWidth(), getHeight(), getWidth(), getHeight());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops any half-rotation still running on either face.
        if (frontView != null) {
            frontView.clearAnimation();
        }
        if (backView != null) {
            backView.clearAnimation();
        }
        // Nulling these is what makes onAttachedToWindow rebuild the animations on the next
        // attach.
        backInAnimation = null;
        frontInAnimation = null;

        backInAnimation = null;
        frontInAnimation = null;
    }

    private Animation.AnimationListener animationEndListener = new Animation.AnimationListener() {

        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // The end of an incoming half is the end of the whole flip.
            isFlipping = false;
            if (flipListener != null) {
                // OnFlipListener declares no callback to invoke
            }
        }
    };

    @Override
    public void onAnimationStart(Animation animation) {
        // Reached for either outgoing half, since only those use this view as listener.
        isFlipping = true;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // With a face missing there is nothing to swap, so the flag is cleared to keep the view
        // from staying in the flipping state.
        if (frontView == null || backView == null) {
            isFlipping = false;
            return;
        }
        // The direction comes from which face is visible now, not from which animation ended: a
        // visible front flips to the back, anything else flips to the front.
        boolean isFrontForward = null == frontView || null == backView || frontView.getVisibility() == View.VISIBLE;
        if (isFrontForward) {
            frontView.setVisibility(View.GONE);
            backView.setVisibility(View.VISIBLE);
            backView.startAnimation(backInAnimation);
        } else {
            backView.setVisibility(View.GONE);
            frontView.setVisibility(View.VISIBLE);
            frontView.startAnimation(frontInAnimation);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    /**
     * Only stores the listener. The interface declares no callback.
     */
    public void setOnFlipListener(OnFlipListener listener) {
        flipListener = listener;
    }

    public interface OnFlipListener {
    }

}
