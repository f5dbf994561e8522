/*
 * Binds ListResult to SearchBean so a list response deserialises into search hits.
 */
package com.mivaro.circle.module.home.model;

import java.io.Serializable;

public class SearchResult extends ListResult<SearchBean> implements Serializable {

}
