/*
 * Callback that reports a clicked position, its item and an int id.
 */
package com.mivaro.circle.module.home.controller;

public interface ItemClickListen<T>{
    void itemClickListen(int position, T t, int id);
}
