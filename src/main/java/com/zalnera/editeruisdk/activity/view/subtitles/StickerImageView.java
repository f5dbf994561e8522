/*
 * Shows a subtitle bitmap drawn through a Matrix and lets the user select it, drag it, and rotate
 * and scale it by touch. When it is selected, delete, edit and rotate icons sit on its corners.
 * setModel passes the SubtitleInfo to SubtitleImageLoadManager, and setImageBitmap takes the
 * bitmap, restores or creates the matrix, and derives scale limits from the SubtitleViewModel's
 * view size. onDraw maps the bitmap corners through the matrix and places the icon rectangles
 * there, and onTouchEvent hit-tests against those same rectangles. After each handled event the
 * matrix is copied into model.matrixValues. setViewControllerModel must come before
 * setImageBitmap, because initIconsAndScale reads viewModel.
 */
package com.zalnera.editeruisdk.activity.view.subtitles;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.view.MotionEventCompat;

import com.zalnera.editersdk.SubtitleInfo;
import com.zalnera.editeruisdk.R;
import com.zalnera.editeruisdk.activity.subtitle.SubtitleViewModel;
import com.zalnera.editeruisdk.activity.subtitle.SubtitleViewsStatus;
import com.zalnera.editeruisdk.utils.SubtitleImageLoadManager;

public class StickerImageView extends ImageView {

    /**
     * These defaults are overwritten by initIconsAndScale. They limit the ratio of
     * finger-to-center distance over halfDiagonal during a rotate drag, and their midpoint is the
     * starting scale of a new subtitle.
     */
    private float minScale = 0.5f;
    private float maxScale = 1.2f;

    /**
     * The previous angle of the first pointer around the mapped bitmap origin, so each move event
     * rotates by the difference only.
     */
    private float startAngle;
    /**
     * The previous finger-to-center distance, so each move scales by the ratio to it rather than
     * to the gesture start.
     */
    private float startDistance;
    /**
     * Half the unscaled bitmap diagonal. For example, a 300x400 bitmap gives 250.
     */
    private double halfDiagonal;

    /**
     * Where the last drag on the selected image began. ACTION_UP compares against it to tell a tap
     * (under 10 px on each axis) from a drag.
     */
    private float downX;
    private float downY;

    /**
     * The previous move position. Translation is applied as the delta from here.
     */
    private float lastX;
    private float lastY;
    /**
     * A scratch buffer shared by onDraw and the geometry helpers. Each call overwrites it, so no
     * value survives between calls.
     */
    private float[] matrixValues = new float[9];

    private Bitmap image;
    private Bitmap editIcon;
    private Bitmap deleteIcon;
    private Bitmap rotateIcon;

    /**
     * Screen rectangles of the icons, written only by onDraw while selected. Touch handling reads
     * them, so hit tests match the last drawn frame.
     */
    private RectF deleteBounds;
    private RectF rotateBounds;
    private RectF editBounds;

    private Matrix imageMatrix;
    private Paint borderPaint;

    /**
     * scaling means the current gesture began on the rotate icon, and translating means it began
     * on the body of the selected image. Both are cleared on up, cancel and a second pointer.
     */
    private boolean scaling = false;
    private boolean translating;
    public boolean selected;
    /**
     * When touchEnabled is false, onTouchEvent returns false, so touches pass to whatever lies
     * beneath.
     */
    public boolean touchEnabled;
    public boolean controlsEnabled;

    private OperationListener operationListener;

    private SubtitleInfo model = new SubtitleInfo();

    private SubtitleViewModel viewModel;
    /**
     * The pivot for rotation and scaling, set by updateCenter when a rotate gesture starts.
     */
    private PointF center = new PointF();

    public StickerImageView(Context context) {
        super(context);
        init();
    }

    public StickerImageView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public StickerImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public void setViewControllerModel(SubtitleViewModel viewModel) {
        this.viewModel = viewModel;
    }

    /**
     * Must run after image is assigned. It is the reference length for the minScale and maxScale
     * checks.
     */
    private void updateHalfDiagonal() {
        halfDiagonal = Math.hypot(image.getWidth(), image.getHeight()) / 2.0f;
    }

