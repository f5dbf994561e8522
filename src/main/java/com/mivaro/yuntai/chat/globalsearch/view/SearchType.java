/*
 * Holds a marker annotation with no members that may be placed on fields and parameters and is
 * dropped at compile time.
 */
package com.mivaro.yuntai.chat.globalsearch.view;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

public class SearchType {
  @Target({ElementType.FIELD, ElementType.PARAMETER})
  @Retention(RetentionPolicy.SOURCE)
  public @interface SearchTypeDef {}
}
