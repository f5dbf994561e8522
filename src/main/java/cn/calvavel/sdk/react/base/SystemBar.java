package cn.calvavel.sdk.react.base;

/**
 * A page's wishes for the status bar: its colour and whether it shows.
 */
public interface SystemBar {

    void setSystemBarColor(int color);

    int getSystemBarColor();

    boolean isOpenSystemBar();
}
