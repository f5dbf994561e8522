/*
 * Carries one title-bar menu entry set by page JS: the text shown and the JS function to call
 * back.
 */
package com.mivaro.openplatform.framework.publicmodular.webview.bean;

/**
 * 页面通过 JS 设置的标题栏右侧菜单：显示名与点击后回调的 JS 函数名。
 */
public class Menu {

    private String name;
    private String callback;

    public String getName() {
        return name;
    }

    public String getCallback() {
        return callback;
    }
}
