package com.mivaro.aiguang.views;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.Display;
import android.view.WindowManager;

import com.mivaro.aiguang.R;
import com.mivaro.openplatform.framework.publicmodular.qrcode.zixing.DimenUtils;
import com.mivaro.openplatform.framework.publicmodular.qrcode.zixing.activity.OpenplatFormCaptureActivity;
import com.mivaro.openplatform.framework.publicmodular.qrcode.zixing.view.ViewfinderView;

import java.util.HashSet;

/**
 * Draws the dimmed mask, four corner images, a moving scan line and a title around the scan frame.
 * Capture mode uses a wider frame and hides the line and title.
 */
public class ViewfinderViews extends ViewfinderView {
    private Paint textPaint2 = new Paint();
    private Bitmap resultBitmap2;
    private int maskColor2;
    private int resultColor2;
    private Bitmap scanCenterBitmap;
    private Paint maskPaint2;
    private static float sDensity;
    private Bitmap cornerLeftUpBitmap;
    private Bitmap cornerLeftDownBitmap;
    private Bitmap cornerRightUpBitmap;
    private Bitmap cornerRightDownBitmap;
    private int cornerSize2;
    private Rect scanCenterSrcRect;//中间扫描线图的源图矩形
    private Rect cornerSrcRect2;//4个角共用的源图矩形
    private boolean scanInitialized2;
    private int scanLinePos;
    private int scanSpeed2=3;
    private Rect scanDstRect;
    private String topTitle;
    private Context context2;
    private int frameInset =0;
    private float screenWidth2=0;
    private int titleOffset =40;
    private boolean captureMode = false;
    private Display display2;



    public ViewfinderViews(Context context, AttributeSet attrs) {
        super(context, attrs);
        context2 = context;
        // Static field, so each new instance overwrites it for all instances.
        sDensity =
                context.getResources().getDisplayMetrics().density;
        // 20 dp in pixels, e.g. 60 px at density 3.
        cornerSize2 = (int) (20 * sDensity);
        // Speed in pixels per frame: 3 at density 1, (int)(3 × 2.75) = 8 at density 2.75.
        scanSpeed2 = (int) (scanSpeed2 * sDensity);
        maskPaint2 = new Paint();
        Resources resources = getResources();
        maskColor2 = resources.getColor(R.color.viewfinder_mask);
        resultColor2 = resources.getColor(R.color.result_view);
        new HashSet<>(5);
        frameInset = DimenUtils.dpToPx(context, 0f);
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display2 = wm.getDefaultDisplay();
        // Captured once and used to center the title, while getFramingRect reads display2 on every
        // call.
        screenWidth2 = wm.getDefaultDisplay().getWidth();
        loadBitmaps();
    }

    private void loadBitmaps() {
        cornerLeftUpBitmap = BitmapFactory.decodeResource(context2.getResources(), R.drawable.scan_left_up);
        cornerLeftDownBitmap = BitmapFactory.decodeResource(context2.getResources(), R.drawable.scan_left_down);
        cornerRightUpBitmap = BitmapFactory.decodeResource(context2.getResources(), R.drawable.scan_right_up);
        cornerRightDownBitmap = BitmapFactory.decodeResource(context2.getResources(), R.drawable.scan_right_down);
        scanCenterBitmap = BitmapFactory.decodeResource(context2.getResources(), R.drawable.scan_center_scroll);

        scanCenterSrcRect = new Rect(0, 0, scanCenterBitmap.getWidth(), scanCenterBitmap.getHeight());
        scanDstRect = new Rect();
        cornerSrcRect2 = new Rect(0, 0, cornerLeftUpBitmap.getWidth(), cornerLeftUpBitmap.getHeight());

    }

    /**
     * The four corner bitmaps and scanCenterBitmap are recycled and nulled.
     */
    @Override
    public void recycleBitmaps() {
        if (cornerLeftUpBitmap != null) {
            cornerLeftUpBitmap.recycle();
            cornerLeftUpBitmap = null;
        }
        if (cornerLeftDownBitmap != null) {
            cornerLeftDownBitmap.recycle();
            cornerLeftDownBitmap = null;
        }
        if (cornerRightUpBitmap != null) {
            cornerRightUpBitmap.recycle();
            cornerRightUpBitmap = null;
        }
        if (cornerRightDownBitmap != null) {
            cornerRightDownBitmap.recycle();
            cornerRightDownBitmap = null;
        }
        if (scanCenterBitmap != null) {
            scanCenterBitmap.recycle();
            scanCenterBitmap = null;
        }
    }

    @Override
    public Rect getFramingRect() {
        // On a 1080×1920 display the normal frame is 870×870 at (105, 525). Capture mode gives
        // 1080×810 at (0, 555).
        int size = Math.min(display2.getWidth(), display2.getHeight());
        int height;
        if (!captureMode){
            // 210 is raw pixels, not scaled by density.
            size = size - 210;
            height = size;
        }else{
            height = size * 3/4;
        }
        int left = (display2.getWidth() - size) / 2;
        int top = (display2.getHeight() - height) / 2;
        if (!captureMode){
            return new Rect(left, top, left + size, top + height);
        }else{
            // Capture mode anchors at x = 0, so the frame spans the shorter display side.
            return new Rect(0, top, 0 + size, top + height);
        }

    }

