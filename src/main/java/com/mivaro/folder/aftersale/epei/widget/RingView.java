/*
 * Draws a pie chart as a custom Android view, with optional percentage labels and an optional
 * centre circle that turns it into a ring. The constructor fixes the geometry once from the
 * display width. setData or setDataWithFlags store color resource ids, percentages and flags, and
 * onDraw reads them. onDraw resets shared state, then drawSegment draws each wedge clockwise from
 * twelve o'clock, advancing startAngle, and calls drawLabel. drawLabel uses addArcPoint and the
 * previous wedge's percent to place staggered leader lines and text. The centre circle and dot are
 * painted last, over the wedges.
 */
package com.mivaro.folder.aftersale.epei.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.mivaro.folder.aftersale.R;

import java.util.ArrayList;
import java.util.List;

public class RingView extends View {

	// 线宽
	private int strokeWidth = 0;
	// Y轴偏移(dp)
	private int offsetY = 0;
	// X轴偏移(dp)
	private int offsetX = 0;
	// 字体大小（dp）
	private int textSize = 0;
	
	// 原点X(dp)
	private int dotBaseX = 120;
	// 原点Y(dp)
	private int dotBaseY = 120;
	// 饼图半径(dp)
	private int ringSize = 120;
	// 中心圆半径(dp)
	private int centerRadius = 113;
	// 内圆环半径(dp)
	private int innerRadius = 80;
	
	/** 颜色集合 */
	private List<Integer> colors;
	/** 百分比 */
	private List<Float> percentages;
	
	/** 绘笔 */
	private Paint paint;
	/** 外圆 */
	private RectF outerRect;
	/** 内圆 */
	private RectF innerRect;
	private Resources resources;
	
	// 中心圆标记位
	private boolean showCenterCircle;
	// 标签标记位
	private boolean showLabels;
	// 红点标记位
	private boolean showDot;
	/* 标签线延伸比例 */
	private float arcScale = 0.4f;
	/* 上一区块百分比 */
	private float lastPercent;
	/* 标签末端长度 */
	private float textOffset = 0;
	
	/** 密度相关属性 */
	private DisplayMetrics displayMetrics;
	private Context context;
	
	List<Point> points = new ArrayList<Point>();
	/**
	 * Holds one inner-circle point per labelled wedge, in wedge order; drawLabel reads it back by
	 * wedge index, so it must be cleared each draw and filled once per wedge.
	 */
	List<Point> labelPoints = new ArrayList<Point>();
	
	/**
	 * 创建画布
	 */
	public RingView(Context context) {
		this(context, null);
	}

	/**
	 * 创建画布
	 */
	public RingView(Context context, @Nullable AttributeSet attr) {
		super(context, attr);
		this.context = context;
		
		// 默认初始值
		this.initPaintAndRects();
	}

	/**
	 * 初始化绘笔
	 */
	private void initPaintAndRects() {
		resources = context.getResources();
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		
		// 密度信息
		displayMetrics = new DisplayMetrics();
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		windowManager.getDefaultDisplay().getMetrics(displayMetrics);
		
		int windowWidth = windowManager.getDefaultDisplay().getWidth();
		
		// Centres the chart on the display width, not the view width: on a 360dp screen (360 - 2 ×
		// 120) / 2 = 60. With strokeWidth and offsetY at 0, the outer rect is then a 240dp square
		// from 60dp to 300dp centred at (180, 120)dp, and the inner rect a concentric 160dp
		// square.
		offsetX = (pxToDp(windowWidth) - 2 * dotBaseX) / 2;
		
		// 外圆绘笔
		paint.setColor(getResources().getColor(R.color.epei_color_ff0000));
		paint.setStrokeWidth(dpToPx(strokeWidth));
		paint.setStyle(Paint.Style.FILL);
		paint.setAntiAlias(true);

		// 饼图样式
		outerRect = new RectF(dpToPx((strokeWidth + offsetX)), dpToPx((strokeWidth + offsetY)),
				dpToPx((dotBaseX + ringSize + strokeWidth * 2 + offsetX)), dpToPx((dotBaseY + ringSize + strokeWidth * 2 + offsetY)));

		// 内环样式
		innerRect = new RectF(dpToPx((strokeWidth + offsetX + (ringSize - innerRadius))), dpToPx((strokeWidth + offsetY + (ringSize - innerRadius))),
				dpToPx((dotBaseX + innerRadius + strokeWidth * 2 + offsetX)), dpToPx((dotBaseY + innerRadius + strokeWidth * 2 + offsetY)));
	}

