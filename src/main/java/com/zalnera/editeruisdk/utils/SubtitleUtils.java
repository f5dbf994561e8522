/*
 * Draws subtitle text into a bitmap, either on a bare transparent canvas or inside the padding
 * area of a nine-patch background resource. Empty text is replaced by a localized prompt before
 * any measuring. Both paths produce ARGB_4444 bitmaps, which SubtitleImageLoadManager shows and
 * writes to disk.
 */
package com.zalnera.editeruisdk.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;

import androidx.annotation.DrawableRes;
import androidx.core.content.ContextCompat;

import com.zalnera.editersdk.SubtitleInfo;
import com.zalnera.editeruisdk.R;

public class SubtitleUtils {
	public static SubtitleInfo createSubtitleInfo(Context context, long time) {
		SubtitleInfo subtitleInfo = new SubtitleInfo();


		return subtitleInfo;
	}

	public static Bitmap renderSubtitleBitmap(Context context, @DrawableRes int drawableRes, String text, int textColor) {
		TextPaint paint = new TextPaint();
		paint.setColor(textColor);
		if (TextUtils.isEmpty(text)) {
			text = context.getString(R.string.subtitle_click_to_input);
		}
		// A resource id of 0 means no background. The text size is the smaller of 40 scaled pixels
		// and 0.64 of the screen width per character; with scaledDensity 3, width 1080 and 10
		// characters that is min(120, 69.12) = 69.12. The bitmap is the measured width plus 30 px
		// each side, and ceil(69.12 / 0.8) + 60 = 147 px tall, with the baseline at (147 - 30) *
		// 0.9 = 105.3.
		if (drawableRes == 0) {
			float dp10 = 10 * context.getResources().getDisplayMetrics().scaledDensity;
			float textSize = (float) Math.min(40 * context.getResources().getDisplayMetrics().scaledDensity, context.getResources().getDisplayMetrics().widthPixels * 0.8 / (double) text.length() * 0.8);
			paint.setTextSize(textSize);
			float width = paint.measureText(text.toCharArray(), 0, text.length());
			Bitmap bitmap = Bitmap.createBitmap((int) Math.ceil(width + dp10 * 2), (int) (Math.ceil(textSize / 0.8) + dp10 * 2), Bitmap.Config.ARGB_4444);
			Canvas canvas = new Canvas(bitmap);
			canvas.drawText(text, dp10, (float) ((Math.ceil(textSize / 0.8) + dp10 * 2 - dp10) * 0.9), paint);
			return bitmap;
		}
		// The resource must be a nine-patch; its padding marks the box the text is fitted into.
		NinePatchDrawable drawable = (NinePatchDrawable) ContextCompat.getDrawable(context, drawableRes);
		Rect subtitlePadding = new Rect();
		drawable.getPadding(subtitlePadding);


		BitmapFactory.Options options = new BitmapFactory.Options();
		// Mutable so the Canvas below can draw onto the decoded pixels; the box size comes from
		// the bitmap's own width and height minus the padding.
		options.inMutable = true;
		options.inPreferredConfig = Bitmap.Config.ARGB_4444;
		Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), drawableRes, options);
		int width = bitmap.getWidth() - subtitlePadding.left - subtitlePadding.right;
		int height = bitmap.getHeight() - subtitlePadding.top - subtitlePadding.bottom;
		float realHeight = 0;
		int realTextSize = 1;
		// Grows the size by 1 px until the estimated text height exceeds the padded box, then
		// steps back one; sizes are capped below 1000. Lines are counted by wrapping the text
		// to the box width.
		while (realTextSize < 1000) {
			paint.setTextSize(realTextSize);
			Paint.FontMetrics fontMetrics = paint.getFontMetrics();
			float singleHeight = fontMetrics.descent - fontMetrics.ascent;
			int lineCount = new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false).getLineCount();
			float currentHeight = singleHeight * lineCount;
			// On exit realHeight holds the block height at the last size that fit; if size 1
			// already overflows, the size drops to 0 and realHeight stays 0.
			if (currentHeight > height) {
				realTextSize -= 1;
				paint.setTextSize(realTextSize);
				break;
			}
			realTextSize += 1;
			realHeight = currentHeight;
		}
		// Half the unused height is added to the top padding so the block is centred vertically;
		// with a box height of 100 and realHeight 80, top grows by 10.
		subtitlePadding.top = (int) (subtitlePadding.top + (height - realHeight) / 2.0);


		Canvas canvas = new Canvas(bitmap);
		canvas.drawBitmap(bitmap, 0, 0, paint);
		// The layout is rebuilt with the final size, wraps to the padded width and centres each
		// line; the translate puts its origin at the padded top-left.
		StaticLayout staticLayout = new StaticLayout(text, paint, width, Layout.Alignment.ALIGN_CENTER, 1.0f, 0.0f, false);
		canvas.save();
		canvas.translate(subtitlePadding.left, subtitlePadding.top);
		staticLayout.draw(canvas);
		canvas.restore();

		return bitmap;
	}
}
