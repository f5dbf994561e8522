/*
 * Marker annotation for classes and fields, kept in class files but not at runtime, carrying an
 * optional name, alias, flag and bundle string.
 */
package com.prinerex.andjump.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 注解类声明或成员域
 */

@Retention(RetentionPolicy.CLASS)
@Target({ElementType.TYPE, ElementType.FIELD})
public @interface PrineRex {

    String DEFAULT_BUNDLE = "defalutbundle_qt";

    String value() default "";

    String alias() default "";

    boolean defaultValue() default true;

    String bundle() default "";
}