	/**
	 * dp转px
	 */
	public int dpToPx(float dp) {
		// Rounds half up for positive input: at density 2.75, 120dp gives 330.5, cast to 330px.
		return (int) ((dp * displayMetrics.density) + 0.5f);
	}
	
	/**
	 * px转dp
	 */
	public int pxToDp(float px) {
		// Inverse of dpToPx with the same rounding: 1080px at density 3 gives 360dp.
		return (int)(px / displayMetrics.density + 0.5f);
	}
	
	/**
	 * 设置显示数据
	 */
	public void setData(List<Integer> colors, List<Float> percentages, boolean showCenterCircle, boolean showLabels) {
		
		// Delegates with the centre dot turned off.
		this.setDataWithFlags(colors, percentages, showCenterCircle, showLabels, false);
	}
	
	/**
	 * 设置显示数据
	 */
	public void setDataWithFlags(List<Integer> colors, List<Float> percentages, boolean showCenterCircle, boolean showLabels, boolean showDot) {
		
		// colors holds color resource ids, not ARGB values, since onDraw resolves each through
		// Resources. percentages is read at the same index as colors, so it needs at least as many
		// entries. Nothing here requests a redraw; the values are used on the next onDraw.
		this.colors = colors;
		this.percentages = percentages;
		this.showCenterCircle = showCenterCircle;
		this.showLabels = showLabels;
		this.showDot = showDot;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		
		super.onDraw(canvas);
		// Resets the state that drawSegment and drawLabel carry from wedge to wedge, so each frame
		// starts again from the first wedge.
		points.clear();
		labelPoints.clear();
		startAngle = -90f;
		lastPercent = 0;
		textOffset = 0;
		arcScale = 0.4f;
		
		if(colors != null) {
			for (int index = 0; index < colors.size(); index++) {
				paint.setColor(resources.getColor(colors.get(index)));
				// Restored for every wedge because drawLabel leaves the paint in STROKE with a
				// different color.
				paint.setStyle(Paint.Style.FILL);
				
				this.drawSegment(canvas, index);
			}
		}
		
		// Reset again for the same reason before the centre circle and dot.
		paint.setStyle(Paint.Style.FILL);
		
		// Drawn after the wedges, the 113dp centre circle covers all but the outer 7dp of the
		// 120dp wedges, turning the pie into a ring; it also covers the label points on the 80dp
		// inner circle.
		if(showCenterCircle) {
			this.drawCenterCircle(canvas);
		}
		if(showDot) {
			this.drawDot(canvas);
		}
	}
	
	/* 弧绘制起始角度 */
	private float startAngle = -90f;
	/* 弧绘制扫略角度 */
	private float sweepAngle = -90f;

	/** 绘扇区 */
	private void drawSegment(Canvas canvas, int index) {
		// 绘制弧
		if(percentages != null) {
			// 获得扫略角度
			sweepAngle = percentToAngle(percentages.get(index));
		}
		
		// useCenter true draws a filled wedge. startAngle begins at -90 (twelve o'clock) and
		// is reset at the start of every draw.
		canvas.drawArc(outerRect, startAngle, sweepAngle, true, paint);
		
		// 绘制标签
		if(showLabels) {
			this.drawLabel(canvas, index);
		}
		
		// Moves the start so the next wedge begins where this one ends; percentages summing to 100
		// close the full 360 degrees.
		startAngle += sweepAngle;
	}

