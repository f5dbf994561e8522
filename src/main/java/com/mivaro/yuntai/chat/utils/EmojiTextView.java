/*
 * A TextView that redraws itself when an embedded drawable changes, plus a shared movement method
 * that turns touches on ClickableSpan ranges into clicks. The movement method converts each touch
 * point into a character offset through the view's layout. It highlights the span under a press
 * and fires that span on release. ExpressionUtil installs it on views that receive link or phone
 * spans.
 */
package com.mivaro.yuntai.chat.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

public class EmojiTextView extends TextView {
	public EmojiTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
    public void invalidateDrawable(Drawable drawable) {
        super.invalidateDrawable(drawable);
        invalidate();
    }
	public EmojiTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EmojiTextView(Context context) {
		super(context);
	}


	public static class ClickableMovementMethod extends LinkMovementMethod {
		private static ClickableMovementMethod sInstance;

		/**
		 * Creates one instance on the first call and hands that same instance to every later
		 * caller.
		 */
		public static ClickableMovementMethod getInstance() {
			if (sInstance == null) {
				sInstance = new ClickableMovementMethod();
			}
			return sInstance;
		}

		@Override
		public boolean onTouchEvent(TextView widget, Spannable spannable,
									MotionEvent event) {
			// 获取处理事件
			int action = event.getAction();
			// Only press and release are handled; moves and cancels skip this block and return
			// false.
			if (action == MotionEvent.ACTION_UP
					|| action == MotionEvent.ACTION_DOWN) {
				// 获取x ，y 坐标值
				int x = (int) event.getX();
				int y = (int) event.getY();

				// Touch coordinates are relative to the view, so padding is removed and scroll
				// added to get a point in layout space before the line and character offset are
				// looked up.
				x -= widget.getTotalPaddingLeft();
				y -= widget.getTotalPaddingTop();

				x += widget.getScrollX();
				y += widget.getScrollY();

				Layout layout = widget.getLayout();
				int line = layout.getLineForVertical(y);
				int off = layout.getOffsetForHorizontal(line, x);
				// 获取相应的点击事件
				ClickableSpan[] links = spannable.getSpans(off, off, ClickableSpan.class);

				// 是否有点击事件
				if (links.length != 0) {
					// Release fires the first span found at the offset, while a press only selects
					// that span's range as a highlight; both cases consume the event.
					if(action==MotionEvent.ACTION_UP){
						// 触发链接事件
						links[0].onClick(widget);
					}else{
						Selection.setSelection(spannable, spannable
										.getSpanStart(links[0]),
								spannable.getSpanEnd(links[0]));
					}
					return true;
				} else {
					// 没有点击事件就，移除选中状态
					// 这样一来，不管点击到哪，这个状态都会取消
					Selection.removeSelection(spannable);
				}
			}
			return false;
		}
	}
}
