/*
 * Single-method callback that carries no data; the implementer reacts to update() alone.
 */
package com.mivaro.yuntai.chat.gif;

public interface GifAnimationDrawable$UpdateListener {
    public void update();
}