	/**
	 * 绘标签
	 */
	private void drawLabel(Canvas canvas, int position) {
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(resources.getColor(R.color.transparent));
		paint.setStrokeWidth(dpToPx(1));
		canvas.drawArc(innerRect, startAngle, sweepAngle / 2, true, paint);
		
		// 获取弧线中间的点
		addArcPoint(innerRect, startAngle, sweepAngle / 2, labelPoints);
		
		// The point just appended by addArcPoint, at this wedge's angular midpoint on the 80dp
		// inner circle.
		Point point = labelPoints.get(position);
		
		// 绘制标签数值的指示点
		paint.setColor(resources.getColor(R.color.white));
		canvas.drawCircle(point.x, point.y, dpToPx(2), paint);
		
		// Crowding check: when half this wedge plus half the previous one spans under 5 percent
		// (18 degrees), the tail grows by 20dp and the radial line shortens. For example, a first
		// wedge of 6% gives 0 + 3 < 5, so textOffset goes from 0 to 20 and arcScale from 0.4 to
		// 0.35. Otherwise both return to 20 and 0.4.
		if(lastPercent / 2f + percentages.get(position) / 2f < 5f) {
			textOffset += 20;
			arcScale -= 0.05f;
		}else {
			textOffset = 20;
			arcScale = 0.4f;
		}
		
		// 弧线外端x轴数值
		float pointX = (point.x - dpToPx(offsetX + ringSize)) * (arcScale + 1);
		// 弧线外端y轴数值
		float pointY = (point.y - dpToPx(offsetY + ringSize)) * (arcScale + 1);
		
		// Two segments for drawLines: a radial line from the midpoint outward by arcScale of its
		// radius (80dp × 1.4 = 112dp from centre by default), then a horizontal tail whose end x
		// is shifted below. The centre here is offset plus ringSize, which matches the
		// dotBaseX-based centre only while both are 120.
		float[] lines = new float[] {
				// 弧线中点（起点）
				point.x, point.y,
				// 弧线外端
				dpToPx(offsetX + ringSize) + pointX, dpToPx(offsetY + ringSize) + pointY,
                dpToPx(offsetX + ringSize) + pointX, dpToPx(offsetY + ringSize) + pointY,
				// 标签线的长度（末端）
				dpToPx(offsetX + ringSize) + pointX, dpToPx(offsetY + ringSize) + pointY
				};
		// Wedges whose point lies on the right half get a rightward tail with left-aligned text,
		// and those on the left a leftward tail with right-aligned text, so labels grow away from
		// the chart.
		if (point.x >= dpToPx(offsetX + ringSize)) {
			paint.setTextAlign(Paint.Align.LEFT);
			lines[6] = lines[6] + dpToPx(textOffset);
		} else {
			paint.setTextAlign(Paint.Align.RIGHT);
			lines[6] = lines[6] - dpToPx(textOffset);
		};
		
		paint.setColor(resources.getColor(colors.get(position)));
		
		// 绘制标签斜线
		canvas.drawLines(lines, paint);
		
		paint.setTextSize(dpToPx(textSize));
		paint.setStyle(Paint.Style.STROKE);
		// 绘制标签的文本
		canvas.drawText(String.valueOf(percentages.get(position)) + "%", lines[6], lines[7] + dpToPx(textSize) / 3, paint);
		
		// Kept for the next wedge's crowding check.
		lastPercent = percentages.get(position);
	}
	
	/**
	 * 获取弧线末端的点（通过arc的起点和扫略角度）
	 */
	private void addArcPoint(RectF rect, float startAngle, float sweepAngle, List<Point> points) {
		
		// Measuring the full length of the half-wedge arc gives its end point, which is the
		// wedge's angular midpoint; the position is rounded to whole pixels before being appended.
		Path p0 = new Path();
		p0.addArc(rect, startAngle, sweepAngle);
		
		PathMeasure measure0 = new PathMeasure(p0, false);
		float[] tan0 = new float[] { 0, 0 };
		float avg = measure0.getLength() / 1;
		measure0.getPosTan(avg, tan0, null);
		
		float x1 = tan0[0];
		float y1 = tan0[1];
		// 四舍五入
		points.add(new Point(Math.round(x1), Math.round(y1)));
	}

	/**
	 * 画中心圆
	 */
	private void drawCenterCircle(Canvas canvas) {
		// 内圆绘笔
		paint.setColor(resources.getColor(R.color.epei_color_192539));
		// Centred on the same point as the outer rect while strokeWidth is 0.
		canvas.drawCircle(dpToPx(dotBaseX + strokeWidth * 2 + offsetX), dpToPx(dotBaseY + strokeWidth * 2 + offsetY), dpToPx(centerRadius), paint);
	}
	
	/**
	 * 画正中间的原点
	 */
	private void drawDot(Canvas canvas) {
		// 内圆绘笔
		paint.setColor(resources.getColor(R.color.epei_color_ff0000));
		canvas.drawCircle(dpToPx(dotBaseX + strokeWidth * 2 + offsetX), dpToPx(dotBaseY + strokeWidth * 2 + offsetY), dpToPx(1), paint);
	}
	
	/**
	 * 百分比转角度
	 */
	private float percentToAngle(float percent) {
		// 100 percent maps to 360 degrees, so 25 gives 90.
		return 3.6f * percent;
	}
}
