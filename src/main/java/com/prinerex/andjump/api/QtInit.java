/*
 * Marker annotation for classes or fields with one optional string, kept in class files but not
 * visible at runtime.
 */
package com.prinerex.andjump.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 初始化
 * 可注解类声明或域声明
 */
@Retention(RetentionPolicy.CLASS) @Target({ElementType.TYPE, ElementType.FIELD})
public @interface QtInit {
    String value() default "";

}