    // 按扫描模式把取景框向内收缩
    private Rect recalculateFrame(Rect framingRect) {
        // Normal mode insets all four sides. Capture mode insets only left and right. Both
        // overwrite frameInset on each call.
        if (!captureMode) {
            frameInset = DimenUtils.dpToPx(context2, 0f);
            return new Rect(framingRect.left + frameInset, framingRect.top + frameInset,
                    framingRect.right - frameInset, framingRect.bottom - frameInset);
        } else {
            frameInset = DimenUtils.dpToPx(context2, 2f);
            return new Rect(framingRect.left + frameInset, framingRect.top,
                    framingRect.right - frameInset, framingRect.bottom);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The hosting context must be an OpenplatFormCaptureActivity, or this cast throws
        // ClassCastException.
        OpenplatFormCaptureActivity context = (OpenplatFormCaptureActivity) context2;

        Rect frame = recalculateFrame(getFramingRect());
        // The start position is set only on the first draw, 10 px below the frame top.
        if (!scanInitialized2){
            scanInitialized2 = true;
            scanLinePos = frame.top + 10;
        }
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        if (resultBitmap2 != null) {
            maskPaint2.setColor(resultColor2);
        } else {
            maskPaint2.setColor(maskColor2);
        }

        //绘制边框上下左右的遮罩
        canvas.drawRect(0, 0, width, frame.top, maskPaint2);
        // The side masks span only frame.top to frame.bottom, so they don't overlap the top and
        // bottom strips.
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, maskPaint2);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, maskPaint2);
        canvas.drawRect(0, frame.bottom, width, height, maskPaint2);

        //四个角各用一张图片，共用同一个源图矩形
        Rect lu = new Rect(frame.left, frame.top, frame.left + cornerSize2, frame.top + cornerSize2);
        // The other three corner images must match the left-up image's size, since its rect is
        // their source.
        canvas.drawBitmap(cornerLeftUpBitmap, cornerSrcRect2, lu, new Paint());
        Rect lb = new Rect(frame.left, frame.bottom - cornerSize2, frame.left + cornerSize2, frame.bottom);
        canvas.drawBitmap(cornerLeftDownBitmap, cornerSrcRect2, lb, new Paint());
        Rect ru = new Rect(frame.right - cornerSize2, frame.top, frame.right, frame.top + cornerSize2);
        canvas.drawBitmap(cornerRightUpBitmap, cornerSrcRect2, ru, new Paint());
        Rect rb = new Rect(frame.right - cornerSize2, frame.bottom - cornerSize2, frame.right, frame.bottom);
        canvas.drawBitmap(cornerRightDownBitmap, cornerSrcRect2, rb, new Paint());
        //扫描中间移动线的位置

        scanLinePos += scanSpeed2;//这里先改变y坐标位置，下面才绘制

        // The line advances every frame and wraps, so the drawn top stays within [top + 10, bottom
        // − 10).
        if (scanLinePos >= frame.bottom - 10) {//扫描到底部的时候 就让其回到 开始位置
            scanLinePos = frame.top + 10;
        }

        scanDstRect.set(frame.left + 5, scanLinePos, frame.right - 5,
                scanLinePos + scanCenterBitmap.getHeight());
        // The line is drawn only in normal mode while the activity reports "onResume", but its
        // position keeps advancing.
        if (!captureMode && context != null &&"onResume".equals(context.lifecycleState)) {
            canvas.drawBitmap(scanCenterBitmap, scanCenterSrcRect, scanDstRect, new Paint());
        }
        //开始计算文字的显示位置
        textPaint2.setAntiAlias(true);
        textPaint2.setTextSize(getResources().getDimension(R.dimen.aiguang_verfication_sdk_two_bar_code_text_size));
        textPaint2.setColor(context2.getResources().getColor(android.R.color.white));
        float textWidth = 0;
        if (!captureMode){
            // In normal mode, setTopTitle must supply a title before the first draw.
            textWidth = textPaint2.measureText(topTitle);
        }
        float targetX = (float) ((double) (screenWidth2 - textWidth) / 2);
        // The baseline sits DimenUtils.dpToPx(context2, 40) above the frame top.
        float targetY = frame.top - DimenUtils.dpToPx(context2, titleOffset);
        if (!captureMode){
            canvas.drawText(topTitle, targetX, targetY, textPaint2);
        }
        // Repaints only the frame interior every 10 ms to animate the line. Mask, corners and
        // title aren't redrawn by this.
        postInvalidateDelayed(10, frame.left, frame.top + 10, frame.right, frame.bottom - 10);
    }

    @Override
    public void setIsCapture(boolean captureMode) {
        // No invalidate here. The change shows on the next scheduled draw.
        this.captureMode = captureMode;
    }

    public void setTopTitle(String titleText){
        this.topTitle = titleText;
        // A full invalidate is needed because the title lies outside the region the animation
        // repaints.
        invalidate();
    }
}
