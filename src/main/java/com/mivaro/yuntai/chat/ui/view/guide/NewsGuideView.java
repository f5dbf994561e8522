/*
 * Draws a two-step guide overlay across the whole view: a dimmed mask with a hole cut over an
 * anchor view, a vertical connector ending in a dot and ring, a tip sentence and a dashed button.
 * Callers register the two anchors, and each anchor's global-layout listener stores that anchor's
 * global visible rectangle. The update method for the current page rebuilds all the shared Path
 * fields from that rectangle, and onLayout does the same. onDraw only paints those paths with one
 * shared Paint, setting style, color, alignment and text size before each part. A click on the
 * first page switches to the second page; a click on the second page removes both listeners,
 * detaches the view from its parent and writes a preference flag.
 */
package com.mivaro.yuntai.chat.ui.view.guide;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;

import androidx.annotation.Nullable;

import com.mivaro.yuntai.chat.utils.DimenUtils;
import com.mivaro.yuntai.chat.utils.YTWindowUtils;
import com.mivaro.yuntai.chat.utils.YunxinPreferenceUtil;

/**
 * 消息首页引导浮层
 */
public class NewsGuideView extends View implements View.OnClickListener {
    //标记是否正在显示第一页
    private boolean firstPageShown = true;
    //所使用的画笔对象
    private Paint paint;
    //蒙层mask
    private Path maskPath;
    //连接线
    private Path linePath;
    //点
    private Path dotPath;
    //圆环
    private Path ringPath;
    //文案提示信息
    private Path tipPath;
    //群聊、联系人等导航文案
    private Path groupPath;
    //导航文案前的提示信息
    private Path hintPath;
    //下一步与完成按钮
    private Path buttonPath;
    //虚线边框
    private DashPathEffect dashEffect;
    //按钮文字
    private Path buttonTextPath;
    //第一页引导锚点
    private View firstAnchor;
    //第二页引导联系人锚点
    private View secondAnchor;
    //第一页锚点全局可见区域
    private Rect firstAnchorRect;
    //第二页锚点全局可见区域
    private Rect secondAnchorRect;

    /**
     * Builds every Path and the Paint before any layout or draw can reach them, and makes the view
     * its own click handler so a tap anywhere advances the guide.
     */
    public NewsGuideView(Context context) {
        super(context);

        initPaints();
        registerClickListener();
    }

