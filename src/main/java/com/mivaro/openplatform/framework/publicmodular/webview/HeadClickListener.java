package com.mivaro.openplatform.framework.publicmodular.webview;

/**
 * desc :标题栏的点击事件
 */
public interface HeadClickListener {
    /**
     * 居中部分的响应操作
     */
    public void headMiddleClick();

    /**
     * 右面部分的响应操作
     */
    public void headRightClick();

    /**
     * 实现左面部分的响应操作
     */
    public void headLeftClick();
}
