package com.mivaro.circle.module.publish.widget.nwheel.base;

/**
 * One row of a wheel: the text it shows, the id it stands for and its position in the wheel.
 */
public class WheelItem {

    private String showText;
    private String id;
    private int index;

    public String getShowText() {
        return showText;
    }

    public void setShowText(String showText) {
        this.showText = showText;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }
}
