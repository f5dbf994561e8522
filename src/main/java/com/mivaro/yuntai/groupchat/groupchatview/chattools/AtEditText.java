/*
 * An EditText that turns inserted "@name " mentions into invisible marker spans carrying a member
 * id. Later it can list the mentioned members, remove one member's mention text, or drop a whole
 * mention when its trailing character is backspaced. insertAtMember writes the text and wraps it
 * in an AtTextSpan. onTextChanged watches single-character deletions and removes the rest of a
 * mention whose span shrank, reporting the member id to the registered listener. getAtMembers and
 * removeAtMember both scan the current spans, so they see only mentions still present in the text.
 */
package com.mivaro.yuntai.groupchat.groupchatview.chattools;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.MetricAffectingSpan;
import android.util.AttributeSet;
import android.widget.EditText;

import java.util.HashMap;
import java.util.Map;

public class AtEditText
        extends EditText {

    private AtMembersChangeListener atListener;

    public void setAtMembersChangeListener(
            AtMembersChangeListener listener) {
        this.atListener = listener;
    }

    /**
     * Called with the member id, despite the parameter name, after a mention is wiped by
     * backspace.
     */
    public interface AtMembersChangeListener {
        void onChange(String cid);
    }

    public AtEditText(Context context) {
        super(context);
    }

    public AtEditText(Context context,
                      AttributeSet attrs) {
        super(context, attrs);
    }

    public AtEditText(Context context,
                      AttributeSet attrs,
                      int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Inserts at the caret, then rebuilds the whole text as a SpannableString so the new span can
     * be attached before it is set back.
     */
    @SuppressLint("ResourceAsColor")
    public void insertAtMember(String cid,
                               String tempId) {
        StringBuilder ssb = new StringBuilder();
        ssb.append("@").append(cid).append(" ");
        getText().insert(getSelectionStart(),
                ssb.toString());
        SpannableString ss = new SpannableString(getText());
        // The isEmpty term is always 0 here, so start is the caret minus the inserted length; e.g.
        // "@Ann " (5 chars) leaving the caret at 12 gives the range 7 to 12.
        int start = getSelectionEnd() - ssb.toString().length() - (TextUtils.isEmpty("@") ? 1 : 0);
        int end = getSelectionEnd();
        // 找出光标前插入的位置
        UnSpanText left = new UnSpanText(start,
                end,
                ssb.toString());
        applyAtSpan(ss,
                left,
                tempId);
        // setText resets the caret, so setSelection puts it back just after the inserted mention.
        setText(ss);
        setSelection(end);
    }

    /**
     * 移除删除的群员
     */
    public void removeAtMember(String tempId) {
        if (TextUtils.isEmpty(tempId))
            return;
        // 遍历所有属性判断是否有AtSpan
        Editable exitEditable = this.getText(); // 获得该Edittext的Editable实例
        int len = this.getText().length(); // 获得该Edittext的字符串长度
        AtTextSpan[] spans = exitEditable.getSpans(0,
                len,
                AtTextSpan.class); // 获得at的span
        // Every span with a matching id has its text deleted, so a member mentioned twice loses
        // both mentions; no listener is notified here.
        for (AtTextSpan span : spans) {
            if (tempId.equals(span.getMemberId())) {
                Editable exitEditable2 = this.getText(); // 获得该Edittext的Editable实例
                exitEditable2.delete(this.getText().getSpanStart(span),
                        this.getText().getSpanEnd(span)); // 移除该span
            }
        }
    }

    /**
     * 遍历所有属性判断是否有AtSpan
     */
    public Map<String, String> getAtMembers() {
        Map<String, String> ids = new HashMap<>();
        Editable exitEditable = this.getText(); // 获得该Edittext的Editable实例
        int len = this.getText().length(); // 获得该Edittext的字符串长度
        AtTextSpan[] spans = exitEditable.getSpans(0,
                len,
                AtTextSpan.class); // 获得at的span
        for (AtTextSpan span : spans) {
            // Skips a span whose stored text lacks the "@" prefix or the trailing space, since the
            // substring below assumes both.
            if (!span.getText().startsWith("@") || !span.getText().endsWith(" ")) {
                continue;
            }
            String cid = span.getText().substring(1, span.getText().length() - 1);
            ids.put(span.getMemberId(),
                    cid);
        }
        return ids;
    }

    /**
     * The draw and measure hooks are empty, so the span leaves the text's look unchanged and acts
     * only as a marker holding the inserted text and the member id.
     */
    private class AtTextSpan
            extends MetricAffectingSpan {
        private String text;

        private String memberId;

        public AtTextSpan(String text,
                          String memberId) {
            this.text = text;
            this.memberId = memberId;
        }

        public String getText() {
            return this.text;
        }

        public String getMemberId() {
            return this.memberId;
        }

        @Override
        public void updateDrawState(TextPaint tp) {

        }

        @Override
        public void updateMeasureState(TextPaint p) {
        }
    }

    private void applyAtSpan(Spannable ss,
                             UnSpanText left,
                             String tempId) {
        // Exclusive on both ends, so characters typed right before or after a mention do not
        // become part of its span.
        ss.setSpan(new AtTextSpan(left.text,
                        tempId),
                left.start,
                left.end,
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    private class UnSpanText {
        int    start;
        int    end;
        String text;

        UnSpanText(int s,
                   int e,
                   String t) {
            start = s;
            end = e;
            text = t;
        }
    }

    @Override
    protected void onTextChanged(CharSequence text,
                                 int start,
                                 int lengthBefore,
                                 int lengthAfter) {
        super.onTextChanged(text,
                start,
                lengthBefore,
                lengthAfter);
        // Only a deletion of exactly one character with nothing typed in its place is handled;
        // other edits leave mentions alone.
        if (lengthBefore != 1 || lengthAfter != 0)
            return;
        Editable exitEditable = this.getText(); // 获得该Edittext的Editable实例
        int len = this.getText().length(); // 获得该Edittext的字符串长度
        AtTextSpan[] spans = exitEditable.getSpans(0,
                len,
                AtTextSpan.class); // 获得at的span
        for (AtTextSpan span : spans) {
            // A span whose end now equals the deletion point and whose length no longer matches
            // its stored text has just lost its last character. For example, "@Ann " spans 0 to 5;
            // backspace deletes index 4, the span becomes 0 to 4 with length 4 against 5, so 0 to
            // 4 is deleted too.
            if (this.getText().getSpanEnd(span) == start
                    && this.getText().getSpanEnd(span) - this.getText().getSpanStart(span)
                    != span.getText().length()) {
                exitEditable.delete(this.getText().getSpanStart(span),
                        this.getText().getSpanEnd(span)); // 移除该span
                if (null != this.atListener) {
                    this.atListener.onChange(span.getMemberId());
                }
                // Stops after the first match, so one keystroke removes at most one mention.
                return;
            }
        }
    }

    @Override
    public boolean performLongClick() {
        // Takes focus first so the default long-click handling runs on a focused field.
        requestFocus();
        return super.performLongClick();
    }

}
