/*
 * One-argument function interface whose default andThen and compose hand the chaining to
 * FunctionDefaults and return raw Function types.
 */
package com.mivaro.openplatform.framework.utils.function;

/**
 * 一个参数、一个结果的函数；andThen 先本函数后 after，compose 先 before 后本函数。
 */
public interface Function<T, R> {

    R apply(T t);

    default Function andThen(Function after) {
        return FunctionDefaults.andThen(this, after);
    }

    default Function compose(Function before) {
        return FunctionDefaults.compose(this, before);
    }
}
