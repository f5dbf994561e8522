/*
 * Shows a bitmap clipped to a rectangle whose corners can each be rounded or square, with an
 * optional border. Setting an image as a bitmap, a BitmapDrawable or a resource all lead to
 * applyBitmap, which wraps the bitmap in a clamped BitmapShader and records its pixel size.
 * rebuildDrawable then scales that shader to a target size and installs a HomeRoundShapeDrawable
 * that paints a HomeRoundRectShape with it. onSizeChanged rebuilds at each new view size. The
 * border, radius and corner setters only store values, so they take effect at the next rebuild.
 */
package com.mivaro.openplatform.component.fromebuy;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.ImageView;

public class HomeRoundImageView extends ImageView {

	private BitmapShader shader;
	private Point imageSize;
	private float borderWidth = 0;
	private int borderColor = 0x00000000;
	private float cornerRadiusX = 0;
	private float cornerRadiusY = 0;
	/**
	 * Corner bit mask passed to HomeRoundRectShape: 0x01 top-left, 0x02 top-right, 0x04
	 * bottom-left, 0x08 bottom-right; 0x0f rounds all four.
	 */
	private int roundType = 0x0f;

	public HomeRoundImageView(Context context) {
		super(context);
	}

	public HomeRoundImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HomeRoundImageView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}
	
	/**
	 * Changes the params in place, and only when both sides are wrap_content and a bitmap size is
	 * known.
	 */
	private void applyImageSize(ViewGroup.LayoutParams params) {
		if (params != null && params.width == ViewGroup.LayoutParams.WRAP_CONTENT && params.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
			if(imageSize != null) {
				params.width = imageSize.x;
				params.height = imageSize.y;
			}
		}
	}
	
	/**
	 * applyBitmap always sets shader and imageSize together, so a non-null shader means imageSize
	 * can be divided by here.
	 */
	private void rebuildDrawable(int w,int h) {
		if(shader == null)
			return;
		
		Matrix matrix = new Matrix();
		// The shader is stretched on each axis separately, so the aspect ratio is not kept: a
		// 200x100 bitmap in a 400x400 view gives scaleX 2 and scaleY 4.
		float scaleX = w / ((float)imageSize.x);
		float scaleY = h / ((float)imageSize.y);
		matrix.preScale(scaleX, scaleY);
		shader.setLocalMatrix(matrix);		
		
		//处理超过最大半径的问题
		float maxRadiusX = w >> 1;
		if(cornerRadiusX > maxRadiusX) {
			cornerRadiusX = maxRadiusX;
		}
		else if(cornerRadiusX < 0) {
			cornerRadiusX = 0;
		}
		
		float maxRadiusY = h >> 1;
		if(cornerRadiusY > maxRadiusY) {
			cornerRadiusY = maxRadiusY;
		}
		else if(cornerRadiusY < 0) {
			cornerRadiusY = 0;
		}
		
		HomeRoundRectShape shape = new HomeRoundRectShape(cornerRadiusX, cornerRadiusY);
		shape.setCorners(roundType);
		HomeRoundShapeDrawable drawable = new HomeRoundShapeDrawable(shape);
		drawable.getPaint().setShader(shader);				
		drawable.setBorderWidth(borderWidth);
		drawable.setPaintColor(borderColor);		
		drawable.setRoundShape(shape);
		drawable.setIntrinsicWidth(w);
		drawable.setIntrinsicHeight(h);
		
		// The new drawable is not a BitmapDrawable, so the overridden setImageDrawable passes it
		// straight to super and does not loop back into applyBitmap.
		setImageDrawable(drawable);

	}
	
	private void applyBitmap(Bitmap bitmap) {
		if (bitmap != null && !bitmap.isRecycled()) {
			
	        BitmapShader bitmapShader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);	    
	        this.shader = bitmapShader;
	        imageSize = new Point(bitmap.getWidth(), bitmap.getHeight());
	        
	        // If the view is not yet measured, a drawable of the bitmap's size is set so that the
	        // view is laid out again; onSizeChanged then rebuilds it at the view's size.
	        if(getWidth() != 0 && getHeight() != 0) {
	        	rebuildDrawable(getWidth(), getHeight());
	        }else {
	        	applyImageSize(getLayoutParams());
	        	rebuildDrawable(imageSize.x, imageSize.y);
	        }
		}else {
			// A null or recycled bitmap clears the image. The earlier shader and size are still
			// kept.
			setImageDrawable(null);
		}
	}
	
	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		// Before any bitmap has been set, shader is null and this does nothing.
		rebuildDrawable(w,h);
	}

	/***
	 * 设置边框颜色
	 * @param color
	 */
	public void setBorderColor(int color) {
		this.borderColor = color;
	}
	
	public void setBorderColor(String strColor) {
		// Color.parseColor throws IllegalArgumentException for a string it cannot parse.
		this.setBorderColor(Color.parseColor(strColor));
	}
	
	public void setBorderWith(float width) {
		this.borderWidth = width;
	}

	/**
	 * 设置圆角的半径
	 * @param radius
	 */
	public void setRoundRadius(float radius) {
		this.cornerRadiusX = radius;
		this.cornerRadiusY = radius;
	}
	
	public void setRoundType(int roundType) {
		this.roundType = roundType;
	}

	@Override
	public void setImageBitmap(Bitmap bm) {
		applyBitmap(bm);
	    
	}


	@Override
	public void setImageDrawable(Drawable drawable) {
		// Only BitmapDrawables are rounded. Any other drawable, including null, is shown
		// unchanged.
		if (drawable != null && drawable instanceof BitmapDrawable)
			applyBitmap(((BitmapDrawable)drawable).getBitmap());
		else
			super.setImageDrawable(drawable);
	}
	
	@Override
	public void setImageResource(int resId) {

		// If the resource decodes to null, the image is cleared through applyBitmap. Only a thrown
		// exception falls back to the plain ImageView behaviour.
		try {
			Bitmap bitmap = BitmapFactory.decodeResource(getResources(), resId);
			applyBitmap(bitmap);
		} catch (Exception e) {
			super.setImageResource(resId);
		}

	}
	
	@Override
	public void setLayoutParams(ViewGroup.LayoutParams params) {
		// Before the params reach super, a wrap_content size on both sides is replaced by the
		// loaded bitmap's pixel size.
		if (params != null && params.width == ViewGroup.LayoutParams.WRAP_CONTENT && params.height == ViewGroup.LayoutParams.WRAP_CONTENT) {
			applyImageSize(params);
		}
		super.setLayoutParams(params);
	}

}
