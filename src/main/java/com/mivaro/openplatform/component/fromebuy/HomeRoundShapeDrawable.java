package com.mivaro.openplatform.component.fromebuy;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.Shape;

/**
 * Fills its shape with the drawable's own paint, then passes a separate stroke paint and the
 * bounds to the round shape's drawBorder. The setters change only the stroke paint.
 */
public class HomeRoundShapeDrawable extends ShapeDrawable {
    
	private Paint strokePaint;
	private HomeRoundRectShape roundShape;

	public HomeRoundShapeDrawable(Shape shape) {
		super(shape);
		initPaint();
	}
	
	private void initPaint() {
		strokePaint = new Paint();		
		strokePaint.setAntiAlias(true);
		strokePaint.setStyle(Paint.Style.STROKE);		
		// Width 0 and a transparent color mean no border pass runs until setBorderWidth gives a
		// positive width.
		strokePaint.setStrokeWidth(0);		
		strokePaint.setColor(0x00000000);
		
	}
	
	public void setPaintColor(int color) {
		strokePaint.setColor(color);
	}
	
	public void setBorderWidth(float width) {
		strokePaint.setStrokeWidth(width);
	}
	
	public void setRoundShape(HomeRoundRectShape shape) {
		this.roundShape = shape;
	}
	
	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		// Skipped when setRoundShape was never called, even if a width is set.
		if(strokePaint.getStrokeWidth() > 0 && roundShape != null) {
			roundShape.drawBorder(canvas, strokePaint, getBounds());
		}
	}
	
	

}
