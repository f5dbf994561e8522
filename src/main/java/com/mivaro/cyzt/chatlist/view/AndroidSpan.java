/*
 * Builds styled text by appending pieces to one SpannableStringBuilder, each piece optionally
 * covered by a span over exactly the range it was appended at. The append methods chain or return
 * nothing, setClickableSpan takes absolute offsets into the text built so far, and getBuilder
 * returns the live builder. The nested ClickableSpan subclass draws no link styling and clears the
 * tap highlight.
 */
package com.mivaro.cyzt.chatlist.view;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

public class AndroidSpan {

  private SpannableStringBuilder builder = new SpannableStringBuilder("");

  /**
   * Gives the range the next append will occupy. An empty item gets 0..0, where appendSpan
   * attaches no span.
   */
  private WordPosition nextRange(CharSequence item) {
    if (TextUtils.isEmpty(item)) {
      return new WordPosition(0, 0);
    }
    // The start is the current text length, so appending "ab" to "hello" gives the range 5..7.
    int start = builder.toString().length();
    return new WordPosition(start, start + item.length());
  }

  /**
   * INCLUSIVE_EXCLUSIVE makes text later inserted exactly at start become part of the span.
   */
  public AndroidSpan setClickableSpan(AndroidClickableSpan clickableSpan, int start, int end) {
    builder.setSpan(clickableSpan, start, end, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);

    return this;
  }

  public static class AndroidClickableSpan extends ClickableSpan {
    private Context context;

    @Override
    public void updateDrawState(TextPaint ds) {
      /** 不绘制默认的链接样式（下划线、颜色） */
    }

    public AndroidClickableSpan(Context context){
      this.context = context;
    }
    /**
     * The widget must be a TextView, since it is cast without a check.
     */
    @Override public void onClick(View widget) {
      /** 此句代码是去掉 点击 时的灰色背景 */
      ((TextView) widget).setHighlightColor(context.getResources().getColor(android.R.color.transparent));
    }
  }

  public AndroidSpan appendColored(CharSequence item, int color) {
    if (!TextUtils.isEmpty(item)) {
      appendSpan(item, new ForegroundColorSpan(color));
    }
    return this;
  }

  public void appendSpan(CharSequence item, Object span) {
    WordPosition range = nextRange(item);
    builder.append(item);
    // A null span still appends the text, and an empty item gives 0..0, so it gets no span.
    if (span == null || range.start == range.end) {
      return;
    }
    // EXCLUSIVE_EXCLUSIVE keeps text appended after this piece outside the span.
    builder.setSpan(span, range.start, range.end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
  }

  public SpannableStringBuilder getBuilder() {
    return builder;
  }

}
