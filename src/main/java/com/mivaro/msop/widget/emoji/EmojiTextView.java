/*
 * A TextView that, unless useSuperDraw is set, replaces the platform's text layout with its own.
 * onMeasure breaks the segments list, made of plain strings and TextSegment entries carrying
 * spans, into TextLine rows, and onDraw paints those rows. Drawable spans are sized and drawn
 * through DynamicDrawableSpan, background-colour spans get a filled rectangle and may be split
 * across rows, and consecutive strings on a row are merged. Measured layouts are stored in a
 * static map keyed by the text, shared by all instances and held through soft references, so a
 * later measure with the same text, text size and width can reuse the rows instead of recomputing
 * them.
 */
package com.mivaro.msop.widget.emoji;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.TextPaint;
import android.text.style.BackgroundColorSpan;
import android.text.style.DynamicDrawableSpan;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewDebug;
import android.widget.TextView;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;

public class EmojiTextView extends TextView {
	private Context context;
	// 绘制参数
	private float lineGap;
	private int lineGapDp;
	/**
	 * Gap used after a row that ends in "\n"; it applies only when positive, so -1 leaves every
	 * row on lineGap.
	 */
	private int newlineGap = -1;
	/**
	 * -1 marks a multi-row layout; onMeasure sets it to the single row's width plus padding, and
	 * onDraw then centres that row vertically.
	 */
	private int fixedWidth = -1;
	private TextPaint textPaint;
	private DisplayMetrics displayMetrics;
	/**
	 * Width in pixels of the widest row from the last layout, excluding padding; -1 until a layout
	 * has run.
	 */
	private float maxLineWidth = -1;
	private int textColor;
	// 要处理的数据
	private ArrayList<Object> segments;
	// 布局缓存后的数据
	ArrayList<TextLine> lines = new ArrayList<TextLine>();
	// 测量相关
	private Paint.FontMetricsInt fontMetricsInt;
	private Paint.FontMetrics fontMetrics;
	/**
	 * When true, onMeasure and onDraw fall back to TextView's own behaviour and ignore lines and
	 * segments.
	 */
	private boolean useSuperDraw = false;
	private int maxWidth;
	private int minHeight;

	/**
	 * Keyed only by the text string, with size and width compared on lookup; the soft references
	 * let the garbage collector drop a layout while its key stays in the map.
	 */
	private static HashMap<String, SoftReference<LayoutCache>> layoutCache = new HashMap<String, SoftReference<LayoutCache>>();
	private static int cacheSequence = 0;

	// 界面显示的内容
	protected CharSequence text = "";