    /**
     * All three icons are decoded together, so checking editIcon alone decides whether to decode.
     * The limits use the longer bitmap side L: minScale is (viewWidth/8)/L, or 1 if L is below
     * viewWidth/8. maxScale is viewHeight/L, or 1 if L exceeds viewWidth. For example, with a
     * 1080x1920 view and a 540x200 bitmap, minScale is 135/540 = 0.25 and maxScale is 1920/540 ≈
     * 3.56.
     */
    private void initIconsAndScale() {
        if (editIcon == null) {
            deleteIcon = BitmapFactory.decodeResource(getResources(), R.drawable.subtitle_delete);
            rotateIcon = BitmapFactory.decodeResource(getResources(), R.drawable.subtitle_rotate);
            editIcon = BitmapFactory.decodeResource(getResources(), R.drawable.subtitle_modify);
        }
        if (image.getWidth() >= image.getHeight()) {
            float screenMinMargin = viewModel.viewWidth / 8.0f;
            if (image.getWidth() < screenMinMargin) {
                minScale = 1.0f;
            } else {
                minScale = screenMinMargin * 1.0f / image.getWidth();
            }
            if (image.getWidth() > viewModel.viewWidth) {
                maxScale = 1.0f;
            } else {
                maxScale = viewModel.viewHeight * 1.0f / image.getWidth();
            }
        } else {
            float screenMinMargin = viewModel.viewWidth / 8.0f;
            if (image.getHeight() < screenMinMargin) {
                minScale = 1.0f;
            } else {
                minScale = screenMinMargin * 1.0f / image.getHeight();
            }
            if (image.getHeight() > viewModel.viewWidth) {
                maxScale = 1.0f;
            } else {
                maxScale = viewModel.viewHeight * 1.0f / image.getHeight();
            }
        }
    }

    /**
     * Mapping local (0,0) through the matrix gives the bitmap's on-screen top-left. The rotate
     * icon sits on the opposite corner, so the midpoint of that corner and the touch is the
     * bitmap's visual center. For example, an origin at (100,200) and a touch at (500,600) give
     * (300,400).
     */
    private void updateCenter(MotionEvent event) {
        imageMatrix.getValues(matrixValues);
        float localX0 = 0;
        float localY0 = 0;

        float externalX0 = matrixValues[0] * localX0 + matrixValues[1] * localY0 + matrixValues[2];
        float externalY0 = matrixValues[3] * localX0 + matrixValues[4] * localY0 + matrixValues[5];

        float externalX1 = externalX0 + event.getX(0);
        float externalY1 = externalY0 + event.getY(0);

        center.set(externalX1 / 2.0f, externalY1 / 2.0f);
    }

    private float distanceToCenter(MotionEvent event) {
        return (float) Math.hypot(event.getX(0) - center.x, event.getY(0) - center.y);
    }

    /**
     * Measures the first pointer's angle in degrees, from -180 to 180, around the mapped top-left
     * corner, not around center. Because that corner moves when the bitmap rotates, callers
     * re-read the angle after each postRotate.
     */
    private float angleToCenter(MotionEvent event) {
        imageMatrix.getValues(matrixValues);
        float localX0 = 0;
        float localY0 = 0;

        float externalX0 = matrixValues[0] * localX0 + matrixValues[1] * localY0 + matrixValues[2];
        float externalY0 = matrixValues[3] * localX0 + matrixValues[4] * localY0 + matrixValues[5];
        return (float) Math.toDegrees(Math.atan2(event.getY(0) - externalY0, event.getX(0) - externalX0));
    }

    /**
     * The x and y arrays must list the corners in order around the perimeter. The four triangle
     * areas sum to exactly the quad area only for an inside point and exceed it outside. The quad
     * area is taken as top edge times right edge, which holds for a rotated rectangle. For
     * example, at the center of a 100x50 rectangle each triangle has area 1250, and the total of
     * 5000 equals 100*50. The tolerance is an absolute 0.5 square pixels.
     */
    private boolean isPointInQuad(float[] x, float[] y, float touchX, float touchY) {
        double a = Math.hypot(x[0] - x[1], y[0] - y[1]);// 四边形上边的边长
        double b = Math.hypot(x[1] - x[2], y[1] - y[2]);// 四边形右边的边长
        double c = Math.hypot(x[3] - x[2], y[3] - y[2]);// 四边形下边的边长
        double d = Math.hypot(x[0] - x[3], y[0] - y[3]);// 四边形左边的边长
        double s = Math.hypot(touchX - x[0], touchY - y[0]);
        double w = Math.hypot(touchX - x[1], touchY - y[1]);
        double e = Math.hypot(touchX - x[2], touchY - y[2]);
        double n = Math.hypot(touchX - x[3], touchY - y[3]);
        // 利用海伦公式，计算触摸点与四条边组成的四个三角形的面积，面积之和与矩形面积相等时点在区域内
        double mPs = (a + s + w) / 2;
        double mP = Math.sqrt((mPs - a) * mPs * (mPs - s) * (mPs - w));
        double mPu = (b + w + e) / 2;
        double mPe = Math.sqrt((mPu - b) * mPu * (mPu - w) * (mPu - e));
        double mPk = (c + e + n) / 2;
        double mPc = Math.sqrt((mPk - c) * mPk * (mPk - e) * (mPk - n));
        double mPg = (d + n + s) / 2;
        double mPj = Math.sqrt((mPg - d) * mPg * (mPg - n) * (mPg - s));
        double diff = Math.abs(a * b - (mP + mPe + mPc + mPj));
        return diff < 0.5;
    }

