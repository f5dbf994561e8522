/*
 * Null-safe helpers for collections. isEmpty and size treat null as an empty collection.
 * sortByValueDesc uses size to skip lists of zero or one element, then sorts in place, largest
 * first, by either the element's numeric value or the numeric value from ICompareItem.
 */
package com.mivaro.yuntai.chat.common.utils;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

/**
 * content :集合 处理
 */
public class YXCollectionUtils {

    public static <T> boolean isEmpty(Collection<T> list) {
        return list == null || list.isEmpty();
    }

    public static <T> int size(Collection<T> list){
        return isEmpty(list) ? 0 : list.size();
    }

    public static void sortByValueDesc(List<?> list){
        if (size(list) <=1){
            return;
        }
        // Collections.sort is stable, so every pair the comparator calls equal (nulls, non-numeric
        // values) keeps its original relative order.
        Collections.sort(list, (o1, o2) -> {
            // Only the first element's type is checked below; the second is cast to the same kind.
            if (o1 == null || o2 == null){
                return 0;
            }
            //处理大小比较
            if (o1 instanceof Number){
                double val1 = ((Number) o1).doubleValue();
                double val2 = ((Number) o2).doubleValue();
                // The arguments are swapped to get descending order: with o1 = 3 and o2 = 10,
                // Double(10).compareTo(3) is positive, so 3 sorts after 10 and [3, 10, 7] becomes
                // [10, 7, 3].
                return Double.valueOf(val2).compareTo(val1);
            }else if (o1 instanceof ICompareItem){
                Object v1 = ((ICompareItem) o1).getCompareItem();
                Object v2 = ((ICompareItem) o2).getCompareItem();
                if (v1 == null || v2 == null){
                    return 0;
                }
                if (v1 instanceof Number){
                    double val1 = ((Number) v1).doubleValue();
                    double val2 = ((Number) v2).doubleValue();
                    return Double.valueOf(val2).compareTo(val1);
                }
            }
            // Reached for other element types and for ICompareItem values that are not Numbers, so
            // such lists are left in their input order.
            return 0;
        });
    }


    public interface ICompareItem {
        Object getCompareItem();
    }

}
