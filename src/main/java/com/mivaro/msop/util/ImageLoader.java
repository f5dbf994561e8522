/*
 * Holds a nested two-value enum for choosing first-in-first-out or last-in-first-out order.
 */
package com.mivaro.msop.util;

/**
 * [图片加载工具类]
 */
public class ImageLoader {

    public static enum Type {
        FIFO,
        LIFO
    }
}