    /**
     * Uses its own value array instead of the shared buffer. Local corners 2 and 3 are bottom-left
     * and bottom-right, so the arrays list them as 0,1,3,2 to keep the perimeter order
     * isPointInQuad needs.
     */
    private boolean isTouchOnImage(MotionEvent event) {
        float[] matrixValues = new float[9];
        imageMatrix.getValues(matrixValues);
        float localX0 = 0;
        float localY0 = 0;
        float localX1 = image.getWidth();
        float localY1 = 0;
        float localX2 = 0;
        float localY2 = image.getHeight();
        float localX3 = image.getWidth();
        float localY3 = image.getHeight();

        float externalX0 = matrixValues[0] * localX0 + matrixValues[1] * localY0 + matrixValues[2];
        float externalY0 = matrixValues[3] * localX0 + matrixValues[4] * localY0 + matrixValues[5];
        float externalX1 = matrixValues[0] * localX1 + matrixValues[1] * localY1 + matrixValues[2];
        float externalY1 = matrixValues[3] * localX1 + matrixValues[4] * localY1 + matrixValues[5];
        float externalX2 = matrixValues[0] * localX2 + matrixValues[1] * localY2 + matrixValues[2];
        float externalY2 = matrixValues[3] * localX2 + matrixValues[4] * localY2 + matrixValues[5];
        float externalX3 = matrixValues[0] * localX3 + matrixValues[1] * localY3 + matrixValues[2];
        float externalY3 = matrixValues[3] * localX3 + matrixValues[4] * localY3 + matrixValues[5];

        // 图片四个角点的坐标，用做参照判断触摸点是否在区域内
        float[] eX = {
                externalX0,
                externalX1,
                externalX3,
                externalX2
        };
        float[] eY = {
                externalY0,
                externalY1,
                externalY3,
                externalY2
        };
        return isPointInQuad(eX, eY, event.getX(0), event.getY(0));
    }

    /**
     * Returns 0 unless exactly two pointers are down.
     */
    private float pointerSpacing(MotionEvent event) {
        if (event.getPointerCount() == 2) {
            float x = event.getX(0) - event.getX(1);
            float y = event.getY(0) - event.getY(1);
            return (float) Math.sqrt(x * x + y * y);
        }
        return 0;
    }

    /**
     * Edges are inclusive, and only the first pointer is tested.
     */
    private boolean isTouchInRect(MotionEvent event, RectF r) {
        float startX = r.left;
        float endX = r.right;
        float startY = r.top;
        float endY = r.bottom;
        return (event.getX(0) >= startX && event.getX(0) <= endX)
                && (event.getY(0) >= startY && event.getY(0) <= endY);
    }

    /**
     * Grows the rotate icon's rectangle by 20 px on every side, so a 60x60 icon accepts touches
     * over 100x100.
     */
    private boolean isTouchInRotateZone(MotionEvent event) {
        float startX = rotateBounds.left - 20;
        float startY = rotateBounds.top - 20;
        float endX = rotateBounds.right + 20;
        float endY = rotateBounds.bottom + 20;
        return (event.getX(0) >= startX && event.getX(0) <= endX)
                && (event.getY(0) >= startY && event.getY(0) <= endY);
    }

    public SubtitleInfo getModel() {
        return model;
    }

    public void refreshModel() {
        if (model == null) {
            return;
        }
        SubtitleImageLoadManager.getInstance().reload(this, model);
    }

