/*
 * A view Animation that turns its target about the vertical axis from fromDegrees to toDegrees
 * around a fixed pivot, while shifting it along the camera's z axis by up to 310 units. With
 * reverse set, the z shift grows from 0 to 310 over the run; without it, the shift shrinks from
 * 310 to 0. Each run lasts 100 ms, uses an AccelerateInterpolator unless the caller replaces it,
 * and keeps no transformation after it ends.
 */
package com.mivaro.mobile.components.pading;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Transformation;

public class Rotate3dAnimation extends Animation {
    private final float fromDegrees;
    private final float toDegrees;
    private final float centerX;
    private final float centerY;
    private final float depth;
    private final boolean reverse;
    private Camera camera;

    public Rotate3dAnimation(float fromDegrees, float toDegrees,
                             float centerX, float centerY, boolean reverse) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.centerX = centerX;
        this.centerY = centerY;
        depth = 310;
        this.reverse = reverse;
        setDuration(100);
        setFillAfter(false);
        setInterpolator(new AccelerateInterpolator());
    }

    @Override
    public void initialize(int width, int height, int parentWidth,
                           int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        // The Camera is created here, so applyTransformation depends on initialize having run
        // first, which the animation framework does before the first frame.
        camera = new Camera();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        final float fromDegrees = this.fromDegrees;
        // Linear in interpolated time: from 90 to 0 at 0.25 gives 90 + (-90 × 0.25) = 67.5
        // degrees.
        float degrees = fromDegrees
                + ((toDegrees - fromDegrees) * interpolatedTime);

        final float centerX = this.centerX;
        final float centerY = this.centerY;
        final Camera camera = this.camera;

        final Matrix matrix = t.getMatrix();

        // save and restore keep translations and rotations from piling up across frames on the
        // shared Camera.
        camera.save();
        if (reverse) {
            // At interpolated time 0.5 this shifts by 155 whichever branch runs; the two branches
            // differ only in direction over the run.
            camera.translate(0, 0, depth * interpolatedTime);
        } else {
            camera.translate(0, 0, depth * (1f - interpolatedTime));
        }
        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        camera.restore();

        // Moving the pivot to the origin before the camera matrix, and back after it, makes the
        // turn happen about (centerX, centerY) instead of the view's top-left corner.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }

}
