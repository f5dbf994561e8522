/*
 * Null-safe emptiness check: a null list and an empty list both count as empty.
 */
package com.mivaro.fds.module.RefundManager.utils;

import java.util.List;

public class ListUtils {
    /**
     * 判断List集合是否为空，如果为空则返回true
     * */
    public static <T> boolean isListEmpty(List<T> list){

        return  list==null||list.isEmpty();
    }
}
