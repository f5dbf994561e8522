/*
 * Lets an Android SparseArray be used in a for-each loop over its values, visited by index from 0
 * to size()-1 in ascending key order. clone narrows SparseArray's copy to this type, and isEmpty
 * is derived from size().
 */
package com.mivaro.sastatistics.tools.entity;

import android.util.SparseArray;

import java.util.Iterator;

/**
 * SparseArray Iterator封装数组
 */
public class ArrayMap<E> extends SparseArray<E> implements Iterable<E>{

    @Override
    public ArrayMap<E> clone() {
        return (ArrayMap<E>) super.clone();
    }

    public boolean isEmpty() {
        return size() <= 0;
    }

    /**
     * size() is read on each hasNext call, so adding or removing entries mid-loop changes which
     * values are visited; remove is not supported.
     */
    class ValueIterator implements Iterator<E> {
        private int index = 0;

        @Override
        public boolean hasNext() {
            return index < size();
        }

        @Override
        public E next() {
            return valueAt(index++);
        }

        @Override
        public void remove() {
            throw new UnsupportedOperationException();
        }
    }

    @Override
    public Iterator<E> iterator() {
        return new ValueIterator();
    }
}
