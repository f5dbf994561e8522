/*
 * Null-tolerant helpers for collections: a null collection counts as empty, and a list can be
 * sorted from largest to smallest numeric value. sort skips lists with fewer than two items and
 * orders each pair through compareItems, which compares Numbers directly or compares the values
 * that ICompareItem exposes.
 */
package com.mivaro.mobile.yunxin.common.utils;

import java.util.Collection;
import java.util.Collections;
import java.util.List;

public class YXCollectionUtils {

	public static boolean isEmpty(Collection<?> collection) {
		return collection == null || collection.isEmpty();
	}

	public static int sizeOf(Collection<?> collection) {
		if (isEmpty(collection)) {
			return 0;
		}
		return collection.size();
	}

	/**
	 * Sorts in place; for example [1, 3, 2] becomes [3, 2, 1]. Any pair involving null or a
	 * non-numeric value compares as equal, so those items keep their relative order.
	 */
	public static void sort(List<?> list) {
		if (sizeOf(list) <= 1) {
			return;
		}

		Collections.sort(list, (o1, o2) -> compareItems(o1, o2));
	}

	/**
	 * Orders numbers, or items by their numeric compare value, from largest to smallest.
	 */
	private static int compareItems(Object o1, Object o2) {
		if (o1 == null || o2 == null) {
			return 0;
		}
		if (o1 instanceof Number) {
			Double oo1 = ((Number) o1).doubleValue();
			Double oo2 = ((Number) o2).doubleValue();
			return oo2.compareTo(oo1);
		} else if (o1 instanceof ICompareItem) {
			Object cmp1 = ((ICompareItem) o1).getCompareItem();
			Object cmp2 = ((ICompareItem) o2).getCompareItem();
			if (cmp1 == null || cmp2 == null) {
				return 0;
			}
			if (cmp1 instanceof Number) {
				Double oo1 = ((Number) cmp1).doubleValue();
				Double oo2 = ((Number) cmp2).doubleValue();
				return oo2.compareTo(oo1);
			}
		}
		return 0;
	}

	/**
	 * Items implement this to expose the value that sort compares; only a Number value affects the
	 * order.
	 */
	public interface ICompareItem {

		Object getCompareItem();

	}

}
