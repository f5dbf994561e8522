package com.mivaro.content.editor.videoeditor.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * The square picture area of the crop screen (sized by the screen to the display width).
 */
public class SCropImageView extends AppCompatImageView {

    public SCropImageView(Context context) {
        super(context);
    }

    public SCropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