    /**
     * Passes defStyleAttr 0, so the setup runs in the three-argument constructor.
     */
    public NewsGuideView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NewsGuideView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initPaints();
        registerClickListener();
    }

    /**
     * 绘制第一页--群聊引导部分
     */
    private void drawFirstPage(Canvas canvas) {
        //绘制蒙层
        paint.setStyle(Paint.Style.FILL);
        // The mask uses the even-odd fill rule set in initPaints, so the shape added inside the
        // full rectangle stays unpainted and the anchor shows through the dim layer.
        paint.setColor(0xCD000000);
        canvas.drawPath(maskPath, paint);
        //绘制连接线
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        canvas.drawPath(linePath, paint);
        //绘制圆点
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(dotPath, paint);
        // The ring path is also even-odd, so only the band between radius 3dp and 7.5dp is filled,
        // with half-transparent white around the solid dot.
        paint.setColor(0x80ffffff);
        canvas.drawPath(ringPath, paint);
        //绘制文字提示信息
        paint.setColor(Color.WHITE);
        // Right alignment puts the end of each string at the end of its path. All three paths
        // share one baseline and end at staggered x positions, so the three strings read as one
        // sentence.
        paint.setTextAlign(Paint.Align.RIGHT);
        paint.setTextSize(DimenUtils.dip2px(getContext(), 18));
        canvas.drawTextOnPath("”啦，快来体验一下吧～", tipPath, 0, 0, paint);
        //提示信息蓝色部分
        paint.setColor(0xff007eff);
        canvas.drawTextOnPath("群聊", groupPath, 0, 0, paint);
        //白色部分
        paint.setColor(0xffffffff);
        canvas.drawTextOnPath("我们有“", hintPath, 0, 0, paint);
        //绘制下一步按钮
        paint.setStyle(Paint.Style.STROKE);
        // The dash effect gives the button a dotted outline. It is cleared right after because the
        // Paint is shared, and the next frame's mask and line must not pick it up.
        paint.setPathEffect(dashEffect);
        canvas.drawPath(buttonPath, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setPathEffect(null);
        // Center alignment puts the label at the midpoint of buttonTextPath, which spans the
        // button's 90dp width.
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(DimenUtils.dip2px(getContext(), 15));
        canvas.drawTextOnPath("下一步", buttonTextPath, 0, 0, paint);
    }

    /**
     * 绘制第二页--联系人引导部分
     */
    private void drawSecondPage(Canvas canvas) {
        //绘制蒙层
        paint.setStyle(Paint.Style.FILL);
        // Same layering as the first page. Only the cut-out shape and the strings differ, and the
        // paths come from updateSecondPagePaths.
        paint.setColor(0xCD000000);
        canvas.drawPath(maskPath, paint);
        //绘制连接线
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        canvas.drawPath(linePath, paint);
        //绘制圆点
        paint.setStyle(Paint.Style.FILL);
        canvas.drawPath(dotPath, paint);
        paint.setColor(0x80ffffff);
        canvas.drawPath(ringPath, paint);
        //绘制文字提示信息
        paint.setColor(Color.WHITE);
        paint.setTextAlign(Paint.Align.RIGHT);
        paint.setTextSize(DimenUtils.dip2px(getContext(), 18));
        canvas.drawTextOnPath("”搬家到这里咯～", tipPath, 0, 0, paint);
        //提示信息蓝色部分
        paint.setColor(0xff007eff);
        canvas.drawTextOnPath("联系人", groupPath, 0, 0, paint);
        //白色部分
        paint.setColor(0xffffffff);
        // The white part is only the opening quote, so hintPath ends where the blue word and the
        // tip together begin.
        canvas.drawTextOnPath("“", hintPath, 0, 0, paint);
        //绘制完成按钮
        paint.setStyle(Paint.Style.STROKE);
        paint.setPathEffect(dashEffect);
        canvas.drawPath(buttonPath, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setPathEffect(null);
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(DimenUtils.dip2px(getContext(), 15));
        // buttonTextPath spans the full screen width on this page, so center alignment places the
        // label at half the width, where the button is centered.
        canvas.drawTextOnPath("完成", buttonTextPath, 0, 0, paint);
    }

    /**
     * 初始化画笔对象信息
     */
    private void initPaints() {
        maskPath = new Path();
        // EVEN_ODD turns the second shape added to maskPath into a hole instead of a second filled
        // area.
        maskPath.setFillType(Path.FillType.EVEN_ODD);
        linePath = new Path();
        dotPath = new Path();
        ringPath = new Path();
        ringPath.setFillType(Path.FillType.EVEN_ODD);
        tipPath = new Path();
        groupPath = new Path();
        hintPath = new Path();
        buttonPath = new Path();
        // Dash pattern of 1dp on and 2dp off, with phase 0.
        dashEffect = new DashPathEffect(new float[]{DimenUtils.dip2px(getContext(), 1), DimenUtils.dip2px(getContext(), 2)}, 0);
        buttonTextPath = new Path();

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
        // The connector line and the dashed button border both use this 1dp stroke width.
        paint.setStrokeWidth(DimenUtils.dip2px(getContext(), 1));
    }

    /**
     * 更新第一页所有的绘制信息
     */
    private void updateFirstPagePaths() {
        // Without a measured anchor the paths keep their old content, and onDraw skips drawing in
        // the same case.
        if (firstAnchorRect == null || firstAnchorRect.isEmpty()) return;

        // Each update only appends shapes, so the paths are reset first. Otherwise old holes and
        // lines would pile up.
        maskPath.reset();
        linePath.reset();
        dotPath.reset();
        ringPath.reset();
        tipPath.reset();
        groupPath.reset();
        hintPath.reset();
        buttonPath.reset();
        buttonTextPath.reset();

        //蒙板 + 连接线
        maskPath.addRect(new RectF(0, 0, getWidth(), getHeight()), Path.Direction.CW);
        // The hole is 100dp by 34dp, centered on the anchor's center. At density 1, an anchor with
        // left 200, right 300, top 40 and bottom 100 gives cx = 300-50-50 = 200 and cy = 100-30-17
        // = 53, so the hole is (200,53)-(300,87).
        float cx = (float) (firstAnchorRect.right - firstAnchorRect.width() * 0.5 - DimenUtils.dip2px(getContext(), 50));
        float cy = (float) (firstAnchorRect.bottom - firstAnchorRect.height() * 0.5 - DimenUtils.dip2px(getContext(), 17));
        float space = DimenUtils.dip2px(getContext(), 3);
        maskPath.addRoundRect(new RectF(cx, cy, cx + DimenUtils.dip2px(getContext(), 100), cy + DimenUtils.dip2px(getContext(), 34)), space, space, Path.Direction.CW);  //圆角为3
        cx = cx + DimenUtils.dip2px(getContext(), 50);                //将连接线移动到挖空区域的横向中部
        // The line starts at the bottom edge of the hole, at its horizontal middle, and runs 72dp
        // down. The dot and ring sit at its lower end.
        cy += DimenUtils.dip2px(getContext(), 34);
        linePath.moveTo(cx, cy);
        cy += DimenUtils.dip2px(getContext(), 72);               //连接线长度
        linePath.lineTo(cx, cy);

        //圆点
        dotPath.addCircle(cx, cy, DimenUtils.dip2px(getContext(), 3), Path.Direction.CW);
        //圆环
        ringPath.addCircle(cx, cy, DimenUtils.dip2px(getContext(), 3), Path.Direction.CW);
        ringPath.addCircle(cx, cy, DimenUtils.dip2px(getContext(), 7.5f), Path.Direction.CW);

        //文案提示信息
        int width = YTWindowUtils.getScreenWidth(getContext());
        paint.setTextSize(DimenUtils.dip2px(getContext(), 18));
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // The baseline is placed so the text's vertical middle lands 30dp below the dot. Ascent is
        // negative, so subtracting half of ascent+descent moves the baseline down by about half
        // the glyph height.
        cy = (float) ((cy + DimenUtils.dip2px(getContext(), 30)) - 0.5 * (fm.ascent + fm.descent));
        cx = width - DimenUtils.dip2px(getContext(), 16);
        tipPath.moveTo(DimenUtils.dip2px(getContext(), 16), cy);
        tipPath.lineTo(cx, cy);
        //群聊蓝色部分
        groupPath.moveTo(DimenUtils.dip2px(getContext(), 16), cy);
        // The measurement uses the 18dp size set above. It must match the size drawFirstPage uses,
        // or the blue and white parts overlap or leave a gap.
        groupPath.lineTo(cx - paint.measureText("”啦，快来体验一下吧～"), cy);
        //白色部分
        hintPath.moveTo(DimenUtils.dip2px(getContext(), 16), cy);
        hintPath.lineTo(cx - paint.measureText("群聊”啦，快来体验一下吧～"), cy);
        //按钮
        cx = width - DimenUtils.dip2px(getContext(), 182);              //下一步按钮路径部分
        cy += DimenUtils.dip2px(getContext(), 28);               //下一步按钮与提示文案的距离
        float r = DimenUtils.dip2px(getContext(), 18);           //左右圆角半径
        float left = cx;
        float top = cy;
        float right = cx + DimenUtils.dip2px(getContext(), 90);  //下一步按钮路径部分
        float bottom = cy + r * 2;
        buttonPath.addRoundRect(new RectF(left, top, right, bottom), r, r, Path.Direction.CW);
        //按钮文字
        paint.setTextSize(DimenUtils.dip2px(getContext(), 15));
        fm = paint.getFontMetricsInt();
        // Same centering step at 15dp: the baseline is chosen so the label's vertical middle sits
        // at top+r, the middle of the button.
        cy = (float) ((top + r) - 0.5 * (fm.ascent + fm.descent));
        cx = left;
        buttonTextPath.moveTo(cx, cy);
        buttonTextPath.lineTo(cx + DimenUtils.dip2px(getContext(), 90), cy);
    }

    /**
     * 更新第二页所有的绘制信息
     */
    private void updateSecondPagePaths() {
        if (secondAnchorRect == null || secondAnchorRect.isEmpty()) return;

        maskPath.reset();
        linePath.reset();
        dotPath.reset();
        ringPath.reset();
        tipPath.reset();
        groupPath.reset();
        hintPath.reset();
        buttonPath.reset();
        buttonTextPath.reset();

        int width = YTWindowUtils.getScreenWidth(getContext());

        //蒙板 + 连接线
        maskPath.addRect(new RectF(0, 0, getWidth(), getHeight()), Path.Direction.CW);
        // The hole is a 20dp-radius circle at the anchor's center. The line starts at the circle's
        // bottom and runs 72dp down.
        float cx = (float) (secondAnchorRect.left + secondAnchorRect.width() * 0.5);
        float cy = (float) (secondAnchorRect.top + secondAnchorRect.height() * 0.5);
        maskPath.addCircle(cx, cy, DimenUtils.dip2px(getContext(), 20), Path.Direction.CW);      //挖空圆的半径
        cy += DimenUtils.dip2px(getContext(), 20);
        linePath.moveTo(cx, cy);
        cy += DimenUtils.dip2px(getContext(), 72);                                               //注意下面的文案基线计算与其相关
        linePath.lineTo(cx, cy);

        //圆点
        dotPath.addCircle(cx, cy, DimenUtils.dip2px(getContext(), 3), Path.Direction.CW);
        //圆环
        ringPath.addCircle(cx, cy, DimenUtils.dip2px(getContext(), 3), Path.Direction.CW);
        ringPath.addCircle(cx, cy, DimenUtils.dip2px(getContext(), 7.5f), Path.Direction.CW);

        //文案提示信息
        paint.setTextSize(DimenUtils.dip2px(getContext(), 18));
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // Unlike the first page, the text is vertically centered on the dot itself and ends 19dp
        // left of it, which keeps the sentence clear of the 7.5dp ring.
        cy = (float) (cy - 0.5 * (fm.ascent + fm.descent));
        tipPath.moveTo(DimenUtils.dip2px(getContext(), 16), cy);
        tipPath.lineTo(cx - DimenUtils.dip2px(getContext(), 19), cy);
        //联系人蓝色部分
        groupPath.moveTo(DimenUtils.dip2px(getContext(), 16), cy);
        groupPath.lineTo(cx - DimenUtils.dip2px(getContext(), 19) - paint.measureText("”搬家到这里咯～"), cy);
        //白色部分
        hintPath.moveTo(DimenUtils.dip2px(getContext(), 16), cy);
        hintPath.lineTo(cx - DimenUtils.dip2px(getContext(), 19) - paint.measureText("联系人”搬家到这里咯～"), cy);
        //按钮
        cx = (float) (width * 0.5 - DimenUtils.dip2px(getContext(), 45));
        cy += DimenUtils.dip2px(getContext(), 28);
        float r = DimenUtils.dip2px(getContext(), 18);           //左右圆角半径
        float left = cx;
        float top = cy;
        float right = cx + DimenUtils.dip2px(getContext(), 90);
        float bottom = cy + 2 * r;
        buttonPath.addRoundRect(new RectF(left, top, right, bottom), r, r, Path.Direction.CW);

        paint.setTextSize(DimenUtils.dip2px(getContext(), 15));
        fm = paint.getFontMetricsInt();
        cy = (float) ((top + r) - 0.5 * (fm.ascent + fm.descent));
        // The path spans the whole screen width so the centered label lines up with the button,
        // which is centered at half the width.
        buttonTextPath.moveTo(0, cy);
        buttonTextPath.lineTo(width, cy);
    }

    private void registerClickListener() {
        setOnClickListener(this);
    }

    /**
     * 区分两个引导页的点击操作
     * 第一页:更新所有的绘制信息,重绘,绘制第二页
     * 第二页:从父布局移除,并记录引导状态
     */
    @Override
    public void onClick(View v) {
        if (firstPageShown) {
            firstPageShown = false;
            // Paths are rebuilt here because the second listener skips updates while the first
            // page shows. If the second anchor has no rectangle yet, the update returns early and
            // onDraw draws nothing until that listener fires.
            updateSecondPagePaths();
            invalidate();       //重绘,切换至第二页
        } else {
            // The listeners are removed before the view is detached, so the anchors' observers
            // stop calling into a view that is no longer shown.
            if (firstAnchor != null) {
                firstAnchor.getViewTreeObserver().removeGlobalOnLayoutListener(firstLayoutListener);
            }
            if (secondAnchor != null) {
                secondAnchor.getViewTreeObserver().removeGlobalOnLayoutListener(secondLayoutListener);
            }
            ViewParent p = getParent();
            if (p instanceof ViewGroup) {
                ((ViewGroup) p).removeView(this);
            }

            YunxinPreferenceUtil.setGuideShown(getContext(), "news_guide", false);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Each page draws only when its anchor rectangle is known and non-empty. Until the
        // matching listener has measured the anchor, onDraw adds nothing of its own.
        if (firstPageShown) {
            if (firstAnchorRect == null || firstAnchorRect.isEmpty()) return;
            drawFirstPage(canvas);
        } else {
            if (secondAnchorRect == null || secondAnchorRect.isEmpty()) return;
            drawSecondPage(canvas);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);

        // Paths are rebuilt on layout because the mask spans getWidth and getHeight, which can
        // change even when the anchor stays put.
        if (firstPageShown) {
            updateFirstPagePaths();
        } else {
            updateSecondPagePaths();
        }
    }

    /**
     * 外部注册第一页的锚点view,以及移除上一次的监听对象,为新锚点添加监听对象
     */
    public void setFirstGuidePageAnchor(View anchor) {
        // The old listener is removed first so only one anchor feeds firstAnchorRect. The anchor
        // is dereferenced, so it must be non-null. The rectangle is filled in on the next global
        // layout, not here.
        if (this.firstAnchor != null) {
            this.firstAnchor.getViewTreeObserver().removeGlobalOnLayoutListener(firstLayoutListener);
        }

        anchor.getViewTreeObserver().addOnGlobalLayoutListener(firstLayoutListener);
        this.firstAnchor = anchor;
    }

    /**
     * 外部注册第二页的锚点view,以及移除上一次的监听对象,为新锚点添加监听对象
     */
    public void setSecondGuidePageAnchor(View anchor) {
        // Same swap as the first anchor, but it feeds secondAnchorRect through
        // secondLayoutListener.
        if (this.secondAnchor != null) {
            this.secondAnchor.getViewTreeObserver().removeGlobalOnLayoutListener(secondLayoutListener);
        }

        anchor.getViewTreeObserver().addOnGlobalLayoutListener(secondLayoutListener);
        this.secondAnchor = anchor;
    }

    /**
     * Runs after each global layout of the anchor's tree. It always refreshes the stored
     * rectangle, even while the second page shows, but rebuilds and redraws only when the first
     * page is current, because both pages share the same paths.
     */
    private ViewTreeObserver.OnGlobalLayoutListener firstLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect globalRect = new Rect();
            firstAnchor.getGlobalVisibleRect(globalRect);
            firstAnchorRect = globalRect;
            if (!firstPageShown) return;
            updateFirstPagePaths();         //更新绘图信息
            invalidate();                   //重绘
        }
    };


    /**
     * Mirrors the first listener: the rectangle is always stored, but paths are rebuilt only once
     * the second page is current.
     */
    private ViewTreeObserver.OnGlobalLayoutListener secondLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
            Rect globalRect = new Rect();
            secondAnchor.getGlobalVisibleRect(globalRect);
            secondAnchorRect = globalRect;
            if (firstPageShown) return;
            updateSecondPagePaths();         //更新绘图信息
            invalidate();                   //重绘
        }
    };

}
