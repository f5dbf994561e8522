/*
 * Draws a QR scanning overlay made of a darkened mask around a framing rectangle, bitmap corners,
 * an animated scan line and a centred title above the frame. The constructor reads display density
 * and size and decodes five bitmaps. getFramingRect sizes the frame from the display,
 * recalculateFrame insets it, and onDraw paints everything and then schedules its own partial
 * redraw to move the line. setIsCapture switches between a square centred frame with line and
 * title, and a left-aligned frame as wide as the shorter display side and three quarters as tall,
 * drawn without line or title.
 */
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

public class ViewfinderViews extends ViewfinderView {
    private Paint titlePaint = new Paint();
    private Bitmap resultBitmap;
    private int maskColor;
    private int resultColor;
    private Bitmap scanCenterBitmap;
    private Paint maskPaint;
    /**
     * Static, so every instance shares the density last read by a constructor; cornerSize and
     * scanSpeed are scaled by it only at construction.
     */
    private static float sDensity;
    private Bitmap cornerLeftUpBitmap;
    private Bitmap cornerLeftDownBitmap;
    private Bitmap cornerRightUpBitmap;
    private Bitmap cornerRightDownBitmap;
    private int cornerSize;
    private Rect scanCenterSrcRect;//中间扫描线图的源图矩形
    private Rect cornerSrcRect;//4个角共用的源图矩形
    private boolean scanInitialized;
    /**
     * Current top of the scan line in view pixels, advanced by scanSpeed on every draw and reset
     * when it reaches the frame bottom.
     */
    private int scanLinePos;
    private int scanSpeed=3;
    private Rect scanDstRect;
    private String topTitle;
    private Context hostContext;
    private int frameInset =0;
    private float screenWidth=0;
    private int titleOffset =40;
    private boolean captureMode = false;
    private Display display;



    public ViewfinderViews(Context context, AttributeSet attrs) {
        super(context, attrs);
        hostContext = context;
        sDensity =
                context.getResources().getDisplayMetrics().density;
        cornerSize = (int) (20 * sDensity);
        // Turns the 3 px default into a per-draw step; at density 3 the line moves 9 px each
        // redraw and cornerSize is 60 px.
        scanSpeed = (int) (scanSpeed * sDensity);
        maskPaint = new Paint();
        Resources resources = getResources();
        maskColor = resources.getColor(R.color.viewfinder_mask);
        resultColor = resources.getColor(R.color.result_view);
        new HashSet<>(5);
        frameInset = DimenUtils.dpToPx(context, 0f);
        WindowManager wm = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        display = wm.getDefaultDisplay();
        // Captured once and used to center the title, while getFramingRect reads display on every
        // call.
        screenWidth = wm.getDefaultDisplay().getWidth();
        loadBitmaps();
    }

    private void loadBitmaps() {
        cornerLeftUpBitmap = BitmapFactory.decodeResource(hostContext.getResources(), R.drawable.scan_left_up);
        cornerLeftDownBitmap = BitmapFactory.decodeResource(hostContext.getResources(), R.drawable.scan_left_down);
        cornerRightUpBitmap = BitmapFactory.decodeResource(hostContext.getResources(), R.drawable.scan_right_up);
        cornerRightDownBitmap = BitmapFactory.decodeResource(hostContext.getResources(), R.drawable.scan_right_down);
        scanCenterBitmap = BitmapFactory.decodeResource(hostContext.getResources(), R.drawable.scan_center_scroll);

        scanCenterSrcRect = new Rect(0, 0, scanCenterBitmap.getWidth(), scanCenterBitmap.getHeight());
        scanDstRect = new Rect();
        // Only the top-left bitmap's size is read, and this rect is the source for all four
        // corners, so the corner images are expected to share its dimensions.
        cornerSrcRect = new Rect(0, 0, cornerLeftUpBitmap.getWidth(), cornerLeftUpBitmap.getHeight());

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
        // On a 1080x1920 display, non-capture gives size 870 and Rect(105, 525, 975, 1395);
        // capture gives width 1080, height 810 and Rect(0, 555, 1080, 1365).
        int size = Math.min(display.getWidth(), display.getHeight());
        int height;
        if (!captureMode){
            // The 210 is in raw pixels, not scaled by density.
            size = size - 210;
            height = size;
        }else{
            height = size * 3/4;
        }
        int left = (display.getWidth() - size) / 2;
        int top = (display.getHeight() - height) / 2;
        if (!captureMode){
            return new Rect(left, top, left + size, top + height);
        }else{
            // Capture mode ignores the computed left and pins the frame to x 0.
            return new Rect(0, top, 0 + size, top + height);
        }

    }

