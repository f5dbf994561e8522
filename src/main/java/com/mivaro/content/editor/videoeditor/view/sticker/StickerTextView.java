/*
 * Binds a text-sticker bean to a text view, turning its fields into the view's text, alpha,
 * colours, text size, line limit, rotation, typeface and size. setStickerData stores the bean and
 * runs updateTextAndLayout, which ends with updateLayoutParams. The font size and the box size are
 * both divided by the bean's scale. The parsing helpers fall back to defaults on missing or
 * malformed values, and parseAlpha is shared with the photo sticker.
 */
package com.mivaro.content.editor.videoeditor.view.sticker;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;

import com.mivaro.content.editor.videoeditor.util.FontDownload;
import com.mivaro.content.editor.videoeditor.view.sticker.bean.StickerBaseBean;
import com.mivaro.content.editor.videoeditor.view.sticker.bean.StickerLabelBean;

import java.io.File;

/**
 * Shows a text sticker: the typed text (the hint, greyed, while it is empty) in the sticker's
 * colour, size and downloaded font, inside a box of its width and height shown at 1/scale.
 */
public class StickerTextView extends AppCompatTextView implements IStickerElement<StickerTextView> {

    private StickerLabelBean mLabel;

    public StickerTextView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
    }

    public StickerTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    @Override
    public StickerTextView getView() {
        return this;
    }

    @Override
    public StickerBaseBean getStickerData() {
        return mLabel;
    }

    @Override
    public void setStickerData(StickerBaseBean stickerData) {
        if (!(stickerData instanceof StickerLabelBean)) {
            return;
        }
        mLabel = (StickerLabelBean) stickerData;
        updateTextAndLayout();
    }

    /**
     * Re-applies the sticker's text and style, then its size.
     */
    public void updateTextAndLayout() {
        if (mLabel == null) {
            return;
        }
        if (TextUtils.isEmpty(mLabel.text)) {
            setText(mLabel.hint);
            // The hint is drawn at 60% of the sticker's alpha: transparency "80" gives 0.8 for
            // text and 0.48 for the hint.
            setAlpha(0.6f * parseAlpha(mLabel.transparency));
        } else {
            setText(mLabel.text);
            setAlpha(parseAlpha(mLabel.transparency));
        }
        setTextColor(parseColor(mLabel.color, Color.WHITE));
        // Without a background colour, the view keeps whatever background it had before.
        if (!TextUtils.isEmpty(mLabel.backgroundColor)) {
            setBackgroundColor(parseColor(mLabel.backgroundColor, Color.TRANSPARENT));
        }
        if (mLabel.fontSize > 0) {
            // A font size of 48 at scale 2 gives 24 pixels. A non-positive size keeps the current
            // text size.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, mLabel.fontSize / scale());
        }
        // A lineFeed below 1 still allows one line.
        setMaxLines(mLabel.lineFeed < 1 ? 1 : mLabel.lineFeed);
        setRotation(mLabel.rotate);
        // The font name is resolved to a file path by FontDownload, and the typeface changes only
        // if that file exists.
        String fontFile = TextUtils.isEmpty(mLabel.font) ? "" : new FontDownload(getContext()).getFilePath(getContext(), mLabel.font);
        if (!TextUtils.isEmpty(fontFile) && new File(fontFile).exists()) {
            try {
                setTypeface(Typeface.createFromFile(fontFile));
            } catch (RuntimeException ignored) {
                // not a font file: keep the default typeface
            }
        }
        updateLayoutParams();
    }

    /**
     * Sizes the view to the sticker's box (its width and height, or the largest box while those
     * are unset) divided by the scene's scale.
     */
    public void updateLayoutParams() {
        if (mLabel == null) {
            return;
        }
        int width = mLabel.width > 0 ? mLabel.width : mLabel.maxWidth;
        // Width and height fall back to maxWidth and maxHeight while unset. A width of 301 at
        // scale 2 gives ceil(150.5) = 151 pixels.
        int height = mLabel.height > 0 ? mLabel.height : mLabel.maxHeight;
        ViewGroup.LayoutParams lp = getLayoutParams();
        // Layout params exist only after the view has been added to a parent. Before that, or
        // without a positive box, the size is left alone.
        if (lp == null || width <= 0 || height <= 0) {
            return;
        }
        lp.width = (int) Math.ceil(width / scale());
        lp.height = (int) Math.ceil(height / scale());
        setLayoutParams(lp);
    }

    private float scale() {
        // A non-positive scale counts as 1, which avoids dividing by zero or getting negative
        // sizes.
        return mLabel.scale > 0 ? mLabel.scale : 1f;
    }

    static float parseAlpha(String transparency) {
        if (TextUtils.isEmpty(transparency)) {
            return 1f;
        }
        try {
            float value = Float.parseFloat(transparency);
            // Values above 1 are read as percentages: "80" gives 0.8, "0.8" stays 0.8 and "1"
            // stays 1. Text that cannot be parsed counts as fully opaque.
            return value > 1f ? value / 100f : value;
        } catch (NumberFormatException e) {
            return 1f;
        }
    }

    private static int parseColor(String color, int fallback) {
        if (TextUtils.isEmpty(color)) {
            return fallback;
        }
        try {
            // A missing "#" is added, so "FF0000" parses like "#FF0000". When Color.parseColor
            // cannot read the value, the fallback is returned instead.
            return Color.parseColor(color.startsWith("#") ? color : "#" + color);
        } catch (IllegalArgumentException e) {
            return fallback;
        }
    }
}
