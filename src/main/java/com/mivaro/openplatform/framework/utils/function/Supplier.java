/*
 * Declares a no-argument source of a value of type T.
 */
package com.mivaro.openplatform.framework.utils.function;

/**
 * 提供者，也就是说Supplier本质就是一个函数接口，get就是获取什么样的东西。此外为了规范输出，使用了范型。
 */
@FunctionalInterface
public interface Supplier<T> {
    T get();
}
