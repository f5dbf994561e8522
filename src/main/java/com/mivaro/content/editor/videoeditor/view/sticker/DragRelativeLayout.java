/*
 * Moves, rotates and reports scaling of a layout from raw touch events. One finger drags the view
 * by calling layout() directly, clamped inside a parent size supplied through setParentParam. A
 * second finger switches to rotation mode, where the turn of the line between the two fingers is
 * added to the view's rotation on every move. Every event is also fed to a ScaleGestureDetector,
 * whose factors go straight to the callback. On release the callback receives the final position,
 * the accumulated angle and the scale.
 */
package com.mivaro.content.editor.videoeditor.view.sticker;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.RelativeLayout;

/**
 * @description 支持拖拽、缩放、旋转的RelativeLayout
 */
public class DragRelativeLayout extends RelativeLayout implements ScaleGestureDetector.OnScaleGestureListener {
    /**
     * width and height are cached by onMeasure; the parent sizes stay 0 until setParentParam is
     * called, and the drag clamp relies on them.
     */
    private int width, height, parentHeight, parentWidth;
    /**
     * Touch-down point in the view's own coordinates. It is not updated during a drag because the
     * view moves with the finger, so the local offset stays the grab point.
     */
    private float moveX, moveY;
    private boolean isScaleMode = false;

    // 缩放
    ScaleGestureDetector mGestureDetector;
    float curScale = 1;
    // 旋转
    float p1X, p1Y, p2X, p2Y;
    /**
     * Raw positions of pointer 0 and pointer 1 from the latest move in rotation mode; each is -1
     * until the first such move.
     */
    private float preX = -1;
    private float preY = -1;
    private float curX = -1;
    private float curY = -1;
    private float curAngle = 0;
    /**
     * Both pointer positions from the previous rotation step, already mapped through the view's
     * matrix, stored as x0, y0, x1, y1.
     */
    private final float[] prePts = new float[4];
    private DragRelativeLayoutCallback mListener;

    public DragRelativeLayout(Context context) {
        super(context);
        initView();
    }

    public DragRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DragRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void initView() {
        mGestureDetector = new ScaleGestureDetector(getContext(), this);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Cached for the drag clamp, which keeps the size fixed while it shifts left and top.
        width = this.getMeasuredWidth();
        height = this.getMeasuredHeight();
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector) {
        if (mListener != null) {
            // Passes the factor for this event only, not a running total, so a callback keeping
            // the overall scale has to multiply the factors.
            mListener.onScale(detector.getScaleFactor());
        }
        return true;
    }

