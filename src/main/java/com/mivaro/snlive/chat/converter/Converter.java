/*
 * Converts one source value into a target value, and the conversion may throw any exception.
 */
package com.mivaro.snlive.chat.converter;

public interface Converter<F, T> {
    abstract class Factory {
    }

    T convert(F srcData) throws Exception;
}
