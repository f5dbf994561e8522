/*
 * Declares an empty interface: it has no constants, no methods and no supertypes.
 */
package com.mivaro.yuntai.chat.config;

public interface EnvContants {
}
