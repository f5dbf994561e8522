/*
 * Contract for something that tracks one selected item by its position.
 */
package com.mivaro.o2o.module.order.base;

/**
 * 可选择的接口
 */
public interface Selectable {
    void setSelected(int position);
    int getSelectedPosition();
}