    @Override
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Returning true lets the detector keep sending onScale for this gesture.
        return true;
    }

    @Override
    public void onScaleEnd(ScaleGestureDetector detector) {
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Masking with 0xff drops the pointer index bits, so ACTION_POINTER_DOWN matches whichever
        // finger lands.
        switch (event.getAction() & 0xff) {
            case MotionEvent.ACTION_DOWN:
                moveX = event.getX();
                moveY = event.getY();
                p1X = moveX;
                p1Y = moveY;
                break;
            case MotionEvent.ACTION_UP:
                if (mListener != null) {
                    mListener.onDrag((int) this.getX(), (int) this.getY());
                    mListener.onRotate(curAngle);
                    mListener.onScale(curScale);
                }
                // Rotation mode ends only here, when the last finger lifts; lifting one of two
                // fingers leaves the layout rotating rather than dragging.
                isScaleMode = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (isScaleMode) {
                    try {
                        for (int i = 0; i < event.getPointerCount(); i++) {
                            if (i == 0) {
                                preX = event.getX(i);
                                preY = event.getY(i);
                            } else if (i == 1) {
                                curX = event.getX(1);
                                curY = event.getY(1);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    float[] pts = {preX, preY, curX, curY};
                    getMatrix().mapPoints(pts);
                    // The change in direction of the line between the two fingers, measured in the
                    // parent's frame since the last event, is added to the current rotation, so the
                    // rotation builds up over the gesture.
                    float angle = angleBetweenLines(prePts[0], prePts[1], prePts[2], prePts[3], pts[0], pts[1], pts[2], pts[3]);
                    // Saving the mapped points makes the next move measure only its own change, so
                    // each small turn is added once.
                    System.arraycopy(pts, 0, prePts, 0, 4);
                    // Adding to getRotation() accumulates, e.g. a current rotation of 30 and a 5
                    // degree turn of the finger line give 35.
                    angle += getRotation();
                    setRotation(angle);
                    curAngle = angle;
                } else {
                    float dx = event.getX() - moveX;
                    float dy = event.getY() - moveY;
                    // A 10 px dead zone on each axis keeps small jitter from moving the view.
                    if (Math.abs(dx) > 10 || Math.abs(dy) > 10) {
                        int l = (int) (getLeft() + dx);
                        int r = l + width;
                        int t = (int) (getTop() + dy);
                        int b = t + height;
                        // The clamp keeps the width fixed: with left 100, dx 25, width 200 and
                        // parent width 300, l is 125 and r is 325, so r becomes 300 and l goes
                        // back to 100. While the parent sizes are still 0, any left of 0 or more
                        // is pushed to -width.
                        if (l < 0) {
                            l = 0;
                            r = l + width;
                        } else if (r > parentWidth) {
                            r = parentWidth;
                            l = r - width;
                        }
                        if (t < 0) {
                            t = 0;
                            b = t + height;
                        } else if (b > parentHeight) {
                            b = parentHeight;
                            t = b - height;
                        }
                        // The new position lives only in the view's bounds; nothing here updates
                        // its layout params.
                        layout(l, t, r, b);
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                isScaleMode = true;
                p2X = event.getX();
                p2Y = event.getY();
                Log.e("debbili", " p1x " + p1X + " p1y " + p1Y + " p2x " + p2X + " p2Y " + p2Y);
                Log.e("debbili", "getP1  =   " + event.getX(1) + " " + event.getY(1));
                // Both pointers are mapped through the view's matrix, so the first rotation step
                // compares against the same frame as later moves.
                prePts[0] = event.getX(0);
                prePts[1] = event.getY(0);
                prePts[2] = event.getX(1);
                prePts[3] = event.getY(1);
                getMatrix().mapPoints(prePts);
                break;
            case MotionEvent.ACTION_POINTER_UP:
                break;
            case MotionEvent.ACTION_MASK:
                break;
            default:
                break;
        }
        // Every event, including those handled above, also reaches the scale detector, and the
        // detector's result is what this method returns.
        return mGestureDetector.onTouchEvent(event);
    }

    // 计算向量长度
    private float spacing(float x, float y) {
        return (float) Math.sqrt(x * x + y * y);
    }

    private float angleBetweenLines(float fX, float fY, float sX, float sY, float nfX, float nfY, float nsX, float nsY) {

        // Each atan2 gives the direction of the line from the second point to the first. The
        // difference, in degrees and with Java's % keeping the sign, lies between -360 and 360; a
        // direction going from 0 to pi/2 gives 90.
        float angle1 = (float) Math.atan2((fY - sY), (fX - sX));
        float angle2 = (float) Math.atan2((nfY - nsY), (nfX - nsX));
        float angle = (float) ((Math.toDegrees(angle2 - angle1)) % 360);
        return angle;
    }

    // 以(nfX, nfY)为顶点，计算两点连线之间的夹角
    private float angleBetweenLines(float fX, float fY, float sX, float sY, float nfX, float nfY) {

        // Directions from the vertex to each of the other two points, subtracted the same way as
        // in the four-point version.
        float angle1 = (float) Math.atan2(fY - nfY, fX - nfX);
        float angle2 = (float) Math.atan2(sY - nfY, sX - nfX);
        float angle = (float) ((Math.toDegrees(angle2 - angle1)) % 360);
        return angle;
    }

    /**
     * 设置回调
     *
     * @param callback
     */
    public void setCallback(DragRelativeLayoutCallback callback) {
        // A null callback is allowed; every notification checks for it.
        this.mListener = callback;
    }

    /**
     * 设置父容器参数
     *
     * @param parentWidth
     * @param parentHeight
     */
    public void setParentParam(int parentWidth, int parentHeight) {
        // These must use the same pixel units as the view's left and top, because the drag clamp
        // compares them directly.
        this.parentHeight = parentHeight;
        this.parentWidth = parentWidth;
    }

    /**
     * 拖动、缩放、旋转回调
     */
    public interface DragRelativeLayoutCallback {
        /**
         * On release, onDrag gets the view's x and y and onRotate gets the total rotation in
         * degrees. onScale is called with each detector factor during the gesture, and once more
         * with curScale on release.
         */
        void onDrag(int x, int y);

        void onRotate(float angle);

        void onScale(float scale);
    }
}
