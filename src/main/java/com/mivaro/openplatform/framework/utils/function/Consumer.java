/*
 * Declares a one-argument action whose andThen yields a standard-library Consumer that runs this
 * action and then the given one.
 */
package com.mivaro.openplatform.framework.utils.function;

public interface Consumer <T> {

    //执行给定参数的操作
    void accept(T t);

    //返回复合Consumer，先执行此操作，再执行after操作
    @SuppressWarnings("unchecked")
    default java.util.function.Consumer<T> andThen (Consumer<? super T> after) {
        return ConsumerDefaults.andThen(this, after);
    }
}