    /**
     * Also drops the listener. Afterwards onDraw draws nothing because image is null, and the
     * icons are decoded again on the next setImageBitmap because editIcon is null.
     */
    public void recycleBitmaps() {
        operationListener = null;
        if (image != null && !image.isRecycled()) {
            image.recycle();
            image = null;
        }
        if (editIcon != null && !editIcon.isRecycled()) {
            editIcon.recycle();
            editIcon = null;
        }

        if (rotateIcon != null && !rotateIcon.isRecycled()) {
            rotateIcon.recycle();
            rotateIcon = null;
        }

        if (deleteIcon != null && !deleteIcon.isRecycled()) {
            deleteIcon.recycle();
            deleteIcon = null;
        }
    }

    /**
     * Corners are re-mapped every frame, so the icons follow rotation. Delete goes on the top-left
     * corner, edit on the top-right and rotate on the bottom-right. The border is four lines
     * rather than a rectangle because the mapped shape can be rotated.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (image == null || image.isRecycled()) {
            return;
        }
        imageMatrix.getValues(matrixValues);
        float localX0 = 0;
        float localY0 = 0;
        float localX1 = image.getWidth();
        float localY1 = 0;
        float localX2 = 0;
        float localY2 = image.getHeight();
        float localX3 = image.getWidth();
        float localY3 = image.getHeight();

        float externalX0 = matrixValues[0] * localX0 + matrixValues[1] * localY0 + matrixValues[2];
        float externalY0 = matrixValues[3] * localX0 + matrixValues[4] * localY0 + matrixValues[5];
        float externalX1 = matrixValues[0] * localX1 + matrixValues[1] * localY1 + matrixValues[2];
        float externalY1 = matrixValues[3] * localX1 + matrixValues[4] * localY1 + matrixValues[5];
        float externalX2 = matrixValues[0] * localX2 + matrixValues[1] * localY2 + matrixValues[2];
        float externalY2 = matrixValues[3] * localX2 + matrixValues[4] * localY2 + matrixValues[5];
        float externalX3 = matrixValues[0] * localX3 + matrixValues[1] * localY3 + matrixValues[2];
        float externalY3 = matrixValues[3] * localX3 + matrixValues[4] * localY3 + matrixValues[5];

        canvas.save();
        canvas.drawBitmap(image, imageMatrix, null);
        if (selected) {
            if (controlsEnabled) {
                // The icon size is halved with integer division and the bounds are truncated to
                // whole pixels.
                deleteBounds.left = (int) (externalX0 - deleteIcon.getWidth() / 2);
                deleteBounds.right = (int) (externalX0 + deleteIcon.getWidth() / 2);
                deleteBounds.top = (int) (externalY0 - deleteIcon.getHeight() / 2);
                deleteBounds.bottom = (int) (externalY0 + deleteIcon.getHeight() / 2);

                editBounds.left = (int) (externalX1 - editIcon.getWidth() / 2);
                editBounds.right = (int) (externalX1 + editIcon.getWidth() / 2);
                editBounds.top = (int) (externalY1 - editIcon.getHeight() / 2);
                editBounds.bottom = (int) (externalY1 + editIcon.getHeight() / 2);

                canvas.drawBitmap(editIcon, null, editBounds, null);
                canvas.drawBitmap(deleteIcon, null, deleteBounds, null);
            }

            // The rotate icon and border are drawn whenever the view is selected, even with
            // controlsEnabled off.
            rotateBounds.left = (int) (externalX3 - rotateIcon.getWidth() / 2);
            rotateBounds.right = (int) (externalX3 + rotateIcon.getWidth() / 2);
            rotateBounds.top = (int) (externalY3 - rotateIcon.getHeight() / 2);
            rotateBounds.bottom = (int) (externalY3 + rotateIcon.getHeight() / 2);

            canvas.drawLine(externalX0, externalY0, externalX1, externalY1, borderPaint);
            canvas.drawLine(externalX1, externalY1, externalX3, externalY3, borderPaint);
            canvas.drawLine(externalX2, externalY2, externalX3, externalY3, borderPaint);
            canvas.drawLine(externalX2, externalY2, externalX0, externalY0, borderPaint);
            canvas.drawBitmap(rotateIcon, null, rotateBounds, null);
        }
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!touchEnabled) {
            return false;
        }
        // On down, hit tests run in priority order: delete, edit, rotate zone, then image body.
        // Delete and edit do nothing on down because they act on release.
        int action = MotionEventCompat.getActionMasked(event);
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                if (isTouchInRect(event, deleteBounds) && selected) {
                    // 在删除区域点击
                } else if (isTouchInRect(event, editBounds) && selected) {
                    // 在编辑区域点击
                } else if (isTouchInRotateZone(event) && selected) {
                    // 在缩放区域点击
                    scaling = true;
                    startAngle = angleToCenter(event);
                    updateCenter(event);
                    startDistance = distanceToCenter(event);
                } else if (isTouchOnImage(event)) {
                    if (selected) {
                        // 在图片上点击
                        translating = true;
                        this.downX = event.getX(0);
                        this.downY = event.getY(0);
                        lastX = event.getX(0);
                        lastY = event.getY(0);
                    } else {
                        // 没有选中的情况下触摸到文字图像，自动选中该图像
                        if (operationListener != null &&
                                (viewModel.getStatus() != SubtitleViewsStatus.SingleScrolling)
                                && (viewModel.getStatus() != SubtitleViewsStatus.SingleNew)
                                && (viewModel.getStatus() != SubtitleViewsStatus.SingleEdit)) {
                            // 防止在滑动或修改或创建文字的时候触摸图像
                            operationListener.onSelected(this);
                        }
                    }
                } else {
                    // Returning false from ACTION_DOWN leaves the gesture unconsumed, so this view
                    // gets no more events from it.
                    imageMatrix.getValues(model.matrixValues);
                    return false;
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (selected) {
                    if (scaling) {
                        float r = angleToCenter(event);
                        // The angle change is doubled. For example, a finger sweep of 5° turns the
                        // bitmap 10°.
                        imageMatrix.postRotate((r - startAngle) * 2.0f, center.x, center.y); // 尽量使旋转角度跟手指保持一致
                        startAngle = angleToCenter(event);

                        // a is the step ratio since the last move. Shrinking stops once the
                        // distance over halfDiagonal reaches minScale, and growing stops at
                        // maxScale. For example, with halfDiagonal 250 and minScale 0.25,
                        // shrinking halts within 62.5 px of center. When clamped, startDistance is
                        // kept, and leaving the enlarged rotate zone ends the gesture.
                        float a = distanceToCenter(event) / startDistance;
                        if ((distanceToCenter(event) / halfDiagonal <= minScale && a < 1)
                                || (distanceToCenter(event) / halfDiagonal >= maxScale && a > 1)) {
                            if (!isTouchInRotateZone(event)) {
                                scaling = false;
                            }
                            a = 1.0f;
                        } else {
                            startDistance = distanceToCenter(event);
                        }
                        imageMatrix.postScale(a, a, center.x, center.y);
                        invalidate();
                    } else if (translating) {
                        float x = event.getX(0);
                        float y = event.getY(0);
                        imageMatrix.postTranslate(x - lastX, y - lastY);
                        lastX = x;
                        lastY = y;
                        invalidate();
                    }
                }
                break;
            // A second finger ends any drag or rotate, so two-finger touches don't move the
            // sticker.
            case MotionEvent.ACTION_POINTER_DOWN:
                if (selected) {
                    if (pointerSpacing(event) > 20) {
                        float a = pointerSpacing(event);
                        updateCenter(event);
                    }
                    scaling = false;
                    translating = false;
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                translating = false;
                scaling = false;
                float[] mat = new float[9];
                imageMatrix.getValues(mat);
                float tx = mat[2];
                float ty = mat[5];
                float a = mat[0];
                float b = mat[3];
                // The length of the first matrix column is the uniform scale even when rotated.
                // centerX/Y map the bitmap midpoint through the matrix.
                float scale = (float) Math.sqrt(a * a + b * b);
                // Maps the bitmap midpoint (w/2, h/2) through the matrix. For example, with scale
                // 2, no rotation, translation (100,50) and a 200x100 bitmap, the center is
                // (300,150).
                model.centerX = (tx + a * image.getWidth() / 2 + mat[1] * image.getHeight() / 2);
                model.centerY = (ty + b * image.getWidth() / 2 + mat[4] * image.getHeight() / 2);

                // Release on the image counts only outside the delete and edit icons when those
                // are active. On a selected image, a tap opens text edit. On an unselected one, it
                // selects the image unless the view model is scrolling, creating or editing.
                if (isTouchOnImage(event) && !(selected && controlsEnabled
                        && (isTouchInRect(event, deleteBounds) || isTouchInRect(event, editBounds)))) {
                    if (selected) {
                        // 没有点击编辑、旋转、删除的范围，点击在图片或文字区域
                        float changedX = Math.abs(event.getX(0) - downX);
                        float changedY = Math.abs(event.getY(0) - downY);
                        if (operationListener != null && changedX < 10 && changedY < 10) {
                            operationListener.onTextEdit(this);
                        }
                    } else if ((viewModel.getStatus() != SubtitleViewsStatus.SingleScrolling)
                            && (viewModel.getStatus() != SubtitleViewsStatus.SingleNew)
                            && (viewModel.getStatus() != SubtitleViewsStatus.SingleEdit)) {
                        selected = true;
                    }
                } else if (isTouchInRect(event, deleteBounds)) {
                    if (operationListener != null && controlsEnabled) {
                        operationListener.onDeleteClick(this);
                    }
                } else if (isTouchInRect(event, editBounds)) {
                    if (operationListener != null && controlsEnabled) {
                        operationListener.onEdit(this);
                    }
                }
                invalidate();
                break;
        }
        // Saves the matrix after every handled event so the model always holds the current
        // placement.
        imageMatrix.getValues(model.matrixValues);
        return true;
    }

    /**
     * Does not call super. The bitmap is kept in image and painted by onDraw through imageMatrix.
     */
    @Override
    public void setImageBitmap(Bitmap bm) {
        image = bm;
        updateHalfDiagonal();
        initIconsAndScale();
        // For a new model, scaling about the bitmap center keeps that center fixed. For example,
        // 400x200 at scale 0.75 gives translation (50,25) and center (200,100).
        if (model.matrixValues == null) {
            model.matrixValues = new float[9];
            int bmpWidth = image.getWidth();
            int bmpHeight = image.getHeight();
            float scale = (minScale + maxScale) / 2.0f;
            imageMatrix.postScale(scale, scale, bmpWidth / 2, bmpHeight / 2);
            imageMatrix.getValues(model.matrixValues);
            float tranX = model.matrixValues[2];
            float tranY = model.matrixValues[5];
            model.centerX = (tranX + (bmpWidth * scale) / 2);
            model.centerY = (tranY + (bmpHeight * scale) / 2);
        } else {
            // For a saved model, the stored matrix is restored and the center is recomputed as in
            // ACTION_UP.
            imageMatrix.setValues(model.matrixValues);
            int bmpWidth = image.getWidth();
            int bmpHeight = image.getHeight();
            float tx = model.matrixValues[2];
            float ty = model.matrixValues[5];
            float sx = model.matrixValues[0];
            float ky = model.matrixValues[3];
            float scale = (float) Math.sqrt(sx * sx + ky * ky);
            model.centerX = (tx + sx * bmpWidth / 2 + model.matrixValues[1] * bmpHeight / 2);
            model.centerY = (ty + ky * bmpWidth / 2 + model.matrixValues[4] * bmpHeight / 2);
        }
        invalidate();
    }

    /**
     * The model is replaced before display is requested, so getModel returns the new one from then
     * on.
     */
    public void setModel(SubtitleInfo model) {
        this.model = model;
        SubtitleImageLoadManager.getInstance().display(this, model);
    }

    public void setOperationListener(OperationListener operationListener) {
        this.operationListener = operationListener;
    }

    /**
     * Sets up the empty icon rectangles and a white, anti-aliased, 2 px stroke for the border.
     */
    private void init() {
        deleteBounds = new RectF();
        rotateBounds = new RectF();
        editBounds = new RectF();
        borderPaint = new Paint();
        borderPaint.setColor(Color.WHITE);
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2);
        getResources().getDisplayMetrics();

        imageMatrix = new Matrix();
    }

    /**
     * onSelected fires on touch-down over an unselected image. onTextEdit fires on a tap on a
     * selected one. onDeleteClick and onEdit fire on release over their icons when controls are
     * enabled.
     */
    public interface OperationListener {
        void onDeleteClick(StickerImageView stickerView);

        void onEdit(StickerImageView stickerView);

        void onSelected(StickerImageView stickerView);

        void onTextEdit(StickerImageView stickerView);
    }
}
