/*
 * Holds a key/value pair whose ordering, equality and hash depend only on the key, so entries with
 * the same key count as duplicates in sets and maps.
 */
package com.mivaro.openplatform.sdk.net.utils;

/**
 * key值对的实体
 */
public class VolleParamsEntry implements Comparable<VolleParamsEntry> {

	/**
	 * key
	 */
	public String key;
	/**
	 * value
	 */
	public String value;

	public VolleParamsEntry(String key, String value) {
		this.key = key;
		this.value = value;
	}

	@Override
	public int compareTo(VolleParamsEntry another) {
		// Null keys sort first: null against "a" gives -1, and two nulls give 0.
		if (key == null) {
			return another.key == null ? 0 : -1;
		}
		if (another.key == null) {
			return 1;
		}
		return key.compareTo(another.key);
	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof VolleParamsEntry) {
			return key.equals(((VolleParamsEntry) o).key);
		}
		return super.equals(o);
	}

	@Override
	public int hashCode() {
		return key.hashCode();
	}

}
