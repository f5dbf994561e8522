package com.mivaro.offlineplaza.widget.pick.genview;

/**
 * How a wheel writes its items: the colour and size of their text.
 */
public class GenWheelText {
    private final int textColor;
    private float textSizeSp = 16;

    public GenWheelText(int textColor) {
        this.textColor = textColor;
    }

    public int getTextColor() {
        return textColor;
    }

    public float getTextSizeSp() {
        return textSizeSp;
    }
}
