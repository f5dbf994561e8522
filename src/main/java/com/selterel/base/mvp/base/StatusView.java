/*
 * Only showContent lacks a boolean; the other three turn their state on or off.
 */
package com.selterel.base.mvp.base;

/**
 * 基本上界面只需支持这四种状态.
 *
 */
public interface StatusView {

    void showContent();
    void showLoading(boolean show);
    void showEmpty(boolean show);
    void showError(boolean show);
}
