/*
 * A pull-to-refresh header built as a RelativeLayout from an inflated layout holding an earth
 * image, a lion image and a message text. Its visible height is a fixed share of the screen
 * height. onSizeChanged forces the view's layout height to that value and repositions the
 * children: the earth bottom-centred with more than half of it pushed below the bottom edge, the
 * lion top-centred and the message bottom-centred. A repeating rotation for the earth is built at
 * construction. stopAnimation clears any animation on the earth and stops the lion's frame
 * animation.
 */
package com.mivaro.mobile.components.view.padding;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mivaro.mobile.components.R;

public class LionWalkRefreshView extends RelativeLayout {
    private int showHeight; // 可见高度
    private View earthView;
    private ImageView lionView;
    private TextView messageView;
    private RotateAnimation rotateAnimation;

    public LionWalkRefreshView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.initView(context);
    }

    public LionWalkRefreshView(Context context) {
        super(context);
        this.initView(context);
    }

    public LionWalkRefreshView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.initView(context);
    }

    private void initView(Context context) {
        // Scales 180 against a 1280-pixel reference height, multiplying first so integer division
        // loses nothing early: a 1920-pixel screen gives 1920 * 180 / 1280 = 270, and a 1280-pixel
        // screen gives 180.
        this.showHeight = getResources().getDisplayMetrics().heightPixels * 180 / 1280;

        // Attaching to this view makes this RelativeLayout the parent of the inflated children,
        // which is why findViewById on this finds them.
        LayoutInflater.from(context).inflate(R.layout.cpt_layout_walking_lion, this, true);
        this.earthView = this.findViewById(R.id.iv_earth);
        this.lionView = (ImageView) this.findViewById(R.id.iv_lion);
        // Draws the lion at 30 percent of its size in both directions.
        this.lionView.setScaleX(0.3f);
        this.lionView.setScaleY(0.3f);
        this.messageView = (TextView) this.findViewById(R.id.tv_msg);

        // 地球旋转动画
        this.rotateAnimation = new RotateAnimation(0.0f, -361f, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 0.5f);
        this.rotateAnimation.setInterpolator(new LinearInterpolator());
        this.rotateAnimation.setDuration(5000);
        this.rotateAnimation.setRepeatCount(Animation.INFINITE);
        this.rotateAnimation.setFillAfter(true);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Runs only while the height differs from showHeight and layout parameters exist, so once
        // the view is laid out at showHeight, later size changes skip this block.
        if (h != this.showHeight && getLayoutParams() != null) {

            LayoutParams layoutParams;

            // Changes the height in the existing parameters object; the setLayoutParams calls
            // below request the layout pass in which it takes effect.
            getLayoutParams().height = this.showHeight;

            layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
            layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);

            // Uses the earth's measured height to hide 55 percent of it below the bottom edge: a
            // measured height of 200 gives a bottom margin of -110.
            layoutParams.bottomMargin = -(int) (0.55f * this.earthView.getMeasuredHeight());
            this.earthView.setLayoutParams(layoutParams);

            layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(ALIGN_PARENT_TOP, TRUE);
            layoutParams.addRule(CENTER_HORIZONTAL, TRUE);
            this.lionView.setLayoutParams(layoutParams);

            layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                    RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.addRule(ALIGN_PARENT_BOTTOM, TRUE);
            layoutParams.addRule(CENTER_HORIZONTAL, TRUE);
            // Layout margins are in pixels, so this gap does not scale with screen density.
            layoutParams.bottomMargin = 8;
            this.messageView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Requires the lion's image to be an AnimationDrawable; any other drawable makes the cast
     * throw ClassCastException.
     */
    public final void stopAnimation() {
        this.earthView.clearAnimation();
        ((AnimationDrawable) this.lionView.getDrawable()).stop();
    }

    public void setRefreshMessage(CharSequence message) {
        this.messageView.setText(message);
    }

    public int getShowHeight() {
        return this.showHeight;
    }
}