    // 按扫描模式把取景框向内收缩
    private Rect recalculateFrame(Rect framingRect) {
        // Each call also overwrites the frameInset field. Non-capture uses a 0 dp inset, so the
        // result equals the input; capture insets left and right by 2 dp and keeps top and bottom.
        if (!captureMode) {
            frameInset = DimenUtils.dpToPx(hostContext, 0f);
            return new Rect(framingRect.left + frameInset, framingRect.top + frameInset,
                    framingRect.right - frameInset, framingRect.bottom - frameInset);
        } else {
            frameInset = DimenUtils.dpToPx(hostContext, 2f);
            return new Rect(framingRect.left + frameInset, framingRect.top,
                    framingRect.right - frameInset, framingRect.bottom);
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The cast requires the view to be hosted by an OpenplatFormCaptureActivity, whose
        // lifecycleState gates the scan line below.
        OpenplatFormCaptureActivity context = (OpenplatFormCaptureActivity) hostContext;

        Rect frame = recalculateFrame(getFramingRect());
        // The start is set on the first draw only, once a frame exists; later frame changes, such
        // as switching mode, do not reset it.
        if (!scanInitialized){
            scanInitialized = true;
            scanLinePos = frame.top + 10;
        }
        int width = canvas.getWidth();
        int height = canvas.getHeight();
        // The mask colour switches to resultColor whenever resultBitmap is non-null.
        if (resultBitmap != null) {
            maskPaint.setColor(resultColor);
        } else {
            maskPaint.setColor(maskColor);
        }

        //绘制边框上下左右的遮罩
        canvas.drawRect(0, 0, width, frame.top, maskPaint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, maskPaint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, maskPaint);
        canvas.drawRect(0, frame.bottom, width, height, maskPaint);

        //四个角各用一张图片，共用同一个源图矩形
        Rect lu = new Rect(frame.left, frame.top, frame.left + cornerSize, frame.top + cornerSize);
        canvas.drawBitmap(cornerLeftUpBitmap, cornerSrcRect, lu, new Paint());
        Rect lb = new Rect(frame.left, frame.bottom - cornerSize, frame.left + cornerSize, frame.bottom);
        canvas.drawBitmap(cornerLeftDownBitmap, cornerSrcRect, lb, new Paint());
        Rect ru = new Rect(frame.right - cornerSize, frame.top, frame.right, frame.top + cornerSize);
        canvas.drawBitmap(cornerRightUpBitmap, cornerSrcRect, ru, new Paint());
        Rect rb = new Rect(frame.right - cornerSize, frame.bottom - cornerSize, frame.right, frame.bottom);
        canvas.drawBitmap(cornerRightDownBitmap, cornerSrcRect, rb, new Paint());
        //扫描中间移动线的位置

        scanLinePos += scanSpeed;//这里先改变y坐标位置，下面才绘制

        // With frame top 525, bottom 1395 and speed 9, the line starts at 535, moves before each
        // draw, and wraps back to 535 once it reaches 1385.
        if (scanLinePos >= frame.bottom - 10) {//扫描到底部的时候 就让其回到 开始位置
            scanLinePos = frame.top + 10;
        }

        // The line is inset 5 px on each side and keeps the bitmap's own height, stretched to the
        // frame width.
        scanDstRect.set(frame.left + 5, scanLinePos, frame.right - 5,
                scanLinePos + scanCenterBitmap.getHeight());
        // The line is drawn only in non-capture mode while the activity reports onResume; its
        // position still advances otherwise.
        if (!captureMode && context != null &&"onResume".equals(context.lifecycleState)) {
            canvas.drawBitmap(scanCenterBitmap, scanCenterSrcRect, scanDstRect, new Paint());
        }
        //开始计算文字的显示位置
        titlePaint.setAntiAlias(true);
        titlePaint.setTextSize(getResources().getDimension(R.dimen.aiguang_verfication_sdk_two_bar_code_text_size));
        titlePaint.setColor(hostContext.getResources().getColor(android.R.color.white));
        float textWidth = 0;
        if (!captureMode){
            // topTitle is measured and drawn without a null check, so setTopTitle must supply text
            // before the first non-capture draw.
            textWidth = titlePaint.measureText(topTitle);
        }
        // Centres on the screen width captured at construction, not the canvas width; a 1080 px
        // screen with 400 px text gives x 340.
        float targetX = (float) ((double) (screenWidth - textWidth) / 2);
        // The baseline sits DimenUtils.dpToPx(hostContext, 40) above the frame top.
        float targetY = frame.top - DimenUtils.dpToPx(hostContext, titleOffset);
        if (!captureMode){
            canvas.drawText(topTitle, targetX, targetY, titlePaint);
        }
        // Schedules a redraw of only the frame interior, less 10 px at top and bottom, after 10
        // ms, which drives the scan-line animation; the mask and title lie outside this region.
        postInvalidateDelayed(10, frame.left, frame.top + 10, frame.right, frame.bottom - 10);
    }

    @Override
    public void setIsCapture(boolean captureMode) {
        // Takes effect on the next draw, since no invalidate is issued here, unlike setTopTitle.
        this.captureMode = captureMode;
    }

    public void setTopTitle(String titleText){
        this.topTitle = titleText;
        invalidate();
    }
}
