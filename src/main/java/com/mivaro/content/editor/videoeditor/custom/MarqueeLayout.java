/*
 * Holds one centred single-line TextView whose marquee scrolls only while the view is selected;
 * setMusicName picks the text and sets that selected state, and destory clears it.
 */
package com.mivaro.content.editor.videoeditor.custom;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.mivaro.content.editor.videoeditor.model.BgMusicModel;

/**
 * Scrolls the chosen music's name ("name - author") across one line; "选择音乐" while none is
 * chosen.
 */
public class MarqueeLayout extends FrameLayout {

    private final TextView mText;

    public MarqueeLayout(Context context) {
        this(context, null);
    }

    public MarqueeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mText = new TextView(context);
        mText.setSingleLine(true);
        mText.setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // A limit of -1 makes the marquee repeat without end.
        mText.setMarqueeRepeatLimit(-1);
        mText.setGravity(Gravity.CENTER);
        mText.setTextColor(0xFFFFFFFF);
        addView(mText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // Starts with the placeholder text and no scrolling.
        setMusicName(null);
    }

    public void setMusicName(BgMusicModel music) {
        if (music == null || TextUtils.isEmpty(music.musicName)) {
            mText.setText("选择音乐");
            mText.setSelected(false);
            return;
        }
        // With no author only the name is shown, without the dash.
        mText.setText(TextUtils.isEmpty(music.author) ? music.musicName : music.musicName + " - " + music.author);
        mText.setSelected(true);
    }

    /**
     * Stops the scrolling (the screen is going away).
     */
    public void destory() {
        mText.setSelected(false);
    }
}
