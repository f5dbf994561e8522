/*
 * Fills its rect as a rounded rectangle, then paints over the corners that the four-bit mask
 * leaves square. Its drawBorder does nothing, so the border pass in HomeRoundShapeDrawable draws
 * no stroke for this class.
 */
package com.mivaro.openplatform.component.fromebuy;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.shapes.RectShape;

public class HomeRoundRectShape extends RectShape{
	
	private float radiusX = 0;
	private float radiusY = 0;	
	/**
	 * Same bit layout as the view's roundType. For example, corners=0x03 gives unCornerType 0x0c,
	 * which squares both bottom corners.
	 */
	private int corners = 0x0f;
	
	public HomeRoundRectShape(float radiusX, float radiusY) {
		this.radiusX = radiusX;
		this.radiusY = radiusY;			
	}
	
	public void setCorners(int corners) {
		this.corners = corners;
	}

	@Override
    public void draw(Canvas canvas, Paint paint) {
		RectF rect = new RectF(rect());
		
		canvas.drawRoundRect(rect, radiusX, radiusY, paint);			
		// Bits set here mark square corners. Each one gets a radiusX-by-radiusY rectangle painted
		// over its arc, assuming the bounds start at 0,0.
		int unCornerType = (~corners) & 0x0f;
		if((unCornerType & 0x01) != 0) {  
			canvas.drawRect(0, 0, radiusX, radiusY, paint);  
		}
		
		if((unCornerType & 0x02) != 0) {  
			canvas.drawRect(rect.right - radiusX, 0, rect.right, radiusY, paint);  
		}
		
		if((unCornerType & 0x04) != 0) {  
			canvas.drawRect(0, rect.bottom - radiusY,  radiusX, rect.bottom, paint);  
		}  
		
		if((unCornerType & 0x08) != 0) {  
			canvas.drawRect(rect.right - radiusX, rect.bottom - radiusY,  rect.right, rect.bottom, paint);  
		}
			
	}
	
	protected void drawBorder(Canvas canvas, Paint borderPaint,Rect border) {
	}
	
	
}
