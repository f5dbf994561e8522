package com.mivaro.content.editor.config;

import java.util.Map;

/**
 * Maps a parsed config bean B to its key-to-value table; the table is kept in configs.
 */
public abstract class ConfigAdapter<K, V, B> {

    protected Map<K, V> configs;

    public abstract Map<K, V> mapConfig(B bean);
}