	public EmojiTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.init(context);
	}

	public EmojiTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.init(context);
	}

	private static int dpToPx(Context context, float dp) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 before the int cast rounds to the nearest pixel, so 5dp at density 2.75 gives
		// 13.75 + 0.5 = 14.25, stored as 14.
		return (int) (dp * scale + 0.5f);
	}

	private void saveLayoutCache(int width, int height) {
		LayoutCache cache = new LayoutCache(this);
		// clone copies the list but not the TextLine objects, so the cache and this view share the
		// same rows.
		cache.lines = (ArrayList<TextLine>) lines.clone();
		cache.textSize = this.getTextSize();
		cache.maxLineWidth = maxLineWidth;
		cache.fixedWidth = fixedWidth;
		cache.height = height;
		cache.width = width;
		// The counter is static, so sequence numbers rise across all instances.
		cache.sequence = ++cacheSequence;
		StringBuilder sb = new StringBuilder();
		for (int i = 0; i < lines.size(); i++) {
			sb.append(lines.get(i).toString());
		}
		SoftReference<LayoutCache> cacheSoftReference = new SoftReference<LayoutCache>(cache);
		// A later layout of the same text replaces this entry.
		layoutCache.put(text.toString(), cacheSoftReference);
	}

	private void init(Context context) {
		this.context = context;
		segments = new ArrayList<Object>();
		textColor = Color.BLACK;
		lineGapDp = 5;
 
		backgroundPaint = new Paint();
		backgroundRect = new Rect();

		fontMetricsInt = new Paint.FontMetricsInt();

		fontMetrics = new Paint.FontMetrics();

		this.textPaint = new TextPaint();
		this.textPaint.setAntiAlias(true);
		// With lineGapDp at 5, the gap is 5dp converted to pixels; minHeight below defaults to
		// 30dp until setMinHeight changes it.
		this.lineGap = EmojiTextView.dpToPx(context, this.lineGapDp);

		minHeight = EmojiTextView.dpToPx(context, 30);

		displayMetrics = new DisplayMetrics();
	}

	@Override
	@ViewDebug.CapturedViewProperty
	public CharSequence getText() {
		return text;
	}

	@Override
	public void invalidateDrawable(Drawable drawable) {
		super.invalidateDrawable(drawable);
		// Any drawable invalidation also redraws the whole view, since span drawables are painted
		// inside onDraw.
		this.invalidate();
	}

	private Paint backgroundPaint;
	private Rect backgroundRect;

	/**
	 * 绘制文字，自动解析span
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		if (useSuperDraw) {
			super.onDraw(canvas);
		} else {
			if (lines.isEmpty())
				return;
			// Rows start below the top padding plus one lineGap, matching the first gap that
			// onMeasure counts into the height.
			int x = +this.getCompoundPaddingLeft();
			float y = 0 + getCompoundPaddingTop();
			y += lineGap;
			if (fixedWidth != -1) {
				// In the single-row case the row is centred: a measured height of 60 and a row
				// height of 20 give y = 30 - 10 = 20, with integer division halving the measured
				// height first.
				y = getMeasuredHeight() / 2 - lines.get(0).height / 2.0f;
			}
			for (TextLine line : lines) {
				int newline = 0;
				float dx = x;
				for (int i = 0; i < line.items.size(); i++) {
					Object item = line.items.get(i);
					int width = line.widths.get(i);
					textPaint.getFontMetrics(fontMetrics);
					// The baseline sits one row height below y, raised by the font descent; top
					// and bottom bound the area given to drawable spans.
					float dy = line.height + y - textPaint.getFontMetrics().descent;
					int top = (int) (dy - line.height);
					int bottom = (int) (dy + fontMetrics.descent);
					if (item instanceof String) {
						canvas.drawText((String) item, dx, dy, textPaint);
						dx += width;
						// Only a "\n" at the end of the row's last item selects newlineGap for the
						// advance below.
						if (((String) item).endsWith("\n") && i == line.items.size() - 1)
							newline = 1;
					} else if (item instanceof TextSegment) {
						Object span = ((TextSegment) item).span;
						if (span instanceof android.text.style.DynamicDrawableSpan) {
							// The span's start and end are looked up in text, so text must be a
							// Spannable containing that span whenever a drawable segment is drawn.
							int start = ((Spannable) text).getSpanStart(span);
							int end = ((Spannable) text).getSpanEnd(span);
							((android.text.style.DynamicDrawableSpan) span).draw(canvas, text, start, end, (int) dx, top, (int) dy, bottom, textPaint);
							dx += width;
						} else {
							if (span instanceof BackgroundColorSpan) {
								this.backgroundPaint.setColor(((BackgroundColorSpan) span).getBackgroundColor());
								this.backgroundPaint.setStyle(Paint.Style.FILL);
								this.backgroundRect.left = (int) dx;
								int textSize = (int) this.getTextSize();
								// The rectangle runs from one text size above the baseline down to
								// one lineGap below it.
								this.backgroundRect.top = (int) (line.height + y - textSize - fontMetrics.descent);
								this.backgroundRect.right = this.backgroundRect.left + width;
								this.backgroundRect.bottom = (int) (line.height + y + lineGap - fontMetrics.descent);
								canvas.drawRect(this.backgroundRect, this.backgroundPaint);
							}
							canvas.drawText(((TextSegment) item).text.toString(), dx, line.height + y - fontMetrics.descent, textPaint);
							dx += width;
						}
					}
				}
				if (newline != 0 && newlineGap > 0) {
					y += newlineGap + line.height;
				} else {
					y += lineGap + line.height;
				}
			}
		}
	}

	/**
	 * 测量控件大小，并将解析后的布局存入缓存
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (useSuperDraw) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		} else {
			int specModeWidth = View.MeasureSpec.getMode(widthMeasureSpec);
			int specModeHeight = View.MeasureSpec.getMode(heightMeasureSpec);
			int specSizeWidth = View.MeasureSpec.getSize(widthMeasureSpec);
			int specSizeHeight = View.MeasureSpec.getSize(heightMeasureSpec);
			switch (specModeWidth) {
			case View.MeasureSpec.AT_MOST:
			case View.MeasureSpec.EXACTLY:
				break;
			case View.MeasureSpec.UNSPECIFIED:
				// An unbounded width falls back to the screen width in pixels.
				displayMetrics.setTo(context.getResources().getDisplayMetrics());
				specSizeWidth = displayMetrics.widthPixels;
				break;
			default:
				specSizeWidth = 0;
			}
			if (maxWidth > 0) {
				// A positive maxWidth set through setMaxWidth caps the width used for wrapping.
				specSizeWidth = Math.min(specSizeWidth, maxWidth);
			}
			textPaint.setTextSize(this.getTextSize());
			textPaint.setColor(textColor);
			// 检索缓存
			String key = text.toString();
			SoftReference<LayoutCache> cacheSoftReference = layoutCache.get(key);
			LayoutCache cache = null;
			int height = -1;
			if (cacheSoftReference != null) {
				cache = cacheSoftReference.get();
				// A cached layout is reused only when its stored text size and width both equal
				// the current ones; otherwise height stays -1 and the layout is rebuilt below.
				if (cache != null && cache.textSize == this.getTextSize() && specSizeWidth == cache.width) {
					maxLineWidth = cache.maxLineWidth;
					lines = (ArrayList<TextLine>) cache.lines.clone();
					fixedWidth = cache.fixedWidth;

					StringBuilder sb = new StringBuilder();
					for (int i = 0; i < lines.size(); i++) {
						sb.append(lines.get(i).toString());
					}
					height = cache.height;
				}
			}

			if (height <= 0) {// 没有缓存则重新计算
				float __textSize = this.getTextSize();
				Paint.FontMetrics __fontMetrics = textPaint.getFontMetrics();
				// 当前行高，随每个元素更新
				float __height = __fontMetrics.bottom - __fontMetrics.top;
				float height2 = this.lineGap;
				int __left = this.getCompoundPaddingLeft();
				int __right = +this.getCompoundPaddingRight();
				// Space available for row content after the compound padding on both sides.
				int __maxLen = specSizeWidth - __left - __right;
				fixedWidth = -1;
				maxLineWidth = -1;

				// 处理字符串，分行
				this.lines.clear();
				TextLine line = new TextLine(this);
				float __width = 0;
				float __width2 = 0;
				// 换行后新行使用的行高
				float __nextHeight = 0;
				boolean __isNewline;
				// The loop works on a copy because split background segments are written back into
				// the list being walked.
				ArrayList<Object> __segments = new ArrayList<Object>(segments);
				for (int i = 0; i < __segments.size(); i++) {
					Object item = __segments.get(i);
					__isNewline = false;
					float __itemHeight;
					// 判断换行
					if (item instanceof String) {
						__width2 = textPaint.measureText((String) item);
						__itemHeight = __height;
						// __nextHeight is the height a following row starts with if this item
						// forces a break; for plain text it is the text size.
						__nextHeight = __textSize;
						if (("\n").equals(item)) {
							// 换行符占满本行剩余宽度
							__width2 = __maxLen - __width;
						}
					} else if (item instanceof TextSegment) {
						Object span = ((TextSegment) item).span;
						if (span instanceof android.text.style.DynamicDrawableSpan) {
							int s = ((Spannable) text).getSpanStart(span);
							int e = ((Spannable) text).getSpanEnd(span);
							__width2 = ((android.text.style.DynamicDrawableSpan) span).getSize(this.getPaint(), text, s, e, fontMetricsInt);
							// A drawable's height is the distance from its font-metrics top to its
							// bottom, and the row takes the larger of that and the current height.
							__nextHeight = Math.abs(fontMetricsInt.top) + Math.abs(fontMetricsInt.bottom);
							__itemHeight = __nextHeight > __height ? __nextHeight : __height;
						} else if (span instanceof BackgroundColorSpan) {
							String sub = ((TextSegment) item).text.toString();
							__width2 = textPaint.measureText(sub);
							int s = sub.length() - 1;
							// Shrinks the measured prefix one character at a time until it fits
							// the space left or only one character remains; for "abcdef", if
							// "abcde" fits, s ends at 4 and the prefix kept below is the first s +
							// 1 = 5 characters.
							while (s > 0 && __maxLen - __width < __width2) {
								__width2 = textPaint.measureText(sub.substring(0, s));
								s--;
							}
							__itemHeight = __height;
							__nextHeight = __textSize;
							if (s < sub.length() - 1) {
								// 放不下时拆成两段，剩余部分留到下一行
								TextSegment segment0 = new TextSegment(this);
								segment0.start = ((TextSegment) item).start;
								segment0.end = segment0.start + s;
								segment0.text = sub.substring(0, s + 1);
								segment0.span = ((TextSegment) item).span;

								TextSegment segment02 = new TextSegment(this);
								segment02.start = segment0.end;
								segment02.end = ((TextSegment) item).end;
								segment02.text = sub.substring(s + 1, sub.length());
								segment02.span = ((TextSegment) item).span;
								// The remainder replaces the current entry and i-- makes the loop
								// visit it next; the prefix carries on as this item, with
								// __isNewline set.
								__segments.set(i, segment02);
								i--;
								__isNewline = true;
								item = segment0;
							}
						} else {
							String sub = ((TextSegment) item).text.toString();
							__width2 = textPaint.measureText(sub);
							__itemHeight = __height;
							__nextHeight = __textSize;
						}
					} else {
						__itemHeight = __height;
					}
					// An item wider than the space left, or a split, closes the current row; the
					// item then starts the new row with the height saved in __nextHeight.
					if ((__maxLen - __width < __width2) || __isNewline) {
						this.lines.add(line);
						if (__width > maxLineWidth)
							maxLineWidth = __width;
						__width = 0;
						int itemcount = line.items.size();
						// The gap after a closed row is newlineGap when that is positive and the
						// row ends with a "\n" item; otherwise it is lineGap.
						if (this.newlineGap > 0 && itemcount > 0 && line.items.get(itemcount - 1) instanceof String && "\n".equals(line.items.get(itemcount - 1))) {
							height2 += this.newlineGap + line.height;
						} else {
							height2 += this.lineGap + line.height;
						}
						line = new TextLine(this);
						__itemHeight = __nextHeight;
					}
					__width += __width2;
					// Adjacent strings on one row merge into a single item whose stored width is
					// the sum of both widths.
					if (item instanceof String && line.items.size() > 0 && line.items.get(line.items.size() - 1) instanceof String) {
						int itemcount = line.items.size();
						String str = "" + line.items.get(itemcount - 1) + (String) item;
						__width2 += (float) line.widths.get(itemcount - 1).intValue();
						line.items.set(itemcount - 1, str);
						line.widths.set(itemcount - 1, (int) __width2);
						line.height = (int) __itemHeight;
					} else {
						line.items.add(item);
						line.widths.add((int) __width2);
						line.height = (int) __itemHeight;
					}
					__height = __itemHeight;
				}
				if (__width > maxLineWidth) {
					maxLineWidth = __width;
				}
				if (line.items.size() > 0) {
					this.lines.add(line);
					height2 += this.lineGap + __height;
				}
				// With one row or none, the height is recomputed as the row height between two
				// lineGaps, and the width is fixed to that row plus padding.
				if (lines.size() <= 1) {
					fixedWidth = (int) __width + __left + __right;
					height2 = this.lineGap + __height + this.lineGap;
				}
				this.saveLayoutCache(__maxLen, (int) height2);
				height = (int) height2;
			}

			int left = this.getCompoundPaddingLeft();
			int right = +this.getCompoundPaddingRight();
			// A multi-row width is the widest row plus padding, capped at the spec width; a single
			// row's fixedWidth replaces it without the cap.
			int dw = left + (int) maxLineWidth + right;
			dw = Math.min(specSizeWidth, dw);

			if (fixedWidth >= 0) {// 单行时使用计算出的固定宽度
				dw = fixedWidth;
			}

			// Only an exact height spec overrides the computed height; AT_MOST does not clamp it.
			switch (specModeHeight) {
			case View.MeasureSpec.AT_MOST:
			case View.MeasureSpec.UNSPECIFIED:
				break;
			case View.MeasureSpec.EXACTLY:
				height = specSizeHeight;
				break;
			default:
				height = 0;
			}

			// 内边距
			int t = this.getCompoundPaddingTop();
			int b = this.getCompoundPaddingBottom();
			int dh = t + height + b;

			// Padding is added around the content height, and the result is never below minHeight.
			setMeasuredDimension(dw, Math.max(dh, minHeight));
		}
	}

	@Override
	public void setMaxWidth(int maxpixels) {
		super.setMaxWidth(maxpixels);
		// Stored for onMeasure, which applies it only when it is positive.
		maxWidth = maxpixels;
	}

	@Override
	public void setMinHeight(int minpixels) {
		super.setMinHeight(minpixels);
		// Replaces the 30dp default that onMeasure uses as the minimum height.
		minHeight = minpixels;
	}

	@Override
	public void setTextColor(int color) {
		super.setTextColor(color);
		// Kept for textPaint, which onMeasure sets to this colour before layout, because drawing
		// uses textPaint rather than the TextView's own paint.
		this.textColor = color;
	}
}
