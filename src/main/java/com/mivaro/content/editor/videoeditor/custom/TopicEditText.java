/*
 * Extends EditText with one internal TextWatcher, registered at construction, that forwards each
 * text change to at most one outside watcher set later. It also reads a foreground and a
 * background color from styled attributes, falling back to defaults when they are absent.
 */
package com.mivaro.content.editor.videoeditor.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

import com.mivaro.content.editor.videoeditor.R;

public class TopicEditText extends EditText{
    private static final int FOREGROUND_COLOR = Color.parseColor("#FF9000");
    private static final int BACKGROUND_COLOR = Color.parseColor("#ffbe00");

    private int mForegroundColor = FOREGROUND_COLOR;
    private int mBackgroundColor = BACKGROUND_COLOR;

    private TextWatcher mTextWatcher;

    public TopicEditText(Context context) {
        super(context);
        init(context);
    }

    public TopicEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TopicEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        // Only the attribute array is passed, so the values come from the context theme rather
        // than from the attributes given to this view; recycle releases the array once both colors
        // are read.
        TypedArray a = context.obtainStyledAttributes(R.styleable.az_TopicEditText);
        mBackgroundColor = a.getColor(R.styleable.az_TopicEditText_az_topic_background_color, BACKGROUND_COLOR);
        mForegroundColor = a.getColor(R.styleable.az_TopicEditText_az_topic_foreground_color, FOREGROUND_COLOR);
        a.recycle();

        // Registered once per construction; each callback checks the outside watcher when it runs,
        // so that watcher can be set, replaced or cleared at any time.
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count,
                    final int after) {
                if (mTextWatcher != null){
                    mTextWatcher.beforeTextChanged(s, start, count, after);
                }
            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before,
                    final int count) {
                if (mTextWatcher != null){
                    mTextWatcher.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(final Editable s) {
                if (mTextWatcher != null){
                    mTextWatcher.afterTextChanged(s);
                }
            }
        });
    }

    /**
     * Replaces any earlier outside watcher rather than adding another one; passing null stops
     * forwarding.
     */
    public void addOutTextChangedListener(final TextWatcher textWatcher){
        mTextWatcher = textWatcher;
    }

    @Override
    protected void onSelectionChanged(final int selStart, final int selEnd) {
        super.onSelectionChanged(selStart, selEnd);
    }


}
