/*
 * Annotation for classes or fields that lists zero or more strings, kept in class files only.
 */
package com.prinerex.andjump.api;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.CLASS) @Target({ElementType.TYPE, ElementType.FIELD})
public @interface QtRouter {
    String[] value() default {};
}
