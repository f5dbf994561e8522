package com.mivaro.yuntai.chat.model;

/**
 * A key with its value, e.g. an IM host with its port. Two entries are equal when both key and
 * value are.
 */
public class KeyValueEntity<K, V> {
    private final K key;
    private final V value;

    public KeyValueEntity(K key, V value) {
        this.key = key;
        this.value = value;
    }

    public K getKey() {
        return key;
    }

    public V getValue() {
        return value;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof KeyValueEntity)) {
            return false;
        }
        KeyValueEntity<?, ?> other = (KeyValueEntity<?, ?>) obj;
        return (key == null ? other.key == null : key.equals(other.key))
                && (value == null ? other.value == null : value.equals(other.value));
    }

    @Override
    public int hashCode() {
        return 31 * (key == null ? 0 : key.hashCode()) + (value == null ? 0 : value.hashCode());
    }

    @Override
    public String toString() {
        return key + ":" + value;
    }
}
